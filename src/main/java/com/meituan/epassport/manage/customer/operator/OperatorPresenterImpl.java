/*
 * Runs the operator flow's three network calls through ManagerApiService and reports each result
 * to one OperatorView. Every call builds an Rx chain that transforms the response with
 * RxResponseHelper, subscribes on the io scheduler, delivers on the Android main thread and runs a
 * loading action built from the view when subscribed. The callbacks shown here hide loading before
 * calling the matching success or failure method on the view. Each Subscription is collected in
 * one CompositeSubscription, and onDestroy clears it so pending responses stop reaching the view.
 */
package com.meituan.epassport.manage.customer.operator;

import com.meituan.android.paladin.b;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import unnamed.SimpleSubscriber;
import com.meituan.epassport.base.rx.RxResponseHelper;
import unnamed.SelfSafeSubscriber;
import com.meituan.epassport.utils.ToastUtils2;
import com.meituan.epassport.manage.customer.model.LegalPersonInfo;
import com.meituan.epassport.manage.customer.model.LegalPersonResultInfo;
import unnamed.ManagerApiService;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class OperatorPresenterImpl implements OperatorPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Set once in the constructor and read by every callback; nothing in this class replaces or
     * nulls it.
     */
    private OperatorView view;
    /**
     * Collects every in-flight request. clear() in onDestroy unsubscribes them all but, unlike
     * unsubscribe(), leaves the composite open for later adds.
     */
    private CompositeSubscription subscriptions;

    static {
        b.a("10acb34e25a961d9a084e60b47144852");
    }

    public OperatorPresenterImpl(OperatorView view) {
        // If a redirect takes the constructor, the return leaves both subscriptions and view null.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "2264bffe937d2a4dcd33383a812d567e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "2264bffe937d2a4dcd33383a812d567e");
            return;
        }
        this.subscriptions = new CompositeSubscription();
        this.view = view;
    }

    @Override
    public void onFragmentVisible(boolean isSucceed) {

    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "87d23396ad693fda0967e6cc931b1919", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "87d23396ad693fda0967e6cc931b1919");
        } else {
            // Unsubscribes all pending requests, so their callbacks do not run after this point; a
            // request started later can still be added and will run.
            this.subscriptions.clear();
        }
    }

    @Override
    public void onCreate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9a380fe870e9795a543eaf36aff73b80", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9a380fe870e9795a543eaf36aff73b80");
        }
    }

    @Override
    public void loadLegalPersonInfo(String requestCode) {
        if (PatchProxy.isSupport(new Object[]{requestCode}, this, changeQuickRedirect, false, "30675412308246450079f883d7ca4856", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode}, this, changeQuickRedirect, false, "30675412308246450079f883d7ca4856");
            return;
        }
        // Step order sets the threads: subscribeOn moves the request to io, and observeOn moves
        // onNext and onError to the main thread. Because doOnSubscribe sits below both,
        // ShowLoadingAction runs on the thread that calls this method.
        Subscription subscription = ManagerApiService.getInstance().getLegalPersonInfo(requestCode)
                .compose(RxResponseHelper.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(ShowLoadingAction.create(view))
                .subscribe(new SelfSafeSubscriber<>(new SimpleSubscriber<EPassportApiResponse<LegalPersonInfo>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onNext(EPassportApiResponse<LegalPersonInfo> response) {
                        // onNext has no redirect check of its own; that check is made inside
                        // handleLegalPersonResponse.
                        handleLegalPersonResponse(response);
                    }

                    public void handleLegalPersonResponse(EPassportApiResponse<LegalPersonInfo> response) {
                        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "778b4365438523bf8e8c93ace7eefe43", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "778b4365438523bf8e8c93ace7eefe43");
                            return;
                        }
                        // Loading is hidden first so it clears on both branches. Success needs
                        // both a non-null response and non-null data; otherwise the toast branch
                        // runs and onGetLegalPersonInfoSuccess is never called.
                        OperatorPresenterImpl.this.view.hideLoading();
                        if (response != null && response.getData() != null) {
                            OperatorPresenterImpl.this.view.onGetLegalPersonInfoSuccess(response.getData());
                        } else {
                            ToastUtils2.showToastWithoutView(OperatorPresenterImpl.this.view.getFragmentActivity(), "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "3240d7e2805b09fc117b8710baf11fc6", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "3240d7e2805b09fc117b8710baf11fc6");
                            return;
                        }
                        // Hides loading before reporting, so the indicator does not stay up after
                        // a failed request; the throwable reaches the view unchanged.
                        OperatorPresenterImpl.this.view.hideLoading();
                        OperatorPresenterImpl.this.view.onGetLegalPersonInfoFailed(e);
                    }
                }));
        // The request is already live here, because subscribe() starts it; adding the subscription
        // lets onDestroy cancel it.
        subscriptions.add(subscription);
    }

    @Override
    public void verifyLegalPersonInfo2(String requestCode, String name, String identityId, String phone) {
        if (PatchProxy.isSupport(new Object[]{requestCode, name, identityId, phone}, this, changeQuickRedirect, false, "e5f8c9d405cb9847c36414dfeaf6a5db", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{requestCode, name, identityId, phone}, this, changeQuickRedirect, false, "e5f8c9d405cb9847c36414dfeaf6a5db");
            return;
        }
        // HashMap accepts null values, so a null name, identity id or phone goes in as a null
        // entry instead of failing here.
        Map<String, String> params = new HashMap<>();
        params.put("requestCode", requestCode);
        params.put("name", name);
        params.put("identityId", identityId);
        params.put("phone", phone);
        // Same chain and threading as loadLegalPersonInfo, except that ShowLoadingAction2 runs on
        // subscribe and the data type is LegalPersonResultInfo.
        Subscription subscription = ManagerApiService.getInstance().verifyLegalPersonInfo(params)
                .compose(RxResponseHelper.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(ShowLoadingAction2.create(view))
                .subscribe(new SelfSafeSubscriber<>(new SimpleSubscriber<EPassportApiResponse<LegalPersonResultInfo>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onNext(EPassportApiResponse<LegalPersonResultInfo> response) {
                        handleVerifyResponse(response);
                    }

                    public void handleVerifyResponse(EPassportApiResponse<LegalPersonResultInfo> response) {
                        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "21ffd8e69c63ce941de98f892bf2163e", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "21ffd8e69c63ce941de98f892bf2163e");
                            return;
                        }
                        // Mirrors the load handler: hide loading, then call
                        // onVerifyLegalPersonInfoSuccess only if both the response and its data
                        // are non-null, else take the toast branch.
                        OperatorPresenterImpl.this.view.hideLoading();
                        if (response != null && response.getData() != null) {
                            OperatorPresenterImpl.this.view.onVerifyLegalPersonInfoSuccess(response.getData());
                        } else {
                            ToastUtils2.showToastWithoutView(OperatorPresenterImpl.this.view.getFragmentActivity(), "");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "4c1062b92ad73c93b4c3c8778aa2e1be", 4611686018427387904L)) {
                            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "4c1062b92ad73c93b4c3c8778aa2e1be");
                            return;
                        }
                        // A verification error hides loading and passes the throwable to
                        // onVerifyLegalPersonInfoFailed.
                        OperatorPresenterImpl.this.view.hideLoading();
                        OperatorPresenterImpl.this.view.onVerifyLegalPersonInfoFailed(e);
                    }
                }));
        // Tracked like the load request, so onDestroy cancels a verification that is still
        // pending.
        subscriptions.add(subscription);
    }

    @Override
    public void submitInfo(String accountId, String requestCode, String responseCode, int customerType, boolean sendAuthorizedCode) {
        // customerType is boxed as an Integer, and the flag as a Byte of 1 or 0, for the redirect
        // check.
        if (PatchProxy.isSupport(new Object[]{accountId, requestCode, responseCode, new Integer(customerType), new Byte(sendAuthorizedCode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "03fe1cf0b638caa54797ce1fa1b89962", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{accountId, requestCode, responseCode, new Integer(customerType), new Byte(sendAuthorizedCode ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "03fe1cf0b638caa54797ce1fa1b89962");
            return;
        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("accountId", accountId);
        params.put("requestCode", requestCode);
        params.put("responseCode", responseCode);
        // customerType is sent as its decimal string; for example, 2 becomes "2".
        params.put("customerType", String.valueOf(customerType));
        // The sendAuthorizedCode flag is stored under the key resetPassword as a Boolean object,
        // which is why this map holds Object values.
        params.put("resetPassword", sendAuthorizedCode);

        // Results go to ResponseAction and ErrorAction, each built with this presenter, rather
        // than to a SelfSafeSubscriber as in the two calls above; ShowLoadingAction3 runs on
        // subscribe.
        Subscription subscription = ManagerApiService.getInstance().infoSubmit(params)
                .compose(RxResponseHelper.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(ShowLoadingAction3.create(view))
                .subscribe(new ResponseAction(this), new ErrorAction(this));
        subscriptions.add(subscription);
    }

    /**
     * The response argument is not read. Loading is hidden first, then the view is told that the
     * submit succeeded.
     */
    public final void onSubmitSuccess(EPassportApiResponse response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "7279aca37aad7d8a03d638bdfd8d96e9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "7279aca37aad7d8a03d638bdfd8d96e9");
            return;
        }
        view.hideLoading();
        view.onSubmitSuccess();
    }

    /**
     * Hides loading, then passes the throwable unchanged to the view's onSubmitFailed.
     */
    public final void onSubmitFailed(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, this, changeQuickRedirect, false, "af9faebd07b42bb69811b6a37a41b810", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{e}, this, changeQuickRedirect, false, "af9faebd07b42bb69811b6a37a41b810");
            return;
        }
        view.hideLoading();
        view.onSubmitFailed(e);
    }
}
