/*
 * Single-method callback that receives one CustomerAccountInfo.AccountInfo when an account is
 * selected.
 */
package com.meituan.epassport.manage.customer.phoneinactive.chooseaccount;

import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;

public interface AccountSelectListener {

    void onAccountSelected(CustomerAccountInfo.AccountInfo accountInfo);
}
