/* Stand-in for ExoPlayer 2's Player.EventListener and Player.DefaultEventListener, which are not served: the
 * events the stand-in SimpleExoPlayer reports, and its states. */
package com.google.android.exoplayer2;

import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;

    /**
     * ExoPlayer's listener also has events such as onTimelineChanged and onLoadingChanged, which
     * this stub neither declares nor reports.
     */
    interface EventListener {
        void onTracksChanged(TrackGroupArray tracks, TrackSelectionArray selections);

        void onPositionDiscontinuity();

        void onPlayerError(ExoPlaybackException e);

        void onPlaybackStateChanged(int playbackState);
    }

    abstract class DefaultEventListener implements EventListener {
        @Override
        public void onTracksChanged(TrackGroupArray tracks, TrackSelectionArray selections) {
        }

        @Override
        public void onPositionDiscontinuity() {
        }

        @Override
        public void onPlayerError(ExoPlaybackException e) {
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
        }
    }
}
