/*
 * Listens for system time and time-zone change broadcasts and forwards each one to the IM
 * connection client, if one exists, through notifySystemTimeChange.
 */
package com.sankuai.xm.im.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.im.IMClient;

/**
 * 时间变化监听
 */
public class CommonBroadcastReceiver extends BroadcastReceiver {
    static {
        a.c(1443180107428135560L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (PatchProxy.isSupport(new Object[]{context, intent}, this, changeQuickRedirect, 5162657)) {
            PatchProxy.accessDispatch(new Object[]{context, intent}, this, changeQuickRedirect, 5162657);
            return;
        }
        String action = intent.getAction();
        // A broadcast with no action would make the equals calls below throw, so it is dropped.
        if (action == null) {
            return;
        }
        if (action.equals(Intent.ACTION_TIMEZONE_CHANGED)
                || action.equals(Intent.ACTION_TIME_CHANGED)) {
            // When no connection client exists, the change is dropped, not queued or retried.
            if (IMClient.getInstance().getConnectionClient() == null) {
                return;
            }
            IMClient.getInstance().getConnectionClient().notifySystemTimeChange();
        }
    }
}
