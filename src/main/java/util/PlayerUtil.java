package util;

import android.os.Build;

/**
 * The catch-up stream's credentials (SER_ID / SER_TOKEN of the sign-in) and the device's API level.
 */
public final class PlayerUtil {
    public static String serId;
    public static String serToken;
    public static final int sdkInt = Build.VERSION.SDK_INT;
}
