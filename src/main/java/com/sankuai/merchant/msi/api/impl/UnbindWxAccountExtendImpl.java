/*
 * Handles the MSI request to unbind the signed-in user's WeChat account. unbindWxAccount checks
 * the callback, its activity context and that the current activity is a FragmentActivity,
 * reporting each failure through the callback where one exists, then hands off to unbindWithToken.
 * That method requires a non-empty login token from UserManager, builds an UnbindWeChatPresenter
 * around an anonymous view and starts the unbind with that token. The view turns the presenter's
 * outcome into onSuccess or onError on the callback and destroys the presenter afterwards; its
 * loading hooks do nothing.
 */
package com.sankuai.merchant.msi.api.impl;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.msi.api.wxauthinfo.IUnbindWxAccount;
import com.meituan.msi.api.wxauthinfo.UnbindWxAccountParam;
import com.meituan.msi.api.wxauthinfo.UnbindWxAccountResponse;
import com.sankuai.merchant.user.UserManager;

import unnamed.MsiCallback;
import unnamed.ShieldLogger;
import unnamed.UnbindWeChatPresenter;
import unnamed.UnbindWeChatView;

public class UnbindWxAccountExtendImpl implements IUnbindWxAccount {

    static {
        a.c(-1559576258831686346L);
    }

    @Override
    public void unbindWxAccount(UnbindWxAccountParam param, MsiCallback msiContext) {
        // With no callback there is nowhere to report an error, so the call only logs and returns.
        if (msiContext == null) {
            ShieldLogger.instance.logWarn("UnbindWxAccountExtendImpl", "unbindWxAccount() ，msiContext is null , return directly !!!");
            return;
        }

        if (msiContext.getActivityContext() == null) {
            ShieldLogger.instance.logWarn("UnbindWxAccountExtendImpl", "unbindWxAccount() ，参数异常， msiContext.getActivityContext() is null , return directly !!!");
            msiContext.onError(20001, "参数异常， msiContext.getActivityContext() is null");
            return;
        }

        // The check above tests getActivityContext, but the cast below relies on getActivity; a
        // FragmentActivity is required because the view hands it to the presenter through
        // getFragmentActivity.
        Activity activity = msiContext.getActivity();
        if (!(activity instanceof FragmentActivity)) {
            ShieldLogger.instance.logWarn("UnbindWxAccountExtendImpl", "unbindWxAccount() ，当前页面不是 FragmentActivity, 直接返回 !!!");
            msiContext.onError(20001, "当前页面不是 FragmentActivity");
            return;
        }

        unbindWithToken(param, (FragmentActivity) activity, msiContext);

    }

    /***
     * 校验 token 是否存在，存在则触发解绑微信
     */
    public void unbindWithToken(UnbindWxAccountParam param, FragmentActivity activity, MsiCallback msiContext) {
        String token = UserManager.getInstance().getToken();
        // A null or an empty token both count as not logged in and end the call with code 10002
        // before any presenter is created.
        if (TextUtils.isEmpty(token)) {
            ShieldLogger.instance.logWarn("UnbindWxAccountExtendImpl", "unbindWxAccount() ，token 不存在 , return directly !!!");
            msiContext.onError(10002, "您尚未登录，请先登录");
            return;
        }

        // A one-element array lets the anonymous view refer to the presenter it is passed to: the
        // array reference is final for capture, and the callbacks read presenter[0] when they run
        // rather than when the view is created.
        UnbindWeChatPresenter[] presenter = new UnbindWeChatPresenter[1];
        presenter[0] = new UnbindWeChatPresenter(new UnbindWeChatView() {
            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            @Override
            public void onUnbindSuccess() {
                ShieldLogger.instance.logVerbose("UnbindWxAccountExtendImpl", "onWXUnBindSuccess() ，解绑微信账号成功");
                UnbindWxAccountResponse response = new UnbindWxAccountResponse();
                msiContext.onSuccess(response);
                // The presenter is destroyed only after the result has been handed to the
                // callback, so it is released once the request has finished.
                presenter[0].onDestroy();
            }

            @Override
            public void onUnbindError(Throwable throwable) {
                // Falls back to the fixed failure text when the throwable is null or its message
                // is null or empty; for example, an exception whose message is "" yields the
                // default text.
                String failMsg = (throwable != null && !TextUtils.isEmpty(throwable.getMessage())) ? throwable.getMessage() : "微信解绑失败";
                ShieldLogger.instance.logWarn("UnbindWxAccountExtendImpl", "onWXUnBindFail() ，微信账号解绑失败 !!!");
                msiContext.onError(30000, failMsg);
                presenter[0].onDestroy();
            }

            @Override
            public FragmentActivity getFragmentActivity() {
                return activity;
            }
        });

        ShieldLogger.instance.logVerbose("UnbindWxAccountExtendImpl", "unbindWxAccount() ， 触发 解绑微信 ... ");
        presenter[0].unbind(token);
    }

}
