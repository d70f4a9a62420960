/*
 * One class plays three RxJava roles for LoginFragment. As a source it emits an account string
 * built from the Ethernet MAC. As a consumer, kind picks what accept does: 1 sets the account
 * text, 3 switches fragment, 4 acts on the launching intent, 5 shows a login error or restarts
 * login, and any other kind opens a movie detail page. As a function it picks the home fragment
 * from the configured view mode. Case 4 creates a kind-6 handler so that play requests reach the
 * default branch on the main thread.
 */
package app.home;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import app.live.chal.ChalInitAction;
import app.live.chal.ChalSearch;

import actions.DelayedAction;

import com.linklib.data.UsrInfo;
import com.linklib.utils.AppAdapter;
import com.linklib.utils.NetType;
import com.models.vod.base.BaseActivity;
import com.utils.AppMain;
import com.prinolix.db.datas.VodMovie;
import com.voiceprj.datas.CmdDatas;

import config.AppConfig;

import dream.tube.R;

import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.internal.observers.LambdaObserver;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.schedulers.Schedulers;

import base.BaseFragment;

public final class HomeActionHandler implements ObservableOnSubscribe, Consumer, Function {
    /**
     * Chooses the accept branch only; subscribe and apply do not read it.
     */
    public final int kind;
    public final @NonNull LoginFragment host;

    public HomeActionHandler(@NonNull LoginFragment owner,
                             int kind) {
        this.kind = kind;
        this.host = owner;
    }

    @Override
    public final void subscribe(@NonNull ObservableEmitter emitter) {
        ObservableEmitter createEmitter = emitter;
        if (createEmitter.isDisposed()) {
            return;
        }
        // Without an account shown yet, fall back to the Ethernet MAC
        if (host.accountText.length() <= 0) {
            // The MAC is lowercased and its colons removed, so 0A:1B:... becomes 0a1b... before
            // formatting.
            createEmitter.onNext(host.getString(R.string.login_mac_fmt,
                    NetType.ETH.getMac(host.hostContext()).toLowerCase().replaceAll(":", "")));
        }
        // Completes whether or not a string was emitted.
        createEmitter.onComplete();
    }

    /**
     * May block the calling thread in case 4 while it waits for the channel search.
     */
    @Override
    public final void accept(Object o) throws InterruptedException {
        final int op = this.kind;
        switch (op) {
            case 1:
                host.accountText.setText(((String) o));
                return;
            case 3: {
                final BaseFragment page = (BaseFragment) o;
                ((BaseActivity) host.hostActivity()).changeFragmentAnim(page);
            }
            return;
            case 4: {
                final Intent intent = ((BaseActivity) host.hostActivity()).getIntent();
                final String dataType = intent.getStringExtra("extra.action.op.data.type");
                if (TextUtils.isEmpty(dataType)) {
                    return;
                }
                if ("extra.action.op.data.type.play".equals(dataType)) {
                    // A missing id becomes -1.
                    final Observable vodIdSource = Observable.just(intent.getIntExtra("extra.action.op.data", -1));
                    final Observable vodIdOnMain = vodIdSource.observeOn(AndroidSchedulers.mainThread());
                    // The id goes to a new kind-6 handler whose accept runs on the main thread.
                    vodIdOnMain.subscribe(new LambdaObserver<>(new HomeActionHandler
                            (host, 6), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()));
                    return;
                }
                final CmdDatas data = intent.getParcelableExtra("extra.action.op.data");
                if (null == data) {
                    return;
                }
                // Only commands of type 1 with at least one argument search channels, and args[0]
                // is the search term.
                if (1 == data.type && null != data.args
                        && data.args.length > 0) {
                    // Parse the channel list (the live page may not have run yet), search channels
                    // in the background and wait for the result
                    LinkedBlockingQueue queue = new LinkedBlockingQueue<>(1);
                    ChalSearch chal = new ChalSearch(data.args[0]);
                    // ignoreElements drops ChalInitAction's items, so ChalSearch starts only after
                    // initialisation completes; both run on the single-thread scheduler.
                    Observable channelSearch = new ObservableCreate<>(new ChalInitAction(host.hostContext(), 0)).ignoreElements()
                            .andThen(new ObservableCreate<>(chal)).subscribeOn(Schedulers.single());
                    // TaskDispatcher kind 0 puts each emitted list into the one-slot queue.
                    channelSearch.subscribe(new LambdaObserver<>(new TaskDispatcher
                            (queue, 0), Functions.ON_ERROR_MISSING, Functions.EMPTY_ACTION, Functions.emptyConsumer()));
                    // Blocks until the search result has been put into the queue.
                    ArrayList movies = (ArrayList) queue.take();
                    // A non-empty result is broadcast as a live action; an empty one falls through
                    // to the speech-result broadcast below.
                    if (!movies.isEmpty()) {
                        Context ctx = AppMain.ctx();
                        if (null != ctx && !TextUtils.isEmpty("action.op.live")) {
                            Intent liveIntent = new Intent("action.op.live");
                            liveIntent.putParcelableArrayListExtra("extra.action.op.data", movies);
                            ctx.sendBroadcast(liveIntent);
                        }
                        return;
                    }
                }
                // Reached for other command types, for missing arguments and for empty channel
                // results, all sent with the original CmdDatas.
                Context ctx = host.hostContext();
                if (null != ctx && !TextUtils.isEmpty("action.op.handle.speech.result")) {
                    Intent speechIntent = new Intent("action.op.handle.speech.result");
                    speechIntent.putExtra("extra.action.op.data", data);
                    ctx.sendBroadcast(speechIntent);
                }
                return;
            }
            case 5: {
                int defaultValue = LoginFragment.DEFAULT_VALUE;
                UsrInfo ins = UsrInfo.Ins();
                // An info error with auto-registration support restarts login instead of showing
                // the error layout.
                if (ins.isInfoErr() && UsrInfo.Ins().isSupportAutoReg(host.hostContext())) {
                    AppConfig.instance().startLogin(false, true);
                } else {
                    host.loadingView.stop();
                    host.loadingLayout.setVisibility(View.GONE);
                    host.errorLayout.setVisibility(View.VISIBLE);
                    // An expiry error keeps the expiry tip and input visible and labels the button
                    // Submit; other errors hide them.
                    if (ins.isExpireErr()) {
                        host.submitButton.setText(R.string.submit);
                    } else {
                        host.expireTipView.setVisibility(View.GONE);
                        host.expireInputView.setVisibility(View.GONE);
                    }
                    host.errorText.setText(host.getString(R.string.login_err_fmt,
                            ins.getSerResponseMsg(),
                            Integer.valueOf(ins.getSerResponseCode())));
                    host.submitButton.post(new DelayedAction(host, 8));
                }
                return;
            }
            // Any other kind, including 6, uses the value as a vod id and opens MovieDetailsPage only
            // for ids above 0, so the -1 default is ignored.
            default: {
                final Integer vodId = (Integer) o;
                if (vodId > 0) {
                    final VodMovie movie = new VodMovie();
                    movie.setVodId(vodId);
                    ((BaseActivity) host.hostActivity()).changeFragmentAnim(new MovieDetailsPage(movie));
                }
            }
        }
    }

    @Override
    public final @NonNull Object apply(@NonNull Object obj) {
        Object ret;
        // apply ignores its input; mode 2 gives HomeFragment and any other value gives
        // HomeExFragment.
        final int mode = AppAdapter.Ins().getInt
                (host.getString(R.string.module_view_mode));
        ret = 2 == mode ? new HomeFragment() : new HomeExFragment();
        return ret;
    }
}
