/*
 * Drives a login screen through a view interface. Account logins, mobile logins and SMS-code
 * requests are each turned into a parameter map, sent through EPassportApi on the io scheduler,
 * and reported back to the view on the ui scheduler as progress, success or failure. The three
 * request methods share one path: refill their own map, let ObservableUtil.appendParams supply two
 * strings that are stored on the global account params, and send the request. Failures go to
 * BizErrorHelper.captchaErrorResume, whose returned Observable takes over and may resend the
 * request with captcha fields added to the same map; the outcome is then dispatched to the view.
 * Request subscriptions sit in one CompositeSubscription that unSubscribe clears, while the resend
 * countdown started after a confirmed SMS send is held apart in its own field.
 */
package com.meituan.epassport.modules.login.presenter;

import com.meituan.epassport.base.BaseSchedulerProvider;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.constants.BizInitParams;
import com.meituan.epassport.modules.login.LoginContract;
import com.meituan.epassport.modules.login.model.AccountLoginInfo;
import com.meituan.epassport.modules.login.model.MobileLoginInfo;
import com.meituan.epassport.modules.login.model.RetrieveInfo;
import com.meituan.epassport.modules.login.model.SendSmsResult;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.network.RxTransformer;
import com.meituan.epassport.network.errorhanding.BizErrorHelper;
import com.meituan.epassport.network.errorhanding.ServerException;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.meituan.epassport.utils.ObservableUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subscriptions.CompositeSubscription;

/**
 * Holds the view for its whole life, and every callback calls mView directly. unSubscribe is what
 * stops pending request callbacks from reaching it; it does not stop the countdown.
 */
@Deprecated
public class LoginPresenter implements LoginContract.Presenter {
    /**
     * Static hook read by every PatchProxy.isSupport guard in this class. Each anonymous class
     * below declares its own field of the same name for its own guards. When a guard reports
     * support, the call goes to PatchProxy.accessDispatch and the body that follows is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Target of all progress, result and countdown calls; callbacks read this field at the moment
     * they run.
     */
    private LoginContract.View mView;
    /**
     * Set by injection when the two-argument constructor is used, or directly by the
     * three-argument one. It must be non-null before any request method runs, because the request
     * functions dereference it.
     */
    @Inject
    public EPassportApi mEPassportApi;
    /**
     * Collects the request chains so that unSubscribe can cancel them together; the countdown is
     * never added here.
     */
    private CompositeSubscription mSubscriptions;
    /**
     * Request body for account login, reused across calls: doLoginWithAccount clears and refills
     * it, the captcha retry extends it, and the 2002 error branch reads it back.
     */
    private Map<String, String> mAccountLoginMap;
    /**
     * Request body for mobile login, handled the same way by doLoginWithMobile and its captcha
     * retry.
     */
    private Map<String, String> mMobileLoginMap;
    /**
     * Request body for the SMS send, refilled by sendRetrieveCode and extended by its captcha
     * retry.
     */
    private Map<String, String> mRetrieveCodeMap;
    /**
     * Supplies the io scheduler that requests subscribe on and the ui scheduler that view
     * callbacks and countdown ticks are observed on.
     */
    private BaseSchedulerProvider mSchedulerProvider;
    /**
     * The one running countdown, or null before the first confirmed SMS send; countdown cancels it
     * before replacing it.
     */
    private Subscription mCountdownSubscription;


    /**
     * Leaves mEPassportApi to field injection, so injection has to happen between construction and
     * the first request.
     */
    public LoginPresenter(LoginContract.View view, BaseSchedulerProvider schedulerProvider) {
        // When the guard dispatches, the constructor returns before any field below is set.
        if (PatchProxy.isSupport(new Object[]{view, schedulerProvider}, this, changeQuickRedirect, false, "e3af600bfdfec25bbc99da82301a6507", 4611686018427387904L, new Class[]{LoginContract.View.class, BaseSchedulerProvider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, schedulerProvider}, this, changeQuickRedirect, false, "e3af600bfdfec25bbc99da82301a6507", new Class[]{LoginContract.View.class, BaseSchedulerProvider.class}, Void.TYPE);
            return;
        }
        // The maps and the composite are created once here and reused by every later call; nothing
        // replaces them afterwards.
        this.mAccountLoginMap = new HashMap<>();
        this.mMobileLoginMap = new HashMap<>();
        this.mRetrieveCodeMap = new HashMap<>();
        this.mView = view;
        this.mSchedulerProvider = schedulerProvider;
        mSubscriptions = new CompositeSubscription();
    }

