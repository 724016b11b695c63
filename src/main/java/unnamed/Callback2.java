package unnamed;

/**
 * A result handed to the permission request engine's listeners.
 */
public interface Callback2<T> {
    void onResult(T result);
}
