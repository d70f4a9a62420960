package app.home;

import io.reactivex.functions.Consumer;

/**
 * Error consumer for play url loading; errors are ignored.
 */
public final class ThrowableConsumer implements Consumer {

    /**
     * A failed load changes nothing here; the success consumer never runs.
     */
    @Override
    public final void accept(Object throwable) {
    }
}
