/*
 * Holds final references to a live-player layout's views so that a concrete binding can fill them
 * once, in its constructor. The views cover channel and program texts, buffering and loading
 * indicators, start-progress views, and two video surfaces: a PlayerView and an IjkVideoView. No
 * binding component and zero observed local fields go to ViewDataBinding, so no data change here
 * triggers a rebind.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.google.android.exoplayer2.ui.PlayerView;
import com.models.vod.views.medias.IjkVideoView;

public abstract class LivePlayerBaseBinding extends ViewDataBinding
{
    public final View loadingLine;
    public final ImageView loadingImage;
    public final TextView bufferSpeedText;
    public final RelativeLayout bufferTipsLayout;
    public final TextView channelNameText;
    public final TextView channelNoText;
    public final TextView startLoadText;
    public final RelativeLayout loadingLayout;
    public final ProgressBar loadingProgressBar;
    public final TextView loadingTipsText;
    public final TextView nextProgramText;
    public final TextView nowChannelText;
    public final TextView nowDateText;
    public final TextView nowTimeText;
    public final TextView playingAnimText;
    public final PlayerView playerView;
    public final RelativeLayout startProgressLayout;
    public final ProgressBar startProgressBar;
    public final IjkVideoView videoView;

    /**
     * Subclasses pass views strictly by position, and many parameters share the type TextView.
     * Reordering them still compiles but puts views into the wrong fields. The assignment order
     * inside differs from the parameter order and has no effect.
     */
    public LivePlayerBaseBinding(View root, TextView playingAnimText, TextView channelNameText, TextView channelNoText, TextView nextProgramText, TextView nowChannelText, TextView nowDateText, TextView nowTimeText, RelativeLayout bufferTipsLayout, TextView bufferSpeedText, TextView loadingTipsText, RelativeLayout loadingLayout, TextView startLoadText, ProgressBar loadingProgressBar, ImageView loadingImage, View loadingLine, RelativeLayout startProgressLayout, ProgressBar startProgressBar, PlayerView playerView, IjkVideoView videoView) {
        super(null, root, 0);
        this.playingAnimText = playingAnimText;
        this.channelNoText = channelNoText;
        this.channelNameText = channelNameText;
        this.nowChannelText = nowChannelText;
        this.nextProgramText = nextProgramText;
        this.nowDateText = nowDateText;
        this.nowTimeText = nowTimeText;
        this.bufferTipsLayout = bufferTipsLayout;
        this.bufferSpeedText = bufferSpeedText;
        this.loadingTipsText = loadingTipsText;
        this.loadingLayout = loadingLayout;
        this.startLoadText = startLoadText;
        this.loadingProgressBar = loadingProgressBar;
        this.loadingImage = loadingImage;
        this.loadingLine = loadingLine;
        this.startProgressLayout = startProgressLayout;
        this.startProgressBar = startProgressBar;
        this.playerView = playerView;
        this.videoView = videoView;
    }
}
