/*
 * Binds a LinearLayout that wraps one ProgressBar; the bar is exposed as rootView through
 * ViewBindingBase while the LinearLayout is only tagged. Construction registers the binding on
 * root, sets one dirty bit and requests a rebind, and executeBindings() clears the bits without
 * touching the bar.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

public final class LiveProgressBinding extends ViewBindingBase {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(dream.tube.R.id.live_start_progress_bar, 1);
    }

    public LiveProgressBinding(View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 2, sViewsWithIds));
    }

    private LiveProgressBinding(View root, Object[] bindings) {
        // Slot 1 holds live_start_progress_bar, which is stored under the View type.
        super(root, (ProgressBar) bindings[1]);
        ((LinearLayout) bindings[0]).setTag(null);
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
