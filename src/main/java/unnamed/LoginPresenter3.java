/*
 * Signs a user in through the mobile-login API and reports the outcome to a ChoseAccountView. The
 * three public loginBy methods build the request map and pass it to login. login runs the request
 * on an IO thread and moves back to the main thread. Errors go through two recovery helpers that
 * can re-enter login, and responses pass two LoginResultHelper checks before handleLoginResponse.
 * For WeChat and nation logins, the ticket kept by the entry method is read after success to bind
 * that account with the returned access token, and onDestroy clears every request's subscription.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.epassport.base.rx.TokenResponseProcessor;
import com.meituan.epassport.base.ParamsManager;
import com.meituan.epassport.base.login.model.MobileInfoNew;
import com.meituan.epassport.base.network.model.EPassportApiResponse;
import com.meituan.epassport.base.network.model.MobileSwitchResponse;
import com.meituan.epassport.base.network.model.NeedAcctSwitch;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Every method first asks PatchProxy whether the call is redirected; if so it dispatches through
 * PatchProxy and skips the local body.
 */
public final class LoginPresenter3 implements LifecycleCallback4 {
    /**
     * Redirect table consulted by PatchProxy at the top of every method, each passing its own
     * method id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written by loginByNation before the request and read by handleLoginResponse after it, so
     * only the latest call's value is bound.
     */
    public String nationTicket;
    /**
     * Same role as nationTicket for WeChat: written by loginByWx and passed to bindWechat as the
     * "code" once the login succeeds.
     */
    public String wxTicket;
    /**
     * Receives every outcome (login success or exception, account list, bind success or failure),
     * and its activity is checked before any request is sent.
     */
    public ChoseAccountView callback;
    /**
     * Holds every in-flight login and bind subscription so onDestroy can drop them together.
     */
    public CompositeSubscription subscriptions;

    static {
        com.meituan.android.paladin.a.c(-4618327846732804965L);
    }

