/* Stand-in for ExoPlayer 2's ExoPlaybackException (renamed player.PlayerException), which is not served.
 * type 0 is a source error, whose cause is the IOException of the failed fetch. */
package player;

public final class PlayerException extends Exception {
    public final int type;

    public PlayerException(int type, Throwable cause) {
        super(cause);
        this.type = type;
    }
}
