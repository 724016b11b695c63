/*
 * Reacts to push-token broadcasts. On the token action it reads the current token from
 * AppConfig12, stores it as the app signature when non-empty, updates the user state, publishes a
 * token-change event, and reports the token when a user is logged in.
 */
package com.sankuai.merchant.platform.base.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.AppConfig12;
import unnamed.AppEnvironment2;
import unnamed.EventPublisher;
import unnamed.Logger22;
import unnamed.TokenReporter;
import unnamed.UserStateManager;

public class PushTokenReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(1461232207908377171L);
    }

    /**
     * Publishes a "DPPushTokenChange" event with the token under "dpPushToken"; an empty token is
     * sent as is.
     */
    private void reportPushToken(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6102768)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6102768);
        } else {
            EventPublisher.getInstance().newEvent("DPPushTokenChange").putParam("dpPushToken", str).send(false);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Object[] objArr = {context, intent};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10805779)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10805779);
            return;
        }
        if ("com.dianping.dpmtpush.RECEIVE_TOKEN".equals(intent.getAction())) {
            // The token is read from stored configuration through the context, not from the
            // intent's extras.
            String token = AppConfig12.getPushToken(context);
            Logger22.writeLoganTagged("jdoe", "PushTokenReceiver 收到pushToken：" + token);
            // Only a non-empty token replaces the app signature; the updates after this check
            // still run with an empty token.
            if (!TextUtils.isEmpty(token)) {
                AppEnvironment2.setAppSignature(token);
            }
            UserStateManager.getInstance().updatePushToken(token);
            reportPushToken(token);
            TokenReporter.reportTokenIfLoggedIn(context);
        }
    }
}
