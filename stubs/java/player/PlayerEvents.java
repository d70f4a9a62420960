/* Stand-in for ExoPlayer 2's Player.EventListener / Player.DefaultEventListener (renamed player.PlayerEvents
 * and PlayerEvents.Adapter), which are not served: the events the stand-in MediaPlayerCore reports.
 * States: 1 idle, 2 buffering, 3 ready, 4 ended. */
package player;

import selection.SelectionArray;
import source.TrackGroups;

public interface PlayerEvents {
    void onTracksChanged(TrackGroups tracks, SelectionArray selections);

    void onPositionDiscontinuity();

    void onPlayerError(PlayerException e);

    void onPlaybackStateChanged(int playbackState);

    abstract class Adapter implements PlayerEvents {
        @Override
        public void onTracksChanged(TrackGroups tracks, SelectionArray selections) {
        }

        @Override
        public void onPositionDiscontinuity() {
        }

        @Override
        public void onPlayerError(PlayerException e) {
        }

        @Override
        public void onPlaybackStateChanged(int playbackState) {
        }
    }
}
