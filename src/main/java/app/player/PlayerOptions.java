/*
 * Keeps three boolean player switches in the default shared preferences. Each write uses apply, so
 * it is saved in the background, but later reads through these preferences see it at once.
 */
package app.player;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Player settings in the app's default preferences: hardware decoding and the two hardware
 * options that go with it (rotation, resolution change). Off means software decoding.
 */
public final class PlayerOptions {

    public static final String KEY_HW_DECODE = "player_hw_decode";
    public static final String KEY_HW_ROTATE = "player_hw_rotate";
    public static final String KEY_HW_RESIZE = "player_hw_resize";

    public final Context context;
    public final SharedPreferences prefs;

    public PlayerOptions(Context context) {
        // Only the application context is kept, so this object never holds on to an activity.
        this.context = context.getApplicationContext();
        this.prefs = PreferenceManager.getDefaultSharedPreferences(this.context);
    }

    public boolean isHardDecode() {
        // An unset key reads as false, so software decoding is the default.
        return prefs.getBoolean(KEY_HW_DECODE, false);
    }

    public void enableHwDecode(boolean enable) {
        prefs.edit().putBoolean(KEY_HW_DECODE, enable).apply();
    }

    public void enableHwRotate(boolean enable) {
        prefs.edit().putBoolean(KEY_HW_ROTATE, enable).apply();
    }

    public void enableHwResize(boolean enable) {
        prefs.edit().putBoolean(KEY_HW_RESIZE, enable).apply();
    }

    public void setHardDecode(boolean enable) {
        enableHwDecode(enable);
    }

    /**
     * Despite its name, this writes the rotation key, not the decode key.
     */
    public void setSoftDecode(boolean enable) {
        enableHwRotate(enable);
    }

    /**
     * Despite its name, this writes the resize key.
     */
    public void setDecodeMode(boolean enable) {
        enableHwResize(enable);
    }
}
