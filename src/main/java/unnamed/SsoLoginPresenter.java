/*
 * Drives the SSO login screen. Each public method sends one request through LoginApi or the
 * MisPhoneApi-backed CheckApi, reports the result code and start time through ReportHelper3, and
 * turns the response into calls on the LoginView7. fetchLoginChannel first asks which login
 * channel the number belongs to and then, unless the view takes over, chains into
 * checkPhoneAndMis. loadChannel only looks the channel up, and loginWithThirdParty logs in with a
 * passport. Every request's Disposable goes into the inherited subscription container as it
 * starts.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.entity.RiskRuleLoginContext;
import com.meituan.ssologin.entity.request.AccountChannelLoginRequest;
import com.meituan.ssologin.entity.request.CheckedPhoneAndMisRequest;
import com.meituan.ssologin.entity.response.AccountChannelResponseVO;
import com.meituan.ssologin.entity.response.CheckedPhoneAndMisResponse;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.retrofit.KNetObserver;
import com.meituan.ssologin.retrofit.RxHelper;

public class SsoLoginPresenter extends PresenterHolder2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2499505374014708797L);
    }

    public LoginView7 view;
    public LoginApi loginApi;
    public CheckApi checkApi;

    public SsoLoginPresenter(LoginView7 view) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, 5375646)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, 5375646);
            return;
        }
        // Both APIs are constructed here rather than passed in, so each presenter gets its own
        // instances.
        this.view = view;
        this.checkApi = new MisPhoneApi();
        this.loginApi = new LoginApi();
    }

    public void fetchLoginChannel(String mobile, String areaCode, String phone, RiskRuleLoginContext context) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{mobile, areaCode, phone, context}, this, changeQuickRedirect, 10442937)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{mobile, areaCode, phone, context}, this, changeQuickRedirect, 10442937);
            return;
        }
        // Taken before the request and passed to every report below; uptimeMillis does not jump
        // when the wall clock is changed.
        final long startTime = SystemClock.uptimeMillis();
        loginApi.getLoginChannel(mobile, areaCode, phone, context)
                .compose(RxHelper.singleModeThread(view))
                .subscribe(new KNetObserver<AccountChannelResponseVO>() {
                    @Override
                    public void onResult(AccountChannelResponseVO result) {
                        // The code is reported before any branching, so non-200 responses are
                        // counted too.
                        ReportHelper3.reportCount("sso_get_current_channel", result.getCode(), startTime);
                        // Starts false, so a non-200 code or missing data still falls through to
                        // the phone check below.
                        boolean skipCheck = false;
                        if (result.getCode() == 200 && result.getData() != null) {
                            // A non-"sso" channel with a URL is handed to the view. A false return
                            // from matchesRule means the view opened the channel's web page, so
                            // the phone check is skipped.
                            if (!"sso".equals(result.getData().getLoginChannel()) && !TextUtils.isEmpty(result.getData().getUrl())) {
                                skipCheck = !view.matchesRule(result.getData().getLoginChannel(),
                                        result.getData().getUrl(), result.getData().getForgetPasswordChannel(), result.getData().getPassport());
                            } else if ("DX".equals(result.getData().getForgetPasswordChannel())) {
                                // Reached for an "sso" channel or one without a URL: a "DX"
                                // forget-password channel lets the view decide from the passport,
                                // and a true return skips the phone check.
                                skipCheck = view.isOfflineUrl(result.getData().getPassport());
                            }
                        }
                        if (!skipCheck) {
                            // Joins area code and phone with a dash, so "86" and "5551234" give
                            // "86-5551234"; this first check sends no captcha.
                            checkPhoneAndMis(areaCode + "-" + phone, mobile, context, null);
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        // Transport failures are reported with the fixed code 3 in place of a
                        // server code, and the view shows the error message.
                        ReportHelper3.reportCount("sso_get_current_channel", 3, startTime);
                        view.onLoginError(errorMsg);
                    }

                    @Override
                    public void onStart(Disposable d) {
                        // Adds the request's Disposable to the container inherited from
                        // PresenterHolder2, shared by all four requests.
                        subscription.add(d);
                    }
                });
    }

    public void checkPhoneAndMis(String phone, final String mobile, RiskRuleLoginContext context, String imgCode) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{phone, mobile, context, imgCode}, this, changeQuickRedirect, 5445943)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{phone, mobile, context, imgCode}, this, changeQuickRedirect, 5445943);
            return;
        }
        // The dash-joined phone goes into the mobile field and the mobile argument into the
        // account field.
        CheckedPhoneAndMisRequest request = new CheckedPhoneAndMisRequest();
        request.setAccount(mobile);
        request.setMobile(phone);
        // A captcha is sent only for a non-empty image code; the null passed by fetchLoginChannel
        // omits it.
        if (!TextUtils.isEmpty(imgCode)) {
            request.setCaptcha(imgCode);
        }
        request.setContext(context);

        final long startTime = SystemClock.uptimeMillis();
        // Unlike the other three requests, the thread transformer here is built without the view.
        checkApi.checkedPhoneAndMis(request)
                .compose(RxHelper.singleModeThread())
                .subscribe(new KNetObserver<CheckedPhoneAndMisResponse>() {
                    @Override
                    public void onResult(CheckedPhoneAndMisResponse result) {
                        ReportHelper3.reportCount("sso_check_phone_and_mis", result.getCode(), startTime);
                        // Codes not matched below fall to onLoginError with the server message, so
                        // an unknown server code shows as a login error.
                        if (result.getCode() == 200) {
                            view.hideLoading();
                        } else if (result.getCode() == 20020 || result.getCode() == 20024) {
                            view.showLoading();
                        } else if (result.getCode() == 20025 || result.getCode() == 20026) {
                            view.onFailed(result.getMsg());
                        } else if (result.getCode() == 20034){
                            view.needDegraded();
                        } else {
                            view.onLoginError(result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        // Same fixed code 3 as the channel lookup, reported under this check's own
                        // event name.
                        ReportHelper3.reportCount("sso_check_phone_and_mis", 3, startTime);
                        view.onLoginError(errorMsg);
                    }

                    @Override
                    public void onStart(Disposable d) {
                        subscription.add(d);
                    }
                });
    }


    /**
     * 仅加载当前手机号所对应的登录渠道
     */
    public void loadChannel(String passport, String mobilePhone, RiskRuleLoginContext context) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{passport, mobilePhone, context}, this, changeQuickRedirect, 12332927)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{passport, mobilePhone, context}, this, changeQuickRedirect, 12332927);
            return;
        }
        final long startTime = SystemClock.uptimeMillis();
        // Passes an empty first argument, with passport and mobilePhone in the second and third
        // positions of the getLoginChannel call that fetchLoginChannel also uses.
        loginApi.getLoginChannel("", passport, mobilePhone, context)
                .compose(RxHelper.singleModeThread(view))
                .subscribe(new KNetObserver<AccountChannelResponseVO>() {
                    @Override
                    public void onResult(AccountChannelResponseVO result) {
                        ReportHelper3.reportCount("sso_get_current_channel", result.getCode(), startTime);
                        // The view is called whatever the channel is, its return value is ignored,
                        // and no phone check follows.
                        if (result.getCode() == 200 && result.getData() != null) {
                            view.matchesRule(result.getData().getLoginChannel(), result.getData().getUrl(), result.getData().getForgetPasswordChannel(), result.getData().getPassport());
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        // Failure is only reported; the view is not told.
                        ReportHelper3.reportCount("sso_get_current_channel", 3, startTime);
                    }

                    @Override
                    public void onStart(Disposable d) {
                        subscription.add(d);
                    }
                });
    }

    /**
     * 三方登录
     */
    public void loginWithThirdParty(String passport, RiskRuleLoginContext context) {
        if (com.meituan.robust.PatchProxy.isSupport(new Object[]{passport, context}, this, changeQuickRedirect, 4285159)) {
            com.meituan.robust.PatchProxy.accessDispatch(new Object[]{passport, context}, this, changeQuickRedirect, 4285159);
            return;
        }
        final long startTime = SystemClock.uptimeMillis();
        // The request carries the passport, the client id from SsoManager's current config and the
        // risk context.
        loginApi.loginWithAccountChannel(new AccountChannelLoginRequest(passport, SsoManager.getInstance().getConfig().getClientId(), context))
                .compose(RxHelper.singleModeThread(view))
                .subscribe(new KNetObserver<LoginResponse>() {
                    @Override
                    public void onResult(LoginResponse result) {
                        ReportHelper3.reportCount("sso_login_auth_third", result.getCode(), startTime);
                        // Success hands the whole response to the view, and any other code goes to
                        // onLoginError with the server message.
                        if (result.getCode() == 200) {
                            view.onLoginSuccess(result);
                        } else {
                            view.onLoginError(result.getMsg());
                        }
                    }

                    @Override
                    public void onFailure(String errorMsg) {
                        ReportHelper3.reportCount("sso_login_auth_third", 3, startTime);
                        view.onLoginError(errorMsg);
                    }

                    @Override
                    public void onStart(Disposable d) {
                        subscription.add(d);
                    }
                });
    }

}
