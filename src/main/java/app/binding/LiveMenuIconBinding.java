/*
 * Binds a menu-icon layout: menu_icon, slot 1 of a 2-slot array, goes to the base class, and the
 * ConstraintLayout in slot 0 only has its tag cleared.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

public final class LiveMenuIconBinding extends ViewBindingBase {
  public static final SparseIntArray sViewsWithIds;

  public long mDirtyFlags = -1L;

  // Layout view ids mapped to their slots in the bindings array
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(dream.tube.R.id.menu_icon, 1);
  }

  public LiveMenuIconBinding(View layoutRoot) {
    this(layoutRoot, ViewDataBinding.mapBindings(null, layoutRoot, 2, sViewsWithIds));
  }

  // Binds the views collected from the layout
  private LiveMenuIconBinding(View layoutRoot, Object[] bindings) {
    super(layoutRoot, (ImageView) bindings[1]);
    ((ConstraintLayout) bindings[0]).setTag(null);
    // Attaches this binding to the root view under the dataBinding tag.
    layoutRoot.setTag(R.id.dataBinding, this);
    synchronized (this) {
      // Nonzero flags make hasPendingBindings() report a pending rebind until executeBindings()
      // resets them to 0.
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
