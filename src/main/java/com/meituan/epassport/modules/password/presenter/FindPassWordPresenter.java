/*
 * Drives a password-recovery screen through two flows: one by account and one by phone number. In
 * the account flow, requestMaskMobile, sendSmsPassword, verifySmsPassword and resetPasswordForAcc
 * run in that order. In the phone flow, sendSmsCode, verifySmsCode, the private account lookup and
 * resetPasswordForPhone run in that order. Each step sends a request on the io scheduler and
 * reports back to the view on the ui scheduler. Request parameters live in reusable maps, so later
 * steps resend keys set by earlier ones. Every subscription goes into one CompositeSubscription
 * that unSubscribe clears.
 */
package com.meituan.epassport.modules.password.presenter;

import com.google.gson.Gson;
import com.meituan.epassport.base.BaseSchedulerProvider;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.constants.BizInitParams;
import com.meituan.epassport.modules.password.FindPasswordContract;
import com.meituan.epassport.manage.forgot.model.AccInfo;
import com.meituan.epassport.modules.password.model.PhoneInfo;
import com.meituan.epassport.modules.password.model.PhoneResult;
import com.meituan.epassport.network.RxTransformer;
import com.meituan.epassport.network.errorhanding.BizErrorHelper;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.meituan.epassport.utils.ELog;
import com.meituan.epassport.utils.ObservableUtil;

import java.util.HashMap;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subscriptions.CompositeSubscription;

/**
 * Presenter that holds the state shared between recovery steps: the parameter maps, login, part
 * key and the auto-advance flag. Each public method starts one request whose callbacks toggle the
 * view's progress indicator.
 */
public class FindPassWordPresenter implements FindPasswordContract.Presenter {
    /**
     * Only the three-argument constructor sets this field; with the two-argument constructor it
     * must be injected before any request method runs.
     */
    @Inject
    public EPassportApi mEPassportApi;
    /**
     * view接口
     */
    private FindPasswordContract.View mView;
    /**
     * 账号
     */
    private String mLogin;
    /**
     * Collects the subscription of every request started here so that unSubscribe can cancel all
     * of them together.
     */
    private CompositeSubscription mSubscriptions;
    /**
     * 线程池切换的管理
     */
    private BaseSchedulerProvider mSchedulerProvider;
    /**
     * 获取掩码号
     */
    private HashMap<String, String> mMaskMobileMap;
    /**
     * Parameters for the account flow. sendSmsPassword fills this map, and verifySmsPassword adds
     * sms_code and resends it, so login and part_key carry over between the two calls.
     */
    private HashMap<String, String> mSmsPassword;
    /**
     * Read by resetPassword. It is set through setPartKey or copied from mSmsPassword after a
     * successful verifySmsPassword.
     */
    private String mPartKey;
    /**
     * Parameters for the phone flow, shared by sendSmsCode, verifySmsCode and getAccountsByMobile.
     * The last call resends whatever the verify step left in the map.
     */
    private HashMap<String, String> mSmsCode;
    /**
     * Captured when sendSmsPassword is called and read later in its success callback, which
     * decides whether the view moves to the next page.
     */
    private boolean isAutoSendSms;

    /**
     * Leaves mEPassportApi for injection to fill.
     */
    public FindPassWordPresenter(FindPasswordContract.View view, BaseSchedulerProvider provider) {
        isAutoSendSms = false;
        this.mView = view;
        this.mSchedulerProvider = provider;
        mSubscriptions = new CompositeSubscription();
    }

    /**
     * Takes the API directly, for when injection is not used.
     */
    public FindPassWordPresenter(FindPasswordContract.View view, EPassportApi service, BaseSchedulerProvider provider) {
        isAutoSendSms = false;
        this.mView = view;
        this.mEPassportApi = service;
        this.mSchedulerProvider = provider;
        mSubscriptions = new CompositeSubscription();
    }

    @Override
    public void setLogin(String login) {
        mLogin = login;
    }

