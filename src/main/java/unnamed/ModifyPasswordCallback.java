/*
 * Callback for a password change: success, or failure with its cause.
 */
package unnamed;

public interface ModifyPasswordCallback extends LoadingView3 {
    void onModifyPasswordSuccess();
    void onModifyPasswordFailed(Throwable t);
}
