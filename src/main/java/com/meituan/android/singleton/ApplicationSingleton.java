package com.meituan.android.singleton;

import android.app.Application;

/** The process's Application, as held by a. */
public final class ApplicationSingleton {

    private ApplicationSingleton() {
    }

    public static Application getInstance() {
        return a.a();
    }

    public static Application getApplication() {
        return a.a();
    }
}
