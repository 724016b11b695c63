package com.meituan.epassport.libcore.modules.bindphone;

import android.support.v4.app.FragmentActivity;

import com.google.gson.Gson;
import com.meituan.epassport.libcore.modules.customerplatform.manager.byaccount.CustomerAcctPresenter;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;

import java.util.Map;

import rx.subscriptions.CompositeSubscription;

/**
 * The requests of the bind and rebind phone screens. They are those of the account screens' phone
 * binding (unnamed.BindPhonePresenter), whose results are handed on to the screen; customer
 * account infos are handed on as the gateway model of the same response.
 */
public class BindPhonePresenter implements CustomerAcctPresenter {

    private final unnamed.BindPhonePresenter requests;

    public BindPhonePresenter(final BindPhoneCallbackView view) {
        requests = new unnamed.BindPhonePresenter(new unnamed.BindPhoneView() {
            @Override
            public void onBindPhoneSuccess(String interCode, String phone) {
                view.onBindPhoneSuccess(interCode, phone);
            }

            @Override
            public void onBindPhoneFailed(Throwable e) {
                view.onBindPhoneFailed(e);
            }

            @Override
            public void onCurrentAccountAlreadyBinded(Map<String, String> params, String message) {
                view.onCurrentAccountAlreadyBinded(params, message);
            }

            @Override
            public void onSendSMSCaptchaSuccess() {
                view.onSendSMSCaptchaSuccess();
            }

            @Override
            public void onSendSMSCaptchaFailed(Throwable e) {
                view.onSendSMSCaptchaFailed(e);
            }

            @Override
            public void onSendSMSCaptchaToOldPhoneSuccess() {
                view.onSendSMSCaptchaToOldPhoneSuccess();
            }

            @Override
            public void onSendSMSCaptchaToOldPhoneFailed(Throwable e) {
                view.onSendSMSCaptchaToOldPhoneFailed(e);
            }

            @Override
            public void onVerifyOldPhoneBySmsFailed(Throwable e) {
                view.onVerifyOldPhoneBySmsFailed(e);
            }

            @Override
            public void onVerifyOldPhoneBySmsSuccess() {
                view.onVerifyOldPhoneBySmsSuccess();
            }

            @Override
            public void onHaveQualificationBindSubmit(Throwable e) {
                view.onHaveQualificationBindSubmit(e);
            }

            @Override
            public void onGetCustomerAcctInfoByAcctSuccess(CustomerAccountInfo info) {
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
            public void hideLoading() {
                view.hideLoading();
            }

            @Override
            public FragmentActivity getFragmentActivity() {
                return view.getFragmentActivity();
            }
        });
    }

    /** The requests of the screen's own inputs are kept here too, and stop with the presenter. */
    public CompositeSubscription getSubscriptions() {
        return requests.getSubscriptions();
    }

    public void sendSmsCaptcha(int interCode, String phone) {
        requests.requestNewSmsCode(interCode, phone);
    }

    public void sendSmsCaptchaToOldPhone(int interCode, String phone) {
        requests.requestOldSmsCode(interCode, phone);
    }

    public void verifyOldPhoneBySms(int interCode, String phone, String smsCode) {
        requests.verifyOldPhoneBySms(interCode, phone, smsCode);
    }

    public void bindPhone(int interCode, String phone, String smsCode, int forceBind) {
        requests.submitBindPhone(interCode, phone, smsCode, forceBind);
    }

    public void bindPhoneWithParams(Map<String, String> params) {
        requests.submitBindPhone(params);
    }

    /** Looks up the customer accounts behind login, when its bound phone is no longer in use. */
    public void queryCustomerAccount(String login) {
        requests.queryCustomerAcctInfo(login);
    }

    @Override
    public void fetchRequestCode(String accountId) {
        requests.fetchRequestCode(accountId);
    }

    @Override
    public void fetchResponseCode(String requestCode) {
        requests.fetchResponseCode(requestCode);
    }

    /** The screen goes away: its requests stop and no result reaches it. */
    public void detach() {
        requests.onDestroy();
    }

    public void destroy() {
        requests.onDestroy();
    }
}
