/*
 * Declares a second broadcast receiver whose onReceive returns immediately without reading its
 * context or intent; unlike the alarm receiver it carries no @Keep annotation.
 */
package com.sankuai.merchant.keepalive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

public class MerchantKeepAliveBroadcastReceiver extends BroadcastReceiver {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a("aef257f02b61585a5690c7fb94831d4d");
    }

    @Override
    public void onReceive(Context context, Intent intent) {

    }
}
