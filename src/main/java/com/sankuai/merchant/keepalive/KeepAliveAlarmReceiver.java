/*
 * Declares a broadcast receiver that @Keep protects from removal by code shrinking; its onReceive
 * ignores the context and intent and returns at once, so any broadcast delivered to it has no
 * effect here.
 */
package com.sankuai.merchant.keepalive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Keep;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

@Keep
public class KeepAliveAlarmReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("d9d07d68d6a1f3d5b75d7d39a913ce98");
    }

    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
