// Stand-in for the maker's com.linklib.data.UsrInfo: the device's account state and the settings
// the app gives it. Sign-in is not wired yet, so the state reads "not logged in" until something
// sets its fields. The server address can be redirected, see HostUtil.server.
package com.linklib.data;

import android.content.Context;

import com.linklib.utils.HostUtil;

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
