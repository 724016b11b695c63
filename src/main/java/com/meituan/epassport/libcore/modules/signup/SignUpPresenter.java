package com.meituan.epassport.libcore.modules.signup;

import com.meituan.epassport.libcore.networkv2.model.NormalResponse;
import com.meituan.epassport.libcore.networkv2.model.TokenBaseModel;
import com.meituan.epassport.libcore.networkv2.retrofit.NewApiClient;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Merchant sign-up with a phone (gateway API): the sign-up SMS code, then the sign-up itself.
 */
public class SignUpPresenter {

    private final SignUpView view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public SignUpPresenter(SignUpView view) {
        this.view = view;
    }

    private static Map<String, String> params(int interCode, String mobile) {
        Map<String, String> params = new HashMap<>();
        params.put("interCode", String.valueOf(interCode));
        params.put("mobile", mobile);
        return params;
    }

    public void sendSmsCode(int interCode, String mobile) {
        view.showLoading();
        subscriptions.add(NewApiClient.getInstance().sendSignUpSmsCode(params(interCode, mobile))
                .compose(NewApiClient.<NormalResponse>unwrap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    view.hideLoading();
                    view.onSendSmsSuccess();
                }, e -> {
                    view.hideLoading();
                    view.onSendSmsFailed(e);
                }));
    }

    public void signUp(int interCode, String mobile, String smsCode) {
        Map<String, String> params = params(interCode, mobile);
        params.put("smsCode", smsCode);
        view.showLoading();
        subscriptions.add(NewApiClient.getInstance().accountSignUp(params)
                .compose(NewApiClient.<TokenBaseModel>unwrap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(token -> {
                    view.hideLoading();
                    view.onSignUpSuccess(token);
                }, e -> {
                    view.hideLoading();
                    view.onSignUpFailed(e);
                }));
    }

    public void onDestroy() {
        subscriptions.clear();
    }
}
