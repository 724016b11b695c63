/*
 * Bridges MSI single sign-on calls to SsoManager and replies to each caller through its
 * MsiCallback. The session saved in SsoAccountStorage is the shared state: login and account
 * switch write it, refresh rewrites its ssoid, and logout and a failed refresh clear it.
 * User-info, account-list and switch calls answer with an error when no session is saved. Calls
 * that open UI first obtain the caller's Activity through requireActivity and stop if there is
 * none. Login results arrive later as JSON, which is parsed into LoginRequestInfo. Every method
 * first offers its call to the Robust patch proxy before running its own body.
 */
package com.meituan.msi.api.impl.sso;

import android.app.Activity;

import com.meituan.android.paladin.Paladin;
import com.meituan.msi.annotations.MsiApiDefaultImpl;
import com.meituan.msi.api.ApiErrorInfo;
import com.meituan.msi.api.sso.IGetSsoAccountListApi;
import com.meituan.msi.api.sso.IGetSsoUserInfoApi;
import com.meituan.msi.api.sso.IRefreshSsoIdApi;
import com.meituan.msi.api.sso.ISsoLoginApi;
import com.meituan.msi.api.sso.ISsoLogoutApi;
import com.meituan.msi.api.sso.ISwitchSsoAccountApi;
import com.meituan.msi.api.sso.model.GetSsoAccountListResp;
import com.meituan.msi.api.sso.model.GetSsoAccountListResp.SsoAccountDetails;
import com.meituan.msi.api.sso.model.RefreshSsoIdResp;
import com.meituan.msi.api.sso.model.SsoLoginResp;
import com.meituan.msi.api.sso.model.SsoUserInfo;
import com.meituan.msi.api.sso.model.SwitchSsoAccountReq;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.ssologin.entity.AccountInfo;
import com.meituan.ssologin.entity.response.TgcLoginResponse;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.AccountCallback;
import unnamed.AppContext;
import unnamed.JsonUtils7;
import unnamed.LoginRequestInfo;
import unnamed.LoginResultCallback;
import unnamed.LoginResultHolder;
import unnamed.LogUtil;
import unnamed.MsiCallback;
import unnamed.SsoAccountStorage;
import unnamed.SsoManager;
import unnamed.TgcLoginCallback;

/**
 * Holds no instance fields, so each call depends only on its callback, SsoManager and
 * SsoAccountStorage.
 */
