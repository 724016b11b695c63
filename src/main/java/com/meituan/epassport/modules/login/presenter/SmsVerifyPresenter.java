/*
 * Drives an SMS-verified login screen: it asks the backend to send an SMS code for an account,
 * starts a countdown on the view once the send reports success, and then submits account, password
 * and SMS code together to log in. Each request is built in a map owned by the presenter that is
 * cleared and refilled on every call, so a captcha retry re-sends the same parameters plus the
 * captcha fields. Requests subscribe on the io scheduler and results reach the view on the ui
 * scheduler. Every request subscription is kept in one CompositeSubscription that unSubscribe
 * clears, and mEPassportApi must be set before either request method runs.
 */
package com.meituan.epassport.modules.login.presenter;

import com.meituan.epassport.base.BaseSchedulerProvider;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.modules.login.SmsVerifyContract;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.modules.password.model.PhoneResult;
import com.meituan.epassport.network.RxTransformer;
import com.meituan.epassport.network.errorhanding.BizErrorHelper;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.meituan.epassport.utils.ObservableUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subscriptions.CompositeSubscription;

/**
 * 通用的短信验证的Presenter
 */
public class SmsVerifyPresenter implements SmsVerifyContract.Presenter {
    /**
     * Static hook checked by PatchProxy.isSupport at the start of each method here; when that
     * check succeeds, the call is handed to PatchProxy.accessDispatch and the local body is
     * skipped. The same pattern repeats in every anonymous callback below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Filled either by the three-argument constructor or by an injector; the two-argument
     * constructor leaves it null, so injection must happen before sendSmsPassword or
     * verifyAndLogin is called.
     */
    @Inject
    public EPassportApi mEPassportApi;

    private SmsVerifyContract.View mView;
    private BaseSchedulerProvider mSchedulerProvider;
    private CompositeSubscription mSubscriptions;
    /**
     * Parameters for the SMS-send request, shared between the first attempt and any captcha retry,
     * which adds its captcha keys to this same map.
     */
    private HashMap<String, String> mSmsPassword;
    /**
     * Parameters for the SMS-verified login request, shared the same way between the first attempt
     * and a captcha retry.
     */
    private Map<String, String> mAccountLoginMap;