    @Override
    public void setPartKey(String partKey) {
        mPartKey = partKey;
    }

    /**
     * Loads the masked phone number for an account. It rebuilds mMaskMobileMap, and
     * sendSmsPassword later takes login and part_key from that map.
     */
    @Override
    public void requestMaskMobile(final String partKey, final String login) {
        // A new map is made on each call, so captcha values from an earlier attempt are not
        // resent.
        mMaskMobileMap = new HashMap<>();
        mMaskMobileMap.put("part_key", partKey);
        mMaskMobileMap.put("login", login);
        mMaskMobileMap.put("part_type", AccountGlobal.INSTANCE.getAccountParams().getPartType() + "");
        // The first request carries an empty captcha token. A captcha retry below overwrites it
        // with a real one.
        mMaskMobileMap.put("captcha_v_token", "");
        // appendParams hands this callback a fingerprint and a uuid. They are stored in the global
        // account params before the request is made.
        Subscription subscription = ObservableUtil.appendParams(new Func2<String, String, Observable<BizApiResponse<PhoneInfo>>>() {
            @Override
            public Observable<BizApiResponse<PhoneInfo>> call(String fingerPrint, String uuid) {
                BizInitParams initParams = AccountGlobal.INSTANCE.getAccountParams();
                initParams.setFingerPrint(fingerPrint);
                initParams.setUuid(uuid);
                return mEPassportApi.getMaskMobile(mMaskMobileMap);
            }
        })
                .compose(RxTransformer.<PhoneInfo>handleResumeResult())
                .observeOn(mSchedulerProvider.ui())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BizApiResponse<PhoneInfo>>>() {
                    @Override
                    public Observable<? extends BizApiResponse<PhoneInfo>> call(final Throwable throwable) {
                        mView.showProgress(false);
                        return BizErrorHelper.captchaErrorResume(mView, throwable, 4,
                                new Func2<String, String, Observable<BizApiResponse<PhoneInfo>>>() {
                                    @Override
                                    public Observable<BizApiResponse<PhoneInfo>> call(String captchaCode, String captchaVToken) {
                                        mMaskMobileMap.put("captcha_v_token", captchaVToken);
                                        mMaskMobileMap.put("captcha_code", captchaCode);
                                        return mEPassportApi.getMaskMobile(mMaskMobileMap)
                                                .compose(RxTransformer.<PhoneInfo>handleResumeResult())
                                                .subscribeOn(mSchedulerProvider.io());
                                    }
                                });
                    }
                })
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showProgress(true);
                    }
                })
                .subscribe(new Action1<BizApiResponse<PhoneInfo>>() {
                               @Override
                               public void call(BizApiResponse<PhoneInfo> mobileInfoResponse) {
                                   mView.showProgress(false);
                                   // A response with null data only hides progress, and the view
                                   // receives nothing.
                                   if (mobileInfoResponse != null && mobileInfoResponse.getData() != null) {
                                       mView.getMaskPhoneSuccess(mobileInfoResponse.getData());
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                mView.showProgress(false);
                                BizErrorHelper.handleThrowable(mView, throwable);
                            }
                        }
                );
        mSubscriptions.add(subscription);
    }

    /**
     * Sends the SMS for the account flow. It returns silently unless requestMaskMobile has run
     * first, because login and part_key come from mMaskMobileMap.
     */
    @Override
    public void sendSmsPassword(boolean isArgument) {
        if (mMaskMobileMap == null) {
            return;
        }
        // Stored on the field rather than captured, so a second call before the first response
        // arrives changes how the first response is handled.
        isAutoSendSms = isArgument;
        // The map is kept between calls. Captcha keys or an sms_code added earlier stay in it and
        // are sent again.
        if (mSmsPassword == null) {
            mSmsPassword = new HashMap<>();
        }
        mSmsPassword.put("part_type", AccountGlobal.INSTANCE.getAccountParams().getPartType() + "");
        // Event 4 is the same number passed to captchaErrorResume below.
        mSmsPassword.put("verify_event", "4");
        mSmsPassword.put("login", mMaskMobileMap.get("login"));
        mSmsPassword.put("part_key", mMaskMobileMap.get("part_key"));

        Subscription subscription = mEPassportApi.sendSmsForPassword(mSmsPassword)
                .compose(RxTransformer.<PhoneResult>handleResumeResult())
                .observeOn(mSchedulerProvider.ui())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BizApiResponse<PhoneResult>>>() {
                    @Override
                    public Observable<? extends BizApiResponse<PhoneResult>> call(final Throwable throwable) {
                        mView.showProgress(false);
                        return BizErrorHelper.captchaErrorResume(mView, throwable, 4,
                                new Func2<String, String, Observable<BizApiResponse<PhoneResult>>>() {
                                    @Override
                                    public Observable<BizApiResponse<PhoneResult>> call(String captchaCode, String captchaVToken) {
                                        mSmsPassword.put("captcha_v_token", captchaVToken);
                                        mSmsPassword.put("captcha_code", captchaCode);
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
                    @Override
                    public void call() {
                        mView.showProgress(true);
                    }
                })
                .subscribe(new Action1<BizApiResponse<PhoneResult>>() {
                               @Override
                               public void call(BizApiResponse<PhoneResult> booleanData) {
                                   mView.showProgress(false);
                                   if (booleanData == null || booleanData.getData() == null) {
                                       return;
                                   }
                                   // Only a result of 1 counts as sent. It starts the countdown,
                                   // and it advances the page when isAutoSendSms is true. Any
                                   // other result is dropped without feedback.
                                   if (booleanData.getData().result == 1) {
                                       mView.countdownSmsPassword();
                                       if (isAutoSendSms) {
                                           mView.showNextPager();
                                       }
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                mView.showProgress(false);
                                BizErrorHelper.handleThrowable(mView, throwable);
                            }
                        }
                );
        mSubscriptions.add(subscription);
    }

    /**
     * Checks the code the user typed against the account flow. It resends mSmsPassword with
     * sms_code added, so it relies on sendSmsPassword having filled login and part_key.
     */
    @Override
    public void verifySmsPassword(final String smsCode) {

        // If sendSmsPassword never ran, the map holds only sms_code. Success would then set mLogin
        // and mPartKey to null.
        if (mSmsPassword == null) {
            mSmsPassword = new HashMap<>();
        }
        mSmsPassword.put("sms_code", smsCode);
        // There is no captcha retry on this chain; failures go straight to handleThrowable.
        Subscription subscription = mEPassportApi.verifySmsPassword(mSmsPassword)
                .compose(RxTransformer.<PhoneResult>handleResumeResult())
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showProgress(true);
                    }
                })
                .subscribe(new Action1<BizApiResponse<PhoneResult>>() {
                               @Override
                               public void call(BizApiResponse<PhoneResult> verifyBooleanData) {
                                   mView.showProgress(false);
                                   if (verifyBooleanData == null || verifyBooleanData.getData() == null) {
                                       return;
                                   }
                                   // On result 1, the view shows a toast and moves on. Then the
                                   // account's login and part key are copied into the fields that
                                   // resetPassword reads.
                                   if (verifyBooleanData.getData().result == 1) {
                                       mView.showToast(com.meituan.epassport.R.string.biz_mobile_verify_success);
                                       mView.showNextPager();
                                       mLogin = mSmsPassword.get("login");
                                       mPartKey = mSmsPassword.get("part_key");
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                mView.showProgress(false);
                                BizErrorHelper.handleThrowable(mView, throwable);
                            }
                        }
                );
        mSubscriptions.add(subscription);
    }

    /**
     * Account flow reset, which sends verify_event "4".
     */
    @Override
    public void resetPasswordForAcc(String passWord) {
        resetPassword(passWord, "4");
    }

    /**
     * Phone flow reset, which sends verify_event "3".
     */
    @Override
    public void resetPasswordForPhone(String passWord) {
        resetPassword(passWord, "3");
    }

    /**
     * Sends a verification SMS to a phone number. It uses event 7 both in the request and for the
     * captcha retry.
     */
    @Override
    public void sendSmsCode(String phone, String mobileRegionCode) {
        if (mSmsCode == null) {
            mSmsCode = new HashMap<>();
        }
        // Overwritten on each call, because verifySmsCode writes "3" to the same key in this
        // shared map.
        mSmsCode.put("verify_event", "7");
        mSmsCode.put("mobile", phone);
        mSmsCode.put("intercode", mobileRegionCode);
        mSmsCode.put("part_type", AccountGlobal.INSTANCE.getAccountParams().getPartType() + "");
        // Same appendParams step as requestMaskMobile: it stores fingerprint and uuid before
        // sending mSmsCode.
        Subscription subscription = ObservableUtil.appendParams(new Func2<String, String, Observable<BizApiResponse<PhoneResult>>>() {
            @Override
            public Observable<BizApiResponse<PhoneResult>> call(String fingerPrint, String uuid) {
                BizInitParams initParams = AccountGlobal.INSTANCE.getAccountParams();
                initParams.setFingerPrint(fingerPrint);
                initParams.setUuid(uuid);
                return mEPassportApi.sendSmsCode(mSmsCode);
            }
        })
                .compose(RxTransformer.<PhoneResult>handleResumeResult())
                .observeOn(mSchedulerProvider.ui())
                .onErrorResumeNext(new Func1<Throwable, Observable<? extends BizApiResponse<PhoneResult>>>() {
                    @Override
                    public Observable<? extends BizApiResponse<PhoneResult>> call(final Throwable throwable) {
                        mView.showProgress(false);
                        return BizErrorHelper.captchaErrorResume(mView, throwable, 7,
                                new Func2<String, String, Observable<BizApiResponse<PhoneResult>>>() {
                                    @Override
                                    public Observable<BizApiResponse<PhoneResult>> call(String captchaCode, String captchaVToken) {
                                        mSmsCode.put("captcha_v_token", captchaVToken);
                                        mSmsCode.put("captcha_code", captchaCode);
                                        return mEPassportApi.sendSmsCode(mSmsCode)
                                                .compose(RxTransformer.<PhoneResult>handleResumeResult())
                                                .subscribeOn(mSchedulerProvider.io());
                                    }
                                });
                    }
                })
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showProgress(true);
                    }
                })
                .subscribe(new Action1<BizApiResponse<PhoneResult>>() {
                               @Override
                               public void call(BizApiResponse<PhoneResult> booleanData) {
                                   mView.showProgress(false);
                                   if (booleanData == null || booleanData.getData() == null) {
                                       return;
                                   }
                                   // A result of 1 starts the SMS countdown; other results are
                                   // ignored.
                                   if (booleanData.getData().result == 1) {
                                       mView.countdownSmsCode();
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                mView.showProgress(false);
                                BizErrorHelper.handleThrowable(mView, throwable);
                            }
                        });

        mSubscriptions.add(subscription);
    }

    /**
     * Verifies the phone code. It resets verify_event, mobile, intercode and part_type each time,
     * so it works even if sendSmsCode was never called.
     */
    @Override
    public void verifySmsCode(String smsCode, String phone, String mobileRegionCode) {
        if (mSmsCode == null) {
            mSmsCode = new HashMap<>();
        }
        mSmsCode.put("verify_event", "3");
        mSmsCode.put("mobile", phone);
        mSmsCode.put("intercode", mobileRegionCode);
        mSmsCode.put("part_type", AccountGlobal.INSTANCE.getAccountParams().getPartType() + "");
        // sms_code stays in mSmsCode after this call, and getAccountsByMobile sends it along.
        mSmsCode.put("sms_code", smsCode);
        Subscription subscription = mEPassportApi.verifySmsCode(mSmsCode)
                .compose(RxTransformer.<PhoneResult>handleResumeResult())
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showProgress(true);
                    }
                })
                .subscribe(new Action1<BizApiResponse<PhoneResult>>() {
                               @Override
                               public void call(BizApiResponse<PhoneResult> booleanData) {
                                   mView.showProgress(false);
                                   if (booleanData == null || booleanData.getData() == null) {
                                       return;
                                   }
                                   // On result 1, the view shows a toast and the matching accounts
                                   // are requested with the same mSmsCode map. The page does not
                                   // advance until that lookup succeeds.
                                   if (booleanData.getData().result == 1) {
                                       mView.showToast(com.meituan.epassport.R.string.biz_mobile_verify_success);
                                       getAccountsByMobile();
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                mView.showProgress(false);
                                BizErrorHelper.handleThrowable(mView, throwable);
                            }
                        });
        mSubscriptions.add(subscription);
    }

    /**
     * CompositeSubscription.clear unsubscribes every request but leaves the composite usable, so
     * later calls can still add to it.
     */
    @Override
    public void unSubscribe() {
        mSubscriptions.clear();
    }

    /**
     * Shared by both reset methods. login and part_key come from the fields, not from a map, so
     * they must be set by setLogin and setPartKey or by verifySmsPassword.
     */
    private void resetPassword(String newPassword, String type) {
        // A raw HashMap, so any value type is accepted. Null login or part key values are put in
        // as they are.
        HashMap map = new HashMap<>();
        map.put("newpassword", newPassword);
        map.put("login", mLogin);
        map.put("part_key", mPartKey);
        map.put("verify_event", type);
        map.put("part_type", AccountGlobal.INSTANCE.getAccountParams().getPartType() + "");
        Subscription subscription = mEPassportApi.resetPassword(map)
                .compose(RxTransformer.<PhoneResult>handleResumeResult())
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showProgress(true);
                    }
                })
                .subscribe(new Action1<BizApiResponse<PhoneResult>>() {
                               @Override
                               public void call(BizApiResponse<PhoneResult> mbooleanResultEncryData) {
                                   mView.showProgress(false);
                                   if (mbooleanResultEncryData == null || mbooleanResultEncryData.getData() == null) {
                                       return;
                                   }
                                   // Only result 1 opens the finish dialog; other results just
                                   // hide progress.
                                   if (mbooleanResultEncryData.getData().result == 1) {
                                       mView.showFinishDialog();
                                   }
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                mView.showProgress(false);
                                BizErrorHelper.handleThrowable(mView, throwable);
                            }
                        });
        mSubscriptions.add(subscription);
    }

    /**
     * 通过手机验证成功后 请求account
     */
    private void getAccountsByMobile() {
        Subscription subscription = mEPassportApi.getListByMobile(mSmsCode)
                .compose(RxTransformer.<AccInfo>handleResumeResult())
                .subscribeOn(mSchedulerProvider.io())
                .observeOn(mSchedulerProvider.ui())
                .doOnSubscribe(new Action0() {
                    @Override
                    public void call() {
                        mView.showProgress(true);
                    }
                })
                .subscribe(new Action1<BizApiResponse<AccInfo>>() {
                               @Override
                               public void call(BizApiResponse<AccInfo> getAccountResponse) {
                                   mView.showProgress(false);
                                   // Logs the returned data as JSON before it is checked.
                                   ELog.e("FindPassWord", "list:" + new Gson().toJson(getAccountResponse.getData()));
                                   // Stops quietly if there is no data or no list. An empty but
                                   // non-null list still advances the page.
                                   if (getAccountResponse.getData() == null || getAccountResponse.getData().getList() == null) {
                                       return;
                                   }
                                   // Order on success: advance the page, then show the toast, then
                                   // hand the account info to the view.
                                   mView.showNextPager();
                                   mView.showToast(com.meituan.epassport.R.string.biz_fetch_account_list_success);
                                   mView.showAccountList(getAccountResponse.getData());
                               }
                           },
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                mView.showProgress(false);
                                BizErrorHelper.handleThrowable(mView, throwable);
                            }
                        }
                );
        mSubscriptions.add(subscription);
    }
}
