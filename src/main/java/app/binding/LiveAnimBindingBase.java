/*
 * Holds three plain View references for an animation layout; LiveAnimBinding passes them in from
 * its mapped slots, and each is set once in the constructor.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class LiveAnimBindingBase extends ViewDataBinding {
    public final View leftRoot;
    public final View leftInnerRoot;
    public final View centerView;

    public LiveAnimBindingBase(View _root, View leftRoot, View leftInnerRoot, View centerView) {
        super(null, _root, 0);
        this.leftRoot = leftRoot;
        this.leftInnerRoot = leftInnerRoot;
        this.centerView = centerView;
    }
}
