package com.meituan.android.paybase.config;

import android.content.Context;

import com.meituan.android.merchant.appshell.AppShellGlobal;

/**
 * The payment base's view of its host app: the application context it works in.
 */
public final class PayBaseConfig {
    private static final PayBaseConfig INSTANCE = new PayBaseConfig();

    private PayBaseConfig() {
    }

    public static PayBaseConfig getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return AppShellGlobal.getContext();
    }
}
