package com.meituan.android.paladin;

import android.app.Application;

/**
 * Short form of {@link Paladin} used by most classes: {@code c} reports a class load, {@code d} a
 * resource, {@code e} an asset or native library; {@code a} starts Paladin with the application.
 */
public final class a {

    private a() {
    }

    public static void a(Application application) {
        PaladinManager.getInstance().init(application);
    }

    public static void c(long classId) {
        Paladin.record(classId);
    }

    public static int d(int resId) {
        return Paladin.trace(resId);
    }

    public static String e(String name) {
        return Paladin.e(name);
    }
}
