/*
 * Callback that receives one string message through its single method.
 */
package unnamed;

public interface MessageCallback {
    void onMessage(String data);
}
