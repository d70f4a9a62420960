/*
 * One listener class implements four callback interfaces, and the action code given at
 * construction picks which LivePage helper each callback forwards to. Focus changes always go to
 * onChalFocusChanged. Index changes select a kind for action 1 and play a review item otherwise.
 * Key events go to the kind handler for 2, the channel handler for 3, and the EPG handler
 * otherwise. For example, an action 2 instance handles keys as kind keys but treats an index
 * change as a review item.
 */
package app.live.controller;

import android.view.KeyEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import listener.ItemClickListener;
import listener.ItemKeyListener;

import com.models.live.LivePage;
import com.models.live.views.TimeShiftView;

import listener.ItemFocusListener;

public final class LiveEventDispatcher implements
        TimeShiftView.ProgChangeListener, ItemClickListener,
        ItemKeyListener, ItemFocusListener {
    public final int action;
    public final LivePage page;
    /** The time-shift list whose current entry the time bar moves. */
    public RecyclerView timeLine;

    public LiveEventDispatcher(LivePage page, int action) {
        this.action = action;
        this.page = page;
    }

    @Override
    public final void onItemFocusChanged(View view, int position, boolean hasFocus) {
        switch (action) {
            // Every action value takes this branch.
            default:
                LivePage.onChalFocusChanged(page, view, position, hasFocus);
                break;
        }
    }

    @Override
    public final void dispatchIndexChanged(View view, int index) {
        switch (action) {
            case 1:
                LivePage.selectKind(page, index);
                break;
            default:
                // Every action except 1 ends up here, including 2 and 3.
                LivePage.playReviewItem(page, index);
                break;
        }
    }

    @Override
    public final void dispatchKeyEvent(View view, int holderIndex, KeyEvent event, int keyCode) {
        switch (action) {
            case 2:
                LivePage.handleKindKey(page, keyCode, holderIndex);
                break;
            case 3:
                LivePage.handleChalKey(page, keyCode, holderIndex);
                break;
            default:
                LivePage.handleEpgKey(page, keyCode, holderIndex);
                break;
        }
    }
}
