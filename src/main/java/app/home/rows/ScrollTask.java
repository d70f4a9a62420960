/*
 * Runnable posted to a HorizontalGridView, with the mode choosing the action. Mode 0 finds the
 * ExKindPresenter holder at the position and posts a DelayedAction for it with code 4. Mode 1
 * scrolls to the position and posts a follow-up task in mode 2. Any other mode requests focus on
 * the VodPlayUrlPresenter card at that position. A lookup returns null while the position is not
 * laid out, and in that case nothing happens.
 */
package app.home.rows;

import androidx.leanback.widget.HorizontalGridView;
import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.Presenter;

import actions.DelayedAction;

public final class ScrollTask implements Runnable {
    public final int mode;
    public final HorizontalGridView gridView;
    public final int position;

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                HorizontalGridView gridView = this.gridView;
                // The cast assumes this row uses ExKindPresenter; a holder of another type throws
                // ClassCastException.
                ItemBridgeAdapter.ViewHolder itemHolder = (ItemBridgeAdapter.ViewHolder) gridView.findViewHolderForAdapterPosition(this.position);
                ExKindPresenter.KindViewHolder kindViewHolder = itemHolder == null ? null : (ExKindPresenter.KindViewHolder) itemHolder.getViewHolder();
                if (kindViewHolder != null) {
                    gridView.post(new DelayedAction(kindViewHolder, 4));
                    return;
                }
                return;
            }
            case 1: {
                HorizontalGridView gridView = this.gridView;
                int i = this.position;
                gridView.scrollToPosition(i);
                // Focus the item once the scroll has been laid out.
                gridView.post(new ScrollTask(gridView, i, 2));
                return;
            }
            default: {
                HorizontalGridView gridView = this.gridView;
                ItemBridgeAdapter.ViewHolder itemHolder = (ItemBridgeAdapter.ViewHolder) gridView.findViewHolderForAdapterPosition(this.position);
                if (itemHolder != null) {
                    // Here the holder must come from VodPlayUrlPresenter, or the cast fails.
                    Presenter.ViewHolder viewHolder = (VodPlayUrlPresenter.VodPlayUrlViewHolder) itemHolder.getViewHolder();
                    if (viewHolder != null) {
                        viewHolder.view.requestFocus();
                    }
                }
                return;
            }
        }
    }

    public ScrollTask(HorizontalGridView gridView, int position, int mode) {
        this.mode = mode;
        this.gridView = gridView;
        this.position = position;
    }

}
