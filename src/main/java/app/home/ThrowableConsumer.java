package app.home;

/**
 * Error consumer for play url loading; errors are ignored.
 */
public final class ThrowableConsumer implements io.reactivex.functions.Consumer {

    /**
     * A failed load changes nothing here; the success consumer never runs.
     */
    @Override
    public final void accept(Object throwable) {
    }
}
