/*
 * Loading view for a sub-account. It reports loading the account's BizAcctInfoTOBean and saving
 * it, and each of those steps has its own failure callback carrying a Throwable.
 */
package com.meituan.epassport.libcore.modules.modifysubaccount;

import com.meituan.epassport.libcore.network.bean.SubAccountBean;
import com.meituan.epassport.libcore.ui.LoadingView;

public interface ModifySubAccountView extends LoadingView {

    void onSaveSuccess();

    void onSaveFailed(Throwable throwable);

    void onLoadFailed(Throwable throwable);

    void onSubAccountLoaded(SubAccountBean.BizAcctInfoTOBean bean);
}
