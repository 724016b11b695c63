package com.meituan.epassport.libcore.modules.customerplatform.phoneinactive.chooseaccount.adapter;

import com.meituan.epassport.libcore.modules.customerplatform.model.CustomerAccountInfo;
import com.meituan.epassport.libcore.modules.customerplatform.phoneinactive.chooseaccount.AccountListItem;

import java.util.List;

/**
 * The accounts of two business lines, each group under its title.
 */
public class DualGroupAccountAdapter extends AccountAdapter<AccountListItem> {

    public DualGroupAccountAdapter(List<CustomerAccountInfo.AccountInfo> firstAccounts,
                                   List<CustomerAccountInfo.AccountInfo> secondAccounts,
                                   String firstTitle, String secondTitle) {
        items.add(AccountListItem.header(firstTitle));
        for (CustomerAccountInfo.AccountInfo account : firstAccounts) {
            items.add(AccountListItem.account(account));
        }
        items.add(AccountListItem.header(secondTitle));
        for (CustomerAccountInfo.AccountInfo account : secondAccounts) {
            items.add(AccountListItem.account(account));
        }
    }
}
