/* Stand-in for ExoPlayer 2's SimpleExoPlayer, which is not served: a device
 * that decodes nothing (see devices.PlayerDevice). prepare fetches the source's playlist (error type 0 on a
 * failed fetch), reports the tracks and states 2 buffering, 3 ready, 4 ended (1 idle after stop or an error),
 * and the position moves with the clock while engine.autoPlay (playWhenReady) is on. The metadata, audio and
 * video debug listeners (eventListeners, outputListeners, debugListeners) hear nothing: nothing is decoded. */
package com.google.android.exoplayer2;

import java.io.IOException;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import com.google.android.exoplayer2.DefaultRenderersFactory;
import devices.PlayerDevice;
import media.StreamMediaSource;
import com.google.android.exoplayer2.trackselection.MappingTrackSelector;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.source.TrackGroupArray;

public final class SimpleExoPlayer implements PlayerDevice.Listener {
    public static final class Engine {
        public boolean autoPlay;
    }

    public final Engine engine = new Engine();
    public final Set<Object> eventListeners = new CopyOnWriteArraySet<>();
    public final Set<Object> outputListeners = new CopyOnWriteArraySet<>();
    public final Set<Object> debugListeners = new CopyOnWriteArraySet<>();
    private final Set<Player.EventListener> listeners = new CopyOnWriteArraySet<>();
    private final DefaultTrackSelector trackSelector;
    private final PlayerDevice device = new PlayerDevice(this);
    private StreamMediaSource source;
    private int windowIndex;
    public int state = Player.STATE_IDLE;

    /**
     * Only trackSelector is kept. The renderers factory and load control are ignored, whereas
     * ExoPlayer builds its renderers and buffering from them.
     */
    public SimpleExoPlayer(DefaultRenderersFactory renderersFactory, DefaultTrackSelector trackSelector, DefaultLoadControl loadControl) {
        this.trackSelector = trackSelector;
    }

    public void addListener(Player.EventListener listener) {
        listeners.add(listener);
    }

    public void setAutoPlay(boolean playWhenReady) {
        engine.autoPlay = playWhenReady;
        device.play(playWhenReady && state == Player.STATE_READY);
    }

    public void prepare(StreamMediaSource source, boolean resetPosition, boolean resetState) {
        this.source = source;
        if (resetPosition) {
            windowIndex = 0;
            device.seek(0);
        }
        setState(Player.STATE_BUFFERING);
        device.open(source::load, source.retryPolicy.retries);
    }

    @Override
    public void onPrepared(PlayerDevice d) {
        long rangeMs = source.rangeMs();
        if (rangeMs > 0) {
            d.durationMs = rangeMs;
        }
        // The tracks are reported as new empty arrays with a bare MappedTrackInfo, unlike
        // ExoPlayer, which reports the track groups found in the media.
        trackSelector.trackInfo = new MappingTrackSelector.MappedTrackInfo();
        for (Player.EventListener l : listeners) {
            l.onTracksChanged(new TrackGroupArray(), new TrackSelectionArray());
        }
        setState(Player.STATE_READY);
        d.play(engine.autoPlay);
    }

    @Override
    public void onError(PlayerDevice d, IOException e) {
        setState(Player.STATE_IDLE);
        ExoPlaybackException error = new ExoPlaybackException(ExoPlaybackException.TYPE_SOURCE, e);
        for (Player.EventListener l : listeners) {
            l.onPlayerError(error);
        }
    }

    @Override
    public void onEnded(PlayerDevice d) {
        setState(Player.STATE_ENDED);
    }

    private void setState(int state) {
        if (this.state != state) {
            this.state = state;
            for (Player.EventListener l : listeners) {
                l.onPlaybackStateChanged(state);
            }
        }
    }

    public void seekTo(int windowIndex, long positionMs) {
        this.windowIndex = windowIndex;
        device.seek(positionMs);
        for (Player.EventListener l : listeners) {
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
        setState(Player.STATE_IDLE);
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

    /**
     * Besides closing the device, release drops every listener, so a released player reports
     * nothing more.
     */
    public void release() {
        device.close();
        listeners.clear();
    }
}
