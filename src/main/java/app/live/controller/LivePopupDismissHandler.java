/*
 * Sends a message to LivePage.mHandler when a popup is dismissed. The three shared instances
 * differ only by type: types 0 and 1 both send message 3, and every other type sends message 7.
 */
package app.live.controller;

import android.widget.PopupWindow;

import com.linklib.utils.Utils;
import com.models.live.LivePage;

public final class LivePopupDismissHandler implements
        PopupWindow.OnDismissListener {
    public static final LivePopupDismissHandler DISMISS_HIDE_LIST = new LivePopupDismissHandler(0);
    public static final LivePopupDismissHandler DISMISS_HIDE_PLAYER = new LivePopupDismissHandler(1);
    public static final LivePopupDismissHandler DISMISS_SHOW_MENU = new LivePopupDismissHandler(2);

    /**
     * Only 0 and 1 are told apart; any other value behaves like 2.
     */
    public final int type;

    public LivePopupDismissHandler(int type) {
        this.type = type;
    }

    @Override
    public final void onDismiss() {
        switch (type) {
            case 0:
                Utils.sendMsg(LivePage.mHandler, 3);
                break;
            case 1:
                Utils.sendMsg(LivePage.mHandler, 3);
                break;
            default:
                Utils.sendMsg(LivePage.mHandler, 7);
                break;
        }
    }
}
