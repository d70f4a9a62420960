/*
 * Acts on the EPG and time lists of the holder's page. Action 0 rebinds the first attached EPG row
 * with adapter item 0, action 1 moves the time list to its last item with the flag set to false,
 * and every other action moves it to currentIndex with the flag set to true.
 */
package app.live.controller;

import android.view.View;

import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.models.live.LivePage;

public final class LiveEpgScroller implements
        Runnable {
    public final int action;
    public final LivePage.LivePageHolder holder;

    public LiveEpgScroller(LivePage.LivePageHolder holder, int action) {
        this.action = action;
        this.holder = holder;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                View view = LivePage.getListLayoutBinding(holder.page).epgList.getChildAt(0);
                if (view != null) {
                    // The row view's tag holds its BaseViewHolder. convert pairs the first
                    // attached child with item 0, and any exception during this rebinding is
                    // swallowed.
                    BaseViewHolder vh = (BaseViewHolder) view.getTag();
                    if (vh != null) {
                        try {
                            LivePage.getFoldEpgAdapter(holder.page).convert(vh, LivePage.getFoldEpgAdapter(holder.page).getItem(0));
                        } catch (Exception e) {}
                    }
                }
                break;
            case 1:
                // With an empty time list the target index is -1.
                LivePage.getTimeAdapter(holder.page).scrollTo(LivePage.getTimeAdapter(holder.page).getItemCount() - 1, false);
                break;
            default:
                LivePage.getTimeAdapter(holder.page).scrollTo(LivePage.getTimeAdapter(holder.page).currentIndex, true);
                break;
        }
    }
}
