/*
 * Drives sign-up by mobile number. It builds string parameter maps, calls the API either for an
 * SMS code or to create the account, and reports the outcome to a SignUpResultView. Each request
 * shows loading, runs the call on the io scheduler, then delivers to the main thread. Every
 * request joins one CompositeSubscription, which onDestroy clears. Failures go to error mappers
 * built with this presenter and the request map. handleSmsError and handleSignUpError pass such an
 * error, the map and an action bound to this presenter to YodaVerifyHelper. requestSmsCodeMap and
 * signUpAccount resend a map that is already built.
 */
package com.meituan.epassport.base.signup;

import unnamed.YodaVerifyHelper;
import com.meituan.epassport.base.datastore.AccountManager2;
import unnamed.EpassportApiService;
import com.meituan.epassport.base.network.IEpassportBaseApi;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import unnamed.SimpleSubscriber;
import com.meituan.epassport.base.rx.RxResponseHelper;
import unnamed.SelfSafeSubscriber;
import com.meituan.epassport.base.rx.TokenResponseProcessor;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SignUpPresenter implements SignUpView {
    private SignUpResultView view;
    private IEpassportBaseApi api;
    /**
     * Holds each request's subscription so all of them can be cancelled together.
     */
    private CompositeSubscription compositeSubscription = new CompositeSubscription();

    public SignUpPresenter(SignUpResultView view, IEpassportBaseApi api) {
        this.view = view;
        this.api = api;
    }

    /**
     * Takes the API from EpassportApiService.getInstance(); the two-argument constructor lets
     * another IEpassportBaseApi be supplied.
     */
    public SignUpPresenter(SignUpResultView view) {
        this(view, EpassportApiService.getInstance());
    }

    public void requestSmsCode(int interCode, String mobile) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        // interCode is sent as its decimal string, for example 1 becomes "1".
        params.put("interCode", String.valueOf(interCode));
        sendSmsCode(params);
    }

    private void sendSmsCode(Map<String, String> params) {
        view.showLoading();
        // subscribeOn puts the API call on the io scheduler. observeOn moves the error mapper and
        // the subscriber to the main thread, so the view calls below run there.
        final Subscription subscription = api.sendSignUpSmsCode(params)
                .compose(RxResponseHelper.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new SignUpErrorMapper(this, params))
                .subscribe(new SelfSafeSubscriber(new SimpleSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((EPassportApiResponse<NormalResponse>) o);
                    }

                    public void handleResponse(EPassportApiResponse<NormalResponse> response) {
                        view.hideLoading();
                        view.onSendSmsSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        // Receives errors from the Observable the error mapper resumes with, not
                        // the first failure directly.
                        view.onSendSmsFailed(e);
                    }
                }));

        // Lets onDestroy unsubscribe, so a late response no longer reaches the view.
        compositeSubscription.add(subscription);
    }

    public final Observable handleSmsError(Map params, Throwable throwable) {
        view.hideLoading();
        // Hides loading before the handoff. The Observable returned here replaces the failed
        // stream for the subscriber.
        return YodaVerifyHelper.handleVerifyError(view.getFragmentActivity(), throwable, params, new SendSmsAction(this));
    }

    public void signUpWithSmsCode(int interCode, String mobile, String smsCode) {
        // Fixes verifyType to "SMS", and extChannel ends up as an empty string.
        signUpWithVerifyType(interCode, mobile, smsCode, "SMS");
    }

    public void signUpWithVerifyType(int interCode, String mobile, String verifyCode, String verifyType) {
        signUp(interCode, mobile, verifyCode, verifyType, "");
    }

    public void signUp(int interCode, String mobile, String verifyCode, String verifyType, String extChannel) {
        Map<String, String> params = new HashMap<>();
        params.put("interCode", String.valueOf(interCode));
        params.put("mobile", mobile);
        // The verification code always goes under the smsCode key, whatever verifyType is.
        params.put("smsCode", verifyCode);
        params.put("verifyType", verifyType);
        // extChannel is always put, even when it is empty.
        params.put("extChannel", extChannel);
        sendAccountSignUp(params);
    }

    private void sendAccountSignUp(Map<String, String> params) {
        view.showLoading();
        final Subscription subscription = api.accountSignUp(params)
                .compose(RxResponseHelper.responseTransformer())
                .subscribeOn(Schedulers.io())
                .map(TokenResponseProcessor.tokenMapper())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(new SignUpFailureMapper(this, params))
                .subscribe(new SelfSafeSubscriber(new SimpleSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleResponse((EPassportApiResponse<TokenBaseModel>) o);
                    }

                    public void handleResponse(EPassportApiResponse<TokenBaseModel> response) {
                        view.hideLoading();
                        // The token model is stored before the view is told of success.
                        AccountManager2.saveTokenModel(response.getData());
                        view.onSignUpSuccess(response.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.onSignUpFailed(e);
                    }
                }));

        compositeSubscription.add(subscription);
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onDestroy() {
        // clear() unsubscribes and drops all requests but leaves the container usable for new
        // ones.
        compositeSubscription.clear();
    }

    @Override
    public void onFragmentVisible(boolean visible) {
    }

    public final Observable handleSignUpError(Map params, Throwable throwable) {
        view.hideLoading();
        // Same handoff as for SMS errors, but with a SignUpAction, so its Observable replaces the
        // failed sign-up stream.
        return YodaVerifyHelper.handleVerifyError(view.getFragmentActivity(), throwable, params, new SignUpAction(this));
    }

    /**
     * Sends a prepared map as is, skipping requestSmsCode's map building; each call adds a new
     * subscription.
     */
    public final void requestSmsCodeMap(Map params) {
        sendSmsCode(params);
    }

    public final void signUpAccount(Map params) {
        sendAccountSignUp(params);
    }
}
