/*
 * Keeps a MaterialButton's shape and stroke settings and applies them to shape drawables found
 * inside its RippleDrawable. Layer 0 of the ripple must be an InsetDrawable wrapping a
 * LayerDrawable whose layers 0 and 1 are MaterialShapeDrawables, and layer 1 or 2 of the ripple
 * holds the ripple content. setShapeAppearance hands one model to all three drawables, and
 * updateButtonAppearance applies the stroke settings. While rippleDrawable is null, both getters
 * return null and neither update method changes any drawable.
 */
package app.button.shape;

import android.content.res.ColorStateList;
import android.graphics.PorterDuff;
import android.graphics.drawable.InsetDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.RippleDrawable;

import com.google.android.material.color.MaterialColors;
import com.google.android.material.shape.MaterialShapeDrawable;
import com.google.android.material.shape.ShapeAppearanceModel;
import com.google.android.material.shape.Shapeable;

import dream.tube.R;
import com.google.android.material.button.MaterialButton;

public final class MaterialButtonShapeHelper {
    public final MaterialButton button;
    public ShapeAppearanceModel shapeAppearance;

    public MaterialShapeDrawable materialShapeDrawable;
    public boolean isCompatRippleEnabled;
    public int cornerRadius, strokeWidth, insetTop, insetBottom, insetLeft, insetRight;
    public PorterDuff.Mode backgroundTintMode;
    public ColorStateList strokeColor, backgroundTint, rippleColor;
    public RippleDrawable rippleDrawable;

    /**
     * When true, the surface stroke layer is drawn in the theme's colorSurface; when false, it
     * gets color 0.
     */
    public boolean useSurfaceColor = false;

    public MaterialButtonShapeHelper(MaterialButton button, ShapeAppearanceModel shapeAppearance) {
        this.button = button;
        this.shapeAppearance = shapeAppearance;
    }

    /**
     * Returns null with zero or one layer. With three or more layers it takes index 2, and with
     * exactly two it takes index 1, so the content is always the last or third layer.
     */
    public final Shapeable getRippleContentDrawable() {
        if (rippleDrawable == null || rippleDrawable.getNumberOfLayers() <= 1) {
            return null;
        }
        if (rippleDrawable.getNumberOfLayers() > 2) {
            return (Shapeable) rippleDrawable.getDrawable(2);
        }
        return (Shapeable) rippleDrawable.getDrawable(1);
    }

    // Layer 0 of the inset layer list is used when forceCreate is true, layer 1 otherwise.
    public final MaterialShapeDrawable getBackgroundShapeDrawable(boolean forceCreate) {
        // The casts assume the layout given in the overview; any other layer type at ripple layer
        // 0 throws ClassCastException.
        if (rippleDrawable == null || rippleDrawable.getNumberOfLayers() <= 0) {
            return null;
        }
        return (MaterialShapeDrawable)
                ((LayerDrawable) ((InsetDrawable) rippleDrawable.getDrawable(0)).getDrawable())
                        .getDrawable(forceCreate ? 0 : 1);
    }

    public final void setShapeAppearance(ShapeAppearanceModel shapeAppearance) {
        // The model is stored first, so a later ripple setup can read it even when no drawable
        // exists yet.
        this.shapeAppearance = shapeAppearance;
        if (getBackgroundShapeDrawable(false) != null) {
            getBackgroundShapeDrawable(false).setShapeAppearanceModel(shapeAppearance);
        }
        if (getBackgroundShapeDrawable(true) != null) {
            getBackgroundShapeDrawable(true).setShapeAppearanceModel(shapeAppearance);
        }
        if (getRippleContentDrawable() != null) {
            getRippleContentDrawable().setShapeAppearanceModel(shapeAppearance);
        }
    }


    public boolean isUpdating = false;
    public final void updateButtonAppearance() {
        // Layer 1 is the visible button shape and layer 0 the surface stroke shape.
        MaterialShapeDrawable buttonShape = getBackgroundShapeDrawable(false);
        MaterialShapeDrawable surfaceStrokeShape = getBackgroundShapeDrawable(true);
        if (buttonShape != null) {
            buttonShape.setStroke(strokeWidth, strokeColor);
            // The surface stroke is only updated when the button shape also exists, and it always
            // uses the same width as the button stroke.
            if (surfaceStrokeShape != null) {
                // Color 0 is fully transparent ARGB, so without useSurfaceColor the surface stroke
                // is present but invisible.
                int backgroundColor = 0;
                if (useSurfaceColor) {
                    backgroundColor = MaterialColors.getColor(button, R.attr.colorSurface);
                }
                surfaceStrokeShape.setStroke(strokeWidth, backgroundColor);
            }
        }
    }

    public boolean isLoaded = false;
}