    /**
     * Takes the API directly, so no injection step is needed; apart from that it sets the same
     * fields as the two-argument form.
     */
    public LoginPresenter(LoginContract.View view, EPassportApi restfulApi, BaseSchedulerProvider schedulerProvider) {
        if (PatchProxy.isSupport(new Object[]{view, restfulApi, schedulerProvider}, this, changeQuickRedirect, false, "a1ef8c4b609b8a60af9a5ada38b0f9c8", 4611686018427387904L, new Class[]{LoginContract.View.class, EPassportApi.class, BaseSchedulerProvider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, restfulApi, schedulerProvider}, this, changeQuickRedirect, false, "a1ef8c4b609b8a60af9a5ada38b0f9c8", new Class[]{LoginContract.View.class, EPassportApi.class, BaseSchedulerProvider.class}, Void.TYPE);
            return;
        }
        this.mAccountLoginMap = new HashMap<>();
        this.mMobileLoginMap = new HashMap<>();
        this.mRetrieveCodeMap = new HashMap<>();
        this.mView = view;
        this.mEPassportApi = restfulApi;
        this.mSchedulerProvider = schedulerProvider;
        mSubscriptions = new CompositeSubscription();
    }

    /**
     * Account-and-password login. It shows progress on subscribe, may resume through a captcha
     * retry, then saves the user and routes to a password change or success. Code 2002 is routed
     * to SMS verification instead of the failure path.
     */
    @Override
    public void doLoginWithAccount(AccountLoginInfo loginRequest) {
        if (PatchProxy.isSupport(new Object[]{loginRequest}, this, changeQuickRedirect, false, "2645c6a19052659b6d122a0dededaf55", 4611686018427387904L, new Class[]{AccountLoginInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{loginRequest}, this, changeQuickRedirect, false, "2645c6a19052659b6d122a0dededaf55", new Class[]{AccountLoginInfo.class}, Void.TYPE);
            return;
        }
        // Clearing first removes captcha_v_token and captcha_code left by an earlier retry, so a
        // fresh attempt does not send an old captcha answer.
        mAccountLoginMap.clear();
        // getLogin() and getPassword() must be non-null: toString() would throw here, before any
        // request starts or progress shows.
        mAccountLoginMap.put("login", loginRequest.getLogin().toString());
        mAccountLoginMap.put("password", loginRequest.getPassword().toString());
        // Concatenation turns the value into text: a part type of 1 becomes "1", and a null part
        // key would be sent as "null" instead of failing.
        mAccountLoginMap.put("part_type", "" + loginRequest.getPartType());
        mAccountLoginMap.put("part_key", "" + loginRequest.getPartKey());

        // appendParams hands this function two strings, and the Observable it returns is the login
        // request itself.
        Subscription subscription = ObservableUtil
                .appendParams(new Func2<String, String, Observable<BizApiResponse<User>>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Observable<BizApiResponse<User>> call(String uniqueFP, String uniqueID) {
                        if (PatchProxy.isSupport(new Object[]{uniqueFP, uniqueID}, this, changeQuickRedirect, false, "d8a0ef192d22a3211a6f31dc020f6511", 4611686018427387904L, new Class[]{String.class, String.class}, Observable.class)) {
                            return (Observable) PatchProxy.accessDispatch(new Object[]{uniqueFP, uniqueID}, this, changeQuickRedirect, false, "d8a0ef192d22a3211a6f31dc020f6511", new Class[]{String.class, String.class}, Observable.class);
                        }
                        // The fingerprint and uuid are written onto the object from AccountGlobal
                        // before loginWithAccount is called.
                        BizInitParams bizInitParams = AccountGlobal.INSTANCE.getAccountParams();
                        bizInitParams.setFingerPrint(uniqueFP);
                        bizInitParams.setUuid(uniqueID);
                        // The map field itself is passed, so fields the captcha branch adds later
                        // are part of what the retry sends.
                        return mEPassportApi.loginWithAccount(mAccountLoginMap);
                    }
                }).compose(RxTransformer.handleResumeResult())
                .observeOn(mSchedulerProvider.ui())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BizApiResponse<User>>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // observeOn(ui) sits just above onErrorResumeNext, so this function runs on
                    // the ui scheduler and can touch the view. Any error from the first request
                    // lands here. The returned Observable replaces the failed stream, and if it
                    // also fails, its error reaches the error action passed to subscribe.
                    @Override
                    public Observable<? extends BizApiResponse<User>> call(Throwable throwable) {
                        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "b338f7a230b624f41b994961d8b488df", 4611686018427387904L, new Class[]{Throwable.class}, Observable.class)) {
                            return (Observable) PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "b338f7a230b624f41b994961d8b488df", new Class[]{Throwable.class}, Observable.class);
                        }
                        // Progress is hidden before any captcha handling. doOnSubscribe lies
                        // downstream of this point and fires only once, so no progress is shown
                        // again during a retry.
                        mView.showProgress(false);
                        // The 1 here, against 2 in the mobile and SMS flows, is passed unchanged
                        // to captchaErrorResume together with the view and the error.
                        return BizErrorHelper.captchaErrorResume(mView, throwable, 1, new Func2<String, String, Observable<BizApiResponse<User>>>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public Observable<BizApiResponse<User>> call(String code, String token) {
                                if (PatchProxy.isSupport(new Object[]{code, token}, this, changeQuickRedirect, false, "a8a0580b273ec13ec5056f0a28e99a88", 4611686018427387904L, new Class[]{String.class, String.class}, Observable.class)) {
                                    return (Observable) PatchProxy.accessDispatch(new Object[]{code, token}, this, changeQuickRedirect, false, "a8a0580b273ec13ec5056f0a28e99a88", new Class[]{String.class, String.class}, Observable.class);
                                }
                                // The captcha answer joins the original fields in the same map.
                                // The retry chain carries its own handleResumeResult and
                                // subscribeOn(io) because it is subscribed from the ui thread,
                                // after the outer chain's io switch has already taken effect.
                                mAccountLoginMap.put("captcha_v_token", token);
                                mAccountLoginMap.put("captcha_code", code);
                                return mEPassportApi.loginWithAccount(mAccountLoginMap)
                                        .compose(RxTransformer.handleResumeResult())
                                        .subscribeOn(mSchedulerProvider.io());
                            }
                        });
                    }
                })
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .doOnSubscribe(new Action0() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    // Placed after subscribeOn, so this runs on the thread that calls subscribe,
                    // when the chain is subscribed and before the request moves to io.
                    @Override
                    public void call() {
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3c06a67ad42a680d30c7b5f4b5b89716", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3c06a67ad42a680d30c7b5f4b5b89716", new Class[0], Void.TYPE);
                        } else {
                            mView.showProgress(true);
                        }
                    }
                })
                .subscribe(new Action1<BizApiResponse<User>>() {
                               public static ChangeQuickRedirect changeQuickRedirect;

                               // Runs on the ui scheduler once the first request or its captcha
                               // retry succeeds.
                               @Override
                               public void call(BizApiResponse<User> bizApiResponse) {
                                   if (PatchProxy.isSupport(new Object[]{bizApiResponse}, this, changeQuickRedirect, false, "e832b7e5def50b2df2c47a4ca45ed1f6", 4611686018427387904L, new Class[]{BizApiResponse.class}, Void.TYPE)) {
                                       PatchProxy.accessDispatch(new Object[]{bizApiResponse}, this, changeQuickRedirect, false, "e832b7e5def50b2df2c47a4ca45ed1f6", new Class[]{BizApiResponse.class}, Void.TYPE);
                                       return;
                                   }
                                   mView.showProgress(false);
                                   // getData() is used without a null check, so a successful
                                   // response is expected to carry a user.
                                   User user = bizApiResponse.getData();
                                   mView.saveAccountInfo(user);
                                   // Only account login records the login name in history; the
                                   // mobile flow skips this step.
                                   mView.saveAccountToHistory(user.getLogin());
                                   // The account info is saved in both branches; a weak password
                                   // then leads to the change-password screen instead of
                                   // loginSuccess.
                                   if (user.isWeakPassword()) {
                                       mView.redirectToChangePwd();
                                   } else {
                                       mView.loginSuccess(user);
                                   }
                               }
                           }
                        , new Action1<Throwable>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            // Receives, on the ui scheduler, every error that the resume step did
                            // not absorb.
                            @Override
                            public void call(Throwable throwable) {
                                if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "5fae17a119a776a8ea1cbcff96bfb075", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "5fae17a119a776a8ea1cbcff96bfb075", new Class[]{Throwable.class}, Void.TYPE);
                                    return;
                                }
                                mView.showProgress(false);
                                if (throwable instanceof ServerException) {
                                    ServerException serverException = (ServerException) throwable;
                                    // For code 2002, the login, password and part_key are read
                                    // from the map as last filled and passed on with the masked
                                    // mobile carried by the exception. The return skips
                                    // handleThrowable and loginFailure.
                                    if (serverException.code == 2002) {
                                        mView.startSmsVerifyActivity(mAccountLoginMap.get("login"), mAccountLoginMap.get("password"), serverException.getMaskMobile(), mAccountLoginMap.get("part_key"));
                                        return;
                                    }
                                }
                                // Every other error, server or not, is first handled by the helper
                                // and then reported through loginFailure.
                                BizErrorHelper.handleThrowable(mView, throwable);
                                mView.loginFailure(throwable);

                            }
                        });
        // Once added, the chain can be cancelled by unSubscribe. A second call while one is
        // running starts another chain, and both stay in the composite, sharing the one map.
        mSubscriptions.add(subscription);

    }

    /**
     * Mobile-number and SMS-code login, built like doLoginWithAccount. It uses its own map,
     * loginWithMobile and captcha type 2, saves no history and has no special error code.
     */
    @Override
    public void doLoginWithMobile(MobileLoginInfo loginRequest) {
        if (PatchProxy.isSupport(new Object[]{loginRequest}, this, changeQuickRedirect, false, "aeeae5e9f1bc86ee4c8022965588b96a", 4611686018427387904L, new Class[]{MobileLoginInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{loginRequest}, this, changeQuickRedirect, false, "aeeae5e9f1bc86ee4c8022965588b96a", new Class[]{MobileLoginInfo.class}, Void.TYPE);
            return;
        }
        // Clearing drops captcha fields left by an earlier retry of this flow.
        mMobileLoginMap.clear();
        // getMobile() and getSmsCode() must be non-null for toString(); intercode and part_type
        // are concatenated, so a null would be sent as "null".
        mMobileLoginMap.put("mobile", loginRequest.getMobile().toString());
        mMobileLoginMap.put("sms_code", loginRequest.getSmsCode().toString());
        mMobileLoginMap.put("intercode", "" + loginRequest.getInterCode());
        mMobileLoginMap.put("part_type", "" + loginRequest.getPartType());

        Subscription subscription = ObservableUtil
                .appendParams(new Func2<String, String, Observable<BizApiResponse<User>>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Observable<BizApiResponse<User>> call(String uniqueFP, String uniqueID) {
                        if (PatchProxy.isSupport(new Object[]{uniqueFP, uniqueID}, this, changeQuickRedirect, false, "fd79a761a6000723a423d224febf4601", 4611686018427387904L, new Class[]{String.class, String.class}, Observable.class)) {
                            return (Observable) PatchProxy.accessDispatch(new Object[]{uniqueFP, uniqueID}, this, changeQuickRedirect, false, "fd79a761a6000723a423d224febf4601", new Class[]{String.class, String.class}, Observable.class);
                        }
                        BizInitParams bizInitParams = AccountGlobal.INSTANCE.getAccountParams();
                        bizInitParams.setFingerPrint(uniqueFP);
                        bizInitParams.setUuid(uniqueID);
                        return mEPassportApi.loginWithMobile(mMobileLoginMap);
                    }
                }).compose(RxTransformer.handleResumeResult())
                .observeOn(mSchedulerProvider.ui())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BizApiResponse<User>>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Observable<? extends BizApiResponse<User>> call(Throwable throwable) {
                        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "714462b3402f8dfe6efb7b3795c15ef6", 4611686018427387904L, new Class[]{Throwable.class}, Observable.class)) {
                            return (Observable) PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "714462b3402f8dfe6efb7b3795c15ef6", new Class[]{Throwable.class}, Observable.class);
                        }
                        mView.showProgress(false);
                        return BizErrorHelper.captchaErrorResume(mView, throwable, 2, new Func2<String, String, Observable<BizApiResponse<User>>>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public Observable<BizApiResponse<User>> call(String code, String token) {
                                if (PatchProxy.isSupport(new Object[]{code, token}, this, changeQuickRedirect, false, "056e046b1539e2a3ea93d15770b35b1c", 4611686018427387904L, new Class[]{String.class, String.class}, Observable.class)) {
                                    return (Observable) PatchProxy.accessDispatch(new Object[]{code, token}, this, changeQuickRedirect, false, "056e046b1539e2a3ea93d15770b35b1c", new Class[]{String.class, String.class}, Observable.class);
                                }
                                // The captcha fields stay in the mobile map until the next
                                // doLoginWithMobile clears it.
                                mMobileLoginMap.put("captcha_v_token", token);
                                mMobileLoginMap.put("captcha_code", code);
                                return mEPassportApi.loginWithMobile(mMobileLoginMap)
                                        .compose(RxTransformer.handleResumeResult())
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
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1bda5d729ffb073e8f173c1a523890ff", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1bda5d729ffb073e8f173c1a523890ff", new Class[0], Void.TYPE);
                        } else {
                            mView.showProgress(true);
                        }
                    }
                })
                .subscribe(new Action1<BizApiResponse<User>>() {
                               public static ChangeQuickRedirect changeQuickRedirect;

                               @Override
                               public void call(BizApiResponse<User> bizApiResponse) {
                                   if (PatchProxy.isSupport(new Object[]{bizApiResponse}, this, changeQuickRedirect, false, "568793ac1649fa9d201648ab60ebf540", 4611686018427387904L, new Class[]{BizApiResponse.class}, Void.TYPE)) {
                                       PatchProxy.accessDispatch(new Object[]{bizApiResponse}, this, changeQuickRedirect, false, "568793ac1649fa9d201648ab60ebf540", new Class[]{BizApiResponse.class}, Void.TYPE);
                                       return;
                                   }
                                   mView.showProgress(false);
                                   User user = bizApiResponse.getData();
                                   mView.saveAccountInfo(user);
                                   // No history entry is written here; the weak-password check
                                   // works as in account login.
                                   if (user.isWeakPassword()) {
                                       mView.redirectToChangePwd();
                                   } else {
                                       mView.loginSuccess(user);
                                   }
                               }
                           }
                        , new Action1<Throwable>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void call(Throwable throwable) {
                                if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "66ed68f758593fd01f93a545b88a6965", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "66ed68f758593fd01f93a545b88a6965", new Class[]{Throwable.class}, Void.TYPE);
                                    return;
                                }
                                // No error code is singled out: every failure goes through
                                // handleThrowable and then loginFailure.
                                mView.showProgress(false);
                                BizErrorHelper.handleThrowable(mView, throwable);
                                mView.loginFailure(throwable);

                            }
                        });
        // Kept in the same composite as the login chains, so unSubscribe cancels it too.
        mSubscriptions.add(subscription);

    }

    /**
     * Asks the server to send a login SMS to the given mobile, and starts the resend countdown
     * once the send is confirmed.
     */
    @Override
    public void sendRetrieveCode(RetrieveInfo retrieveInfo) {
        if (PatchProxy.isSupport(new Object[]{retrieveInfo}, this, changeQuickRedirect, false, "e755a34335696baa4af66e45d29432d2", 4611686018427387904L, new Class[]{RetrieveInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{retrieveInfo}, this, changeQuickRedirect, false, "e755a34335696baa4af66e45d29432d2", new Class[]{RetrieveInfo.class}, Void.TYPE);
            return;
        }
        mRetrieveCodeMap.clear();
        // getMobile() is stored without toString(), so a null mobile goes into the map as null;
        // the other two values are concatenated into text.
        mRetrieveCodeMap.put("mobile", retrieveInfo.getMobile());
        mRetrieveCodeMap.put("part_type", "" + retrieveInfo.getPartType());
        mRetrieveCodeMap.put("intercode", "" + retrieveInfo.getIntercode());
        Subscription subscription = ObservableUtil
                .appendParams(new Func2<String, String, Observable<BizApiResponse<SendSmsResult>>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Observable<BizApiResponse<SendSmsResult>> call(String uniqueFP, String uniqueID) {
                        if (PatchProxy.isSupport(new Object[]{uniqueFP, uniqueID}, this, changeQuickRedirect, false, "c5defe000facbfeceb8f9b284867d2ad", 4611686018427387904L, new Class[]{String.class, String.class}, Observable.class)) {
                            return (Observable) PatchProxy.accessDispatch(new Object[]{uniqueFP, uniqueID}, this, changeQuickRedirect, false, "c5defe000facbfeceb8f9b284867d2ad", new Class[]{String.class, String.class}, Observable.class);
                        }
                        BizInitParams bizInitParams = AccountGlobal.INSTANCE.getAccountParams();
                        bizInitParams.setFingerPrint(uniqueFP);
                        bizInitParams.setUuid(uniqueID);
                        // The SMS request reads the retrieve map, not the mobile login map.
                        return mEPassportApi.sendMobileLoginSms(mRetrieveCodeMap);
                    }
                }).compose(RxTransformer.handleResumeResult())
                .observeOn(mSchedulerProvider.ui())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BizApiResponse<SendSmsResult>>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Observable<BizApiResponse<SendSmsResult>> call(Throwable throwable) {
                        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "83224f896b9ac67f55e2f87b9d2baa5a", 4611686018427387904L, new Class[]{Throwable.class}, Observable.class)) {
                            return (Observable) PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "83224f896b9ac67f55e2f87b9d2baa5a", new Class[]{Throwable.class}, Observable.class);
                        }
                        mView.showProgress(false);
                        // Captcha type 2, the same value the mobile login passes.
                        return BizErrorHelper.captchaErrorResume(mView, throwable, 2, new Func2<String, String, Observable<BizApiResponse<SendSmsResult>>>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public Observable<BizApiResponse<SendSmsResult>> call(String code, String token) {
                                if (PatchProxy.isSupport(new Object[]{code, token}, this, changeQuickRedirect, false, "2d8cdc9a40acb62d374163ef2934e7d9", 4611686018427387904L, new Class[]{String.class, String.class}, Observable.class)) {
                                    return (Observable) PatchProxy.accessDispatch(new Object[]{code, token}, this, changeQuickRedirect, false, "2d8cdc9a40acb62d374163ef2934e7d9", new Class[]{String.class, String.class}, Observable.class);
                                }
                                mRetrieveCodeMap.put("captcha_v_token", token);
                                mRetrieveCodeMap.put("captcha_code", code);
                                return mEPassportApi.sendMobileLoginSms(mRetrieveCodeMap)
                                        .compose(RxTransformer.handleResumeResult())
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
                        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ba7b6bd452b6b060f0e333de8a3f2199", 4611686018427387904L, new Class[0], Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ba7b6bd452b6b060f0e333de8a3f2199", new Class[0], Void.TYPE);
                        } else {
                            mView.showProgress(true);
                        }
                    }
                })
                .subscribe(new Action1<BizApiResponse<SendSmsResult>>() {
                               public static ChangeQuickRedirect changeQuickRedirect;

                               @Override
                               public void call(BizApiResponse<SendSmsResult> bizApiResponse) {
                                   if (PatchProxy.isSupport(new Object[]{bizApiResponse}, this, changeQuickRedirect, false, "dbcbe0bfabbea5311164f51b9b36d4d5", 4611686018427387904L, new Class[]{BizApiResponse.class}, Void.TYPE)) {
                                       PatchProxy.accessDispatch(new Object[]{bizApiResponse}, this, changeQuickRedirect, false, "dbcbe0bfabbea5311164f51b9b36d4d5", new Class[]{BizApiResponse.class}, Void.TYPE);
                                       return;
                                   }
                                   mView.showProgress(false);
                                   SendSmsResult sendSmsResult = bizApiResponse.getData();
                                   // The countdown starts only when data is present and
                                   // getResult() is 1. Any other result just hides progress, with
                                   // no failure callback.
                                   if (sendSmsResult != null && sendSmsResult.getResult() == 1) {
                                       countdown();
                                   }
                               }
                           }
                        , new Action1<Throwable>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void call(Throwable throwable) {
                                if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "dd1440c0c32cbe6ad1c1fbfb9a0ebe9c", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                                    PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "dd1440c0c32cbe6ad1c1fbfb9a0ebe9c", new Class[]{Throwable.class}, Void.TYPE);
                                    return;
                                }
                                // A failed send is reported through loginFailure, the same
                                // callback the login flows use.
                                mView.showProgress(false);
                                BizErrorHelper.handleThrowable(mView, throwable);
                                mView.loginFailure(throwable);
                            }
                        });
        // Only the request chain is added; a countdown it starts is held in
        // mCountdownSubscription.
        mSubscriptions.add(subscription);
    }

    /**
     * Called from the SMS success action on the ui scheduler, so the view call and the field swap
     * below happen on that thread.
     */
    private void countdown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cac5a3c03df478b17c2842bc6c6a1017", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cac5a3c03df478b17c2842bc6c6a1017", new Class[0], Void.TYPE);
            return;
        }
        // The view learns of the send at once, before the first tick arrives.
        mView.smsAlreadySend();
        // The first tick comes after 2 s with value 0, then one tick per second. With the mapping
        // below the view sees 60, 59, …, 0: 61 values, ending about 62 s after the call.
        // onBackpressureDrop discards ticks the main thread has not taken yet, so a slow UI can
        // skip a number instead of buffering it.
        // The countdown is kept out of mSubscriptions, so a pause does not stop it; a new send
        // cancels the one still running.
        if (mCountdownSubscription != null) {
            // Without this, two timers would both call mView.countdown and their numbers would
            // interleave.
            mCountdownSubscription.unsubscribe();
        }
        // interval without a scheduler argument ticks on RxJava's computation scheduler; the
        // observeOn(ui) below moves each value back for the view.
        mCountdownSubscription = Observable.interval(2, 1, TimeUnit.SECONDS)
                .map(new Func1<Long, Integer>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Integer call(Long aLong) {
                        // Tick n maps to 60 - n, so tick 0 gives 60, tick 45 gives 15 and tick 60
                        // gives 0.
                        return PatchProxy.isSupport(new Object[]{aLong}, this, changeQuickRedirect, false, "19aebf05a951c687cdb21d7aeeb4d4cf", 4611686018427387904L, new Class[]{Long.class}, Integer.class) ? (Integer) PatchProxy.accessDispatch(new Object[]{aLong}, this, changeQuickRedirect, false, "19aebf05a951c687cdb21d7aeeb4d4cf", new Class[]{Long.class}, Integer.class) : 60 - aLong.intValue();
                    }
                })
                .takeUntil(new Func1<Integer, Boolean>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Boolean call(Integer integer) {
                        // takeUntil emits the matching value and then completes, so the final 0
                        // reaches the view and the timer stops.
                        return PatchProxy.isSupport(new Object[]{integer}, this, changeQuickRedirect, false, "98d10a79d951f5cd5f286d34ff30efdb", 4611686018427387904L, new Class[]{Integer.class}, Boolean.class) ? (Boolean) PatchProxy.accessDispatch(new Object[]{integer}, this, changeQuickRedirect, false, "98d10a79d951f5cd5f286d34ff30efdb", new Class[]{Integer.class}, Boolean.class) : integer == 0;
                    }
                })
                .onBackpressureDrop()
                .observeOn(mSchedulerProvider.ui())
                .subscribe(new Action1<Integer>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void call(Integer count) {
                        if (PatchProxy.isSupport(new Object[]{count}, this, changeQuickRedirect, false, "7886a6b9e18b4a279b71d9c5606af091", 4611686018427387904L, new Class[]{Integer.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{count}, this, changeQuickRedirect, false, "7886a6b9e18b4a279b71d9c5606af091", new Class[]{Integer.class}, Void.TYPE);
                        } else {
                            // The view receives only the number; the presenter keeps no count of
                            // its own.
                            mView.countdown(count);
                        }
                    }
                });

    }

    /**
     * clear() unsubscribes every request chain and empties the composite but leaves it usable, so
     * later requests still run; unsubscribe() would make any later add cancel at once.
     * mCountdownSubscription is left running.
     */
    @Override
    public void unSubscribe() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b677cd431fea73877c50acc935eed8a2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b677cd431fea73877c50acc935eed8a2", new Class[0], Void.TYPE);
        } else {
            mSubscriptions.clear();
        }

    }
}
