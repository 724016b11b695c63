package unnamed;

/**
 * Returns a value of type T each time get is called, taking no arguments.
 */
public interface Supplier<T> {
    T get();
}
