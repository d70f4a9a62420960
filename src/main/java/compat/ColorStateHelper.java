package compat;

import android.content.Context;
import android.content.res.ColorStateList;

/**
 * Loads a colour resource as a ColorStateList, so a selector under res/color keeps its per-state
 * colours (a plain colour gives a single-colour list). It goes through the framework: androidx
 * core's inflater reads the android:lStar attribute, which this build's resources leave out.
 */
public final class ColorStateHelper {

    public static ColorStateList getColorStateList(Context context, int resId) {
        return context.getColorStateList(resId);
    }
}
