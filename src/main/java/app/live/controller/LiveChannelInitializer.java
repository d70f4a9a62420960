/*
 * Provides three shared, stateless handlers whose state all lives in LiveHelper's static fields.
 * As a focus listener it records the focused kind and sends message 4 to LivePage.mHandler after
 * 60 ms. As an ObservableOnSubscribe it restores the saved kind and channel indexes and emits
 * TRUE, or emits FALSE when there are no channels. As a Consumer it ends the process.
 */
package app.live.controller;

import android.view.View;

import app.live.chal.LiveHelper;

import com.linklib.utils.AppAdapter;
import com.linklib.utils.Utils;
import com.models.live.LivePage;
import com.models.live.datas.Chal;
import com.renbevia.MainActivity;

import model.ChannelKind;
import listener.ItemFocusListener;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.util.List;

public final class LiveChannelInitializer implements ItemFocusListener,
        ObservableOnSubscribe, Consumer {
    public static final LiveChannelInitializer FOCUS_HANDLER = new LiveChannelInitializer();
    public static final LiveChannelInitializer SWITCH_HANDLER = new LiveChannelInitializer();
    public static final LiveChannelInitializer EXIT_HANDLER = new LiveChannelInitializer();

    @Override
    public final void onItemFocusChanged(View view, int position, boolean hasFocus) {
        // Only a gain of focus on a different kind sends the message. Refocusing the same kind
        // sends nothing, which keeps repeated focus events from resending message 4.
        if (hasFocus && position != LiveHelper.focusedKindIndex) {
            LiveHelper.focusedKindIndex = position;
            Utils.sendMsg(LivePage.mHandler, 4, 60L);
        }
    }

    @Override
    public final void subscribe(ObservableEmitter emitter) {
        // With no channels the emitter gets FALSE and then completes. Both calls are skipped when
        // the emitter is disposed.
        if (LiveHelper.channelTotal <= 0) {
            if (!emitter.isDisposed()) {
                emitter.onNext(Boolean.FALSE);
                emitter.onComplete();
            }
        } else {
            // Restore the saved kind and channel, falling back to the first kind.
            String kindName = AppAdapter.Ins().getStr("CUR-KIND");
            ChannelKind kind = new ChannelKind();
            kind.name = kindName;
            // The saved kind is matched by a ChannelKind that carries only its name, so it is
            // found only if ChannelKind.equals matches on that name; otherwise the index is -1.
            LiveHelper.kindIndex = LiveHelper.groups.indexOf(kind);
            List list = LiveHelper.chalsByGroup.get(kindName);
            // chalCount is assigned inside the condition, only once the index and list are valid.
            // For example, a saved kind with an empty list falls back to kind 0. The fallback
            // assumes groups is non-empty and that the first kind has a list.
            if (LiveHelper.kindIndex < 0 || list == null || (LiveHelper.chalCount = list.size()) <= 0) {
                LiveHelper.kindIndex = 0;
                ChannelKind firstKind = LiveHelper.groups.get(0);
                list = LiveHelper.chalsByGroup.get(firstKind.name);
                LiveHelper.chalCount = list.size();
            }
            Chal chal = new Chal();
            chal.name = AppAdapter.Ins().getStr("CUR-CHAL");
            // The saved channel is matched by name in the same way; a channel that is not found
            // falls back to index 0.
            if ((LiveHelper.chalIndex = list.indexOf(chal)) < 0) {
                LiveHelper.chalIndex = 0;
            }
            // Syncing focusedKindIndex means the first focus event on the restored kind does not
            // resend message 4.
            LiveHelper.focusedKindIndex = LiveHelper.kindIndex;
            if (!emitter.isDisposed()) {
                emitter.onNext(Boolean.TRUE);
                emitter.onComplete();
            }
        }
    }

    @Override
    public final void accept(Object result) {
        Boolean value = (Boolean) result;
        int status = MainActivity.status;
        // The process exits with status 0 whatever value was emitted.
        System.exit(0);
    }
}
