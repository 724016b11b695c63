package com.dianping.base.util.model;

import com.dianping.archive.DPObject;
import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;

import java.nio.charset.StandardCharsets;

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

    /**
     * The object as JSON text, made by the native parser from its archive bytes; null for a null
     * object or when the parser gives nothing back.
     */
    public static String toJsonString(DPObject object) {
        if (object == null) {
            return null;
        }
        byte[] data = object.toByteArray();
        byte[] json = nativeParse(data, 0, data.length);
        return json == null ? null : new String(json, StandardCharsets.UTF_8);
    }
}
