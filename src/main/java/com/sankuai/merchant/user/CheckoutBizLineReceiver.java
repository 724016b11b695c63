/*
 * Reacts to one broadcast action, "generalcheckedout". It switches the app key to "food", stores
 * business source 1 through UserManager, and registers the "merchant_checkout" route with a null
 * target. Any other action returns without changes.
 */
package com.sankuai.merchant.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.android.merchant.appshell.AppShellGlobal;
import com.meituan.android.paladin.a;

import unnamed.AppEnvironment2;
import unnamed.RouteDispatcher;

public class CheckoutBizLineReceiver extends BroadcastReceiver {

    static {
        a.c(8565019226995772973L);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (!"com.sankuai.merchant.businesschange.generalcheckedout"
                .equals(action)) {
            return;
        }
        AppShellGlobal.setAppKey("food");
        // The same UserManager call the business choice screen uses, with 1, the value its first
        // option maps to.
        UserManager.getInstance().updateBgSource(AppEnvironment2.getApplication(), 1);
        RouteDispatcher.register("merchant_checkout", null);
    }
}
