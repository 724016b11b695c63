/*
 * Adapters that give three login steps one interface: mobile plus SMS code, account plus password,
 * and sending an SMS code. Each wraps a presenter that LoginPresenterFactory builds for the given
 * owner callback. invoke calls ActivityAliveChecker.reset, checks the needed fields where there
 * are any, then starts the presenter. onPause cancels pending requests and dismisses loading, and
 * onDestroy detaches the owner.
 */
package com.meituan.epassport.core.presenter;

import com.meituan.epassport.core.basis.RequestCallback;
import com.meituan.epassport.core.extra.ActivityAliveChecker;
import com.meituan.epassport.modules.login.model.AccountLoginInfo;
import com.meituan.epassport.modules.login.model.MobileLoginInfo;
import com.meituan.epassport.modules.login.model.RetrieveInfo;
import com.meituan.epassport.modules.login.model.SendSmsResult;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.network.model.BizApiResponse;

public interface LoginMethodProvider<T> {
    /**
     * The data type depends on the implementation.
     */
    void invoke(T data);

    void onPause();

    void onDestroy();

    class Mobile implements LoginMethodProvider<MobileLoginInfo> {

        private AbsMobilePresenter mobilePresenter;

        public Mobile(RequestCallback<BizApiResponse<User>> owner) {
            mobilePresenter = LoginPresenterFactory.produceMobilePresenter(owner);
        }

        @Override
        public void invoke(MobileLoginInfo data) {
            // reset is called before validation on every attempt.
            ActivityAliveChecker.reset();
            // When either the mobile number or the SMS code is reported empty, no request is sent
            // and the owner gets no callback.
            if (ActivityAliveChecker.isAnyEmpty(new CharSequence[]{data.getMobile(), data.getSmsCode()})) {
                return;
            }
            mobilePresenter.execute(data);
        }

        @Override
        public void onPause() {
            mobilePresenter.unSubscribe();
        }

        @Override
        public void onDestroy() {
            // The presenter field is checked for null before being told to drop its owner.
            if (mobilePresenter != null) {
                mobilePresenter.onDestroy();
            }
        }
    }

    class Account implements LoginMethodProvider<AccountLoginInfo> {
        private AbsAccountPresenter accountPresenter;

        public Account(RequestCallback<BizApiResponse<User>> owner) {
            accountPresenter = LoginPresenterFactory.produceAccountPresenter(owner);
        }

        @Override
        public void invoke(AccountLoginInfo params) {
            ActivityAliveChecker.reset();
            // The login and password get the same empty check, which silently skips the request.
            if (ActivityAliveChecker.isAnyEmpty(new CharSequence[]{params.getLogin(), params.getPassword()})) {
                return;
            }
            accountPresenter.execute(params);
        }

        @Override
        public void onPause() {
            accountPresenter.unSubscribe();
        }

        @Override
        public void onDestroy() {
            if (accountPresenter != null) {
                accountPresenter.onDestroy();
            }
        }
    }

    class Message implements LoginMethodProvider<RetrieveInfo> {

        private AbsSendSMSPresenter<SendSmsResult, RetrieveInfo> sendSMSPresenter;

        public Message(RequestCallback<SendSmsResult> owner) {
            sendSMSPresenter = LoginPresenterFactory.produceSendSMSPresenter(owner);
        }

        @Override
        public void invoke(RetrieveInfo data) {
            // The data argument is not used: the send relies on the presenter's current info and
            // stored codes, and initInfo is not called.
            ActivityAliveChecker.reset();
            sendSMSPresenter.execute();
        }

        @Override
        public void onPause() {
            // Cancels any pending SMS send and dismisses the loading indicator.
            sendSMSPresenter.unSubscribe();
        }

        @Override
        public void onDestroy() {
            if (sendSMSPresenter != null) {
                sendSMSPresenter.onDestroy();
            }
        }
    }
}
