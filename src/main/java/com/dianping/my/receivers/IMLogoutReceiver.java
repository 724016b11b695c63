/*
 * Ends the IM session when the app broadcasts the merchant logout action. onReceive checks the
 * intent's action and calls logOff on the IMKit singleton only if IMKit reports a live connection.
 */
package com.dianping.my.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.ui.IMKit;

public class IMLogoutReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.trace(-2682819965975654519L);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        Object[] objArr = {context, intent};
        ChangeQuickRedirect changeQuickRedirect = IMLogoutReceiver.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9920668)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9920668);
            return;
        }
        // Intents with any other action are ignored, and logOff is not called on a client that is
        // already disconnected.
        if ("com.dianping.merchant.logout".equals(intent.getAction()) && IMKit.getInstance().checkConnected()) {
            IMKit.getInstance().logOff();
        }
    }
}
