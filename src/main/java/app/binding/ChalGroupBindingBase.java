/*
 * Holds the root view group for channel-row bindings and accepts either a LinearLayout or a
 * RelativeLayout; both constructors pass a null component and zero observed fields to
 * ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class ChalGroupBindingBase extends ViewDataBinding {
    public final ViewGroup chalRoot;

    public ChalGroupBindingBase(View _root, LinearLayout chalRoot) {
        super(null, _root, 0);
        this.chalRoot = chalRoot;
    }

    public ChalGroupBindingBase(View _root, RelativeLayout chalRoot) {
        super(null, _root, 0);
        this.chalRoot = chalRoot;
    }
}
