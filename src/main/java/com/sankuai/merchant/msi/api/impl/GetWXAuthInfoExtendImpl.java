/*
 * Provides two MSI operations for the merchant's WeChat link: binding a WeChat account and
 * checking whether one is bound. Each entry point wraps the MSI callback in MsiContext2 and
 * CallbackWrapper. A check step rejects a null context or a page that is not a FragmentActivity
 * with 20001, and an Impl step rejects a missing login token with 10002 before it starts a
 * presenter. Each presenter sits in a one-element array so that its own anonymous callback can
 * reach it, report a result and then tear it down. Results reach the caller through the presenter
 * callbacks, not through the entry methods' return.
 */
package com.sankuai.merchant.msi.api.impl;

import android.annotation.SuppressLint;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.thirdparty.bindthirdinfo.ThirdBindInfo;
import com.meituan.msi.adapter.wxauthinfo.IMsiGetWXAuthInfo;
import com.meituan.msi.adapter.wxauthinfo.WXAuthInfoResult;
import com.sankuai.merchant.user.UserManager;

import unnamed.ApiCallback;
import unnamed.CallbackWrapper;
import unnamed.MsiContext;
import unnamed.MsiContext2;
import unnamed.MsiCallback;
import unnamed.PageLoadView;
import unnamed.ShieldLogger;
import unnamed.ThirdBindCallback;
import unnamed.ThirdPartyBindPresenter;
import unnamed.WeChatLoginPresenter;

/**
 * 查询微信绑定状态, 并支持绑定微信账号
 *
 */
public class GetWXAuthInfoExtendImpl implements IMsiGetWXAuthInfo {

    static {
        Paladin.record(361841075264159758L);
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void msiBindWXAccount(MsiCallback callback) {
        // The cast requires the MSI callback to also be a MsiContext; the same wrapped context
        // serves as the page source and as the result sink.
        final MsiContext2 msiCustomContext = new MsiContext2((MsiContext) callback);
        bindWXAccount2(msiCustomContext, new CallbackWrapper<WXAuthInfoResult>(msiCustomContext));
    }

    @Override
    @SuppressLint("RestrictedApi")
    public void msiGetWXAuthInfo(MsiCallback callback) {
        final MsiContext2 msiCustomContext = new MsiContext2((MsiContext) callback);
        fetchWXAuthInfo(msiCustomContext, new CallbackWrapper<WXAuthInfoResult>(msiCustomContext));
    }

    /**
     * Returns null for a null context or a non-FragmentActivity context; both callers reject those
     * cases first, so here it returns an activity.
     */
    private FragmentActivity getActivity(MsiContext2 msiCustomContext) {
        return (msiCustomContext != null && msiCustomContext.getContext() instanceof FragmentActivity) ?
                (FragmentActivity) msiCustomContext.getContext() : null;
    }

    /**
     * A null callback returns silently because there is nothing to report to.
     */
    public void bindWXAccount2(MsiContext2 msiCustomContext, final ApiCallback<WXAuthInfoResult> callback) {
        if (callback == null) {
            return;
        }
        if (msiCustomContext == null) {
            ShieldLogger.instance.logWarn("GetWXAuthInfoExtendImpl", "bindWXAccount() ，参数异常，入参 MsiCustomContext 为 null !!!");
            callback.onFail(20001, "参数异常，入参 MsiCustomContext 为 null");
            return;
        }
        // The presenter's page view must return a FragmentActivity, so any other context fails
        // here with 20001.
        if (!(msiCustomContext.getContext() instanceof FragmentActivity)) {
            ShieldLogger.instance.logWarn("GetWXAuthInfoExtendImpl", "bindWXAccount() ，当前页面不是 FragmentActivity, 直接返回 !!!");
            callback.onFail(20001, "当前页面不是 FragmentActivity");
            return;
        }
        FragmentActivity fragmentActivity = getActivity(msiCustomContext);
        bindWXAccountImpl2(fragmentActivity, callback);
    }

    /**
     * Runs no context checks, and the callback must be non-null because the token failure below
     * calls onFail without a null guard.
     */
    public void bindWXAccountImpl2(final FragmentActivity fragmentActivity, final ApiCallback<WXAuthInfoResult> callback) {
        final String token = UserManager.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            ShieldLogger.instance.logWarn("GetWXAuthInfoExtendImpl", "bindWXAccountImpl() ，token 不存在 , return directly !!!");
            callback.onFail(10002, "您尚未登录，请先登录");
            return;
        }
        // The anonymous view is created before the presenter exists, so it cannot capture the
        // presenter directly; it reads the array slot, which is filled as soon as the constructor
        // returns.
        final WeChatLoginPresenter[] presenterHolder = new WeChatLoginPresenter[1];
        presenterHolder[0] = new WeChatLoginPresenter(new PageLoadView() {
            @Override
            public void setLoading(boolean b) {

            }

            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }

            // showEmpty is treated as a successful bind and reported with code "0"; the presenter
            // is then paused and destroyed.
            @Override
            public void showEmpty() {
                ShieldLogger.instance.logVerbose("GetWXAuthInfoExtendImpl", "bindWXAccount() 绑定微信账号成功");
                if (null != callback) {
                    WXAuthInfoResult resultData = new WXAuthInfoResult();
                    resultData.code = "0";
                    callback.onSuccess(resultData);
                }
                presenterHolder[0].onPause();
                presenterHolder[0].onDestroy();
            }

            // hideLoading2 is treated as a failed status query and reported as 20003, followed by
            // the same teardown.
            @Override
            public void hideLoading2() {

                ShieldLogger.instance.logWarn("GetWXAuthInfoExtendImpl", "bindWXAccount() 查询微信账号绑定状态失败");

                if (callback != null) {
                    callback.onFail(20003, "微信绑定状态查询失败");
                }
                presenterHolder[0].onPause();
                presenterHolder[0].onDestroy();
            }

            @Override
            public void showError(Throwable error) {

                ShieldLogger.instance.logWarn("GetWXAuthInfoExtendImpl", "bindWXAccount() 绑定微信账号失败");

                if (callback != null) {
                    // If the throwable has no message, getMessage returns null and onFail receives
                    // null rather than the default text.
                    callback.onFail(20002, error != null ? error.getMessage() : "绑定微信账号失败");
                }
                presenterHolder[0].onPause();
                presenterHolder[0].onDestroy();
            }

            @Override
            public FragmentActivity getFragmentActivity() {
                return fragmentActivity;
            }
        });

