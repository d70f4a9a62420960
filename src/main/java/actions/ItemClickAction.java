/*
 * Passes a click in either catch-up list to one of PlaybackPage's static handlers; the kind fixed
 * at construction decides which handler gets it.
 */
package actions;

import android.view.View;
import android.widget.AdapterView;

import com.models.playback.PlaybackPage;

/**
 * Clicks in the catch-up page's lists: kind 0 the channel list, 1 the programme list.
 */
public final class ItemClickAction implements AdapterView.OnItemClickListener {
    public final PlaybackPage page;
    public final int kind;

    public ItemClickAction(PlaybackPage page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Any kind other than 0 goes to the programme handler, which alone also receives the
        // clicked row view.
        if (kind == 0) {
            PlaybackPage.onChannelClicked(page, position);
        } else {
            PlaybackPage.onEpgClicked(page, view, position);
        }
    }
}
