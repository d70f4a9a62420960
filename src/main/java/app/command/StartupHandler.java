/*
 * Startup helper for the main activity used in two RxJava roles. As a Consumer, kind 0 forwards a
 * login result and any other kind runs a one-time voice setup. As a Function, it turns each
 * CmdDatas into an Observable driven by CommandHandler with the same activity.
 */
package app.command;

import android.content.Context;

import com.linklib.utils.AppAdapter;
import com.renbevia.MainActivity;
import com.voiceprj.datas.CmdDatas;

import dream.tube.R;

import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.Objects;

import io.reactivex.Observable;

import app.voice.SpeechManager;

public final class StartupHandler implements Consumer, Function {
    /**
     * Chooses the accept branch; it is not used by apply.
     */
    public final int kind;
    public final MainActivity activity;

    public StartupHandler(final MainActivity activity, final int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public void accept(final Object argument) {
        switch (this.kind) {
            case 0:
                MainActivity.handleLoginResult(this.activity, (Boolean) argument);
                return;
            default:
                final Context context = this.activity;
                // The string resource is used as the preference key that marks the first voice
                // setup as done.
                String voiceInitDataKey = context.getString(R.string.first_init_voice);
                AppAdapter appAdapter = AppAdapter.Ins();
                // The flag is saved before the SpeechManager is obtained, so this branch runs at
                // most once per stored preference.
                if (!appAdapter.getB(voiceInitDataKey)) {
                    appAdapter.saveB(voiceInitDataKey, true);
                    SpeechManager speechManager = SpeechManager.getInstance();
                    // The null check fails fast if getInstance returns null.
                    Objects.requireNonNull(speechManager);
                }
                return;
        }
    }

    @Override
    public Object apply(final Object datas) {
        // Throws NullPointerException if no activity was supplied.
        Objects.requireNonNull(this.activity);
        // The Observable does nothing until it is subscribed, at which point
        // CommandHandler.subscribe processes the command.
        return Observable.create(new CommandHandler(this.activity, (CmdDatas) datas));
    }
}
