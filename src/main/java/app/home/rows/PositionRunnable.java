package app.home.rows;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Objects;

import actions.DelayedAction;

/**
 * Looks up the holder at position and posts a DelayedAction for it; the existing comment in run
 * gives the mode split.
 */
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
                // This is null when the item is not laid out, and then nothing is posted.
                RecyclerView.ViewHolder find = recyclerView.findViewHolderForAdapterPosition(position);
                Objects.toString(find);
                if (find != null) {
                    // These casts require ItemBridgeAdapter holders that carry the
                    // matching presenter holder; otherwise run throws ClassCastException.
                    androidx.leanback.widget.ItemBridgeAdapter.ViewHolder find3 = (androidx.leanback.widget.ItemBridgeAdapter.ViewHolder) find;
                    PagingPresenter.PagingViewHolder find2 = (PagingPresenter.PagingViewHolder) find3.getViewHolder();
                    Objects.toString(find2);
                    // Posting again defers the action to a later message instead of running it
                    // inside this one.
                    recyclerView.post(new DelayedAction(find2, 5));
                }
                return;
            }
            default:{
                RecyclerView.ViewHolder find = recyclerView.findViewHolderForAdapterPosition(position);
                Objects.toString(find);
                if (find != null) {
                    androidx.leanback.widget.ItemBridgeAdapter.ViewHolder find3 = (androidx.leanback.widget.ItemBridgeAdapter.ViewHolder) find;
                    SpeedGridPresenter.SpeedGridViewHolder find2 = (SpeedGridPresenter.SpeedGridViewHolder) find3.getViewHolder();
                    Objects.toString(find2);
                    recyclerView.post(new DelayedAction(find2, 6));
                }
                return;
            }
        }
    }
}
