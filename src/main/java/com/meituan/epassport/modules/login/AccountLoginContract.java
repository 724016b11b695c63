/*
 * Declares both sides of account-and-password login: a View that receives the outcomes and a
 * Presenter that starts the request and can cancel it.
 */
package com.meituan.epassport.modules.login;

import com.meituan.epassport.base.BaseView;
import com.meituan.epassport.modules.login.model.AccountLoginInfo;
import com.meituan.epassport.modules.login.model.User;

public interface AccountLoginContract {

    /**
     * AccountLoginPresenter invokes these callbacks from its ui scheduler.
     */
    interface View extends BaseView {

        /**
         * 登陆失败
         *
         * @param throwable
         */
        void loginFailure(Throwable throwable);

        /**
         * 登陆成功
         *
         * @param user
         */
        void loginSuccess(User user);

        /**
         * 跳转到修改弱密码页面
         */
        void redirectToChangePwd();

        /**
         * 保存账号信息
         *
         * @param user
         */
        void saveAccountInfo(User user);

        /**
         * 启动短信验证页面
         * @param loginName
         * @param password
         * @param maskMobile
         * @param partKey
         */
        void startSmsVerifyActivity(String loginName, String password, String maskMobile, String partKey);

    }

    interface Presenter {

        /**
         * Returns at once. Results come back later through the View callbacks.
         */
        void doLoginWithAccount(AccountLoginInfo accountLoginInfo);

        /**
         * Cancels every login still in flight. The presenter stays usable for later logins.
         */
        void unSubscribe();
    }

}
