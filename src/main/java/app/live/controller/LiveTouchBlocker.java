/*
 * Sends message 7 to LivePage.mHandler on every touch event and returns true, consuming the event
 * so the view does not handle it.
 */
package app.live.controller;

import android.view.MotionEvent;
import android.view.View;

import com.linklib.utils.Utils;
import com.models.live.LivePage;

public final class LiveTouchBlocker implements
        View.OnTouchListener {
    public static final LiveTouchBlocker TOUCH_BLOCKER = new LiveTouchBlocker();

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        Utils.sendMsg(LivePage.mHandler, 7);
        return true;
    }
}
