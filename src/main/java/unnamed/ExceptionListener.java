/*
 * Callback that receives an Exception passed to it by the code it is registered with.
 */
package unnamed;

public interface ExceptionListener {
    void onException(Exception e);
}
