/*
 * Callbacks for changes to the account or its profile; each one is handed the account service.
 */
package com.dianping.accountservice;

public interface AccountListener {
    public void onAccountChanged(AccountService service);

    public void onProfileChanged(AccountService service);
}
