/*
 * Runs the login screen's network work: account/password logins, SMS-code mobile logins, and SMS
 * or voice code requests, each an RxJava pipeline whose outcome goes back to the LoginView given
 * to the constructor. The public login methods and the MediaLogListener callbacks lead into
 * doAccountLogin, mobileLogin, sendSmsMap or sendVoiceCode. Each pipeline calls on the io
 * scheduler and delivers on the main thread. Errors go first to YodaVerifyHelper and, for logins,
 * then to SSOErrorHandler, whose callbacks rerun the same request. thirdPartyType, wxCode and
 * nationTicket are set before a login and read on success to decide whether bindWechat or
 * bindNation follows, and every subscription sits in one CompositeSubscription that onDestroy
 * clears.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.epassport.base.ParamsManager;
import com.meituan.epassport.base.datastore.AccountHistoryStore;
import com.meituan.epassport.base.login.model.AccountInfoNew;
import com.meituan.epassport.base.login.model.MobileInfoNew;
import com.meituan.epassport.libcore.modules.loginv2.model.SmsInfo;
import com.meituan.epassport.base.network.IEpassportBaseApi;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.MobileSwitchResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.epassport.base.network.model.TokenBaseModel;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import com.meituan.epassport.base.utils.LoginLogger;
import com.meituan.epassport.base.rx.TokenResponseProcessor;
import com.meituan.epassport.base.sso.SSOErrorHandler;

/**
 * Description: 登录Presenter，负责管理登录流程
 */
public class EPassportLoginPresenter implements MediaLogListener {

    /**
     * Receives every callback; the constructor rejects null, so methods here call it without
     * checks.
     */
    public LoginView view;

    /**
     * Holds every request's subscription, binds and reruns included, so onDestroy can cancel them
     * together; clear unsubscribes them but leaves the composite usable for later requests.
     */
    public CompositeSubscription compositeSubscription = new CompositeSubscription();

    /**
     * One of the three literals used below: THIRDPARTY_DEFAULT, THIRDPARTY_WX or
     * THIRDPARTY_NATION. It is read when a response arrives, not captured when the request starts,
     * so a later login call changes how a still-running earlier one is handled.
     */
    public String thirdPartyType = "THIRDPARTY_DEFAULT";

    /**
     * Stored by the WX entry points; bindWechat and the 1046 branch of mobileLogin read it.
     */
    public String wxCode;
    /**
     * Stored by the nation entry points; bindNation and the 1046 branch of mobileLogin read it.
     */
    public String nationTicket;

    public IEpassportBaseApi api;
    /**
     * Used only for bind calls; when null, bindNation and bindWechat return without sending
     * anything.
     */
    public AccountApi bindApi;

    public EPassportLoginPresenter(LoginView view) {
        // Uses the shared EpassportApiService instance for logins, and the third-party manager
        // only when ThirdPartyManagerHolder reports it initialized; otherwise bindApi is null and
        // no bind is ever sent.
        this(view, EpassportApiService.getInstance(),
                ThirdPartyManagerHolder.isInitialized() ? ThirdPartyManagerHolder.getThirdPartyManager() : null);
    }

    public EPassportLoginPresenter(LoginView view, IEpassportBaseApi loginApi,
                                   AccountApi accountApi) {
        // A null view throws NullPointerException here, at construction, rather than at a later
        // callback.
        this.view = Objects.requireNonNull(view, "IEPassportLoginView is null");
        this.api = loginApi;
        this.bindApi = accountApi;
    }

    // 处理验证异常
    public <T> Observable<EPassportApiResponse<T>> recoverMobileLogin(final Map<String, String> params, Throwable throwable) {
        // Loading is hidden because a rerun through the callback calls mobileLogin, which shows it
        // again. The helper gets the failed request's params and returns the observable that
        // replaces the failed stream.
        view.hideLoading();
        return YodaVerifyHelper.handleVerifyError(
                view.getFragmentActivity(),
                throwable,
                params,
                (p) -> mobileLogin(p)
        );
    }

