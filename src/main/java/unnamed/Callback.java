package unnamed;

/**
 * The outcome of a permission request: the permissions it concerns.
 */
public interface Callback<T> {
    void onResult(T result);
}
