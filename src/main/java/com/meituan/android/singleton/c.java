package com.meituan.android.singleton;

import android.content.Context;

/** Holds the app's Context: set at start (a(context)), read anywhere (a()). */
public final class c {

    private static volatile Context context;

    private c() {
    }

    public static void a(Context ctx) {
        if (ctx != null) {
            context = ctx;
        }
    }

    /** The context set, else the Application; null before either is set. */
    public static Context a() {
        Context ctx = context;
        return ctx != null ? ctx : com.meituan.android.singleton.a.a();
    }
}
