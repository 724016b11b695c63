/*
 * Receives either a typed result or an exception, each paired with a caller-chosen tag.
 */
package unnamed;

public interface ResultCallback28<T> {
    void onSuccess(Object tag, T result);

    void onError(Object tag, Exception e);
}
