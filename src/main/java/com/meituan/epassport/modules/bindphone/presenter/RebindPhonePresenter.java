/*
 * Runs the two-stage phone rebind flow for a view. First a code is sent to and verified for the
 * current number, then for the new number, and the final verification ends in a bindMobile call.
 * The public methods fill a shared parameter map and dispatch to one of four private RxJava
 * pipelines. Each pipeline gets fingerprint and uuid through ObservableUtil.appendParams, calls
 * EPassportApi on the io scheduler, retries through BizErrorHelper.captchaErrorResume when a
 * captcha is requested, and reports to the view on the ui scheduler. A successful send starts a
 * CountDownHandler tick stream, and unSubscribe cancels the requests collected in one
 * CompositeSubscription.
 */
package com.meituan.epassport.modules.bindphone.presenter;

import com.meituan.epassport.base.BaseSchedulerProvider;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.constants.BizInitParams;
import com.meituan.epassport.modules.bindphone.RebindPhoneContract;
import com.meituan.epassport.modules.password.model.PhoneResult;
import com.meituan.epassport.network.RxTransformer;
import com.meituan.epassport.network.errorhanding.BizErrorHelper;
import com.meituan.epassport.network.errorhanding.ServerException;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.meituan.epassport.utils.CountDownHandler;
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
 * Keeps one view, one scheduler provider and one API client for its whole life. Every pipeline
 * reads the two parameter maps, and captcha retries write into them, so calls that overlap on the
 * same presenter share that state.
 */
public class RebindPhonePresenter implements RebindPhoneContract.Presenter {
    /**
     * Static redirect field checked by PatchProxy.isSupport at the top of each method here. When a
     * redirect is registered for a method, PatchProxy.accessDispatch runs in its place and the
     * rest of the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Public so injection can fill it. The three-argument constructor assigns it directly. The
     * two-argument constructor leaves it unset, so it has to be injected before any send or verify
     * pipeline runs, because every pipeline dereferences it.
     */
    @Inject
    public EPassportApi mEPassportApi;

    /**
     * Gathers the Subscription returned by each pipeline, so that unSubscribe can cancel all of
     * them at once; the countdown ticks are not added here.
     */
    private CompositeSubscription mSubscriptions;
    private RebindPhoneContract.View mView;
    private BaseSchedulerProvider mSchedulerProvider;
    /**
     * Request parameters reused across calls: one map for send requests and one for verify
     * requests. Each public call clears its map and refills it, and a captcha retry adds captcha
     * keys into the same map, so the retried request repeats the original fields plus the captcha.
     * The verify map also supplies mobile and intercode to every bindMobile call.
     */
    private HashMap<String, String> mSendSmsCodeMap, mVerifySmsCodeMap;

    /**
     * Constructor for callers that supply the API client themselves; apart from assigning
     * mEPassportApi it matches the two-argument constructor.
     */
    public RebindPhonePresenter(RebindPhoneContract.View view, EPassportApi ePassportApi,
                                BaseSchedulerProvider schedulerProvider) {
        // The boolean-free argument array and the matching Class array tell PatchProxy the exact
        // signature. If a redirect matches, the replacement handles construction and none of the
        // fields below are set here.
        if (PatchProxy.isSupport(new Object[]{view, ePassportApi, schedulerProvider}, this, changeQuickRedirect, false, "89375e1f11d9ad5fc5a0dffd583540a3", 4611686018427387904L, new Class[]{RebindPhoneContract.View.class, EPassportApi.class, BaseSchedulerProvider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, ePassportApi, schedulerProvider}, this, changeQuickRedirect, false, "89375e1f11d9ad5fc5a0dffd583540a3", new Class[]{RebindPhoneContract.View.class, EPassportApi.class, BaseSchedulerProvider.class}, Void.TYPE);
            return;
        }
        // The maps and the composite are created before any request can be built, because
        // sendSmsCode and verifySmsCode call clear() on the maps and every pipeline adds to
        // mSubscriptions.
        mSendSmsCodeMap = new HashMap<>();
        mVerifySmsCodeMap = new HashMap<>();
        mView = view;
        mEPassportApi = ePassportApi;
        mSchedulerProvider = schedulerProvider;
        mSubscriptions = new CompositeSubscription();
    }

    /**
     * Constructor used when mEPassportApi comes from injection; it sets everything except the API
     * client.
     */
    public RebindPhonePresenter(RebindPhoneContract.View view, BaseSchedulerProvider schedulerProvider) {
        if (PatchProxy.isSupport(new Object[]{view, schedulerProvider}, this, changeQuickRedirect, false, "8b6cb60d9c6db0909cd5335ff1cdbf47", 4611686018427387904L, new Class[]{RebindPhoneContract.View.class, BaseSchedulerProvider.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, schedulerProvider}, this, changeQuickRedirect, false, "8b6cb60d9c6db0909cd5335ff1cdbf47", new Class[]{RebindPhoneContract.View.class, BaseSchedulerProvider.class}, Void.TYPE);
            return;
        }
        mSendSmsCodeMap = new HashMap<>();
        mVerifySmsCodeMap = new HashMap<>();
        mView = view;
        mSchedulerProvider = schedulerProvider;
        mSubscriptions = new CompositeSubscription();
    }

