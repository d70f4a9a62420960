/*
 * Generic interface with three type parameters and no methods, so it adds no behavior of its own.
 */
package app.func;

public interface TriFunction<T1, T2, R> {
}
