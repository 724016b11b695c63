package com.meituan.epassport.libcore.modules.customerplatform.phoneinactive.chooseaccount.adapter;

import com.meituan.epassport.libcore.modules.customerplatform.model.CustomerAccountInfo;
import com.meituan.epassport.libcore.modules.customerplatform.phoneinactive.chooseaccount.AccountListItem;

import java.util.List;

/**
 * Accounts of other business lines, listed without a group title.
 */
public class OtherAccountAdapter extends AccountAdapter<AccountListItem> {

    public OtherAccountAdapter(List<CustomerAccountInfo.AccountInfo> accounts) {
        for (CustomerAccountInfo.AccountInfo account : accounts) {
            items.add(AccountListItem.account(account));
        }
    }
}
