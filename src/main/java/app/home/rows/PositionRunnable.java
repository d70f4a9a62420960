/*
 * Posted onto a RecyclerView, this runnable looks up the view holder at a stored adapter position.
 * If one is attached, it posts a DelayedAction carrying the presenter holder wrapped inside it.
 * The mode decides which presenter holder type the lookup expects, and nothing happens when no
 * holder exists at that position.
 */
package app.home.rows;

import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.recyclerview.widget.RecyclerView;

import actions.DelayedAction;

public final class PositionRunnable implements Runnable{
    public final RecyclerView recyclerView;
    public final int position;
    public final int mode;
    public PositionRunnable(RecyclerView recyclerView, int position, int mode){
        this.mode = mode; this.recyclerView = recyclerView; this.position = position;
    }

    @Override
    public final void run() {
        // mode 0 handles a paging item, any other mode a speed grid item
        switch (mode){
            case 0: {
                // findViewHolderForAdapterPosition returns null when that item has no laid-out
                // view, for example before a scroll has settled, and the action is then skipped.
                RecyclerView.ViewHolder foundHolder = recyclerView.findViewHolderForAdapterPosition(position);
                if (foundHolder != null) {
                    // These casts require ItemBridgeAdapter holders that carry the
                    // matching presenter holder; otherwise run throws ClassCastException.
                    ItemBridgeAdapter.ViewHolder bridgeHolder = (ItemBridgeAdapter.ViewHolder) foundHolder;
                    PagingPresenter.PagingViewHolder pagingHolder = (PagingPresenter.PagingViewHolder) bridgeHolder.getViewHolder();
                    // The DelayedAction is posted again, not run inline, so it runs on a later
                    // pass of the message queue than this lookup.
                    recyclerView.post(new DelayedAction(pagingHolder, 5));
                }
                return;
            }
            default:{
                RecyclerView.ViewHolder foundHolder = recyclerView.findViewHolderForAdapterPosition(position);
                if (foundHolder != null) {
                    ItemBridgeAdapter.ViewHolder bridgeHolder = (ItemBridgeAdapter.ViewHolder) foundHolder;
                    // Same lookup as mode 0, but the wrapped holder must come from
                    // SpeedGridPresenter.
                    SpeedGridPresenter.SpeedGridViewHolder speedHolder = (SpeedGridPresenter.SpeedGridViewHolder) bridgeHolder.getViewHolder();
                    recyclerView.post(new DelayedAction(speedHolder, 6));
                }
                return;
            }
        }
    }
}
