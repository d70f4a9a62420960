package actions;

import com.models.playback.PlaybackPage;

/**
 * Posted by the catch-up page: kind 0 gives the windowed player the focus, 1 focuses the channel
 * list, 2 marks the first day of the week strip.
 */
public final class PageAction implements Runnable {
    public final PlaybackPage page;
    public final int kind;

    public PageAction(PlaybackPage page, int kind) {
        this.page = page;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 0) {
            PlaybackPage.showVideoPlayer(page);
        } else if (kind == 1) {
            PlaybackPage.focusChalList(page);
        } else {
            PlaybackPage.clearWeekSelection(page);
        }
    }
}
