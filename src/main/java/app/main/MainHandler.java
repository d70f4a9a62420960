/*
 * Sets up a Handler on the main looper whose callback takes messages with code 0, reads their
 * payload as a PendingTask and checks it while holding the shared lock. Messages with any other
 * code return false and are left to the Handler's default handling.
 */
package app.main;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.Objects;

public final class MainHandler {
    public static MainHandler instance;
    public final Object lock = new Object();

    public static final class PendingTask {
    }

    public MainHandler() {
        new Handler(Looper.getMainLooper(), new Handler.Callback() {
            @Override // android.os.Handler.Callback
            public final boolean handleMessage(Message message) {
                if (message.what != 0) {
                    return false;
                }
                MainHandler mainHandler = MainHandler.this;
                PendingTask pendingTask = (PendingTask) message.obj;
                synchronized (mainHandler.lock) {
                    // A message without a task is rejected.
                    if (pendingTask == null) {
                        // The NullPointerException from requireNonNull is thrown on the main
                        // thread and is not caught in this callback.
                        Objects.requireNonNull(pendingTask);
                        throw null;
                    }
                }
                return true;
            }
        });
    }
}
