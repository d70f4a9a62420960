/*
 * Binds a FrameLayout root holding the kind_item_text view, using the same id map as
 * KindItemBinding. The constructor tags the root, sets one dirty bit and requests a rebind.
 * hasPendingBindings() reports any nonzero flag and executeBindings() clears it, so pending state
 * lasts only until the first execute.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

public final class KindTextBinding extends FrameBindingBase {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(dream.tube.R.id.kind_item_text, 1);
    }

    public KindTextBinding(View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 2, sViewsWithIds));
    }

    private KindTextBinding(View root, Object[] bindings) {
        super(root, (FrameLayout) bindings[0]);
        TextView kindItemText = (TextView) bindings[1];
        frameLayout.setTag(null);
        // Stores this binding under the library's dataBinding tag so the root view can be mapped
        // back to it.
        root.setTag(R.id.dataBinding, this);
        // Set under the same lock that hasPendingBindings() and executeBindings() use.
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
