/*
 * Binds the live time-shift layout. The static map places six view ids in slots 1 to 6,
 * mapBindings collects them into a 7-slot array with the FrameLayout root in slot 0, and the
 * private constructor passes them to LiveTimeShiftBaseBinding by position. The binding then tags
 * its root. Dirty flags mark a rebind as pending until executeBindings() resets them, since no
 * expressions are bound.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;
import androidx.recyclerview.widget.RecyclerView;

import com.models.live.views.TimeShiftView;
import com.wang.avi.AVLoadingIndicatorView;

public final class LiveTimeShiftBinding extends LiveTimeShiftBaseBinding {
    public static final SparseIntArray sViewsWithIds = new SparseIntArray();
    public long mDirtyFlags = -1L;

    @Override
    public final void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public final boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags == 0) {
                return false;
            }
            return true;
        }
    }

    // Layout view ids mapped to their slots in the bindings array
    static {
        sViewsWithIds.put(dream.tube.R.id.live_bookloading, 1);
        sViewsWithIds.put(dream.tube.R.id.live_no_data, 2);
        sViewsWithIds.put(dream.tube.R.id.live_time_rv, 3);
        sViewsWithIds.put(dream.tube.R.id.live_time_shift_v, 4);
        sViewsWithIds.put(dream.tube.R.id.live_chal_name, 5);
        sViewsWithIds.put(dream.tube.R.id.live_play_tips, 6);
    }

    public LiveTimeShiftBinding(View view) {
        // Size 7 is one more than the highest mapped slot, 6.
        this(view, ViewDataBinding.mapBindings(null, view, 7, sViewsWithIds));
    }

    // Binds the views collected from the layout
    private LiveTimeShiftBinding(View view, Object[] bindings) {
        // Positions follow the base parameter order: for example, slot 5 (live_chal_name) goes to
        // chanNameText and slot 2 (live_no_data) goes to noDataText.
        super(view, (AVLoadingIndicatorView) bindings[1], (TextView) bindings[5], (TextView) bindings[2], (TextView) bindings[6], (RecyclerView) bindings[3], (TimeShiftView) bindings[4]);
        ((FrameLayout) bindings[0]).setTag(null);
        // Stores this binding on the root under the library's dataBinding tag.
        view.setTag(R.id.dataBinding, this);
        // Flags start nonzero, so hasPendingBindings() reports pending until executeBindings() clears them.
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }
}
