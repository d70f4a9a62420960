/*
 * Base for bindings whose root is a FrameLayout, exposed as frameLayout for subclasses to tag and
 * read.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.databinding.ViewDataBinding;

public abstract class FrameBindingBase extends ViewDataBinding {
    public final FrameLayout frameLayout;

    public FrameBindingBase(View _root, FrameLayout frameLayout) {
        super(null, _root, 0);
        this.frameLayout = frameLayout;
    }
}
