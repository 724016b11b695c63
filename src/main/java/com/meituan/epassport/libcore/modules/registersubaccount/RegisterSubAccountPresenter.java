package com.meituan.epassport.libcore.modules.registersubaccount;

import com.meituan.epassport.AppContextHolder;
import com.meituan.epassport.libcore.network.PassportApiClient;
import com.meituan.epassport.libcore.network.bean.SubAccountBean;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.network.RxTransformer;
import com.meituan.epassport.utils.UserStorage;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Registers a sub-account under the account signed in now (its access token goes with the
 * request) and reports the new account, or the failure, to the screen.
 */
public class RegisterSubAccountPresenter {

    private final RegisterSubAccountView view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public RegisterSubAccountPresenter(RegisterSubAccountView view) {
        this.view = view;
    }

    public void register(String login, String password, int interCode, String mobile, String name) {
        Map<String, String> params = new HashMap<>();
        User user = UserStorage.getUser(AppContextHolder.appContext);
        params.put("loginToken", user == null || user.getAccessToken() == null ? "" : user.getAccessToken());
        params.put("login", login);
        params.put("password", password);
        params.put("interCode", String.valueOf(interCode));
        params.put("phone", mobile);
        params.put("name", name);
        view.showLoading();
        subscriptions.add(PassportApiClient.getInstance().signUpSub(params)
                .compose(RxTransformer.<SubAccountBean>handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    view.hideLoading();
                    view.onRegistered(bean);
                }, e -> {
                    view.hideLoading();
                    view.onRegisterFailed(e);
                }));
    }

    public void onPause() {
    }

    public void onVisibilityChanged(boolean hidden) {
    }

    public void onDestroy() {
        subscriptions.clear();
    }
}
