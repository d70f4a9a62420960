/* Stand-in for ExoPlayer 2's Util.constrainValue (renamed util.IntMath.clamp), which is not served. */
package util;

public final class IntMath {
    public static int clamp(int value, int min, int max) {
        return Math.max(min, Math.min(value, max));
    }
}
