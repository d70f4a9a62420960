/*
 * Static helpers manage a Disposable held in an AtomicReference, with DISPOSED as a terminal
 * marker. Once a reference holds DISPOSED, disposeAtomic leaves it unchanged, and replace and
 * setOnce dispose the incoming value instead of storing it. Protocol violations go to
 * RxJavaPlugins.onError instead of being thrown.
 */
package disposables;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import io.reactivex.disposables.Disposable;
import io.reactivex.exceptions.ProtocolViolationException;
import io.reactivex.plugins.RxJavaPlugins;

public enum DisposableHelper implements Disposable
{
    DISPOSED;

    public static boolean disposeAtomic(AtomicReference<Disposable> reference) {
        Disposable d = reference.get();
        DisposableHelper disposableHelper = DISPOSED;
        if (d != disposableHelper) {
            // getAndSet hands the old value to only one racing caller. With A stored and two
            // threads calling, one thread gets A, disposes it and returns true, while the other
            // gets DISPOSED and returns false. An old value of null still yields true.
            d = reference.getAndSet(disposableHelper);
            if (d != disposableHelper) {
                if (d != null) {
                    d.dispose();
                }
                return true;
            }
        }
        return false;
    }

    public static boolean dispose(AtomicReference<Disposable> reference) {
        return disposeAtomic(reference);
    }

    @Override
    public void dispose() {
    }

    @Override
    public boolean isDisposed() {
        return true;
    }

    public static boolean isDisposed(Disposable disposable) {
        return disposable == DISPOSED;
    }

    /**
     * Stores the new value without disposing the old one. The CAS loop retries if another thread
     * changes the reference between get and compareAndSet.
     */
    public static boolean replace(AtomicReference<Disposable> reference, Disposable disposable) {
        Disposable currentValue;
        do {
            currentValue = reference.get();
            if (currentValue == DISPOSED) {
                if (disposable != null) {
                    disposable.dispose();
                }
                return false;
            }
        } while (!reference.compareAndSet(currentValue, disposable));
        return true;
    }

    public static boolean setOnce(AtomicReference<Disposable> reference, Disposable disposable) {
        Objects.requireNonNull(disposable, "d is null");
        // Succeeds only if the slot still held null. Losing to a dispose is silent, but finding
        // any other value is reported.
        if (!reference.compareAndSet(null, disposable)) {
            disposable.dispose();
            if (reference.get() != DISPOSED) {
                RxJavaPlugins.onError(new ProtocolViolationException("Disposable already set"));
            }
            return false;
        }
        return true;
    }

    /**
     * Returns true only when the current value is null and the next value is not.
     */
    public static boolean validate(Disposable disposable, Disposable nextValue) {
        if (nextValue == null) {
            RxJavaPlugins.onError(new NullPointerException("next is null"));
            return false;
        }
        if (disposable != null) {
            nextValue.dispose();
            RxJavaPlugins.onError(new ProtocolViolationException("Disposable already set"));
            return false;
        }
        return true;
    }
}
