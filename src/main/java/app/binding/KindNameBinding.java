/*
 * Binds a layout whose RelativeLayout root holds one text view; that text view is passed up as
 * rootView while the RelativeLayout is only tagged. Construction marks the binding dirty and
 * requests a rebind, and executeBindings() clears the flag without writing to any view.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

public final class KindNameBinding extends ViewBindingBase {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(dream.tube.R.id.kind_name, 1);
    }

    public KindNameBinding(View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 2, sViewsWithIds));
    }

    private KindNameBinding(View root, Object[] bindings) {
        // Slot 1 is the kind_name view; slot 0, the layout root, is not kept in a field.
        super(root, (TextView) bindings[1]);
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
