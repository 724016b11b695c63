package com.meituan.epassport.libcore.modules.voice;

import com.meituan.epassport.libcore.network.PassportApiClient;
import com.meituan.epassport.modules.login.model.MobileLoginInfo;
import com.meituan.epassport.modules.login.model.SendSmsResult;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.network.RxTransformer;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Phone login with a code read out by a voice call: asks the server to call the number, then logs
 * in with the code heard.
 */
public class VoiceLoginPresenter {

    private final VoiceView view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public VoiceLoginPresenter(VoiceView view) {
        this.view = view;
    }

    private static Map<String, String> mobileParams(MobileLoginInfo info) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", info.getMobile());
        params.put("intercode", String.valueOf(info.getInterCode()));
        params.put("part_type", String.valueOf(info.getPartType()));
        if (info.isWaiMaiLogin()) {
            params.put("isWaiMaiLogin", "isWaiMaiLogin");
        }
        return params;
    }

    public void sendVoiceCode(MobileLoginInfo info) {
        view.showLoading();
        subscriptions.add(PassportApiClient.getInstance().mobileVoiceVerify(mobileParams(info))
                .compose(RxTransformer.<SendSmsResult>handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    view.hideLoading();
                    view.onSmsSent(result);
                }, e -> {
                    view.hideLoading();
                    view.onSmsFailed(e);
                }));
    }

    public void login(MobileLoginInfo info) {
        Map<String, String> params = mobileParams(info);
        params.put("sms_code", info.getSmsCode());
        view.showLoading();
        subscriptions.add(PassportApiClient.getInstance().mobileLoginViaVoice(params)
                .compose(RxTransformer.<User>handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                    view.hideLoading();
                    view.onUserVerified(user);
                }, e -> {
                    view.hideLoading();
                    view.onVerifyFailed(e);
                }));
    }

    public void pause() {
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void destroy() {
        subscriptions.clear();
    }
}
