/*
 * Holds the now and next text views as final fields; NowNextBinding fills them from slots 3 and 4
 * and clears their tags.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

public abstract class NowNextBindingBase extends ViewDataBinding {
    public final TextView nowText;
    public final TextView nextText;

    public NowNextBindingBase(View _root, TextView nowText, TextView nextText) {
        super(null, _root, 0);
        this.nowText = nowText;
        this.nextText = nextText;
    }
}
