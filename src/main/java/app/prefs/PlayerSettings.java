/*
 * Reads player preferences through AppAdapter and keeps a lazily created shared instance.
 * getInstance() builds that instance with the no-arg constructor, which sets mode 0 and uses the
 * class's simple name as tag. The String constructor sets mode 1 and stores the given tag.
 */
package app.prefs;

import com.linklib.utils.AppAdapter;
import com.utils.AppMain;

import dream.tube.R;

public final class PlayerSettings {
    public static PlayerSettings instance;

    // 1 when toString() should return the tag given at construction
    public final int mode;
    public final String tag;

    public PlayerSettings(String tag) {
        mode = 1;
        this.tag = tag;
    }

    public static PlayerSettings getInstance() {
        if (instance == null) {
            instance = new PlayerSettings();
        }
        return instance;
    }

    public PlayerSettings() {
        mode = 0;
        tag = PlayerSettings.class.getSimpleName();
    }

    public boolean isAutoStart() {
        return AppAdapter.Ins().getB("AutoStart");
    }

    public int getPlayerIndex() {
        // Negative stored values are raised to 0, so a stored -1 gives index 0.
        return Math.max(AppAdapter.Ins().getInt(AppMain.res().getString(R.string.pref_key_player)), 0);
    }

    @Override
    public String toString() {
        switch (mode) {
            case 1:
                return tag;
            default:
                return super.toString();
        }
    }
}
