/*
 * Runs a login-or-sign-up flow by SMS or voice code for one SignUpCallback view. Requesting a code
 * stores the number, and the reply's isExist flag sets smsStatus to 1 (existing account, so log
 * in) or 2 (new account, so sign up). loginByMobile and loginAndBindWeChat then route through
 * loginBySms on that status. A token reply is handed to the datastore and reported as success,
 * after an optional WeChat bind when bindWeChat is set. Every request's subscription goes into one
 * CompositeSubscription that onDestroy clears, and errors pass through verify helpers that may
 * retry the same request with a new map.
 */
package unnamed;

import com.meituan.epassport.base.loginandsignup.ThrowableErrorAction;
import android.text.TextUtils;

import com.meituan.epassport.base.login.model.MobileInfoNew;
import com.meituan.epassport.libcore.modules.loginv2.model.SmsInfo;
import com.meituan.epassport.base.rx.TokenResponseProcessor;
import com.meituan.epassport.base.network.errorhandling.ServerException;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.MobileSwitchResponse;
import com.meituan.epassport.base.network.model.NormalResponse;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.Objects;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class LoginPresenter implements LifecycleCallback4 {
    /**
     * Robust patch hook: in each method, when PatchProxy.isSupport accepts the method id, the
     * patch's accessDispatch runs instead of the body below it, and its value is returned where
     * the method has one.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds every in-flight request, including retries and the WeChat bind, so that onDestroy can
     * cancel them all at once and no callback reaches a destroyed view.
     */
    public CompositeSubscription subscriptions;
    /**
     * Target of all loading, success and failure callbacks. It is checked for null once in the
     * constructor, so later calls use it without checks.
     */
    public SignUpCallback view;
    /**
     * Number the last code was requested for; loginBySms compares a new number against it to
     * decide whether smsStatus still applies.
     */
    public String mobile;
    /**
     * 0 means no usable code yet (the int default, also set when the number changes), 1 means the
     * account exists and leads to mobileLogin2, and 2 means it does not and leads to
     * accountSignUp2.
     */
    public int smsStatus;
    /**
     * When true, success is reported only after the WeChat bind step ends, from onWxBindResponse,
     * onWxBindError, or bindWeChat itself when there is no code to bind.
     */
    public boolean bindWeChat;
    /**
     * WeChat code sent with the bind request; only loginAndBindWeChat sets it, and bindWeChat
     * skips the request when it is empty.
     */
    public String wxCode;

    static {
        com.meituan.android.paladin.a.c(4955538264084525673L);
    }

    public LoginPresenter(SignUpCallback view) {
        Object[] objArr = {view};
        ChangeQuickRedirect changeQuickRedirect = LoginPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12590189)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12590189);
            return;
        }
        this.subscriptions = new CompositeSubscription();
        // A null view fails here with a NullPointerException carrying this message, instead of
        // failing later inside an async callback.
        this.view = Objects.requireNonNull(view, "IEPassportLoginOrSignUpView is null");
    }

    /**
     * Filter predicate in the mobileLogin2 chain: a false from the helper drops the response, so
     * onMobileSwitchResponse is never reached for it. The view's success method is passed in as
     * the helper's callback.
     */
    private Boolean checkSignUpResult(EPassportApiResponse result) {
        Object[] objArr = {result};
        ChangeQuickRedirect changeQuickRedirect = LoginPresenter.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10352854) ? (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10352854) : LoginResultHelper.handleMobileSwitchResponseWithPasswordCheck(this.view, result, this.view::onLoginOrSignUpSuccess);
    }

    /**
     * Second filter, run only on responses the password-check filter kept; it uses the helper's
     * variant without the password check.
     */
    private Boolean checkLoginResult(EPassportApiResponse result) {
        Object[] objArr = {result};
        ChangeQuickRedirect changeQuickRedirect = LoginPresenter.changeQuickRedirect;
        return PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14321996) ? (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14321996) : LoginResultHelper.handleMobileSwitchResponse(this.view, result, this.view::onLoginOrSignUpSuccess);
    }

    /**
     * The WeChat code and flag are set before the login starts, because the success handlers read
     * them when the reply arrives. Nothing happens when the view's activity is invalid.
     */
    public void loginAndBindWeChat(int interCode, String mobile, String code, String bizs, String wxCode) {
        Object[] objArr = {Integer.valueOf(interCode), mobile, code, bizs, wxCode};
        ChangeQuickRedirect changeQuickRedirect = LoginPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1776490)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1776490);
        } else if (!ActivityUtils5.isInvalid(this.view.getFragmentActivity())) {
            this.wxCode = wxCode;
            this.bindWeChat = true;
            loginBySms(interCode, mobile, code, bizs);
        }
    }

    /**
     * Clears the bind flag so that a bind requested on an earlier attempt does not carry over to
     * this plain login.
     */
    public void loginByMobile(int interCode, String mobile, String code, String bizs) {
        Object[] objArr = {Integer.valueOf(interCode), mobile, code, bizs};
        ChangeQuickRedirect changeQuickRedirect = LoginPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 50784)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 50784);
        } else if (!ActivityUtils5.isInvalid(this.view.getFragmentActivity())) {
            this.bindWeChat = false;
            loginBySms(interCode, mobile, code, bizs);
        }
    }

    /**
     * Decides between login and sign-up from smsStatus, which a prior code request must have set.
     * For example, with a code sent to number A (status 1) and login tried with number B, the
     * status resets to 0 and the user is asked to request a code.
     */
    private void loginBySms(int interCode, String mobile, String code, String bizs) {
        Object[] objArr = {Integer.valueOf(interCode), mobile, code, bizs};
        ChangeQuickRedirect changeQuickRedirect = LoginPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10785375)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10785375);
        } else {
            // With no stored number, the given one is adopted and the status from the code request
            // is kept.
            if (TextUtils.isEmpty(this.mobile)) {
                this.mobile = mobile;
            } else if (!TextUtils.isEmpty(mobile) && !this.mobile.equals(mobile)) {
                this.mobile = mobile;
                this.smsStatus = 0;
            }
            // Any status other than 0, 1 or 2 matches no case, so the call does nothing.
            switch (this.smsStatus) {
                case 0:
                    ToastUtils6.showText(this.view.getFragmentActivity(), "请获取手机号验证码");
                    break;
                case 1:
                    // The existing-account path builds its post map from MobileInfoNew, passing
                    // false for the final flag.
                    mobileLogin2(new MobileInfoNew(interCode, mobile, code, bizs, false).createPostMap());
                    break;
                case 2:
                    // The sign-up path builds its map by hand with the keys interCode, mobile,
                    // smsCode and verifyType, where the bizs argument becomes verifyType.
                    Map<String, String> connect = new HashMap<>();
                    connect.put("interCode", String.valueOf(interCode));
                    connect.put("mobile", mobile);
                    connect.put("smsCode", code);
                    connect.put("verifyType", bizs);
                    accountSignUp2(connect);
                    break;
            }
        }
    }

    /**
     * Sends the login request and routes its reply through error recovery, two filters and then
     * onMobileSwitchResponse; any error left over goes to onMobileLoginFailure.
     */
    private void mobileLogin2(Map<String, String> infos) {
        Object[] objArr = {infos};
        ChangeQuickRedirect changeQuickRedirect = LoginPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12632150)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12632150);
            return;
        }
        this.view.showLoading();
        // The request runs on the io scheduler and the token mapping runs there too, before the
        // switch to the main thread. The first onErrorResumeNext hands errors to the Yoda verify
        // helper, and the second gets whatever error that stream still emits and hands it to the
        // SSO helper. Both are given a callback that restarts mobileLogin2 with the map they
        // supply, and the observable each returns replaces the failed stream. The two filters run
        // in order on the main thread.
        this.subscriptions.add(EpassportApiService.getInstance().mobileLogin(infos).compose(LoginResultHelper.responseTransformer()).subscribeOn(Schedulers.io()).map(TokenResponseProcessor.tokenMapper()).observeOn(AndroidSchedulers.mainThread()).onErrorResumeNext(th -> {
            return handleMobileLoginError(infos, th);
        }).onErrorResumeNext(th -> {
            return handleMobileLoginFallback(infos, (Throwable) th);
        }).filter(response -> {
            return checkSignUpResult((EPassportApiResponse) response);
        }).filter(response -> {
            return checkLoginResult((EPassportApiResponse) response);
        }).subscribe(response1 -> {
            onMobileSwitchResponse((EPassportApiResponse) response1);
        }, th -> {
            onMobileLoginFailure(infos, (Throwable) th);
        }));
    }

    /**
     * Same shape as the login chain, but without token mapping or filters: a reply updates
     * smsStatus, and any error the verify helper does not absorb goes to a ThrowableErrorAction
     * built with this presenter.
     */
    private void sendSmsCode(Map<String, String> infos) {
        Object[] objArr = {infos};
        ChangeQuickRedirect changeQuickRedirect = LoginPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16508196)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16508196);
            return;
        }
        this.view.showLoading();
        this.subscriptions.add(EpassportApiService.getInstance().sendLoginSmsCode(infos).compose(LoginResultHelper.responseTransformer()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onErrorResumeNext(th -> {
            return handleSmsSendError(infos, th);
        }).subscribe(response -> {
            onSmsCodeSent((EPassportApiResponse) response);
        }, new ThrowableErrorAction(this)));
    }

    /**
     * The number is stored before the request, so a later loginBySms with the same number keeps
     * whatever status the reply sets.
     */
    public void requestSmsCode(int interCode, String mobile) {
        Object[] objArr = {Integer.valueOf(interCode), mobile};
        ChangeQuickRedirect changeQuickRedirect = LoginPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8094688)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8094688);
        } else if (!ActivityUtils5.isInvalid(this.view.getFragmentActivity())) {
            this.mobile = mobile;
            Map<String, String> infos = SmsInfo.createInfo(interCode, mobile).createPostMap();
            // Marks the request as part of the combined login-and-sign-up flow;
            // String.valueOf(true) gives "true".
            infos.put("isLoginAndSignUp", String.valueOf(true));
            sendSmsCode(infos);
        }
    }

    /**
     * Voice-code twin of sendSmsCode; its reply also sets smsStatus and is reported through the
     * same onSendSmsSuccess and onSendSmsFailed view callbacks.
     */
    private void sendVoiceCode(Map<String, String> infos) {
        Object[] objArr = {infos};
        ChangeQuickRedirect changeQuickRedirect = LoginPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13199687)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13199687);
            return;
        }
        this.view.showLoading();
        this.subscriptions.add(EpassportApiService.getInstance().sendLoginVoiceCode(infos).compose(LoginResultHelper.responseTransformer()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).onErrorResumeNext(th -> {
            return handleVoiceSendError(infos, th);
        }).subscribe(response -> {
            onVoiceCodeSent((EPassportApiResponse) response);
        }, th -> {
            onVoiceSendFailure((Throwable) th);
        }));
    }

    /**
     * Same as requestSmsCode but asks for a voice code; the map is built before the number is
     * stored, which makes no difference here since neither step reads the other.
     */
    public void requestVoiceCode(int interCode, String mobile) {
        Object[] objArr = {Integer.valueOf(interCode), mobile};
        ChangeQuickRedirect changeQuickRedirect = LoginPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5018725)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5018725);
        } else if (!ActivityUtils5.isInvalid(this.view.getFragmentActivity())) {
            Map<String, String> infos = SmsInfo.createInfo(interCode, mobile).createPostMap();
            this.mobile = mobile;
            infos.put("isLoginAndSignUp", String.valueOf(true));
            sendVoiceCode(infos);
        }
    }

    /**
     * Sign-up request for a new number. It is like the login chain, but errors get only the verify
     * helper, with no SSO fallback, and the reply goes straight to onSignUpResponse without
     * filters.
     */
    private void accountSignUp2(Map<String, String> infos) {
        Object[] objArr = {infos};
        ChangeQuickRedirect changeQuickRedirect = LoginPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8699709)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8699709);
            return;
        }
        this.view.showLoading();
        this.subscriptions.add(EpassportApiService.getInstance().accountSignUp(infos).compose(LoginResultHelper.responseTransformer()).subscribeOn(Schedulers.io()).map(TokenResponseProcessor.tokenMapper()).observeOn(AndroidSchedulers.mainThread()).onErrorResumeNext(th -> {
            return handleSignUpError(infos, th);
        }).subscribe(response -> {
            onSignUpResponse((EPassportApiResponse) response);
        }, th -> {
            onSignUpError((Throwable) th);
        }));
    }

    /**
     * Loading is hidden before the helper runs, since it may start its own verification; a retry
     * through the callback calls mobileLogin2, which shows loading again.
     */
    private Observable handleMobileLoginError(Map infos, Throwable throwable) {
        Object[] objArr = {infos, throwable};
        ChangeQuickRedirect changeQuickRedirect = LoginPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9679813)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9679813);
        }
        this.view.hideLoading();
        return YodaVerifyHelper.handleVerifyError(this.view.getFragmentActivity(), throwable, infos, map -> {
            mobileLogin2(map);
        });
    }

    /**
     * Second recovery stage, for errors the verify stage passed on; its retry also re-enters
     * mobileLogin2 with the map the helper returns.
     */
    private Observable handleMobileLoginFallback(Map infos, Throwable throwable) {
        Object[] objArr = {infos, throwable};
        ChangeQuickRedirect changeQuickRedirect = LoginPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11905751)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11905751);
        }
        this.view.hideLoading();
        return SsoLoginHelper2.handleSsoError(this.view.getFragmentActivity(), throwable, infos, map -> {
            mobileLogin2(map);
        });
    }

    /**
     * With bindWeChat set and a token present, success is reported later by the bind step, and
     * here only the datastore calls run. Without the flag, the datastore calls run first and
     * success is reported right after them, so the view sees it after the data is handed over.
     */
    private void onMobileSwitchResponse(EPassportApiResponse result) {
        Object[] objArr = {result};
        ChangeQuickRedirect changeQuickRedirect = LoginPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15781451)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15781451);
            return;
        }
        if (result.getData() == null || ((MobileSwitchResponse) result.getData()).getAccessToken() == null) {
            this.view.hideLoading();
        } else {
            String token = ((MobileSwitchResponse) result.getData()).getAccessToken().getAccessToken();
            if (this.bindWeChat) {
                bindWeChat(token, (TokenBaseModel) result.getData());
            }
        }
        com.meituan.epassport.base.datastore.a.v((TokenBaseModel) result.getData());
        com.meituan.epassport.base.datastore.a.D((TokenBaseModel) result.getData());
        if (!this.bindWeChat) {
            this.view.hideLoading();
            this.view.onLoginOrSignUpSuccess((TokenBaseModel) result.getData());
        }
    }

    /**
     * Code 1046 with MobileSwitchResponse data means the number has several accounts: the view is
     * asked to choose one and is given the original request map, the bind flag and the WeChat
     * code, so the login and bind can go on from there. Every other error is a plain failure.
     */
    private void onMobileLoginFailure(Map infos, Throwable throwable) {
        Object[] objArr = {infos, throwable};
        ChangeQuickRedirect changeQuickRedirect = LoginPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3428880)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3428880);
            return;
        }
        this.view.hideLoading();
        if (throwable instanceof ServerException) {
            ServerException exception = (ServerException) throwable;
            if (exception.code == 1046 && exception.getExceptionData() instanceof MobileSwitchResponse) {
                this.view.onNeedChooseAccount(new MobileInfoNew(infos), (MobileSwitchResponse) exception.getExceptionData(), this.bindWeChat, this.wxCode);
                return;
            }
        }
        this.view.onLoginOrSignUpFailed(throwable);
    }

    /**
     * Retry path for SMS sending, where a retry through the callback re-enters sendSmsCode with
     * the helper's map.
     */
    private Observable handleSmsSendError(Map infos, Throwable throwable) {
        Object[] objArr = {infos, throwable};
        ChangeQuickRedirect changeQuickRedirect = LoginPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2143199)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2143199);
        }
        this.view.hideLoading();
        return YodaVerifyHelper.handleVerifyError(this.view.getFragmentActivity(), throwable, infos, map -> {
            sendSmsCode(map);
        });
    }

    /**
     * isExist true sets status 1 (log in) and false sets 2 (sign up). A null response or null data
     * leaves the status unchanged, yet success is still shown, so a later login may still hit the
     * request-code prompt when the status was 0.
     */
    private void onSmsCodeSent(EPassportApiResponse response) {
        Object[] objArr = {response};
        ChangeQuickRedirect changeQuickRedirect = LoginPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13154679)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13154679);
            return;
        }
        if (response != null && response.getData() != null) {
            if (((NormalResponse) response.getData()).isExist()) {
                this.smsStatus = 1;
            } else {
                this.smsStatus = 2;
            }
        }
        this.view.hideLoading();
        this.view.onSendSmsSuccess();
    }

    /**
     * Public counterpart of onVoiceSendFailure for SMS send errors: it hides loading and reports
     * the failure through the same onSendSmsFailed callback.
     */
    public void onSendSmsError(Throwable throwable) {
        Object[] objArr = {throwable};
        ChangeQuickRedirect changeQuickRedirect = LoginPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15441205)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15441205);
            return;
        }
        this.view.hideLoading();
        this.view.onSendSmsFailed(throwable);
    }

    /**
     * Retry path for voice-code sending, where a retry re-enters sendVoiceCode with the helper's
     * map.
     */
    private Observable handleVoiceSendError(Map infos, Throwable throwable) {
        Object[] objArr = {infos, throwable};
        ChangeQuickRedirect changeQuickRedirect = LoginPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1575549)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1575549);
        }
        this.view.hideLoading();
        return YodaVerifyHelper.handleVerifyError(this.view.getFragmentActivity(), throwable, infos, map -> {
            sendVoiceCode(map);
        });
    }

    /**
     * Same status rule as onSmsCodeSent, so a voice code also decides whether the next step is
     * login or sign-up.
     */
    private void onVoiceCodeSent(EPassportApiResponse response) {
        Object[] objArr = {response};
        ChangeQuickRedirect changeQuickRedirect = LoginPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11246255)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11246255);
            return;
        }
        if (response != null && response.getData() != null) {
            if (((NormalResponse) response.getData()).isExist()) {
                this.smsStatus = 1;
            } else {
                this.smsStatus = 2;
            }
        }
        this.view.hideLoading();
        this.view.onSendSmsSuccess();
    }

    /**
     * Final voice-code error handler, reached after the verify helper gives up; it is reported to
     * the view as an SMS send failure.
     */
    private void onVoiceSendFailure(Throwable throwable) {
        Object[] objArr = {throwable};
        ChangeQuickRedirect changeQuickRedirect = LoginPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10856518)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10856518);
            return;
        }
        this.view.hideLoading();
        this.view.onSendSmsFailed(throwable);
    }

    /**
     * Retry path for sign-up, where a retry re-enters accountSignUp2 with the helper's map.
     */
    private Observable handleSignUpError(Map infos, Throwable throwable) {
        Object[] objArr = {infos, throwable};
        ChangeQuickRedirect changeQuickRedirect = LoginPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14615377)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14615377);
        }
        this.view.hideLoading();
        return YodaVerifyHelper.handleVerifyError(this.view.getFragmentActivity(), throwable, infos, map -> {
            accountSignUp2(map);
        });
    }

    /**
     * Mirrors onMobileSwitchResponse for the sign-up reply, whose data is read directly as
     * TokenBaseModel; the same rule applies for when success is reported.
     */
    private void onSignUpResponse(EPassportApiResponse response) {
        Object[] objArr = {response};
        ChangeQuickRedirect changeQuickRedirect = LoginPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13925407)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13925407);
            return;
        }
        if (response.getData() == null || ((TokenBaseModel) response.getData()).getAccessToken() == null) {
            this.view.hideLoading();
        } else {
            String accessToken = ((TokenBaseModel) response.getData()).getAccessToken().getAccessToken();
            if (this.bindWeChat) {
                bindWeChat(accessToken, (TokenBaseModel) response.getData());
            }
        }
        com.meituan.epassport.base.datastore.a.v((TokenBaseModel) response.getData());
        com.meituan.epassport.base.datastore.a.D((TokenBaseModel) response.getData());
        if (!this.bindWeChat) {
            this.view.hideLoading();
            this.view.onLoginOrSignUpSuccess((TokenBaseModel) response.getData());
        }
    }

    /**
     * Final sign-up error handler, reached after the verify helper gives up; it is shown to the
     * view as a failed login or sign-up.
     */
    private void onSignUpError(Throwable throwable) {
        Object[] objArr = {throwable};
        ChangeQuickRedirect changeQuickRedirect = LoginPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16098428)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16098428);
            return;
        }
        this.view.hideLoading();
        this.view.onLoginOrSignUpFailed(throwable);
    }

    /**
     * Final step of a bind-enabled login. When the view's activity is invalid it returns without
     * any further view callback, and otherwise it either binds WeChat or reports success right
     * away.
     */
    private void bindWeChat(String accessToken, TokenBaseModel tokenBaseModel) {
        Object[] objArr = {accessToken, tokenBaseModel};
        ChangeQuickRedirect changeQuickRedirect = LoginPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9057627)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9057627);
        } else if (ActivityUtils5.isInvalid(this.view.getFragmentActivity())) {
        } else {
            // The bind needs the new account's access token, the saved WeChat code, this app's
            // WeChat app id and a fixed category; both the response and the error handler finish
            // the login.
            if (!TextUtils.isEmpty(this.wxCode)) {
                Map infos = new HashMap<>();
                infos.put("accessToken", accessToken);
                infos.put("code", this.wxCode);
                infos.put("appid", WeixinAppIdUtils.getWeixinAppId(this.view.getFragmentActivity()));
                infos.put("thirdCategory", "WECHAT_MOBILE_APP");
                this.subscriptions.add(ThirdPartyManagerHolder.getThirdPartyManager().bindWX(infos).compose(LoginResultHelper.responseTransformer()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(response -> {
                    onWxBindResponse(tokenBaseModel, (EPassportApiResponse) response);
                }, th -> {
                    onWxBindError(tokenBaseModel, (Throwable) th);
                }));
            } else {
                // With no WeChat code there is nothing to bind, so the login is reported as a
                // success right away.
                this.view.hideLoading();
                this.view.onLoginOrSignUpSuccess(tokenBaseModel);
            }
        }
    }

    /**
     * Login success is reported before bind success, so the view handles the account first.
     */
    private void onWxBindResponse(TokenBaseModel data, EPassportApiResponse response) {
        Object[] objArr = {data, response};
        ChangeQuickRedirect changeQuickRedirect = LoginPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3522391)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3522391);
            return;
        }
        this.view.hideLoading();
        this.view.onLoginOrSignUpSuccess(data);
        this.view.onWxBindSuccess();
    }

    /**
     * The login itself worked, so it is still reported as a success; only the bind failure is
     * passed on separately.
     */
    private void onWxBindError(TokenBaseModel data, Throwable throwable) {
        Object[] objArr = {data, throwable};
        ChangeQuickRedirect changeQuickRedirect = LoginPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 1369691)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 1369691);
            return;
        }
        this.view.hideLoading();
        this.view.onLoginOrSignUpSuccess(data);
        this.view.onWxBindFail(throwable);
    }

    /**
     * Nothing is cancelled on pause, so requests keep running and can update the view while it is
     * paused.
     */
    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LoginPresenter.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8136026)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8136026);
        } else {
            // clear() unsubscribes every pending request but leaves the composite open, so later
            // calls can still add to it.
            this.subscriptions.clear();
        }
    }
}
