/* Stand-in for ExoPlayer 2.7's TransferListener (renamed app.player.TransferCallback), which is not served:
 * the stand-in data sources report no transfers. */
package app.player;

public interface TransferCallback<S> {
}
