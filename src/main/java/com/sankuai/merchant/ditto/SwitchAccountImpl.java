/*
 * Switches the signed-in account by logging out and then installing a target token, reporting the
 * outcome to the caller's context. The switch call parses the target, registers a listener and
 * starts a logout. The listener reacts first to the logout event by setting the target account,
 * then to the following login update by comparing tokens. A shared flag blocks overlapping
 * switches and is cleared by the failure and success helpers, which also unregister the listeners;
 * failure also restores the previous account.
 */
package com.sankuai.merchant.ditto;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;

import com.meituan.android.common.metricx.helpers.ContextProvider;
import com.meituan.android.paladin.Paladin;
import com.meituan.epassport.base.network.model.TokenBaseModel;
import com.sankuai.meituan.ditto.base.bridges.impl.switchaccount.ISwitchAccount;
import com.sankuai.meituan.ditto.base.platform.launcher.app.DttBaseLaunchApplication;
import com.sankuai.merchant.user.UserManager;
import com.sankuai.merchant.user.data.AccountInfo;
import com.sankuai.merchant.user.data.BizAccount;
import com.sankuai.merchant.user.data.BizAccountFactory;

import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AccountTracker;
import unnamed.JsonUtils;
import unnamed.LogUtils;
import unnamed.LoginHelper;
import unnamed.MsiContext2;
import unnamed.RouteCallback;
import unnamed.VoicePushHelper;

public class SwitchAccountImpl implements ISwitchAccount {
    /**
     * Set on entry to a switch and cleared only by the failure or success helper.
     */
    public volatile AtomicBoolean switching;
    /**
     * Kept so that the listener and the logout callback can report to the caller later; a new
     * switch replaces it.
     */
    public MsiContext2 callback;
    public UserManager.AccountChangeListener tokenListener;
    public UserManager.AccountChangeListener bizListener;

    static {
        Paladin.register(-4146301068125835869L);
    }

    /**
     * Restores the previous account in addition to clearing state, then reports error code 500
     * with an empty message when a context exists.
     */
    private void onSwitchFailed(MsiContext2 context) {
        switching.set(false);
        UserManager.getInstance().removeListener(tokenListener);
        UserManager.getInstance().removeListener(bizListener);
        UserManager.getInstance().recoverAccount(ContextProvider.getInstance().getContext(), null);
        if (context != null) {
            LogUtils.warnFormat("%s %s", "SwitchAccountImpl", "切换账号失败");
            context.onError(500, "");
        }
    }

    private void onSwitchSuccess(MsiContext2 context) {
        switching.set(false);
        UserManager.getInstance().removeListener(tokenListener);
        UserManager.getInstance().removeListener(bizListener);
        if (context != null) {
            LogUtils.warnFormat("%s %s", "SwitchAccountImpl", "切换账号成功");
            context.onSuccess("");
        }
    }

    /**
     * Only reports failures; success is left to the account listener.
     */
    private void handleResult(Bundle result) {
        if (result == null) {
            onSwitchFailed(callback);
        } else {
            String codeStatus = result.getString("codeStatus");
            // A missing codeStatus counts as failure, the same as any value other than "success".
            if (!"success".equals(codeStatus)) {
                onSwitchFailed(callback);
            }
        }
    }


    private RouteCallback createBundleCallback() {
        // Binds the logout route result to this instance's handleResult.
        return SwitchAccountImpl.this::handleResult;
    }

    public SwitchAccountImpl() {
        switching = new AtomicBoolean(false);
    }

