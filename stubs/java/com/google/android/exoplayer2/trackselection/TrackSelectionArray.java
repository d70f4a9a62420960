/* Stand-in for ExoPlayer 2's TrackSelectionArray, which is not served:
 * the stand-in player makes no per-renderer selections; a new instance comes with each onTracksChanged. */
package com.google.android.exoplayer2.trackselection;

public final class TrackSelectionArray {
}
