/* Stand-in for ExoPlayer 2's demo EventLogger (renamed util.PlaybackLogger), which is not served: logs the
 * stand-in player's events (tag "EventLogger"). */
package util;

import android.util.Log;

import player.PlayerEvents;
import player.PlayerException;
import selection.MappingPicker;
import selection.SelectionArray;
import selection.TrackPicker;
import source.TrackGroups;

public final class PlaybackLogger extends PlayerEvents.Adapter {
    private static final String TAG = "EventLogger";
    private final TrackPicker trackSelector;

    public PlaybackLogger(TrackPicker trackSelector) {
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
    public void onPlayerError(PlayerException e) {
        Log.e(TAG, "playerFailed [type " + e.type + "]", e);
    }

    @Override
    public void onTracksChanged(TrackGroups tracks, SelectionArray selections) {
        MappingPicker.TrackInfo info = trackSelector.trackInfo;
        Log.d(TAG, info == null ? "tracks []" : "tracks [video " + info.getTypeSupport(2) + ", audio " + info.getTypeSupport(1) + "]");
    }
}
