/*
 * Single-method supplier that returns a value of type T on each get call.
 */
package unnamed;

public interface ValueSupplier<T> {
    T get();
}
