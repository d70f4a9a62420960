/* Stand-in for ExoPlayer 2's PlaybackPreparer (renamed player.PrepareCallback), which is not served: what
 * PlayerView asks to prepare the player again when play is pressed on an idle player. */
package player;

public interface PrepareCallback {
    void preparePlayback();
}
