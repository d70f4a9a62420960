/*
 * Binds a live-menu layout by letting the data binding library collect its views into a 13-slot
 * array through the static id map. The private constructor then passes those slots to the base
 * class by position and tags the root view with this binding. Dirty flags mark a rebind as pending
 * until executeBindings() runs, which only resets them because no expressions are bound.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;
import androidx.recyclerview.widget.RecyclerView;

public final class LiveMenuBinding extends LiveInfoBindingBase {
  public static final SparseIntArray sViewsWithIds;

  /**
   * The initializer's -1 is replaced by 1 in the constructor before the first rebind request, so
   * hasPendingBindings() is true from construction until executeBindings() runs.
   */
  public long mDirtyFlags = -1L;
  /** The menu entry that takes the focus when the menu opens (live_menu_fav). */
  public final TextView menuFocusView = favText;

  // Layout view ids mapped to their slots in the bindings array
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(dream.tube.R.id.live_menu_fav_list, 1);
    sViewsWithIds.put(dream.tube.R.id.live_menu_fav_ls, 2);
    sViewsWithIds.put(dream.tube.R.id.live_menu_layout, 3);
    sViewsWithIds.put(dream.tube.R.id.live_menu_fav, 4);
    sViewsWithIds.put(dream.tube.R.id.live_menu_voice, 5);
    sViewsWithIds.put(dream.tube.R.id.live_text_pay, 6);
    sViewsWithIds.put(dream.tube.R.id.live_text_hard, 7);
    sViewsWithIds.put(dream.tube.R.id.live_text_soft, 8);
    sViewsWithIds.put(dream.tube.R.id.live_switch_account, 9);
    sViewsWithIds.put(dream.tube.R.id.live_num_usr, 10);
    sViewsWithIds.put(dream.tube.R.id.live_last_day, 11);
    sViewsWithIds.put(dream.tube.R.id.live_now_menu_ver, 12);
  }

  public LiveMenuBinding(View layoutRoot) {
    // Size 13 covers slots 0 to 12; slot 0 has no entry in the id map and is cast to the
    // RelativeLayout given to the base class.
    this(layoutRoot, ViewDataBinding.mapBindings(null, layoutRoot, 13, sViewsWithIds));
  }

  // Binds the views collected from the layout
  private LiveMenuBinding(View layoutRoot, Object[] bindings) {
    // Slots are matched to base parameters purely by position, so they must stay aligned with
    // sViewsWithIds: slot 11 (live_last_day) goes first and slot 4 (live_menu_fav) second.
    super(layoutRoot, (TextView) bindings[11], (TextView) bindings[4], (LinearLayout) bindings[1],
        (RecyclerView) bindings[2], (LinearLayout) bindings[3], (RelativeLayout) bindings[0],
        (TextView) bindings[5], (TextView) bindings[12], (TextView) bindings[10], (TextView) bindings[9],
        (TextView) bindings[7], (TextView) bindings[6], (TextView) bindings[8]);
    super.menuRoot.setTag(null);
    // Stores this binding on the root under the library's dataBinding tag.
    layoutRoot.setTag(R.id.dataBinding, this);
    // Nonzero flags mark the binding as pending until executeBindings() clears them.
    synchronized (this) {
      mDirtyFlags = 1L;
    }
    requestRebind();
  }

  @Override
  public final boolean hasPendingBindings() {
    synchronized (this) {
      if (mDirtyFlags != 0L)
        return true;
      return false;
    }
  }

  @Override
  public final void executeBindings() {
    synchronized (this) {
      mDirtyFlags = 0L;
      return;
    }
  }
}
