package com.dianping.base.util.model;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

public class ModelHelper {

    public static final boolean nativeLoaded;
    public static ChangeQuickRedirect changeQuickRedirect;

    private static native byte[] nativeParse(byte[] data, int offset, int length);

    static {
        a.c(-7527898202055311561L);
        boolean loaded = false;
        try {
            System.loadLibrary(a.e("dpobj2json"));
            loaded = true;
        } catch (Throwable e) { }
        // Stays false if loading throws anything; calling nativeParse then throws
        // UnsatisfiedLinkError.
        nativeLoaded = loaded;
    }
}
