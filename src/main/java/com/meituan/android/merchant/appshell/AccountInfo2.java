package com.meituan.android.merchant.appshell;

/** The signed-in account, as the app hands it to AppShellGlobal.setAccountInfo. */
public interface AccountInfo2 {
    String getAccountId();

    String getAccountName();

    String getAccountType();

    String getAccountEmail();

    String getAccountPhone();

    int getAccountLevel();

    String getAccountNickname();

    /** The shop the account works for. */
    String getShopId();

    /** The account's encrypted Dianping token (edper). */
    String getEdper();
}
