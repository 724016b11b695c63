/*
 * Runs mobile-number login and the sending of login SMS codes for a view. Each request first fills
 * a parameter map held in a field. ObservableUtil.appendParams then supplies a fingerprint and
 * uuid, which are written into the global account params before the EPassportApi call is made.
 * Network work is subscribed on the io scheduler and results are delivered on the ui scheduler. On
 * error, BizErrorHelper.captchaErrorResume may replace the failed stream with a retry that adds
 * captcha fields to the same map. Every request subscription is kept in one CompositeSubscription,
 * which unSubscribe clears.
 */
package com.meituan.epassport.modules.login.presenter;

import com.meituan.epassport.base.BaseSchedulerProvider;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.constants.BizInitParams;
import com.meituan.epassport.modules.login.MobileLoginContract;
import com.meituan.epassport.modules.login.model.MobileLoginInfo;
import com.meituan.epassport.modules.login.model.RetrieveInfo;
import com.meituan.epassport.modules.login.model.SendSmsResult;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.network.RxTransformer;
import com.meituan.epassport.network.errorhanding.BizErrorHelper;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.meituan.epassport.utils.ObservableUtil;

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

public class MobileLoginPresenter implements MobileLoginContract.Presenter {

    /**
     * Set either by the three-argument constructor or by MobileLoginPresenter_MembersInjector; the
     * two-argument constructor leaves it unset, so injection must happen before any request is
     * started.
     */
    @Inject
    public EPassportApi mEPassportApi;

    private MobileLoginContract.View mView;
    private BaseSchedulerProvider mSchedulerProvider;
    private CompositeSubscription mSubscriptions;
    /**
     * Reused across login attempts: cleared at the start of each login, then extended with captcha
     * keys if a captcha retry happens, and read by the retry closure.
     */
    private Map<String, String> mMobileLoginMap = new HashMap();
    /**
     * Same reuse pattern as mMobileLoginMap, but for the SMS code request.
     */
    private Map<String, String> mRetrieveCodeMap = new HashMap();

    public MobileLoginPresenter(MobileLoginContract.View view, EPassportApi ePassportApi, BaseSchedulerProvider schedulerProvider) {
        mView = view;
        mEPassportApi = ePassportApi;
        mSchedulerProvider = schedulerProvider;
        mSubscriptions = new CompositeSubscription();
    }

