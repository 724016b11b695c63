package com.meituan.epassport.libcore.modules.chooseaccount;

import android.text.TextUtils;

import com.meituan.epassport.libcore.modules.loginv2.model.MobileInfoNew;
import com.meituan.epassport.libcore.networkv2.model.MobileSwitchResponse;
import com.meituan.epassport.libcore.networkv2.model.NeedAcctSwitch;
import com.meituan.epassport.libcore.networkv2.model.NormalResponse;
import com.meituan.epassport.libcore.networkv2.retrofit.NewApiClient;

import java.util.List;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Logs in with the account picked from the phone's account list: the phone login again, with the
 * picked account's ticket; optionally binds the WeChat account that started the login to it.
 */
public class ChoseAccountPresenter {

    private final ChoseAccountView view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public ChoseAccountPresenter(ChoseAccountView view) {
        this.view = view;
    }

    public void initAccountList(List<NeedAcctSwitch> list) {
        view.onInitAccountList(list);
    }

    public void switchAccount(MobileInfoNew mobileInfo, String ticket) {
        switchAccountAndBindWx(mobileInfo, ticket, null, null);
    }

    public void switchAccountAndBindWx(MobileInfoNew mobileInfo, String ticket, final String wxAccessToken,
                                       final String wxOpenId) {
        Map<String, String> params = mobileInfo.createPostMap();
        params.put("ticket", ticket);
        view.showLoading();
        subscriptions.add(NewApiClient.getInstance().mobileLogin(params)
                .compose(NewApiClient.<MobileSwitchResponse>unwrap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> {
                    view.hideLoading();
                    view.onLoginSuccess(response);
                    if (!TextUtils.isEmpty(wxAccessToken) && !TextUtils.isEmpty(wxOpenId)) {
                        bindWx(wxAccessToken, wxOpenId);
                    }
                }, t -> {
                    view.hideLoading();
                    view.onLoginException(t);
                }));
    }

    private void bindWx(String wxAccessToken, String wxOpenId) {
        Map<String, String> params = new java.util.HashMap<>();
        params.put("accessToken", wxAccessToken);
        params.put("openId", wxOpenId);
        subscriptions.add(NewApiClient.getInstance().bindWX(params)
                .compose(NewApiClient.<NormalResponse>unwrap())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> view.onWxBindSuccess(), view::onWxBindFail));
    }

    public void onHiddenChanged(boolean hidden) {
    }

    public void onPause() {
    }

    public void onDestroy() {
        subscriptions.clear();
    }
}
