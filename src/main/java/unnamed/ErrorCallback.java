/*
 * Callback receiving an error message together with its throwable.
 */
package unnamed;

public interface ErrorCallback {
    void onError(String msg, Throwable throwable);
}