    /**
     * Leaves mEPassportApi null until member injection sets it.
     */
    public MobileLoginPresenter(MobileLoginContract.View view, BaseSchedulerProvider schedulerProvider) {
        mView = view;
        mSchedulerProvider = schedulerProvider;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void doLoginWithMobile(MobileLoginInfo mobileLoginInfo) {

        // Clearing drops any captcha_v_token and captcha_code left from an earlier attempt, so a
        // new login starts with only the four base keys.
        mMobileLoginMap.clear();
        mMobileLoginMap.put("mobile", mobileLoginInfo.getMobile().toString());
        mMobileLoginMap.put("sms_code", mobileLoginInfo.getSmsCode().toString());
        // Concatenating with "" turns the numeric values into strings, for example 2 becomes "2".
        mMobileLoginMap.put("intercode", "" + mobileLoginInfo.getInterCode());
        mMobileLoginMap.put("part_type", "" + mobileLoginInfo.getPartType());

        Subscription smsSubscription = ObservableUtil.appendParams(new Func2<String, String, Observable<BizApiResponse<User>>>() {
            @Override
            public Observable<BizApiResponse<User>> call(String fingerPrint, String uuid) {
                Observable<BizApiResponse<User>> observable;
                // The fingerprint and uuid go into the shared global params object rather than
                // into the request map.
                BizInitParams initParams = AccountGlobal.INSTANCE.getAccountParams();
                initParams.setFingerPrint(fingerPrint);
                initParams.setUuid(uuid);
                observable = mEPassportApi.loginWithMobile(mMobileLoginMap);
                return observable;
            }
        }).compose(RxTransformer.<User>handleResumeResult())
                .observeOn(mSchedulerProvider.ui())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BizApiResponse<User>>>() {
                    @Override
                    public Observable<? extends BizApiResponse<User>> call(Throwable throwable) {
                        Observable<BizApiResponse<User>> observable;
                        // Progress is hidden before the error is handed on, whether or not a
                        // captcha retry follows.
                        mView.showProgress(false);
                        // The returned observable replaces the failed stream, so whatever it
                        // emits, success or error, reaches the subscriber below.
                        observable = BizErrorHelper.captchaErrorResume(mView, throwable, 2, new Func2<String, String, Observable<BizApiResponse<User>>>() {
                            @Override
                            public Observable<BizApiResponse<User>> call(String captcha, String captchaVToken) {
                                Observable<BizApiResponse<User>> observable;
                                // The captcha values are added to the same map, so the retry
                                // resends the original mobile, sms_code, intercode and part_type
                                // together with them.
                                mMobileLoginMap.put("captcha_v_token", captchaVToken);
                                mMobileLoginMap.put("captcha_code", captcha);
                                // This retry is built inside the error handler, so it gets its own
                                // handleResumeResult step and its own io subscription.
                                observable = mEPassportApi.loginWithMobile(mMobileLoginMap).compose(RxTransformer.<User>handleResumeResult())
                                        .subscribeOn(mSchedulerProvider.io());
                                return observable;
                            }
                        });
                        return observable;
                    }
                }).subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        // Shows progress as soon as the chain is subscribed; every terminal path
                        // below hides it again.
                        mView.showProgress(true);
                    }
                })
                .subscribe(new Action1<BizApiResponse<User>>() {
                               @Override
                               public void call(BizApiResponse<User> response) {
                                   mView.showProgress(false);
                                   User user = response.getData();
                                   // Account info is saved before the branch, so it is stored for
                                   // weak-password users too.
                                   mView.saveAccountInfo(user);
                                   // Weak-password users are sent to change their password instead
                                   // of receiving loginSuccess.
                                   if (user.isWeakPassword()) {
                                       mView.redirectToChangePwd();
                                   } else {
                                       mView.loginSuccess(user);
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                mView.showProgress(false);
                                BizErrorHelper.handleThrowable(mView, throwable);
                                // Runs after the generic error handling, so the view gets both the
                                // shared error treatment and a login-specific failure callback.
                                mView.loginFailure(throwable);
                            }
                        });
        // Tracking the subscription lets unSubscribe cancel an in-flight login.
        mSubscriptions.add(smsSubscription);
    }

    @Override
    public void sendRetrieveCode(RetrieveInfo infos) {
        // Clears captcha keys left from an earlier send; the mobile value is stored as returned by
        // getMobile, without toString.
        mRetrieveCodeMap.clear();
        mRetrieveCodeMap.put("mobile", infos.getMobile());
        mRetrieveCodeMap.put("part_type", "" + infos.getPartType());
        mRetrieveCodeMap.put("intercode", "" + infos.getIntercode());

        Subscription smsSubscription = ObservableUtil.appendParams(new Func2<String, String, Observable<BizApiResponse<SendSmsResult>>>() {
            @Override
            public Observable<BizApiResponse<SendSmsResult>> call(String fingerPrint, String uuid) {
                Observable<BizApiResponse<SendSmsResult>> observable;
                BizInitParams initParams = AccountGlobal.INSTANCE.getAccountParams();
                initParams.setFingerPrint(fingerPrint);
                initParams.setUuid(uuid);
                observable = mEPassportApi.sendMobileLoginSms(mRetrieveCodeMap);
                return observable;
            }
        }).compose(RxTransformer.<SendSmsResult>handleResumeResult())
                .observeOn(mSchedulerProvider.ui())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BizApiResponse<SendSmsResult>>>() {
                    @Override
                    public Observable<BizApiResponse<SendSmsResult>> call(Throwable throwable) {
                        Observable<BizApiResponse<SendSmsResult>> observable;
                        mView.showProgress(false);
                        observable = BizErrorHelper.captchaErrorResume(mView, throwable, 2, new Func2<String, String, Observable<BizApiResponse<SendSmsResult>>>() {
                            @Override
                            public Observable<BizApiResponse<SendSmsResult>> call(String captcha, String captchaVToken) {
                                Observable<BizApiResponse<SendSmsResult>> observable;
                                mRetrieveCodeMap.put("captcha_v_token", captchaVToken);
                                mRetrieveCodeMap.put("captcha_code", captcha);
                                observable = mEPassportApi.sendMobileLoginSms(mRetrieveCodeMap).compose(RxTransformer.<SendSmsResult>handleResumeResult())
                                        .subscribeOn(mSchedulerProvider.io());
                                return observable;
                            }
                        });
                        return observable;
                    }
                }).subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showProgress(true);
                    }
                })
                .subscribe(new Action1<BizApiResponse<SendSmsResult>>() {
                               @Override
                               public void call(BizApiResponse<SendSmsResult> response) {
                                   mView.showProgress(false);
                                   // The countdown starts only when data is present and its result
                                   // equals 1; any other response just hides progress.
                                   if (response.getData() != null && response.getData().getResult() == 1) {
                                       countDown();
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                mView.showProgress(false);
                                // Unlike login, an SMS failure gets no extra view callback beyond
                                // the shared error handling.
                                BizErrorHelper.handleThrowable(mView, throwable);
                            }
                        });
        mSubscriptions.add(smsSubscription);
    }

    @Override
    public void unSubscribe() {
        // clear unsubscribes every tracked request but keeps the composite usable, so later calls
        // can still add new subscriptions.
        mSubscriptions.clear();
    }

    private void countDown() {
        // onStart tells the view the SMS was sent, and each beat passes the current countdown
        // value to the view.
        ObservableUtil.rxCountDown(mSchedulerProvider, new ObservableUtil.CountDownListener() {
            @Override
            public void onStart() {
                mView.smsAlreadySend();
            }

            @Override
            public void onBeating(Integer beatVal) {
                mView.countdown(beatVal);
            }
        });
    }
}
