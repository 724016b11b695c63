/*
 * Callback that receives a failure as an integer code plus a message string.
 */
package unnamed;

public interface FailCallback {
    void onFail(int i, String str);
}
