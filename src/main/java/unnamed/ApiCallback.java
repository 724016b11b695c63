package unnamed;

/**
 * The result of an asynchronous step of an MSI API: its data, or a failure code and message.
 */
public interface ApiCallback<T> {
    void onSuccess(T data);

    void onFail(int code, String message);
}
