/*
 * Binds a start screen with two text views and a ProgressBar under a RelativeLayout root kept as
 * groupRoot. It maps four slots, tags groupRoot, stores itself on root, sets the dirty flag and
 * requests a rebind. hasPendingBindings() reads the flag and executeBindings() clears it under the
 * same lock.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

public final class LiveStartBinding extends GroupBindingBase {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();

    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds.put(dream.tube.R.id.live_load_text, 1);
        sViewsWithIds.put(dream.tube.R.id.live_ceshi, 2);
        sViewsWithIds.put(dream.tube.R.id.live_start_progress_bar, 3);
    }

    public LiveStartBinding(View root) {
        this(root, ViewDataBinding.mapBindings(null, root, 4, sViewsWithIds));
    }

    private LiveStartBinding(View root, Object[] bindings) {
        // The cast selects the RelativeLayout constructor of GroupBindingBase; a root of any other
        // type fails here with a ClassCastException.
        super(root, (RelativeLayout) bindings[0]);
        TextView testText = (TextView) bindings[2];
        TextView loadText = (TextView) bindings[1];
        ProgressBar progressBar = (ProgressBar) bindings[3];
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
