/*
 * Holds final references to a live time-shift layout's views for a concrete binding to fill by
 * position: a loading indicator, channel-name, no-data and play-tip texts, a RecyclerView and a
 * TimeShiftView.
 */
package app.binding;

import android.view.View;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.models.live.views.TimeShiftView;
import com.wang.avi.AVLoadingIndicatorView;

public abstract class LiveTimeShiftBaseBinding extends ViewDataBinding
{
    public final TextView chanNameText;
    public final AVLoadingIndicatorView loadingIndicator;
    public final TextView noDataText;
    public final TextView playTipsText;
    public final RecyclerView timeRecyclerView;
    public final TimeShiftView timeShiftView;

    /**
     * Three TextView parameters are adjacent, so callers must keep the order chanNameText,
     * noDataText, playTipsText to avoid swapping texts.
     */
    public LiveTimeShiftBaseBinding(View root, AVLoadingIndicatorView loadingIndicator, TextView chanNameText, TextView noDataText, TextView playTipsText, RecyclerView timeRecyclerView, TimeShiftView timeShiftView) {
        super(null, root, 0);
        this.loadingIndicator = loadingIndicator;
        this.chanNameText = chanNameText;
        this.noDataText = noDataText;
        this.playTipsText = playTipsText;
        this.timeRecyclerView = timeRecyclerView;
        this.timeShiftView = timeShiftView;
    }
}
