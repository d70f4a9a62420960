/*
 * Shared no-op disposables that double as an always-empty fusable queue: INSTANCE reports itself
 * disposed, NEVER does not, and poll always yields null.
 */
package disposables;

import io.reactivex.internal.fuseable.QueueDisposable;

public enum EmptyDisposable implements QueueDisposable<Object> {
    INSTANCE,
    NEVER;

    @Override
    public void dispose() {
    }

    @Override
    public boolean isDisposed() {
        return this == INSTANCE;
    }

    @Override
    public boolean isEmpty() {
        return true;
    }

    @Override
    public boolean offer(Object obj) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public boolean offer(Object v1, Object v2) {
        throw new UnsupportedOperationException("Should not be called!");
    }

    @Override
    public Object poll() {
        return null;
    }

    @Override
    public int requestFusion(int mode) {
        // 2 is the ASYNC fusion mode in RxJava's QueueFuseable constants.
        return 2;
    }

    @Override
    public void clear() {
    }
}
