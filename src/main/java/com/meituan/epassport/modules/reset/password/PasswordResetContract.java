/*
 * View side of a password change, told of success or of failure with the BizApiResponse carrying
 * an IntResult.
 */
package com.meituan.epassport.modules.reset.password;

import com.meituan.epassport.base.BaseView;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.network.model.IntResult;

public interface PasswordResetContract {

    interface PasswordResetView extends BaseView {

        void changeSuccess();
        void changeFailed(BizApiResponse<IntResult> throwable);

    }
}
