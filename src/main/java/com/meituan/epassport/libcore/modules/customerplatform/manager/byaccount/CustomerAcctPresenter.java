package com.meituan.epassport.libcore.modules.customerplatform.manager.byaccount;

/**
 * The requests of the account recovery that a ByAccountDelegate asks its screen's presenter for;
 * the results come back through the screen's CustomerAcctDelegate callbacks.
 */
public interface CustomerAcctPresenter {

    /**
     * Asks for the risk-check request code of the chosen account.
     */
    void fetchRequestCode(String accountId);

    /**
     * Runs the risk check for requestCode and reports its response code.
     */
    void fetchResponseCode(String requestCode);
}
