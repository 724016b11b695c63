/*
 * Callback pair that delivers either a string response or a string error.
 */
package unnamed;

public interface StringCallback2 {
    void onSuccess(String response);
    void onError(String error);
}
