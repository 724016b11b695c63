/*
 * Callback receiving either a token or a failure message with its cause.
 */
package unnamed;

public interface TokenCallback {
    void onSuccess(String token);

    void onFailure(String message, Throwable error);
}
