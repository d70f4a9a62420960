/*
 * Binds an animation overlay with eight id-mapped views under a RelativeLayout root. The
 * constructor maps them into a nine-slot array and hands slots 5 to 7 (live_view1 to live_view3)
 * to LiveAnimBindingBase as its three public views. It reads the image, layout and channel-name
 * views into locals. It then tags the root, marks itself dirty and requests a rebind, and
 * executeBindings() only clears the flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

public final class LiveAnimBinding extends LiveAnimBindingBase {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(dream.tube.R.id.live_left_anim_root, 1);
        sViewsWithIds.put(dream.tube.R.id.live_left_anim_left_root, 2);
        sViewsWithIds.put(dream.tube.R.id.live_gunghuan_img, 3);
        sViewsWithIds.put(dream.tube.R.id.live_img_notice, 4);
        sViewsWithIds.put(dream.tube.R.id.live_view1, 5);
        sViewsWithIds.put(dream.tube.R.id.live_view2, 6);
        sViewsWithIds.put(dream.tube.R.id.live_view3, 7);
        sViewsWithIds.put(dream.tube.R.id.live_load_chal_name, 8);
    }

    public LiveAnimBinding(View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 9, sViewsWithIds));
    }

    private LiveAnimBinding(View root, Object[] bindings) {
        // Slot order follows sViewsWithIds: slots 5, 6 and 7 become leftRoot, leftInnerRoot and
        // centerView in that order, so reordering the map entries changes which view each field
        // holds.
        super(root, (View) bindings[5], (View) bindings[6], (View) bindings[7]);
        ImageView changeImage = (ImageView) bindings[3];
        ImageView noticeImage = (ImageView) bindings[4];
        RelativeLayout animLeftRoot = (RelativeLayout) bindings[2];
        RelativeLayout animRoot = (RelativeLayout) bindings[1];
        TextView chalNameText = (TextView) bindings[8];
        ((RelativeLayout) bindings[0]).setTag(null);
        root.setTag(R.id.dataBinding, this);
        synchronized (this) {
            mDirtyFlags = 0x1L;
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
        synchronized (this) {
            mDirtyFlags = 0x0L;
        }
    }
}
