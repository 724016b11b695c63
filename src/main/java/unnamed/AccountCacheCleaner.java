package unnamed;

import android.content.Context;

/**
 * Drops what the app saved for the signed-in account on logout: the account kept as the current
 * one by UserStoreManager. Nothing is done while the account store is not set up yet.
 */
public class AccountCacheCleaner {

    private static final AccountCacheCleaner INSTANCE = new AccountCacheCleaner();

    public static AccountCacheCleaner getInstance() {
        return INSTANCE;
    }

    public void clear(Context context) {
        UserStoreManager manager = UserStoreManager.getInstance();
        if (manager.store != null) {
            manager.clearAccount(context, "account_login_current");
        }
    }
}
