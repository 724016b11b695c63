package com.meituan.android.paladin;

/**
 * Second short form of {@link Paladin}: {@code a(long)} and {@code a(String)} report a class load
 * (the String form also resolves asset and library names, returned unchanged), {@code a(int)} a
 * resource, {@code b} an asset or native library.
 */
public final class b {

    private b() {
    }

    public static void a(long classId) {
        Paladin.record(classId);
    }

    public static String a(String name) {
        return PaladinManager.getInstance().recordName(name);
    }

    public static int a(int resId) {
        return Paladin.trace(resId);
    }

    public static String b(String name) {
        return Paladin.e(name);
    }
}
