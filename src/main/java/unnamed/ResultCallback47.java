package unnamed;

/**
 * Receives either a result of type T, or an int and a message on failure.
 */
public interface ResultCallback47<T> {
    void onFailure(int i, String str);

    void onSuccess(T t);
}
