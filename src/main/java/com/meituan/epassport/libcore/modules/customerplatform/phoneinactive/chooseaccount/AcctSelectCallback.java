package com.meituan.epassport.libcore.modules.customerplatform.phoneinactive.chooseaccount;

import com.meituan.epassport.libcore.modules.customerplatform.model.CustomerAccountInfo;

/**
 * Told which customer account the user picked in ChooseAccDialogFragment.
 */
public interface AcctSelectCallback {

    void onSelectAcct(CustomerAccountInfo.AccountInfo account);
}
