package app.live.chal;

import android.content.Context;
import android.text.TextUtils;

import com.prinolix.helpers.KindHelper;

import config.AppConfig;
import live.channels.ChannelListParser;
import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Function;
import io.reactivex.internal.operators.observable.ObservableMap;

public final class ChalInitAction implements ObservableOnSubscribe, Function {
    public final int mode;
    public final Context context;

    public ChalInitAction(Context context, int mode) {
        this.mode = mode;
        this.context = context;
    }

    /**
     * Mode 1 wraps the value into a source that is mapped by a mode 2 action;
     * any other mode initializes the kind helper and passes the value on.
     */
    @Override
    public Object apply(Object input) {
        switch (mode) {
            default: {
                // Input must be a Boolean; any other type fails the cast before the kind helper is
                // initialized.
                Boolean loaded = (Boolean) input;
                KindHelper.Ins().init(context);
                return loaded;
            }
            case 1:
                // The wrapped action uses mode 2, which falls to the default branch, so the kind
                // helper is initialized when the value is mapped.
                return new ObservableMap<>(Observable.just((Boolean) input), new ChalInitAction(context, 2));
        }
    }

    // Parses the configured channel list once and emits whether any channel is available.
    @Override
    public void subscribe(ObservableEmitter emitter) {
        // A positive channel count from an earlier run skips parsing and reuses the shared lists.
        if (LiveHelper.channelTotal <= 0) {
            String chalDatas = AppConfig.get().getConfig("1-1-4");
            // Missing or empty config leaves the shared state untouched, so false is emitted.
            if (!TextUtils.isEmpty(chalDatas)) {
                ChannelListParser parser = new ChannelListParser();
                parser.parseChannels(chalDatas);
                LiveHelper.groups = parser.tabs;
                LiveHelper.chalsByGroup = parser.channelsByTab;
                LiveHelper.channelTotal = parser.channelCount;
                LiveHelper.tabTotal = parser.tabCount;
            }
        }

        if (!emitter.isDisposed()) {
            emitter.onNext(LiveHelper.channelTotal > 0);
            emitter.onComplete();
        }
    }
}
