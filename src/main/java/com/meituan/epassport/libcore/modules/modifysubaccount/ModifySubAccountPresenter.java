package com.meituan.epassport.libcore.modules.modifysubaccount;

import com.meituan.epassport.AppContextHolder;
import com.meituan.epassport.libcore.network.PassportApiClient;
import com.meituan.epassport.libcore.network.bean.SubAccountBean;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.network.RxTransformer;
import com.meituan.epassport.network.model.IntResult;
import com.meituan.epassport.utils.UserStorage;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Loads a sub-account of the account signed in now and saves its changes (name, password, phone);
 * both requests carry the signed-in account's access token.
 */
public class ModifySubAccountPresenter {

    private final ModifySubAccountView view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public ModifySubAccountPresenter(ModifySubAccountView view) {
        this.view = view;
    }

    private static String loginToken() {
        User user = UserStorage.getUser(AppContextHolder.appContext);
        return user == null || user.getAccessToken() == null ? "" : user.getAccessToken();
    }

    public void loadSubAccountInfo(String subAccountId) {
        view.showLoading();
        subscriptions.add(PassportApiClient.getInstance().querySubAccInfo(loginToken(), subAccountId)
                .compose(RxTransformer.<SubAccountBean.BizAcctInfoTOBean>handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(bean -> {
                    view.hideLoading();
                    view.onSubAccountLoaded(bean);
                }, e -> {
                    view.hideLoading();
                    view.onLoadFailed(e);
                }));
    }

    /** An empty password leaves the password as it is. */
    public void modifySubAccount(String subAccountId, String name, String password, int interCode, String mobile) {
        Map<String, String> params = new HashMap<>();
        params.put("loginToken", loginToken());
        params.put("id", subAccountId == null ? "" : subAccountId);
        params.put("name", name);
        if (password != null && !password.isEmpty()) {
            params.put("password", password);
        }
        params.put("interCode", String.valueOf(interCode));
        params.put("phone", mobile);
        view.showLoading();
        subscriptions.add(PassportApiClient.getInstance().modifySub(params)
                .compose(RxTransformer.<IntResult>handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    view.hideLoading();
                    view.onSaveSuccess();
                }, e -> {
                    view.hideLoading();
                    view.onSaveFailed(e);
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
