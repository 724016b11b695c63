package com.meituan.epassport.modules.password.presenter;

import android.support.v4.app.FragmentActivity;

import com.google.gson.Gson;
import com.meituan.epassport.base.SchedulerProvider;
import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.epassport.modules.password.PasswordContract;

import unnamed.CustomerAccountPresenter;
import unnamed.CustomerAccountView;

/**
 * The password-reset screen's presenter: the reset by account and by phone run as in
 * FindPassWordPresenter, and the recovery of an account whose bound phone is no longer in use
 * (customer accounts of a login, risk-check request and response codes) as in
 * CustomerAccountPresenter, whose results go to the screen.
 */
public class PasswordPresenterImpl extends FindPassWordPresenter implements PasswordContract.PasswordPresenter {

    private final CustomerAccountPresenter customerAcctPresenter;

    public PasswordPresenterImpl(final PasswordContract.PasswordView view, EPassportApi service) {
        super(view, service, SchedulerProvider.getInstance());
        customerAcctPresenter = new CustomerAccountPresenter(new CustomerAccountView() {
            @Override
            public void onGetCustomerAcctInfoByAcctSuccess(CustomerAccountInfo info) {
                // The screen takes the gateway model of the same response.
                Gson gson = new Gson();
                view.onGetCustomerAcctInfoByAcctSuccess(gson.fromJson(gson.toJson(info),
                        com.meituan.epassport.libcore.modules.customerplatform.model.CustomerAccountInfo.class));
            }

            @Override
            public void onGetCustomerAcctInfoByAcctFailed(Throwable throwable) {
                view.onGetCustomerAcctInfoByAcctFailed(throwable);
            }

            @Override
            public void onGetRequestCodeFailed(Throwable th) {
                view.onGetRequestCodeFailed(th);
            }

            @Override
            public void onGetRequestCodeSuccess(String requestCode) {
                view.onGetRequestCodeSuccess(requestCode);
            }

            @Override
            public void onGetResponseCodeFailed() {
                view.onGetResponseCodeFailed();
            }

            @Override
            public void onGetResponseCodeSuccess(String responseCode) {
                view.onGetResponseCodeSuccess(responseCode);
            }

            @Override
            public void showLoading() {
                view.showLoading();
            }

            @Override
            public FragmentActivity getFragmentActivity() {
                return view.getFragmentActivity();
            }

            @Override
            public void hideLoading() {
                view.hideLoading();
            }
        });
    }

    @Override
    public void checkAccount(String partKey, String login) {
        requestMaskMobile(partKey, login);
    }

    @Override
    public void sendCaptcha(boolean resend) {
        sendSmsPassword(resend);
    }

    @Override
    public void verifyCaptcha(String code) {
        verifySmsPassword(code);
    }

    @Override
    public void resetAccountPassword(String newPassword) {
        resetPasswordForAcc(newPassword);
    }

    @Override
    public void resetPhonePassword(String newPassword) {
        resetPasswordForPhone(newPassword);
    }

    @Override
    public void handlePhoneInactive(String login) {
        customerAcctPresenter.queryCustomerAcctInfo(login);
    }

    @Override
    public void fetchRequestCode(String accountId) {
        customerAcctPresenter.fetchRequestCode(accountId);
    }

    @Override
    public void fetchResponseCode(String requestCode) {
        customerAcctPresenter.fetchResponseCode(requestCode);
    }

    @Override
    public void unsubscribe() {
        unSubscribe();
        customerAcctPresenter.onDestroy();
    }
}
