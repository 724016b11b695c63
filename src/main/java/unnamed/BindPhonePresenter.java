/*
 * Runs the phone-rebinding flow for a BindPhoneView: each public request method builds a parameter
 * map and passes it to a private sender. The sender shows loading, calls ManagerApiService, and
 * reports success or failure back to the view. Every request runs on the io scheduler, delivers
 * results on the main thread, and is held in subscriptions3, so onDestroy can cancel whatever is
 * still in flight. A failed request first goes to a handler that hides loading and gives the error
 * and map to YodaVerifyHelper.handleVerifyError, with a callback that reruns the same sender using
 * the map it receives. Binding adds a second error stage that turns server codes 1056 and 1018
 * into dedicated view callbacks.
 */
package unnamed;

import com.meituan.epassport.base.ParamsManager;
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

public class BindPhonePresenter extends CustomerAccountPresenter implements LifecycleCallback4 {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The same view passed to super, kept here as a BindPhoneView so the subscriber callbacks can
     * reach its specific methods.
     */
    public BindPhoneView view4;

    /**
     * Holds every request this presenter starts; onDestroy clears it, and getSubscriptions exposes
     * the same instance.
     */
    public CompositeSubscription subscriptions3;

    static {
        com.meituan.android.paladin.a.c(2022481655913144378L);
    }

