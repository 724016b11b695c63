/*
 * Contract for changing an account name: the presenter checks a new account and then submits the
 * change; the view gets success or the failing BizApiResponse.
 */
package com.meituan.epassport.modules.reset.account;

import com.meituan.epassport.base.BaseView;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.network.model.IntResult;

public interface AccountResetContract {
    interface AccountResetPresenter {

        void checkNewAccount(String newAccount);

        void submitAccountChange();

    }

    interface AccountResetView extends BaseView {

        void changeSuccess();

        void changeFailed(BizApiResponse<IntResult> throwable);

    }
}
