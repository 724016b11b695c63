package com.meituan.epassport.libcore.modules.bindphonev2;

import android.content.Intent;
import android.text.TextUtils;

import com.meituan.epassport.libcore.modules.loginv2.model.AccountInfoNew;
import com.meituan.epassport.libcore.networkv2.model.NormalResponse;
import com.meituan.epassport.libcore.networkv2.retrofit.NewApiClient;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Binds a phone to the account that the login screen sent here (its info and access token come in
 * the intent): the bind SMS code, then the bind itself.
 */
public class BindPhonePresenter {

    public static final String INTENT_KEY_ACCOUNT_INFO = "INTENT_KEY_ACCOUNT_INFO";
    public static final String INTENT_KEY_ACCOUNT_TOKEN = "INTENT_KEY_ACCOUNT_TOKEN";

    private final BindPhoneView view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private String accountToken;

    public BindPhonePresenter(BindPhoneView view) {
        this.view = view;
    }

    public CompositeSubscription getSubscriptions() {
        return subscriptions;
    }

    public void initBindInfo(Intent intent) {
        AccountInfoNew info = null;
        if (intent != null) {
            Object extra = intent.getSerializableExtra(INTENT_KEY_ACCOUNT_INFO);
            if (extra instanceof AccountInfoNew) {
                info = (AccountInfoNew) extra;
            }
            accountToken = intent.getStringExtra(INTENT_KEY_ACCOUNT_TOKEN);
        }
        view.onInitBindInfo(info, info == null ? "account info missing" : null);
    }

    private Map<String, String> params(String token, int interCode, String phone) {
        Map<String, String> params = new HashMap<>();
        // The login that asked for the bind gave its own token; a logged-in account uses the SDK's.
        params.put("accessToken", TextUtils.isEmpty(accountToken) ? token : accountToken);
        params.put("interCode", String.valueOf(interCode));
        params.put("mobile", phone);
        return params;
    }

    public void sendSmsCode(int interCode, String phone) {
        view.showLoading();
        subscriptions.add(NewApiClient.getInstance().sendBindSmsCode(params(null, interCode, phone))
                .compose(NewApiClient.<NormalResponse>unwrap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    view.hideLoading();
                    view.onSendSMSSuccess();
                }, e -> {
                    view.hideLoading();
                    view.onSendSMSException(e);
                }));
    }

    public void bindPhone(String token, int interCode, final String phone, String smsCode) {
        Map<String, String> params = params(token, interCode, phone);
        params.put("smsCode", smsCode);
        view.showLoading();
        subscriptions.add(NewApiClient.getInstance().mobileBind(params)
                .compose(NewApiClient.<NormalResponse>unwrap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    view.hideLoading();
                    view.onBindPhoneSuccess(result == null ? null : result.getResult(), phone);
                }, e -> {
                    view.hideLoading();
                    view.onBindPhoneException(e);
                }));
    }

    public void skipBind() {
        view.onSkipBind();
    }

    public void destroy() {
        subscriptions.clear();
    }
}
