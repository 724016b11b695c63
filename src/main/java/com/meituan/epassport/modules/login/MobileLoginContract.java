package com.meituan.epassport.modules.login;

import com.meituan.epassport.base.BaseView;
import com.meituan.epassport.modules.login.model.MobileLoginInfo;
import com.meituan.epassport.modules.login.model.RetrieveInfo;
import com.meituan.epassport.modules.login.model.User;

public interface MobileLoginContract {

    /**
     * Three flows: send a code, log in with mobile info, or retrieve with RetrieveInfo.
     */
    interface MobileLoginPresenter {
        void onSendCode();

        void onMobileLogin(MobileLoginInfo info);

        void onRetrieve(RetrieveInfo info);
    }

    interface MobileLoginView extends BaseView {

        /**
         * The view holds the countdown value; showCountdown displays it while getCountdown and
         * setCountdown read and store it.
         */
        void showCountdown(int countdown);

        int getCountdown();

        void setCountdown(int countdown);

        void showUserInfo(User user);

        void showCodeSent();

        void saveUser(User user);

        void showError(Throwable ex);

    }
}
