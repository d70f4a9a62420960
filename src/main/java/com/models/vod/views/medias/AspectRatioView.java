package com.models.vod.views.medias;

import android.content.Context;
import android.view.View;

/**
 * The picture area of {@link IjkVideoView}: 16:9 (4) or 4:3 (5) fitted inside the space it is given;
 * any other ratio (0 fit parent, 6 fill) takes the whole space, the video size being unknown.
 */
public class AspectRatioView extends View {
    public static final int FIT_PARENT = 0;
    private int aspectRatio = FIT_PARENT;

    public AspectRatioView(Context context) {
        super(context);
    }

    public void setAspectRatio(int ratio) {
        aspectRatio = ratio;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        float ratio = aspectRatio == 4 ? 16f / 9f : aspectRatio == 5 ? 4f / 3f : 0f;
        if (ratio > 0 && width > 0 && height > 0) {
            if (width > height * ratio) {
                width = (int) (height * ratio);
            } else {
                height = (int) (width / ratio);
            }
        }
        setMeasuredDimension(width, height);
    }
}
