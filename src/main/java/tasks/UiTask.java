/*
 * Runnable that puts a SparseArray of programme items into the catch-up page's EPG adapter,
 * redraws the list, raises the page's updateEpg flag and hides its loading view.
 */
package tasks;

import android.util.SparseArray;
import android.view.View;

import com.models.playback.PlaybackPage;

import app.playback.EpgAdapter;
import model.EpgItem;

/**
 * Shows a loaded EPG day in the catch-up page's programme list (kind 5) and hides its loading
 * spinner.
 */
public final class UiTask implements Runnable {
    public final PlaybackPage.EpgListener listener;
    public final SparseArray<EpgItem> items;

    public UiTask(PlaybackPage.EpgListener listener, SparseArray<EpgItem> items, int kind) {
        this.listener = listener;
        this.items = items;
    }

    @Override
    public void run() {
        PlaybackPage page = listener.page;
        // With no page left on the listener, nothing is touched.
        if (page == null) {
            return;
        }
        EpgAdapter adapter = PlaybackPage.getEpgAdapter(page);
        adapter.programs = items;
        adapter.notifyDataSetChanged();
        page.updateEpg = true;
        PlaybackPage.getLoading(page).setVisibility(View.GONE);
    }
}
