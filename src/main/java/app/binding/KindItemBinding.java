/*
 * Binds a list-item layout with one text view inside a FrameLayout root. The constructor maps the
 * views into a two-slot array, clears the root's tag, stores itself under the data-binding tag on
 * the root, then requests a rebind. executeBindings() only resets mDirtyFlags, so no view values
 * are written here.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

public final class KindItemBinding extends FrameBindingBase {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(dream.tube.R.id.kind_item_text, 1);
    }

    public KindItemBinding(View root) {
        // Size 2 covers slot 0 for the root and slot 1 for kind_item_text.
        this(root, ViewDataBinding.mapBindings(null, root, 2, sViewsWithIds));
    }

    private KindItemBinding(View root, Object[] bindings) {
        super(root, (FrameLayout) bindings[0]);
        TextView kindItemText = (TextView) bindings[1];
        frameLayout.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Replaces the all-ones start value with 0x1 before requestRebind(), so hasPendingBindings() reports pending work.
        synchronized (this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any set bit counts as pending; executeBindings() clears all bits.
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
