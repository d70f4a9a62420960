/*
 * Runs one LivePage helper, chosen by the action code fixed at construction, against the page.
 * Codes 0 to 5 each map to one helper, and every other code focuses the EPG list.
 */
package app.live.controller;

import com.linklib.utils.Utils;
import com.models.live.LivePage;

public final class LiveActionRunnable implements Runnable {
    public final int action;
    public final LivePage page;

    public LiveActionRunnable(LivePage page, int action) {
        this.action = action;
        this.page = page;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                LivePage.showListFocus(page);
                break;
            case 1:
                LivePage.refreshFirstEpgHolder(page);
                break;
            case 2:
                // Unlike the other cases, this one focuses the menu focus view directly instead of
                // calling a LivePage helper.
                Utils.changeViewFocus(page.menuLayoutBinding.menuFocusView, true, true);
                break;
            case 3:
                LivePage.resetChalFocus(page);
                break;
            case 4:
                LivePage.refreshChalSelection(page);
                break;
            case 5:
                LivePage.refreshKindSelection(page);
                break;
            default:
                LivePage.focusEpgList(page);
                break;
        }
    }
}
