package common;

import java.util.Locale;

/**
 * A time in seconds as the player shows it, "HH:mm:ss".
 */
public final class TimeFormat {

    public static String format(int seconds) {
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }
}
