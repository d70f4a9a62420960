/*
 * Binds a load-text layout: its RelativeLayout root in slot 0 goes to ChalGroupBindingBase, and
 * load_text is collected into slot 1 of a 2-slot array. The binding then tags its root and marks a
 * rebind as pending until executeBindings() clears the flags.
 */
package app.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.library.R;

public final class LoadTextBinding extends ChalGroupBindingBase {
  public static final SparseIntArray sViewsWithIds;

  public long mDirtyFlags = -1L;

  // Layout view ids mapped to their slots in the bindings array
  static {
    sViewsWithIds = new SparseIntArray();
    sViewsWithIds.put(dream.tube.R.id.load_text, 1);
  }

  public LoadTextBinding(View layoutRoot) {
    this(layoutRoot, ViewDataBinding.mapBindings(null, layoutRoot, 2, sViewsWithIds));
  }

  // Binds the views collected from the layout
  private LoadTextBinding(View layoutRoot, Object[] bindings) {
    super(layoutRoot, (RelativeLayout) bindings[0]);
    TextView loadText = (TextView) bindings[1];
    ((RelativeLayout) chalRoot).setTag(null);
    layoutRoot.setTag(R.id.dataBinding, this);
    synchronized (this) {
      // Replaces the initializer's -1 with 1 before requestRebind(), so hasPendingBindings() stays
      // true until executeBindings() runs.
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
