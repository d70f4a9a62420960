/* Stand-in for ExoPlayer 2's DefaultLoadControl (renamed player.LoadController), which is not served: the
 * stand-in player buffers nothing, so there is nothing to control. */
package player;

public final class LoadController {
}
