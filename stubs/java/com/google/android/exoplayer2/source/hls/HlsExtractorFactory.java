/* Stand-in for ExoPlayer 2's HlsExtractorFactory and its DEFAULT, which are not served: the stand-in player
 * extracts nothing. */
package com.google.android.exoplayer2.source.hls;

public interface HlsExtractorFactory {
    HlsExtractorFactory DEFAULT = new HlsExtractorFactory() {
    };
}