        ShieldLogger.instance.logVerbose("GetWXAuthInfoExtendImpl", "bindWXAccountImpl() ， 触发 绑定微信 ... ");
        // The presenter is resumed before showToast receives the token; every result branch above
        // pauses it to balance this resume.
        presenterHolder[0].onResume();
        presenterHolder[0].showToast(token);
    }

    /**
     * Runs the same null-callback, null-context and FragmentActivity checks as bindWXAccount2,
     * with the same codes.
     */
    public void fetchWXAuthInfo(MsiContext2 msiCustomContext, final ApiCallback<WXAuthInfoResult> callback) {

        if (callback == null) {
            return;
        }

        if (msiCustomContext == null) {
            ShieldLogger.instance.logWarn("GetWXAuthInfoExtendImpl", "getWXAuthInfo() ，参数异常，入参 MsiCustomContext 为 null, 直接返回 !!!");
            callback.onFail(20001, "参数异常，入参 MsiCustomContext 为 null");
            return;
        }

        if (!(msiCustomContext.getContext() instanceof FragmentActivity)) {
            ShieldLogger.instance.logWarn("GetWXAuthInfoExtendImpl", "getWXAuthInfo() ，当前页面不是 FragmentActivity, 直接返回 !!!");
            callback.onFail(20001, "当前页面不是 FragmentActivity");
            return;
        }

        FragmentActivity fragmentActivity = getActivity(msiCustomContext);

        fetchWXAuthInfoImpl(fragmentActivity, callback);
    }

    /**
     * As with the bind path, the callback must be non-null when the token is empty.
     */
    public void fetchWXAuthInfoImpl(final FragmentActivity fragmentActivity, final ApiCallback<WXAuthInfoResult> callback) {

        final String token = UserManager.getInstance().getToken();
        if (TextUtils.isEmpty(token)) {
            ShieldLogger.instance.logWarn("GetWXAuthInfoExtendImpl", "getWXAuthInfo() ，token 不存在 , return directly !!!");
            callback.onFail(10002, "您尚未登录，请先登录");
            return;
        }

        // This presenter is never resumed, so its callbacks only destroy it and do not pause it.
        final ThirdPartyBindPresenter[] presenterHolder = new ThirdPartyBindPresenter[1];
        presenterHolder[0] = new ThirdPartyBindPresenter(new ThirdBindCallback() {
            @Override
            public void onBindSuccess(ThirdBindInfo thirdBindInfo) {
                if (callback == null) {
                    return;
                }
                WXAuthInfoResult resultData = new WXAuthInfoResult();
                boolean hasBindWxInfo = false;
                // Takes the first entry whose platform is exactly "WECHAT" and treats a null or
                // empty nickname as "". For example, a list of [other platform, WECHAT with
                // nickname "abc"] gives code "0" and nickName "abc".
                if (thirdBindInfo != null && thirdBindInfo.getThirdBindingInfo() != null && !thirdBindInfo.getThirdBindingInfo().isEmpty()) {
                    for (ThirdBindInfo.BindInfo info : thirdBindInfo.getThirdBindingInfo()) {
                        if (info != null && "WECHAT".equals(info.getThirdPlatform())) {
                            hasBindWxInfo = true;
                            resultData.code = "0";
                            resultData.nickName = TextUtils.isEmpty(info.getNickName()) ? "" : info.getNickName();
                            break;
                        }
                    }
                }

                // A reply with a null or empty list, or with no WECHAT entry, is reported as
                // failure 20003, the same code used for query errors.
                if (hasBindWxInfo) {
                    ShieldLogger.instance.logVerbose("GetWXAuthInfoExtendImpl", "getWXAuthInfo() 成功, nickName=" + resultData.nickName);
                    callback.onSuccess(resultData);
                } else {
                    ShieldLogger.instance.logWarn("GetWXAuthInfoExtendImpl", "getWXAuthInfo() 未找到微信绑定信息");
                    callback.onFail(20003, "微信绑定状态查询失败");
                }
                presenterHolder[0].onDestroy();
            }

            @Override
            public void onBindError(Throwable throwable) {
                if (callback != null) {
                    // As in showError, a throwable without a message passes null as the message.
                    callback.onFail(20003, throwable != null ? throwable.getMessage() : "微信绑定状态查询失败");
                }
                presenterHolder[0].onDestroy();
            }

            @Override
            public FragmentActivity getFragmentActivity() {
                return fragmentActivity;
            }

            @Override
            public void showLoading() {

            }

            @Override
            public void hideLoading() {

            }
        });

        ShieldLogger.instance.logVerbose("GetWXAuthInfoExtendImpl", "getWxAutoInfoImpl() ， 触发 查询微信绑定状态查询 ... ");
        // This class learns the outcome only through the ThirdBindCallback given to the presenter
        // above.
        presenterHolder[0].bindThirdInfo(token);
    }
}
