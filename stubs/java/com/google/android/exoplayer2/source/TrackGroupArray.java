/* Stand-in for ExoPlayer 2's TrackGroupArray, which is not served: a new
 * instance comes with each onTracksChanged of the stand-in player (the app only compares instances). */
package com.google.android.exoplayer2.source;

public final class TrackGroupArray {
}
