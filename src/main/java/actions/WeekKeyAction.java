package actions;

import com.models.playback.PlaybackPage;

/**
 * Posted when focus leaves the week strip: kind 0 selects the current channel in the channel list,
 * 1 the playing programme in the programme list.
 */
public final class WeekKeyAction implements Runnable {
    public final PlaybackPage.AdapterItemListener listener;
    public final int kind;

    public WeekKeyAction(PlaybackPage.AdapterItemListener listener, int kind) {
        this.listener = listener;
        this.kind = kind;
    }

    @Override
    public void run() {
        PlaybackPage page = listener.page;
        if (page == null) {
            return;
        }
        if (kind == 0) {
            PlaybackPage.getChalList(page).setSelection(PlaybackPage.getChalAdapter(page).selectedIndex);
        } else {
            PlaybackPage.getEpgList(page).setSelection(PlaybackPage.getEpgAdapter(page).playPosition);
        }
    }
}
