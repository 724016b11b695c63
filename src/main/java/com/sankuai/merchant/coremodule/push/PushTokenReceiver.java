/*
 * Receives broadcasts without acting on them: onReceive has an empty body, so any delivered intent
 * is dropped and its context and extras are never read.
 */
package com.sankuai.merchant.coremodule.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

public class PushTokenReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        b.a("b0f055accb6b839123f21904c9f0ed02");
    }
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
