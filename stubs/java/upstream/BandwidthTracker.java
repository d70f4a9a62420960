/* Stand-in for ExoPlayer 2's DefaultBandwidthMeter (renamed upstream.BandwidthTracker), which is not served:
 * the stand-in data sources report no transfers, so there is nothing to measure. */
package upstream;

import app.player.TransferCallback;

public final class BandwidthTracker implements TransferCallback<Object> {
}
