package unnamed;

/**
 * Result callback; onKeyedResult also receives a string alongside the value. A listener
 * implements the one its caller reports through; the other does nothing.
 */
public interface ValueListener<T> {
    default void onKeyedResult(String str, T t) {
    }

    default void onResult(T t) {
    }
}
