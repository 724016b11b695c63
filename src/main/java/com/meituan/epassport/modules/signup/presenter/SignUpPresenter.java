/*
 * Runs a phone-based sign-up flow for a view in three steps: send an SMS code, verify it, then
 * submit an account and password. Each step fills a request map and calls the API on the io
 * scheduler. Results come back on the ui scheduler, where the handler toggles the view's progress
 * indicator and reports success or passes the error to BizErrorHelper. The mSmsCode map is shared
 * across all three steps: sendSmsCode and verifySmsCode write the phone and intercode into it, and
 * signUp reads them back, so signUp relies on an earlier step having run. Every subscription goes
 * into one CompositeSubscription, which unSubscribe clears.
 */
package com.meituan.epassport.modules.signup.presenter;

import com.meituan.epassport.R;
import com.meituan.epassport.base.BaseSchedulerProvider;
import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.constants.BizInitParams;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.modules.password.model.PhoneResult;
import com.meituan.epassport.modules.signup.SignUpContract;
import com.meituan.epassport.network.RxTransformer;
import com.meituan.epassport.network.errorhanding.BizErrorHelper;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.libcore.network.retrofit.EPassportApi;
import com.meituan.epassport.utils.ObservableUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

import javax.inject.Inject;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subscriptions.CompositeSubscription;

public class SignUpPresenter implements SignUpContract.Presenter {
  /**
   * Hook field read by every PatchProxy.isSupport check in this class; when a check reports true,
   * accessDispatch handles the call and the method body below it is skipped.
   */
  public static ChangeQuickRedirect changeQuickRedirect;

  /**
   * Set either by the three-argument constructor or by SignUpPresenter_MembersInjector; the
   * two-argument constructor leaves it null, so injection must happen before any request method
   * runs.
   */
  @Inject
  public EPassportApi mEPassportApi;
  private SignUpContract.SignUpView mView;
  private BaseSchedulerProvider mSchedulerProvider;
  private CompositeSubscription mSubscriptions;
  /**
   * Request parameters reused by sendSmsCode, verifySmsCode and signUp; keys are never removed, so
   * values such as sms_code or captcha fields added by one call stay in the map for every later
   * request.
   */
  private HashMap<String, String> mSmsCode;
  /**
   * Rebuilt from scratch on each signUp call, so nothing carries over between sign-up attempts.
   */
  private HashMap<String, String> mSignUp;

