package com.meituan.epassport.libcore.modules.waimaiverify;

import com.meituan.epassport.libcore.network.PassportApiClient;
import com.meituan.epassport.modules.login.model.SendSmsResult;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.network.RxTransformer;
import com.meituan.epassport.network.model.BizApiResponse;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Verifies a Waimai merchant account by an account or a phone login, as the verification
 * presenters of the login screens do: part type 0, the verification source ("3") and the Waimai
 * flag go with every request.
 */
public class WaiMaiVerifyPresenter {

    private final WaimaiVerifyView view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public WaiMaiVerifyPresenter(WaimaiVerifyView view) {
        this.view = view;
    }

    private static Map<String, String> verifyParams() {
        Map<String, String> params = new HashMap<>();
        params.put("part_type", "0");
        params.put("dynamic_bg_source", "3");
        params.put("isWaiMaiLogin", "isWaiMaiLogin");
        return params;
    }

    public void requestSms(int interCode, String mobile) {
        Map<String, String> params = verifyParams();
        params.put("mobile", mobile);
        params.put("intercode", String.valueOf(interCode));
        view.showLoading();
        subscriptions.add(PassportApiClient.getInstance().sendMobileLoginSmsV2(params)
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

    public void loginByAccount(String tenant, String login, String password) {
        Map<String, String> params = verifyParams();
        params.put("login", login);
        params.put("password", password);
        params.put("part_key", tenant == null ? "" : tenant);
        verify(PassportApiClient.getInstance().loginWithAccountV2(params));
    }

    public void loginByMobile(int interCode, String mobile, String smsCode) {
        Map<String, String> params = verifyParams();
        params.put("mobile", mobile);
        params.put("sms_code", smsCode);
        params.put("intercode", String.valueOf(interCode));
        verify(PassportApiClient.getInstance().loginWithMobile(params));
    }

    private void verify(Observable<BizApiResponse<User>> request) {
        view.showLoading();
        subscriptions.add(request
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

    public void setHidden(boolean hidden) {
    }

    public void destroy() {
        subscriptions.clear();
    }
}
