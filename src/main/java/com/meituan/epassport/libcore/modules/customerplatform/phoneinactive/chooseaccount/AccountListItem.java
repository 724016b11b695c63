package com.meituan.epassport.libcore.modules.customerplatform.phoneinactive.chooseaccount;

import com.meituan.epassport.libcore.modules.customerplatform.model.CustomerAccountInfo;

/**
 * One row of the account chooser: a group title, or a customer account that can be picked.
 */
public class AccountListItem {

    public final String title;
    public final CustomerAccountInfo.AccountInfo account;

    private AccountListItem(String title, CustomerAccountInfo.AccountInfo account) {
        this.title = title;
        this.account = account;
    }

    public static AccountListItem header(String title) {
        return new AccountListItem(title, null);
    }

    public static AccountListItem account(CustomerAccountInfo.AccountInfo account) {
        return new AccountListItem(null, account);
    }

    public boolean isHeader() {
        return account == null;
    }
}
