/*
 * Drives a login screen. Each request method starts one network call through a repository, records
 * a count metric with the response code and start time, and turns the outcome into calls on the
 * view. The main password path starts at checkAuthChannel, which either hands off to web
 * authentication or continues to fetchEncryptionKeyAndLogin. That method prepares the password
 * according to the server's mode and calls loginWithPassword. The password, auth-password and
 * third-channel logins all end in handleLoginResult, which maps server codes to view actions.
 * Every request hands its Disposable to the inherited subscription holder.
 */
package unnamed;

import io.reactivex.disposables.Disposable;

import android.os.SystemClock;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.entity.RiskRuleLoginContext;
import com.meituan.ssologin.entity.request.AccountChannelLoginRequest;
import com.meituan.ssologin.entity.response.AccountChannelResponseVO;
import com.meituan.ssologin.entity.response.DegradedResponse;
import com.meituan.ssologin.entity.response.EncryptionKeyResponse;
import com.meituan.ssologin.entity.response.LoginResponse;
import com.meituan.ssologin.retrofit.KNetObserver;
import com.meituan.ssologin.retrofit.RxHelper;
import com.meituan.ssologin.utils.AesUtil;

public class LoginPresenter4 extends PresenterHolder2 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(1430021302610793164L);
    }

    /**
     * Receives every outcome. It is set once in the constructor and read from inside the response
     * callbacks.
     */
    public LoginView6 view;
    /**
     * Serves the channel lookup, the degrade switch, the encryption key fetch, the password login
     * and the third-channel login.
     */
    public LoginApi loginRepository;
    /**
     * Used only by loginWithAuthPassword.
     */
    public PwdLoginApi authRepository;

    public LoginPresenter4(LoginView6 view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // If the patch hook reports a replacement for this method id, that replacement runs
        // instead and the body below is skipped. Every method in this class opens with the same
        // check under its own id.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10129500)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10129500);
            return;
        }
        // Each presenter creates its own repository instances instead of receiving them.
        this.view = view;
        this.loginRepository = new LoginApi();
        this.authRepository = new PwdLoginApi();
    }

    /**
     * 获取当前渠道
     */
    public void fetchCurrentChannel(final String account, RiskRuleLoginContext riskRuleLoginContext) {
        Object[] objArr = {account, riskRuleLoginContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6931475)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6931475);
            return;
        }
        // uptimeMillis is monotonic, so the elapsed time reported with the metric is not skewed by
        // wall-clock changes.
        final long startTime = SystemClock.uptimeMillis();
        // Empty strings fill the two middle parameters. checkAuthChannel makes the same lookup.
        loginRepository.getAccountChannel(account, "", "", riskRuleLoginContext)
                .compose(RxHelper.<AccountChannelResponseVO>singleModeThread())
                .subscribe(new KNetObserver<AccountChannelResponseVO>() {
                    @Override
                    public void onResult(AccountChannelResponseVO accountChannelResponseVO) {
                        // The metric is recorded before the code is inspected, so non-200 answers
                        // are still counted under their own code.
                        ReportHelper3.reportCount("sso_get_current_channel", accountChannelResponseVO.getCode(), startTime);
                        // Web authentication is requested only for a 200 answer with data whose
                        // channel is not "sso" and which carries a non-empty URL. Every other
                        // answer is ignored here, unlike in checkAuthChannel, which goes on to the
                        // key fetch.
                        if (accountChannelResponseVO.getCode() == 200
                                && accountChannelResponseVO.getData() != null
                                && !"sso".equals(accountChannelResponseVO.getData().getLoginChannel())
                                && !TextUtils.isEmpty(accountChannelResponseVO.getData().getUrl())) {
                            view.onWebAuthRequested(
                                    accountChannelResponseVO.getData().getLoginChannel(),
                                    accountChannelResponseVO.getData().getUrl(),
                                    accountChannelResponseVO.getData().getForgetPasswordChannel(),
                                    accountChannelResponseVO.getData().getPassport());
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        // A transport failure is counted with the fixed code 3 instead of a server
                        // code, and the view is not told.
                        ReportHelper3.reportCount("sso_get_current_channel", 3, startTime);
                    }

                    @Override
                    public void onStart(Disposable vc) {
                        // Hands the request's Disposable to the inherited subscription holder, as
                        // every request in this class does.
                        subscription.add(vc);
                    }
                });
    }

    /**
     * 获取是否有降级开关
     */
    public void checkDegradedSwitch() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13018395)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13018395);
            return;
        }
        final long startTime = SystemClock.uptimeMillis();
        loginRepository.getDegradedSwitch()
                .compose(RxHelper.<DegradedResponse>singleModeThread())
                .subscribe(new KNetObserver<DegradedResponse>() {
                    @Override
                    public void onResult(DegradedResponse degradedResponse) {
                        // Counted with the server code before any field of the data is read.
                        ReportHelper3.reportCount("sso_degrade_switch_h5", degradedResponse.getCode(), startTime);
                        // Any exception while reading the data or calling the view is caught,
                        // counted again with code 2 and logged instead of propagating.
                        try {
                            if (degradedResponse.getCode() == 200) {
                                // Switch 1 passes the login URL and the second login URL to
                                // onVerifyCode, and switch 2 calls onDegradedToOldVersion. Any
                                // other switch value, or a non-200 code, makes no view call.
                                if (degradedResponse.getData().getSwitch() == 1) {
                                    view.onVerifyCode(degradedResponse.getData().getLoginUrl(), degradedResponse.getData().getSecondLoginUrl());
                                } else if (degradedResponse.getData().getSwitch() == 2) {
                                    view.onDegradedToOldVersion();
                                }
                            }
                        } catch (Exception e) {
                            ReportHelper3.reportCount("sso_degrade_switch_h5", 2, startTime);
                            Logger7.logError(e);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        // A failure is counted with code 3 and only logged; the view hears
                        // nothing.
                        ReportHelper3.reportCount("sso_degrade_switch_h5", 3, startTime);
                        Logger7.log("LoginPresenter", message);
                    }

                    @Override
                    public void onStart(Disposable vc) {
                        subscription.add(vc);
                    }
                });
    }

    /**
     * 获取加密密钥后登录
     */
    public void fetchEncryptionKeyAndLogin(final String account, final String password, RiskRuleLoginContext riskRuleLoginContext) {
        Object[] objArr = {account, password, riskRuleLoginContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8141111)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8141111);
            return;
        }
        // The channel, password and context captured here are reused inside the callback to start
        // the actual login.
        final long startTime = SystemClock.uptimeMillis();
        loginRepository.getEncryptionKey(account, riskRuleLoginContext)
                .compose(RxHelper.<EncryptionKeyResponse>singleModeThread())
                .subscribe(new KNetObserver<EncryptionKeyResponse>() {
                    @Override
                    public void onResult(EncryptionKeyResponse encryptionKeyResponse) {
                        // Only the response message is logged, not the key or the secret.
                        Logger7.log("LoginPresenter", "EncryptionKeyResponse=" + encryptionKeyResponse.getMsg());
                        ReportHelper3.reportCount("sso_get_encryption_key", encryptionKeyResponse.getCode(), startTime);
                        // Only a 200 answer leads to a login attempt. Any other code goes to
                        // onCaptchaRequired with that code, the message and this endpoint path.
                        if (encryptionKeyResponse.getCode() == 200) {
                            try {
                                // A non-empty key is needed for the encrypted forms. Mode 1 passes
                                // the password as typed through AesUtil.encrypt with the returned
                                // secret. Mode 2 first takes the MD5 digest as a hex string and
                                // encrypts that. The key itself travels with the login.
                                if (!TextUtils.isEmpty(encryptionKeyResponse.getData().getEncryptionKey())) {
                                    if (encryptionKeyResponse.getData().getPasswordMode() == 1) {
                                        loginWithPassword(account, AesUtil.encrypt(password, encryptionKeyResponse.getData().getEncryptionSecret()), encryptionKeyResponse.getData().getEncryptionKey(), riskRuleLoginContext);
                                        return;
                                    } else if (encryptionKeyResponse.getData().getPasswordMode() == 2) {
                                        // getBytes uses the platform default charset, which is
                                        // UTF-8 on Android, so non-ASCII passwords are digested as
                                        // UTF-8 bytes.
                                        loginWithPassword(account, AesUtil.encrypt(Logger7.bytesToHex(Md5Utils3.md5(password.getBytes())), encryptionKeyResponse.getData().getEncryptionSecret()), encryptionKeyResponse.getData().getEncryptionKey(), riskRuleLoginContext);
                                        return;
                                    }
                                }
                            } catch (Throwable e) {
                                // A Throwable while reading the data or encrypting is logged and
                                // falls through to the call below.
                                Logger7.logError(e);
                            }
                            // Reached when the key is empty, the mode is neither 1 nor 2, or
                            // encryption threw. It calls loginWithPassword with the password as
                            // passed in and an empty key.
                            loginWithPassword(account, password, "", riskRuleLoginContext);
                        } else {
                            view.onCaptchaRequired(encryptionKeyResponse.getCode(), encryptionKeyResponse.getMsg(), "login/getEncryptionKey");
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        ReportHelper3.reportCount("sso_get_encryption_key", 3, startTime);
                        // A transport failure reaches the view as code -1 with the failure
                        // message.
                        view.onCaptchaRequired(-1, message, "login/getEncryptionKey");
                    }

                    @Override
                    public void onStart(Disposable vc) {
                        subscription.add(vc);
                    }
                });

    }


    /**
     * 密码登录
     */
    public void loginWithPassword(String account, String password, String encryptionKey, RiskRuleLoginContext riskRuleLoginContext) {
        Object[] objArr = {account, password, encryptionKey, riskRuleLoginContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1811412)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1811412);
            return;
        }
        final long startTime = SystemClock.uptimeMillis();
        loginRepository.loginByPassword(account, password, encryptionKey, riskRuleLoginContext)
                .compose(RxHelper.<LoginResponse>singleModeThread())
                .subscribe(new KNetObserver<LoginResponse>() {
                    @Override
                    public void onResult(LoginResponse loginResponse) {
                        ReportHelper3.reportCount("sso_login_pwd", loginResponse.getCode(), startTime);
                        // Every answer, whatever its code, is counted and then dispatched through
                        // handleLoginResult with this endpoint path as the host.
                        handleLoginResult(loginResponse, "native/mfa/login/pwd");
                    }

                    @Override
                    public void onFailure(String message) {
                        ReportHelper3.reportCount("sso_login_pwd", 3, startTime);
                        // A transport failure skips handleLoginResult, so this path makes no
                        // hideProgress call itself. The view gets code -1.
                        view.onCaptchaRequired(-1, message, "native/mfa/login/pwd");
                    }

                    @Override
                    public void onStart(Disposable vc) {
                        subscription.add(vc);
                    }
                });

    }

    /**
     * Starts the password flow. It runs the same channel lookup as fetchCurrentChannel, but a
     * non-web answer continues the login instead of being dropped, and a failure is reported to
     * the view.
     */
    public void checkAuthChannel(final String account, final String password, RiskRuleLoginContext riskRuleLoginContext) {
        Object[] objArr = {account, password, riskRuleLoginContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 295753)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 295753);
            return;
        }
        final long startTime = SystemClock.uptimeMillis();
        loginRepository.getAccountChannel(account, "", "", riskRuleLoginContext)
                .compose(RxHelper.<AccountChannelResponseVO>singleModeThread())
                .subscribe(new KNetObserver<AccountChannelResponseVO>() {
                    @Override
                    public void onResult(AccountChannelResponseVO accountChannelResponseVO) {
                        ReportHelper3.reportCount("sso_get_current_channel", accountChannelResponseVO.getCode(), startTime);
                        if (accountChannelResponseVO.getCode() == 200 && accountChannelResponseVO.getData() != null
                                && !"sso".equals(accountChannelResponseVO.getData().getLoginChannel())
                                && !TextUtils.isEmpty(accountChannelResponseVO.getData().getUrl())) {
                            view.onWebAuthRequested(
                                    accountChannelResponseVO.getData().getLoginChannel(),
                                    accountChannelResponseVO.getData().getUrl(),
                                    accountChannelResponseVO.getData().getForgetPasswordChannel(),
                                    accountChannelResponseVO.getData().getPassport());
                        } else {
                            // Any other answer, including a non-200 code, missing data, the "sso"
                            // channel or an empty URL, continues along the chain
                            // fetchEncryptionKeyAndLogin, then loginWithPassword, then
                            // handleLoginResult.
                            fetchEncryptionKeyAndLogin(account, password, riskRuleLoginContext);
                        }
                    }

                    @Override
                    public void onFailure(String message) {
                        ReportHelper3.reportCount("sso_get_current_channel", 3, startTime);
                        // Failures report this lookup's endpoint path as the host.
                        view.onCaptchaRequired(-1, message, "native/third/auth/channel");
                    }

                    @Override
                    public void onStart(Disposable vc) {
                        subscription.add(vc);
                    }
                });
    }

    /**
     * 密码登录
     */
    public void loginWithAuthPassword(String email, String password, RiskRuleLoginContext riskRuleLoginContext) {
        Object[] objArr = {email, password, riskRuleLoginContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8026002)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8026002);
            return;
        }
        final long startTime = SystemClock.uptimeMillis();
        // Uses the separate authRepository. Like loginByThirdChannel, it passes the view into the
        // RxHelper transformer, which the channel, degrade and key requests do not.
        authRepository.login(email, password, riskRuleLoginContext)
                .compose(RxHelper.<LoginResponse>singleModeThread(view))
                .subscribe(new KNetObserver<LoginResponse>() {
                    @Override
                    public void onResult(LoginResponse loginResponse) {
                        ReportHelper3.reportCount("sso_login_auth_pwd", loginResponse.getCode(), startTime);
                        // The auth-password endpoint path is passed as the host, so later view
                        // calls can tell this route apart.
                        handleLoginResult(loginResponse, "native/login/auth/pwd");
                    }

                    @Override
                    public void onStart(Disposable vc) {
                        subscription.add(vc);
                    }

                    @Override
                    public void onFailure(String message) {
                        ReportHelper3.reportCount("sso_login_auth_pwd", 3, startTime);
                        view.onCaptchaRequired(-1, message, "native/login/auth/pwd");
                    }
                });
    }

    public void loginByThirdChannel(String thirdOrder, RiskRuleLoginContext riskRuleLoginContext) {
        Object[] objArr = {thirdOrder, riskRuleLoginContext};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15988124)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15988124);
            return;
        }
        final long startTime = SystemClock.uptimeMillis();
        // The request combines the caller's third-party order string with the client id read from
        // SsoManager's current config.
        AccountChannelLoginRequest accountChannelLoginRequest =
                new AccountChannelLoginRequest(thirdOrder, SsoManager.getInstance().getConfig().getClientId(), riskRuleLoginContext);
        loginRepository.loginWithAccountChannel(accountChannelLoginRequest)
                .compose(RxHelper.<LoginResponse>singleModeThread(view))
                .subscribe(new KNetObserver<LoginResponse>() {
                    @Override
                    public void onResult(LoginResponse loginResponse) {
                        ReportHelper3.reportCount("sso_login_auth_third", loginResponse.getCode(), startTime);
                        // Shares handleLoginResult with the other two login routes and passes its
                        // own endpoint path.
                        handleLoginResult(loginResponse, "native/third/auth/login");
                    }

                    @Override
                    public void onFailure(String message) {
                        ReportHelper3.reportCount("sso_login_auth_third", 3, startTime);
                        view.onCaptchaRequired(-1, message, "native/third/auth/login");
                    }

                    @Override
                    public void onStart(Disposable vc) {
                        subscription.add(vc);
                    }
                });
    }

    /**
     * 处理登录结果；除需要认证的情况外，处理完成后隐藏进度
     */
    private void handleLoginResult(LoginResponse loginResponse, String host) {
        Object[] objArr = {loginResponse, host};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14341342)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14341342);
            return;
        }
        // authData is read once for the 200 branch; the other branches call getData again.
        int responseCode = loginResponse.getCode();
        LoginResponse.Data authData = loginResponse.getData();
        String responseMessage = loginResponse.getMsg();
        Logger7.log(this, "handlerResult code=" + loginResponse.getCode() + "&msg=" + loginResponse.getMsg());
        boolean handled = true;
        switch (responseCode) {
            // Both codes ask the view for an image captcha.
            case 20020:
            case 20024:
                view.onNeedImgCaptcha();
                break;

            // A null apply URL becomes an empty string. The message shown comes from the data
            // object, not from the top-level msg.
            case 20032:
                String applyUrl = "";
                if (loginResponse.getData().getApplyUrl() != null) {
                    applyUrl = loginResponse.getData().getApplyUrl();
                }
                view.onFailureResult(responseCode, loginResponse.getData().getMessage(), applyUrl);
                break;
            case 200242:
                // Passes the data's to-do check URL, or an empty string when it is null, to
                // showMessage.
                view.showMessage(loginResponse.getData().getTodoCheckUrl() != null ? loginResponse.getData().getTodoCheckUrl() : "");
                break;
            case 20003:
                // Codes 20003 and 20022 both open the password-expired dialog with the whole
                // response.
                view.showPasswordExpiredDialog(loginResponse);
                break;
            case 20027:
                view.onErrorResult(responseCode, loginResponse.getData().getMessage());
                break;
            case 20022:
                view.showPasswordExpiredDialog(loginResponse);
                break;
            case 20034:
                // 20034 asks the view to degrade with no arguments.
                view.needDegraded();
                break;
            case 20026:
                // 20026 and 20025 use the top-level message, unlike 20032 and 20027, which use the
                // data's message.
                view.showPasswordErrorDialog(responseMessage);
                break;
            case 20025:
                view.showToastMessage(responseMessage);
                break;
            case 200:
                // On 200 the data type decides. "auth" asks for a further verification step, with
                // a null mobile or country code turned into an empty string. "lock" shows the
                // password error dialog. "pass" completes the login with the caller's host. Any
                // other type makes no view call but still hides progress.
                if ("auth".equals(authData.getType())) {
                    String mobile = authData.getMobile();
                    String countryCode = authData.getInterCode();
                    view.onAuthRequired(responseCode, responseMessage,
                            authData.getAuthWay(),
                            mobile != null ? mobile : "",
                            countryCode != null ? countryCode : "",
                            authData.getFactorList());
                    // This is the only branch that keeps hideProgress from being called below.
                    handled = false;
                } else if ("lock".equals(authData.getType())) {
                    view.showPasswordErrorDialog(responseMessage);
                } else if ("pass".equals(authData.getType())) {
                    view.onLoginWithAccount(loginResponse, host);
                }
                break;
            // Every unlisted code goes to onCaptchaRequired with the server code, the message and
            // the host the caller passed.
            default:
                view.onCaptchaRequired(responseCode, responseMessage, host);
                break;
        }
        if (handled) {
            view.hideProgress();
        }
    }
}
