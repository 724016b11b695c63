/*
 * Callback receiving a string result and, separately, a finish notification.
 */
package unnamed;

public interface ResultCallback6 {

    void onResult(String result);

    void onFinish();
}
