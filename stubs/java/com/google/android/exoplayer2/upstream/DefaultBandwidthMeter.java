/* Stand-in for ExoPlayer 2's DefaultBandwidthMeter, which is not served:
 * the stand-in data sources report no transfers, so there is nothing to measure. */
package com.google.android.exoplayer2.upstream;

import com.google.android.exoplayer2.upstream.TransferListener;

public final class DefaultBandwidthMeter implements TransferListener<Object> {
}
