/*
 * Binds a now/next row: nowText and nextText come from NowNextBindingBase, and this class adds
 * playingText and nowProgramText. Construction maps nine slots, clears the tags on the four bound
 * text views and the FrameLayout root, then sets bit 0x10 and requests a rebind. executeBindings()
 * snapshots the flags, tests each text view's mask and sets the text of every dirty view to null.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.adapters.TextViewBindingAdapter;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

public final class NowNextBinding extends NowNextBindingBase {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags = -1L;
    public final TextView playingText;
    public final TextView nowProgramText;

    static {
        // Only slots 5 to 8 are listed here; slots 0 to 4 are the root and the four text views
        // whose tags the constructor later clears.
        sViewsWithIds.put(dream.tube.R.id.is_playing_anim_v, 5);
        sViewsWithIds.put(dream.tube.R.id.now_chan, 6);
        sViewsWithIds.put(dream.tube.R.id.next_program_text_v, 7);
        sViewsWithIds.put(dream.tube.R.id.right_arrow_img_v, 8);
    }

    public NowNextBinding(View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 9, sViewsWithIds));
    }

    private NowNextBinding(View root, Object[] bindings) {
        // Slots 3 and 4 become nowText and nextText in the base class.
        super(root, (TextView) bindings[3], (TextView) bindings[4]);
        TextView playingAnimView = (TextView) bindings[5];
        TextView nextProgramView = (TextView) bindings[7];
        TextView nowChanView = (TextView) bindings[6];
        ImageView rightArrowView = (ImageView) bindings[8];
        ((FrameLayout) bindings[0]).setTag(null);
        playingText = (TextView) bindings[1];
        playingText.setTag(null);
        nowProgramText = (TextView) bindings[2];
        nowProgramText.setTag(null);
        nowText.setTag(null);
        nextText.setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            // 0x10 is the one bit shared by all four masks in executeBindings(), so the first pass binds every
            // text view.
            mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Snapshot and clear under the lock, then bind outside it; flags set meanwhile wait
            // for the next executeBindings().
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // Each mask pairs one view's own bit with 0x10: 17 is 0x11, 18 is 0x12, 20 is 0x14 and 24
        // (checked below) is 0x18. With the initial 0x10 all four tests pass; with only 0x2 set,
        // just nowText is rebound.
        long nextTextDirty = (dirtyFlags & 17);
        long nowTextDirty = (dirtyFlags & 18);
        long nowProgramDirty = (dirtyFlags & 20);

        if ((dirtyFlags & 24) != 0) {
            TextViewBindingAdapter.setText(playingText, null);
        }
        if (nowProgramDirty != 0) {
            TextViewBindingAdapter.setText(nowProgramText, null);
        }
        if (nowTextDirty != 0) {
            TextViewBindingAdapter.setText(nowText, null);
        }
        if (nextTextDirty != 0) {
            TextViewBindingAdapter.setText(nextText, null);
        }
    }
}
