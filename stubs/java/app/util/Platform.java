/* Stand-in for ExoPlayer 2's Util.SDK_INT (renamed app.util.Platform.apiLevel), which is not served. */
package app.util;

import android.os.Build;

public final class Platform {
    public static final int apiLevel = Build.VERSION.SDK_INT;
}
