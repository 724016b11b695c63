package com.meituan.epassport.modules.login;

import com.meituan.epassport.base.BaseView;
import com.meituan.epassport.modules.login.model.MobileLoginInfo;
import com.meituan.epassport.modules.login.model.RetrieveInfo;
import com.meituan.epassport.modules.login.model.User;

public interface MobileLoginContract {

    /**
     * Two flows: log in with mobile info, or send the login code with RetrieveInfo. unSubscribe
     * cancels the requests still running.
     */
    interface Presenter {
        void doLoginWithMobile(MobileLoginInfo info);

        void sendRetrieveCode(RetrieveInfo info);

        void unSubscribe();
    }

    interface View extends BaseView {

        void loginSuccess(User user);

        void loginFailure(Throwable throwable);

        void redirectToChangePwd();

        void saveAccountInfo(User user);

        void smsAlreadySend();

        void countdown(int second);

    }
}
