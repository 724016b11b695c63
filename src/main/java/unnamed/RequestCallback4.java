/*
 * Reports how a request ended: success with a typed result, an error with a message and exception,
 * or cancellation.
 */
package unnamed;

public interface RequestCallback4<T> {
    void onSuccess(T result);

    void onError(String errMsg, Exception e);

    void onCancel();
}
