/*
 * Callback receiving a result object, an int code and a message.
 */
package unnamed;

public interface CompletionListener2 {
    // 完成回调
    void onComplete(CallbackResult result, int code, String message);
}
