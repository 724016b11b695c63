/*
 * Drives a forgot-password flow for a view: fetching a masked mobile number for a login, sending
 * an SMS code, and verifying that code through ManagerApiService. Each request builds a parameter
 * map, runs on the io scheduler and delivers results on the Android main thread, where it calls
 * the view's loading and result callbacks. Failures of the masked-mobile and SMS requests go to
 * YodaVerifyHelper, which can hand back a replacement stream and call a retry that resends the
 * same map without showing loading again. All subscriptions are held in subscriptions1 until
 * onDestroy unsubscribes them, and every method first lets a registered PatchProxy patch run in
 * place of its body.
 */
package unnamed;

import com.meituan.epassport.base.ParamsManager;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.epassport.manage.forgot.model.PhoneInfo;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class ForgotPasswordPresenter extends CustomerAccountPresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Collects every request subscription so onDestroy can cancel them together; once it is
     * unsubscribed, RxJava 1 unsubscribes anything added later at once, so requests started after
     * onDestroy are cancelled as soon as they are added.
     */
    public CompositeSubscription subscriptions1;
    /**
     * Read by every callback below at the moment it fires.
     */
    public ForgotPasswordView view;

    static {
        com.meituan.android.paladin.a.c(7339937525589255571L);
    }

    public ForgotPasswordPresenter(ForgotPasswordView view) {
        super(view);
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = ForgotPasswordPresenter.changeQuickRedirect;
        // super(view) has already run here; if a patch takes over, subscriptions1 and view are not
        // set by this body.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10506679)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10506679);
            return;
        }
        subscriptions1 = new CompositeSubscription();
        this.view = view;
    }

    public static ForgotPasswordView viewOf(ForgotPasswordPresenter presenter) {
        return presenter.view;
    }

    /**
     * Builds the masked-mobile request map from the login string, partType taken from the shared
     * required params, and a fixed partKey of "0", then sends it with loading shown.
     */
    public void fetchMaskMobile(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = ForgotPasswordPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13627114)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13627114);
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("login", str);
        // Appending "" stores the value in its string form, as every entry of the map is a string.
        hashMap.put("partType", ParamsManager.INSTANCE.getRequiredParams().g() + "");
        hashMap.put("partKey", "0");
        performMaskMobileRequest(hashMap, true);
    }

    /**
     * z true shows the loading view when the subscription starts; false hides it instead, which is
     * what the retry path passes.
     */
    private void performMaskMobileRequest(final Map<String, String> map, final boolean z) {
        Object[] objArr = {map, new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = ForgotPasswordPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15092315)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15092315);
        } else {
            // onErrorResumeNext sits after the response transformer, so any error from the request
            // or the transformer reaches handleMaskMobileError; doOnSubscribe sits below
            // subscribeOn, so the loading call runs on the thread that calls subscribe rather than
            // on io. Items and errors of a stream returned by the error handler reach the same
            // subscriber.
            this.subscriptions1.add(ManagerApiService.getInstance().findPasswordGetMaskMobile(map).compose(LoginResultHelper.responseTransformer()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onErrorResumeNext(th -> handleMaskMobileError(map, th)).doOnSubscribe(() -> setLoading(z)).subscribe(new SelfSafeSubscriber<>(new SimpleSubscriber<EPassportApiResponse<PhoneInfo>>() {
                @Override
                public void onNext(EPassportApiResponse<PhoneInfo> ePassportApiResponse) {
                    ForgotPasswordPresenter.this.view.hideLoading();
                    // A null response, null data or null masked mobile only hides loading; the
                    // view then gets neither onRequestMaskMobile nor the failure callback.
                    if (!(ePassportApiResponse == null || ePassportApiResponse.getData() == null || ePassportApiResponse.getData().getMaskMobile() == null)) {
                        ForgotPasswordPresenter.this.view.onRequestMaskMobile(ePassportApiResponse.getData().getMaskMobile());
                    }
                }

                @Override
                public void onError(Throwable th) {
                    // Reached when the stream returned by handleMaskMobileError fails, or when
                    // that method itself throws.
                    ForgotPasswordPresenter.this.view.hideLoading();
                    ForgotPasswordPresenter.this.view.onRequestMaskMobileFail(th);
                }
            })));
        }
    }

    /**
     * z true shows the loading view; false hides it, so a retry subscription clears any spinner
     * left by the earlier attempt.
     */
    private void setLoading(boolean z) {
        Object[] objArr = {new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = ForgotPasswordPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2660884)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2660884);
        } else if (z) {
            this.view.showLoading();
        } else {
            this.view.hideLoading();
        }
    }

    /**
     * Runs inside onErrorResumeNext: hides loading, then lets YodaVerifyHelper pick from the error
     * the stream that replaces the failed request; its callback calls retryMaskMobileRequest,
     * which resends the first map with loading hidden.
     */
    private Observable handleMaskMobileError(final Map map, Throwable th) {
        Object[] objArr = {map, th};
        ChangeQuickRedirect changeQuickRedirect = ForgotPasswordPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11537894)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11537894);
        }
        this.view.hideLoading();
        // the handler retries the request with the map it passes back
        return YodaVerifyHelper.handleVerifyError(this.view.getFragmentActivity(), th, map, map2 -> retryMaskMobileRequest(map, map2));
    }

    /**
     * Uses the same three parameters as fetchMaskMobile, sent to the SMS endpoint with loading
     * shown.
     */
    public void sendSms(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = ForgotPasswordPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11517557)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11517557);
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("login", str);
        hashMap.put("partType", ParamsManager.INSTANCE.getRequiredParams().g() + "");
        hashMap.put("partKey", "0");
        performSendSmsRequest(hashMap, true);
    }

    /**
     * Mirrors performMaskMobileRequest for the SMS endpoint: errors go through handleSmsError, and
     * z picks between showing and hiding loading when the subscription starts.
     */
    private void performSendSmsRequest(final Map<String, String> map, final boolean z) {
        Object[] objArr = {map, new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = ForgotPasswordPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15582849)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15582849);
        } else {
            this.subscriptions1.add(ManagerApiService.getInstance().findPasswordSendSms(map).compose(LoginResultHelper.responseTransformer()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onErrorResumeNext(th -> handleSmsError(map, th)).doOnSubscribe(() -> setSmsLoading(z)).subscribe(new SelfSafeSubscriber<>(new SimpleSubscriber<EPassportApiResponse<NormalResponse>>() {
                @Override
                public void onNext(EPassportApiResponse<NormalResponse> ePassportApiResponse) {
                    // The response body is not read; any item counts as a sent SMS.
                    ForgotPasswordPresenter.this.view.hideLoading();
                    ForgotPasswordPresenter.this.view.onSendSms();
                }

                @Override
                public void onError(Throwable th) {
                    ForgotPasswordPresenter.this.view.hideLoading();
                    ForgotPasswordPresenter.this.view.onSendSmsFail(th);
                }
            })));
        }
    }

    /**
     * Same behaviour as setLoading under its own patch id.
     */
    private void setSmsLoading(boolean z) {
        Object[] objArr = {new Byte(z ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect = ForgotPasswordPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7848590)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7848590);
        } else if (z) {
            this.view.showLoading();
        } else {
            this.view.hideLoading();
        }
    }

    /**
     * Hides loading and hands the SMS error to YodaVerifyHelper; its retry callback resends the
     * first map through performSendSmsRequest with loading hidden.
     */
    private Observable handleSmsError(final Map map, Throwable th) {
        Object[] objArr = {map, th};
        ChangeQuickRedirect changeQuickRedirect = ForgotPasswordPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16367884)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16367884);
        }
        this.view.hideLoading();
        return YodaVerifyHelper.handleVerifyError(this.view.getFragmentActivity(), th, map, map2 -> retrySendSmsRequest(map, map2));
    }

    /**
     * Adds the user's smsCode to the same three parameters and posts them for verification. This
     * chain has no onErrorResumeNext, so every error goes straight to onVerifyFail with no
     * verify-and-retry step, and loading is always shown on subscribe.
     */
    public void verifySms(String str, String str2) {
        Object[] objArr = {str, str2};
        ChangeQuickRedirect changeQuickRedirect = ForgotPasswordPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1223204)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1223204);
            return;
        }
        HashMap hashMap = new HashMap();
        hashMap.put("login", str);
        hashMap.put("partType", ParamsManager.INSTANCE.getRequiredParams().g() + "");
        hashMap.put("partKey", "0");
        hashMap.put("smsCode", str2);
        // view::showLoading binds the view held in the field when this line runs.
        this.subscriptions1.add(ManagerApiService.getInstance().findPasswordVerifySms(hashMap).compose(LoginResultHelper.responseTransformer()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(view::showLoading).subscribe(new SelfSafeSubscriber<>(new SimpleSubscriber<EPassportApiResponse<NormalResponse>>() {
            @Override
            public void onNext(EPassportApiResponse<NormalResponse> ePassportApiResponse) {
                ForgotPasswordPresenter.this.view.hideLoading();
                ForgotPasswordPresenter.this.view.onVerifySuccess();
            }

            @Override
            public void onError(Throwable th) {
                ForgotPasswordPresenter.this.view.hideLoading();
                ForgotPasswordPresenter.this.view.onVerifyFail(th);
            }
        })));
    }

    /**
     * Cancels all pending requests so no result reaches the view afterwards; the composite stays
     * unsubscribed, so this presenter should not start new requests after this call.
     */
    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ForgotPasswordPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1352607)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1352607);
        } else {
            this.subscriptions1.unsubscribe();
        }
    }

    /**
     * Retry callback for the SMS path: resends the first map with loading hidden.
     */
    private void retrySendSmsRequest(Map map, Map map2) {
        Object[] objArr = {map, map2};
        ChangeQuickRedirect changeQuickRedirect = ForgotPasswordPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8271047)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8271047);
        } else {
            performSendSmsRequest(map, false);
        }
    }

    private void retryMaskMobileRequest(Map map, Map map2) {
        Object[] objArr = {map, map2};
        ChangeQuickRedirect changeQuickRedirect = ForgotPasswordPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12829898)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12829898);
        } else {
            performMaskMobileRequest(map, false);
        }
    }
}
