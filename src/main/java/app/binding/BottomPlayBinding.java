/*
 * Binds a bottom play-bar layout. The constructor maps the inflated views into a four-slot array,
 * takes slot 0 as the LinearLayout root, registers itself on the root view and marks itself dirty
 * so a rebind is scheduled. hasPendingBindings() and executeBindings() then share mDirtyFlags
 * under the object's lock, and executeBindings() only clears it.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

public final class BottomPlayBinding extends GroupBindingBase {
    /**
     * Maps each layout id to its slot in the bindings array; slot 0 is kept for the root.
     */
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(dream.tube.R.id.bottom_play_cur_chal, 1);
        sViewsWithIds.put(dream.tube.R.id.bottom_play_cur_date, 2);
        sViewsWithIds.put(dream.tube.R.id.bottom_speed_v, 3);
    }

    public BottomPlayBinding(View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 4, sViewsWithIds));
    }

    private BottomPlayBinding(View root, Object[] bindings) {
        super(root, (LinearLayout) bindings[0]);
        TextView curChalText = (TextView) bindings[1];
        TextView curDateText = (TextView) bindings[2];
        TextView speedText = (TextView) bindings[3];
        groupRoot.setTag(null);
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
