/*
 * Binds a buffering overlay with a loading image, a tips text, a line view and a speed text under
 * a RelativeLayout root. Three of these go to LiveLoadingBindingBase and the two texts stay local.
 * Construction then tags the root, sets the dirty flag and requests a rebind, which
 * executeBindings() answers by clearing the flag.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

public final class LiveBufferBinding extends LiveLoadingBindingBase {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(dream.tube.R.id.live_loading_img, 1);
        sViewsWithIds.put(dream.tube.R.id.live_buffer_tips, 2);
        sViewsWithIds.put(dream.tube.R.id.live_loading_line, 3);
        sViewsWithIds.put(dream.tube.R.id.live_buffer_speed, 4);
    }

    public LiveBufferBinding(View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 5, sViewsWithIds));
    }

    private LiveBufferBinding(View root, Object[] bindings) {
        // Argument order differs from slot order: slot 1 is loadingImage, slot 3 is loadingLine
        // and slot 0 is loadingRoot.
        super(root, (ImageView) bindings[1], (View) bindings[3], (RelativeLayout) bindings[0]);
        TextView bufferSpeedText = (TextView) bindings[4];
        TextView bufferTipsText = (TextView) bindings[2];
        loadingRoot.setTag(null);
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