    /**
     * Constructor for use with field injection of mEPassportApi; when the call is redirected, none
     * of the fields below are initialized.
     */
    public SmsVerifyPresenter(SmsVerifyContract.View mView, BaseSchedulerProvider mSchedulerProvider) {
        if (PatchProxy.isSupport(new Object[]{mView, mSchedulerProvider}, this, changeQuickRedirect, false,
                "e508f820283798e3ea21f37ed4c4a1b8", 4611686018427387904L,
                new Class[]{SmsVerifyContract.View.class, BaseSchedulerProvider.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{mView, mSchedulerProvider}, this, changeQuickRedirect, false,
                    "e508f820283798e3ea21f37ed4c4a1b8",
                    new Class[]{SmsVerifyContract.View.class, BaseSchedulerProvider.class}, void.class);
        } else {
            // Both maps and the CompositeSubscription are created per presenter, so separate
            // presenters never share request parameters or subscriptions.
            mSmsPassword = new HashMap<>();
            mAccountLoginMap = new HashMap<>();
            this.mView = mView;
            this.mSchedulerProvider = mSchedulerProvider;
            this.mSubscriptions = new CompositeSubscription();
        }
    }

    /**
     * Constructor that wires the API directly, so no injector is needed before requests are made.
     */
    public SmsVerifyPresenter(SmsVerifyContract.View mView, EPassportApi mEPassportApi, BaseSchedulerProvider mSchedulerProvider) {
        if (PatchProxy.isSupport(new Object[]{mView, mEPassportApi, mSchedulerProvider}, this, changeQuickRedirect,
                false, "02e78e7ad680c934b6ef4191a7360517", 4611686018427387904L,
                new Class[]{SmsVerifyContract.View.class, EPassportApi.class, BaseSchedulerProvider.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{mView, mEPassportApi, mSchedulerProvider}, this, changeQuickRedirect,
                    false, "02e78e7ad680c934b6ef4191a7360517",
                    new Class[]{SmsVerifyContract.View.class, EPassportApi.class, BaseSchedulerProvider.class},
                    void.class);
        } else {
            mSmsPassword = new HashMap<>();
            mAccountLoginMap = new HashMap<>();
            this.mView = mView;
            this.mEPassportApi = mEPassportApi;
            this.mSchedulerProvider = mSchedulerProvider;
            this.mSubscriptions = new CompositeSubscription();
        }
    }

    /**
     * Sends an SMS code for userName. The map is rebuilt, the API call runs on io, an error may be
     * turned into a captcha retry, and a successful response with data.result == 1 starts the
     * countdown. For example, userName "u1" with token "" sends login, part_type and verify_event
     * "8", but no part_key.
     */
    @Override
    public void sendSmsPassword(String userName, String token) {
        if (PatchProxy.isSupport(new Object[]{userName, token}, this, changeQuickRedirect, false,
                "a39b8219357557b8bbc7234ea7787227", 4611686018427387904L, new Class[]{String.class, String.class},
                void.class)) {
            PatchProxy.accessDispatch(new Object[]{userName, token}, this, changeQuickRedirect, false,
                    "a39b8219357557b8bbc7234ea7787227", new Class[]{String.class, String.class}, void.class);
            return;
        }
        // Clearing first drops the captcha keys and part_key left by an earlier attempt, so an
        // empty token truly omits part_key instead of reusing an old one.
        mSmsPassword.clear();
        mSmsPassword.put("login", userName);
        // part_key is added only for a non-null, non-empty token; both null and "" leave it out.
        if (token != null && !token.equals("")) {
            mSmsPassword.put("part_key", token);
        }
        // Concatenating with "" turns whatever getPartType returns into its string form for the
        // map.
        mSmsPassword.put("part_type", AccountGlobal.INSTANCE.getAccountParams().getPartType() + "");
        mSmsPassword.put("verify_event", "8");

        // Errors from the request and from the handleResumeResult step reach onErrorResumeNext, so
        // a captcha demand can be answered with a retry without ending the subscription.
        Subscription subscription = mEPassportApi.sendSmsForPassword(mSmsPassword)
                .compose(RxTransformer.<PhoneResult>handleResumeResult())
                .observeOn(mSchedulerProvider.ui())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BizApiResponse<PhoneResult>>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Observable<? extends BizApiResponse<PhoneResult>> call(Throwable throwable) {
                        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false,
                                "9cbc7df861222a67ef42ae2926a045c4", 4611686018427387904L, new Class[]{Throwable.class},
                                Observable.class)) {
                            return (Observable<? extends BizApiResponse<PhoneResult>>) PatchProxy.accessDispatch(
                                    new Object[]{throwable}, this, changeQuickRedirect, false,
                                    "9cbc7df861222a67ef42ae2926a045c4", new Class[]{Throwable.class},
                                    Observable.class);
                        }
                        // The first request has ended in an error, so progress is hidden before
                        // BizErrorHelper.captchaErrorResume receives it, together with this
                        // request's verify code 8 and a factory for the retry; the observable it
                        // returns replaces the failed one.
                        mView.showProgress(false);
                        // 需要图形验证码时，带上验证码重新请求
                        return BizErrorHelper.captchaErrorResume(mView,
                                throwable,
                                8,
                                new Func2<String, String, Observable<BizApiResponse<PhoneResult>>>() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public Observable<BizApiResponse<PhoneResult>> call(String captchaCode,
                                                                                        String ticket) {
                                        if (PatchProxy.isSupport(new Object[]{captchaCode, ticket}, this,
                                                changeQuickRedirect, false, "d1f70c7cb766027902633f6c4cf40792",
                                                4611686018427387904L, new Class[]{String.class, String.class},
                                                Observable.class)) {
                                            return (Observable<BizApiResponse<PhoneResult>>) PatchProxy.accessDispatch(
                                                    new Object[]{captchaCode, ticket}, this, changeQuickRedirect,
                                                    false, "d1f70c7cb766027902633f6c4cf40792",
                                                    new Class[]{String.class, String.class}, Observable.class);
                                        }
                                        // The captcha fields go into the shared map, so the retry
                                        // repeats login, part_key, part_type and verify_event
                                        // unchanged, and these keys stay until the next
                                        // sendSmsPassword clears the map.
                                        mSmsPassword.put("captcha_v_token", ticket);
                                        mSmsPassword.put("captcha_code", captchaCode);
                                        // This callback runs after observeOn(ui), so without its
                                        // own subscribeOn(io) the retried request would be started
                                        // on the ui scheduler.
                                        return mEPassportApi.sendSmsForPassword(mSmsPassword)
                                                .compose(RxTransformer.<PhoneResult>handleResumeResult())
                                                .subscribeOn(mSchedulerProvider.io());
                                    }
                                });
                    }
                })
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .doOnSubscribe(new Action0() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void call() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                                "792ca04ae736d50051d98ce80315a92a", 4611686018427387904L, new Class[0], void.class)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                                    "792ca04ae736d50051d98ce80315a92a", new Class[0], void.class);
                            return;
                        }
                        // Runs once, when the whole chain is subscribed, before the first request.
                        // A captcha retry is subscribed inside onErrorResumeNext, upstream of this
                        // point, so it does not show progress again.
                        mView.showProgress(true);
                    }
                })
                .subscribe(new Action1<BizApiResponse<PhoneResult>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void call(BizApiResponse<PhoneResult> response) {
                        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false,
                                "49a65a77fd5e19da544e805a386a5a59", 4611686018427387904L,
                                new Class[]{BizApiResponse.class}, void.class)) {
                            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false,
                                    "49a65a77fd5e19da544e805a386a5a59", new Class[]{BizApiResponse.class},
                                    void.class);
                            return;
                        }
                        // Progress is hidden for every response, but the countdown starts only
                        // when the response and its data are non-null and data.result equals 1;
                        // any other result, for example 0, ends with no further view call.
                        mView.showProgress(false);
                        if (response != null && response.getData() != null
                                && response.getData().result == 1) {
                            countDown();
                        }
                    }
                }, new Action1<Throwable>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void call(Throwable throwable) {
                        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false,
                                "434945729fb963281ca1ec296040b5a2", 4611686018427387904L,
                                new Class[]{Throwable.class}, void.class)) {
                            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false,
                                    "434945729fb963281ca1ec296040b5a2", new Class[]{Throwable.class}, void.class);
                            return;
                        }
                        // Reached by errors that captchaErrorResume did not replace and by errors
                        // from the retry itself; progress is hidden before the view is told.
                        mView.showProgress(false);
                        BizErrorHelper.handleThrowable(mView, throwable);
                    }
                });
        // Kept so unSubscribe can cancel the request while it is still running.
        mSubscriptions.add(subscription);
    }

    /**
     * Logs in with password plus SMS code. It follows the same build, captcha-retry and scheduler
     * flow as sendSmsPassword, but passes verify code 1 to captchaErrorResume and reports the
     * outcome through loginSuccess or loginFailed instead of a countdown.
     */
    @Override
    public void verifyAndLogin(String userName, String password, String smsCode, String token) {
        if (PatchProxy.isSupport(new Object[]{userName, password, smsCode, token}, this, changeQuickRedirect, false,
                "1f218620418048bfdda2ac6b1fb7cea4", 4611686018427387904L,
                new Class[]{String.class, String.class, String.class, String.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{userName, password, smsCode, token}, this, changeQuickRedirect,
                    false, "1f218620418048bfdda2ac6b1fb7cea4",
                    new Class[]{String.class, String.class, String.class, String.class}, void.class);
            return;
        }
        // Clearing drops the captcha keys of an earlier login attempt, so a new login starts
        // without a stale captcha.
        mAccountLoginMap.clear();
        mAccountLoginMap.put("login", userName);
        mAccountLoginMap.put("password", password);
        // sms_verify is always "1" here, sent alongside the SMS code the user entered.
        mAccountLoginMap.put("sms_verify", "1");
        mAccountLoginMap.put("sms_code", smsCode);
        mAccountLoginMap.put("part_type", AccountGlobal.INSTANCE.getAccountParams().getPartType() + "");
        // Unlike sendSmsPassword, part_key is stored unconditionally, so a null or empty token is
        // put into the map as given.
        mAccountLoginMap.put("part_key", token);

        Subscription subscription = mEPassportApi.loginWithAccount(mAccountLoginMap)
                .compose(RxTransformer.<User>handleResumeResult())
                .observeOn(mSchedulerProvider.ui())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BizApiResponse<User>>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Observable<? extends BizApiResponse<User>> call(Throwable throwable) {
                        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false,
                                "a223ace97199b70d97ec9e3b9780451b", 4611686018427387904L, new Class[]{Throwable.class},
                                Observable.class)) {
                            return (Observable<? extends BizApiResponse<User>>) PatchProxy.accessDispatch(
                                    new Object[]{throwable}, this, changeQuickRedirect, false,
                                    "a223ace97199b70d97ec9e3b9780451b", new Class[]{Throwable.class},
                                    Observable.class);
                        }
                        mView.showProgress(false);
                        // 需要图形验证码时，带上验证码重新登录
                        return BizErrorHelper.captchaErrorResume(mView,
                                throwable,
                                1,
                                new Func2<String, String, Observable<BizApiResponse<User>>>() {
                                    public static ChangeQuickRedirect changeQuickRedirect;

                                    @Override
                                    public Observable<BizApiResponse<User>> call(String captchaCode,
                                                                                 String ticket) {
                                        if (PatchProxy.isSupport(new Object[]{captchaCode, ticket}, this,
                                                changeQuickRedirect, false, "40226dfbd6e7722b37b2633484968c0c",
                                                4611686018427387904L, new Class[]{String.class, String.class},
                                                Observable.class)) {
                                            return (Observable<BizApiResponse<User>>) PatchProxy.accessDispatch(
                                                    new Object[]{captchaCode, ticket}, this, changeQuickRedirect,
                                                    false, "40226dfbd6e7722b37b2633484968c0c",
                                                    new Class[]{String.class, String.class}, Observable.class);
                                        }
                                        // The captcha fields join the shared login map, so the
                                        // retry repeats the same account, password and SMS code.
                                        mAccountLoginMap.put("captcha_v_token", ticket);
                                        mAccountLoginMap.put("captcha_code", captchaCode);
                                        // The retry subscribes on io for the same reason as in
                                        // sendSmsPassword: this callback runs on the ui scheduler.
                                        return mEPassportApi.loginWithAccount(mAccountLoginMap)
                                                .compose(RxTransformer.<User>handleResumeResult())
                                                .subscribeOn(mSchedulerProvider.io());
                                    }
                                });
                    }
                })
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .doOnSubscribe(new Action0() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void call() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                                "3f22dc2714892e4ada8a63bb2cf34617", 4611686018427387904L, new Class[0], void.class)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                                    "3f22dc2714892e4ada8a63bb2cf34617", new Class[0], void.class);
                            return;
                        }
                        mView.showProgress(true);
                    }
                })
                .subscribe(new Action1<BizApiResponse<User>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void call(BizApiResponse<User> response) {
                        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false,
                                "2351c3dd699c095e2cea79debd56a61d", 4611686018427387904L,
                                new Class[]{BizApiResponse.class}, void.class)) {
                            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false,
                                    "2351c3dd699c095e2cea79debd56a61d", new Class[]{BizApiResponse.class},
                                    void.class);
                            return;
                        }
                        mView.showProgress(false);
                        // The response data is passed straight to the view; no result field is
                        // checked here, unlike the SMS-send path.
                        mView.loginSuccess(response.getData());
                    }
                }, new Action1<Throwable>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void call(Throwable throwable) {
                        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false,
                                "a46fb97b3ac342361e547348ef207e34", 4611686018427387904L,
                                new Class[]{Throwable.class}, void.class)) {
                            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false,
                                    "a46fb97b3ac342361e547348ef207e34", new Class[]{Throwable.class}, void.class);
                            return;
                        }
                        // A failed login first goes through the shared error handling and then to
                        // loginFailed, in that order, so the view gets both calls.
                        mView.showProgress(false);
                        BizErrorHelper.handleThrowable(mView, throwable);
                        mView.loginFailed(throwable);
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * clear cancels every request subscription still held but leaves the composite usable, so
     * later sendSmsPassword or verifyAndLogin calls can still add to it; unsubscribe on it would
     * make later additions cancel at once.
     */
    @Override
    public void unSubscribe() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5b44510abcab476d990fc4d2735267de",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "5b44510abcab476d990fc4d2735267de", new Class[0], void.class);
            return;
        }
        mSubscriptions.clear();
    }

    /**
     * Starts the resend countdown through ObservableUtil.rxCountDown with this presenter's
     * schedulers; the listener turns its start into smsAlreadySend and each tick into a countdown
     * call on the view.
     */
    private void countDown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9a11d86fb18afe1c485705d86ae33ad4",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "9a11d86fb18afe1c485705d86ae33ad4", new Class[0], void.class);
            return;
        }
        ObservableUtil.rxCountDown(mSchedulerProvider, new ObservableUtil.CountDownListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStart() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                        "d4ef5bbb76d81fdb71787442ef4bfbfe", 4611686018427387904L, new Class[0], void.class)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                            "d4ef5bbb76d81fdb71787442ef4bfbfe", new Class[0], void.class);
                    return;
                }
                // Called once as the countdown begins, telling the view the SMS has gone out.
                mView.smsAlreadySend();
            }

            @Override
            public void onBeating(Integer i) {
                if (PatchProxy.isSupport(new Object[]{i}, this, changeQuickRedirect, false,
                        "9e8facc820354e7ad54e684eb108105e", 4611686018427387904L, new Class[]{Integer.class},
                        void.class)) {
                    PatchProxy.accessDispatch(new Object[]{i}, this, changeQuickRedirect, false,
                            "9e8facc820354e7ad54e684eb108105e", new Class[]{Integer.class}, void.class);
                    return;
                }
                // Forwards each tick value from rxCountDown to the view unchanged.
                mView.countdown(i);
            }
        });
    }
}