    /**
     * Builds the send parameters and then picks the endpoint. For example, isNewPhone false goes
     * to sendOldSmsCode, which calls sendLoggedInAccountSmsCode, and a result of 1 then starts
     * countdown(true) for the old number.
     */
    @Override
    public void sendSmsCode(String phone, String areaCode, boolean isNewPhone) {
        // The boolean is passed to PatchProxy boxed as a Byte, 1 for true and 0 for false, with
        // Boolean.TYPE declared as its parameter class.
        if (PatchProxy.isSupport(new Object[]{phone, areaCode, new Byte(isNewPhone ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "44ae783419e8a06d06ff94fd86ab9499", 4611686018427387904L, new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{phone, areaCode, new Byte(isNewPhone ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "44ae783419e8a06d06ff94fd86ab9499", new Class[]{String.class, String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Clearing first drops any captcha_v_token and captcha_code left by an earlier captcha
        // retry, so a new send starts with only the four fields set below.
        mSendSmsCodeMap.clear();
        mSendSmsCodeMap.put("verify_event", "6");
        // Reads the part type from the global account params at call time and appends "" to turn
        // it into a String. Writing it again on every call keeps the map in step with the current
        // global params.
        mSendSmsCodeMap.put("part_type", AccountGlobal.INSTANCE.getAccountParams().getPartType() + "");
        mSendSmsCodeMap.put("mobile", phone);
        mSendSmsCodeMap.put("intercode", areaCode);
        // isNewPhone chooses between the send endpoint for the new number and the logged-in
        // account endpoint for the current number; both read the map just filled.
        if (isNewPhone) {
            sendNewSmsCode();
        } else {
            sendOldSmsCode();
        }
    }

    /**
     * Builds the verify parameters, including the entered code, and dispatches. The old-number
     * branch only verifies. The new-number branch verifies and then binds the number through
     * bindMobile.
     */
    @Override
    public void verifySmsCode(String smsCode, String phone, String areaCode, boolean isNewPhone) {
        if (PatchProxy.isSupport(new Object[]{smsCode, phone, areaCode, new Byte(isNewPhone ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "dee2a7bef083bc5260e567a2cbd5feb2", 4611686018427387904L, new Class[]{String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{smsCode, phone, areaCode, new Byte(isNewPhone ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "dee2a7bef083bc5260e567a2cbd5feb2", new Class[]{String.class, String.class, String.class, Boolean.TYPE}, Void.TYPE);
            return;
        }
        // Cleared for the same reason as the send map: leftover captcha keys from a previous retry
        // would otherwise be sent with this verification.
        mVerifySmsCodeMap.clear();
        mVerifySmsCodeMap.put("verify_event", "6");
        mVerifySmsCodeMap.put("part_type", AccountGlobal.INSTANCE.getAccountParams().getPartType() + "");
        mVerifySmsCodeMap.put("mobile", phone);
        // Only the verify map carries sms_code. The bindMobile maps built later copy just mobile
        // and intercode from here, so the code itself is not sent to the bind call.
        mVerifySmsCodeMap.put("sms_code", smsCode);
        mVerifySmsCodeMap.put("intercode", areaCode);
        if (isNewPhone) {
            verifyNewSmsCode();
        } else {
            verifyOldSmsCode();
        }
    }


    /**
     * Cancels every pipeline subscription collected so far. CompositeSubscription.clear leaves the
     * composite usable, so later send or verify calls can still add to it. Countdown ticks run
     * outside this composite.
     */
    @Override
    public void unSubscribe() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5d8e4fe82dc847aeced8f5ed10bb2762", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5d8e4fe82dc847aeced8f5ed10bb2762", new Class[0], Void.TYPE);
            return;
        }
        // clear, not unsubscribe, is used so that this presenter can start new requests after it
        // is called.
        mSubscriptions.clear();
    }

    /**
     * Sends a code to the current number. The chain order matters. The request starts on io via
     * subscribeOn. Errors are switched to ui before onErrorResumeNext so the handler can touch the
     * view. A captcha request becomes a retried send. The final observeOn delivers the result to
     * the subscriber on ui.
     */
    private void sendOldSmsCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7b33c355d3aa81de5435ff44e2692d65", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7b33c355d3aa81de5435ff44e2692d65", new Class[0], Void.TYPE);
            return;
        }
        // appendParams hands the fingerprint and uuid to this function, which returns the request
        // Observable; the rest of the chain is composed on that result.
        Subscription subscription = ObservableUtil.appendParams(new Func2<String, String, Observable<BizApiResponse<PhoneResult>>>() {
            // Each anonymous callback has its own static redirect field, so PatchProxy can
            // redirect that callback separately from the method that creates it.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Observable<BizApiResponse<PhoneResult>> call(String fingerprint, String uuid) {
                if (PatchProxy.isSupport(new Object[]{fingerprint, uuid}, this, changeQuickRedirect, false, "c7b5e6aaa90532ff830b2fb31ab1a37a", 4611686018427387904L, new Class[]{String.class, String.class}, Observable.class)) {
                    return (Observable) PatchProxy.accessDispatch(new Object[]{fingerprint, uuid}, this, changeQuickRedirect, false, "c7b5e6aaa90532ff830b2fb31ab1a37a", new Class[]{String.class, String.class}, Observable.class);
                }
                // Stores fingerprint and uuid on the shared global params object before the
                // request is made, so they are set for the rest of the account module as well as
                // for this call.
                final BizInitParams bizInitParams = AccountGlobal.INSTANCE.getAccountParams();
                bizInitParams.setFingerPrint(fingerprint);
                bizInitParams.setUuid(uuid);
                // Passes the map itself rather than a copy, so the captcha keys the retry adds
                // below go out on the retried request.
                return mEPassportApi.sendLoggedInAccountSmsCode(mSendSmsCodeMap);
            }
        }).compose(RxTransformer.<PhoneResult>handleResumeResult())
                .observeOn(mSchedulerProvider.ui())
                .onErrorResumeNext(new Func1<Throwable, Observable<BizApiResponse<PhoneResult>>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Observable<BizApiResponse<PhoneResult>> call(Throwable throwable) {
                        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "d83b954bb5130c66faa1bfb163f1dbef", 4611686018427387904L, new Class[]{Throwable.class}, Observable.class)) {
                            return (Observable) PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "d83b954bb5130c66faa1bfb163f1dbef", new Class[]{Throwable.class}, Observable.class);
                        }
                        // Hides the progress indicator before handing the error over.
                        // captchaErrorResume receives the view together with the retry function,
                        // and the original request has already ended at this point.
                        mView.showProgress(false);
                        // Type 7 is passed for both send pipelines, while the verify pipelines
                        // pass 6 and handleVerifySmsResult passes 1. The Func2 is only invoked
                        // with the captcha text and its token when captchaErrorResume decides to
                        // retry.
                        return BizErrorHelper.captchaErrorResume(mView, throwable, 7, new Func2<String, String, Observable<BizApiResponse<PhoneResult>>>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public Observable<BizApiResponse<PhoneResult>> call(String captcha, String captchaVToken) {
                                if (PatchProxy.isSupport(new Object[]{captcha, captchaVToken}, this, changeQuickRedirect, false, "98faa96dfa0ec08ea20b56217c81f83f", 4611686018427387904L, new Class[]{String.class, String.class}, Observable.class)) {
                                    return (Observable) PatchProxy.accessDispatch(new Object[]{captcha, captchaVToken}, this, changeQuickRedirect, false, "98faa96dfa0ec08ea20b56217c81f83f", new Class[]{String.class, String.class}, Observable.class);
                                }
                                // Adds the captcha to the existing send map, so the retry repeats
                                // verify_event, part_type, mobile and intercode. These keys stay
                                // until the next sendSmsCode call clears the map.
                                mSendSmsCodeMap.put("captcha_v_token", captchaVToken);
                                mSendSmsCodeMap.put("captcha_code", captcha);
                                // The retry is a new Observable outside the outer compose and
                                // subscribeOn, so it applies handleResumeResult and the io
                                // scheduler itself.
                                return mEPassportApi.sendLoggedInAccountSmsCode(mSendSmsCodeMap)
                                        .compose(RxTransformer.<PhoneResult>handleResumeResult())
                                        .subscribeOn(mSchedulerProvider.io());
                            }
                        });
                    }
                })
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui()).doOnSubscribe(new Action0() {
            // doOnSubscribe comes after every subscribeOn in the chain, so it runs on the thread
            // that calls subscribe, before the request starts on io.
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1a95283539ed925716ffaebe37ef4e4c", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1a95283539ed925716ffaebe37ef4e4c", new Class[0], Void.TYPE);
                    return;
                }
                // Shows progress when the pipeline starts; every success path and this pipeline's
                // error path hide it again.
                mView.showProgress(true);
            }
        })
                .subscribe(new Action1<BizApiResponse<PhoneResult>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void call(BizApiResponse<PhoneResult> response) {
                        // The dispatch check passes the response as its only argument and declares
                        // BizApiResponse as its type.
                        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "e5628b50ed5e975e17bdb3af74a57d4b", 4611686018427387904L, new Class[]{BizApiResponse.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "e5628b50ed5e975e17bdb3af74a57d4b", new Class[]{BizApiResponse.class}, Void.TYPE);
                            return;
                        }
                        // Progress is hidden first, so it is cleared even when the response is
                        // rejected just below.
                        mView.showProgress(false);
                        // The code counts as sent only if the response, its data and a result of
                        // exactly 1 are all present. For example, a response whose result is 0
                        // just returns with the indicator hidden, and no countdown starts.
                        if (response == null || response.getData() == null || response.getData().getResult() != 1) {
                            return;
                        }
                        // true marks the current number, so countdown routes onStart to
                        // oldSmsAlreadySend and ticks to oldCountDown.
                        countdown(true);
                    }
                }, new Action1<Throwable>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void call(Throwable throwable) {
                        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "240c1febb8449b10fbb9cf15e6314268", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "240c1febb8449b10fbb9cf15e6314268", new Class[]{Throwable.class}, Void.TYPE);
                            return;
                        }
                        // The final error handler hides progress and lets
                        // BizErrorHelper.handleThrowable present the error on the view. This
                        // covers errors that remain after the captcha recovery step.
                        mView.showProgress(false);
                        BizErrorHelper.handleThrowable(mView, throwable);
                    }
                });
        // Registering the subscription lets unSubscribe cancel this send while it is still
        // running.
        mSubscriptions.add(subscription);
    }

    /**
     * Sends a code to the new number. The pipeline is the same as the send for the current number,
     * except that both the first request and the captcha retry call sendSmsCode, and success
     * starts countdown(false).
     */
    private void sendNewSmsCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d9adf28c2ec1a8bc0c6e555ce8a7e226", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d9adf28c2ec1a8bc0c6e555ce8a7e226", new Class[0], Void.TYPE);
            return;
        }
        Subscription subscription = ObservableUtil.appendParams(new Func2<String, String, Observable<BizApiResponse<PhoneResult>>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Observable<BizApiResponse<PhoneResult>> call(String fingerprint, String uuid) {
                if (PatchProxy.isSupport(new Object[]{fingerprint, uuid}, this, changeQuickRedirect, false, "f71bb46ed2de1ae75873be06f3509fb8", 4611686018427387904L, new Class[]{String.class, String.class}, Observable.class)) {
                    return (Observable) PatchProxy.accessDispatch(new Object[]{fingerprint, uuid}, this, changeQuickRedirect, false, "f71bb46ed2de1ae75873be06f3509fb8", new Class[]{String.class, String.class}, Observable.class);
                }
                final BizInitParams bizInitParams = AccountGlobal.INSTANCE.getAccountParams();
                bizInitParams.setFingerPrint(fingerprint);
                bizInitParams.setUuid(uuid);
                // Uses the same mSendSmsCodeMap as the send for the current number; sendSmsCode
                // cleared and refilled it just before this call.
                return mEPassportApi.sendSmsCode(mSendSmsCodeMap);
            }
        }).compose(RxTransformer.<PhoneResult>handleResumeResult())
                .observeOn(mSchedulerProvider.ui())
                .onErrorResumeNext(new Func1<Throwable, Observable<BizApiResponse<PhoneResult>>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Observable<BizApiResponse<PhoneResult>> call(Throwable throwable) {
                        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "43421857750cf0d38690f59791ec920e", 4611686018427387904L, new Class[]{Throwable.class}, Observable.class)) {
                            return (Observable) PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "43421857750cf0d38690f59791ec920e", new Class[]{Throwable.class}, Observable.class);
                        }
                        mView.showProgress(false);
                        // Type 7 again. The retry below adds captcha keys to the send map and
                        // repeats sendSmsCode with its own transformer and io scheduler.
                        return BizErrorHelper.captchaErrorResume(mView, throwable, 7, new Func2<String, String, Observable<BizApiResponse<PhoneResult>>>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public Observable<BizApiResponse<PhoneResult>> call(String captcha, String captchaVToken) {
                                if (PatchProxy.isSupport(new Object[]{captcha, captchaVToken}, this, changeQuickRedirect, false, "18002b2b7e754fb857f983576cc5ef11", 4611686018427387904L, new Class[]{String.class, String.class}, Observable.class)) {
                                    return (Observable) PatchProxy.accessDispatch(new Object[]{captcha, captchaVToken}, this, changeQuickRedirect, false, "18002b2b7e754fb857f983576cc5ef11", new Class[]{String.class, String.class}, Observable.class);
                                }
                                mSendSmsCodeMap.put("captcha_v_token", captchaVToken);
                                mSendSmsCodeMap.put("captcha_code", captcha);
                                return mEPassportApi.sendSmsCode(mSendSmsCodeMap)
                                        .compose(RxTransformer.<PhoneResult>handleResumeResult())
                                        .subscribeOn(mSchedulerProvider.io());
                            }
                        });
                    }
                })
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui()).doOnSubscribe(new Action0() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6fda771e8727eeb472001c556d3e3fcb", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6fda771e8727eeb472001c556d3e3fcb", new Class[0], Void.TYPE);
                    return;
                }
                mView.showProgress(true);
            }
        })
                .subscribe(new Action1<BizApiResponse<PhoneResult>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void call(BizApiResponse<PhoneResult> response) {
                        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "8c9d4ffefde4d9e3fb6f3b6fe5970758", 4611686018427387904L, new Class[]{BizApiResponse.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "8c9d4ffefde4d9e3fb6f3b6fe5970758", new Class[]{BizApiResponse.class}, Void.TYPE);
                            return;
                        }
                        mView.showProgress(false);
                        if (response == null || response.getData() == null || response.getData().getResult() != 1) {
                            return;
                        }
                        // false routes onStart to newSmsAlreadySend and each tick to newCountDown.
                        countdown(false);
                    }
                }, new Action1<Throwable>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void call(Throwable throwable) {
                        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "dac66ce14ed855e384cc28d4dac64f51", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "dac66ce14ed855e384cc28d4dac64f51", new Class[]{Throwable.class}, Void.TYPE);
                            return;
                        }
                        mView.showProgress(false);
                        BizErrorHelper.handleThrowable(mView, throwable);
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Verifies the code sent to the current number through verifyLoggedInAccountSmsCode. The chain
     * matches the send pipelines: io request, captcha recovery on ui, and result delivery on ui.
     */
    private void verifyOldSmsCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "61d810e8a43240c2bbaa8452ee641f65", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "61d810e8a43240c2bbaa8452ee641f65", new Class[0], Void.TYPE);
            return;
        }
        Subscription subscription = ObservableUtil.appendParams(new Func2<String, String, Observable<BizApiResponse<PhoneResult>>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Observable<BizApiResponse<PhoneResult>> call(String fingerprint, String uuid) {
                if (PatchProxy.isSupport(new Object[]{fingerprint, uuid}, this, changeQuickRedirect, false, "b04f076dea469fdba5b519f430e2e65b", 4611686018427387904L, new Class[]{String.class, String.class}, Observable.class)) {
                    return (Observable) PatchProxy.accessDispatch(new Object[]{fingerprint, uuid}, this, changeQuickRedirect, false, "b04f076dea469fdba5b519f430e2e65b", new Class[]{String.class, String.class}, Observable.class);
                }
                final BizInitParams bizInitParams = AccountGlobal.INSTANCE.getAccountParams();
                bizInitParams.setFingerPrint(fingerprint);
                bizInitParams.setUuid(uuid);
                // Reads mVerifySmsCodeMap, which holds sms_code along with the shared fields; the
                // captcha retry below writes into this same map.
                return mEPassportApi.verifyLoggedInAccountSmsCode(mVerifySmsCodeMap);
            }
        }).compose(RxTransformer.<PhoneResult>handleResumeResult())
                .observeOn(mSchedulerProvider.ui())
                .onErrorResumeNext(new Func1<Throwable, Observable<BizApiResponse<PhoneResult>>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Observable<BizApiResponse<PhoneResult>> call(Throwable throwable) {
                        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "80eb4a45eab1b24e80f5f3aca1aa0bc2", 4611686018427387904L, new Class[]{Throwable.class}, Observable.class)) {
                            return (Observable) PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "80eb4a45eab1b24e80f5f3aca1aa0bc2", new Class[]{Throwable.class}, Observable.class);
                        }
                        mView.showProgress(false);
                        // Type 6 is used for both verify pipelines. The retry repeats
                        // verifyLoggedInAccountSmsCode with the captcha added to the verify map.
                        return BizErrorHelper.captchaErrorResume(mView, throwable, 6, new Func2<String, String, Observable<BizApiResponse<PhoneResult>>>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public Observable<BizApiResponse<PhoneResult>> call(String captcha, String captchaVToken) {
                                if (PatchProxy.isSupport(new Object[]{captcha, captchaVToken}, this, changeQuickRedirect, false, "106bac068300c10271ebc71a94db0e2f", 4611686018427387904L, new Class[]{String.class, String.class}, Observable.class)) {
                                    return (Observable) PatchProxy.accessDispatch(new Object[]{captcha, captchaVToken}, this, changeQuickRedirect, false, "106bac068300c10271ebc71a94db0e2f", new Class[]{String.class, String.class}, Observable.class);
                                }
                                mVerifySmsCodeMap.put("captcha_v_token", captchaVToken);
                                mVerifySmsCodeMap.put("captcha_code", captcha);
                                return mEPassportApi.verifyLoggedInAccountSmsCode(mVerifySmsCodeMap)
                                        .compose(RxTransformer.<PhoneResult>handleResumeResult())
                                        .subscribeOn(mSchedulerProvider.io());
                            }
                        });
                    }
                })
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui()).doOnSubscribe(new Action0() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "71396f7dd8cb5bb7a66f989d5ab82e07", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "71396f7dd8cb5bb7a66f989d5ab82e07", new Class[0], Void.TYPE);
                    return;
                }
                mView.showProgress(true);
            }
        })
                .subscribe(new Action1<BizApiResponse<PhoneResult>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void call(BizApiResponse<PhoneResult> response) {
                        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "4731a397803b8f9587bd9a984c5f672a", 4611686018427387904L, new Class[]{BizApiResponse.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "4731a397803b8f9587bd9a984c5f672a", new Class[]{BizApiResponse.class}, Void.TYPE);
                            return;
                        }
                        mView.showProgress(false);
                        // As with sending, only a non-null response and data with result 1 counts
                        // as success. Anything else returns silently after the indicator has been
                        // hidden.
                        if (response == null || response.getData() == null || response.getData().getResult() != 1) {
                            return;
                        }
                        // Tells the view the current number passed verification; nothing here
                        // binds anything, so the view starts the next stage.
                        mView.verifyOldSmsSuccess();
                    }
                }, new Action1<Throwable>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void call(Throwable throwable) {
                        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "89efb3be97c0d69501496bdfdb2ba81a", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "89efb3be97c0d69501496bdfdb2ba81a", new Class[]{Throwable.class}, Void.TYPE);
                            return;
                        }
                        mView.showProgress(false);
                        BizErrorHelper.handleThrowable(mView, throwable);
                    }
                });
        mSubscriptions.add(subscription);
    }

    /**
     * Verifies the code for the new number and binds it in one chain. verifySmsCode is flat-mapped
     * into handleVerifySmsResult, which calls bindMobile, so the subscriber receives the bind
     * response. Two error stages follow. The first recovers from captcha requests. The second
     * catches server code 1018, asks the user to confirm, and binds again with forcebind set to 1.
     */
    private void verifyNewSmsCode() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b6961989d3cd7557b3385e6cb4db136f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b6961989d3cd7557b3385e6cb4db136f", new Class[0], Void.TYPE);
            return;
        }
        Subscription subscription = ObservableUtil.appendParams(new Func2<String, String, Observable<BizApiResponse<PhoneResult>>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public Observable<BizApiResponse<PhoneResult>> call(String fingerprint, String uuid) {
                if (PatchProxy.isSupport(new Object[]{fingerprint, uuid}, this, changeQuickRedirect, false, "1843d5ab0d00dee169e4605222de35b3", 4611686018427387904L, new Class[]{String.class, String.class}, Observable.class)) {
                    return (Observable) PatchProxy.accessDispatch(new Object[]{fingerprint, uuid}, this, changeQuickRedirect, false, "1843d5ab0d00dee169e4605222de35b3", new Class[]{String.class, String.class}, Observable.class);
                }
                final BizInitParams bizInitParams = AccountGlobal.INSTANCE.getAccountParams();
                bizInitParams.setFingerPrint(fingerprint);
                bizInitParams.setUuid(uuid);

                // The flatMap sees the raw verify response before handleResumeResult is applied to
                // the chain, so handleVerifySmsResult can inspect isSuccess and the error body
                // itself.
                return mEPassportApi.verifySmsCode(mVerifySmsCodeMap)
                        .flatMap(new Func1<BizApiResponse<PhoneResult>, Observable<BizApiResponse<PhoneResult>>>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public Observable<BizApiResponse<PhoneResult>> call(BizApiResponse<PhoneResult> response) {
                                if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "b0f9f3539df5001401eaaf7c4b8ec22e", 4611686018427387904L, new Class[]{BizApiResponse.class}, Observable.class)) {
                                    return (Observable) PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "b0f9f3539df5001401eaaf7c4b8ec22e", new Class[]{BizApiResponse.class}, Observable.class);
                                }
                                // Delegates to handleVerifySmsResult, which returns either the
                                // bind request, an error, or a captcha-driven retry.
                                return handleVerifySmsResult(response);
                            }
                        });
            }
        }).compose(RxTransformer.<PhoneResult>handleResumeResult())
                .observeOn(mSchedulerProvider.ui())
                .onErrorResumeNext(new Func1<Throwable, Observable<BizApiResponse<PhoneResult>>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Observable<BizApiResponse<PhoneResult>> call(Throwable throwable) {
                        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "ea4722dad38e187d8ce6148d3b72ab78", 4611686018427387904L, new Class[]{Throwable.class}, Observable.class)) {
                            return (Observable) PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "ea4722dad38e187d8ce6148d3b72ab78", new Class[]{Throwable.class}, Observable.class);
                        }
                        mView.showProgress(false);
                        // In this stage the captcha retry goes straight to bindMobile with the
                        // captcha fields and forcebind 0, without calling verifySmsCode again.
                        return BizErrorHelper.captchaErrorResume(mView, throwable, 6, new Func2<String, String, Observable<BizApiResponse<PhoneResult>>>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public Observable<BizApiResponse<PhoneResult>> call(String captcha, String captchaVToken) {
                                if (PatchProxy.isSupport(new Object[]{captcha, captchaVToken}, this, changeQuickRedirect, false, "984a706d3961201b591b7ca22fc047ae", 4611686018427387904L, new Class[]{String.class, String.class}, Observable.class)) {
                                    return (Observable) PatchProxy.accessDispatch(new Object[]{captcha, captchaVToken}, this, changeQuickRedirect, false, "984a706d3961201b591b7ca22fc047ae", new Class[]{String.class, String.class}, Observable.class);
                                }
                                // Built as a new map, so the bind call gets only the captcha
                                // fields, forcebind, mobile and intercode, and not sms_code or
                                // verify_event.
                                Map<String, String> map = new HashMap<>();
                                map.put("captcha_v_token", captchaVToken);
                                map.put("captcha_code", captcha);
                                // forcebind 0 is the first attempt. Only the confirmation path in
                                // the next error stage sends 1.
                                map.put("forcebind", "0");
                                map.put("mobile", mVerifySmsCodeMap.get("mobile"));
                                map.put("intercode", mVerifySmsCodeMap.get("intercode"));
                                return mEPassportApi.bindMobile(map);
                            }
                        });
                    }
                })
                .observeOn(mSchedulerProvider.ui())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BizApiResponse<PhoneResult>>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public Observable<? extends BizApiResponse<PhoneResult>> call(Throwable throwable) {
                        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "103ae2215d579bdf930fba84f0f76ebe", 4611686018427387904L, new Class[]{Throwable.class}, Observable.class)) {
                            return (Observable) PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "103ae2215d579bdf930fba84f0f76ebe", new Class[]{Throwable.class}, Observable.class);
                        }
                        // This handler sits after the captcha stage and the observeOn(ui), so it
                        // also receives errors from the captcha retry, and it runs on ui when it
                        // shows the dialog.
                        if (throwable instanceof ServerException) {
                            final ServerException exception = (ServerException) throwable;
                            // Only a ServerException with code 1018 is recovered here. For
                            // example, a bind failing with 1018 shows the dialog, while code 1017
                            // or a plain Exception falls through to the rethrow below.
                            if (exception.code == 1018) {
                                // Shows the server's own message in the dialog before waiting on
                                // the view's confirmation stream.
                                mView.showBindDialogFragment(exception.message);
                                // publishBindObservable is flat-mapped, so each emission from the
                                // view starts one forced bind. If the stream never emits, this
                                // pipeline never completes.
                                return mView.publishBindObservable()
                                        .flatMap(new Func1<Void, Observable<BizApiResponse<PhoneResult>>>() {
                                            public static ChangeQuickRedirect changeQuickRedirect;

                                            @Override
                                            public Observable<BizApiResponse<PhoneResult>> call(Void aVoid) {
                                                if (PatchProxy.isSupport(new Object[]{aVoid}, this, changeQuickRedirect, false, "65afd489c35803856211be9929b11d89", 4611686018427387904L, new Class[]{Void.class}, Observable.class)) {
                                                    return (Observable) PatchProxy.accessDispatch(new Object[]{aVoid}, this, changeQuickRedirect, false, "65afd489c35803856211be9929b11d89", new Class[]{Void.class}, Observable.class);
                                                }
                                                Map<String, String> map = new HashMap<>();
                                                // The forced bind sends forcebind 1 with the same
                                                // mobile and intercode taken from the verify map.
                                                map.put("forcebind", "1");
                                                map.put("mobile", mVerifySmsCodeMap.get("mobile"));
                                                map.put("intercode", mVerifySmsCodeMap.get("intercode"));
                                                // The retry adds its own handleResumeResult and io
                                                // scheduler, because it is not covered by the outer
                                                // compose.
                                                return mEPassportApi.bindMobile(map)
                                                        .compose(RxTransformer.<PhoneResult>handleResumeResult())
                                                        .subscribeOn(mSchedulerProvider.io());
                                            }
                                        });
                            }
                        }
                        // Any other error is passed on unchanged, so it reaches the final error
                        // handler and handleThrowable.
                        return Observable.<BizApiResponse<PhoneResult>>error(throwable);
                    }
                })
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui()).doOnSubscribe(new Action0() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void call() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2ff7300ddf2b4180eda4cc16a3e6d229", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2ff7300ddf2b4180eda4cc16a3e6d229", new Class[0], Void.TYPE);
                    return;
                }
                mView.showProgress(true);
            }
        })
                .subscribe(new Action1<BizApiResponse<PhoneResult>>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void call(BizApiResponse<PhoneResult> response) {
                        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "2ff914dbf679cdf90f05dc3e00a06dc8", 4611686018427387904L, new Class[]{BizApiResponse.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "2ff914dbf679cdf90f05dc3e00a06dc8", new Class[]{BizApiResponse.class}, Void.TYPE);
                            return;
                        }
                        mView.showProgress(false);
                        // Success again needs data with a result of 1; here the result field is
                        // read directly rather than through getResult.
                        if (response == null || response.getData() == null || response.getData().result != 1) {
                            return;
                        }
                        // Reached only after a bind response, either from the first unforced bind
                        // or from the forced bind after confirmation.
                        mView.verifyNewSmsSuccess();
                    }
                }, new Action1<Throwable>() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void call(Throwable throwable) {
                        if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "91435511d9d1a579aacbf184c3a87dd4", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "91435511d9d1a579aacbf184c3a87dd4", new Class[]{Throwable.class}, Void.TYPE);
                            return;
                        }
                        // Hands any unrecovered error, including the fixed-message Exception from
                        // handleVerifySmsResult, to handleThrowable for display.
                        BizErrorHelper.handleThrowable(mView, throwable);
                    }
                });
        // Registered like the others, so unSubscribe also stops a pending dialog wait or a bind
        // that is in progress.
        mSubscriptions.add(subscription);
    }

    /**
     * Turns a raw verify response into the next step. A successful response with result 1 starts
     * an unforced bind. A successful response with any other result becomes an error with a fixed
     * message. An unsuccessful response is rebuilt as a ServerException and handed to
     * captchaErrorResume with type 1. This relies on getData being non-null when isSuccess is
     * true, and on getError being non-null when it is false.
     */
    private Observable<BizApiResponse<PhoneResult>> handleVerifySmsResult(BizApiResponse<PhoneResult> response) {
        if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "ee75f836e6169bb633a122502cb5d6c2", 4611686018427387904L, new Class[]{BizApiResponse.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "ee75f836e6169bb633a122502cb5d6c2", new Class[]{BizApiResponse.class}, Observable.class);
        }
        if (response.isSuccess()) {
            if (response.getData().getResult() == 1) {
                // The bind map is new and holds only forcebind, mobile and intercode, copied from
                // the verify map filled by verifySmsCode.
                Map<String, String> map = new HashMap<>();
                map.put("forcebind", "0");
                map.put("mobile", mVerifySmsCodeMap.get("mobile"));
                map.put("intercode", mVerifySmsCodeMap.get("intercode"));

                return mEPassportApi.bindMobile(map);
            } else {
                // A verification the server accepts but whose result is not 1 still becomes an
                // error, so no bind request is sent in that case.
                return Observable.<BizApiResponse<PhoneResult>>error(new Exception("手机号验证失败"));
            }
        } else {
            // The server error code and message are wrapped in a ServerException so
            // captchaErrorResume can decide whether to ask for a captcha. If it does not ask, the
            // error continues down the verifyNewSmsCode chain to its later handlers.
            return BizErrorHelper.captchaErrorResume(mView, new ServerException(response.getError().getCode(), response.getError().getMessage()), 1, new Func2<String, String, Observable<BizApiResponse<PhoneResult>>>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public Observable<BizApiResponse<PhoneResult>> call(String captcha, String captchaVToken) {
                    if (PatchProxy.isSupport(new Object[]{captcha, captchaVToken}, this, changeQuickRedirect, false, "67b4296e6f7b8d3ee4aab40f86fc56b8", 4611686018427387904L, new Class[]{String.class, String.class}, Observable.class)) {
                        return (Observable) PatchProxy.accessDispatch(new Object[]{captcha, captchaVToken}, this, changeQuickRedirect, false, "67b4296e6f7b8d3ee4aab40f86fc56b8", new Class[]{String.class, String.class}, Observable.class);
                    }
                    // Writes the captcha into mVerifySmsCodeMap, so the repeated verification
                    // sends sms_code and the other fields again with the captcha added.
                    mVerifySmsCodeMap.put("captcha_v_token", captchaVToken);
                    mVerifySmsCodeMap.put("captcha_code", captcha);
                    return mEPassportApi.verifySmsCode(mVerifySmsCodeMap)
                            .flatMap(new Func1<BizApiResponse<PhoneResult>, Observable<BizApiResponse<PhoneResult>>>() {
                                public static ChangeQuickRedirect changeQuickRedirect;

                                @Override
                                public Observable<BizApiResponse<PhoneResult>> call(BizApiResponse<PhoneResult> response) {
                                    if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "acfca747306fd2661c70a228a8d54663", 4611686018427387904L, new Class[]{BizApiResponse.class}, Observable.class)) {
                                        return (Observable) PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "acfca747306fd2661c70a228a8d54663", new Class[]{BizApiResponse.class}, Observable.class);
                                    }
                                    // The retry repeats the same success test inline. For example,
                                    // an accepted retry with result 1 binds with forcebind 0,
                                    // while another failure becomes a plain ServerException and is
                                    // not passed through captchaErrorResume a second time.
                                    if (response.isSuccess()) {
                                        if (response.getData().getResult() == 1) {
                                            Map<String, String> map = new HashMap<>();
                                            map.put("forcebind", "0");
                                            map.put("mobile", mVerifySmsCodeMap.get("mobile"));
                                            map.put("intercode", mVerifySmsCodeMap.get("intercode"));

                                            return mEPassportApi.bindMobile(map);
                                        } else {
                                            return Observable.<BizApiResponse<PhoneResult>>error(new Exception("手机号验证失败"));
                                        }
                                    } else {
                                        // A code such as 1018 in this rebuilt exception can still
                                        // be caught by the 1018 stage in verifyNewSmsCode.
                                        return Observable.error(new ServerException(response.getError().getCode(), response.getError().getMessage()));
                                    }
                                }
                            });
                }
            });
        }
    }

    /**
     * Starts the resend countdown on the singleton CountDownHandler using this presenter's
     * scheduler provider. isOldPhone is captured final so the listener can send onStart and every
     * tick to the view methods for the matching number.
     */
    private void countdown(final boolean isOldPhone) {
        if (PatchProxy.isSupport(new Object[]{new Byte(isOldPhone ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "58a53d0b30568e978e1b3b1427a1781c", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(isOldPhone ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "58a53d0b30568e978e1b3b1427a1781c", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        CountDownHandler.getInstance().execute(mSchedulerProvider, new CountDownHandler.CountDownListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onStart() {
                // onStart has no early return; the else-if chain keeps the redirected call and the
                // normal body from both running.
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b0fd93a4a36cfd9242b97432179c5c60", 4611686018427387904L, new Class[0], Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b0fd93a4a36cfd9242b97432179c5c60", new Class[0], Void.TYPE);
                } else if (isOldPhone) {
                    mView.oldSmsAlreadySend();
                } else {
                    mView.newSmsAlreadySend();
                }
            }

            @Override
            public void onBeating(Integer count) {
                if (PatchProxy.isSupport(new Object[]{count}, this, changeQuickRedirect, false, "ad55cf830d9a674fa3955470023442a4", 4611686018427387904L, new Class[]{Integer.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{count}, this, changeQuickRedirect, false, "ad55cf830d9a674fa3955470023442a4", new Class[]{Integer.class}, Void.TYPE);
                    return;
                }
                // Hiding progress on every tick means the indicator is cleared even if the send
                // callback has not yet done it.
                mView.showProgress(false);
                if (isOldPhone) {
                    mView.oldCountDown(count);
                } else {
                    mView.newCountDown(count);
                }
                // When the count reaches 0, the singleton handler is stopped. It is shared, so
                // this stops the same handler that any other countdown started through getInstance
                // uses.
                if (count == 0) {
                    CountDownHandler.getInstance().stop();
                }
            }
        });
    }
}
