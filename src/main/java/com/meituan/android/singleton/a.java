package com.meituan.android.singleton;

import android.app.Application;

/** Holds the process's Application: set once at start (a(app)), read anywhere (a()). */
public final class a {

    private static volatile Application application;

    private a() {
    }

    public static void a(Application app) {
        if (app != null) {
            application = app;
        }
    }

    /** The Application, or null before it is set. */
    public static Application a() {
        return application;
    }
}
