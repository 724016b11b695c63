/*
 * Callback with one method for cancelling and one for confirming.
 */
package unnamed;

public interface ConfirmCallback {

    void cancel();

    void confirm();

}
