/*
 * Callback interface that receives string messages and a completion notification.
 */
package unnamed;

public interface ActionListener4 {
    void onMessage(String params);

    void onComplete();
}
