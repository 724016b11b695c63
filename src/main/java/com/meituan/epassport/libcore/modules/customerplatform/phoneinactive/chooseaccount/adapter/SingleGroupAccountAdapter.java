package com.meituan.epassport.libcore.modules.customerplatform.phoneinactive.chooseaccount.adapter;

import com.meituan.epassport.libcore.modules.customerplatform.model.CustomerAccountInfo;
import com.meituan.epassport.libcore.modules.customerplatform.phoneinactive.chooseaccount.AccountListItem;

import java.util.List;

/**
 * The accounts of one business line under its title.
 */
public class SingleGroupAccountAdapter extends AccountAdapter<AccountListItem> {

    public SingleGroupAccountAdapter(List<CustomerAccountInfo.AccountInfo> accounts, String title) {
        items.add(AccountListItem.header(title));
        for (CustomerAccountInfo.AccountInfo account : accounts) {
            items.add(AccountListItem.account(account));
        }
    }
}
