// Stand-in for the maker's com.linklib.data.UsrInfo: the device's account state and the settings
// the app gives it. The state reads "not logged in" until login() or refreshToken() asks the
// server's sign-in (<origin of the inner host>/api/user/..., see stubserver.StubServer). The server
// address can be redirected, see HostUtil.server.
package com.linklib.data;

import android.content.Context;

import com.google.gson.JsonObject;
import com.linklib.utils.HostUtil;
import com.linklib.utils.JsonHelper;
import com.linklib.utils.OKHttpUtils;

import java.util.Collections;
import java.util.HashMap;

public final class UsrInfo {
    private static final UsrInfo INS = new UsrInfo();

    public boolean manuallyLogin, autoRegMode, showTips;
    public String innerHost, providerStr, contentTAG;
    public int devType;
    public final HashMap<String, String> infos = new HashMap<>();

    // account state: set by the sign-in
    public boolean loginOK, infoErr, expireErr;
    public long expire, tokenExpireTime;
    public int serResponseCode;
    public String serResponseMsg = "";
    public String mac, token;

    public static UsrInfo Ins() {
        return INS;
    }

    public void setManuallyLogin(boolean manuallyLogin) {
        this.manuallyLogin = manuallyLogin;
    }

    public void setAutoRegMode(boolean autoRegMode) {
        this.autoRegMode = autoRegMode;
    }

    public boolean isSupportAutoReg(Context context) {
        return autoRegMode;
    }

    public void setInnerHost(String innerHost) {
        this.innerHost = innerHost;
    }

    /** The server's API address, redirected to the dreamtube.server address when that is set. */
    public String getInnerHost() {
        return HostUtil.server(innerHost);
    }

    public void setDevType(int devType) {
        this.devType = devType;
    }

    public void setProviderStr(String providerStr) {
        this.providerStr = providerStr;
    }

    public void setContentTAG(String contentTAG) {
        this.contentTAG = contentTAG;
    }

    public void setShowTips(boolean showTips) {
        this.showTips = showTips;
    }

    public void putInfo(String key, String value) {
        synchronized (infos) {
            infos.put(key, value);
        }
    }

    public String getInfo(String key) {
        synchronized (infos) {
            return infos.get(key);
        }
    }

    /**
     * Signs the device in (register: enrols it first when unknown). Code 0 logs in with a token
     * until the account's expiry, 1001 (unknown device) is an info error, 1002 (account expired or
     * never paid) an expiry error. Returns isLoginOK().
     */
    public boolean login(String mac, boolean register) {
        this.mac = mac;
        return answer(register ? "register" : "login", "mac", mac);
    }

    /** Asks the server about the token again; the same results as login (1004: invalid token). */
    public boolean refreshToken() {
        return answer("token", "token", token);
    }

    private synchronized boolean answer(String op, String key, String value) {
        String url = HostUtil.Ins().getCurDataHost() + "/api/user/" + op;
        JsonObject reply = JsonHelper.getAsObject(OKHttpUtils.getIns().getUrlStr(url, Collections.singletonMap(key, value)));
        JsonObject data = JsonHelper.getAsObject(reply, "data");
        serResponseCode = reply == null ? -1 : JsonHelper.getAsInt(reply, "code");
        serResponseMsg = reply == null ? "network" : JsonHelper.getAsString(reply, "msg");
        loginOK = reply != null && serResponseCode == 0;
        infoErr = serResponseCode == 1001 || serResponseCode == 1004;
        expireErr = serResponseCode == 1002;
        String until = JsonHelper.getAsString(data, "expire");
        expire = until == null ? 0 : Long.parseLong(until) * 1000;
        if (loginOK) {
            token = JsonHelper.getAsString(data, "token");
            tokenExpireTime = expire;
            putInfo("SER_ID", JsonHelper.getAsString(data, "ser_id"));
            putInfo("SER_TOKEN", JsonHelper.getAsString(data, "ser_token"));
        }
        return loginOK;
    }

    public boolean isLoginOK() {
        return loginOK;
    }

    /** A token is good only while logged in and before its expiry time (ms). */
    public boolean tokenExpired() {
        return !loginOK || System.currentTimeMillis() >= tokenExpireTime;
    }

    public boolean isInfoErr() {
        return infoErr;
    }

    public boolean isExpireErr() {
        return expireErr;
    }

    public long getExpire() {
        return expire;
    }

    public String getSerResponseMsg() {
        return serResponseMsg;
    }

    public int getSerResponseCode() {
        return serResponseCode;
    }
}
