/*
 * Requests an SMS code for a new phone number and then submits that number with the code,
 * reporting each stage to a BindPhoneView. Each public call builds a request map, runs the
 * matching ManageApiClient call on the io scheduler, and delivers the result on the Android main
 * thread. The view shows loading when a request is subscribed, and every success or failure path
 * hides it before calling the view's outcome method.
 */
package com.meituan.epassport.manage.customerv2.bindphone;

import com.meituan.android.paladin.PaladinResources;
import unnamed.YodaVerifyHelper;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.epassport.base.rx.ApiSubscriber;
import com.meituan.epassport.base.rx.ResponseSubscriber;
import com.meituan.epassport.base.rx.RxTransformers;
import com.meituan.epassport.manage.network.ManageApiClient;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class BindPhonePresenterImpl implements BindPhonePresenter {

    /**
     * Receives loading state and the success or failure callbacks, and supplies the activity that
     * the SMS verification handler needs.
     */
    public BindPhoneView view;
    /**
     * Collects the subscription of every request this presenter starts.
     */
    public CompositeSubscription compositeSubscription;

    static {
        PaladinResources.register("3f348c5c53d4e967da22f0659b7cf376");
    }

    public BindPhonePresenterImpl(BindPhoneView view) {
        compositeSubscription = new CompositeSubscription();
        this.view = view;
    }

    /**
     * 发送手机验证码
     */
    @Override
    public void sendSmsCode(String accountId, String findCategory, int interCode, String loginPhone) {
        Map<String, String> requestMap = new HashMap<>();
        requestMap.put("accountId", accountId);
        requestMap.put("findCategory", findCategory);
        // The area code is sent as text, so the map can stay String to String, which is the type
        // the retry callback takes.
        requestMap.put("interCode", String.valueOf(interCode));
        requestMap.put("loginPhone", loginPhone);
        requestSmsCode(requestMap);
    }

    /**
     * Takes the finished map so the error handler can call this method again with the same
     * parameters.
     */
    private void requestSmsCode(Map<String, String> requestMap) {
        compositeSubscription.add(
                ManageApiClient.getInstance().sendNewPhoneSmsCode(requestMap)
                        .compose(RxTransformers.applyApiSchedulers())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(view::showLoading)
                        .onErrorResumeNext(throwable -> {
                            // Loading is hidden before the error is handed on, because the handler
                            // may start another requestSmsCode that shows it again.
                            view.hideLoading();
                            // Errors here do not reach onError directly; the helper receives the
                            // activity, the error, the original map and this method as its
                            // callback.
                            return YodaVerifyHelper.handleVerifyError(view.getFragmentActivity(),
                                    throwable,
                                    requestMap,
                                    this::requestSmsCode);
                        })
                        .subscribe(new ResponseSubscriber<>(new ApiSubscriber<EPassportApiResponse<NormalResponse>>() {
                            @Override
                            public void onNext(EPassportApiResponse<NormalResponse> data) {
                                view.hideLoading();
                                view.onSendNewPhoneSmsCodeSuccess();
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // Called only when the stream from the verification handler ends
                                // in an error.
                                view.hideLoading();
                                view.onSendNewPhoneSmsCodeFailed(throwable);
                            }
                        })));
    }

    @Override
    public void submitNewPhone2(String accountId, String findCategory, int interCode, String loginPhone, String smsCode, boolean isForgetPassword) {
        // Object values are needed because resetPassword is a boolean while every other field is a
        // String.
        Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("accountId", accountId);
        requestMap.put("findCategory", findCategory);
        requestMap.put("interCode", String.valueOf(interCode));
        requestMap.put("loginPhone", loginPhone);
        requestMap.put("smsCode", smsCode);
        requestMap.put("resetPassword", isForgetPassword);

        // No verification error handler is attached here, so any failure goes straight to onError
        // below.
        compositeSubscription.add(
                ManageApiClient.getInstance().submitNewPhone(requestMap)
                        .compose(RxTransformers.applyApiSchedulers())
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .doOnSubscribe(view::showLoading)
                        .subscribe(new ResponseSubscriber<>(new ApiSubscriber<EPassportApiResponse<NormalResponse>>() {
                            @Override
                            public void onNext(EPassportApiResponse<NormalResponse> data) {
                                view.hideLoading();
                                view.onSubmitNewPhoneSuccess();
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                // The view gets the raw throwable and decides how to present it.
                                view.hideLoading();
                                view.onSubmitNewPhoneFailed(throwable);
                            }
                        }))
        );
    }
}
