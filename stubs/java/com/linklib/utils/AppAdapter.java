// Stand-in for the maker's com.linklib.utils.AppAdapter: the app's settings, kept in
// SharedPreferences. Objects are stored Java-serialized (Base64).
package com.linklib.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public final class AppAdapter {
    private static final AppAdapter INS = new AppAdapter();
    private SharedPreferences prefs;

    public static AppAdapter Ins() {
        return INS;
    }

    public void init(Context context) {
        prefs = context.getSharedPreferences("app_adapter", Context.MODE_PRIVATE);
    }

    /** -1 when nothing is stored. */
    public int getInt(String key) {
        return prefs.getInt(key, -1);
    }

    public void saveInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public boolean getB(String key) {
        return prefs.getBoolean(key, false);
    }

    public void saveB(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public String getStr(String key) {
        return prefs.getString(key, "");
    }

    public void saveStr(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /** null when nothing (readable) is stored. */
    public Object getObj(String key) {
        String data = prefs.getString(key, null);
        if (data == null) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(
                new ByteArrayInputStream(Base64.decode(data, Base64.NO_WRAP)))) {
            return in.readObject();
        } catch (Exception e) {
            MLog.e("AppAdapter", "getObj " + key + ": " + e);
            return null;
        }
    }

    public void saveObj(String key, Object value) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            out.writeObject(value);
        } catch (Exception e) {
            MLog.e("AppAdapter", "saveObj " + key + ": " + e);
            return;
        }
        saveStr(key, Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP));
    }

    public void remove(String key) {
        prefs.edit().remove(key).apply();
    }
}
