/*
 * Binds a loading layout with a background image, a name text and two image views under a
 * RelativeLayout root, which is passed to RelativeBindingBase as rootRelative. The constructor
 * maps five slots, tags rootRelative and root, marks itself dirty and requests a rebind.
 * executeBindings() only clears mDirtyFlags, so the views' content is not set through this
 * binding.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

public final class LiveLoadBinding extends RelativeBindingBase {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(dream.tube.R.id.live_load_bg, 1);
        sViewsWithIds.put(dream.tube.R.id.live_load_name, 2);
        sViewsWithIds.put(dream.tube.R.id.live_img_loading, 3);
        sViewsWithIds.put(dream.tube.R.id.live_img_run, 4);
    }

    public LiveLoadBinding(View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 5, sViewsWithIds));
    }

    private LiveLoadBinding(View root, Object[] bindings) {
        // Slot 0 is the RelativeLayout root, and slots 1 to 4 follow the id order in
        // sViewsWithIds, so slot 3 is live_img_loading and slot 4 is live_img_run.
        super(root, (RelativeLayout) bindings[0]);
        ImageView loadingImage = (ImageView) bindings[3];
        ImageView runImage = (ImageView) bindings[4];
        ImageView backgroundImage = (ImageView) bindings[1];
        TextView loadNameText = (TextView) bindings[2];
        rootRelative.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Starts dirty so the first hasPendingBindings() returns true.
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
