/*
 * Callback pair that passes back a tag with either a result or an exception.
 */
package unnamed;

public interface ResultCallback30 {
    void onSuccess(Object tag, Object result);

    void onError(Object tag, Exception error);
}