  /**
   * Used when the API arrives through field injection; until injectMembers sets mEPassportApi,
   * calling any request method dereferences a null field and throws NullPointerException.
   */
  public SignUpPresenter(SignUpContract.SignUpView view, BaseSchedulerProvider schedulerProvider) {
    // Same guard pattern as every method here: if the patch proxy claims the call, it runs the
    // replacement and returns before any field is set.
    if (PatchProxy.isSupport(new Object[]{view, schedulerProvider}, this, changeQuickRedirect, false, "93b35bc800c10ab60495c98b869d1d60", 4611686018427387904L, new Class[]{SignUpContract.SignUpView.class, BaseSchedulerProvider.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{view, schedulerProvider}, this, changeQuickRedirect, false, "93b35bc800c10ab60495c98b869d1d60", new Class[]{SignUpContract.SignUpView.class, BaseSchedulerProvider.class}, Void.TYPE);
      return;
    }
    mView = view;
    mSchedulerProvider = schedulerProvider;
    mSubscriptions = new CompositeSubscription();
    mSmsCode = new HashMap<>();
    // Fixed verify_event value sent with every SMS request; the same number 5 is passed to
    // captchaErrorResume in sendSmsCode.
    mSmsCode.put("verify_event", "5");
    // The part type is read once here, so later changes to the global account params are not seen
    // by this presenter; the concatenation with "" turns it into a string.
    mSmsCode.put("part_type", AccountGlobal.INSTANCE.getAccountParams().getPartType() + "");
  }

  /**
   * Takes the API directly, so no injection step is needed before the request methods are used.
   */
  public SignUpPresenter(SignUpContract.SignUpView view, EPassportApi EPassportApi,
                         BaseSchedulerProvider schedulerProvider) {
    if (PatchProxy.isSupport(new Object[]{view, EPassportApi, schedulerProvider}, this, changeQuickRedirect, false, "2989e8992d9222a1035ed492f8717ceb", 4611686018427387904L, new Class[]{SignUpContract.SignUpView.class, EPassportApi.class, BaseSchedulerProvider.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{view, EPassportApi, schedulerProvider}, this, changeQuickRedirect, false, "2989e8992d9222a1035ed492f8717ceb", new Class[]{SignUpContract.SignUpView.class, EPassportApi.class, BaseSchedulerProvider.class}, Void.TYPE);
      return;
    }
    mView = view;
    mEPassportApi = EPassportApi;
    mSchedulerProvider = schedulerProvider;
    mSubscriptions = new CompositeSubscription();
    mSmsCode = new HashMap<>();
    mSmsCode.put("verify_event", "5");
    mSmsCode.put("part_type", AccountGlobal.INSTANCE.getAccountParams().getPartType() + "");
  }

  /**
   * Requests an SMS code for the phone; if the first attempt fails, the view may collect a captcha
   * and the request is retried with it.
   */
  @Override
  public void sendSmsCode(String phone, String interCode) {
    if (PatchProxy.isSupport(new Object[]{phone, interCode}, this, changeQuickRedirect, false, "dff3476f2b4eda27754d96816db43355", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{phone, interCode}, this, changeQuickRedirect, false, "dff3476f2b4eda27754d96816db43355", new Class[]{String.class, String.class}, Void.TYPE);
      return;
    }
    // Stored in the shared map so that signUp later sends the same mobile and intercode.
    mSmsCode.put("mobile", phone);
    mSmsCode.put("intercode", interCode);
    Subscription subscription = ObservableUtil
            .appendParams(new Func2<String, String, Observable<BizApiResponse<PhoneResult>>>() {
              public static ChangeQuickRedirect changeQuickRedirect;

              @Override
              public Observable<BizApiResponse<PhoneResult>> call(String fp, String uuid) {
                if (PatchProxy.isSupport(new Object[]{fp, uuid}, this, changeQuickRedirect, false, "eb67ac1e8d65052e6798544dedd9cd0d", 4611686018427387904L, new Class[]{String.class, String.class}, Observable.class)) {
                  return (Observable<BizApiResponse<PhoneResult>>) PatchProxy.accessDispatch(new Object[]{fp, uuid}, this, changeQuickRedirect, false, "eb67ac1e8d65052e6798544dedd9cd0d", new Class[]{String.class, String.class}, Observable.class);
                }
                // The callback's two strings are written into the global BizInitParams before the
                // request is built, so the fingerprint and uuid are in place when sendSmsCode
                // runs.
                final BizInitParams bizInitParams = AccountGlobal.INSTANCE.getAccountParams();
                bizInitParams.setFingerPrint(fp);
                bizInitParams.setUuid(uuid);
                return mEPassportApi.sendSmsCode(mSmsCode);
              }
            })
            .compose(RxTransformer.<PhoneResult>handleResumeResult())
            .observeOn(mSchedulerProvider.ui())
            .onErrorResumeNext(new Func1<Throwable, Observable<? extends BizApiResponse<PhoneResult>>>() {
              public static ChangeQuickRedirect changeQuickRedirect;

              @Override
              public Observable<? extends BizApiResponse<PhoneResult>> call(Throwable throwable) {
                if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "b4cb75e95c8073d09ff14727357b0437", 4611686018427387904L, new Class[]{Throwable.class}, Observable.class)) {
                  return (Observable<? extends BizApiResponse<PhoneResult>>) PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "b4cb75e95c8073d09ff14727357b0437", new Class[]{Throwable.class}, Observable.class);
                }
                // Progress is hidden before the captcha helper takes over, because the helper may
                // prompt the user through the view.
                mView.showProgress(false);
                // Whatever captchaErrorResume returns replaces the failed stream, so a successful
                // retry reaches the same success handler below as a first-try success.
                Observable<BizApiResponse<PhoneResult>> next =
                        BizErrorHelper.captchaErrorResume(mView, throwable, 5, new Func2<String, String, Observable<BizApiResponse<PhoneResult>>>() {
                          public static ChangeQuickRedirect changeQuickRedirect;

                          @Override
                          public Observable<BizApiResponse<PhoneResult>> call(String captchaCode, String captchaVToken) {
                            if (PatchProxy.isSupport(new Object[]{captchaCode, captchaVToken}, this, changeQuickRedirect, false, "23e39acdaff455956e3cae706f89b004", 4611686018427387904L, new Class[]{String.class, String.class}, Observable.class)) {
                              return (Observable<BizApiResponse<PhoneResult>>) PatchProxy.accessDispatch(new Object[]{captchaCode, captchaVToken}, this, changeQuickRedirect, false, "23e39acdaff455956e3cae706f89b004", new Class[]{String.class, String.class}, Observable.class);
                            }
                            // Captcha token and code go into the shared map and stay there, so
                            // verifySmsCode and any later send also carry them.
                            mSmsCode.put("captcha_v_token", captchaVToken);
                            mSmsCode.put("captcha_code", captchaCode);
                            // The retry applies handleResumeResult itself, so its errors are
                            // mapped the same way as the first attempt's; it subscribes on io, and
                            // the downstream observeOn still brings its result to ui.
                            return mEPassportApi.sendSmsCode(mSmsCode).compose(RxTransformer.<PhoneResult>handleResumeResult()).subscribeOn(mSchedulerProvider.io());
                          }
                        });
                return next;
              }
            })
            .subscribeOn(mSchedulerProvider.io())
            .observeOn(mSchedulerProvider.ui())
            .doOnSubscribe(new Action0() {
              public static ChangeQuickRedirect changeQuickRedirect;

              @Override
              public void call() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "50dc21f0938ecadf6e062c4d22fac0cc", 4611686018427387904L, new Class[0], Void.TYPE)) {
                  PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "50dc21f0938ecadf6e062c4d22fac0cc", new Class[0], Void.TYPE);
                  return;
                }
                // Placed after subscribeOn, so this runs on the calling thread as soon as
                // subscription starts, before any network work.
                mView.showProgress(true);
              }
            })
            .subscribe(new Action1<BizApiResponse<PhoneResult>>() {
              public static ChangeQuickRedirect changeQuickRedirect;

              @Override
              public void call(BizApiResponse<PhoneResult> response) {
                if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "48e6f33ec3b082b0b267f21444124a53", 4611686018427387904L, new Class[]{BizApiResponse.class}, Void.TYPE)) {
                  PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "48e6f33ec3b082b0b267f21444124a53", new Class[]{BizApiResponse.class}, Void.TYPE);
                  return;
                }
                mView.showProgress(false);
                // Only a non-null payload whose result is 1 starts the resend countdown and shows
                // the toast; any other result just leaves the progress hidden with no message.
                if (response != null && response.getData() != null) {
                  if (response.getData().result == 1) {
                    mView.countdownMsgCode();
                    mView.showToast(R.string.biz_send_sms_success);
                  }
                }
              }
            }, new Action1<Throwable>() {
              public static ChangeQuickRedirect changeQuickRedirect;

              @Override
              public void call(Throwable throwable) {
                if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "025eddb42eeb0da1322bb2d9f4b46136", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                  PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "025eddb42eeb0da1322bb2d9f4b46136", new Class[]{Throwable.class}, Void.TYPE);
                  return;
                }
                // Reached when the captcha path itself fails or produces an error; the helper
                // decides how to show it.
                mView.showProgress(false);
                BizErrorHelper.handleThrowable(mView, throwable);
              }
            });
    // Each call adds a new subscription and does not cancel earlier ones, so repeated taps can
    // leave several sends in flight until unSubscribe.
    mSubscriptions.add(subscription);
  }

  /**
   * Checks the entered code against the phone; unlike sendSmsCode, an error here gets no captcha
   * retry and goes straight to handleThrowable.
   */
  @Override
  public void verifySmsCode(String code, String phone, String interCode) {
    if (PatchProxy.isSupport(new Object[]{code, phone, interCode}, this, changeQuickRedirect, false, "ea521e34f27144cdf06c6df2d85f3248", 4611686018427387904L, new Class[]{String.class, String.class, String.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{code, phone, interCode}, this, changeQuickRedirect, false, "ea521e34f27144cdf06c6df2d85f3248", new Class[]{String.class, String.class, String.class}, Void.TYPE);
      return;
    }
    // Overwrites mobile and intercode, so signUp uses the number that was actually verified, even
    // if it differs from the one the code was sent to.
    mSmsCode.put("mobile", phone);
    mSmsCode.put("sms_code", code);
    mSmsCode.put("intercode", interCode);
    Subscription subscription = mEPassportApi.verifySmsCode(mSmsCode)
            .compose(RxTransformer.<PhoneResult>handleResumeResult())
            .subscribeOn(mSchedulerProvider.io())
            .observeOn(mSchedulerProvider.ui())
            .doOnSubscribe(new Action0() {
              public static ChangeQuickRedirect changeQuickRedirect;

              @Override
              public void call() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bdeeb3187cb1a329bee18668cdeacecb", 4611686018427387904L, new Class[0], Void.TYPE)) {
                  PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bdeeb3187cb1a329bee18668cdeacecb", new Class[0], Void.TYPE);
                  return;
                }
                mView.showProgress(true);
              }
            })
            .subscribe(new Action1<BizApiResponse<PhoneResult>>() {
              public static ChangeQuickRedirect changeQuickRedirect;

              @Override
              public void call(BizApiResponse<PhoneResult> response) {
                if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "421ff30c311dda39605748d3c4cb328e", 4611686018427387904L, new Class[]{BizApiResponse.class}, Void.TYPE)) {
                  PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "421ff30c311dda39605748d3c4cb328e", new Class[]{BizApiResponse.class}, Void.TYPE);
                  return;
                }
                mView.showProgress(false);
                if (response != null && response.getData() != null) {
                  // Moving to the next page happens only when the payload's result is 1; otherwise
                  // the view stays on the verification step.
                  if (response.getData().result == 1) {
                    mView.showToast(R.string.biz_mobile_verify_success);
                    mView.showNextPager();
                  }
                }
              }
            }, new Action1<Throwable>() {
              public static ChangeQuickRedirect changeQuickRedirect;

              @Override
              public void call(Throwable throwable) {
                if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "15156c80afb0cd5994ae3b9d836d686e", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                  PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "15156c80afb0cd5994ae3b9d836d686e", new Class[]{Throwable.class}, Void.TYPE);
                  return;
                }
                mView.showProgress(false);
                BizErrorHelper.handleThrowable(mView, throwable);
              }
            });
    mSubscriptions.add(subscription);
  }

  /**
   * Registers the account; mobile and intercode are taken from mSmsCode rather than passed in.
   */
  @Override
  public void signUp(String account, String password) {
    if (PatchProxy.isSupport(new Object[]{account, password}, this, changeQuickRedirect, false, "60aa000026ca0104f7d85047715d4885", 4611686018427387904L, new Class[]{String.class, String.class}, Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[]{account, password}, this, changeQuickRedirect, false, "60aa000026ca0104f7d85047715d4885", new Class[]{String.class, String.class}, Void.TYPE);
      return;
    }
    mSignUp = new HashMap<>();
    mSignUp.put("login", account);
    mSignUp.put("password", password);
    // If neither sendSmsCode nor verifySmsCode has run, HashMap.get returns null and these keys
    // are sent with null values.
    mSignUp.put("mobile", mSmsCode.get("mobile"));
    mSignUp.put("intercode", mSmsCode.get("intercode"));
    Subscription subscription = mEPassportApi.signUp(mSignUp)
            .compose(RxTransformer.<User>handleResumeResult())
            .subscribeOn(mSchedulerProvider.io())
            .observeOn(mSchedulerProvider.ui())
            .doOnSubscribe(new Action0() {
              public static ChangeQuickRedirect changeQuickRedirect;

              @Override
              public void call() {
                if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "32de240bef74bd19dc6dc3a5ce86bc6c", 4611686018427387904L, new Class[0], Void.TYPE)) {
                  PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "32de240bef74bd19dc6dc3a5ce86bc6c", new Class[0], Void.TYPE);
                  return;
                }
                mView.showProgress(true);
              }
            })
            .subscribe(new Action1<BizApiResponse<User>>() {
              public static ChangeQuickRedirect changeQuickRedirect;

              @Override
              public void call(BizApiResponse<User> response) {
                if (PatchProxy.isSupport(new Object[]{response}, this, changeQuickRedirect, false, "7e561dc6658d0a283ecd57cfc7516fe8", 4611686018427387904L, new Class[]{BizApiResponse.class}, Void.TYPE)) {
                  PatchProxy.accessDispatch(new Object[]{response}, this, changeQuickRedirect, false, "7e561dc6658d0a283ecd57cfc7516fe8", new Class[]{BizApiResponse.class}, Void.TYPE);
                  return;
                }
                mView.showProgress(false);
                // The User payload goes to the view; a null response or payload only hides
                // progress.
                if (response != null && response.getData() != null) {
                  mView.signUpSuccess(response.getData());
                }
              }
            }, new Action1<Throwable>() {
              public static ChangeQuickRedirect changeQuickRedirect;

              @Override
              public void call(Throwable throwable) {
                if (PatchProxy.isSupport(new Object[]{throwable}, this, changeQuickRedirect, false, "0433a8e734c51dd3f2653437c8d1c8d4", 4611686018427387904L, new Class[]{Throwable.class}, Void.TYPE)) {
                  PatchProxy.accessDispatch(new Object[]{throwable}, this, changeQuickRedirect, false, "0433a8e734c51dd3f2653437c8d1c8d4", new Class[]{Throwable.class}, Void.TYPE);
                  return;
                }
                mView.showProgress(false);
                BizErrorHelper.handleThrowable(mView, throwable);
              }
            });
    mSubscriptions.add(subscription);
  }

  @Override
  public void unSubscribe() {
    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a20b38267b7430e57ddba8ac107c9218", 4611686018427387904L, new Class[0], Void.TYPE)) {
      PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a20b38267b7430e57ddba8ac107c9218", new Class[0], Void.TYPE);
      return;
    }
    // clear() unsubscribes and removes every pending request but keeps the composite usable, so
    // the presenter can start new requests afterwards.
    mSubscriptions.clear();
  }
}
