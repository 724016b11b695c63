package com.meituan.epassport.component;

import android.text.TextUtils;

import com.meituan.epassport.base.ApiProvider;
import com.meituan.epassport.core.basis.BasisView;
import com.meituan.epassport.modules.password.model.PhoneResult;
import com.meituan.epassport.network.RxTransformer;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import unnamed.ErrorConverter;

/**
 * Asks the server to send the SMS code of the account's second verification at login (the
 * account's own phone receives it; the dialog shows only its mask).
 */
public class SMSVerificationPresenter {

    private final BasisView<PhoneResult> view;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public SMSVerificationPresenter(BasisView<PhoneResult> view) {
        this.view = view;
    }

    public void requestSmsCode(String login, String partKey, String partType, String bgSource) {
        Map<String, String> params = new HashMap<>();
        params.put("login", login);
        // part_key and the business source are sent only when the login carried them
        if (!TextUtils.isEmpty(partKey)) {
            params.put("part_key", partKey);
        }
        params.put("part_type", partType);
        if (!TextUtils.isEmpty(bgSource)) {
            params.put("dynamic_bg_source", bgSource);
        }
        view.showLoading();
        subscriptions.add(ApiProvider.getApi().sendSmsForPassword(params)
                .compose(RxTransformer.<PhoneResult>handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    view.dismissLoading();
                    view.onPostSuccess(result);
                }, throwable -> {
                    view.dismissLoading();
                    view.onPostFailure(ErrorConverter.getInstance().convert(throwable));
                }));
    }

    public void pause() {
    }

    public void destroy() {
        subscriptions.clear();
    }
}
