/* Stand-in for ExoPlayer 2's text.Cue, which is
 * not served: a text cue, or a bitmap cue placed by its left edge (position), top (line), width (size) and
 * height (bitmapHeight), each a fraction of the video's size. A text cue's placement arguments are unset
 * markers from the app's parser and are not kept. */
package com.google.android.exoplayer2.text;

import android.graphics.Bitmap;
import android.text.Layout;

public final class Cue {
    public final CharSequence text;
    public final Bitmap bitmap;
    public final float position;
    public final float line;
    public final float size;
    public final float bitmapHeight;

    public Cue(CharSequence text, Layout.Alignment textAlignment, float line, int lineType, int lineAnchor,
                     float position, int positionAnchor, float size) {
        this.text = text;
        this.bitmap = null;
        this.position = this.line = this.size = this.bitmapHeight = Float.MIN_VALUE;
    }

    public Cue(Bitmap bitmap, float position, float line, float size, float bitmapHeight) {
        this.text = null;
        this.bitmap = bitmap;
        this.position = position;
        this.line = line;
        this.size = size;
        this.bitmapHeight = bitmapHeight;
    }
}
