/*
 * Callback with a single no-argument notice that an operation succeeded.
 */
package unnamed;

public interface SuccessCallback {
    void onSuccess();
}
