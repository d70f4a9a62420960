/* Stand-in for ExoPlayer 2's AdaptiveTrackSelection (renamed selection.AdaptiveSelection), which is not
 * served: the stand-in player plays no variants, so the factory only takes the bandwidth meter. */
package selection;

import upstream.BandwidthTracker;

public final class AdaptiveSelection {
    public static final class Factory {
        public Factory(BandwidthTracker bandwidthMeter) {
        }
    }
}
