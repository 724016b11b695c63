package com.dianping.app;

import unnamed.MerchantAccount;

/**
 * The signed-in account's status as the pages see it: the account's cached profile. When the
 * app hears that the account's status changed, {@link #refresh()} drops that cache, so the
 * profile is read again from the account's storage, and tells the account's listeners.
 */
public final class AccountStatus {

    private final MerchantAccount account;

    public AccountStatus(MerchantAccount account) {
        this.account = account;
    }

    public void refresh() {
        account.profile = null;
        account.profile();
        account.notifyProfileChanged();
    }
}
