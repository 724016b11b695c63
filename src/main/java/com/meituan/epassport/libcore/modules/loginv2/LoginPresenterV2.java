package com.meituan.epassport.libcore.modules.loginv2;

import com.meituan.epassport.libcore.modules.loginv2.model.AccountInfoNew;
import com.meituan.epassport.libcore.modules.loginv2.model.MobileInfoNew;
import com.meituan.epassport.libcore.networkv2.model.MobileSwitchResponse;
import com.meituan.epassport.libcore.networkv2.model.NormalResponse;
import com.meituan.epassport.libcore.networkv2.model.TokenBaseModel;
import com.meituan.epassport.libcore.networkv2.retrofit.NewApiClient;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Account and phone login of the login screen (gateway API). An account that must bind a phone
 * first, and a phone with several accounts, are handed back to the screen. The bind variants also
 * send the WeChat openId and bind token that a WeChat login left for binding.
 */
public class LoginPresenterV2 {

    private final LoginView view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public LoginPresenterV2(LoginView view) {
        this.view = view;
    }

    private static Map<String, String> codeParams(int countryCode, String mobile) {
        Map<String, String> params = new HashMap<>();
        params.put("interCode", String.valueOf(countryCode));
        params.put("mobile", mobile);
        return params;
    }

    private void request(Observable<NormalResponse> call) {
        view.showLoading();
        subscriptions.add(call.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    view.hideLoading();
                    view.onSendSmsSuccess();
                }, e -> {
                    view.hideLoading();
                    view.onSendSmsFailed(e);
                }));
    }

    public void sendSms(int countryCode, String mobile) {
        request(NewApiClient.getInstance().sendLoginSmsCode(codeParams(countryCode, mobile))
                .compose(NewApiClient.<NormalResponse>unwrap()));
    }

    public void sendVoiceSms(int countryCode, String mobile) {
        request(NewApiClient.getInstance().sendLoginVoiceCode(codeParams(countryCode, mobile))
                .compose(NewApiClient.<NormalResponse>unwrap()));
    }

    public void accountLogin(String account, String pwd, boolean remember, int interCode) {
        AccountInfoNew info = new AccountInfoNew(account, pwd, remember, interCode);
        accountLogin(info, info.createPostMap());
    }

    public void accountBindLogin(String account, String pwd, boolean remember, int interCode, String openId,
                                 String bindToken) {
        AccountInfoNew info = new AccountInfoNew(account, pwd, remember, interCode);
        Map<String, String> params = info.createPostMap();
        params.put("openId", openId);
        params.put("bindToken", bindToken);
        accountLogin(info, params);
    }

    private void accountLogin(final AccountInfoNew info, Map<String, String> params) {
        view.showLoading();
        subscriptions.add(NewApiClient.getInstance().accountLogin(params)
                .compose(NewApiClient.<TokenBaseModel>unwrap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(token -> {
                    view.hideLoading();
                    if (token != null && token.getNeedChange() != null && token.getNeedChange().isNeedBindMobile()) {
                        view.onNeedBindPhone(info, token.getAccessToken() == null ? null
                                : token.getAccessToken().getAccessToken());
                    } else {
                        view.onLoginSuccess(token);
                    }
                }, e -> {
                    view.hideLoading();
                    view.onLoginFailed(e);
                }));
    }

    public void mobileLogin(int interCode, String mobile, String smsCode, String authId) {
        MobileInfoNew info = new MobileInfoNew(interCode, mobile, smsCode, authId, false);
        mobileLogin(info, info.createPostMap());
    }

    public void mobileBindLogin(int interCode, String mobile, String smsCode, String authId, String openId,
                                String bindToken) {
        MobileInfoNew info = new MobileInfoNew(interCode, mobile, smsCode, authId, false);
        Map<String, String> params = info.createPostMap();
        params.put("openId", openId);
        params.put("bindToken", bindToken);
        mobileLogin(info, params);
    }

    private void mobileLogin(final MobileInfoNew info, Map<String, String> params) {
        view.showLoading();
        subscriptions.add(NewApiClient.getInstance().mobileLogin(params)
                .compose(NewApiClient.<MobileSwitchResponse>unwrap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    view.hideLoading();
                    if (response != null && response.getNeedAcctSwitch() != null
                            && response.getNeedAcctSwitch().size() > 1) {
                        view.onNeedChooseAccount(info, response, false, info.getMobile(), info.getSmsCode());
                    } else {
                        view.onLoginSuccess(response);
                    }
                }, e -> {
                    view.hideLoading();
                    view.onLoginFailed(e);
                }));
    }

    public void onPause() {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void onDestroy() {
        subscriptions.clear();
    }
}
