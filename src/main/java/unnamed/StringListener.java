/*
 * Single-method callback that receives one String per onMessage call.
 */
package unnamed;

public interface StringListener {
    void onMessage(String newMessage);
}
