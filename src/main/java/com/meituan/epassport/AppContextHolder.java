package com.meituan.epassport;

import android.content.Context;

import com.meituan.android.singleton.ContextHolder;

/**
 * The application context of the passport SDK, set when the SDK is installed.
 */
public class AppContextHolder {
    public static Context appContext;

    public static void init(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /** The SDK's context, or the process-wide one before the SDK is installed. */
    public static Context get() {
        return appContext != null ? appContext : ContextHolder.getContext();
    }
}
