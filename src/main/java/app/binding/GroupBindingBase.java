/*
 * Base for bindings whose root is a LinearLayout or RelativeLayout, stored under the common
 * ViewGroup type so that subclasses such as BottomPlayBinding and LiveStartBinding share
 * groupRoot.
 */
package app.binding;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.databinding.ViewDataBinding;

public abstract class GroupBindingBase extends ViewDataBinding {
    public final ViewGroup groupRoot;

    public GroupBindingBase(View _root, LinearLayout groupRoot) {
        super(null, _root, 0);
        this.groupRoot = groupRoot;
    }

    public GroupBindingBase(View _root, RelativeLayout groupRoot) {
        super(null, _root, 0);
        this.groupRoot = groupRoot;
    }
}
