/*
 * Callback pair reporting that a load succeeded, or failed with a code, message and type.
 */
package unnamed;

public interface LoadResultListener {
    void onError(int errorCode, String msg, int type);

    void onSuccess();
}
