/*
 * Declares five parameterless dish actions: close, confirm, cancel, retry, reset.
 */
package unnamed;

public interface DishActionCallback {
    void onClose();
    void onConfirm();
    void onCancel();
    void onRetry();
    void onReset();
}
