package com.meituan.epassport.modules.password.presenter;

import android.support.v4.app.FragmentActivity;

import com.google.gson.Gson;
import com.meituan.epassport.base.ApiProvider;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.libcore.modules.customerplatform.manager.byaccount.CustomerAcctPresenter;
import com.meituan.epassport.manage.customer.model.CustomerAccountInfo;
import com.meituan.epassport.modules.password.contract.VerifySmsForAccountContract;
import com.meituan.epassport.modules.password.model.PhoneInfo;
import com.meituan.epassport.modules.password.model.PhoneResult;
import com.meituan.epassport.network.RxTransformer;
import com.meituan.epassport.network.errorhanding.ServerException;

import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import unnamed.CustomerAccountPresenter;
import unnamed.CustomerAccountView;

/**
 * The SMS step of finding a password by account: the masked phone of the account, the SMS code to
 * it (verify_event 4) and its check; and, when that phone is no longer in use, the recovery of the
 * account through the customer platform.
 */
public class PasswordPresenter implements CustomerAcctPresenter {

    private final VerifySmsForAccountContract.PasswordView view;
    private final CustomerAccountPresenter customerAcctPresenter;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public PasswordPresenter(final VerifySmsForAccountContract.PasswordView view) {
        this.view = view;
        customerAcctPresenter = new CustomerAccountPresenter(new CustomerAccountView() {
            @Override
            public void onGetCustomerAcctInfoByAcctSuccess(CustomerAccountInfo info) {
                // The screen takes the gateway model of the same response.
                Gson gson = new Gson();
                view.onGetCustomerAcctInfoByAcctSuccess(gson.fromJson(gson.toJson(info),
                        com.meituan.epassport.libcore.modules.customerplatform.model.CustomerAccountInfo.class));
            }

            @Override
            public void onGetCustomerAcctInfoByAcctFailed(Throwable throwable) {
                view.onGetCustomerAcctInfoByAcctFailed(throwable);
            }

            @Override
            public void onGetRequestCodeFailed(Throwable th) {
                view.onGetRequestCodeFailed(th);
            }

            @Override
            public void onGetRequestCodeSuccess(String requestCode) {
                view.onGetRequestCodeSuccess(requestCode);
            }

            @Override
            public void onGetResponseCodeFailed() {
                view.onGetResponseCodeFailed();
            }

            @Override
            public void onGetResponseCodeSuccess(String responseCode) {
                view.onGetResponseCodeSuccess(responseCode);
            }

            @Override
            public void showLoading() {
                view.showLoading();
            }

            @Override
            public FragmentActivity getFragmentActivity() {
                return view.getFragmentActivity();
            }

            @Override
            public void hideLoading() {
                view.hideLoading();
            }
        });
    }

    /** The map holds login and part_key from the verify step. */
    public void requestMaskMobile(final Map<String, String> map) {
        String masked = map.get("mask_mobile");
        if (masked != null) {
            view.onRequestMaskMobile(masked);
            return;
        }
        map.put("part_type", AccountGlobal.INSTANCE.getAccountParams().getPartType() + "");
        subscriptions.add(ApiProvider.getApi().getMaskMobile(map)
                .compose(RxTransformer.<PhoneInfo>handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(phoneInfo -> {
                    String mobile = phoneInfo != null ? phoneInfo.maskMobile : null;
                    if (mobile != null) {
                        map.put("mask_mobile", mobile);
                    }
                    view.onRequestMaskMobile(mobile == null ? "" : mobile);
                }, view::onRequestMaskMobileFail));
    }

    public void sendSms(Map<String, String> map) {
        map.put("part_type", AccountGlobal.INSTANCE.getAccountParams().getPartType() + "");
        map.put("verify_event", "4");
        view.showLoading();
        subscriptions.add(ApiProvider.getApi().sendSmsForPassword(map)
                .compose(RxTransformer.<PhoneResult>handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    view.hideLoading();
                    if (result != null && result.result == 1) {
                        view.onSendSms();
                    } else {
                        view.onSendSmsFail(new ServerException(-1, "验证码发送失败"));
                    }
                }, e -> {
                    view.hideLoading();
                    view.onSendSmsFail(e);
                }));
    }

    /** The map holds sms_code besides what sendSms put in it. */
    public void verifySmsCode(Map<String, String> map) {
        view.showLoading();
        subscriptions.add(ApiProvider.getApi().verifySmsPassword(map)
                .compose(RxTransformer.<PhoneResult>handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    view.hideLoading();
                    if (result != null && result.result == 1) {
                        view.onVerifySuccess();
                    } else {
                        view.onVerifyFail(new ServerException(-1, "验证码校验失败"));
                    }
                }, e -> {
                    view.hideLoading();
                    view.onVerifyFail(e);
                }));
    }

    /** Starts the recovery of login, whose bound phone is no longer in use. */
    public void findCustomerAcctByAcct(String login) {
        customerAcctPresenter.queryCustomerAcctInfo(login);
    }

    @Override
    public void fetchRequestCode(String accountId) {
        customerAcctPresenter.fetchRequestCode(accountId);
    }

    @Override
    public void fetchResponseCode(String requestCode) {
        customerAcctPresenter.fetchResponseCode(requestCode);
    }

    public void destroy() {
        subscriptions.clear();
        customerAcctPresenter.onDestroy();
    }
}
