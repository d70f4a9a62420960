/*
 * Holds the paints, colors and path for drawing a shadow in one base color. setBaseColor derives
 * three shades of that color that differ only in alpha, and keeps shadowPaint in step with the
 * brightest one. The constructor uses it to start from black.
 */
package app.paint;

import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;

import androidx.core.graphics.ColorUtils;

public final class ShadowPaints {

    public final Paint fillPaint;
    public final Paint shadowPaint;
    public final Paint blurPaint;

    public int brightColor;
    public int midColor;
    public int darkColor;

    public final Path path = new Path();

    /**
     * These arrays are static, so a single buffer per color count is shared by all instances.
     */
    public static final int[] threeColors = new int[3];
    public static final float[] threeStops = new float[] { 0.0f, 0.5f, 1.0f };

    public static final int[] fourColors = new int[4];
    public static final float[] fourStops = new float[] { 0.0f, 0.0f, 0.5f, 1.0f };

    public ShadowPaints() {
        this.setBaseColor(Color.BLACK);

        this.fillPaint = new Paint(Paint.DITHER_FLAG);
        fillPaint.setStyle(Paint.Style.FILL);

        this.shadowPaint = new Paint();
        shadowPaint.setColor(brightColor);

        // Copying fillPaint gives blurPaint the same dither flag and FILL style.
        this.blurPaint = new Paint(fillPaint);

    }

    public final void setBaseColor(int baseColor) {
        // Alpha values of 68, 20 and 0 out of 255 give roughly 27%, 8% and fully transparent
        // versions of the base color.
        this.brightColor = ColorUtils.setAlphaComponent(baseColor, 68);
        this.midColor = ColorUtils.setAlphaComponent(baseColor, 20);
        this.darkColor = ColorUtils.setAlphaComponent(baseColor, 0);
        // shadowPaint is still null when the constructor calls this; it then takes brightColor there.
        if (shadowPaint != null) {
            shadowPaint.setColor(brightColor);
        }
    }

}
