/*
 * Fills a channel adapter with the channels of one group and then posts a follow-up ViewPostTask
 * to the container. Focus is switched off and descendant focus is blocked before the list is
 * replaced. A non-empty list turns focus back on and posts action 3 for the container and adapter.
 * An empty list posts action 2 for the empty view and its label, but only when that view is on
 * screen.
 */
package app.live.controller;

import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.linklib.utils.Utils;

import tasks.ViewPostTask;

import app.live.adapter.ChanAdapter;
import app.live.chal.LiveHelper;

public final class ChalListLoader implements
        Runnable {
    public final TextView emptyLabel;
    public final LinearLayout emptyView, container;
    public final ChanAdapter adapter;
    public final int index;

    public ChalListLoader(LinearLayout container, int index, ChanAdapter adapter, LinearLayout emptyView, TextView emptyLabel) {
        this.container = container;
        this.index = index;
        this.adapter = adapter;
        this.emptyView = emptyView;
        this.emptyLabel = emptyLabel;
    }

    @Override
    public final void run() {
        Utils.changeViewFocus(container, false, false);
        container.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // index selects a group in LiveHelper.groups, and that group's name keys chalsByGroup; an
        // index out of range throws.
        adapter.setList(LiveHelper.chalsByGroup.get(LiveHelper.groups.get(index).name));
        if (adapter.getItemCount() == 0) {
            // No channels in this kind: show the empty view if it is on screen.
            if (emptyView.isShown()) {
                container.post(new ViewPostTask(emptyView, emptyLabel, 2));
            }
        } else {
            Utils.changeViewFocus(container, true, false);
            container.post(new ViewPostTask(container, adapter, 3));
        }
    }
}
