/* Stand-in for ExoPlayer 2's DefaultLoadControl, which is not served: the
 * stand-in player buffers nothing, so there is nothing to control. */
package com.google.android.exoplayer2;

public final class DefaultLoadControl {
}
