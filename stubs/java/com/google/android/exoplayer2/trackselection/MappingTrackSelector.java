/* Stand-in for ExoPlayer 2's MappingTrackSelector and its MappedTrackInfo, which are not served. trackInfo is set once the stand-in player has prepared a
 * stream: the device plays its audio (type 1) and video (type 2), support 3 (playable); it has no renderer
 * for other types (0). */
package com.google.android.exoplayer2.trackselection;

public abstract class MappingTrackSelector {
    public MappedTrackInfo trackInfo;

    public static final class MappedTrackInfo {
        public int getTypeSupport(int trackType) {
            return trackType == 1 || trackType == 2 ? 3 : 0;
        }
    }
}
