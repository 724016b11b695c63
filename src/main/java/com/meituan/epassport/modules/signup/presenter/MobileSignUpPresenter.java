package com.meituan.epassport.modules.signup.presenter;

import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.modules.password.model.PhoneResult;
import com.meituan.epassport.modules.signup.SignUpContract;
import com.meituan.epassport.network.RxTransformer;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Sign-up with a phone number: sends the sign-up SMS code (verify_event 5) to the phone, then signs
 * up the phone with that code and a password.
 */
public class MobileSignUpPresenter {

    private final SignUpContract.SignUpView view;
    private final EPassportApi api;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public MobileSignUpPresenter(SignUpContract.SignUpView view, EPassportApi api) {
        this.view = view;
        this.api = api;
    }

    /** Cancels in-flight requests so no callback reaches the view after it is destroyed. */
    public void onDestroy() {
        subscriptions.clear();
    }

    private static Map<String, String> params(String phone, String interCode) {
        Map<String, String> map = new HashMap<>();
        map.put("mobile", phone);
        map.put("intercode", interCode);
        map.put("verify_event", "5");
        map.put("part_type", AccountGlobal.INSTANCE.getAccountParams().getPartType() + "");
        return map;
    }

    public void sendSmsCode(String phone, String interCode) {
        view.showProgress(true);
        subscriptions.add(api.sendSmsCode(params(phone, interCode))
                .compose(RxTransformer.<PhoneResult>handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    view.showProgress(false);
                    view.countdownMsgCode();
                }, throwable -> {
                    view.showProgress(false);
                    view.handleThrowable(throwable);
                }));
    }

    /** Signs the phone up with the code alone (no password). */
    public void signUp(String phone, String interCode, String smsCode) {
        signUp(interCode, phone, smsCode, null);
    }

    public void signUp(String interCode, String phone, String smsCode, String password) {
        Map<String, String> map = params(phone, interCode);
        map.put("sms_code", smsCode);
        if (password != null) {
            map.put("password", password);
        }
        view.showProgress(true);
        subscriptions.add(api.mobileSignUp(map)
                .compose(RxTransformer.<User>handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                    view.showProgress(false);
                    view.signUpSuccess(user);
                }, throwable -> {
                    view.showProgress(false);
                    view.signUpFailure(throwable);
                }));
    }
}