public class SSOApi implements ISsoLoginApi, ISsoLogoutApi, IRefreshSsoIdApi, IGetSsoUserInfoApi,
        IGetSsoAccountListApi, ISwitchSsoAccountApi {
    // Robust hot-patch hook; when a patch is installed, calls are dispatched to it
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.c(4137520393530367025L);
    }

    /**
     * Returns the caller's Activity, or null after already sending onError, so callers must simply
     * return on null and not report a second error.
     */
    private Activity requireActivity(MsiCallback msiCallback) {
        Object[] args = {msiCallback};
        ChangeQuickRedirect redirect = SSOApi.changeQuickRedirect;
        // When a patch is active, its result replaces the body below; the same guard opens every
        // method in this class.
        if (PatchProxy.isSupport(args, this, redirect, 9297956)) {
            return (Activity) PatchProxy.accessDispatch(args, this, redirect, 9297956);
        }
        Activity activity = msiCallback.getApiContext().getActivity();
        if (activity == null) {
            msiCallback.onError("context it null", ApiErrorInfo.fromCode(58999));
        }
        return activity;
    }

    /**
     * Converts SDK account entries one-to-one and in order, so three AccountInfo items become
     * three SsoAccountDetails.
     */
    private List<SsoAccountDetails> buildAccountDetails(List<AccountInfo> accountInfos) {
        Object[] args = {accountInfos};
        ChangeQuickRedirect redirect = SSOApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 912940)) {
            return (List<SsoAccountDetails>) PatchProxy.accessDispatch(args, this, redirect, 912940);
        }
        // A null list from the SDK becomes an empty list, so the response never carries a null
        // accountList.
        if (accountInfos == null) {
            return Collections.emptyList();
        }
        List<SsoAccountDetails> details = new ArrayList<>(accountInfos.size());
        for (AccountInfo info : accountInfos) {
            details.add(toAccountDetails(info));
        }
        return details;
    }

    /**
     * Copies ten fields one by one; a field added to SsoAccountDetails stays unset unless it is
     * copied here.
     */
    private SsoAccountDetails toAccountDetails(AccountInfo accountInfo) {
        Object[] args = {accountInfo};
        ChangeQuickRedirect redirect = SSOApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2811503)) {
            return (SsoAccountDetails) PatchProxy.accessDispatch(args, this, redirect, 2811503);
        }
        SsoAccountDetails details = new SsoAccountDetails();
        details.id = accountInfo.getId();
        details.currentAccount = accountInfo.getCurrentAccount();
        details.loginName = accountInfo.getLoginName();
        details.account = accountInfo.getAccount();
        details.entName = accountInfo.getEntName();
        details.bizId = accountInfo.getBizId();
        details.entId = accountInfo.getEntId();
        details.bizName = accountInfo.getBizName();
        details.interCode = accountInfo.getInterCode();
        details.mobile = accountInfo.getMobile();
        return details;
    }

    /**
     * Saves a session from an account switch; the passed object is changed in place before it is
     * stored.
     */
    private void storeSession(LoginRequestInfo loginRequestInfo) {
        Object[] args = {loginRequestInfo};
        ChangeQuickRedirect redirect = SSOApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 2761089)) {
            PatchProxy.accessDispatch(args, this, redirect, 2761089);
            return;
        }
        // A null parse result saves nothing and leaves the existing session untouched.
        if (loginRequestInfo == null) {
            return;
        }
        // keep the first login type of the stored session when the new one has none
        if (loginRequestInfo.firstLoginType == null) {
            // For example, if the stored session has firstLoginType A and the new info has null,
            // the saved info gets A; with no stored session it stays null.
            LoginRequestInfo storedInfo = SsoAccountStorage.getAccountInfo();
            if (storedInfo != null) {
                loginRequestInfo.firstLoginType = storedInfo.firstLoginType;
            }
        }
        // Replaces the whole stored session, so this must run after firstLoginType has been
        // carried over.
        SsoAccountStorage.saveAccountInfo(loginRequestInfo);
    }

    @Override
    @MsiApiDefaultImpl
    public void ssoLogin(final MsiCallback msiCallback) {
        Object[] args = {msiCallback};
        ChangeQuickRedirect redirect = SSOApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 7448363)) {
            PatchProxy.accessDispatch(args, this, redirect, 7448363);
            return;
        }
        final Activity activity = requireActivity(msiCallback);
        if (activity == null) {
            return;
        }
        // The callback is registered before the login screen starts, because the result is
        // delivered through this shared holder rather than returned by startLoginActivity.
        LoginResultHolder.getInstance().setCallback(new LoginResultCallback() {
            @Override
            public void onLoginResult(String loginResult) {
                try {
                    // A parse exception skips both the save and onSuccess, so a failed login
                    // leaves the previous session in place.
                    LoginRequestInfo loginRequestInfo = JsonUtils7.fromJson(loginResult, LoginRequestInfo.class);

                    SsoLoginResp resp = new SsoLoginResp();
                    resp.ssoId = loginRequestInfo.ssoid;
                    resp.baClientId = loginRequestInfo.baClientId;
                    resp.account = loginRequestInfo.account;
                    resp.firstLoginType = loginRequestInfo.firstLoginType;

                    // Saves the parsed info as it is, without the firstLoginType carry-over that
                    // storeSession performs for account switches.
                    SsoAccountStorage.saveAccountInfo(loginRequestInfo);

                    msiCallback.onSuccess(resp);
                } catch (Exception e) {
                    LogUtil.log("ssoLogin: JSON parse error: " + e.getMessage());
                    msiCallback.onError("Failed to parse login result", ApiErrorInfo.fromCode(20001));
                }
            }
        });
        // Returns at once; msiCallback is answered only when the holder's callback fires.
        SsoManager.getInstance().startLoginActivity(activity, "", "", 1);
    }

    @Override
    @MsiApiDefaultImpl
    public void ssoLogout(final MsiCallback msiCallback) {
        Object[] args = {msiCallback};
        ChangeQuickRedirect redirect = SSOApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 6738109)) {
            PatchProxy.accessDispatch(args, this, redirect, 6738109);
            return;
        }
        // Uses the application context, so logout works without an Activity; it reports success
        // unconditionally after clearing the stored session.
        SsoManager.getInstance().logout(AppContext.getContext());
        SsoAccountStorage.clearAccountInfo();
        msiCallback.onSuccess(null);
    }

    @Override
    @MsiApiDefaultImpl
    public void refreshSsoId(final MsiCallback msiCallback) {
        Object[] args = {msiCallback};
        ChangeQuickRedirect redirect = SSOApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10086527)) {
            PatchProxy.accessDispatch(args, this, redirect, 10086527);
            return;
        }
        // The SDK reports the renewed ssoid through onVerifyRequired; expireTime and tgc are
        // ignored there.
        SsoManager.getInstance().renewSsoid(AppContext.getContext(), new TgcLoginCallback() {
            @Override
            public void onVerifyRequired(String newSsoId, long expireTime, String tgc) {
                LoginRequestInfo loginRequestInfo = SsoAccountStorage.getAccountInfo();
                if (loginRequestInfo != null) {
                    // Only the ssoid changes; account, firstLoginType and the other stored fields
                    // are kept.
                    loginRequestInfo.ssoid = newSsoId;
                    SsoAccountStorage.saveAccountInfo(loginRequestInfo);

                    RefreshSsoIdResp resp = new RefreshSsoIdResp();
                    resp.ssoId = newSsoId;
                    msiCallback.onSuccess(resp);
                } else {
                    // A renewal with no saved session is reported as an error, and the new ssoid
                    // is not stored.
                    msiCallback.onError("用户未登录", ApiErrorInfo.fromCode(20002));
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                // Clearing on failure means later user-info, account-list and switch calls report
                // that no one is logged in.
                SsoAccountStorage.clearAccountInfo();
                msiCallback.onError("ssoid 刷新失败，" + msg, ApiErrorInfo.fromCode(20001));
            }

            @Override
            public void onTgcLoginSuccess(TgcLoginResponse response) {
                //do nothing
            }
        });
    }

    @Override
    @MsiApiDefaultImpl
    public SsoUserInfo getSsoUserInfoSync(MsiCallback msiCallback) {
        Object[] args = {msiCallback};
        ChangeQuickRedirect redirect = SSOApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9863277)) {
            return (SsoUserInfo) PatchProxy.accessDispatch(args, this, redirect, 9863277);
        }
        SsoUserInfo userInfo = new SsoUserInfo();
        LoginRequestInfo loginRequestInfo = SsoAccountStorage.getAccountInfo();
        if (loginRequestInfo != null) {
            userInfo.ssoId = loginRequestInfo.ssoid;
            userInfo.account = loginRequestInfo.account;
            msiCallback.onSuccess(userInfo);
        } else {
            msiCallback.onError("用户未登录", ApiErrorInfo.fromCode(20001));
        }
        return userInfo;
    }

    @Override
    @MsiApiDefaultImpl
    public void getSsoUserInfo(final MsiCallback msiCallback) {
        Object[] args = {msiCallback};
        ChangeQuickRedirect redirect = SSOApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3250885)) {
            PatchProxy.accessDispatch(args, this, redirect, 3250885);
            return;
        }
        // The asynchronous variant reuses the sync path and drops its return value, because the
        // callback has already been answered.
        getSsoUserInfoSync(msiCallback);
    }

    @Override
    @MsiApiDefaultImpl
    public void getSsoAccountList(final MsiCallback msiCallback) {
        Object[] args = {msiCallback};
        ChangeQuickRedirect redirect = SSOApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8255934)) {
            PatchProxy.accessDispatch(args, this, redirect, 8255934);
            return;
        }
        // The Activity check runs before the session check, so a missing Activity is reported even
        // when no session is saved.
        final Activity activity = requireActivity(msiCallback);
        if (activity == null) {
            return;
        }

        // Captured as final so the success callback can read firstLoginType from the session as it
        // was before the request.
        final LoginRequestInfo loginRequestInfo = SsoAccountStorage.getAccountInfo();
        if (loginRequestInfo == null) {
            msiCallback.onError("用户未登录", ApiErrorInfo.fromCode(20001));
            return;
        }

        // The configured client id is passed as the source of the account-list request.
        String source = SsoManager.getInstance().getConfig().getClientId();
        SsoManager.getInstance().getAccountList(activity, source, new AccountCallback() {
            @Override
            public void onSuccess(List<AccountInfo> accountList) {
                GetSsoAccountListResp resp = new GetSsoAccountListResp();
                resp.firstLoginType = loginRequestInfo.firstLoginType;
                // A null list from the SDK yields an empty accountList; see buildAccountDetails.
                resp.accountList = buildAccountDetails(accountList);
                msiCallback.onSuccess(resp);
            }

            @Override
            public void onFailed(int code, String msg) {
                msiCallback.onError(String.format("获取账户列表失败, code: %s, msg: %s", code, msg), ApiErrorInfo.fromCode(20002));
            }
        });
    }

    @Override
    @MsiApiDefaultImpl
    public void switchSsoAccount(SwitchSsoAccountReq switchSsoAccountReq, final MsiCallback msiCallback) {
        Object[] args = {switchSsoAccountReq, msiCallback};
        ChangeQuickRedirect redirect = SSOApi.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13536122)) {
            PatchProxy.accessDispatch(args, this, redirect, 13536122);
            return;
        }
        final Activity activity = requireActivity(msiCallback);
        if (activity == null) {
            return;
        }

        // Used only to confirm that a session exists; the success callback parses and stores a
        // fresh LoginRequestInfo instead.
        LoginRequestInfo loginRequestInfo = SsoAccountStorage.getAccountInfo();
        if (loginRequestInfo == null) {
            msiCallback.onError("用户未登录", ApiErrorInfo.fromCode(20001));
            return;
        }

        String loginSource = SsoManager.getInstance().getConfig().getClientId();
        // Switches to the requested accountId using the configured client id and host app id; the
        // result arrives as login JSON in onSuccess.
        SsoManager.getInstance().changeAccount(activity, loginSource, switchSsoAccountReq.accountId, SsoManager.getInstance().getConfig().hostAppId, new SsoManager.ResultCallback() {
            @Override
            public void onSuccess(String loginResult) {
                try {
                    LoginRequestInfo loginRequestInfo = JsonUtils7.fromJson(loginResult, LoginRequestInfo.class);
                    // Goes through storeSession so that the stored firstLoginType survives when
                    // the switch result has none.
                    storeSession(loginRequestInfo);
                    // Success carries no payload; callers read the new session through
                    // getSsoUserInfo.
                    msiCallback.onSuccess(null);
                } catch (Exception e) {
                    LogUtil.log("ssoLogin: JSON parse error: " + e.getMessage());
                    msiCallback.onError("Failed to parse login result", ApiErrorInfo.fromCode(20001));
                }
            }

            @Override
            public void onFailed(int code, String errMsg) {
                msiCallback.onError(String.format("获取账户列表失败, code: %s, msg: %s", code, errMsg), ApiErrorInfo.fromCode(20002));
            }
        });
    }
}
