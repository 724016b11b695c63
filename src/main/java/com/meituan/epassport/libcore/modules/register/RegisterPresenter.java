package com.meituan.epassport.libcore.modules.register;

import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.libcore.network.PassportApiClient;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.modules.password.model.PhoneResult;
import com.meituan.epassport.network.RxTransformer;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Registers an account with a phone: sends the sign-up SMS code (verify event 5, as the other
 * sign-up screens) and then registers login, phone, code and password.
 */
public class RegisterPresenter {

    private final RegisterView view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public RegisterPresenter(RegisterView view) {
        this.view = view;
    }

    private static String partType() {
        return AccountGlobal.INSTANCE.getAccountParams().getPartType() + "";
    }

    public void sendSmsCode(int interCode, String mobile) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("intercode", String.valueOf(interCode));
        params.put("verify_event", "5");
        params.put("part_type", partType());
        view.showLoading();
        subscriptions.add(PassportApiClient.getInstance().sendSmsCode(params)
                .compose(RxTransformer.<PhoneResult>handleResult())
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

    public void register(String login, int interCode, String mobile, String smsCode, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("login", login);
        params.put("intercode", String.valueOf(interCode));
        params.put("mobile", mobile);
        params.put("sms_code", smsCode);
        params.put("password", password);
        params.put("part_type", partType());
        view.showLoading();
        subscriptions.add(PassportApiClient.getInstance().signUpV2(params)
                .compose(RxTransformer.<User>handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                    view.hideLoading();
                    view.onRegisterSuccess(user);
                }, e -> {
                    view.hideLoading();
                    view.onRegisterFailed(e);
                }));
    }

    public void pause() {
    }

    public void setHidden(boolean hidden) {
    }

    public void destroy() {
        subscriptions.clear();
    }
}