    /**
     * Both fields must be set before any login or bind call, since those dereference them.
     */
    public LoginPresenter3(ChoseAccountView choseAccountView) {
        Object[] objArr = new Object[1];
        objArr[0] = choseAccountView;
        ChangeQuickRedirect changeQuickRedirect = LoginPresenter3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16269921)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16269921);
        } else {
            this.callback = choseAccountView;
            this.subscriptions = new CompositeSubscription();
        }
    }

    /**
     * Also the re-entry point for both recovery helpers, so a retry builds a fresh pipeline with
     * the same loginType and adds another subscription.
     */
    private void login(Map<String, String> map, String loginType) {
        Object[] objArr = new Object[2];
        objArr[0] = map;
        objArr[1] = loginType;
        ChangeQuickRedirect changeQuickRedirect = LoginPresenter3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8869260)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8869260);
        } else {
            // Steps before observeOn run on an IO thread; the recovery helpers, filters and view
            // callbacks run on the main thread. The second onErrorResumeNext catches what the
            // first passes on or its replacement stream emits, so only errors neither absorbs
            // reach onLoginException. A response reaches handleLoginResponse only when both
            // filters return true, and each check also receives the view's onLoginSuccess.
            subscriptions.add(EpassportApiService.getInstance().mobileLogin(map)
                    .compose(LoginResultHelper.responseTransformer())
                    .subscribeOn(Schedulers.io())
                    .map(TokenResponseProcessor.<MobileSwitchResponse>tokenMapper())
                    .observeOn(AndroidSchedulers.mainThread())
                    .onErrorResumeNext(
                            error -> recoverWithDialog(map, loginType, error)
                    )
                    .onErrorResumeNext(
                            error -> recoverWithFallback(map, loginType, error)
                    )
                    .filter(
                            response -> shouldHandleSuccess(response)
                    )
                    .filter(
                            response -> shouldHandleFailure(response)
                    )
                    .subscribe(
                            response -> handleLoginResponse(loginType, response),
                            error -> onLoginException(error)
                    )
            );
        }
    }

    /**
     * Skips without any callback when the activity is invalid or the ticket is null or empty, so a
     * nation login with no ticket still ends in onLoginSuccess.
     */
    private void bindNationAuth(String accessToken, String ticket) {
        Object[] objArr = {accessToken, ticket};
        ChangeQuickRedirect changeQuickRedirect = LoginPresenter3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15546417)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15546417);
        } else if (ActivityUtils5.isInvalid(callback.getFragmentActivity())) {
        } else {
            if (TextUtils.isEmpty(ticket)) {
                return;
            }
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("accessToken", accessToken);
            hashMap.put("ticket", ticket);
            hashMap.put("appid", ParamsManager.INSTANCE.getRequiredParams().a());
            hashMap.put("orgId", ParamsManager.INSTANCE.getRequiredParams().h());
            hashMap.put("thirdCategory", "CT_DID_APP");
            // The result reaches onNationBindSuccess or onNationBindFail on the main thread, after
            // handleLoginResponse has already called onLoginSuccess.
            this.subscriptions.add(ThirdPartyManagerHolder.getThirdPartyManager().loginBindNationAuth(hashMap)
                    .compose(LoginResultHelper.responseTransformer())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            response -> handleNationBindSuccess(response),
                            error -> handleNationBindFailure(error)
                    )
            );
        }
    }

    /**
     * WeChat counterpart of bindNationAuth: the stored wxTicket goes out as "code", with the
     * WeChat app id read from the current activity; an invalid activity or empty code skips the
     * bind silently.
     */
    private void bindWechat(String accessToken, String code) {
        Object[] objArr = {accessToken, code};
        ChangeQuickRedirect changeQuickRedirect = LoginPresenter3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2740211)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2740211);
        } else if (ActivityUtils5.isInvalid(callback.getFragmentActivity())) {
        } else {
            if (TextUtils.isEmpty(code)) {
                return;
            }
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("accessToken", accessToken);
            hashMap.put("code", code);
            hashMap.put("appid", WeixinAppIdUtils.getWeixinAppId(callback.getFragmentActivity()));
            hashMap.put("thirdCategory", "WECHAT_MOBILE_APP");
            // Outcome goes to onWxBindSuccess or onWxBindFail, delivered after the view has
            // already been told the login succeeded.
            this.subscriptions.add(ThirdPartyManagerHolder.getThirdPartyManager().bindWX(hashMap)
                    .compose(LoginResultHelper.responseTransformer())
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(
                            response -> handleWxBindSuccess(response),
                            error -> handleWxBindFailure(error)
                    )
            );
        }
    }

    /**
     * Final step of a successful login; a bind is only started here, so onLoginSuccess does not
     * wait for it, and THIRDPARTY_DEFAULT starts none.
     */
    private void handleLoginResponse(String loginType, EPassportApiResponse response) {
        Object[] objArr = {loginType, response};
        ChangeQuickRedirect changeQuickRedirect = LoginPresenter3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3651445)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3651445);
            return;
        }
        // After a third-party login, bind that third-party account with the new access token.
        if (loginType.equals("THIRDPARTY_WX")) {
            // The null checks guard the cast chain; with no data or no access token the bind is
            // skipped but the lines below still run with that data.
            if (!(response.getData() == null || ((MobileSwitchResponse) response.getData()).getAccessToken() == null)) {
                bindWechat(((MobileSwitchResponse) response.getData()).getAccessToken().getAccessToken(), wxTicket);
            }
        } else if (loginType.equals("THIRDPARTY_NATION") && !(response.getData() == null || ((MobileSwitchResponse) response.getData()).getAccessToken() == null)) {
            bindNationAuth(((MobileSwitchResponse) response.getData()).getAccessToken().getAccessToken(), nationTicket);
        }
        // These calls run for every login type before the view hears of success, even when the
        // data is null.
        com.meituan.epassport.base.datastore.a.v((TokenBaseModel) response.getData());
        com.meituan.epassport.base.datastore.a.D((TokenBaseModel) response.getData());
        callback.onLoginSuccess((TokenBaseModel) response.getData());
    }

    /**
     * Forwards the list to the view unchanged.
     */
    public void initAccountList(List<NeedAcctSwitch> list) {
        Object[] objArr = {list};
        ChangeQuickRedirect changeQuickRedirect = LoginPresenter3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 5514582)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 5514582);
        } else {
            callback.onInitAccountList(list);
        }
    }

    /**
     * The ticket goes into the request while nationTicket is kept for the bind after success; an
     * invalid activity means nothing is sent or reported.
     */
    public void loginByNation(MobileInfoNew mobileInfoNew, String ticket, String nationTicket) {
        Object[] objArr = {mobileInfoNew, ticket, nationTicket};
        ChangeQuickRedirect changeQuickRedirect = LoginPresenter3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13429380)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13429380);
        } else if (ActivityUtils5.isInvalid(callback.getFragmentActivity())) {
        } else {
            this.nationTicket = nationTicket;
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("ticket", ticket);
            // putAll runs after "ticket" is set, so a "ticket" key from createPostMap replaces the
            // argument.
            hashMap.putAll(mobileInfoNew.createPostMap());
            login(hashMap, "THIRDPARTY_NATION");
        }
    }

    /**
     * Same flow as loginByNation, but the stored value later feeds bindWechat and the type is
     * THIRDPARTY_WX.
     */
    public void loginByWx(MobileInfoNew mobileInfoNew, String ticket, String wxTicket) {
        Object[] objArr = {mobileInfoNew, ticket, wxTicket};
        ChangeQuickRedirect changeQuickRedirect = LoginPresenter3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3013842)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3013842);
        } else if (ActivityUtils5.isInvalid(callback.getFragmentActivity())) {
        } else {
            this.wxTicket = wxTicket;
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("ticket", ticket);
            hashMap.putAll(mobileInfoNew.createPostMap());
            login(hashMap, "THIRDPARTY_WX");
        }
    }

    /**
     * Stores no ticket, so handleLoginResponse starts no bind for this type.
     */
    public void loginByDefault(MobileInfoNew mobileInfoNew, String ticket) {
        Object[] objArr = {mobileInfoNew, ticket};
        ChangeQuickRedirect changeQuickRedirect = LoginPresenter3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12768256)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12768256);
        } else if (!ActivityUtils5.isInvalid(callback.getFragmentActivity())) {
            Map<String, String> hashMap = new HashMap<>();
            hashMap.put("ticket", ticket);
            hashMap.putAll(mobileInfoNew.createPostMap());
            login(hashMap, "THIRDPARTY_DEFAULT");
        }
    }

    /**
     * First error stage: YodaVerifyHelper gets the activity, error and request map, and its
     * callback reruns login with the same loginType and whatever map it passes back.
     */
    private <T> Observable<EPassportApiResponse<T>> recoverWithDialog(Map<String, String> map, String loginType, Throwable throwable) {
        Object[] objArr = {map, loginType, throwable};
        ChangeQuickRedirect changeQuickRedirect = LoginPresenter3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14944153)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14944153);
        }
        return YodaVerifyHelper.handleVerifyError(callback.getFragmentActivity(), throwable, map, t -> retryLogin(loginType, t));
    }

    /**
     * Second error stage with the same shape, via SsoLoginHelper2; it sees only errors the first
     * stage did not turn into a value.
     */
    private <T> Observable<EPassportApiResponse<T>> recoverWithFallback(Map<String, String> paramsMap, String loginType, Throwable throwable) {
        Object[] objArr = {paramsMap, loginType, throwable};
        ChangeQuickRedirect changeQuickRedirect = LoginPresenter3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6740384)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6740384);
        }
        return SsoLoginHelper2.handleSsoError(callback.getFragmentActivity(), throwable, paramsMap, t -> retryLoginFallback(loginType, t));
    }

    /**
     * A false result drops the response before the second check and before handleLoginResponse.
     */
    private Boolean shouldHandleSuccess(EPassportApiResponse response) {
        Object[] objArr = {response};
        ChangeQuickRedirect changeQuickRedirect = LoginPresenter3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2176374)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2176374);
        }
        ChoseAccountView view = this.callback;
        return LoginResultHelper.handleMobileSwitchResponseWithPasswordCheck(view, response, view::onLoginSuccess);
    }

    /**
     * Second filter, applied only to responses the password-checking variant let through.
     */
    private Boolean shouldHandleFailure(EPassportApiResponse response) {
        Object[] objArr = {response};
        ChangeQuickRedirect changeQuickRedirect = LoginPresenter3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 537923)) {
            return (Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 537923);
        }
        ChoseAccountView view = this.callback;
        return LoginResultHelper.handleMobileSwitchResponse(view, response, view::onLoginSuccess);
    }

    /**
     * Last stop for login errors neither recovery stage absorbed.
     */
    private void onLoginException(Throwable th) {
        Object[] objArr = {th};
        ChangeQuickRedirect changeQuickRedirect = LoginPresenter3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13391833)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13391833);
        } else {
            this.callback.onLoginException(th);
        }
    }

    private void handleNationBindSuccess(EPassportApiResponse response) {
        Object[] objArr = {response};
        ChangeQuickRedirect changeQuickRedirect = LoginPresenter3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15591683)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15591683);
        } else {
            this.callback.onNationBindSuccess();
        }
    }

    private void handleNationBindFailure(Throwable th) {
        Object[] objArr = {th};
        ChangeQuickRedirect changeQuickRedirect = LoginPresenter3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10425359)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10425359);
        } else {
            this.callback.onNationBindFail(th);
        }
    }

    private void handleWxBindSuccess(EPassportApiResponse response) {
        Object[] objArr = {response};
        ChangeQuickRedirect changeQuickRedirect = LoginPresenter3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 10655288)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 10655288);
        } else {
            this.callback.onWxBindSuccess();
        }
    }

    private void handleWxBindFailure(Throwable th) {
        Object[] objArr = {th};
        ChangeQuickRedirect changeQuickRedirect = LoginPresenter3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 16649912)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 16649912);
        } else {
            this.callback.onWxBindFail(th);
        }
    }

    /**
     * retryLogin and retryLoginFallback both rerun login and differ only in which helper calls
     * them.
     */
    private void retryLogin(String loginType, Map map) {
        Object[] objArr = {loginType, map};
        ChangeQuickRedirect changeQuickRedirect = LoginPresenter3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11359604)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11359604);
        } else {
            login(map, loginType);
        }
    }

    private void retryLoginFallback(String loginType, Map map) {
        Object[] objArr = {loginType, map};
        ChangeQuickRedirect changeQuickRedirect = LoginPresenter3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9638510)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9638510);
        } else {
            login(map, loginType);
        }
    }

    /**
     * clear unsubscribes every pending login and bind so no result reaches the view, yet the
     * composite still accepts new subscriptions afterwards.
     */
    @Override
    public void onDestroy() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = LoginPresenter3.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12325705)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12325705);
        } else {
            this.subscriptions.clear();
        }
    }

    /**
     * Visibility changes and pause need no work; only onDestroy releases requests.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {}

    @Override
    public void onPause() {}
}
