package config;

import android.content.Context;
import android.content.pm.PackageInfo;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * Time sync at start: waits until the device clock has been set (a TV box often starts at a
 * default date until network time arrives), since sign-in expiry and EPG days are read from it.
 * The clock counts as set once it is past the app's own install or update time. Emits TRUE.
 */
public final class TimeSource implements ObservableOnSubscribe<Boolean> {
    public final Context context;

    public TimeSource(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
        PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
        long floor = Math.max(info.firstInstallTime, info.lastUpdateTime);
        while (System.currentTimeMillis() < floor && !emitter.isDisposed()) {
            Thread.sleep(1000L);
        }
        emitter.onNext(Boolean.TRUE);
        emitter.onComplete();
    }
}
