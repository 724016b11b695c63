/*
 * Drives a change-phone flow against ManagerApiService: requestSmsCode and submitBindPhone pack
 * their arguments into request maps and start Rx requests that run on the io scheduler, deliver on
 * the main thread, show loading on subscribe and report back to the ChangePhoneView. Errors pass
 * through a handler first: a failed SMS request goes to YodaVerifyHelper, whose callback resends
 * with the verified map, and a submit rejected with server code 1018 becomes an already-bound
 * callback instead of a failure. Every request's subscription is collected in one
 * CompositeSubscription.
 */
package unnamed;

import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class NewPhonePresenter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds every request started here; unsubscribing it cancels those still in flight.
     */
    public CompositeSubscription subscriptions;
    public ChangePhoneView view;

    static {
        com.meituan.android.paladin.a.c(-1939226001914979823L);
    }

    public NewPhonePresenter(ChangePhoneView view2) {
        if (PatchProxy.isSupport(new Object[]{view2}, this, changeQuickRedirect, 6904525)) {
            PatchProxy.accessDispatch(new Object[]{view2}, this, changeQuickRedirect, 6904525);
            return;
        }
        // The constructor only stores the view; the callbacks below reach it on the main thread
        // because onErrorResumeNext and subscribe come after observeOn.
        this.subscriptions = new CompositeSubscription();
        this.view = view2;
    }

    /**
     * Called only from sendSmsCode's error path, with the map that request sent.
     */
    private Observable handleBindError(Map map, Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{map, throwable}, this, changeQuickRedirect, 4358847)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{map, throwable}, this, changeQuickRedirect, 4358847);
        }
        // Loading is hidden before YodaVerifyHelper handles the error; if the returned Observable
        // still errors, the subscriber hides it again.
        this.view.hideLoading();
        // 处理校验错误，校验完成后重新发送验证码
        return YodaVerifyHelper.handleVerifyError(this.view.getFragmentActivity(), throwable, map, verifiedMap -> sendSmsCode(verifiedMap));
    }

    private Observable handleSubmitError(Map map, Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{map, throwable}, this, changeQuickRedirect, 8550371)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{map, throwable}, this, changeQuickRedirect, 8550371);
        }
        this.view.hideLoading();
        // Code 1018 means the account is already bound: the view gets the request map and server
        // message, and empty() completes the stream so neither onNext nor onError below runs.
        if ((throwable instanceof ServerException) && ((ServerException) throwable).code == 1018) {
            this.view.onCurrentAccountAlreadyBinded(map, ((ServerException) throwable).message);
            return Observable.empty();
        }
        // Any other error is re-emitted and reaches onSubmitNewPhoneFailed.
        return Observable.error(throwable);
    }

    /**
     * Each call, including the resend from the verification callback, adds a new subscription to
     * subscriptions.
     */
    private void sendSmsCode(Map<String, String> smsCodeInfoMap) {
        if (PatchProxy.isSupport(new Object[]{smsCodeInfoMap}, this, changeQuickRedirect, 9636764)) {
            PatchProxy.accessDispatch(new Object[]{smsCodeInfoMap}, this, changeQuickRedirect, 9636764);
            return;
        }
        // Whatever Observable handleBindError returns replaces the failed stream, so the
        // subscriber sees its items or error rather than the original failure.
        this.subscriptions.add(ManagerApiService.getInstance().sendNewPhoneSmsCode(smsCodeInfoMap).compose(LoginResultHelper.responseTransformer()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(this.view::showLoading).onErrorResumeNext(throwable -> handleBindError(smsCodeInfoMap, throwable)).subscribe(new SelfSafeSubscriber(new SimpleSubscriber<EPassportApiResponse<NormalResponse>>() {
            @Override
            public void onError(Throwable e) {
                NewPhonePresenter.this.view.hideLoading();
                NewPhonePresenter.this.view.onSendNewPhoneSmsCodeFailed(e);
            }

            @Override
            public void onNext(EPassportApiResponse<NormalResponse> response) {
                NewPhonePresenter.this.view.hideLoading();
                NewPhonePresenter.this.view.onSendNewPhoneSmsCodeSuccess();
            }
        })));
    }

    /**
     * All four values are sent as strings; interCode 86 becomes "86".
     */
    public void requestSmsCode(String accountId, String findCategory, int interCode, String loginPhone) {
        if (PatchProxy.isSupport(new Object[]{accountId, findCategory, new Integer(interCode), loginPhone}, this, changeQuickRedirect, 16612785)) {
            PatchProxy.accessDispatch(new Object[]{accountId, findCategory, new Integer(interCode), loginPhone}, this, changeQuickRedirect, 16612785);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("accountId", accountId);
        map.put("findCategory", findCategory);
        map.put("interCode", String.valueOf(interCode));
        map.put("loginPhone", loginPhone);
        sendSmsCode(map);
    }

    public void submitBindPhone(String accountId, String findCategory, int interCode, String loginPhone, String smsCode, boolean resetPassword, int forceBind) {
        if (PatchProxy.isSupport(new Object[]{accountId, findCategory, new Integer(interCode), loginPhone, smsCode, new Byte(resetPassword ? (byte) 1 : 0), new Integer(forceBind)}, this, changeQuickRedirect, 12652750)) {
            PatchProxy.accessDispatch(new Object[]{accountId, findCategory, new Integer(interCode), loginPhone, smsCode, new Byte(resetPassword ? (byte) 1 : 0), new Integer(forceBind)}, this, changeQuickRedirect, 12652750);
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("accountId", accountId);
        map.put("findCategory", findCategory);
        map.put("interCode", String.valueOf(interCode));
        map.put("loginPhone", loginPhone);
        map.put("smsCode", smsCode);
        // resetPassword is stored as a Boolean while the other values are strings, which is why
        // this map is Map<String, Object>.
        map.put("resetPassword", Boolean.valueOf(resetPassword));
        map.put("forceBind", String.valueOf(forceBind));
        submitNewPhone2(map);
    }

    /**
     * Takes a prepared map and can be called without submitBindPhone; on code 1018 the same map
     * object is handed to onCurrentAccountAlreadyBinded.
     */
    public void submitNewPhone2(Map<String, Object> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, 15603765)) {
            PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, 15603765);
            return;
        }
        this.subscriptions.add(ManagerApiService.getInstance().submitNewPhone(map).compose(LoginResultHelper.responseTransformer()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).doOnSubscribe(this.view::showLoading).onErrorResumeNext(throwable -> handleSubmitError(map, throwable)).subscribe(new SelfSafeSubscriber(new SimpleSubscriber<EPassportApiResponse<NormalResponse>>() {
            @Override
            public void onError(Throwable e) {
                NewPhonePresenter.this.view.hideLoading();
                NewPhonePresenter.this.view.onSubmitNewPhoneFailed(e);
            }

            @Override
            public void onNext(EPassportApiResponse<NormalResponse> response) {
                NewPhonePresenter.this.view.hideLoading();
                NewPhonePresenter.this.view.onSubmitNewPhoneSuccess();
            }
        })));
    }
}
