package com.meituan.android.singleton;

import android.content.Context;

/** The app's Context for code that needs one: the one held by c, else the Application. */
public final class b {

    private b() {
    }

    public static Context a() {
        return c.a();
    }
}
