/*
 * Runs one voice command against a LivePage when subscribed and then completes without emitting
 * any list. The first argument picks the command, and SWITCH passes the second argument to
 * startNumPlayTask.
 */
package app.live.controller;

import android.view.KeyEvent;

import com.models.live.LivePage;
import com.models.live.datas.Chal;
import com.voiceprj.datas.CmdDatas;

import java.util.ArrayList;
import java.util.Objects;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

public final class LiveCommandSubscriber implements ObservableOnSubscribe<ArrayList<Chal>> {
    public final LivePage page;
    public final CmdDatas cmd;

    public LiveCommandSubscriber(LivePage page, CmdDatas cmd) {
        this.page = page;
        this.cmd = cmd;
    }

    @Override
    public final void subscribe(ObservableEmitter<ArrayList<Chal>> emitter)  {
        // Voice commands: DOWN and UP move through the channel list, SWITCH plays a channel number.
        switch (Objects.requireNonNull(cmd.args[0])) {
            case "DOWN":
                // "DOWN" is delivered as a DPAD_UP press and release with null events, and "UP"
                // below as DPAD_DOWN.
                page.onKeyDown(KeyEvent.KEYCODE_DPAD_UP, null);
                page.onKeyUp(KeyEvent.KEYCODE_DPAD_UP, null);
                break;
            case "UP":
                page.onKeyDown(KeyEvent.KEYCODE_DPAD_DOWN, null);
                page.onKeyUp(KeyEvent.KEYCODE_DPAD_DOWN, null);
                break;
            case "SWITCH":
                page.startNumPlayTask(cmd.args[1]);
                break;
        }
        if (!emitter.isDisposed()) {
            emitter.onComplete();
        }
    }
}
