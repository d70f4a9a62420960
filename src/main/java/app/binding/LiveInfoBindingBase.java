package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Every field is set once in the constructor and never reassigned.
 */
public abstract class LiveInfoBindingBase extends ViewDataBinding {
    public final TextView titleText;
    public final TextView subtitleText;
    public final LinearLayout infoLayout;
    public final RecyclerView infoList;
    public final LinearLayout footerLayout;
    public final RelativeLayout headerLayout;
    public final TextView timeText;
    public final TextView startText;
    public final TextView endText;
    public final TextView statusText;
    public final TextView countText;
    public final TextView rankText;
    public final TextView priceText;

    /**
     * Thirteen positional views, nine of them TextViews; swapping any two TextView arguments still
     * compiles, so keep the field order.
     */
    public LiveInfoBindingBase(View _root,
                               TextView titleText,
                               TextView subtitleText,
                               LinearLayout infoLayout,
                               RecyclerView infoList,
                               LinearLayout footerLayout,
                               RelativeLayout headerLayout,
                               TextView timeText,
                               TextView startText,
                               TextView endText,
                               TextView statusText,
                               TextView countText,
                               TextView rankText,
                               TextView priceText) {
        super(null, _root, 0);
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.infoLayout = infoLayout;
        this.infoList = infoList;
        this.footerLayout = footerLayout;
        this.headerLayout = headerLayout;
        this.timeText = timeText;
        this.startText = startText;
        this.endText = endText;
        this.statusText = statusText;
        this.countText = countText;
        this.rankText = rankText;
        this.priceText = priceText;
    }
}
