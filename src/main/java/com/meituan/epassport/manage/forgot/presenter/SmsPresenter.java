/*
 * Requests a forgot-password SMS code for a mobile number and reports success or failure to a
 * VerifyView. The request parameters are kept in a field. When sending fails, handleSendError can
 * hand them to YodaVerifyHelper with the activity, and retrySms resends them. Errors pass through
 * SmsErrorFunc before the subscriber sees them. The loading flag given to ShowSmsLoadingAction is
 * true from sendSms and false from retrySms.
 */
package com.meituan.epassport.manage.forgot.presenter;

import com.meituan.epassport.base.ParamsManager;
import unnamed.YodaVerifyHelper;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import unnamed.SimpleSubscriber;
import com.meituan.epassport.base.rx.RxResponseHelper;
import unnamed.SelfSafeSubscriber;
import com.meituan.epassport.manage.forgot.contract.VerifyContract;
import unnamed.ManagerApiService;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * 验证手机号
 */
public class SmsPresenter {
    private VerifyContract.VerifyView view;

    private CompositeSubscription subscriptions;

    /**
     * Created on the first sendSms and then reused; each sendSms overwrites the same three keys,
     * so a later retry sends the latest mobile.
     */
    private Map<String, String> params;

    public SmsPresenter(VerifyContract.VerifyView view) {
        subscriptions = new CompositeSubscription();
        this.view = view;
    }

    public void sendSms(String mobile) {
        if (null == params) {
            params = new HashMap<>();
        }
        params.put("partType", ParamsManager.INSTANCE.getRequiredParams().g() + "");
        params.put("partKey", "0");
        params.put("login", mobile);
        requestSms(true);
    }

    public void unsubscribe() {
        if (subscriptions != null) {
            subscriptions.unsubscribe();
        }
    }

    private void requestSms(final boolean loading) {
        // onErrorResumeNext comes after observeOn, so handleSendError runs on the main thread and
        // hides loading before its substitute Observable takes over; only errors from that
        // substitute reach onError below.
        subscriptions.add(ManagerApiService.getInstance()
                .findPasswordSendSms(params)
                .compose(RxResponseHelper.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new SmsErrorFunc(this))
                .doOnSubscribe(new ShowSmsLoadingAction(this, loading))
                .subscribe(new SelfSafeSubscriber<>(new SimpleSubscriber<EPassportApiResponse<NormalResponse>>() {
                    @Override
                    public void onNext(EPassportApiResponse<NormalResponse> response) {
                        view.hideLoading();
                        view.onVerifySuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.onVerifyFail(e);
                    }
                }))
        );
    }

    /**
     * Hides loading, then lets YodaVerifyHelper decide how the failure goes on, passing it the
     * stored params and a MapResultAction bound to this presenter.
     */
    public final Observable handleSendError(Throwable throwable) {
        view.hideLoading();
        return YodaVerifyHelper.handleVerifyError(view.getFragmentActivity(), throwable, params, new MapResultAction(this));
    }

    /**
     * The map argument is ignored: the stored params are resent with false as the loading flag.
     */
    public final void retrySms(Map message) {
        requestSms(false);
    }

    /**
     * true shows the view's loading indicator and false hides it.
     */
    public final void setLoading(boolean loading) {
        if (loading) {
            view.showLoading();
        } else {
            view.hideLoading();
        }
    }

}
