/*
 * Sends three verification requests to the manage API, each built from a fresh parameter map, run
 * on the IO scheduler and observed on the Android main thread. Each request shows the view's
 * loading state when subscribed, through its own small Action0, and hides it again on success and
 * on error. Only the e-license fetch reports success to the view, while all three forward failures
 * to their own view callback. Every subscription goes into one shared CompositeSubscription.
 */
package com.meituan.epassport.manage.customerv2.verification.telicense;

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

public class TelicenseVerifyPresenterImpl implements TelicenseVerifyPresenter {

    /**
     * The same view is handed to each loading action and used by every response callback.
     */
    public TelicenseVerifyView view;
    /**
     * Created in the constructor and only added to afterwards, so each call adds one more
     * subscription and earlier requests stay held.
     */
    public CompositeSubscription subscriptions;

    public TelicenseVerifyPresenterImpl(TelicenseVerifyView view) {
        subscriptions = new CompositeSubscription();
        this.view = view;
    }

    @Override
    public void findVerify(String accountId, String findCategory) {
        // Keys are the fixed parameter names; HashMap accepts null values, so a null accountId or
        // findCategory is stored as null rather than failing here.
        Map<String, String> param = new HashMap<>();
        param.put("accountId", accountId);
        param.put("findCategory", findCategory);
        // doOnSubscribe sits below subscribeOn, so the loading action runs on the thread that
        // calls subscribe, not on the IO thread.
        subscriptions.add(ManageApiClient.getApi().getFindVerify(param)
                .compose(RxTransformers.defaultTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(FindVerifyLoadingAction.create(view))
                .subscribe(new ResponseSubscriber(new ApiSubscriber() {

                    @Override
                    public void onNext(Object o) {
                        // The raw cast assumes each emitted item is an EPassportApiResponse; any
                        // other type would throw ClassCastException.
                        handleResponse((EPassportApiResponse) o);
                    }

                    // On success this request only clears the loading state; the view gets no
                    // further callback.
                    public void handleResponse(EPassportApiResponse<NormalResponse> response) {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Loading is hidden before the failure is reported, so the view leaves its
                        // loading state whatever the failure callback does.
                        view.hideLoading();
                        view.onGetTelicenseFindVerifyFailed(throwable);
                    }
                })));
    }

    @Override
    public void fetchELicense(String sequence) {
        Map<String, String> param = new HashMap<>();
        // A single-entry map; the sequence is passed through as given, including null.
        param.put("sequence", sequence);
        subscriptions.add(ManageApiClient.getApi().getELicense(param)
                .compose(RxTransformers.defaultTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(ELicenseLoadingAction.create(view))
                .subscribe(new ResponseSubscriber(new ApiSubscriber() {

                    @Override
                    public void onNext(Object o) {
                        handleResponse((EPassportApiResponse) o);
                    }

                    // The only success path that notifies the view, after hiding loading first.
                    public void handleResponse(EPassportApiResponse<NormalResponse> response) {
                        view.hideLoading();
                        view.onGetELicenseSuccess();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.hideLoading();
                        view.onGetELicenseFailed(throwable);
                    }
                })));
    }

    @Override
    public void submitVerifyInfo(String accountId, String findCategory, String sequence) {
        // Values are typed Object here, unlike the String maps of the other two requests; all
        // three arguments are stored as given.
        Map<String, Object> param = new HashMap<>();
        param.put("accountId", accountId);
        param.put("findCategory", findCategory);
        param.put("sequence", sequence);
        subscriptions.add(ManageApiClient.getApi().submitVerifiyInfo(param)
                .compose(RxTransformers.defaultTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(SubmitVerifyLoadingAction.create(view))
                .subscribe(new ResponseSubscriber(new ApiSubscriber() {

                    @Override
                    public void onNext(Object o) {
                        handleResponse((EPassportApiResponse) o);
                    }

                    // Like findVerify, success only clears loading and sends the view no result.
                    public void handleResponse(EPassportApiResponse<NormalResponse> response) {
                        view.hideLoading();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.hideLoading();
                        // The failure callback comes from an inherited view interface, not from
                        // the ones declared in TelicenseVerifyView itself.
                        view.onSubmitVerifiyInfoFailed(throwable);
                    }
                })));
    }
}
