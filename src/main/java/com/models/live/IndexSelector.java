/*
 * A consumer that takes a channel index and makes it both the current and the focused channel. It
 * resets the kind index to 0, takes the channel count from the first group, records the previous
 * and current kind names, and then posts messages 6 and 16 to the live page's handler.
 */
package com.models.live;

import com.linklib.utils.AppAdapter;
import com.linklib.utils.Utils;

import app.func.ThrowingConsumer;

import app.live.chal.LiveHelper;

public final class IndexSelector implements ThrowingConsumer {
    public IndexSelector() {}

    @Override
    public final void accept(Object value) {
        // The value must be an Integer: another type throws ClassCastException, and null throws on
        // unboxing.
        final int index = (Integer) value;
        LiveHelper.chalIndex = index;
        LiveHelper.focusedChalIndex = index;
        LiveHelper.kindIndex = 0;
        LiveHelper.focusedKindIndex = 0;
        int count = LiveHelper.chalsByGroup
                .get(LiveHelper.groups.get(0).name).size();
        LiveHelper.chalCount = count;

        final AppAdapter adapter = AppAdapter.Ins();
        // CUR-KIND is copied to PREV-KIND before it is overwritten; swapping these two lines would
        // lose the previous kind.
        adapter.saveStr("PREV-KIND", adapter.getStr("CUR-KIND"));
        adapter.saveStr("CUR-KIND", LiveHelper.groups.get(LiveHelper.kindIndex).name);

        Utils.sendMsg(LivePage.mHandler, 6);
        Utils.sendMsg(LivePage.mHandler, 16);
    }
}
