/* Stand-in for ExoPlayer 2's AdaptiveTrackSelection, which is not
 * served: the stand-in player plays no variants, so the factory only takes the bandwidth meter. */
package com.google.android.exoplayer2.trackselection;

import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;

public final class AdaptiveTrackSelection {
    public static final class Factory {
        public Factory(DefaultBandwidthMeter bandwidthMeter) {
        }
    }
}
