package manager;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.linklib.data.UsrInfo;
import com.linklib.interfaces.OnActListener;

import java.io.File;
import java.util.ArrayList;

/**
 * Account events of the app: keeps the listeners and tells them, on the main thread, of sign-in
 * success or failure, a new token, data loaded, payments (a recharge) and a downloaded update.
 * Registered on the application, it signs in again when an activity comes back while the token has
 * run out.
 */
public abstract class ActManager {

    public boolean initialized;
    public Context appContext;
    public final ArrayList<OnActListener> actListeners = new ArrayList<>();
    public int actListenerCount;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public final Application.ActivityLifecycleCallbacks lifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityResumed(Activity activity) {
            UsrInfo usr = UsrInfo.Ins();
            if (usr.isLoginOK() && usr.tokenExpired()) {
                startLogin(true, false);
            }
        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
        }
    };

    /** Signs the device in; see AppConfig. */
    public abstract void startLogin(boolean force, boolean register);

    public synchronized void addActListener(OnActListener listener) {
        if (listener != null && !actListeners.contains(listener)) {
            actListeners.add(listener);
            actListenerCount = actListeners.size();
        }
    }

    public synchronized void delActListener(OnActListener listener) {
        actListeners.remove(listener);
        actListenerCount = actListeners.size();
    }

    /** Event ids for dispatch. */
    public static final int SUCCESS = 0, FAILED = 1, TOKEN = 2, DATA_OVER = 3, PAY_OK = 4, PAY_FAILED = 5, UPDATE = 6;

    public void dispatch(final int event, final String content) {
        dispatch(event, content, null);
    }

    /** Tells every listener of the event on the main thread; file is an update's APK. */
    public void dispatch(final int event, final String content, final File file) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                ArrayList<OnActListener> list;
                synchronized (ActManager.this) {
                    list = new ArrayList<>(actListeners);
                }
                for (OnActListener l : list) {
                    switch (event) {
                        case SUCCESS: l.onSuccess(); break;
                        case FAILED: l.onFailed(); break;
                        case TOKEN: l.onToken(); break;
                        case DATA_OVER: l.onGetDataOver(); break;
                        case UPDATE: l.onUpdate(file, content); break;
                        default: l.onPay(event == PAY_OK, content); break;
                    }
                }
            }
        });
    }
}
