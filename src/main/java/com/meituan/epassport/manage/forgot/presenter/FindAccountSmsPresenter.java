package com.meituan.epassport.manage.forgot.presenter;

import com.meituan.epassport.manage.forgot.contract.ForgotSmsContract;
import com.meituan.epassport.manage.forgot.model.AccInfo;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import unnamed.LoginResultHelper;
import unnamed.ManagerApiService;
import unnamed.YodaVerifyHelper;

/**
 * Finding the accounts (and resetting their password) by phone: sends the SMS code to the phone,
 * then checks the code and hands the accounts of that phone to the screen. A send that the server
 * wants verified first goes through the verification and is sent again.
 */
public class FindAccountSmsPresenter {
    private final ForgotSmsContract.SmsCodeView view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public FindAccountSmsPresenter(ForgotSmsContract.SmsCodeView view) {
        this.view = view;
    }

    public void sendSmsCode(String interCode, String mobile) {
        Map<String, String> params = new HashMap<>();
        params.put("interCode", interCode);
        params.put("mobile", mobile);
        sendSms(params);
    }

    private void sendSms(Map<String, String> params) {
        view.showLoading();
        subscriptions.add(ManagerApiService.getInstance().findAccAndPasswordSendSms(params)
                .compose(LoginResultHelper.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(throwable -> {
                    view.hideLoading();
                    return YodaVerifyHelper.handleVerifyError(view.getFragmentActivity(), throwable, params, this::sendSms);
                })
                .subscribe(response -> {
                    view.hideLoading();
                    view.countDown();
                }, throwable -> {
                    view.hideLoading();
                    view.sendSmsCodeFail(throwable);
                }));
    }

    public void verifySmsCode(String interCode, String mobile, String smsCode) {
        Map<String, String> params = new HashMap<>();
        params.put("interCode", interCode);
        params.put("mobile", mobile);
        params.put("smsCode", smsCode);
        view.showLoading();
        subscriptions.add(ManagerApiService.getInstance().findAccAndPasswordGetAccountList(params)
                .compose(LoginResultHelper.<AccInfo>responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    view.hideLoading();
                    view.onVerifySuccess(response.getData());
                }, throwable -> {
                    view.hideLoading();
                    view.onVerifyFail(throwable);
                }));
    }

    public void detach() {
        subscriptions.clear();
    }
}
