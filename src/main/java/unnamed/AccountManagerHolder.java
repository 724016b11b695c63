/*
 * Holds one process-wide DialogRouter, set through setAccountManager; getAccountManager throws
 * IllegalStateException while none has been set.
 */
package unnamed;

public class AccountManagerHolder {

    public static DialogRouter accountManager;

    public static DialogRouter getAccountManager() {
        if (accountManager != null) {
            return accountManager;
        } else {
            throw new IllegalStateException("EpassportAccountManager not initialized!");
        }
    }

    public static void setAccountManager(DialogRouter accountManager) {
        AccountManagerHolder.accountManager = accountManager;
    }
}
