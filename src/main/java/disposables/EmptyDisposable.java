package disposables;

import queues.QueueDisposable;

/**
 * Stateless constants: always empty, poll returns null, and offer throws.
 */
public enum EmptyDisposable implements QueueDisposable<Object> {
    INSTANCE,
    NEVER;

    @Override
    public void dispose() {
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
    public Object poll() {
        return null;
    }

    @Override
    public int a() {
        return 2;
    }

    @Override
    public void clear() {
    }
}
