package actions;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.models.playback.PlaybackPage;

/**
 * Posted after a D-pad move of the catch-up page: kind 2 selects the current channel in the channel
 * list; the others focus the selected day of the week strip.
 */
public final class KeyFocusAction implements Runnable {
    public final PlaybackPage.PlaybackKeyListener listener;
    public final int kind;

    public KeyFocusAction(PlaybackPage.PlaybackKeyListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        PlaybackPage page = listener.page;
        if (page == null) {
            return;
        }
        if (kind == 2) {
            PlaybackPage.getChalList(page).setSelection(PlaybackPage.getChalAdapter(page).selectedIndex);
            return;
        }
        RecyclerView week = PlaybackPage.getWeekRootView(page);
        week.setDescendantFocusability(ViewGroup.FOCUS_AFTER_DESCENDANTS);
        View day = week.getLayoutManager().findViewByPosition(Math.max(0, PlaybackPage.getWeekAdapter(page).selPosition));
        if (day != null) {
            day.requestFocus();
        }
    }
}
