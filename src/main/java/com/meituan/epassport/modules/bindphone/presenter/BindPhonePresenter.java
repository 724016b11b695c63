/*
 * Drives a phone-binding screen in two steps: requesting an SMS code for a mobile number, then
 * verifying that code and binding the number to the account. Each step fills a request map and
 * lets ObservableUtil.appendParams supply a fingerprint and uuid, which are stored on the global
 * account params. It then calls EPassportApi on the io scheduler and reports progress, results and
 * errors to the view on the ui scheduler. Errors go through BizErrorHelper.captchaErrorResume,
 * whose callback replays a request with a captcha code and token added, and a 1018 server error
 * during binding leads to a confirmation dialog and a forced bind. A successful SMS send starts a
 * 60-to-0 countdown, and both request chains are kept in one CompositeSubscription that
 * unSubscribe clears.
 */
package com.meituan.epassport.modules.bindphone.presenter;

import com.meituan.epassport.base.BaseSchedulerProvider;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.constants.BizInitParams;
import com.meituan.epassport.modules.bindphone.BindPhoneContract;
import com.meituan.epassport.modules.login.model.MobileLoginInfo;
import com.meituan.epassport.modules.login.model.RetrieveInfo;
import com.meituan.epassport.modules.password.model.PhoneResult;
import com.meituan.epassport.network.RxTransformer;
import com.meituan.epassport.network.errorhanding.BizErrorHelper;
import com.meituan.epassport.network.errorhanding.ServerException;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.meituan.epassport.utils.ObservableUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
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
 * Every constructor, method and anonymous callback here first asks PatchProxy.isSupport; when it
 * returns true, PatchProxy.accessDispatch handles the call and the body that follows is skipped.
 */
public class BindPhonePresenter implements BindPhoneContract.Presenter {
    /**
     * Static hook passed to each PatchProxy check in the outer class; each anonymous callback
     * declares its own field with this name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Receives every progress, countdown, dialog, success and error callback of this presenter.
     */
    private BindPhoneContract.View mView;
    /**
     * Set either by injection or by the three-argument constructor; with the two-argument
     * constructor it must be injected before sendRetrieveCode or verifySms runs.
     */
    @Inject
    public EPassportApi mEPassportApi;
    /**
     * Supplies the io scheduler for network work and the ui scheduler for view callbacks.
     */
    private BaseSchedulerProvider mSchedulerProvider;
    /**
     * Parameters for the SMS send request; rebuilt on each sendRetrieveCode and extended in place
     * on a captcha retry, so the captcha fields remain until the next call clears the map.
     */
    private HashMap<String, String> mRetrieveCodeMap;
    /**
     * Parameters for verification; every bindMobile request in the verify chain also copies its
     * mobile and intercode from here, so the map must keep the current number while that chain
     * runs.
     */
    private HashMap<String, String> mVerifySmsMap;
    /**
     * Collects the send and verify subscriptions so unSubscribe can end them together.
     */
    private CompositeSubscription mSubscriptions;

    /**
     * Starts with empty request maps and a new CompositeSubscription and leaves mEPassportApi for
     * injection.
     */
    public BindPhonePresenter(BindPhoneContract.View view, BaseSchedulerProvider baseSchedulerProvider) {
        // When a redirect is reported, accessDispatch handles construction and the return leaves
        // every field of this instance unset.
        if (PatchProxy.isSupport(new Object[]{view, baseSchedulerProvider}, this, changeQuickRedirect, false, "2b2b4f5ac8d6e6db3566b7b1ef27960a", 4611686018427387904L, new Class[]{BindPhoneContract.View.class, BaseSchedulerProvider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, baseSchedulerProvider}, this, changeQuickRedirect, false, "2b2b4f5ac8d6e6db3566b7b1ef27960a", new Class[]{BindPhoneContract.View.class, BaseSchedulerProvider.class}, Void.TYPE);
            return;
        }
        this.mRetrieveCodeMap = new HashMap();
        this.mVerifySmsMap = new HashMap();
        this.mView = view;
        this.mSchedulerProvider = baseSchedulerProvider;
        this.mSubscriptions = new CompositeSubscription();
    }

