/*
 * View callbacks for the outcome of adding an account: a token model on success, or the throwable
 * on failure.
 */
package com.meituan.epassport.manage.addaccount;

import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.epassport.base.ui.BaseView;

public interface AddAccountResultView extends BaseView {
    void onAddAccountSuccess(TokenBaseModel tokenModel);

    void onAddAccountFailed(Throwable throwable);
}
