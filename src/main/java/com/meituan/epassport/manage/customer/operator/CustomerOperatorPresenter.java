/*
 * Drives the customer operator screen's legal-person flow over network calls. It loads a person's
 * info by account id, verifies name, identity and phone against a request code, then submits the
 * request and response codes. Each call builds an Rx chain that runs the request on the io
 * scheduler and shows loading when subscribed. On the main thread it then hides loading and
 * reports success or failure to the view.
 */
package com.meituan.epassport.manage.customer.operator;

import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.rx.ApiSubscriber;
import com.meituan.epassport.base.rx.ResponseSubscriber;
import com.meituan.epassport.base.rx.RxTransformers;
import com.meituan.epassport.utils.ToastUtils2;
import com.meituan.epassport.manage.customer.model.LegalPersonInfo;
import com.meituan.epassport.manage.customer.model.LegalPersonResultInfo;
import com.meituan.epassport.manage.network.ManageApiClient;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter for the customer operator screen. Every request is kept in one CompositeSubscription,
 * so onDestroy can cancel all pending calls and their view callbacks at once.
 */
public class CustomerOperatorPresenter implements OperatorPresenter {

    static {
        com.meituan.android.paladin.b.a("10acb34e25a961d9a084e60b47144852");
    }

    public OperatorView view;
    public CompositeSubscription subscriptions;
    public CustomerOperatorPresenter(OperatorView view) {
        // Created in the constructor, before any request method can run, so every call has a
        // container to register in and onDestroy has one place to cancel from.
        this.subscriptions = new CompositeSubscription();
        this.view = view;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {
        // clear() unsubscribes and removes every stored request but leaves the composite usable. A
        // request started after onDestroy is still added and still runs.
        subscriptions.clear();
    }

    @Override
    public void onFragmentVisible(boolean isVisible) {

    }

    @Override
    public void loadLegalPersonInfo(final String accountId) {
        // The loading action sits below subscribeOn, so showLoading runs on the subscribing thread
        // before the request moves to io. Results arrive on the main thread because of observeOn.
        Subscription subscribe = ManageApiClient.getApi().getLegalPersonInfo(accountId)
                .compose(RxTransformers.apiTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(ShowLoadingAction.create(view))
                .subscribe(new ResponseSubscriber<EPassportApiResponse<LegalPersonInfo>>(new ApiSubscriber<EPassportApiResponse<LegalPersonInfo>>() {
                    @Override
                    public void onNext(EPassportApiResponse<LegalPersonInfo> response) {
                        view.hideLoading();
                        // A null response or null data is not an error here: loading is hidden and
                        // ToastUtils2 is called instead of either view callback.
                        if (response != null && response.getData() != null) {
                            view.onGetLegalPersonInfoSuccess(response.getData());
                        } else {
                            ToastUtils2.show(view.getFragmentActivity(), "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // hideLoading comes before the failure callback, so the indicator is
                        // cleared on every path, not only on success.
                        view.hideLoading();
                        view.onGetLegalPersonInfoFailed(e);
                    }
                }));
        // Nothing guards against repeats. Calling this again before the first request ends adds a
        // second independent subscription, and both results reach the view.
        subscriptions.add(subscribe);
    }

    @Override
    public void verifyLegalPersonInfo2(String requestCode, String name, String identityId, String phone) {

        // These keys form the verify request body. HashMap accepts nulls, so a null argument is
        // sent as a null value rather than rejected.
        HashMap<String, String> bodyMap = new HashMap<>();
        bodyMap.put("requestCode", requestCode);
        bodyMap.put("name", name);
        bodyMap.put("identityId", identityId);
        bodyMap.put("phone", phone);

        Subscription subscribe = ManageApiClient.getApi().verifyLegalPersonInfo(bodyMap)
                .compose(RxTransformers.apiTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(ShowLoadingOnVerifyAction.of(view))
                .subscribe(new ResponseSubscriber<EPassportApiResponse<LegalPersonResultInfo>>(new ApiSubscriber<EPassportApiResponse<LegalPersonResultInfo>>() {
                    @Override
                    public void onNext(EPassportApiResponse<LegalPersonResultInfo> response) {
                        view.hideLoading();
                        // Same null handling as the load call: without data no verify callback
                        // fires, only the toast path.
                        if (response != null && response.getData() != null) {
                            view.onVerifyLegalPersonInfoSuccess(response.getData());
                        } else {
                            ToastUtils2.show(view.getFragmentActivity(), "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.hideLoading();
                        view.onVerifyLegalPersonInfoFailed(e);
                    }
                }));
        subscriptions.add(subscribe);
    }

    @Override
    public void submitInfo(String accountId, String requestCode, String responseCode, int customerType, boolean isCommissionedCategory) {
        // customerType is sent as its decimal string, so 2 becomes "2". resetPassword stays a
        // Boolean copied from isCommissionedCategory, which is why the map holds Object values.
        Map<String, Object> params = new HashMap<>();
        params.put("accountId", accountId);
        params.put("requestCode", requestCode);
        params.put("responseCode", responseCode);
        params.put("customerType", String.valueOf(customerType));
        params.put("resetPassword", isCommissionedCategory);

        Subscription subscribe = ManageApiClient.getApi().infoSubmit(params)
                .compose(RxTransformers.apiTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(ShowLoadingOnSubmitAction.of(view))
                .subscribe(response -> {
                    view.hideLoading();
                    view.onSubmitSuccess();
                }, throwable -> {
                    view.hideLoading();
                    view.onSubmitFailed(throwable);
                });
        subscriptions.add(subscribe);
    }
}
