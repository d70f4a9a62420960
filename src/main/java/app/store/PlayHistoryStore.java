package app.store;

import android.content.SharedPreferences;

/**
 * The subtitle language chosen for each movie, kept in the preferences the main activity opens
 * ("<package>_subtitles"), keyed by vod id.
 */
public final class PlayHistoryStore {

    public static PlayHistoryStore instance;

    public SharedPreferences prefs;

    public static synchronized PlayHistoryStore getInstance() {
        if (instance == null) {
            instance = new PlayHistoryStore();
        }
        return instance;
    }

    public static PlayHistoryStore get() {
        return getInstance();
    }

    /** The stored language, or null. */
    public String getSubLang(int vodId) {
        return prefs.getString(String.valueOf(vodId), null);
    }

    public void putSubLang(int vodId, String lang) {
        prefs.edit().putString(String.valueOf(vodId), lang).apply();
    }

    public String getSubtitle(int vodId) {
        return getSubLang(vodId);
    }

    public void putSubtitle(int vodId, String lang) {
        putSubLang(vodId, lang);
    }
}
