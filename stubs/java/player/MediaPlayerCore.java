/* Stand-in for ExoPlayer 2's SimpleExoPlayer (renamed player.MediaPlayerCore), which is not served: a device
 * that decodes nothing (see devices.PlayerDevice). prepare fetches the source's playlist (error type 0 on a
 * failed fetch), reports the tracks and states 2 buffering, 3 ready, 4 ended (1 idle after stop or an error),
 * and the position moves with the clock while engine.autoPlay (playWhenReady) is on. The metadata, audio and
 * video debug listeners (eventListeners, outputListeners, debugListeners) hear nothing: nothing is decoded. */
package player;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import core.RenderersProvider;
import devices.PlayerDevice;
import media.StreamMediaSource;
import selection.MappingPicker;
import selection.SelectionArray;
import selection.TrackPicker;
import source.TrackGroups;

public final class MediaPlayerCore implements PlayerDevice.Listener {
    public static final class Engine {
        public boolean autoPlay;
    }

    public final Engine engine = new Engine();
    public final Set<Object> eventListeners = new CopyOnWriteArraySet<>();
    public final Set<Object> outputListeners = new CopyOnWriteArraySet<>();
    public final Set<Object> debugListeners = new CopyOnWriteArraySet<>();
    private final Set<PlayerEvents> listeners = new CopyOnWriteArraySet<>();
    private final TrackPicker trackSelector;
    private final PlayerDevice device = new PlayerDevice(this);
    private StreamMediaSource source;
    private int windowIndex;
    public int state = 1;

    public MediaPlayerCore(RenderersProvider renderersFactory, TrackPicker trackSelector, LoadController loadControl) {
        this.trackSelector = trackSelector;
    }

    public void addListener(PlayerEvents listener) {
        listeners.add(listener);
    }

    public void setAutoPlay(boolean playWhenReady) {
        engine.autoPlay = playWhenReady;
        device.play(playWhenReady && state == 3);
    }

    public void prepare(StreamMediaSource source, boolean resetPosition, boolean resetState) {
        this.source = source;
        if (resetPosition) {
            windowIndex = 0;
            device.seek(0);
        }
        setState(2);
        device.open(source::load, source.retryPolicy.retries);
    }

    @Override
    public void onPrepared(PlayerDevice d) {
        long rangeMs = source.rangeMs();
        if (rangeMs > 0) {
            d.durationMs = rangeMs;
        }
        trackSelector.trackInfo = new MappingPicker.TrackInfo();
        for (PlayerEvents l : listeners) {
            l.onTracksChanged(new TrackGroups(), new SelectionArray());
        }
        setState(3);
        d.play(engine.autoPlay);
    }

    @Override
    public void onError(PlayerDevice d, IOException e) {
        setState(1);
        PlayerException error = new PlayerException(0, e);
        for (PlayerEvents l : listeners) {
            l.onPlayerError(error);
        }
    }

    @Override
    public void onEnded(PlayerDevice d) {
        setState(4);
    }

    private void setState(int state) {
        if (this.state != state) {
            this.state = state;
            for (PlayerEvents l : listeners) {
                l.onPlaybackStateChanged(state);
            }
        }
    }

    public void seekTo(int windowIndex, long positionMs) {
        this.windowIndex = windowIndex;
        device.seek(positionMs);
        for (PlayerEvents l : listeners) {
            l.onPositionDiscontinuity();
        }
    }

    public void stop(boolean reset) {
        device.close();
        if (reset) {
            windowIndex = 0;
            device.seek(0);
            trackSelector.trackInfo = null;
        }
        setState(1);
    }

    public int getWindowIndex() {
        return windowIndex;
    }

    public long getPosition() {
        return device.position();
    }

    public long getDuration() {
        return device.durationMs;
    }

    public void release() {
        device.close();
        listeners.clear();
    }
}
