package unnamed;

/**
 * Result callback; onKeyedResult also receives a string alongside the value.
 */
public interface ValueListener<T> {
    void onKeyedResult(String str, T t);

    void onResult(T t);
}
