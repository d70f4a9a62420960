/* Stand-in for ExoPlayer 2's util.Util.constrainValue, which is not served. */
package com.google.android.exoplayer2.util;

public final class Util {
    public static int constrainValue(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }
}
