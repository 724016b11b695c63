/*
 * Sends forgot-password reset requests, either by mobile number with an SMS code or by a ticket,
 * and reports the result to a ResetView. Each request runs on the IO scheduler and delivers on the
 * Android main thread. On subscription a small Action0 calls back into this presenter to show
 * loading. Every subscription is collected, so unsubscribe() cancels all pending requests
 * together.
 */
package com.meituan.epassport.manage.forgot.presenter;

import com.meituan.epassport.base.ParamsManager;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import unnamed.SimpleSubscriber;
import com.meituan.epassport.base.rx.RxResponseHelper;
import unnamed.SelfSafeSubscriber;
import com.meituan.epassport.manage.forgot.contract.ResetContract;
import unnamed.ManagerApiService;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/***
 * 忘记密码重置密码
 */
public class ResetPasswordPresenter {

    /**
     * Holds every request subscription; once unsubscribe() has run, a CompositeSubscription
     * unsubscribes anything added later right away, so the presenter cannot be reused after that.
     */
    private CompositeSubscription subscriptions;

    private ResetContract.ResetView view;

    public ResetPasswordPresenter(ResetContract.ResetView view) {
        subscriptions = new CompositeSubscription();
        this.view = view;
    }

    /**
     * 手机号重置密码
     *
     * @param mobile
     * @param smsCode
     * @param password
     */
    public void resetPasswordByPhone(String mobile, String smsCode, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("login", mobile);
        // partType comes from the shared required params and is converted to text; partKey is
        // always sent as "0".
        params.put("partType", ParamsManager.INSTANCE.getRequiredParams().g() + "");
        params.put("partKey", "0");
        params.put("smsCode", smsCode);
        params.put("password", password);
        // Loading is shown when the chain is subscribed, and both callbacks hide it before
        // notifying the view, so the indicator never stays up after a result.
        subscriptions.add(ManagerApiService.getInstance()
                .findPasswordResetPassword(params)
                .compose(RxResponseHelper.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new ShowLoadingAction(this))
                .subscribe(new SelfSafeSubscriber<>(new SimpleSubscriber<EPassportApiResponse<NormalResponse>>() {
                    @Override
                    public void onNext(EPassportApiResponse<NormalResponse> response) {
                        view.hideLoading();
                        view.resetSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.resetFail(e);
                    }
                }))
        );
    }

    /**
     * Public so that ShowLoadingAction can call it when the reset-by-phone request is subscribed.
     */
    public final void showLoading() {
        view.showLoading();
    }

    /**
     * 账号重置密码
     *
     * @param ticket   ticket
     * @param password 新密码
     */
    public void resetPasswordByAccount(String ticket, String password) {
        // Only the ticket and the new password are sent; this path needs no partType, partKey or
        // SMS code.
        Map<String, String> params = new HashMap<>();
        params.put("ticket", ticket);
        params.put("password", password);
        subscriptions.add(ManagerApiService.getInstance()
                .findAccAndPasswordResetPassword(params)
                .compose(RxResponseHelper.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(new ShowAccountLoadingAction(this))
                .subscribe(new SelfSafeSubscriber<>(new SimpleSubscriber<EPassportApiResponse<NormalResponse>>() {
                    @Override
                    public void onNext(EPassportApiResponse<NormalResponse> response) {
                        view.hideLoading();
                        view.resetSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.resetFail(e);
                    }
                }))
        );
    }

    /**
     * Called by ShowAccountLoadingAction, and behaves the same as showLoading().
     */
    public final void showAccountLoading() {
        view.showLoading();
    }

    /**
     * Cancels all pending reset requests so that no callback reaches the view afterwards.
     */
    public void unsubscribe() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }
}
