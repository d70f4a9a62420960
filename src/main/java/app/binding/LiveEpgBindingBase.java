/*
 * Holds the eight views that the list screen binding exposes: a container and a RecyclerView each
 * for the kind, channel and epg lists, plus the RelativeLayout root and the no-data text view. All
 * are final and assigned once in the constructor, which passes no component and zero observed
 * fields to ViewDataBinding.
 */
package app.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class LiveEpgBindingBase extends ViewDataBinding {

    public final LinearLayout chalLayout;
    public final RecyclerView chalList;
    public final FrameLayout epgRoot;
    public final RecyclerView epgList;
    public final LinearLayout kindLayout;
    public final RecyclerView kindList;
    public final RelativeLayout rootLayout;
    public final TextView noDataText;

    /**
     * Parameters of the same type, such as the three RecyclerViews, can be swapped without a
     * compile error, so callers must keep this order to get the right view under each name.
     */
    public LiveEpgBindingBase(View _root,
                              LinearLayout chalLayout,
                              RecyclerView chalList,
                              FrameLayout epgRoot,
                              RecyclerView epgList,
                              LinearLayout kindLayout,
                              RecyclerView kindList,
                              RelativeLayout rootLayout,
                              TextView noDataText) {
        super(null, _root, 0);
        this.chalLayout = chalLayout;
        this.chalList = chalList;
        this.epgRoot = epgRoot;
        this.epgList = epgList;
        this.kindLayout = kindLayout;
        this.kindList = kindList;
        this.rootLayout = rootLayout;
        this.noDataText = noDataText;
    }
}
