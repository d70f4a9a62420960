/*
 * Keeps one child view as rootView, typed as plain View so that any view class fits.
 */
package app.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class ViewBindingBase extends ViewDataBinding {
    public final View rootView;

    public ViewBindingBase(View _root, View rootView) {
        super(null, _root, 0);
        this.rootView = rootView;
    }
}
