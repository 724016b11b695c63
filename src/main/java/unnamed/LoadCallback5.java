/*
 * Listener for a load, told of failure with a message, of success, and of finishing.
 */
package unnamed;

public interface LoadCallback5 {
    void onFail(String str);

    void onFinish();

    void onSuccess();
}