    //手机直接登录
    private void mobileLogin(Map<String, String> params) {
        // Type 2 marks mobile logins in the logs; doAccountLogin uses 1.
        LoginLogger.logLoginStart(2);
        view.showLoading();
        // tokenMapper sits before observeOn, so it runs off the main thread, while filters and
        // subscriber run on it. An error goes to recoverMobileLogin first, only a failure of that
        // replacement stream reaches recoverSsoMobileLogin, and a failure of both ends in onError.
        // A filter returning false drops the response, so onNext never runs for it.
        compositeSubscription.add(api.mobileLogin(params)
                .compose(LoginResultHelper.responseTransformer())
                .subscribeOn(Schedulers.io())
                .map(TokenResponseProcessor.<MobileSwitchResponse>tokenMapper())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(throwable -> recoverMobileLogin(params, throwable))
                .onErrorResumeNext(throwable -> recoverSsoMobileLogin(params, throwable))
                .filter(this::filterMobileSwitch)
                .filter(this::filterMobileResult)
                .subscribe(new SelfSafeSubscriber<>(new SimpleSubscriber<EPassportApiResponse<MobileSwitchResponse>>() {
                    @Override
                    public void onNext(EPassportApiResponse<MobileSwitchResponse> response) {
                        LoginLogger.logLoginSuccess(2);

                        view.hideLoading();
                        // 绑定 code
                        if (response.getData() != null && response.getData().getAccessToken() != null) {
                            // A bind follows only when a token exists and the type is WX or
                            // NATION. The bind is only subscribed here, so onLoginSuccess below is
                            // called without waiting for its result.
                            String accessToken = response.getData().getAccessToken().getAccessToken();
                            if (thirdPartyType.equals("THIRDPARTY_WX")) {
                                bindWechat(accessToken);
                            } else if (thirdPartyType.equals("THIRDPARTY_NATION")) {
                                bindNation(accessToken);
                            }
                        }

                        // 登录成功的时候，保存好账号信息
                        AccountHistoryStore.saveAccountInfo(response.getData());
                        // Both saves run whether or not a token was found above, and before the
                        // view hears of success.
                        AccountHistoryStore.saveLoginData(response.getData());

                        view.onLoginSuccess(response.getData());
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onLoginFailed at the end runs for every error, including the two codes
                        // handled before it.
                        LoginLogger.logLoginFailure(2, e);
                        view.hideLoading();
                        if (e instanceof ServerException) {
                            ServerException serverException = (ServerException) e;
                            // 1046 with a MobileSwitchResponse payload leads to account choice,
                            // with params rebuilt as MobileInfoNew and the stored wx code or
                            // nation ticket; for THIRDPARTY_DEFAULT the code stays the empty
                            // string. 1004 passes the server message to accountNotExisted.
                            if (serverException.code == 1046 && serverException.getExceptionData() instanceof MobileSwitchResponse) {
                                String code = "";
                                if (thirdPartyType.equals("THIRDPARTY_WX")) {
                                    code = wxCode;
                                } else if (thirdPartyType.equals("THIRDPARTY_NATION")) {
                                    code = nationTicket;
                                }
                                view.onNeedChooseAccount(new MobileInfoNew(params), (MobileSwitchResponse) serverException.getExceptionData(), thirdPartyType, code);
                            } else if (serverException.code == 1004) {
                                view.accountNotExisted(serverException.getMessage());
                            }
                        }
                        view.onLoginFailed(e);
                    }
                })));
    }

