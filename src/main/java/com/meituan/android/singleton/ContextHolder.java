/*
 * Holds one process-wide Context; the field is volatile, so a value set on one thread is seen by
 * readers on other threads.
 */
package com.meituan.android.singleton;

import android.content.Context;

import com.meituan.robust.ChangeQuickRedirect;

public class ContextHolder {
    private static volatile Context context;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void setContext(Context context) {
        ContextHolder.context = context;
    }

    /**
     * Returns null until setContext has been called.
     */
    public static Context getContext() {
        return context;
    }
}
