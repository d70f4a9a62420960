/* Stand-in for ExoPlayer 2's ui.PlayerView, which is not served: shows the stand-in player's position and
 * duration at its bottom while the controller is on; the play/pause media key plays or pauses the player,
 * or asks the playback preparer to prepare it again when it is idle. Draws no picture: nothing is decoded. */
package com.google.android.exoplayer2.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.KeyEvent;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.Locale;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.PlaybackPreparer;

public class PlayerView extends FrameLayout {
    private final TextView controller;
    private final Runnable tick = this::updateController;
    private SimpleExoPlayer player;
    private PlaybackPreparer preparer;
    private boolean useController = true;

    public PlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        controller = new TextView(context);
        addView(controller, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.START));
        updateController();
    }

    public void setPlayer(SimpleExoPlayer player) {
        this.player = player;
        updateController();
    }

    public void setPlaybackPreparer(PlaybackPreparer preparer) {
        this.preparer = preparer;
    }

    public void setUseController(boolean useController) {
        this.useController = useController;
        updateController();
    }

    private void updateController() {
        removeCallbacks(tick);
        boolean shown = useController && player != null;
        controller.setVisibility(shown ? VISIBLE : GONE);
        if (shown) {
            controller.setText(time(player.getPosition()) + " / " + time(player.getDuration()));
            postDelayed(tick, 1000);
        }
    }

    private static String time(long ms) {
        long s = ms / 1000;
        return String.format(Locale.US, "%d:%02d:%02d", s / 3600, s / 60 % 60, s % 60);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MEDIA_PLAY_PAUSE && player != null) {
            if (player.state == 1 && preparer != null) {
                preparer.preparePlayback();
            } else {
                player.setAutoPlay(!player.engine.autoPlay);
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
