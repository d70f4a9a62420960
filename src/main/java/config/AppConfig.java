package config;

import android.content.Context;

import androidx.collection.ArrayMap;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.linklib.data.UsrInfo;
import com.linklib.utils.NetType;
import com.linklib.utils.OKHttpUtils;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import manager.ActManager;
import okhttp3.ResponseBody;

/**
 * The app's account and configuration: signs the device in at the server address of UsrInfo,
 * holds the configuration values it then loads (by key, e.g. "1-1-4" channels, "1-1-8" EPG
 * channels), gives the sign-in id and token as request headers or params, takes recharge cards,
 * and runs the app's background tasks.
 * Requests (GET, JSON replies {"code":0 for success,"msg","data"}), on that address:
 * api/user/login?mac= (api/user/register?mac= enrols the device first) gives data ser_id,
 * ser_token, expire (epoch s), code 1001 for an unknown device and 1002 for an expired account;
 * api/user/recharge?mac=&code=&pwd=; api/config (with the id and token params) gives data, an
 * object of key to value; api/app/version gives data version_code, version_name and apk (the
 * APK's URL).
 */
public final class AppConfig extends ActManager {

    public static AppConfig instance;

    public final ExecutorService pool = Executors.newCachedThreadPool(r -> {
        Thread t = new Thread(r, "AppConfig");
        t.setDaemon(true);
        return t;
    });
    public final Map<String, String> configs = new HashMap<>();
    public Future reloadFuture;
    public Reloader reloadTask;

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    public static AppConfig get() {
        return getInstance();
    }

    public static AppConfig instance() {
        return getInstance();
    }

    /** The configuration that movie lists are looked up with. */
    public static AppConfig searchByPath() {
        return getInstance();
    }

    public Future submit(Runnable task) {
        return pool.submit(task);
    }

    public String getConfig(String key) {
        synchronized (configs) {
            return configs.get(key);
        }
    }

    public String getValue(String key) {
        return getConfig(key);
    }

    /** The sign-in's id and token (none before the first sign-in); refresh is not used. */
    public Map<String, String> getHeaders(Context context, boolean refresh) {
        ArrayMap<String, String> headers = new ArrayMap<>();
        UsrInfo usr = UsrInfo.Ins();
        String id = usr.getInfo("SER_ID"), token = usr.getInfo("SER_TOKEN");
        if (id != null && token != null) {
            headers.put("id", id);
            headers.put("token", token);
        }
        return headers;
    }

    public Map<String, String> getParams(Context context, boolean refresh) {
        return getHeaders(context, refresh);
    }

    public void showLogin(boolean force, boolean register) {
        startLogin(force, register);
    }

    /**
     * Signs in on a worker thread unless a sign-in with a good token is there and force is false;
     * register asks the server to enrol an unknown device. Listeners hear onSuccess and onToken, or
     * onFailed with the server's message and code in UsrInfo.
     */
    @Override
    public void startLogin(final boolean force, final boolean register) {
        submit(() -> {
            UsrInfo usr = UsrInfo.Ins();
            if (!force && usr.isLoginOK() && !usr.tokenExpired()) {
                dispatch(SUCCESS, null);
                return;
            }
            Map<String, String> params = new HashMap<>();
            params.put("mac", NetType.ETH.getMac(appContext));
            JsonObject reply = request(register ? "api/user/register" : "api/user/login", params);
            int code = reply.get("code").getAsInt();
            synchronized (usr) {
                usr.loginOK = code == 0;
                usr.infoErr = code == 1001;
                usr.expireErr = code == 1002;
                if (reply.has("data") && reply.get("data").isJsonObject()) {
                    JsonObject data = reply.getAsJsonObject("data");
                    usr.expire = data.get("expire").getAsLong() * 1000;
                    // the token holds as long as the account
                    usr.tokenExpireTime = usr.expire;
                    if (usr.loginOK) {
                        usr.putInfo("SER_ID", data.get("ser_id").getAsString());
                        usr.putInfo("SER_TOKEN", data.get("ser_token").getAsString());
                    }
                }
            }
            dispatch(usr.loginOK ? SUCCESS : FAILED, null);
            if (usr.loginOK) {
                dispatch(TOKEN, null);
                checkUpdate();
            }
        });
    }

    /** Recharges the account with a card (code and password); listeners hear onPay. */
    public void login(Context context, final String code, final String pwd) {
        submit(() -> {
            Map<String, String> params = new HashMap<>();
            params.put("mac", NetType.ETH.getMac(appContext));
            params.put("code", code);
            params.put("pwd", pwd);
            JsonObject reply = request("api/user/recharge", params);
            boolean ok = reply.get("code").getAsInt() == 0;
            dispatch(ok ? PAY_OK : PAY_FAILED, UsrInfo.Ins().getSerResponseMsg());
        });
    }

    /**
     * Asks the server for the latest version; one newer than the installed versionCode is
     * downloaded into the external files folder and listeners hear onUpdate with it and its
     * version name. Tells whether it did; a failed check or download offers nothing.
     */
    public boolean checkUpdate() {
        JsonObject reply = request("api/app/version", getParams(appContext, false));
        try {
            JsonObject data = reply.getAsJsonObject("data");
            if (reply.get("code").getAsInt() != 0 || data.get("version_code").getAsInt()
                    <= appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0).versionCode) {
                return false;
            }
            File apk = new File(appContext.getExternalFilesDir(null), "update.apk");
            try (ResponseBody body = OKHttpUtils.getIns().getUrlBody(data.get("apk").getAsString(), null)) {
                Files.copy(body.byteStream(), apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
            }
            dispatch(UPDATE, data.get("version_name").getAsString(), apk);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * GET of a server path; the reply's code and msg go to UsrInfo. A failed request or a reply
     * without a code reads as code -1 with the message "network".
     */
    public JsonObject request(String path, Map<String, String> params) {
        String body = OKHttpUtils.getIns().getJsonUrlStr(UsrInfo.Ins().getInnerHost() + "/" + path, null, params);
        JsonObject reply;
        try {
            reply = JsonParser.parseString(body).getAsJsonObject();
            reply.get("code").getAsInt();
        } catch (RuntimeException e) {
            reply = new JsonObject();
            reply.addProperty("code", -1);
            reply.addProperty("msg", "network");
        }
        UsrInfo usr = UsrInfo.Ins();
        usr.serResponseCode = reply.get("code").getAsInt();
        usr.serResponseMsg = reply.has("msg") ? reply.get("msg").getAsString() : "";
        return reply;
    }

    /**
     * Loads the configuration values after a sign-in, then tells the listeners the data is there.
     * A reload that was replaced (owner cleared) keeps quiet.
     */
    public static final class Reloader implements Runnable {
        public AppConfig owner;

        public Reloader(AppConfig owner) {
            this.owner = owner;
        }

        @Override
        public void run() {
            AppConfig cfg = owner;
            if (cfg == null) {
                return;
            }
            JsonObject reply = cfg.request("api/config", cfg.getParams(cfg.appContext, false));
            if (reply.get("code").getAsInt() == 0 && reply.has("data")) {
                synchronized (cfg.configs) {
                    for (Map.Entry<String, JsonElement> e : reply.getAsJsonObject("data").entrySet()) {
                        JsonElement v = e.getValue();
                        cfg.configs.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
                    }
                }
            }
            if (owner != null) {
                cfg.dispatch(DATA_OVER, null);
            }
        }
    }
}
