package com.meituan.epassport.modules.password.presenter;

import com.meituan.epassport.base.ApiProvider;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.modules.password.contract.VerifyContract;
import com.meituan.epassport.modules.password.model.PhoneInfo;
import com.meituan.epassport.network.RxTransformer;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Checks the tenant and account of the find-password-by-account flow: the server answers with the
 * account's masked phone, which the next step shows. The account's keys go into the flow's map.
 */
public class VerifyPresenter {

    private final VerifyContract.VerifyContractView view;
    private final int mode;
    private final Map<String, String> map;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public VerifyPresenter(VerifyContract.VerifyContractView view, int mode, Map<String, String> map) {
        this.view = view;
        this.mode = mode;
        this.map = map;
    }

    public void verify(String tenantId, String account) {
        // The view's map is the one the flow hands on; setMap may have replaced the first one.
        final Map<String, String> params = view.getMap() != null ? view.getMap() : map;
        params.put("part_key", tenantId == null ? "" : tenantId);
        params.put("login", account);
        params.put("part_type", AccountGlobal.INSTANCE.getAccountParams().getPartType() + "");
        params.put("captcha_v_token", "");
        subscriptions.add(ApiProvider.getApi().getMaskMobile(params)
                .compose(RxTransformer.<PhoneInfo>handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(phoneInfo -> {
                    if (phoneInfo != null && phoneInfo.maskMobile != null) {
                        params.put("mask_mobile", phoneInfo.maskMobile);
                    }
                    view.onVerifySuccess();
                }, view::onVerifyFail));
    }

    public void detach() {
        subscriptions.clear();
    }
}
