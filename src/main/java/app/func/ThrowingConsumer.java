/*
 * Consumer callback that may throw InterruptedException, so lambdas that block can be passed
 * without wrapping the exception.
 */
package app.func;

@FunctionalInterface
public interface ThrowingConsumer<T> {

    void accept(T object) throws InterruptedException;
}
