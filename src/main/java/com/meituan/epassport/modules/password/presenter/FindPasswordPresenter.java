package com.meituan.epassport.modules.password.presenter;

import com.meituan.epassport.base.ApiProvider;
import com.meituan.epassport.manage.forgot.model.AccInfo;
import com.meituan.epassport.modules.password.contract.PasswordContract;
import com.meituan.epassport.network.RxTransformer;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Lists the accounts bound to the phone that the SMS step verified (the map holds its mobile,
 * intercode and sms_code).
 */
public class FindPasswordPresenter {

    private final PasswordContract.AccountInfoCallback view;
    private final int mode;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public FindPasswordPresenter(PasswordContract.AccountInfoCallback view, int mode) {
        this.view = view;
        this.mode = mode;
    }

    public void loadAccountInfo(Map<String, String> map) {
        subscriptions.add(ApiProvider.getApi().getListByMobile(map)
                .compose(RxTransformer.<AccInfo>handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(accInfo -> {
                    if (accInfo != null) {
                        view.onAccountInfo(accInfo);
                    }
                }, view::onAccountInfoFail));
    }

    public void destroy() {
        subscriptions.clear();
    }
}
