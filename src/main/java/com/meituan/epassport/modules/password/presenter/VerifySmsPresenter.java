package com.meituan.epassport.modules.password.presenter;

import com.meituan.epassport.base.ApiProvider;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.modules.password.contract.VerifySmsContract;
import com.meituan.epassport.modules.password.model.PhoneResult;
import com.meituan.epassport.network.RxTransformer;
import com.meituan.epassport.network.errorhanding.ServerException;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * The SMS step of finding a password by phone: sends the code (verify_event 7) and checks it
 * (verify_event 3). The phone and code stay in the flow's map, where the account list step reads
 * them.
 */
public class VerifySmsPresenter {

    private final VerifySmsContract.View2 view;
    private final int mode;
    private final Map<String, String> map;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public VerifySmsPresenter(VerifySmsContract.View2 view, int mode, Map<String, String> map) {
        this.view = view;
        this.mode = mode;
        this.map = map;
    }

    private Map<String, String> params(String interCode, String phone) {
        Map<String, String> params = view.getMap() != null ? view.getMap() : map;
        params.put("mobile", phone);
        params.put("intercode", interCode);
        params.put("part_type", AccountGlobal.INSTANCE.getAccountParams().getPartType() + "");
        return params;
    }

    public void sendSmsCode(String interCode, String phone) {
        Map<String, String> params = params(interCode, phone);
        params.put("verify_event", "7");
        subscriptions.add(ApiProvider.getApi().sendSmsCode(params)
                .compose(RxTransformer.<PhoneResult>handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> view.countDown(), view::sendSmsCodeFail));
    }

    public void verifySmsCode(String interCode, String phone, String smsCode) {
        Map<String, String> params = params(interCode, phone);
        params.put("verify_event", "3");
        params.put("sms_code", smsCode);
        subscriptions.add(ApiProvider.getApi().verifySmsCode(params)
                .compose(RxTransformer.<PhoneResult>handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    if (result != null && result.result == 1) {
                        view.onVerifySuccess();
                    } else {
                        view.onVerifyFail(new ServerException(-1, "验证码校验失败"));
                    }
                }, view::onVerifyFail));
    }

    public void onDestroy() {
        subscriptions.clear();
    }
}
