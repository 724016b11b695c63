package com.meituan.epassport.libcore.modules.loginandsignup;

import android.text.TextUtils;

import com.meituan.epassport.libcore.modules.loginv2.model.MobileInfoNew;
import com.meituan.epassport.libcore.networkv2.model.EPassportApiResponse;
import com.meituan.epassport.libcore.networkv2.model.MobileSwitchResponse;
import com.meituan.epassport.libcore.networkv2.model.NormalResponse;
import com.meituan.epassport.libcore.networkv2.model.TokenBaseModel;
import com.meituan.epassport.libcore.networkv2.retrofit.NewApiClient;
import com.meituan.epassport.utils.ToastUtils2;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Phone login or sign-up with an SMS or voice code (gateway API). The code is asked for as a
 * login-or-sign-up code, and its reply tells whether the phone already has an account: the
 * submit then logs in with the phone, or signs a new account up with it. A WeChat account left
 * for binding travels with the submit (openId and bind token).
 */
public class stableMenus {

    private static final int CODE_NOT_SENT = 0;
    private static final int CODE_FOR_LOGIN = 1;
    private static final int CODE_FOR_SIGN_UP = 2;

    private final EnvRepository view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private String mobile;
    private int codeStatus = CODE_NOT_SENT;

    public stableMenus(EnvRepository view) {
        this.view = view;
    }

    public void sendSms(int interCode, String mobile) {
        sendCode(NewApiClient.getInstance().sendLoginSmsCode(codeParams(interCode, mobile)), mobile);
    }

    public void sendVoiceSms(int interCode, String mobile) {
        sendCode(NewApiClient.getInstance().sendLoginVoiceCode(codeParams(interCode, mobile)), mobile);
    }

    private static Map<String, String> codeParams(int interCode, String mobile) {
        Map<String, String> params = new HashMap<>();
        params.put("interCode", String.valueOf(interCode));
        params.put("mobile", mobile);
        // Makes the reply tell whether an account has this phone.
        params.put("isLoginAndSignUp", String.valueOf(true));
        return params;
    }

    private void sendCode(Observable<EPassportApiResponse<NormalResponse>> call,
            final String phone) {
        view.showLoading();
        subscriptions.add(call.compose(NewApiClient.<NormalResponse>unwrap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    view.hideLoading();
                    mobile = phone;
                    codeStatus = result != null && result.isExist() ? CODE_FOR_LOGIN : CODE_FOR_SIGN_UP;
                    view.onSendSmsSuccess();
                }, e -> {
                    view.hideLoading();
                    view.onSendSmsFailed(e);
                }));
    }

    public void login(int interCode, String mobile, String smsCode, String verifyType) {
        login(interCode, mobile, smsCode, verifyType, null, null);
    }

    public void login(int interCode, String mobile, String smsCode, String verifyType, String openId,
            String bindToken) {
        // A code sent to another phone is no good for this one.
        if (codeStatus == CODE_NOT_SENT || !TextUtils.equals(this.mobile, mobile)) {
            ToastUtils2.showToast(view.getFragmentActivity(), "请获取手机号验证码");
            return;
        }
        MobileInfoNew info = new MobileInfoNew(interCode, mobile, smsCode, verifyType, false);
        Map<String, String> params;
        if (codeStatus == CODE_FOR_LOGIN) {
            params = info.createPostMap();
        } else {
            params = new HashMap<>();
            params.put("interCode", String.valueOf(interCode));
            params.put("mobile", mobile);
            params.put("smsCode", smsCode);
            params.put("verifyType", verifyType);
        }
        boolean withWx = !TextUtils.isEmpty(openId);
        if (withWx) {
            params.put("openId", openId);
            params.put("bindToken", bindToken);
        }
        view.showLoading();
        if (codeStatus == CODE_FOR_LOGIN) {
            subscriptions.add(NewApiClient.getInstance().mobileLogin(params)
                    .compose(NewApiClient.<MobileSwitchResponse>unwrap())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        view.hideLoading();
                        if (response != null && response.getNeedAcctSwitch() != null
                                && response.getNeedAcctSwitch().size() > 1) {
                            view.onNeedChooseAccount(info, response, withWx, openId, bindToken);
                        } else {
                            view.onLoginOrSignUpSuccess(response);
                        }
                    }, this::onFailed));
        } else {
            subscriptions.add(NewApiClient.getInstance().accountSignUp(params)
                    .compose(NewApiClient.<TokenBaseModel>unwrap())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(token -> {
                        view.hideLoading();
                        view.onLoginOrSignUpSuccess(token);
                    }, this::onFailed));
        }
    }

    private void onFailed(Throwable e) {
        view.hideLoading();
        view.onLoginOrSignUpFailed(e);
    }

    /** Requests keep running while the screen is paused; their results land when it shows again. */
    public void pause() {
    }

    public void destroy() {
        subscriptions.clear();
    }
}
