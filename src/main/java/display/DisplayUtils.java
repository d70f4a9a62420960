package display;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Screen scaling. Layout sizes are written in pt for a 1280 px wide screen: applyDensity sets the
 * metrics' xdpi, which is what one inch of pt (72 pt) maps to.
 */
public final class DisplayUtils {

    public static void applyDensity(Resources resources, float xdpi) {
        resources.getDisplayMetrics().xdpi = xdpi;
    }

    public static void setDisplayScale(Resources resources, float xdpi) {
        applyDensity(resources, xdpi);
    }

    /** dp to whole pixels on this screen. */
    public static int dpToPx(float dp) {
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int toPx(float dp) {
        return dpToPx(dp);
    }

    /** A size for the 1280 px wide layout, scaled to this screen's width. */
    public static float scaleSize(float size) {
        DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
        return size * dm.widthPixels / 1280f;
    }
}
