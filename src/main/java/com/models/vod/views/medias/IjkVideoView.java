/*
 * Wraps one ijkplayer instance in a frame that also holds an AspectRatioView for the picture area,
 * sized from the stored aspect-ratio preference. setVideoPath releases any earlier player, builds
 * and configures a new one, and prepares it asynchronously. The player's callbacks update
 * currentState and targetState before passing each event to the listener set on the view. Control
 * calls reach the player only in states 2 to 5; before that, start and seekTo only record the
 * request, and the prepared callback replays it. Each new player is also stored in
 * MediaPlayerService so clearPlayer can release it.
 */
package com.models.vod.views.medias;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import java.util.Map;

import app.player.PlayerOptions;

import tv.danmaku.ijk.media.player.IMediaPlayer;
import tv.danmaku.ijk.media.player.IjkMediaPlayer;
import tv.danmaku.ijk.media.player.misc.ITrackInfo;

/**
 * A video view on an ijkplayer IjkMediaPlayer: opens the path it is given with {@link #headers}, passes the
 * player's events to the listeners set on it, and starts and seeks the player once it is prepared (a start
 * or seek asked for before that is kept for then). States: -1 error, 0 idle, 1 preparing, 2 prepared,
 * 3 playing, 4 paused, 5 completed.
 */
public class IjkVideoView extends FrameLayout {
    public IMediaPlayer mediaPlayer;
    public Map<String, String> headers;
    public int currentState;
    /**
     * The state the caller asked for; the prepared callback starts playback only when this is 3.
     */
    public int targetState;
    public final Context appContext;
    /**
     * Only a starting value; the constructor replaces it with the stored preference.
     */
    public int aspectRatio = getAspectRatioDefault();
    public AspectRatioView renderView;
    /** The player settings; the aspect ratio starts from the one stored there. */
    public PlayerOptions settings;
    private String path;
    /**
     * Pending seek in milliseconds, where 0 means none, so a request to seek to the very start is
     * simply not kept.
     */
    private int seekWhenPrepared;
    private IMediaPlayer.OnPreparedListener onPreparedListener;
    private IMediaPlayer.OnInfoListener onInfoListener;
    private IMediaPlayer.OnErrorListener onErrorListener;
    private IMediaPlayer.OnCompletionListener onCompletionListener;

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        appContext = context.getApplicationContext();
        settings = new PlayerOptions(context);
        // Falls back to the current value, FIT_PARENT (0), when no ratio has been saved.
        aspectRatio = settings.prefs.getInt(context.getString(dream.tube.R.string.pref_key_aspect_ratio), aspectRatio);
        renderView = new AspectRatioView(context);
        renderView.setAspectRatio(aspectRatio);
        addView(renderView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER));
    }

    public static int getAspectRatioDefault() {
        return AspectRatioView.FIT_PARENT;
    }

    public void setOnPreparedListener(IMediaPlayer.OnPreparedListener l) {
        onPreparedListener = l;
    }

    public void setOnInfoListener(IMediaPlayer.OnInfoListener l) {
        onInfoListener = l;
    }

    public void setOnErrorListener(IMediaPlayer.OnErrorListener l) {
        onErrorListener = l;
    }

    public void setOnCompletionListener(IMediaPlayer.OnCompletionListener l) {
        onCompletionListener = l;
    }

    public void setVideoPath(String path) {
        this.path = path;
        // Drops a seek left over from the previous path, so the new video starts from the
        // beginning.
        seekWhenPrepared = 0;
        openVideo();
    }

    private void openVideo() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
        }
        IjkMediaPlayer player = new IjkMediaPlayer();
        // Value 1 turns on hardware decoding when the settings ask for it, 0 keeps software
        // decoding.
        player.setOption(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "mediacodec", settings.isHardDecode() ? 1 : 0);
        player.setOnPreparedListener(mp -> {
            // Set before the seek and start below, so those calls see a playback state and reach
            // the player instead of being deferred again.
            currentState = 2;
            if (onPreparedListener != null) {
                onPreparedListener.onPrepared(mp);
            }
            if (seekWhenPrepared != 0) {
                seekTo(seekWhenPrepared);
            }
            if (targetState == 3) {
                start();
            }
        });
        // Without a listener the event counts as unhandled (false).
        player.setOnInfoListener((mp, what, extra) -> onInfoListener != null && onInfoListener.onInfo(mp, what, extra));
        player.setOnErrorListener((mp, what, extra) -> {
            // Moving to -1 makes every later control call skip the player until a new path is
            // opened.
            currentState = -1;
            targetState = -1;
            return onErrorListener != null && onErrorListener.onError(mp, what, extra);
        });
        player.setOnCompletionListener(mp -> {
            currentState = 5;
            targetState = 5;
            if (onCompletionListener != null) {
                onCompletionListener.onCompletion(mp);
            }
        });
        player.setDataSource(path, headers);
        player.prepareAsync();
        mediaPlayer = player;
        MediaPlayerService.mediaPlayer = player;
        // State 1 keeps inPlaybackState false until the prepared callback sets 2.
        currentState = 1;
    }

    private boolean inPlaybackState() {
        return mediaPlayer != null && currentState != -1 && currentState != 0 && currentState != 1;
    }

    public void start() {
        if (inPlaybackState()) {
            mediaPlayer.start();
            currentState = 3;
        }
        // Recorded even when the player is not ready, so the prepared callback starts playback
        // later.
        targetState = 3;
    }

    public void pause() {
        if (inPlaybackState() && mediaPlayer.isPlaying()) {
            mediaPlayer.pause();
            currentState = 4;
        }
        // A pause before preparation leaves targetState at 4, so the prepared callback does not
        // start playback.
        targetState = 4;
    }

    public void seekTo(int msec) {
        if (inPlaybackState()) {
            mediaPlayer.seekTo(msec);
            seekWhenPrepared = 0;
        } else {
            seekWhenPrepared = msec;
        }
    }

    public boolean isPlaying() {
        return inPlaybackState() && mediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        return inPlaybackState() ? (int) mediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        // Not ready gives -1 here, while getCurrentPosition gives 0.
        return inPlaybackState() ? (int) mediaPlayer.getDuration() : -1;
    }

    public void setSpeed(float speed) {
        // A null player fails this check, so the call does nothing.
        if (mediaPlayer instanceof IjkMediaPlayer) {
            ((IjkMediaPlayer) mediaPlayer).setSpeed(speed);
        }
    }

    public ITrackInfo[] getTrackInfo() {
        return mediaPlayer instanceof IjkMediaPlayer ? ((IjkMediaPlayer) mediaPlayer).getTrackInfo() : null;
    }
}
