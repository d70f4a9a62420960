/* Stand-in for ExoPlayer 2's TrackGroupArray (renamed source.TrackGroups), which is not served: a new
 * instance comes with each onTracksChanged of the stand-in player (the app only compares instances). */
package source;

public final class TrackGroups {
}
