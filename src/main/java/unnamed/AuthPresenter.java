/*
 * Drives a login and verification flow: each public method builds a request, sends it through
 * LoginApi or CheckApi, reports a metric with the server code and a start time, and turns that
 * code into a call on the LoginView2 given to the constructor. Every request's Disposable is added
 * to the inherited subscription collection as soon as the request starts. checkAssisted is the
 * only method that writes assistedResponse, and loginAssisted reads the ticket from it, so a
 * successful checkAssisted must come before loginAssisted. isAssisted reads the same stored
 * response.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.entity.RiskRuleLoginContext;
import com.meituan.ssologin.entity.request.CheckedPhoneAndMisRequest;
import com.meituan.ssologin.entity.request.LoginUserVO;
import com.meituan.ssologin.entity.response.AssociateAssistedRequestCodeResponseVO;
import com.meituan.ssologin.entity.response.CheckedPhoneAndMisResponse;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.entity.response.YodaCodeResponse;
import com.meituan.ssologin.retrofit.KNetObserver;
import com.meituan.ssologin.retrofit.RxHelper;

public class AuthPresenter extends PresenterHolder2 {
    /**
     * Static hook for the Robust patch library: each method first asks PatchProxy whether an
     * installed patch handles this call, and if it does, the call is dispatched there and the
     * method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds the last checkAssisted response whose code was 200. It stays null until then, is
     * replaced only by a later 200, and is never cleared in this class.
     */
    public AssociateAssistedRequestCodeResponseVO assistedResponse;
    /**
     * Receives every result, error, redirect and loading change. All network calls except the
     * silent branch of checkAssisted also pass it to RxHelper.singleModeThread.
     */
    public LoginView2 view;
    public LoginApi loginApi;
    /**
     * Declared as CheckApi but built as a MisPhoneApi; only checkPhoneAndMis uses it.
     */
    public CheckApi checkApi;

    static {
        com.meituan.android.paladin.a.c(1851868317352726939L);
    }

    public AuthPresenter(LoginView2 authView) {
        Object[] objArr = {authView};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2526983)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2526983);
            return;
        }
        this.view = authView;
        this.loginApi = new LoginApi();
        this.checkApi = new MisPhoneApi();
    }

    /**
     * With z true the request runs without the view: a 200 response is only stored, and other
     * codes and failures are only logged or measured. With z false the view is passed to the
     * thread transformer and is told the outcome: onTokenReceived with the data's URL on 200,
     * onError otherwise.
     */
    public void checkAssisted(String str, boolean z) {
        // The boolean is boxed as a Byte, 1 or 0, so it can sit in the argument array given to the
        // patch dispatcher.
        Object[] objArr = {str, new Byte(z ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15207724)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15207724);
            return;
        }
        // Captured before subscribing, so every metric report made in the callbacks below uses
        // this same start time.
        final long uptimeMillis = SystemClock.uptimeMillis();
        if (z) {
            this.loginApi.checkAssisted(str).compose(RxHelper.singleModeThread()).subscribe(new KNetObserver<AssociateAssistedRequestCodeResponseVO>() {
                @Override
                public void onResult(AssociateAssistedRequestCodeResponseVO vo) {
                    // The metric is reported for every server response, including non-200 codes,
                    // before the code is checked.
                    SsoMetrics.report("sso_check_sociate_assisted", vo.getCode(), uptimeMillis);
                    if (vo.getCode() == 200) {
                        AuthPresenter.this.assistedResponse = vo;
                    } else {
                        Logger7.log("AuthListPresenter", "checkAssisted code=" + vo.getCode());
                    }
                }

                @Override
                public void onFailure(String msg) {
                    // A transport failure has no server code, so the metric gets the fixed value
                    // 3. In this silent branch the view is not told.
                    SsoMetrics.report("sso_check_sociate_assisted", 3, uptimeMillis);
                }

                @Override
                public void onStart(Disposable handle) {
                    // The handle is registered as soon as the subscription starts, so the
                    // inherited collection holds the request while it is still in flight.
                    AuthPresenter.this.subscription.add(handle);
                }
            });
        } else {
            this.loginApi.checkAssisted(str).compose(RxHelper.singleModeThread(this.view)).subscribe(new KNetObserver<AssociateAssistedRequestCodeResponseVO>() {
                @Override
                public void onResult(AssociateAssistedRequestCodeResponseVO vo) {
                    SsoMetrics.report("sso_check_sociate_assisted", vo.getCode(), uptimeMillis);
                    if (vo.getCode() == 200) {
                        AuthPresenter.this.assistedResponse = vo;
                        // assistedResponse is stored before the view is told, so a loginAssisted
                        // call made from inside onTokenReceived already finds the ticket.
                        AuthPresenter.this.view.onTokenReceived(vo.getData().getUrl());
                    } else {
                        AuthPresenter.this.view.onError(vo.getCode(), vo.getMsg());
                        Logger7.log("AuthListPresenter", "checkAssisted code=" + vo.getCode());
                    }
                }

                @Override
                public void onFailure(String msg) {
                    SsoMetrics.report("sso_check_sociate_assisted", 3, uptimeMillis);
                    // A network failure reaches the view as onError with -1 and a fixed message.
                    // checkYodaCode, verifyFace, getYodaCode and loginAssisted use the same pair,
                    // while checkPhoneAndMis redirects instead.
                    AuthPresenter.this.view.onError(-1, "\u7f51\u7edc\u5f02\u5e38");
                }

                @Override
                public void onStart(Disposable handle) {
                    AuthPresenter.this.subscription.add(handle);
                }
            });
        }
    }

    /**
     * Packs the three strings and the risk context, in the order given, into a LoginUserVO and
     * submits it. Success ends in onLoginSuccess, whereas verifyFace and loginAssisted call
     * onUserInfo on success.
     */
    public void checkYodaCode(String str, String str2, String str3, RiskRuleLoginContext riskRuleLoginContext) {
        Object[] objArr = {str, str2, str3, riskRuleLoginContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10935135)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10935135);
            return;
        }
        LoginUserVO loginUserVO = new LoginUserVO(str, str2, str3, riskRuleLoginContext);
        // When the shared AppConfig7 instance is valid, its auth style, client id and tgc are
        // copied into the request; otherwise those fields stay unset.
        if (AppConfig7.instance.isValid()) {
            loginUserVO.setAuthStyle(AppConfig7.instance.authStyle);
            loginUserVO.setClientId(AppConfig7.instance.getClientId());
            loginUserVO.setTgc(AppConfig7.instance.tgc);
        }
        final long uptimeMillis = SystemClock.uptimeMillis();
        this.loginApi.checkYodaCode(loginUserVO).compose(RxHelper.singleModeThread(this.view)).subscribe(new KNetObserver<LoginResponse>() {
            @Override
            public void onResult(LoginResponse response) {
                // The metric uses the same name as verifyFace's face step, but it is sent from
                // this method's own start time.
                SsoMetrics.report("sso_device_verify_face", response.getCode(), uptimeMillis);
                if (response.getCode() == 200) {
                    AuthPresenter.this.view.onLoginSuccess(response);
                } else if (response.getCode() == 200242) {
                    AuthPresenter.this.view.showMessage(response.getData().getTodoCheckUrl() == null ? "" : response.getData().getTodoCheckUrl());
                } else {
                    // Any code other than 200 and 200242 goes to onError with the server's own
                    // code and message.
                    AuthPresenter.this.view.onError(response.getCode(), response.getMsg());
                    Logger7.log("AuthListPresenter", "checkYodaCode =" + response.getCode());
                }
            }

            @Override
            public void onFailure(String msg) {
                SsoMetrics.report("sso_device_verify_face", 3, uptimeMillis);
                AuthPresenter.this.view.onError(-1, "\u7f51\u7edc\u5f02\u5e38");
            }

            @Override
            public void onStart(Disposable handle) {
                AuthPresenter.this.subscription.add(handle);
            }
        });
    }

    /**
     * Builds the request exactly as checkYodaCode does, but sends it to the verifyFace endpoint
     * under its own metric name, and a 200 calls onUserInfo instead of onLoginSuccess.
     */
    public void verifyFace(String str, String str2, String str3, RiskRuleLoginContext riskRuleLoginContext) {
        Object[] objArr = {str, str2, str3, riskRuleLoginContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11244599)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11244599);
            return;
        }
        LoginUserVO loginUserVO = new LoginUserVO(str, str2, str3, riskRuleLoginContext);
        if (AppConfig7.instance.isValid()) {
            loginUserVO.setAuthStyle(AppConfig7.instance.authStyle);
            loginUserVO.setClientId(AppConfig7.instance.getClientId());
            loginUserVO.setTgc(AppConfig7.instance.tgc);
        }
        final long uptimeMillis = SystemClock.uptimeMillis();
        this.loginApi.verifyFace(loginUserVO).compose(RxHelper.singleModeThread(this.view)).subscribe(new KNetObserver<LoginResponse>() {
            @Override
            public void onResult(LoginResponse response) {
                SsoMetrics.report("sso_verify_face", response.getCode(), uptimeMillis);
                // The code and message are logged for every response, before the branch on the
                // code.
                Logger7.log(this, "checkYodaCode code=" + response.getCode() + "&msg=" + response.getMsg());
                if (response.getCode() == 200) {
                    AuthPresenter.this.view.onUserInfo(response);
                } else if (response.getCode() == 200242) {
                    AuthPresenter.this.view.showMessage(response.getData().getTodoCheckUrl() == null ? "" : response.getData().getTodoCheckUrl());
                } else {
                    AuthPresenter.this.view.onError(response.getCode(), response.getMsg());
                    Logger7.log("AuthListPresenter", "checkYodaCode =" + response.getCode());
                }
            }

            @Override
            public void onFailure(String msg) {
                SsoMetrics.report("sso_verify_face", 3, uptimeMillis);
                AuthPresenter.this.view.onError(-1, "\u7f51\u7edc\u5f02\u5e38");
            }

            @Override
            public void onStart(Disposable handle) {
                AuthPresenter.this.subscription.add(handle);
            }
        });
    }

    /**
     * The first argument becomes the mobile number and the second the account, so callers must
     * pass them in that order. The captcha in str3 is set only when it is non-empty, so null or ""
     * leaves the field unset.
     */
    public void checkPhoneAndMis(String str, String str2, RiskRuleLoginContext riskRuleLoginContext, String str3) {
        Object[] objArr = {str, str2, riskRuleLoginContext, str3};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3499540)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3499540);
            return;
        }
        CheckedPhoneAndMisRequest checkedPhoneAndMisRequest = new CheckedPhoneAndMisRequest();
        checkedPhoneAndMisRequest.setAccount(str2);
        checkedPhoneAndMisRequest.setMobile(str);
        if (!TextUtils.isEmpty(str3)) {
            checkedPhoneAndMisRequest.setCaptcha(str3);
        }
        checkedPhoneAndMisRequest.setContext(riskRuleLoginContext);
        final long uptimeMillis = SystemClock.uptimeMillis();
        // This is the only call that goes through checkApi rather than loginApi.
        this.checkApi.checkedPhoneAndMis(checkedPhoneAndMisRequest).compose(RxHelper.singleModeThread(this.view)).subscribe(new KNetObserver<CheckedPhoneAndMisResponse>() {
            @Override
            public void onResult(CheckedPhoneAndMisResponse response) {
                Logger7.log(this, "checkedPhoneAndMis code=" + response.getCode() + "&msg=" + response.getMsg());
                SsoMetrics.report("sso_check_phone_and_mis", response.getCode(), uptimeMillis);
                // Code 200 hides the loading indicator, and 20020 or 20024 show it. Only 20034
                // calls needDegraded. Codes 20025 and 20026, and any code not listed, redirect
                // with the server message, so for example 20026 and 12345 both end in
                // onRedirect(msg).
                if (response.getCode() == 200) {
                    AuthPresenter.this.view.hideLoading();
                } else if (response.getCode() != 20020 && response.getCode() != 20024) {
                    if (response.getCode() != 20025 && response.getCode() != 20026) {
                        if (response.getCode() == 20034) {
                            AuthPresenter.this.view.needDegraded();
                        } else {
                            AuthPresenter.this.view.onRedirect(response.getMsg());
                        }
                    } else {
                        AuthPresenter.this.view.onRedirect(response.getMsg());
                    }
                } else {
                    AuthPresenter.this.view.showLoading();
                }
            }

            @Override
            public void onFailure(String msg) {
                SsoMetrics.report("sso_check_phone_and_mis", 3, uptimeMillis);
                // A failure also redirects, passing the failure message instead of calling
                // onError.
                AuthPresenter.this.view.onRedirect(msg);
            }

            @Override
            public void onStart(Disposable handle) {
                AuthPresenter.this.subscription.add(handle);
            }
        });
    }

    /**
     * The int i is not sent with the request. It is captured and handed back unchanged to
     * onStatusCode together with the request code, so the caller's value returns with the result.
     */
    public void getYodaCode(String str, RiskRuleLoginContext riskRuleLoginContext, final int i) {
        Object[] objArr = {str, riskRuleLoginContext, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13977375)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13977375);
            return;
        }
        final long uptimeMillis = SystemClock.uptimeMillis();
        this.loginApi.getYodaCode(str, riskRuleLoginContext).compose(RxHelper.singleModeThread(this.view)).subscribe(new KNetObserver<YodaCodeResponse>() {
            @Override
            public void onResult(YodaCodeResponse response) {
                SsoMetrics.report("sso_get_request_code", response.getCode(), uptimeMillis);
                Logger7.log(this, "getYodaCode code=" + response.getCode() + "&msg=" + response.getMsg());
                if (response.getCode() == 200) {
                    Logger7.log(this, "getYodaCode code=" + response.getData().getRequestCode() + "&type" + i);
                    // Only a 200 response carries a request code to the view; every other code
                    // goes to onError.
                    AuthPresenter.this.view.onStatusCode(response.getData().getRequestCode(), i);
                } else {
                    AuthPresenter.this.view.onError(response.getCode(), response.getMsg());
                    Logger7.log("AuthListPresenter", "getYodaCode code=" + response.getCode());
                }
            }

            @Override
            public void onFailure(String msg) {
                SsoMetrics.report("sso_get_request_code", 3, uptimeMillis);
                AuthPresenter.this.view.onError(-1, "\u7f51\u7edc\u5f02\u5e38");
            }

            @Override
            public void onStart(Disposable handle) {
                AuthPresenter.this.subscription.add(handle);
            }
        });
    }

    /**
     * Requires an earlier successful checkAssisted. The ticket is read from assistedResponse
     * without a null check, so calling this first throws a NullPointerException before any request
     * is sent.
     */
    public void loginAssisted(String str, RiskRuleLoginContext riskRuleLoginContext) {
        Object[] objArr = {str, riskRuleLoginContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12983871)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12983871);
            return;
        }
        Logger7.log(this, "loginAssisted account=" + str);
        // Uses the three-argument LoginUserVO constructor (context, account, stored ticket), not
        // the four-argument one used by checkYodaCode and verifyFace.
        LoginUserVO loginUserVO = new LoginUserVO(riskRuleLoginContext, str, this.assistedResponse.getData().getTicket());
        if (AppConfig7.instance.isValid()) {
            loginUserVO.setAuthStyle(AppConfig7.instance.authStyle);
            loginUserVO.setClientId(AppConfig7.instance.getClientId());
            loginUserVO.setTgc(AppConfig7.instance.tgc);
        }
        final long uptimeMillis = SystemClock.uptimeMillis();
        this.loginApi.loginAssisted(loginUserVO).compose(RxHelper.singleModeThread(this.view)).subscribe(new KNetObserver<LoginResponse>() {
            @Override
            public void onResult(LoginResponse response) {
                SsoMetrics.report("sso_auth_associate_assisted", response.getCode(), uptimeMillis);
                Logger7.log(this, "loginAssisted code=" + response.getCode() + "&msg=" + response.getMsg());
                if (response.getCode() == 200) {
                    // Success calls onUserInfo, as verifyFace does; code 200242 and other codes
                    // are handled the same way as there.
                    AuthPresenter.this.view.onUserInfo(response);
                } else if (response.getCode() == 200242) {
                    AuthPresenter.this.view.showMessage(response.getData().getTodoCheckUrl() == null ? "" : response.getData().getTodoCheckUrl());
                } else {
                    AuthPresenter.this.view.onError(response.getCode(), response.getMsg());
                    Logger7.log("AuthListPresenter", "checkYodaCode =" + response.getCode());
                }
            }

            @Override
            public void onFailure(String msg) {
                SsoMetrics.report("sso_auth_associate_assisted", 3, uptimeMillis);
                AuthPresenter.this.view.onError(-1, "\u7f51\u7edc\u5f02\u5e38");
            }

            @Override
            public void onStart(Disposable handle) {
                AuthPresenter.this.subscription.add(handle);
            }
        });
    }

    /**
     * Returns true only when a stored response exists, its data is non-null and its status equals
     * 1. Before any successful checkAssisted it returns false, and null data or any other status
     * also gives false.
     */
    public boolean isAssisted() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15319041)) {
            // The patch dispatcher returns an Object, which is cast to Boolean and unboxed.
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15319041)).booleanValue();
        }
        AssociateAssistedRequestCodeResponseVO associateAssistedRequestCodeResponseVO = this.assistedResponse;
        return (associateAssistedRequestCodeResponseVO == null || associateAssistedRequestCodeResponseVO.getData() == null || this.assistedResponse.getData().getStatus() != 1) ? false : true;
    }
}
