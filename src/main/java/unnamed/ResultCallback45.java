/*
 * Callback that reports an operation's success flag and message.
 */
package unnamed;

public interface ResultCallback45 {
    void onResult(boolean success, String message);
}