    public BindPhonePresenter(BindPhoneView view) {
        super(view);
        Object[] args = {view};
        ChangeQuickRedirect changeQuickRedirect = BindPhonePresenter.changeQuickRedirect;
        // When PatchProxy.isSupport reports a replacement, accessDispatch runs it and the return
        // skips the setup below, so view4 and subscriptions3 are assigned only on the normal path.
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2477296)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2477296);
            return;
        }
        this.subscriptions3 = new CompositeSubscription();
        this.view4 = view;
    }

    private void sendNewSmsCode(final Map<String, String> map) {
        Object[] args = {map};
        ChangeQuickRedirect changeQuickRedirect = BindPhonePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7566647)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7566647);
            return;
        }
        // Loading is hidden on every outcome: in onNext, in onError, or first thing in
        // handleSendNewSmsError before the verify helper runs.
        this.view4.showLoading();
        // subscribeOn applies to the whole upstream wherever it sits, so the request runs on io.
        // observeOn comes before onErrorResumeNext, so the error handler that touches view4 and
        // its activity runs on the main thread.
        this.subscriptions3.add(ManagerApiService.getInstance().sendNewMobileSmsCode(map)
                .compose(LoginResultHelper.responseTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(e -> handleSendNewSmsError(map, e))
                .subscribe(new SelfSafeSubscriber(new SimpleSubscriber<EPassportApiResponse<NormalResponse>>() {
                    @Override
                    public void onNext(EPassportApiResponse<NormalResponse> next) {
                        view4.hideLoading();
                        view4.onSendSMSCaptchaSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view4.hideLoading();
                        view4.onSendSMSCaptchaFailed(e);
                    }
                })));
    }

    /**
     * The callback reruns sendNewSmsCode with the map the helper supplies, which starts a new
     * subscription. The Observable returned here replaces the failed stream, so its outcome is
     * what onNext or onError in sendNewSmsCode receive.
     */
    private <T> Observable<EPassportApiResponse<T>> handleSendNewSmsError(final Map<String, String> map, Throwable throwable) {
        Object[] args = {map, throwable};
        ChangeQuickRedirect changeQuickRedirect = BindPhonePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5476530)) {
            return (Observable) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5476530);
        }
        this.view4.hideLoading();
        // Loading is hidden before the hand-off, so a retry through the callback can show it again
        // cleanly.
        return YodaVerifyHelper.handleVerifyError(this.view4.getFragmentActivity(), throwable, map, returnMap -> sendNewSmsCode(returnMap));
    }

    /**
     * Same shape as handleSendNewSmsError, but the callback retries verifyOldPhone with the
     * helper's map.
     */
    private <T> Observable<EPassportApiResponse<T>> handleVerifyOldPhoneError(final Map<String, String> map, Throwable throwable) {
        Object[] args = {map, throwable};
        ChangeQuickRedirect changeQuickRedirect = BindPhonePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6176614)) {
            return (Observable) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6176614);
        }
        this.view4.hideLoading();
        return YodaVerifyHelper.handleVerifyError(this.view4.getFragmentActivity(), throwable, map, returnMap -> verifyOldPhone(returnMap));
    }

    private void verifyOldPhone(final Map<String, String> map) {
        Object[] args = {map};
        ChangeQuickRedirect changeQuickRedirect = BindPhonePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4635180)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4635180);
            return;
        }
        // Unlike the other senders, subscribeOn comes before compose here; the request still runs
        // entirely on io, because subscribeOn's position does not change that.
        this.view4.showLoading();
        this.subscriptions3.add(ManagerApiService.getInstance().verifyOldMobile(map)
                .subscribeOn(Schedulers.io())
                .compose(LoginResultHelper.responseTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(e -> handleVerifyOldPhoneError(map, e))
                .subscribe(new SelfSafeSubscriber(new SimpleSubscriber<EPassportApiResponse<NormalResponse>>() {
                    @Override
                    public void onNext(EPassportApiResponse<NormalResponse> next) {
                        view4.hideLoading();
                        view4.onVerifyOldPhoneBySmsSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view4.hideLoading();
                        view4.onVerifyOldPhoneBySmsFailed(e);
                    }
                })));
    }

    /**
     * Builds the bind request from form values, sending each value as a string: interCode 86 and
     * forceBind 1 become "86" and "1". The force flag goes under the all-lowercase key forcebind.
     */
    public void submitBindPhone(int interCode, String phone, String smsCode, int forceBind) {
        Object[] args = {new Integer(interCode), phone, smsCode, new Integer(forceBind)};
        ChangeQuickRedirect changeQuickRedirect = BindPhonePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12674477)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12674477);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("phone", phone);
        map.put("smsCode", smsCode);
        map.put("interCode", String.valueOf(interCode));
        map.put("forcebind", String.valueOf(forceBind));
        // Concatenating with "" stores this value as a string, as the map requires.
        map.put("partType", ParamsManager.INSTANCE.getRequiredParams().g() + "");
        bindNewPhone(map);
    }

    public void bindNewPhone(final Map<String, String> map) {
        Object[] args = {map};
        ChangeQuickRedirect changeQuickRedirect = BindPhonePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1697864)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1697864);
            return;
        }
        this.view4.showLoading();
        // Errors first reach handleBindPhoneVerifyError. Only an error emitted by the Observable
        // it returns, or thrown inside it, reaches handleBindPhoneError, so the server-code checks
        // apply to whatever the verify helper passes on.
        this.subscriptions3.add(ManagerApiService.getInstance().verifyNewMobile(map)
                .compose(LoginResultHelper.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(e -> handleBindPhoneVerifyError(map, e))
                .onErrorResumeNext(e -> handleBindPhoneError(map, e))
                .subscribe(new SelfSafeSubscriber(new SimpleSubscriber<EPassportApiResponse<NormalResponse>>() {
                    @Override
                    public void onNext(EPassportApiResponse<NormalResponse> next) {
                        view4.hideLoading();
                        // Reads interCode and phone back from the map actually sent, which after a
                        // retry is the helper's returnMap. Any map given to bindNewPhone therefore
                        // needs both keys.
                        view4.onBindPhoneSuccess(map.get("interCode"), map.get("phone"));
                    }

                    @Override
                    public void onError(Throwable e) {
                        view4.hideLoading();
                        view4.onBindPhoneFailed(e);
                    }
                })));
    }

    private <T> Observable<EPassportApiResponse<T>> handleBindPhoneVerifyError(final Map<String, String> map, Throwable throwable) {
        Object[] args = {map, throwable};
        ChangeQuickRedirect changeQuickRedirect = BindPhonePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12249236)) {
            return (Observable) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12249236);
        }
        this.view4.hideLoading();
        return YodaVerifyHelper.handleVerifyError(this.view4.getFragmentActivity(), throwable, map, returnMap -> bindNewPhone(returnMap));
    }

    /**
     * Both handled ServerException codes go to a dedicated view callback and then become
     * Observable.empty. Empty completes without onNext or onError, so neither onBindPhoneSuccess
     * nor onBindPhoneFailed runs; loading was already hidden above.
     */
    public <T> Observable<EPassportApiResponse<T>> handleBindPhoneError(final Map<String, String> map, Throwable throwable) {
        Object[] args = {map, throwable};
        ChangeQuickRedirect changeQuickRedirect = BindPhonePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12669921)) {
            return (Observable) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12669921);
        }
        this.view4.hideLoading();
        if (throwable instanceof ServerException) {
            ServerException serverException = (ServerException) throwable;
            if (serverException.code == 1056) {
                this.view4.onHaveQualificationBindSubmit(throwable);
                return Observable.empty();
            }
            if (serverException.code == 1018) {
                // Code 1018 hands the view the original map and the server's message, so the view
                // can resubmit with it.
                this.view4.onCurrentAccountAlreadyBinded(map, serverException.message);
                return Observable.empty();
            }
        }
        // Any other error, including one that is not a ServerException, is re-emitted unchanged
        // and ends in onBindPhoneFailed.
        return Observable.error(throwable);
    }

    /**
     * Asks for a code to be sent to the new number; only interCode and phone go into the map.
     */
    public void requestNewSmsCode(int interCode, String phone) {
        Object[] args = {new Integer(interCode), phone};
        ChangeQuickRedirect changeQuickRedirect = BindPhonePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12615612)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12615612);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("interCode", String.valueOf(interCode));
        map.put("phone", phone);
        sendNewSmsCode(map);
    }

    /**
     * Checks the code entered for the current number; the map holds only smsCode.
     */
    public void verifyOldSmsCode(String smsCode) {
        Object[] args = {smsCode};
        ChangeQuickRedirect changeQuickRedirect = BindPhonePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7602553)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7602553);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("smsCode", smsCode);
        verifyOldPhone(map);
    }

    /**
     * Returns the container that onDestroy clears, so anything a caller adds to it is cancelled
     * along with the presenter's own requests.
     */
    public CompositeSubscription getSubscriptions() {
        return this.subscriptions3;
    }

    @Override
    public void onDestroy() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BindPhonePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16276231)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16276231);
        } else {
            // clear unsubscribes every held request but leaves the container usable. unsubscribe
            // would instead make every later add unsubscribe at once.
            this.subscriptions3.clear();
        }
    }

    /**
     * Routes to requestOldSmsCodeDefault, which sends an empty map; interCode and phone are not
     * put into the request.
     */
    public void requestOldSmsCode(int interCode, String phone) {
        Object[] args = {new Integer(interCode), phone};
        ChangeQuickRedirect changeQuickRedirect = BindPhonePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15962779)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15962779);
        } else {
            requestOldSmsCodeDefault();
        }
    }

    public void requestOldSmsCodeDefault() {
        Object[] args = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BindPhonePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4582814)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4582814);
        } else {
            sendOldSmsCode(new HashMap<>());
        }
    }

    /**
     * Same pipeline as sendNewSmsCode, reporting through the old-phone callbacks;
     * handleSendOldSmsError retries it with the helper's map.
     */
    private void sendOldSmsCode(final Map<String, String> map) {
        Object[] args = {map};
        ChangeQuickRedirect changeQuickRedirect = BindPhonePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16577879)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16577879);
            return;
        }
        this.view4.showLoading();
        this.subscriptions3.add(ManagerApiService.getInstance().sendOldMobileSmsCode(map)
                .compose(LoginResultHelper.responseTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(e -> handleSendOldSmsError(map, e))
                .subscribe(new SelfSafeSubscriber(new SimpleSubscriber<EPassportApiResponse<NormalResponse>>() {
                    @Override
                    public void onNext(EPassportApiResponse<NormalResponse> next) {
                        view4.hideLoading();
                        view4.onSendSMSCaptchaToOldPhoneSuccess();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view4.hideLoading();
                        view4.onSendSMSCaptchaToOldPhoneFailed(e);
                    }
                })));
    }

    /**
     * Loading is hidden before the hand-off, and the callback reruns sendOldSmsCode with the map
     * it receives.
     */
    private <T> Observable<EPassportApiResponse<T>> handleSendOldSmsError(final Map<String, String> map, Throwable throwable) {
        Object[] args = {map, throwable};
        ChangeQuickRedirect changeQuickRedirect = BindPhonePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10857456)) {
            return (Observable) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10857456);
        }
        this.view4.hideLoading();
        return YodaVerifyHelper.handleVerifyError(this.view4.getFragmentActivity(), throwable, map, returnMap -> sendOldSmsCode(returnMap));
    }

    /**
     * Of the three arguments, only smsCode reaches the request, through verifyOldSmsCode.
     */
    public void verifyOldPhoneBySms(int interCode, String phone, String smsCode) {
        Object[] args = {new Integer(interCode), phone, smsCode};
        ChangeQuickRedirect changeQuickRedirect = BindPhonePresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15023604)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15023604);
        } else {
            verifyOldSmsCode(smsCode);
        }
    }

    // Entry points for the action classes of com.meituan.epassport.manage.bindphone
    // (BindInfoAction, AlreadyBoundAccountAction, BindPhoneSuccessAction).
    public void resendNewSmsCode(Map<String, String> map) {
        sendNewSmsCode(map);
    }

    /**
     * Rechecks the old phone with a caller-built map, using the same error routing and view
     * callbacks as verifyOldSmsCode.
     */
    public void resendVerifyOldSms(Map<String, String> map) {
        verifyOldPhone(map);
    }

    /**
     * Map form of submitBindPhone. The map must carry interCode and phone, because
     * onBindPhoneSuccess reads them back.
     */
    public void submitBindPhone(Map<String, String> map) {
        bindNewPhone(map);
    }
}
