/*
 * Sends the find-password SMS request and reports the outcome to a VerifyContract.VerifyView.
 * requestSmsCode fills the shared params map and calls sendSms(true). sendSms runs the request on
 * the io scheduler, delivers results on the Android main thread, and tracks the subscription in a
 * CompositeSubscription that detach unsubscribes. On error, YodaVerifyHelper receives the error,
 * the params and a callback that calls sendSms(false), so the repeated request reuses the same map
 * without showing loading.
 */
package com.meituan.epassport.manage.forgot.presenter;

import com.meituan.android.paladin.PaladinResources;
import unnamed.YodaVerifyHelper;
import com.meituan.epassport.base.ParamsManager;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.epassport.base.rx.ApiSubscriber;
import com.meituan.epassport.base.rx.ResponseSubscriber;
import com.meituan.epassport.base.rx.RxTransformers;
import com.meituan.epassport.manage.forgot.contract.VerifyContract;
import com.meituan.epassport.manage.network.ManageApiClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SmsCodePresenter {
    static {
        PaladinResources.a("262e3a5eeafd2ebdd5d086dcdad89710");
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Every result path below calls hideLoading on this view before reporting success or failure.
     */
    public VerifyContract.VerifyView view;

    /**
     * Created in the constructor and unsubscribed by detach. In RxJava 1, a subscription added
     * after that is unsubscribed at once, so requests made after detach never reach the view.
     */
    public CompositeSubscription subscriptions;

    /**
     * Created on the first requestSmsCode and then kept, so later calls overwrite the same three
     * keys. sendSms always sends this same map, including on the repeated attempt.
     */
    public Map<String, String> params;

    public SmsCodePresenter(VerifyContract.VerifyView view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = SmsCodePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10267768)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10267768);
            return;
        }
        subscriptions = new CompositeSubscription();
        this.view = view;
    }

    public void requestSmsCode(String loginName) {
        Object[] objArr = {loginName};
        ChangeQuickRedirect changeQuickRedirect = SmsCodePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12578313)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12578313);
            return;
        }
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("partType", "" + ParamsManager.INSTANCE.getRequiredParams().getPartType());
        params.put("partKey", "0");
        params.put("login", loginName);
        // true marks the first attempt, which shows the loading indicator when subscribed.
        sendSms(true);
    }

    public void detach() {
        Object[] objArr = {};
        ChangeQuickRedirect changeQuickRedirect = SmsCodePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11121341)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11121341);
            return;
        }
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

    /**
     * sms only chooses the loading behaviour at subscribe time: true shows the indicator and false
     * hides it.
     */
    private void sendSms(final boolean sms) {
        Object[] objArr = {(byte) (sms ? 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = SmsCodePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10822242)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10822242);
            return;
        }
        Observable<EPassportApiResponse<NormalResponse>> observable = ManageApiClient.getApi().findPasswordSendSms(this.params);
        // Each attempt, including a repeat, adds its own subscription, so detach cancels any
        // request still in flight.
        subscriptions.add(observable
                .compose(RxTransformers.handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(e -> {
                    Object[] objArr1 = {e};
                    ChangeQuickRedirect changeQuickRedirect1 = SmsCodePresenter.changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr1, this, changeQuickRedirect1, 2154928)) {
                        return (Observable) PatchProxy.accessDispatch(objArr1, this, changeQuickRedirect1, 2154928);
                    }
                    // Loading is hidden before the error is handed over. The Observable the helper
                    // returns replaces the failed one, so whatever it emits or errors reaches the
                    // subscriber below.
                    view.hideLoading();
                    return YodaVerifyHelper.handleVerifyError(view.getFragmentActivity(), e, params, map -> {
                        Object[] objArr2 = {map};
                        ChangeQuickRedirect changeQuickRedirect2 = SmsCodePresenter.changeQuickRedirect;
                        if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, 15876560)) {
                            PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, 15876560);
                            return;
                        }
                        // Sends again with the current params field. false keeps the loading
                        // indicator hidden for this attempt.
                        sendSms(false);
                    });
                })
                .doOnSubscribe(() -> {
                    Object[] objArr2 = {(byte) (sms ? 1 : 0)};
                    ChangeQuickRedirect changeQuickRedirect2 = SmsCodePresenter.changeQuickRedirect;
                    if (PatchProxy.isSupport(objArr2, this, changeQuickRedirect2, 8860258)) {
                        PatchProxy.accessDispatch(objArr2, this, changeQuickRedirect2, 8860258);
                        return;
                    }
                    // This action sits downstream of subscribeOn, so it runs on the thread that
                    // calls subscribe, not on io.
                    if (sms) {
                        view.showLoading();
                    } else {
                        view.hideLoading();
                    }
                })
                .subscribe(new ResponseSubscriber<EPassportApiResponse<NormalResponse>>(new ApiSubscriber<EPassportApiResponse<NormalResponse>>() {
                    // Runs on the main thread because of observeOn, once the response has passed
                    // through handleResult.
                    @Override
                    public void onNext(EPassportApiResponse<NormalResponse> response) {
                        view.hideLoading();
                        view.onVerifySuccess();
                    }

                    // Reached when the request fails and the resumed Observable from the helper
                    // also ends in an error.
                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.onVerifyFail(e);
                    }
                }))
        );
    }
}
