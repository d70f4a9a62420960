package app.ui.colorstate;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.StateSet;

import androidx.core.graphics.ColorUtils;

/**
 * Static helpers for color state lists; holds no state.
 */
public final class ColorStateUtils {

    public static final int[] STATE_PRESSED = {android.R.attr.state_pressed};
    public static final int[] STATE_SELECTED_PRESSED = {
            android.R.attr.state_selected, android.R.attr.state_pressed
    };
    public static final int[] STATE_SELECTED = {android.R.attr.state_selected};

    public static final int[] STATE_ENABLED_PRESSED = {
            android.R.attr.state_enabled, android.R.attr.state_pressed
    };

    /**
     * The selected spec must come before StateSet.NOTHING, because a ColorStateList returns the
     * first spec that matches and NOTHING matches any state.
     */
    public static ColorStateList buildSelectorColor(ColorStateList color) {
        return new ColorStateList(new int[][]{
                STATE_SELECTED,
                StateSet.NOTHING
        }, new int[]{
                getStateAlphaColor(color, STATE_SELECTED_PRESSED), // selected
                getStateAlphaColor(color, STATE_PRESSED), // not selected
        });
    }

    /**
     * Doubles the alpha of the color for the given state, capped at 255: alpha 96 gives 192, alpha
     * 144 gives 255. A null list yields transparent, which stays at alpha 0.
     */
    public static int getStateAlphaColor(ColorStateList color, int[] state) {
        final int baseColor = (color != null) ? color.getColorForState(state, color.getDefaultColor()) : Color.TRANSPARENT;
        final int alphaColor = Math.min(2 * Color.alpha(baseColor), 255);
        return ColorUtils.setAlphaComponent(baseColor, alphaColor);
    }

    /**
     * Returns the given list unchanged, or a transparent list when it is null.
     *
     * @param color color state or null
     * @return the color state list to use
     */
    public static ColorStateList sanitizeColorStateList(ColorStateList color) {
        // Callers never receive null from here.
        if (color == null) {
            return ColorStateList.valueOf(Color.TRANSPARENT);
        }
        return color;
    }

    /**
     * Checks whether the states contain the enabled state together with a focused,
     * pressed or hovered state.
     *
     * @param stateIDs states to check
     * @return {@code true} if both kinds of state are present
     */
    public static boolean hasActiveState(int[] stateIDs) {
        boolean enabledState = false;
        boolean extraState = false;
        // An empty array returns false; a null array throws.
        for (int stateID : stateIDs) {
            if (stateID == android.R.attr.state_enabled) {
                enabledState = true;
            } else if (stateID == android.R.attr.state_focused ||
                    stateID == android.R.attr.state_pressed ||
                    stateID == android.R.attr.state_hovered) {
                extraState = true;
            }
        }
        return enabledState && extraState;
    }
}