    @Override
    public void switchAccount(String type, String params, MsiContext2 context) {
        // A call made while another switch is in flight returns without any callback to its own
        // context.
        if (switching.get()) {
            return;
        }
        switching.set(true);
        callback = context;
        // Empty params fail at once, which also clears the flag set just above.
        if (TextUtils.isEmpty(params)) {
            onSwitchFailed(context);
            return;
        }
        AccountTracker.setAccountType("switch_account");
        if ("ep".equals(type)) {
            // For "ep" the params are the target token JSON itself, used with source -1 and no
            // related flag.
            TokenBaseModel model = JsonUtils.parseJson(params, TokenBaseModel.class);
            if (model == null) {
                onSwitchFailed(callback);
                return;
            }
            tokenListener = new SwitchUserListener(model, -1, false);
            UserManager.getInstance().addListener(tokenListener);
            // The logout is expected to fire the listener with null values, which starts the real
            // switch.
            UserManager.getInstance().logoutWithToken(true, null, null, createBundleCallback());
        } else if ("ep_switch_related".equals(type)) {
            // For the related type, the params hold an account list; the first account supplies
            // the source value and the embedded token JSON.
            BizAccount account = BizAccountFactory.parseFirstAccount(params);
            int bgSource = account.getCurBgSource();
            String epAccount = BizAccountFactory.getEpAccountJsonOrEmpty(account);
            if (TextUtils.isEmpty(epAccount)) {
                onSwitchFailed(callback);
            } else {
                TokenBaseModel model = JsonUtils.parseJson(epAccount, TokenBaseModel.class);
                if (model == null) {
                    onSwitchFailed(callback);
                } else {
                    tokenListener = new SwitchUserListener(model, bgSource, true);
                    UserManager.getInstance().addListener(tokenListener);
                    UserManager.getInstance().logoutWithToken(false, null, null, createBundleCallback());
                }
            }
        }
    }

    /**
     * Broadcasts code 200 "Switch Success" under the switch action; a JSON error is only logged,
     * and success is still reported afterwards.
     */
    private void notifyMrnSuccess() {
        LogUtils.warnFormat("%s %s", "SwitchAccountImpl", "sendMessageToMRN");
        JSONObject object = new JSONObject();
        try {
            object.put("code", 200);
            object.put("message", "Switch Success");
            VoicePushHelper.sendBroadcast("native_action_switch_account", object.toString());
        } catch (JSONException e) {
            LogUtils.debug(e.getMessage());
        }
    }

    class SwitchUserListener implements UserManager.AccountChangeListener {
        public TokenBaseModel token; //目标账号
        public int bgSource;
        public boolean related;

        public SwitchUserListener(TokenBaseModel model, int source, boolean isRelated) {
            token = model;
            bgSource = source;
            related = isRelated;
        }

        @Override
        public void onAccountUpdated(String s, AccountInfo accountInfo) {
            LogUtils.warnFormat("%s %s", "SwitchAccountImpl", "userChangeListener handle");
            // A token together with account info means a login has completed, so the new token is
            // checked against the target's access token.
            if (s != null && accountInfo != null && token != null) {
                // A different token means another account signed in, which is treated as a failed
                // switch.
                if (!token.getAccessToken().getAccessToken().equals(s)) {
                    onSwitchFailed(callback);
                } else {
                    LogUtils.warnFormat("%s %s", "SwitchAccountImpl", "切换账号后登录成功");
                    notifyMrnSuccess();
                    onSwitchSuccess(callback);
                }
            } else {
                // Exactly one non-null value is not a logout, so it is only logged.
                if (s != null || accountInfo != null) {
                    LogUtils.warnFormat("%s %s", "SwitchAccountImpl", "非登出操作");
                } else if (!switching.get()) {
                } else {
                    // Both values null while a switch is in flight is the logout, so the target
                    // account is installed now.
                    LogUtils.warnFormat("%s %s", "SwitchAccountImpl", "账号登出，开始切换" + switching.get());
                    String accessToken = token.getAccessToken().getAccessToken();
                    if (TextUtils.isEmpty(accessToken)) {
                        onSwitchFailed(callback);
                    } else {
                        // Success is not reported here; it waits for a later update whose token
                        // matches the target.
                        UserManager.getInstance().setAccountToEp(token, accessToken);
                        LogUtils.warnFormat("%s %s", "SwitchAccountImpl", "切换成功");
                        Activity activity = DttBaseLaunchApplication.getInstance().getTopActivity();
                        // Without a FragmentActivity on top, the login completion is skipped, and
                        // the flag stays set until another update arrives.
                        if (activity instanceof FragmentActivity) {
                            LogUtils.warnFormat("%s %s", "SwitchAccountImpl", "调用成功回调 开始");
                            LoginHelper.completeSwitchLogin((FragmentActivity) activity, token, related, false, bgSource);
                        }
                        LogUtils.warnFormat("%s %s", "SwitchAccountImpl", "调用成功回调 结束:");
                    }
                }
            }
        }
    }
}
