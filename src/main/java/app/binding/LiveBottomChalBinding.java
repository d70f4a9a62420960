/*
 * Binds a bottom channel-id layout. Slot 0 of the mapped array is the LinearLayout root, given to
 * ChalGroupBindingBase as chalRoot, and slot 1 is the live_bottom_chal_id_v text view. The
 * constructor tags the root, registers the binding and requests a rebind, and executeBindings()
 * resets mDirtyFlags to zero.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

public final class LiveBottomChalBinding extends ChalGroupBindingBase {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(dream.tube.R.id.live_bottom_chal_id_v, 1);
    }

    public LiveBottomChalBinding(View root) {
        // Two slots: the root plus the one id listed in sViewsWithIds.
        this(root, ViewDataBinding.mapBindings(null, root, 2, sViewsWithIds));
    }

    private LiveBottomChalBinding(View root, Object[] bindings) {
        super(root, (LinearLayout) bindings[0]);
        TextView chalIdText = (TextView) bindings[1];
        chalRoot.setTag(null);
        root.setTag(R.id.dataBinding, this);
        // Starts dirty so the first hasPendingBindings() call returns true.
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
