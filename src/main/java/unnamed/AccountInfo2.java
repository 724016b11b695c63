package unnamed;

import com.meituan.android.merchant.appshell.AppShellGlobal;

/**
 * The signed-in merchant account's ids and name, read from {@link MerchantAccount}; and the event
 * posted when the account must sign in again.
 */
public final class AccountInfo2 {

    /** Posted on the event bus when the account must sign in again (its password changed). */
    public static class ReLoginEvent {
    }

    private AccountInfo2() {
    }

    private static MerchantAccount account() {
        return MerchantAccount.getInstance(AppShellGlobal.getContext());
    }

    public static int getCustomerId() {
        return account().getCustomerId();
    }

    public static int getShopAccountId() {
        return account().getShopAccountId();
    }

    public static String getAccountName() {
        return account().getAccountName();
    }
}
