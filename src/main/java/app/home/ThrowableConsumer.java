package app.home;

/**
 * Error consumer for play url loading; errors are ignored.
 */
public final class ThrowableConsumer implements u7.c_2 {

    /**
     * A failed load changes nothing here; the success consumer never runs.
     */
    @Override
    public final void accept(Object throwable) {
    }
}
