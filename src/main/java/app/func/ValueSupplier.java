/*
 * Functional supplier of a value of type T, with no checked exceptions on get.
 */
package app.func;

@FunctionalInterface
public interface ValueSupplier<T> {

    T get();
}
