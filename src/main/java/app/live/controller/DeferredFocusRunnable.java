/*
 * Runs one deferred UI step, picked by action, on the target. Action 0 sets visibility, 1 focuses
 * an adapter row, 2 focuses a player control, and every other value records the focused view of
 * the second kind list. The row cases do nothing when no view holder exists yet for the position.
 */
package app.live.controller;

import android.view.View;

import androidx.leanback.widget.ItemBridgeAdapter;
import androidx.leanback.widget.Presenter;
import androidx.recyclerview.widget.RecyclerView;

import com.linklib.utils.Utils;

import app.home.KindListConsumer;
import app.home.MovieDetailsPage;
import app.live.adapter.ChanAdapter;

/**
 * The type of target depends on action: 0 a View, 1 a ChanAdapter, 2 a PlayHandler, anything
 * else a KindListConsumer. A mismatch throws ClassCastException.
 */
public final class DeferredFocusRunnable implements Runnable {
    public final int action;
    public final Object target;
    /**
     * Its meaning depends on action: a visibility constant, an adapter position, or 1 to pick the
     * pause button.
     */
    public final int value;

    public DeferredFocusRunnable(Object target, int value, int action) {
        this.action = action;
        this.target = target;
        this.value = value;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                ((View) target).setVisibility(value);
                break;
            case 1:
                ChanAdapter adapter = (ChanAdapter) this.target;
                RecyclerView.ViewHolder holder;
                // getRecyclerViewOrNull is checked first so getRecyclerView is only called once a
                // RecyclerView is attached.
                if (adapter.getRecyclerViewOrNull() == null) {
                    holder = null;
                } else {
                    // findViewHolderForAdapterPosition returns null for a row that is not laid
                    // out, which leaves focus unchanged.
                    holder = adapter.getRecyclerView().findViewHolderForAdapterPosition(value);
                }
                if (holder != null) {
                    Utils.changeViewFocus(holder.itemView, true, true);
                }
                break;
            case 2:
                MovieDetailsPage.PlayHandler playHandler = (MovieDetailsPage.PlayHandler) target;
                // A value of 1 focuses the pause button; any other value, 0 included, focuses the
                // seek bar.
                if (1 == value) {
                    playHandler.page.pauseButton.requestFocus();
                } else {
                    playHandler.page.seekBar.requestFocus();
                }
                break;
            default:
                KindListConsumer consumer = (KindListConsumer) target;
                // value is an adapter position in secondKindList, and the holder found there must
                // be an ItemBridgeAdapter.ViewHolder.
                ItemBridgeAdapter.ViewHolder vh = (ItemBridgeAdapter.ViewHolder) consumer.presenter.secondKindList.findViewHolderForAdapterPosition(value);
                // focusedItemView is only replaced when both the outer and the inner holder exist.
                if (vh != null) {
                    Presenter.ViewHolder subVh = vh.getViewHolder();
                    if (subVh != null) {
                        consumer.presenter.focusedItemView = subVh.view;
                    }
                }
                break;
        }
    }
}
