/*
 * Binds a screen with three RecyclerViews (the kind, channel and epg lists), their containers, a
 * no-data text and an image, all under a RelativeLayout root. The constructor maps nine slots and
 * passes eight of them to LiveEpgBindingBase in its parameter order. It then tags rootLayout,
 * registers the binding on root and requests a rebind; executeBindings() only resets mDirtyFlags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;
import androidx.recyclerview.widget.RecyclerView;

public final class LiveEpgBinding extends LiveEpgBindingBase {

    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(dream.tube.R.id.live_kind_layout, 1);
        sViewsWithIds.put(dream.tube.R.id.live_kind_list, 2);
        sViewsWithIds.put(dream.tube.R.id.live_chal_layout, 3);
        sViewsWithIds.put(dream.tube.R.id.live_chal_list, 4);
        sViewsWithIds.put(dream.tube.R.id.live_epg_list_root_v, 5);
        sViewsWithIds.put(dream.tube.R.id.live_epg_list_rv, 6);
        sViewsWithIds.put(dream.tube.R.id.live_no_data, 7);
        sViewsWithIds.put(dream.tube.R.id.live_epg_list_img_v, 8);
    }

    public LiveEpgBinding(View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 9, sViewsWithIds));
    }

    private LiveEpgBinding(View root, Object[] bindings) {
        // Slot-to-field map: 3 chalLayout, 4 chalList, 5 epgRoot, 6 epgList, 1 kindLayout, 2
        // kindList, 0 rootLayout, 7 noDataText; slot 8, the live_epg_list_img_v image, stays
        // local.
        super(root, (LinearLayout) bindings[3], (RecyclerView) bindings[4], (FrameLayout) bindings[5],
                (RecyclerView) bindings[6], (LinearLayout) bindings[1], (RecyclerView) bindings[2],
                (RelativeLayout) bindings[0], (TextView) bindings[7]);
        ImageView epgListImgV = (ImageView) bindings[8];
        rootLayout.setTag(null);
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
