/*
 * Drives an email-binding screen. Each public action builds a parameter map, shows loading on
 * BindEmailView and calls ManagerApiService. Success and failure go to view callbacks on the main
 * thread. A failed request is first handed to YodaVerifyHelper.handleVerifyError, along with the
 * map and the matching post method as a callback. Bind requests also pass through a second error
 * stage that turns server codes 1056 and 1018 into their own view callbacks. postEmailCode,
 * postOldEmailCode and postBindEmail store their subscriptions in compositeSubscription, which
 * onDestroy clears.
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

public class BindEmailPresenter implements LifecycleCallback4 {
    /**
     * Checked at each guarded method's entry: when PatchProxy.isSupport accepts, accessDispatch
     * handles the call and the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(1139803175538619022L);
    }

    /**
     * Holds the subscriptions started by postEmailCode, postOldEmailCode and postBindEmail.
     * postOldEmailVerify subscribes without adding here, so clearing this does not reach that
     * request.
     */
    public CompositeSubscription compositeSubscription;
    /**
     * The screen every step reports to. Each request shows loading at its start, and each error
     * handler and subscriber callback hides it.
     */
    public BindEmailView view;

    public BindEmailPresenter(BindEmailView view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = BindEmailPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5751655)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5751655);
            return;
        }
        compositeSubscription = new CompositeSubscription();
        this.view = view;
    }

    /**
     * First error stage of a bind request. It hides loading and hands the error, the original map
     * and postBindEmail to YodaVerifyHelper.handleVerifyError. The Observable it returns replaces
     * the failed stream, and if that one also errors, handleBindEmailServerError receives the
     * error next.
     */
    private Observable<EPassportApiResponse<NormalResponse>> handleBindEmailError(Map<String, String> map,
                                            Throwable throwable) {
        Object[] objArr = {map, throwable};
        ChangeQuickRedirect changeQuickRedirect = BindEmailPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5846491)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5846491);
        }
        view.hideLoading();
        return YodaVerifyHelper.handleVerifyError(view.getFragmentActivity(), throwable, map, this::postBindEmail);
    }

    /**
     * Second error stage. Only a ServerException with code 1056 or 1018 is turned into a view
     * callback: the first passes the throwable, the second passes the original map and the server
     * message. Both end the stream with Observable.empty, so the subscriber's onNext and onError
     * do not run. Any other error is re-emitted and reaches onBindEmailFailed.
     */
    private Observable<EPassportApiResponse<NormalResponse>> handleBindEmailServerError(Map<String, String> map,
                                                  Throwable throwable) {
        Object[] objArr = {map, throwable};
        ChangeQuickRedirect changeQuickRedirect = BindEmailPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2415714)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2415714);
        }
        view.hideLoading();
        if (throwable instanceof ServerException) {
            ServerException throwableResult = (ServerException) throwable;
            if (throwableResult.code == 1056) {
                view.onHaveQualificationBindSubmit(throwable);
                return Observable.empty();
            } else if (throwableResult.code == 1018) {
                view.onCurrentAccountAlreadyBinded(map, throwableResult.message);
                return Observable.empty();
            }
        }

        return Observable.error(throwable);
    }

    /**
     * Same pattern as handleBindEmailError for the send-code request, with postEmailCode as the
     * callback handed to the helper.
     */
    private Observable handleEmailCodeError(Map<String, String> map,
                                            Throwable throwable) {
        Object[] objArr = {map, throwable};
        ChangeQuickRedirect changeQuickRedirect = BindEmailPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14348063)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14348063);
        }
        view.hideLoading();
        return YodaVerifyHelper.handleVerifyError(view.getFragmentActivity(), throwable, map,
                map1 -> postEmailCode(map1));
    }

    /**
     * Same pattern for the old-email code request, with postOldEmailCode as the callback.
     */
    private Observable handleOldEmailCodeError(Map<String, String> map,
                                               Throwable throwable) {
        Object[] objArr = {map, throwable};
        ChangeQuickRedirect changeQuickRedirect = BindEmailPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2549983)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2549983);
        }
        view.hideLoading();
        return YodaVerifyHelper.handleVerifyError(view.getFragmentActivity(), throwable, map,
                map1 -> postOldEmailCode(map1));
    }

    /**
     * Same pattern for old-email verification, with postOldEmailVerify as the callback.
     */
    private Observable handleOldEmailVerifyError(Map<String, String> map,
                                                 Throwable throwable) {
        Object[] objArr = {map, throwable};
        ChangeQuickRedirect changeQuickRedirect = BindEmailPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15351850)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15351850);
        }
        view.hideLoading();
        return YodaVerifyHelper.handleVerifyError(view.getFragmentActivity(), throwable, map,
                map1 -> postOldEmailVerify(map1));
    }

    /**
     * Requests a code for the email in map. subscribeOn puts the network call on the io scheduler
     * wherever it sits in the chain. Because observeOn comes before onErrorResumeNext,
     * handleEmailCodeError runs on the main thread, where it touches the view.
     */
    private void postEmailCode(Map<String, String> map) {
        Object[] objArr = {map};
        ChangeQuickRedirect changeQuickRedirect = BindEmailPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10678124)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10678124);
            return;
        }
        view.showLoading();
        compositeSubscription.add(ManagerApiService.getInstance()
                .sendEmailCode(map)
                .compose(LoginResultHelper.responseTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(throwable -> handleEmailCodeError(map, throwable))
                .subscribe(new SelfSafeSubscriber<>(
                        new SimpleSubscriber<EPassportApiResponse<NormalResponse>>() {
                            @Override
                            public void onNext(EPassportApiResponse<NormalResponse> response) {
                                view.hideLoading();
                                view.onSendCaptchaSuccess();
                            }

                            // Reached only when the Observable returned by handleEmailCodeError
                            // itself fails, since the first failure is diverted there.
                            @Override
                            public void onError(Throwable e) {
                                view.hideLoading();
                                view.onSendCaptchaFailed(e);
                            }
                        })

                ));
    }

    /**
     * Same chain as postEmailCode, but against sendOldEmailCode with the old-email callbacks.
     * Errors go to handleOldEmailCodeError on the main thread.
     */
    private void postOldEmailCode(Map<String, String> map) {
        Object[] objArr = {map};
        ChangeQuickRedirect changeQuickRedirect = BindEmailPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7622031)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7622031);
            return;
        }
        view.showLoading();
        compositeSubscription.add(ManagerApiService.getInstance()
                .sendOldEmailCode(map)
                .compose(LoginResultHelper.responseTransformer())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .onErrorResumeNext(throwable -> handleOldEmailCodeError(map, throwable))
                .subscribe(new SelfSafeSubscriber<>(
                        new SimpleSubscriber<EPassportApiResponse<NormalResponse>>() {
                            @Override
                            public void onNext(EPassportApiResponse<NormalResponse> response) {
                                view.hideLoading();
                                view.onSendCaptchaToOldEmailSuccess();
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.hideLoading();
                                view.onSendCaptchaToOldEmailFailed(e);
                            }
                        })

                ));
    }

    /**
     * Checks the entered code against the old email; outcomes reach the onVerifyOldEmailBySms
     * callbacks.
     */
    private void postOldEmailVerify(Map<String, String> map) {
        Object[] objArr = {map};
        ChangeQuickRedirect changeQuickRedirect = BindEmailPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5577531)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5577531);
            return;
        }
        view.showLoading();
        ManagerApiService.getInstance().verifyOldEmailCode(map)
                .subscribeOn(Schedulers.io())
                .compose(LoginResultHelper.responseTransformer())
                .onErrorResumeNext(throwable -> handleOldEmailVerifyError(map, throwable))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SelfSafeSubscriber<>(
                        new SimpleSubscriber<EPassportApiResponse<NormalResponse>>() {
                            @Override
                            public void onNext(EPassportApiResponse<NormalResponse> response) {
                                view.hideLoading();
                                view.onVerifyOldEmailBySmsSuccess();
                            }

                            @Override
                            public void onError(Throwable e) {
                                view.hideLoading();
                                view.onVerifyOldEmailBySmsFailed(e);
                            }
                        }));
    }


    /**
     * Builds the bind parameters. forceBind is sent under "forcebind" as its decimal string, so 1
     * becomes "1". partType is the g() value of ParamsManager's required params, turned into text
     * by concatenating it with "".
     */
    public void bindEmail(String email, String emailCode, int forceBind) {
        Object[] objArr = {email, emailCode, forceBind};
        ChangeQuickRedirect changeQuickRedirect = BindEmailPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1889936)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1889936);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("email", email);
        map.put("emailCode", emailCode);
        map.put("forcebind", String.valueOf(forceBind));
        map.put("partType", ParamsManager.INSTANCE.getRequiredParams().g() + "");
        postBindEmail(map);

    }

    /**
     * Both error handlers follow observeOn, so they run on the main thread, in this order.
     * onBindEmailSuccess receives the map's "email" value, so a map without that key passes null.
     */
    public void postBindEmail(Map<String, String> map) {
        Object[] objArr = {map};
        ChangeQuickRedirect changeQuickRedirect = BindEmailPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14691243)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14691243);
            return;
        }
        view.showLoading();
        compositeSubscription.add(ManagerApiService.getInstance()
                .verifyEmailCode(map)
                .compose(LoginResultHelper.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(throwable -> handleBindEmailError(map, throwable))
                .onErrorResumeNext(throwable -> handleBindEmailServerError(map, throwable))
                .subscribe(new SelfSafeSubscriber<>(
                        new SimpleSubscriber<EPassportApiResponse<NormalResponse>>() {
                            @Override
                            public void onNext(EPassportApiResponse<NormalResponse> response) {
                                view.hideLoading();
                                view.onBindEmailSuccess(map.get("email"));
                            }

                            // Reached for errors that neither stage absorbed, including those
                            // re-emitted by handleBindEmailServerError.
                            @Override
                            public void onError(Throwable e) {
                                view.hideLoading();
                                view.onBindEmailFailed(e);
                            }
                        })

                ));
    }

    /**
     * Only the email goes into the request; results come back through postEmailCode's callbacks.
     */
    public void sendEmailCode2(String email) {
        Object[] objArr = {email};
        ChangeQuickRedirect changeQuickRedirect = BindEmailPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10442103)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10442103);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("email", email);
        postEmailCode(map);
    }

    /**
     * Sends just the code under "emailCode", with no email address, unlike bindEmail.
     */
    public void verifyOldEmailCode2(String code) {
        Object[] objArr = {code};
        ChangeQuickRedirect changeQuickRedirect = BindEmailPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1950141)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1950141);
            return;
        }
        Map<String, String> map = new HashMap<>();
        map.put("emailCode", code);
        postOldEmailVerify(map);
    }

    public static BindEmailView getView(BindEmailPresenter presenter) {
        return presenter.view;
    }

    public CompositeSubscription getSubscriptions() {
        return compositeSubscription;
    }


    /**
     * Starts from an empty map, so this class adds no parameters to the request. The same empty
     * map reaches handleOldEmailCodeError on failure.
     */
    public void sendOldEmailCode2() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BindEmailPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10704939)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10704939);
            return;
        }
        Map<String, String> map = new HashMap<>();
        postOldEmailCode(map);
    }


    /**
     * clear unsubscribes every stored subscription but leaves the composite usable. Requests
     * started afterwards are still tracked, rather than being unsubscribed at once as they would
     * be after unsubscribe().
     */
    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BindEmailPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2815459)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2815459);
            return;
        }
        compositeSubscription.clear();
    }

}