    // 手机号与短信生成的短信验证码，用于直接登录的业务
    public void sendSmsMap(Map<String, String> params) {
        // Public so recoverSmsRequest can rerun it; each rerun adds a new subscription. Only this
        // path logs SMS success and failure.
        view.showLoading();
        compositeSubscription.add(api.sendLoginSmsCode(params)
                .compose(LoginResultHelper.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(throwable -> recoverSmsRequest(params, throwable))
                .subscribe(new SelfSafeSubscriber<>(new SimpleSubscriber<EPassportApiResponse<NormalResponse>>() {
                    @Override
                    public void onNext(EPassportApiResponse<NormalResponse> response) {
                        LoginLogger.logSendSmsSuccess();
                        // 短信发送成功
                        view.hideLoading();
                        view.onSendSmsSuccess();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        LoginLogger.logSendSmsFailure(throwable);

                        // 短信发送失败
                        view.hideLoading();
                        view.onSendSmsFailed(throwable);
                    }
                }))
        );
    }

    private void sendVoiceCode(Map<String, String> params) {
        view.showLoading();
        // Same flow as sendSmsMap for a voice code, reporting through the same view callbacks,
        // without logging; reached from reportSimple or a rerun by recoverVoiceRequest.
        compositeSubscription.add(api.sendLoginVoiceCode(params)
                .compose(LoginResultHelper.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(throwable -> recoverVoiceRequest(params, throwable))
                .subscribe(new SelfSafeSubscriber<>(new SimpleSubscriber<EPassportApiResponse<NormalResponse>>() {
                    @Override
                    public void onNext(EPassportApiResponse<NormalResponse> response) {
                        view.hideLoading();
                        view.onSendSmsSuccess();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.hideLoading();
                        view.onSendSmsFailed(throwable);
                    }
                }))
        );
    }

    public <T> Observable<EPassportApiResponse<T>> recoverVoiceRequest(final Map<String, String> info, Throwable throwable) {
        // The helper decides from the throwable; its callback restarts sendVoiceCode with the map
        // it passes back.
        view.hideLoading();
        return YodaVerifyHelper.handleVerifyError(
                view.getFragmentActivity(),
                throwable,
                info,
                (i) -> sendVoiceCode(i)
        );
    }

    public <T> Observable<EPassportApiResponse<T>> recoverSmsRequest(final Map<String, String> info, Throwable throwable) {
        // Same as recoverVoiceRequest, but the callback reruns sendSmsMap.
        view.hideLoading();
        return YodaVerifyHelper.handleVerifyError(
                view.getFragmentActivity(),
                throwable,
                info,
                (i) -> sendSmsMap(i)
        );
    }

    // 账号登陆
    private void loginWithDefaultAccount(AccountInfoNew accountInfo) {
        // Ends without a request or a view callback when the activity is unavailable.
        if (ActivityStateUtils.isUnavailable(view.getFragmentActivity())) {
            return;
        }
        // Reset before the null check, so even a null accountInfo clears a WX or nation state left
        // by an earlier call.
        thirdPartyType = "THIRDPARTY_DEFAULT";

        if (accountInfo == null) {
            return;
        }
        // Retries later send the map returned by the recovery helpers instead, with the same
        // accountInfo.
        doAccountLogin(accountInfo, accountInfo.createPostMap());
    }

    // 账密登录的核心
    private void doAccountLogin(final AccountInfoNew accountInfo, Map<String, String> params) {

        // accountInfo is kept for the bind-phone prompt and the remember-password choice. The
        // pipeline mirrors mobileLogin: verification recovery, then SSO recovery for whatever that
        // stream fails with, then filterAccountResult and filterAccountToken, which must both pass
        // for onNext.
        LoginLogger.logLoginStart(1);
        view.showLoading();
        compositeSubscription.add(api.accountLogin(params)
                .compose(LoginResultHelper.responseTransformer())
                .subscribeOn(Schedulers.io())
                .map(TokenResponseProcessor.<TokenBaseModel>tokenMapper())
                .observeOn(AndroidSchedulers.mainThread())
                .onErrorResumeNext(throwable -> recoverAccountLoginError(params, accountInfo, throwable))
                .onErrorResumeNext(throwable -> recoverAccountLoginFallback(params, accountInfo, throwable))
                .filter(this::filterAccountResult)
                .filter(this::filterAccountToken)
                .subscribe(new SelfSafeSubscriber<>(new SimpleSubscriber<EPassportApiResponse<TokenBaseModel>>() {
                    @Override
                    public void onNext(EPassportApiResponse<TokenBaseModel> response) {
                        LoginLogger.logLoginSuccess(1);

                        view.hideLoading();

                        // 绑定 code
                        if (response.getData() != null && response.getData().getAccessToken() != null) {
                            String accessToken = response.getData().getAccessToken().getAccessToken();
                            if (thirdPartyType.equals("THIRDPARTY_WX")) {
                                bindWechat(accessToken);
                            } else if (thirdPartyType.equals("THIRDPARTY_NATION")) {
                                bindNation(accessToken);
                            }

                            // 确认是否要绑定手机号码
                            if (response.getData().getNeedChange() != null && response.getData().getNeedChange().isNeedBindMobile()) {
                                // Called before the history saves and onLoginSuccess, and does not
                                // stop either.
                                view.onNeedBindPhone(accountInfo, accessToken);
                            }
                        }

                        // 登录成功的时候，保存好账号信息
                        AccountHistoryStore.saveAccountInfo(response.getData());
                        AccountHistoryStore.saveLoginData(response.getData());

                        // 确认是否要记住密码
                        if (accountInfo.isRememberPassword()) {
                            // With rememberPassword both login and password are stored; otherwise
                            // only the login, e.g. loginAccount("a", "p", false) ends in
                            // saveLogin("a").
                            AccountHistoryStore.saveLoginAndPassword(
                                    accountInfo.getLogin(),
                                    accountInfo.getPassword());
                        } else {
                            AccountHistoryStore.saveLogin(accountInfo.getLogin());
                        }

                        view.onLoginSuccess(response.getData());
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        // Reached only after both recovery handlers have passed the error on.
                        LoginLogger.logLoginFailure(1, throwable);
                        view.hideLoading();
                        view.onLoginFailed(throwable);
                    }
                })));
    }

    private <T> Observable<EPassportApiResponse<T>> recoverAccountLoginError(final Map<String, String> params, final AccountInfoNew accountInfo, Throwable throwable) {
        // The callback reruns doAccountLogin with the same accountInfo and the map the helper
        // supplies.
        view.hideLoading();
        return YodaVerifyHelper.handleVerifyError(
                view.getFragmentActivity(),
                throwable,
                params,
                (p) -> retryAccountLogin(accountInfo, p)
        );
    }

    private void retryAccountLogin(final AccountInfoNew accountInfo, final Map<String, String> p) {
        // Starts a fresh request and subscription instead of resubscribing the failed stream.
        doAccountLogin(accountInfo, p);
    }

    private <T> Observable<EPassportApiResponse<T>> recoverAccountLoginFallback(final Map<String, String> params, final AccountInfoNew accountInfo, Throwable throwable) {
        // Gets only errors produced or passed on by the YodaVerifyHelper stream and hands them to
        // SSOErrorHandler with a callback that reruns the account login.
        view.hideLoading();
        return SSOErrorHandler.handleSsoError(
                view.getFragmentActivity(),
                throwable,
                params,
                (p) -> retryAccountLoginFallback(accountInfo, p)
        );
    }

    private void retryAccountLoginFallback(final AccountInfoNew accountInfo, final Map<String, String> p) {
        doAccountLogin(accountInfo, p);
    }

    private void loginWithNation(AccountInfoNew accountInfo, String ticket) {
        // Ticket and type are stored before the null check, so they change even when no request is
        // sent.
        if (ActivityStateUtils.isUnavailable(view.getFragmentActivity())) {
            return;
        }
        nationTicket = ticket;
        thirdPartyType = "THIRDPARTY_NATION";

        if (accountInfo == null) {
            return;
        }
        doAccountLogin(accountInfo, accountInfo.createPostMap());
    }

    private void loginWithWechat(AccountInfoNew accountInfo, String code) {
        // Same order as loginWithNation; bindWechat later reads the stored code.
        if (ActivityStateUtils.isUnavailable(view.getFragmentActivity())) {
            return;
        }
        wxCode = code;
        thirdPartyType = "THIRDPARTY_WX";

        if (accountInfo == null) {
            return;
        }
        doAccountLogin(accountInfo, accountInfo.createPostMap());
    }

    private void bindNation(String accessToken) {
        if (ActivityStateUtils.isUnavailable(view.getFragmentActivity())) {
            return;
        }
        if (bindApi == null) {
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("accessToken", accessToken);
        param.put("ticket", nationTicket);
        // appid and orgId come from ParamsManager's required params; thirdCategory is fixed.
        param.put("appid", ParamsManager.INSTANCE.getRequiredParams().getAppId());
        param.put("orgId", ParamsManager.INSTANCE.getRequiredParams().getOrgId());
        param.put("thirdCategory", "CT_DID_APP");

        // No loading indicator and no recovery; a failure goes straight to onNationBindFail. Both
        // this and onLoginSuccess run on the main thread, so the bind result arrives after
        // onLoginSuccess.
        compositeSubscription.add(bindApi.loginBindNationAuth(param)
                .compose(LoginResultHelper.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SelfSafeSubscriber<>(new SimpleSubscriber<EPassportApiResponse<NormalResponse>>() {
                    @Override
                    public void onNext(EPassportApiResponse<NormalResponse> response) {
                        view.onNationBindSuccess();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.onNationBindFail(throwable);
                    }
                }))
        );
    }

    private void bindWechat(String accessToken) {
        if (ActivityStateUtils.isUnavailable(view.getFragmentActivity())) {
            return;
        }
        // TextUtils.isEmpty is true for null and "", so a login without a stored wx code sends no
        // bind.
        if (TextUtils.isEmpty(wxCode)) {
            return;
        }
        if (bindApi == null) {
            return;
        }
        Map<String, String> param = new HashMap<>();
        param.put("accessToken", accessToken);
        param.put("code", wxCode);
        // The appid is resolved from the activity, unlike bindNation, which reads ParamsManager.
        param.put("appid", WeixinAppIdUtils.getWeixinAppId(view.getFragmentActivity()));
        param.put("thirdCategory", "WECHAT_MOBILE_APP");

        // As in bindNation: no loading, no recovery, errors go straight to onWxBindFail.
        compositeSubscription.add(bindApi.bindWX(param)
                .compose(LoginResultHelper.responseTransformer())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new SelfSafeSubscriber<>(new SimpleSubscriber<EPassportApiResponse<NormalResponse>>() {
                    @Override
                    public void onNext(EPassportApiResponse<NormalResponse> response) {
                        view.onWxBindSuccess();
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        view.onWxBindFail(throwable);
                    }
                }))
        );
    }

    @Override
    public void reportMessage(int countryCode, String mobile) {
        if (ActivityStateUtils.isUnavailable(view.getFragmentActivity())) {
            return;
        }
        // The request map comes from SmsInfo.createInfo for the given country code and number.
        sendSmsMap(SmsInfo.createInfo(countryCode, mobile).createPostMap());
    }

    @Override
    public void reportStatusAlt(String countryCode, String mobile, boolean accountType, int smsCode,
                                String wxCode) {
        // Routes into the WX account login through the four-argument AccountInfoNew constructor.
        loginWithWechat(new AccountInfoNew(countryCode, mobile, accountType, smsCode), wxCode);
    }

    @Override
    public void reportStatusDetailed(String countryCode, String mobile, boolean accountType,
                                     int smsCode, String nationTicket) {
        // Same routing for the nation account login.
        loginWithNation(new AccountInfoNew(countryCode, mobile, accountType, smsCode), nationTicket);
    }

    @Override
    public void reportStatus(String countryCode, String mobile, boolean rememberPassword,
                               int smsCode) {
        // Same routing for the plain account login, with no third-party type.
        loginWithDefaultAccount(new AccountInfoNew(countryCode, mobile, rememberPassword, smsCode));
    }

    /**
     * 账号密码登录
     *
     * @param login            login
     * @param password         密码
     * @param rememberPassword 是否记住密码
     */
    public void loginAccount(String login, String password, boolean rememberPassword) {
        // Ignored when the activity is unavailable; no failure is reported to the view then.
        loginWithDefaultAccount(new AccountInfoNew(login, password, rememberPassword));
    }

    /**
     * Nation 认证登录
     *
     * @param login            login
     * @param password         密码
     * @param rememberPassword 是否记住密码
     * @param nationTicket     ticket
     */
    public void loginNation(String login, String password, boolean rememberPassword,
                            String nationTicket) {
        // The ticket is used by bindNation after a successful login that returns a token.
        loginWithNation(new AccountInfoNew(login, password, rememberPassword), nationTicket);
    }

    /**
     * 微信登录
     *
     * @param login            login
     * @param password         密码
     * @param rememberPassword 是否记住密码
     * @param wxCode           wxCode
     */
    public void loginWechat(String login, String password, boolean rememberPassword, String wxCode) {
        // bindWechat sends the code only if it is non-empty.
        loginWithWechat(new AccountInfoNew(login, password, rememberPassword), wxCode);
    }

    @Override
    public void onDestroy() {
        // Cancels every request still running, so none of them delivers later callbacks to the
        // view.
        compositeSubscription.clear();
    }

    /**
     * Does nothing, so requests keep running while paused; only onDestroy cancels them.
     */
    @Override
    public void onPause() {

    }

    @Override
    public void onVisibilityChanged(boolean isTop) {

    }

    @Override
    public void reportSimple(int countryCode, String mobile) {
        if (ActivityStateUtils.isUnavailable(view.getFragmentActivity())) {
            return;
        }
        // Voice-code counterpart of reportMessage.
        sendVoiceCode(SmsInfo.createInfo(countryCode, mobile).createPostMap());
    }

    @Override
    public void reportWithParams(int countryCode, String mobile, String smsCode, String extraParam) {
        if (ActivityStateUtils.isUnavailable(view.getFragmentActivity())) {
            return;
        }
        // 手机号登录
        thirdPartyType = "THIRDPARTY_DEFAULT";
        // Reset so that neither success nor a 1046 error involves a bind; the final false is
        // passed as given.
        mobileLogin(new MobileInfoNew(countryCode, mobile, smsCode, extraParam, false).createPostMap());
    }

    @Override
    public void reportWithTags(int countryCode, String mobile, String smsCode, String extraParam,
                               String nationTicket) {
        if (ActivityStateUtils.isUnavailable(view.getFragmentActivity())) {
            return;
        }
        this.nationTicket = nationTicket;
        thirdPartyType = "THIRDPARTY_NATION";
        // Stores ticket and type first, so success with a token triggers bindNation and a 1046
        // error passes the ticket to onNeedChooseAccount.
        mobileLogin(new MobileInfoNew(countryCode, mobile, smsCode, extraParam, false).createPostMap());
    }

    @Override
    public void reportWithTagsDetailed(int countryCode, String mobile, String smsCode, String extraParam,
                                       String wxCode) {
        if (ActivityStateUtils.isUnavailable(view.getFragmentActivity())) {
            return;
        }
        // 微信登陆
        this.wxCode = wxCode;
        // WX variant: the stored code goes to bindWechat on success or to onNeedChooseAccount on a
        // 1046 error.
        thirdPartyType = "THIRDPARTY_WX";
        mobileLogin(new MobileInfoNew(countryCode, mobile, smsCode, extraParam, false).createPostMap());
    }

    private Boolean filterAccountResult(EPassportApiResponse<TokenBaseModel> epassportApiResponse) {
        // First filter of doAccountLogin; a false result drops the response before
        // filterAccountToken runs.
        return LoginResultHelper.handleTokenResponseWithPasswordCheck(view, epassportApiResponse, view::onLoginSuccess);
    }

    /**
     * Description: 对账号密码登录的结果进行过滤判断
     */
    private Boolean filterAccountToken(EPassportApiResponse<TokenBaseModel> epassportApiResponse) {
        // Runs only if filterAccountResult returned true.
        return LoginResultHelper.handleTokenResponse(view, epassportApiResponse, view::onLoginSuccess);
    }

    /**
     * Description: 对手机号快速登录结果进行过滤
     */
    private Boolean filterMobileResult(EPassportApiResponse<MobileSwitchResponse> mobileSwitchResponseEPassportApiResponse) {
        // Runs second in mobileLogin, only after filterMobileSwitch returned true.
        return LoginResultHelper.handleMobileSwitchResponse(view, mobileSwitchResponseEPassportApiResponse, view::onLoginSuccess);
    }

    private Boolean filterMobileSwitch(EPassportApiResponse<MobileSwitchResponse> mobileSwitchResponseEPassportApiResponse) {
        // First filter of mobileLogin, the password-check variant of the mobile switch handling.
        return LoginResultHelper.handleMobileSwitchResponseWithPasswordCheck(view, mobileSwitchResponseEPassportApiResponse, view::onLoginSuccess);
    }

    public <T> Observable<EPassportApiResponse<T>> recoverSsoMobileLogin(final Map<String, String> params, Throwable throwable) {
        // The callback is mobileLogin itself, so a rerun goes through both recovery steps again.
        view.hideLoading();
        return SSOErrorHandler.handleSsoError(
                view.getFragmentActivity(),
                throwable,
                params,
                this::mobileLogin
        );
    }
}
