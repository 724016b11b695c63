/*
 * Callback pair with no arguments: one method for failure, one for success.
 */
package unnamed;

public interface ActionListener3 {
    void onFailure();

    void onSuccess();
}
