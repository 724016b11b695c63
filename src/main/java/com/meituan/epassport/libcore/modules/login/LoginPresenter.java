package com.meituan.epassport.libcore.modules.login;

import android.net.Uri;
import android.support.v4.app.FragmentActivity;

import com.meituan.epassport.constants.AccountGlobal;
import com.meituan.epassport.libcore.modules.loginbywx.WxLoginPresenter;
import com.meituan.epassport.libcore.modules.loginbywx.WxLoginView;
import com.meituan.epassport.libcore.network.PassportApiClient;
import com.meituan.epassport.libcore.networkv2.model.AccessToken;
import com.meituan.epassport.libcore.networkv2.model.AccountInfo;
import com.meituan.epassport.libcore.networkv2.model.TokenBaseModel;
import com.meituan.epassport.libcore.wxapi.WXUserInfo;
import com.meituan.epassport.modules.login.model.SendSmsResult;
import com.meituan.epassport.modules.login.model.User;
import com.meituan.epassport.network.RxTransformer;
import com.meituan.epassport.network.model.BizApiResponse;
import com.meituan.epassport.theme.ThemeConfig;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

/**
 * Account, phone and WeChat login of the login screen. The WeChat part is WxLoginPresenter's; when
 * a WeChat login needs an existing account, the bind variants log in with it and send the WeChat
 * openId and bind token along.
 */
public class LoginPresenter {

    private final LoginView view;
    private final WxLoginPresenter wxLoginPresenter;
    private final CompositeSubscription subscriptions = new CompositeSubscription();

    public LoginPresenter(LoginView view, int thirdBindType, Uri scanUri) {
        this.view = view;
        this.wxLoginPresenter = new WxLoginPresenter(new WxResults(), thirdBindType, scanUri);
    }

    private static String partType() {
        return String.valueOf(AccountGlobal.INSTANCE.getAccountParams().getPartType());
    }

    public void sendSmsCode(int interCode, String mobile) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("intercode", String.valueOf(interCode));
        params.put("part_type", partType());
        view.showLoading();
        subscriptions.add(PassportApiClient.getInstance().sendMobileLoginSmsV2(params)
                .compose(RxTransformer.<SendSmsResult>handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> {
                    view.hideLoading();
                    view.onSendSmsSuccess();
                }, e -> {
                    view.hideLoading();
                    view.onSendSmsFailed(e);
                }));
    }

    private static Map<String, String> accountParams(String login, String password) {
        Map<String, String> params = new HashMap<>();
        params.put("login", login);
        params.put("password", password);
        params.put("part_type", partType());
        return params;
    }

    private static Map<String, String> mobileParams(int interCode, String mobile, String smsCode) {
        Map<String, String> params = new HashMap<>();
        params.put("mobile", mobile);
        params.put("sms_code", smsCode);
        params.put("intercode", String.valueOf(interCode));
        params.put("part_type", partType());
        return params;
    }

    /** rememberPassword: 1 keeps the password for the next login. */
    public void accountLogin(String tenantId, String login, String password, int rememberPassword) {
        Map<String, String> params = accountParams(login, password);
        params.put("part_key", tenantId == null ? "" : tenantId);
        params.put("remember_password", String.valueOf(rememberPassword));
        login(PassportApiClient.getInstance().loginWithAccountV2(params));
    }

    public void mobileLogin(int interCode, String mobile, String smsCode) {
        login(PassportApiClient.getInstance().loginWithMobile(mobileParams(interCode, mobile, smsCode)));
    }

    private void putBind(Map<String, String> params, int thirdType) {
        params.put("thirdCategory", String.valueOf(thirdType));
        params.put("openId", wxLoginPresenter.getOpenId() == null ? "" : wxLoginPresenter.getOpenId());
        params.put("bindToken", wxLoginPresenter.getBindToken() == null ? "" : wxLoginPresenter.getBindToken());
    }

    public void bindAccountLogin(int thirdType, String login, String password) {
        Map<String, String> params = accountParams(login, password);
        putBind(params, thirdType);
        login(PassportApiClient.getInstance().bindWithAccount(params));
    }

    public void bindMobileLogin(int thirdType, int interCode, String mobile, String smsCode) {
        Map<String, String> params = mobileParams(interCode, mobile, smsCode);
        putBind(params, thirdType);
        login(PassportApiClient.getInstance().bindWithMobile(params));
    }

    private void login(Observable<BizApiResponse<User>> request) {
        view.showLoading();
        subscriptions.add(request
                .compose(RxTransformer.<User>handleResult())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(user -> {
                    view.hideLoading();
                    view.onLoginSuccess(user);
                }, e -> {
                    view.hideLoading();
                    view.onLoginFailed(e);
                }));
    }

    public void wxLogin() {
        wxLoginPresenter.startWxLogin();
    }

    public void onResume() {
        view.onWXIconVisible(ThemeConfig.theme.isThirdLoginVisible());
        wxLoginPresenter.onResume();
    }

    public void onPause() {
        wxLoginPresenter.onPause();
    }

    public void onHiddenChanged(boolean hidden) {
        wxLoginPresenter.onHiddenChanged(hidden);
    }

    public void onDestroy() {
        subscriptions.clear();
        wxLoginPresenter.onDestroy();
    }

    /** The account a WeChat login returned, as the login screen takes it. */
    private static User toUser(TokenBaseModel token) {
        AccessToken accessToken = token.getAccessToken();
        AccountInfo account = token.getBizAcct();
        int weak = token.getNeedChange() != null && token.getNeedChange().isNeedChangePassword() ? 1 : 0;
        return new User(account == null ? 0 : account.getId(), 0, "",
                account == null ? "" : account.getLogin(), weak,
                accessToken == null ? "" : accessToken.getAccessToken(),
                accessToken == null ? "" : accessToken.getRefreshToken(),
                accessToken == null ? 0 : accessToken.getExpireIn(),
                accessToken == null ? 0 : accessToken.getRefreshIn());
    }

    /** Hands WxLoginPresenter's results to the login screen. */
    private class WxResults implements WxLoginView {
        @Override
        public void showLoading() {
            view.showLoading();
        }

        @Override
        public void hideLoading() {
            view.hideLoading();
        }

        @Override
        public FragmentActivity getFragmentActivity() {
            return view.getFragmentActivity();
        }

        @Override
        public void onWxBindSuccess() {
            view.onWXIconVisible(false);
        }

        @Override
        public void onWxBindFail(Throwable e) {
            view.onWXLoginFail(e);
        }

        @Override
        public void onWXGetTokenFailed() {
            view.onWXGetTokenFailed();
        }

        @Override
        public void onWXLoginSuccess(TokenBaseModel tokenBase) {
            view.onLoginSuccess(toUser(tokenBase));
        }

        @Override
        public void onWXUserInfoFail() {
            view.onWXUserInfoFail();
        }

        @Override
        public void onWXLoginFail(Throwable e) {
            view.onWXLoginFail(e);
        }

        @Override
        public void onWXUserInfoSuccess(WXUserInfo wxUserInfo) {
            view.onWXUserInfoSuccess(wxUserInfo);
        }

        @Override
        public void onWXLoginSuccess(User user) {
            view.onLoginSuccess(user);
        }

        @Override
        public void onWXLoginNeedBind(String openId, String unToken, boolean fromAccoutSafe) {
            // The next account or phone login binds this WeChat account (bindAccountLogin /
            // bindMobileLogin take openId and the token from WxLoginPresenter).
            view.onWXLoginFail(null);
        }
    }
}
