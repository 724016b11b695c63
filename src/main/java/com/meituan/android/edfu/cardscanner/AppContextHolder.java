/*
 * Static holder for the application Context, which CardScanner.startScan assigns before it
 * launches the scan activity.
 */
package com.meituan.android.edfu.cardscanner;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;

public class AppContextHolder {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static Context context;

    static {
        com.meituan.android.paladin.b.a("ec33a716d11e1cb9a88cc87e9fd5521a");
    }
}
