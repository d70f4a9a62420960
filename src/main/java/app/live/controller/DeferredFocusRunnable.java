package app.live.controller;

import android.view.View;

import androidx.leanback.widget.g0_2;
import androidx.leanback.widget.s_2;
import androidx.recyclerview.widget.RecyclerView;

import com.linklib.utils.Utils;

import app.home.KindListConsumer;
import app.home.MovieDetailsPage;
import app.live.adapter.ChalListAdapter;

import java.util.Objects;

/**
 * The type of target depends on action: 0 a View, 1 a ChalListAdapter, 2 a PlayHandler, anything
 * else a KindListConsumer. A mismatch throws ClassCastException.
 */
public final class DeferredFocusRunnable implements Runnable {
    public final int action;
    public final Object target;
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
                ChalListAdapter adapter = (ChalListAdapter) this.target;
                int index = value;
                RecyclerView.ViewHolder holder;
                // The holder is null when the adapter is detached or row value is not laid out. In
                // that case focus is left unchanged.
                if (adapter.recyclerView == null) {
                    holder = null;
                } else {
                    holder = (ChalListAdapter.ChalItemHolder) adapter.recyclerView.findViewHolderForAdapterPosition(index);
                }
                if (holder != null) {
                    Utils.changeViewFocus(holder.itemView, true, true);
                }
                break;
            case 2:
                MovieDetailsPage.PlayHandler playHandler = (MovieDetailsPage.PlayHandler) target;
                // A value of 1 focuses the pause button. Any other value focuses the seek bar.
                if (1 == value) {
                    playHandler.page.pauseButton.requestFocus();
                } else {
                    playHandler.page.seekBar.requestFocus();
                }
                break;
            default:
                KindListConsumer consumer = (KindListConsumer) target;
                s_2.c_2 vh = (s_2.c_2) consumer.presenter.infoButton.findViewHolderForAdapterPosition(value);
                Objects.toString(vh);
                // audioGrid is only replaced when both the outer and the inner holder exist.
                if (vh != null) {
                    g0_2.a_2 subVh = vh.b;
                    Objects.toString(subVh);
                    if (subVh != null) {
                        consumer.presenter.audioGrid = subVh.a;
                    }
                }
                break;
        }
    }
}
