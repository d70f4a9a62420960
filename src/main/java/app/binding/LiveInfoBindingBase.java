/*
 * Holds thirteen final view references for a menu layout: nine text views, the favListLayout and
 * menuItemsLayout containers, the favList RecyclerView and the menuRoot RelativeLayout. The
 * constructor assigns each parameter to the field of the same name. It passes a null component and
 * zero observed fields to ViewDataBinding, so this class tracks no observable data.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LiveInfoBindingBase extends ViewDataBinding {
    public final TextView titleText;
    public final TextView favText;
    public final LinearLayout favListLayout;
    public final RecyclerView favList;
    public final LinearLayout menuItemsLayout;
    public final RelativeLayout menuRoot;
    public final TextView voiceText;
    public final TextView versionText;
    public final TextView endText;
    public final TextView statusText;
    public final TextView hardDecodeText;
    public final TextView rankText;
    public final TextView softDecodeText;

    /**
     * Nine parameters share the TextView type, so a subclass that passes them out of order still
     * compiles but exposes the wrong view under each name; keep the argument order matched to
     * these names.
     */
    public LiveInfoBindingBase(View _root,
                               TextView titleText,
                               TextView favText,
                               LinearLayout favListLayout,
                               RecyclerView favList,
                               LinearLayout menuItemsLayout,
                               RelativeLayout menuRoot,
                               TextView voiceText,
                               TextView versionText,
                               TextView endText,
                               TextView statusText,
                               TextView hardDecodeText,
                               TextView rankText,
                               TextView softDecodeText) {
        super(null, _root, 0);
        this.titleText = titleText;
        this.favText = favText;
        this.favListLayout = favListLayout;
        this.favList = favList;
        this.menuItemsLayout = menuItemsLayout;
        this.menuRoot = menuRoot;
        this.voiceText = voiceText;
        this.versionText = versionText;
        this.endText = endText;
        this.statusText = statusText;
        this.hardDecodeText = hardDecodeText;
        this.rankText = rankText;
        this.softDecodeText = softDecodeText;
    }
}
