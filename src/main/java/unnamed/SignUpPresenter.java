/*
 * Presenter for phone sign-up that turns sign-up and SMS-code requests into parameter maps and
 * runs them as Rx calls against IEpassportBaseApi. Each request shows loading on the view, runs on
 * the io scheduler and delivers results on the main thread, where the view is told of success or
 * failure. A failed request first goes through YodaVerifyHelper.handleVerifyError, which may
 * resend the same request with new parameters. Every subscription is collected in one
 * CompositeSubscription that onDestroy clears, so the view must outlive the requests until then.
 */
package unnamed;

import com.meituan.epassport.base.network.IEpassportBaseApi;
import com.meituan.epassport.base.rx.TokenResponseProcessor;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class SignUpPresenter implements LifecycleCallback4 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fields are public and set once in the constructor; subscriptions must be non-null before any
     * request method runs.
     */
    public SignUpCallback2 view;
    public CompositeSubscription subscriptions;
    public IEpassportBaseApi api;

    static {
        com.meituan.android.paladin.a.c(3864617657824533447L);
    }

    public SignUpPresenter(SignUpCallback2 view) {
        // Uses the EpassportApiService singleton as the API. Because this() must come first, the
        // PatchProxy check here runs only after the other constructor has already set the fields.
        this(view, EpassportApiService.getInstance());
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 16427930)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 16427930);
            return;
        }
    }

    public SignUpPresenter(SignUpCallback2 view, IEpassportBaseApi api) {
        if (PatchProxy.isSupport(new Object[]{view, api}, this, changeQuickRedirect, 11376721)) {
            PatchProxy.accessDispatch(new Object[]{view, api}, this, changeQuickRedirect, 11376721);
            return;
        }
        subscriptions = new CompositeSubscription();
        this.view = view;
        this.api = api;
    }

    /**
     * 通过验证码注册
     */
    public void signUpWithSms(int interCode, String mobile, String smcCode) {
        if (PatchProxy.isSupport(new Object[]{interCode, mobile, smcCode}, this, changeQuickRedirect, 1983177)) {
            PatchProxy.accessDispatch(new Object[]{interCode, mobile, smcCode}, this, changeQuickRedirect, 1983177);
            return;
        }
        // Fixes the verify type to "SMS"; the rest of the chain is shared with the other verify
        // types.
        signUpWithVerifyType(interCode, mobile, smcCode, "SMS");
    }

    /**
     * 使用验证码方式注册
     */
    public void signUpWithVerifyType(int interCode, String mobile, String smcCode, String verifyType) {
        if (PatchProxy.isSupport(new Object[]{interCode, mobile, smcCode, verifyType}, this, changeQuickRedirect, 10052284)) {
            PatchProxy.accessDispatch(new Object[]{interCode, mobile, smcCode, verifyType}, this, changeQuickRedirect, 10052284);
            return;
        }
        // Passes an empty external channel, so the request map always carries the extChannel key.
        signUpWithExtChannel(interCode, mobile, smcCode, verifyType, "");
    }

    /**
     * 使用验证码方式注册携带外部渠道号
     */
    public void signUpWithExtChannel(int interCode, String mobile, String smcCode, String verifyType, String extChannel) {
        if (PatchProxy.isSupport(new Object[]{interCode, mobile, smcCode, verifyType, extChannel}, this, changeQuickRedirect, 6078710)) {
            PatchProxy.accessDispatch(new Object[]{interCode, mobile, smcCode, verifyType, extChannel}, this, changeQuickRedirect, 6078710);
            return;
        }
        // The keys are the request's field names; smcCode is sent as "smsCode". For example,
        // signUpWithSms(86, m, "123456") posts interCode "86", mobile m, smsCode "123456",
        // verifyType "SMS" and extChannel "". A HashMap accepts null values, so null arguments are
        // passed on as they are.
        Map<String, String> params = new HashMap<>();
        params.put("interCode", String.valueOf(interCode));
        params.put("mobile", mobile);
        params.put("smsCode", smcCode);
        params.put("verifyType", verifyType);
        params.put("extChannel", extChannel);
        postSignUp(params);
    }

    /**
     * 获取验证码
     */
    public void sendSmsCode(int interCode, String mobile) {
        if (PatchProxy.isSupport(new Object[]{interCode, mobile}, this, changeQuickRedirect, 12100704)) {
            PatchProxy.accessDispatch(new Object[]{interCode, mobile}, this, changeQuickRedirect, 12100704);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("interCode", String.valueOf(interCode));
        postSmsCode(params);
    }

    private void postSmsCode(Map<String, String> params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 16676509)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 16676509);
            return;
        }
        // Every path below calls hideLoading: onNext, onError and the error resume in
        // resolveSmsError.
        view.showLoading();
        // The request runs on the io thread and is shaped by
        // LoginResultHelper.responseTransformer(). Results return on the main thread so the view
        // is only touched there. onErrorResumeNext replaces a failed stream with the Observable
        // from resolveSmsError. The subscription is added to subscriptions so that onDestroy can
        // cancel it.
        subscriptions.add(api.sendSignUpSmsCode(params).compose(LoginResultHelper.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(throwable -> resolveSmsError(params, throwable))
                .subscribe(new SelfSafeSubscriber(new SimpleSubscriber<EPassportApiResponse<NormalResponse>>() {
                    @Override
                    public void onNext(EPassportApiResponse<NormalResponse> normalResponseEPassportApiResponse) {
                        view.hideLoading();
                        view.onSendSmsSuccess();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.hideLoading();
                        view.onSendSmsFailed(throwable);
                    }
                })));
    }

    /**
     * Hides loading, then gives the activity, the error, the original params and a retry callback
     * to YodaVerifyHelper.handleVerifyError. The retry calls postSmsCode again with the new
     * params, which starts a fresh request and shows loading again. The returned Observable
     * replaces the failed stream, so its events reach the subscriber in postSmsCode.
     */
    private Observable resolveSmsError(Map<String, String> params, Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{params, throwable}, this, changeQuickRedirect, 15845308)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{params, throwable}, this, changeQuickRedirect, 15845308);
        }
        view.hideLoading();
        return YodaVerifyHelper
                .handleVerifyError(view.getFragmentActivity(), throwable, params, newParams -> postSmsCode(newParams));
    }

    /**
     * Same pipeline as postSmsCode, with one more step. tokenMapper is applied before observeOn,
     * so it runs on the io thread, not the main thread.
     */
    private void postSignUp(Map<String, String> params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, 4643355)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, 4643355);
            return;
        }
        view.showLoading();
        subscriptions.add(api.accountSignUp(params)
                .compose(LoginResultHelper.responseTransformer())
                .subscribeOn(Schedulers.io())
                .map(TokenResponseProcessor.tokenMapper())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(throwable -> resolveSignUpError(params, throwable))
                .subscribe(new SelfSafeSubscriber(new SimpleSubscriber<EPassportApiResponse<TokenBaseModel>>() {
                    @Override
                    public void onNext(EPassportApiResponse<TokenBaseModel> tokenBaseModelEPassportApiResponse) {
                        view.hideLoading();
                        // The token data goes to the datastore calls v and D before the view is
                        // told of success.
                        com.meituan.epassport.base.datastore.a.v(tokenBaseModelEPassportApiResponse.getData());
                        com.meituan.epassport.base.datastore.a.D(tokenBaseModelEPassportApiResponse.getData());
                        view.onSignUpSuccess(tokenBaseModelEPassportApiResponse.getData());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.hideLoading();
                        view.onSignUpFailed(throwable);
                    }
                })));
    }

    /**
     * Mirrors resolveSmsError, but the retry callback sends the sign-up request again through
     * postSignUp with the new params.
     */
    private Observable resolveSignUpError(Map<String, String> params, Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{params, throwable}, this, changeQuickRedirect, 8157552)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{params, throwable}, this, changeQuickRedirect, 8157552);
        }
        view.hideLoading();
        return YodaVerifyHelper
                .handleVerifyError(view.getFragmentActivity(), throwable, params, newParams -> postSignUp(newParams));
    }

    /**
     * Does nothing, so requests keep running and can still call the view while it is paused.
     */
    @Override
    public void onPause() {

    }

    @Override
    public void onDestroy() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9535978)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9535978);
            return;
        }
        // CompositeSubscription.clear unsubscribes every pending request, so later responses no
        // longer reach the view. The composite stays usable, so requests made after this are still
        // tracked.
        subscriptions.clear();
    }
}
