/* Stand-in for ExoPlayer 2's demo EventLogger (com.google.android.exoplayer2.demo), which is not served: logs the
 * stand-in player's events (tag "EventLogger"). */
package com.google.android.exoplayer2.demo;

import android.util.Log;

import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.source.TrackGroupArray;

/**
 * Logs only these four events, without the session time that ExoPlayer's demo logger puts before
 * each line.
 */
public final class EventLogger extends Player.DefaultEventListener {
    private static final String TAG = "EventLogger";
    private final DefaultTrackSelector trackSelector;

    public EventLogger(DefaultTrackSelector trackSelector) {
        this.trackSelector = trackSelector;
    }

    @Override
    public void onPlaybackStateChanged(int playbackState) {
        Log.d(TAG, "state [" + playbackState + "]");
    }

    @Override
    public void onPositionDiscontinuity() {
        Log.d(TAG, "positionDiscontinuity");
    }

    @Override
    public void onPlayerError(ExoPlaybackException e) {
        Log.e(TAG, "playerFailed [type " + e.type + "]", e);
    }

    @Override
    public void onTracksChanged(TrackGroupArray tracks, TrackSelectionArray selections) {
        MappingTrackSelector.MappedTrackInfo info = trackSelector.trackInfo;
        Log.d(TAG, info == null ? "tracks []" : "tracks [video " + info.getTypeSupport(2) + ", audio " + info.getTypeSupport(1) + "]");
    }
}
