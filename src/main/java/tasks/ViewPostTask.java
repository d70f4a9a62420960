package tasks;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.live.adapter.ChanAdapter;

/**
 * Work posted to a view of the live lists: action 2 shows the label (the empty-list text), 3 lets
 * the channel rows in the view take focus again and scrolls the adapter's selected row into view.
 */
public final class ViewPostTask implements Runnable {
    public final View view;
    public final Object target;
    public final int action;

    public ViewPostTask(View view, Object target, int action) {
        this.view = view;
        this.target = target;
        this.action = action;
    }

    @Override
    public void run() {
        if (action == 2) {
            ((TextView) target).setVisibility(View.VISIBLE);
        } else {
            ((ViewGroup) view).setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
            ChanAdapter adapter = (ChanAdapter) target;
            adapter.getRecyclerView().scrollToPosition(adapter.getSelectedPosition());
        }
    }
}