    /**
     * Same setup as the two-argument constructor but takes the API directly, so no injection is
     * needed before requests are made.
     */
    public BindPhonePresenter(BindPhoneContract.View view, EPassportApi ePassportApi, BaseSchedulerProvider baseSchedulerProvider) {
        if (PatchProxy.isSupport(new Object[]{view, ePassportApi, baseSchedulerProvider}, this, changeQuickRedirect, false, "bc976771560f1304dd1e7e27b9282415", 4611686018427387904L, new Class[]{BindPhoneContract.View.class, EPassportApi.class, BaseSchedulerProvider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, ePassportApi, baseSchedulerProvider}, this, changeQuickRedirect, false, "bc976771560f1304dd1e7e27b9282415", new Class[]{BindPhoneContract.View.class, EPassportApi.class, BaseSchedulerProvider.class}, Void.TYPE);
            return;
        }
        this.mRetrieveCodeMap = new HashMap();
        this.mVerifySmsMap = new HashMap();
        this.mView = view;
        this.mEPassportApi = ePassportApi;
        this.mSchedulerProvider = baseSchedulerProvider;
        this.mSubscriptions = new CompositeSubscription();
    }

    /**
     * Tells the view the SMS went out, disables its button, then feeds it the seconds left once a
     * second; reached only from the success branch of sendRetrieveCode.
     */
    private void countdown() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ba9aef6cac3acb77792dd7776f6beb31", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ba9aef6cac3acb77792dd7776f6beb31", new Class[0], Void.TYPE);
            return;
        }
        this.mView.smsAlreadySend();
        this.mView.setBtnEnabled(false);
        // interval waits 2 seconds, then emits 0, 1, 2 and so on every second on RxJava's default
        // computation scheduler; after the map below the view sees 60, 59, down to 0, about 62
        // seconds in all.
        Observable.interval(2, 1, TimeUnit.SECONDS).map(new Func1<Long, Integer>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public Integer call(Long aLong) {
                if (PatchProxy.isSupport(new Object[]{aLong}, this, changeQuickRedirect, false, "fc3504c95b32a1ae9ef1b23646d69cc4", 4611686018427387904L, new Class[]{Long.class}, Integer.class)) {
                    return (Integer) PatchProxy.accessDispatch(new Object[]{aLong}, this, changeQuickRedirect, false, "fc3504c95b32a1ae9ef1b23646d69cc4", new Class[]{Long.class}, Integer.class);
                }
                // Converts tick n to seconds left: tick 0 gives 60, tick 45 gives 15, tick 60
                // gives 0.
                return Integer.valueOf(60 - aLong.intValue());
            }
        }).takeUntil(new Func1<Integer, Boolean>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public Boolean call(Integer integer) {
                if (PatchProxy.isSupport(new Object[]{integer}, this, changeQuickRedirect, false, "493e85111d2078142d392381aa0432c8", 4611686018427387904L, new Class[]{Integer.class}, Boolean.class)) {
                    return (Boolean) PatchProxy.accessDispatch(new Object[]{integer}, this, changeQuickRedirect, false, "493e85111d2078142d392381aa0432c8", new Class[]{Integer.class}, Boolean.class);
                }
                // takeUntil emits the value that matches before completing, so 0 still reaches the
                // view, making 61 values from 60 down to 0.
                return Boolean.valueOf(integer.intValue() == 0);
            }
        }).onBackpressureDrop().observeOn(this.mSchedulerProvider.ui()).subscribe(new Action1<Integer>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void call(Integer integer) {
                if (PatchProxy.isSupport(new Object[]{integer}, this, changeQuickRedirect, false, "ec960e5b0380c218d3116e4cae080767", 4611686018427387904L, new Class[]{Integer.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{integer}, this, changeQuickRedirect, false, "ec960e5b0380c218d3116e4cae080767", new Class[]{Integer.class}, Void.TYPE);
                    return;
                }
                BindPhonePresenter.this.mView.countdown(integer);
            }
        });
    }

    /**
     * Requests an SMS code for the number in retrieveInfo; a reply with non-null data whose result
     * is 1 starts countdown, and errors end in BizErrorHelper.handleThrowable.
     */
    public void sendRetrieveCode(RetrieveInfo retrieveInfo) {
        if (PatchProxy.isSupport(new Object[]{retrieveInfo}, this, changeQuickRedirect, false, "a7a219cfb1aade787cb0135dd3b9f427", 4611686018427387904L, new Class[]{RetrieveInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{retrieveInfo}, this, changeQuickRedirect, false, "a7a219cfb1aade787cb0135dd3b9f427", new Class[]{RetrieveInfo.class}, Void.TYPE);
            return;
        }
        // Clearing first drops captcha fields left by an earlier captcha retry, so each call
        // starts from the four base parameters.
        this.mRetrieveCodeMap.clear();
        this.mRetrieveCodeMap.put("mobile", retrieveInfo.getMobile());
        this.mRetrieveCodeMap.put("verify_event", "6");
        // Concatenation with an empty string turns the part type and intercode into the string
        // values the map holds.
        this.mRetrieveCodeMap.put("part_type", retrieveInfo.getPartType() + "");
        this.mRetrieveCodeMap.put("intercode", retrieveInfo.getIntercode() + "");
        // appendParams hands this Func2 a fingerprint and uuid; they are written onto
        // AccountGlobal's account params before the request is built from mRetrieveCodeMap.
        this.mSubscriptions.add(ObservableUtil.appendParams(new Func2<String, String, Observable<BizApiResponse<PhoneResult>>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public Observable<BizApiResponse<PhoneResult>> call(String fingerPrint, String uuid) {
                if (PatchProxy.isSupport(new Object[]{fingerPrint, uuid}, this, changeQuickRedirect, false, "488032d38593f658f93860236e231116", 4611686018427387904L, new Class[]{String.class, String.class}, Observable.class)) {
                    return (Observable) PatchProxy.accessDispatch(new Object[]{fingerPrint, uuid}, this, changeQuickRedirect, false, "488032d38593f658f93860236e231116", new Class[]{String.class, String.class}, Observable.class);
                }
                BizInitParams accountParams = AccountGlobal.INSTANCE.getAccountParams();
                accountParams.setFingerPrint(fingerPrint);
                accountParams.setUuid(uuid);
                return BindPhonePresenter.this.mEPassportApi.sendSmsCode(BindPhonePresenter.this.mRetrieveCodeMap);
            }
        }).compose(RxTransformer.handleResumeResult()).observeOn(this.mSchedulerProvider.ui()).onErrorResumeNext(new Func1<Throwable, Observable<BizApiResponse<PhoneResult>>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public Observable<BizApiResponse<PhoneResult>> call(Throwable throwable) {
                if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "6bd418ded0db9110977ea6645c78cfd7", 4611686018427387904L, new Class[]{Throwable.class}, Observable.class)) {
                    return (Observable) PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "6bd418ded0db9110977ea6645c78cfd7", new Class[]{Throwable.class}, Observable.class);
                }
                // Progress is hidden before the error is handed to captchaErrorResume.
                BindPhonePresenter.this.mView.showProgress(false);
                // captchaErrorResume gets the view, the error and a callback; that callback is the
                // only place in this chain that sends the SMS request again.
                return BizErrorHelper.captchaErrorResume(BindPhonePresenter.this.mView, throwable, 1, new Func2<String, String, Observable<BizApiResponse<PhoneResult>>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public Observable<BizApiResponse<PhoneResult>> call(String captchaCode, String captchaToken) {
                        if (PatchProxy.isSupport(new Object[]{captchaCode, captchaToken}, this, changeQuickRedirect, false, "b9c324af3d0ac463e927fffe03e8e6e2", 4611686018427387904L, new Class[]{String.class, String.class}, Observable.class)) {
                            return (Observable) PatchProxy.accessDispatch(new Object[]{captchaCode, captchaToken}, this, changeQuickRedirect, false, "b9c324af3d0ac463e927fffe03e8e6e2", new Class[]{String.class, String.class}, Observable.class);
                        }
                        // Captcha fields are added to the same map, so the resend carries the
                        // original mobile, event, part type and intercode plus the captcha; it
                        // runs on io and passes through handleResumeResult again.
                        BindPhonePresenter.this.mRetrieveCodeMap.put("captcha_v_token", captchaToken);
                        BindPhonePresenter.this.mRetrieveCodeMap.put("captcha_code", captchaCode);
                        return BindPhonePresenter.this.mEPassportApi.sendSmsCode(BindPhonePresenter.this.mRetrieveCodeMap).compose(RxTransformer.handleResumeResult()).subscribeOn(BindPhonePresenter.this.mSchedulerProvider.io());
                    }
                });
            }
        }).subscribeOn(this.mSchedulerProvider.io()).observeOn(this.mSchedulerProvider.ui()).doOnSubscribe(new Action0() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void call() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d41fa2bafc5af07909cbf99641fcb509", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d41fa2bafc5af07909cbf99641fcb509", new Class[0], Void.TYPE);
                    return;
                }
                BindPhonePresenter.this.mView.showProgress(true);
            }
        }).subscribe(new Action1<BizApiResponse<PhoneResult>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void call(BizApiResponse<PhoneResult> bizApiResponse) {
                if (PatchProxy.isSupport(new Object[]{bizApiResponse}, this, changeQuickRedirect, false, "2e89125e912aa827a08d1490edce1161", 4611686018427387904L, new Class[]{BizApiResponse.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{bizApiResponse}, this, changeQuickRedirect, false, "2e89125e912aa827a08d1490edce1161", new Class[]{BizApiResponse.class}, Void.TYPE);
                    return;
                }
                BindPhonePresenter.this.mView.showProgress(false);
                // Only non-null data with result 1 starts the countdown; any other reply just ends
                // with progress hidden.
                if (bizApiResponse.getData() != null && bizApiResponse.getData().result == 1) {
                    BindPhonePresenter.this.countdown();
                }
            }
        }, new Action1<Throwable>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void call(Throwable throwable) {
                if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "004b95407b3d3c9d9dae47bfa4a08201", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "004b95407b3d3c9d9dae47bfa4a08201", new Class[]{Throwable.class}, Void.TYPE);
                    return;
                }
                BindPhonePresenter.this.mView.showProgress(false);
                // Errors that the resume step passes on end here, with progress hidden before the
                // helper reports them.
                BizErrorHelper.handleThrowable(BindPhonePresenter.this.mView, throwable);
            }
        }));
    }

    /**
     * Verifies the SMS code and, on success, binds the number, calling bindSuccess when the final
     * reply has data with result 1. Two error stages follow the request: a captcha stage that
     * retries the bind with captcha fields, and a stage that turns a 1018 error into a confirmed
     * forced bind.
     */
    public void verifySms(MobileLoginInfo mobileLoginInfo) {
        if (PatchProxy.isSupport(new Object[]{mobileLoginInfo}, this, changeQuickRedirect, false, "4284f9199669e9594b24b1caa9b1345f", 4611686018427387904L, new Class[]{MobileLoginInfo.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{mobileLoginInfo}, this, changeQuickRedirect, false, "4284f9199669e9594b24b1caa9b1345f", new Class[]{MobileLoginInfo.class}, Void.TYPE);
            return;
        }
        // Cleared first so captcha fields from an earlier attempt are not sent again.
        this.mVerifySmsMap.clear();
        // toString is called on the mobile and the SMS code, so neither may be null here.
        this.mVerifySmsMap.put("mobile", mobileLoginInfo.getMobile().toString());
        this.mVerifySmsMap.put("verify_event", "6");
        this.mVerifySmsMap.put("sms_code", mobileLoginInfo.getSmsCode().toString());
        this.mVerifySmsMap.put("intercode", "" + mobileLoginInfo.getInterCode());
        this.mVerifySmsMap.put("part_type", mobileLoginInfo.getPartType() + "");
        this.mSubscriptions.add(ObservableUtil.appendParams(new Func2<String, String, Observable<BizApiResponse<PhoneResult>>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public Observable<BizApiResponse<PhoneResult>> call(String fingerPrint, String uuid) {
                if (PatchProxy.isSupport(new Object[]{fingerPrint, uuid}, this, changeQuickRedirect, false, "961ff959974fd6864f8e335685c1d284", 4611686018427387904L, new Class[]{String.class, String.class}, Observable.class)) {
                    return (Observable) PatchProxy.accessDispatch(new Object[]{fingerPrint, uuid}, this, changeQuickRedirect, false, "961ff959974fd6864f8e335685c1d284", new Class[]{String.class, String.class}, Observable.class);
                }
                BizInitParams accountParams = AccountGlobal.INSTANCE.getAccountParams();
                accountParams.setFingerPrint(fingerPrint);
                accountParams.setUuid(uuid);
                // handleVerifySmsResult turns the verify reply into a bind request or an error
                // inside the same io subscription, so handleResumeResult below sees the bind reply
                // rather than the verify reply.
                return BindPhonePresenter.this.mEPassportApi.verifySmsCode(BindPhonePresenter.this.mVerifySmsMap).flatMap(new Func1<BizApiResponse<PhoneResult>, Observable<BizApiResponse<PhoneResult>>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public Observable<BizApiResponse<PhoneResult>> call(BizApiResponse<PhoneResult> bizApiResponse) {
                        if (PatchProxy.isSupport(new Object[]{bizApiResponse}, this, changeQuickRedirect, false, "0571d40198448f0943828f29016d813d", 4611686018427387904L, new Class[]{BizApiResponse.class}, Observable.class)) {
                            return (Observable) PatchProxy.accessDispatch(new Object[]{bizApiResponse}, this, changeQuickRedirect, false, "0571d40198448f0943828f29016d813d", new Class[]{BizApiResponse.class}, Observable.class);
                        }
                        return BindPhonePresenter.this.handleVerifySmsResult(bizApiResponse);
                    }
                });
            }
        }).compose(RxTransformer.handleResumeResult()).observeOn(this.mSchedulerProvider.ui()).onErrorResumeNext(new Func1<Throwable, Observable<BizApiResponse<PhoneResult>>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public Observable<BizApiResponse<PhoneResult>> call(Throwable throwable) {
                if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "d2937a785401e838b0175be05c0c95a6", 4611686018427387904L, new Class[]{Throwable.class}, Observable.class)) {
                    return (Observable) PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "d2937a785401e838b0175be05c0c95a6", new Class[]{Throwable.class}, Observable.class);
                }
                BindPhonePresenter.this.mView.showProgress(false);
                // The captcha callback in this stage retries bindMobile, not verification, with
                // forcebind 0 plus the captcha code and token, and reads mobile and intercode from
                // mVerifySmsMap.
                return BizErrorHelper.captchaErrorResume(BindPhonePresenter.this.mView, throwable, 1, new Func2<String, String, Observable<BizApiResponse<PhoneResult>>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    public Observable<BizApiResponse<PhoneResult>> call(String captchaCode, String captchaToken) {
                        if (PatchProxy.isSupport(new Object[]{captchaCode, captchaToken}, this, changeQuickRedirect, false, "ad6bcc1540ccc4c2afd9600653ab3b19", 4611686018427387904L, new Class[]{String.class, String.class}, Observable.class)) {
                            return (Observable) PatchProxy.accessDispatch(new Object[]{captchaCode, captchaToken}, this, changeQuickRedirect, false, "ad6bcc1540ccc4c2afd9600653ab3b19", new Class[]{String.class, String.class}, Observable.class);
                        }
                        HashMap hashMap = new HashMap();
                        hashMap.put("forcebind", "0");
                        hashMap.put("captcha_v_token", captchaToken);
                        hashMap.put("captcha_code", captchaCode);
                        hashMap.put("mobile", BindPhonePresenter.this.mVerifySmsMap.get("mobile"));
                        hashMap.put("intercode", BindPhonePresenter.this.mVerifySmsMap.get("intercode"));
                        return BindPhonePresenter.this.mEPassportApi.bindMobile(hashMap).compose(RxTransformer.handleResumeResult()).subscribeOn(BindPhonePresenter.this.mSchedulerProvider.io());
                    }
                });
            }
        }).observeOn(this.mSchedulerProvider.ui()).onErrorResumeNext(new Func1<Throwable, Observable<? extends BizApiResponse<PhoneResult>>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public Observable<? extends BizApiResponse<PhoneResult>> call(Throwable throwable) {
                if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "2832ed2e8c9344f1c1135b435ae73255", 4611686018427387904L, new Class[]{Throwable.class}, Observable.class)) {
                    return (Observable) PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "2832ed2e8c9344f1c1135b435ae73255", new Class[]{Throwable.class}, Observable.class);
                }
                // Code 1018: the phone is already bound elsewhere; ask the user and force the bind on confirmation
                if (throwable instanceof ServerException) {
                    ServerException serverException = (ServerException) throwable;
                    if (serverException.code == 1018) {
                        // The dialog shows the server's message; nothing is sent until
                        // publishBindObservable emits.
                        BindPhonePresenter.this.mView.showBindDialogFragment(serverException.message);
                        // flatMap sends one forced bind per emission, so each confirmation the
                        // view publishes triggers another bindMobile call; if it completes without
                        // emitting, the chain ends with no success or error callback.
                        return BindPhonePresenter.this.mView.publishBindObservable().flatMap(new Func1<Void, Observable<BizApiResponse<PhoneResult>>>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            public Observable<BizApiResponse<PhoneResult>> call(Void ignored) {
                                if (PatchProxy.isSupport(new Object[]{ignored}, this, changeQuickRedirect, false, "34b2ef279f07bb78bd12d12bdf76aaf1", 4611686018427387904L, new Class[]{Void.class}, Observable.class)) {
                                    return (Observable) PatchProxy.accessDispatch(new Object[]{ignored}, this, changeQuickRedirect, false, "34b2ef279f07bb78bd12d12bdf76aaf1", new Class[]{Void.class}, Observable.class);
                                }
                                HashMap hashMap = new HashMap();
                                // forcebind 1 carries no captcha fields; the reply goes through
                                // handleResumeResult on io like the other bind calls.
                                hashMap.put("forcebind", "1");
                                hashMap.put("mobile", BindPhonePresenter.this.mVerifySmsMap.get("mobile"));
                                hashMap.put("intercode", BindPhonePresenter.this.mVerifySmsMap.get("intercode"));
                                return BindPhonePresenter.this.mEPassportApi.bindMobile(hashMap).compose(RxTransformer.handleResumeResult()).subscribeOn(BindPhonePresenter.this.mSchedulerProvider.io());
                            }
                        });
                    }
                }
                // Any other error goes on unchanged to the error subscriber.
                return Observable.error(throwable);
            }
        }).subscribeOn(this.mSchedulerProvider.io()).observeOn(this.mSchedulerProvider.ui()).doOnSubscribe(new Action0() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void call() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6030d6bd598e85dc0aa2379e91af01ca", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6030d6bd598e85dc0aa2379e91af01ca", new Class[0], Void.TYPE);
                    return;
                }
                BindPhonePresenter.this.mView.showProgress(true);
            }
        }).subscribe(new Action1<BizApiResponse<PhoneResult>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void call(BizApiResponse<PhoneResult> bizApiResponse) {
                if (PatchProxy.isSupport(new Object[]{bizApiResponse}, this, changeQuickRedirect, false, "52ecd12752fe4c14df50db3c8fbbbe8d", 4611686018427387904L, new Class[]{BizApiResponse.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{bizApiResponse}, this, changeQuickRedirect, false, "52ecd12752fe4c14df50db3c8fbbbe8d", new Class[]{BizApiResponse.class}, Void.TYPE);
                    return;
                }
                BindPhonePresenter.this.mView.showProgress(false);
                // The reply itself is null-checked here as well as its data; anything other than
                // result 1 only hides progress.
                if (bizApiResponse != null && bizApiResponse.getData() != null && bizApiResponse.getData().result == 1) {
                    BindPhonePresenter.this.mView.bindSuccess();
                }
            }
        }, new Action1<Throwable>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            public void call(Throwable throwable) {
                if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "1c3efa4952f14c809265e078ec6fa393", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "1c3efa4952f14c809265e078ec6fa393", new Class[]{Throwable.class}, Void.TYPE);
                    return;
                }
                BindPhonePresenter.this.mView.showProgress(false);
                // Ends the chain for errors such as the fixed-message Exception from
                // handleVerifySmsResult, the rethrown non-1018 errors and failures of the forced
                // bind.
                BizErrorHelper.handleThrowable(BindPhonePresenter.this.mView, throwable);
            }
        }));
    }

    /**
     * Maps one verifySmsCode reply to the next step: success with result 1 becomes a bindMobile
     * request with forcebind 0, success with any other result becomes an Exception with a fixed
     * message, and a non-success reply is rebuilt as a ServerException from its error code and
     * message and passed to captchaErrorResume. getData is read without a null check, so a success
     * reply must carry data.
     */
    private Observable<BizApiResponse<PhoneResult>> handleVerifySmsResult(BizApiResponse<PhoneResult> bizApiResponse) {
        if (PatchProxy.isSupport(new Object[]{bizApiResponse}, this, changeQuickRedirect, false, "dbffb2c96b43387db40967c0264f6bcd", 4611686018427387904L, new Class[]{BizApiResponse.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{bizApiResponse}, this, changeQuickRedirect, false, "dbffb2c96b43387db40967c0264f6bcd", new Class[]{BizApiResponse.class}, Observable.class);
        } else if (bizApiResponse.isSuccess()) {
            if (bizApiResponse.getData().getResult() == 1) {
                HashMap hashMap = new HashMap();
                hashMap.put("forcebind", "0");
                hashMap.put("mobile", this.mVerifySmsMap.get("mobile"));
                hashMap.put("intercode", this.mVerifySmsMap.get("intercode"));
                // The bind reply is returned without handleResumeResult; verifySms applies it
                // after the flatMap that calls this method.
                return this.mEPassportApi.bindMobile(hashMap);
            }
            return Observable.error(new Exception("手机号验证失败"));
        } else {
            // On a captcha retry, verification is sent again with the captcha code and token added
            // to mVerifySmsMap, and the reply is mapped the same way. A second non-success reply
            // becomes a plain ServerException, so only one captcha round happens here.
            return BizErrorHelper.captchaErrorResume(this.mView, new ServerException(bizApiResponse.getError().getCode(), bizApiResponse.getError().getMessage()), 1, new Func2<String, String, Observable<BizApiResponse<PhoneResult>>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                public Observable<BizApiResponse<PhoneResult>> call(String captchaCode, String captchaToken) {
                    if (PatchProxy.isSupport(new Object[]{captchaCode, captchaToken}, this, changeQuickRedirect, false, "944260f283fb4e8f88a2c6165c5d641c", 4611686018427387904L, new Class[]{String.class, String.class}, Observable.class)) {
                        return (Observable) PatchProxy.accessDispatch(new Object[]{captchaCode, captchaToken}, this, changeQuickRedirect, false, "944260f283fb4e8f88a2c6165c5d641c", new Class[]{String.class, String.class}, Observable.class);
                    }
                    // These captcha fields stay in mVerifySmsMap until the next verifySms clears
                    // it.
                    BindPhonePresenter.this.mVerifySmsMap.put("captcha_v_token", captchaToken);
                    BindPhonePresenter.this.mVerifySmsMap.put("captcha_code", captchaCode);
                    return BindPhonePresenter.this.mEPassportApi.verifySmsCode(BindPhonePresenter.this.mVerifySmsMap).flatMap(new Func1<BizApiResponse<PhoneResult>, Observable<BizApiResponse<PhoneResult>>>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        public Observable<BizApiResponse<PhoneResult>> call(BizApiResponse<PhoneResult> bizApiResponse) {
                            if (PatchProxy.isSupport(new Object[]{bizApiResponse}, this, changeQuickRedirect, false, "22bcbdb88cad4dfa46d5edee1ed25c50", 4611686018427387904L, new Class[]{BizApiResponse.class}, Observable.class)) {
                                return (Observable) PatchProxy.accessDispatch(new Object[]{bizApiResponse}, this, changeQuickRedirect, false, "22bcbdb88cad4dfa46d5edee1ed25c50", new Class[]{BizApiResponse.class}, Observable.class);
                            } else if (bizApiResponse.isSuccess()) {
                                if (bizApiResponse.getData().getResult() == 1) {
                                    HashMap hashMap = new HashMap();
                                    hashMap.put("forcebind", "0");
                                    hashMap.put("mobile", BindPhonePresenter.this.mVerifySmsMap.get("mobile"));
                                    hashMap.put("intercode", BindPhonePresenter.this.mVerifySmsMap.get("intercode"));
                                    return BindPhonePresenter.this.mEPassportApi.bindMobile(hashMap);
                                }
                                return Observable.error(new Exception("手机号验证失败"));
                            } else {
                                return Observable.error(new ServerException(bizApiResponse.getError().getCode(), bizApiResponse.getError().getMessage()));
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * CompositeSubscription.clear unsubscribes every chain added so far but leaves the composite
     * usable, so sendRetrieveCode and verifySms can still add new chains afterwards.
     */
    public void unSubscribe() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6f1a6b25afe082a47cf56b79f6bf28aa", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6f1a6b25afe082a47cf56b79f6bf28aa", new Class[0], Void.TYPE);
        } else {
            this.mSubscriptions.clear();
        }
    }
}
