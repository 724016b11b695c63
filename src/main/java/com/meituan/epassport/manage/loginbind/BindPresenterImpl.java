/*
 * Presenter for the phone-binding screen that turns view input into string parameter maps, sends
 * them through IManagerApi and reports each outcome back to BindView on the main thread.
 * sendSmsCode feeds requestSms and bindPhone feeds submitBind; both add their request to one
 * CompositeSubscription, so clearSubscriptions cancels whatever is pending. Loading is shown when
 * a request is subscribed and hidden before every success, failure or verification step. Failures
 * go to YodaVerifyHelper.handleVerifyError with the original map and a callback that reruns the
 * same pipeline, so a retry shows loading again and adds a new subscription. Most methods first
 * ask PatchProxy whether to dispatch elsewhere, and if so forward the arguments and skip their own
 * body.
 */
package com.meituan.epassport.manage.loginbind;

import android.content.Intent;

import com.meituan.android.paladin.b;
import unnamed.YodaVerifyHelper;
import com.meituan.epassport.base.login.model.AccountInfoNew;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.epassport.base.rx.ApiSubscriber;
import com.meituan.epassport.base.rx.ResponseSubscriber;
import com.meituan.epassport.base.rx.RxTransformers;
import com.meituan.epassport.manage.network.IManagerApi;
import com.meituan.epassport.manage.network.ManageApiClient;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public final class BindPresenterImpl implements BindPresenter {
    static {
        b.a("9906ea618661ec0f7785f25c2ec0020d");
    }

    /**
     * Shared static value passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public BindView view;
    public IManagerApi api;
    /**
     * Holds the requests started by requestSms and submitBind until they finish or
     * clearSubscriptions runs.
     */
    public CompositeSubscription subscriptions;

    public BindPresenterImpl(BindView view) {
        this(view, ManageApiClient.getInstance());
        // The delegating constructor has already set all fields by this point, and no return
        // follows the dispatch, so a patched call here does not skip initialization.
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 6464871)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 6464871);
        }
    }

    public BindPresenterImpl(BindView view, IManagerApi api) {
        if (PatchProxy.isSupport(new Object[]{view, api}, this, changeQuickRedirect, 933200)) {
            PatchProxy.accessDispatch(new Object[]{view, api}, this, changeQuickRedirect, 933200);
            return;
        }
        this.subscriptions = new CompositeSubscription();
        this.view = view;
        this.api = api;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void clearSubscriptions() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9958953)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9958953);
            return;
        }
        // clear unsubscribes the held requests but leaves the composite open, so later requests
        // can still be added to it.
        this.subscriptions.clear();
    }

    public CompositeSubscription getSubscriptions() {
        // Returns the live composite itself, so anything added to or cleared on it affects this
        // presenter's requests.
        return this.subscriptions;
    }

    public void initBindInfo(Intent intent) {
        if (PatchProxy.isSupport(new Object[]{intent}, this, changeQuickRedirect, 9391764)) {
            PatchProxy.accessDispatch(new Object[]{intent}, this, changeQuickRedirect, 9391764);
            return;
        }
        // Both extras are read by fixed keys; an extra that is absent comes back as null and is
        // passed to the view unchanged.
        AccountInfoNew info = (AccountInfoNew) intent.getSerializableExtra("INTENT_KEY_ACCOUNT_INFO");
        String accountToken = intent.getStringExtra("INTENT_KEY_ACCOUNT_TOKEN");
        this.view.onInitBindInfo(info, accountToken);
    }

    @Override
    public void sendSmsCode(int interCode, String phone) {
        if (PatchProxy.isSupport(new Object[]{new Integer(interCode), phone}, this, changeQuickRedirect, 13586581)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(interCode), phone}, this, changeQuickRedirect, 13586581);
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The country code travels as its decimal string, so 86 becomes "86"; bindPhone uses the
        // same "interCode" and "mobile" keys.
        params.put("interCode", String.valueOf(interCode));
        params.put("mobile", phone);
        requestSms(params);
    }

    public void requestSms(final Map<String, String> params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 9408004)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 9408004);
            return;
        }
        // The request runs on the IO scheduler and results are observed on the main thread, so
        // every view callback below runs on the UI thread.
        subscriptions.add(api.sendBindSmsCode(params)
                .compose(RxTransformers.applyApiSchedulers())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(SendSmsLoadingAction.forView(view))
                .onErrorResumeNext(e -> {
                    // Inside the lambda, this still refers to the presenter, so the patch check
                    // targets the presenter as in the other methods.
                    if (PatchProxy.isSupport(new Object[]{params, e}, this, changeQuickRedirect, 3475512)) {
                        return (rx.Observable) PatchProxy.accessDispatch(new Object[]{params, e}, this, changeQuickRedirect, 3475512);
                    }
                    // Loading is hidden before ApiErrorHandler takes over. Its Observable replaces
                    // the failed one, and its callback retries through requestSms, which shows
                    // loading again on subscribe.
                    view.hideLoading();
                    return YodaVerifyHelper.handleVerifyError(view.getFragmentActivity(), e, params, param -> requestSms(param));
                })
                .subscribe(new ResponseSubscriber(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        // Any delivered item counts as success; the response body is not
                        // inspected.
                        handleSuccess((EPassportApiResponse) o);
                    }

                    public void handleSuccess(EPassportApiResponse<NormalResponse> response) {
                        view.hideLoading();
                        view.onSendSMSSuccess();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Errors reach here only when the recovery step above emits one, and
                        // loading is hidden again before the view is told.
                        view.hideLoading();
                        view.onSendSMSException(throwable);
                    }
                })));
    }

    @Override
    public void bindPhone(String unionId, int interCode, String phone, String smsCode) {
        if (PatchProxy.isSupport(new Object[]{unionId, new Integer(interCode), phone, smsCode}, this, changeQuickRedirect, 10501971)) {
            PatchProxy.accessDispatch(new Object[]{unionId, new Integer(interCode), phone, smsCode}, this, changeQuickRedirect, 10501971);
            return;
        }
        Map<String, String> params = new HashMap<>();
        // The unionId is sent under the "token" key, and verifyType is always "SMS"; for example,
        // bindPhone("u", 86, "p", "1234") yields token=u, interCode=86, mobile=p, smsCode=1234,
        // verifyType=SMS.
        params.put("token", unionId);
        params.put("interCode", String.valueOf(interCode));
        params.put("mobile", phone);
        params.put("smsCode", smsCode);
        params.put("verifyType", "SMS");
        submitBind(params);
    }

    /**
     * Same flow as requestSms, but with the bind call and its own loading action.
     */
    public void submitBind(final Map<String, String> params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 8989253)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 8989253);
            return;
        }
        // Failures are routed to a BindPhoneErrorFunc built from this presenter and the same map,
        // so any retry can reuse the original parameters.
        subscriptions.add(api.mobileBind(params)
                .compose(RxTransformers.applyApiSchedulers())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .doOnSubscribe(BindPhoneLoadingAction.forView(view))
                .onErrorResumeNext(new BindPhoneErrorFunc(this, params))
                .subscribe(new ResponseSubscriber(new ApiSubscriber() {
                    @Override
                    public void onNext(Object o) {
                        handleSuccess((EPassportApiResponse) o);
                    }

                    public void handleSuccess(EPassportApiResponse<NormalResponse> response) {
                        view.hideLoading();
                        // The values reported on success are read back from the map as strings, so
                        // interCode arrives as "86", not 86.
                        view.onBindPhoneSuccess(params.get("interCode"), params.get("mobile"));
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.hideLoading();
                        view.onBindPhoneException(throwable);
                    }
                })));
    }

    /**
     * Hides loading, then hands the error to the verification helper; the Observable it returns
     * takes the place of the failed one, and its callback resubmits through submitBind, which
     * shows loading again.
     */
    public rx.Observable recoverBindError(final Map<String, String> params, Throwable e) {
        if (PatchProxy.isSupport(new Object[]{params, e}, this, changeQuickRedirect, 430955)) {
            return (rx.Observable) PatchProxy.accessDispatch(new Object[]{params, e}, this, changeQuickRedirect, 430955);
        }
        view.hideLoading();
        return YodaVerifyHelper.handleVerifyError(view.getFragmentActivity(), e, params, param -> submitBind(param));
    }

    public void skipBind() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5821635)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5821635);
            return;
        }
        // No request is made; skipping is handled entirely by the view.
        this.view.onSkipBind();
    }
}
