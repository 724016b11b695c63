/*
 * Callback that receives either a string result or an error code with a message.
 */
package unnamed;

public interface ResultCallback53 {
    void onFailed(int code, String message);

    void onSuccess(String result);
}
