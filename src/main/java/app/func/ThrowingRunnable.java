/*
 * Runnable variant whose run may throw InterruptedException, so callers handle the interruption
 * themselves.
 */
package app.func;

@FunctionalInterface
public interface ThrowingRunnable {

    void run() throws InterruptedException;
}
