/* Stand-in for ExoPlayer 2's TrackSelectionArray (renamed selection.SelectionArray), which is not served:
 * the stand-in player makes no per-renderer selections; a new instance comes with each onTracksChanged. */
package selection;

public final class SelectionArray {
}
