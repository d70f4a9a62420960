/*
 * Binds the live-player layout, which has several root views, into the fields of
 * LivePlayerBaseBinding. mapBindings walks each root into one shared 22-slot array using the
 * static id map. The private constructor passes slots to the base class by position, clears the
 * tags of the views from slots 0 to 6 and tags every root with this binding. Dirty flags then mark
 * a rebind as pending until executeBindings() resets them.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

import com.google.android.exoplayer2.ui.PlayerView;
import com.models.vod.views.medias.IjkVideoView;

public final class LivePlayerBinding extends LivePlayerBaseBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    /**
     * The initializer's -1 is replaced by 1 in the constructor just before requestRebind().
     */
    public long mDirtyFlags = -1L;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    // Layout view ids mapped to their slots in the bindings array
    static {
        // Only slots 7 to 21 come from view ids; slots 0 to 6 have no entry here.
        sViewsWithIds.put(dream.tube.R.id.live_loading_img, 7);
        sViewsWithIds.put(dream.tube.R.id.live_buffer_tips, 8);
        sViewsWithIds.put(dream.tube.R.id.live_loading_line, 9);
        sViewsWithIds.put(dream.tube.R.id.live_buffer_speed, 10);
        sViewsWithIds.put(dream.tube.R.id.live_bottom_channel_no_v, 11);
        sViewsWithIds.put(dream.tube.R.id.live_bottom_channel_name_v, 12);
        sViewsWithIds.put(dream.tube.R.id.is_playing_anim_v, 13);
        sViewsWithIds.put(dream.tube.R.id.live_bottom_now_chan_v, 14);
        sViewsWithIds.put(dream.tube.R.id.live_bottom_now_date_v, 15);
        sViewsWithIds.put(dream.tube.R.id.live_bottom_now_time_v, 16);
        sViewsWithIds.put(dream.tube.R.id.live_bottom_next_program_text_v, 17);
        sViewsWithIds.put(dream.tube.R.id.live_bottom_right_arrow_img_v, 18);
        sViewsWithIds.put(dream.tube.R.id.live_background_image, 19);
        sViewsWithIds.put(dream.tube.R.id.live_start_progress_bar, 20);
        sViewsWithIds.put(dream.tube.R.id.live_load_text, 21);
    }

    public LivePlayerBinding(View[] views) {
        // views must hold at least one root, because the constructor uses views[0] as the binding
        // root.
        this(views, mapBindings(views));
    }

    // Binds the views collected from all root views of the layout
    private LivePlayerBinding(View[] views, Object[] bindings) {
        // Slot numbers must follow the base constructor's parameter order: for example, slot 13
        // (is_playing_anim_v) becomes playingAnimText and slot 0 becomes videoView.
        super(views[0], (TextView) bindings[13], (TextView) bindings[12], (TextView) bindings[11], (TextView) bindings[17], (TextView) bindings[14], (TextView) bindings[15], (TextView) bindings[16], (RelativeLayout) bindings[4], (TextView) bindings[10], (TextView) bindings[5], (RelativeLayout) bindings[6], (TextView) bindings[21], (ProgressBar) bindings[2], (ImageView) bindings[7], (View) bindings[9], (RelativeLayout) bindings[3], (ProgressBar) bindings[20], (PlayerView) bindings[1], (IjkVideoView) bindings[0]);
        ImageView backgroundImageView = (ImageView) bindings[19];
        ImageView rightArrowImage = (ImageView) bindings[18];
        TextView bufferTipsText = (TextView) bindings[8];
        // These seven views come from slots 0 to 6: videoView 0, playerView 1, loadingProgressBar
        // 2, startProgressLayout 3, bufferTipsLayout 4, loadingTipsText 5, loadingLayout 6.
        this.bufferTipsLayout.setTag(null);
        this.loadingTipsText.setTag(null);
        this.loadingLayout.setTag(null);
        this.loadingProgressBar.setTag(null);
        this.startProgressLayout.setTag(null);
        this.playerView.setTag(null);
        this.videoView.setTag(null);
        for (View rootView : views) {
            // Every root carries the binding under the dataBinding tag, not just views[0].
            rootView.setTag(R.id.dataBinding, this);
        }
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    private static Object[] mapBindings(View[] views) {
        SparseIntArray viewIdMap = sViewsWithIds;
        // Size 22 covers the highest mapped slot, 21. All roots write into this one array, so
        // together they fill a single set of slots.
        Object[] bindings = new Object[22];
        for (int i = 0; i < views.length; i++) {
            ViewDataBinding.mapBindings(null, views[i], bindings, viewIdMap, true);
        }
        return bindings;
    }
}
