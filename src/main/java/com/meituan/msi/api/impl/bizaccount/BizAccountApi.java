/*
 * Implements business-account session calls on top of EPassportSdkManager: checking the session,
 * logging in, logging out and reading user info. Login state means only that the SDK returns a
 * non-empty token, and each public method asks isLoggedIn first. bizLogin without a session
 * registers LoginCallbacks in ComponentRegistry under a container-based key and passes that key to
 * the login activity. It then answers the callback later from those hooks; logout answers from the
 * SDK listener.
 */
package com.meituan.msi.api.impl.bizaccount;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.epassport.base.EPassportSdkManager;
import com.meituan.epassport.base.datastore.User;
import com.meituan.epassport.base.network.model.AccountInfo;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.meituan.msi.annotations.MsiApiDefaultImpl;
import com.meituan.msi.api.ApiErrorInfo;
import com.meituan.msi.api.bizaccount.IBizCheckSessionApi;
import com.meituan.msi.api.bizaccount.IBizLoginApi;
import com.meituan.msi.api.bizaccount.IBizLogoutApi;
import com.meituan.msi.api.bizaccount.IGetBizUserInfoApi;
import com.meituan.msi.api.bizaccount.model.BizCheckSessionResp;
import com.meituan.msi.api.bizaccount.model.BizLoginResp;
import com.meituan.msi.api.bizaccount.model.BizUserInfoResp;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.ActionListener4;
import unnamed.AppContext;
import unnamed.ComponentRegistry;
import unnamed.LoginCallbacks;
import unnamed.MsiCallback;

public class BizAccountApi implements IBizCheckSessionApi, IBizLogoutApi, IBizLoginApi, IGetBizUserInfoApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(-1092508840052417252L);
    }

    /**
     * A null or an empty token both count as logged out, since TextUtils.isEmpty covers both.
     */
    private boolean isLoggedIn() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 13061208)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, redirect, 13061208);
        }
        String token = EPassportSdkManager.getToken();
        return !TextUtils.isEmpty(token);
    }

    @Override
    @MsiApiDefaultImpl
    public void bizCheckSession(MsiCallback callback) {
        Object[] args = {callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 16443676)) {
            PatchProxy.accessDispatch(args, this, redirect, 16443676);
            return;
        }
        BizCheckSessionResp response = new BizCheckSessionResp();
        // Succeeds even with no session; the state is reported in isLogin rather than as an error.
        response.isLogin = isLoggedIn();
        callback.onSuccess(response);
    }

    @Override
    @MsiApiDefaultImpl
    public void bizLogin(MsiCallback callback) {
        Object[] args = {callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5084716)) {
            PatchProxy.accessDispatch(args, this, redirect, 5084716);
            return;
        }
        // With a live session, the stored account and token are returned at once and no login
        // screen opens.
        if (isLoggedIn()) {
            User userInfoAccount = EPassportSdkManager.getAccount();
            BizLoginResp response = new BizLoginResp();
            response.userName = userInfoAccount.getLogin();
            response.maskMobile = userInfoAccount.getMaskMobile();
            response.bizLoginToken = EPassportSdkManager.getToken();
            callback.onSuccess(response);
            return;
        }

        Activity activity = callback.getActivityProvider().getActivity();
        // Without an activity the login screen cannot start, so the call fails with extended code
        // 58999.
        if (activity == null) {
            callback.onError("bizLogin failed, cause: context is null", ApiErrorInfo.fromExtendedCode(58999));
            return;
        }

        // Container id "abc" gives "msi_abc". The hooks are registered under this key before
        // startLoginActivity runs, and the same string travels in the Bundle as "epassport_hook".
        final String hookKey = "msi_" + callback.getContainerInfo().containerId;
        ComponentRegistry.putEntry(hookKey, new LoginCallbacks() {
            @Override
            public boolean onBackPressed(Activity activity) {
                callback.onError("bizLogin cancel", ApiErrorInfo.fromExtendedCode(10001));
                ComponentRegistry.removeEntry(hookKey);
                return true;
            }

            @Override
            public boolean onLoginSuccess(FragmentActivity activity, TokenBaseModel tokenStubBean) {
                AccountInfo account = tokenStubBean.getBizAcct();

                // Fails with code 20002 without removing the entry or finishing the activity,
                // which happens only on the success path.
                if (account == null) {
                    callback.onError("bizAccount is null", ApiErrorInfo.fromCode(20002));
                    return false;
                }

                BizLoginResp response = new BizLoginResp();
                // The token comes from the fresh login model, not from getToken as in the
                // already-logged-in branch.
                response.bizLoginToken = tokenStubBean.getAccessToken().getAccessToken();
                response.userName = account.getLogin();
                response.maskMobile = account.getMaskMobile();
                callback.onSuccess(response);

                // The entry is removed and the activity finished only after the result is sent.
                ComponentRegistry.removeEntry(hookKey);
                activity.finish();

                return true;
            }

            @Override
            public boolean onLoginFailed(FragmentActivity activity, Throwable e) {
                // Sends nothing to the callback and keeps the hooks registered, so the request
                // stays unanswered unless another hook fires.
                return true;
            }
        });

        Bundle extras = new Bundle();
        extras.putString("epassport_hook", hookKey);
        EPassportSdkManager.startLoginActivity(activity, extras);
    }

    @Override
    @MsiApiDefaultImpl
    public void bizLogout(MsiCallback callback) {
        Object[] args = {callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12581337)) {
            PatchProxy.accessDispatch(args, this, redirect, 12581337);
            return;
        }
        // Logging out with no session counts as success with a null result.
        if (!isLoggedIn()) {
            callback.onSuccess(null);
            return;
        }
        // onMessage becomes an error with code 20001 carrying the SDK text; onComplete becomes
        // success.
        EPassportSdkManager.logout(AppContext.getContext(), new ActionListener4() {
            @Override
            public void onMessage(String s) {
                callback.onError("bizLogout failed, cause: " + s, ApiErrorInfo.fromCode(20001));
            }

            @Override
            public void onComplete() {
                callback.onSuccess(null);
            }
        });
    }

    @Override
    @MsiApiDefaultImpl
    public void getBizUserInfo(MsiCallback callback) {
        Object[] args = {callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10540322)) {
            PatchProxy.accessDispatch(args, this, redirect, 10540322);
            return;
        }
        if (!isLoggedIn()) {
            callback.onError("bizUserInfo failed, cause: not login", ApiErrorInfo.fromExtendedCode(20001));
            return;
        }
        callback.onSuccess(buildUserInfoResp());
    }

    @Override
    @MsiApiDefaultImpl
    public BizUserInfoResp getBizUserInfoSync(MsiCallback callback) {
        Object[] args = {callback};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12778571)) {
            return (BizUserInfoResp) PatchProxy.accessDispatch(args, this, redirect, 12778571);
        }
        if (!isLoggedIn()) {
            callback.onError("bizUserInfo failed, cause: not login", ApiErrorInfo.fromExtendedCode(20001));
            return null;
        }
        return buildUserInfoResp();
    }

    /**
     * Reads the token through User.getAccessToken, not getToken. Both callers reach it only after
     * isLoggedIn returns true.
     */
    private BizUserInfoResp buildUserInfoResp() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 8473587)) {
            return (BizUserInfoResp) PatchProxy.accessDispatch(args, this, redirect, 8473587);
        }
        User account = EPassportSdkManager.getAccount();
        BizUserInfoResp response = new BizUserInfoResp();
        response.bizLoginToken = account.getAccessToken();
        response.userName = account.getLogin();
        response.maskMobile = account.getMaskMobile();
        return response;
    }
}
