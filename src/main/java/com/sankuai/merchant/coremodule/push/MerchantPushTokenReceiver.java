/*
 * Listens for the push service's token broadcast and copies the current token from Push into the
 * shared MerchantEnv.pushToken field, where other code can read the latest value.
 */
package com.sankuai.merchant.coremodule.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.dianping.base.push.pushservice.Push;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.enviroment.MerchantEnv;

public class MerchantPushTokenReceiver extends BroadcastReceiver {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, false, 14958)){
            PatchProxy.accessDispatchVoid(new Object[]{context, intent}, this, changeQuickRedirect, false, 14958);
            return;
        }
        // Broadcasts with any other action are ignored, and calling equals on the constant first
        // keeps a null action from throwing.
        if ("com.dianping.dpmtpush.RECEIVE_TOKEN".equals(intent.getAction())) {
            String token = Push.getToken(context);
            // A null or empty token never overwrites a token stored earlier.
            if (!TextUtils.isEmpty(token)) {
                MerchantEnv.pushToken = token;
            }
        }
    }
}
