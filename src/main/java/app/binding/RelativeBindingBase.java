/*
 * Base for bindings whose root is a RelativeLayout, kept as rootRelative; LiveLoadBinding passes
 * its slot 0 here.
 */
package app.binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class RelativeBindingBase extends ViewDataBinding {
    public final RelativeLayout rootRelative;

    public RelativeBindingBase(View _root, RelativeLayout rootRelative) {
        super(null, _root, 0);
        this.rootRelative = rootRelative;
    }
}
