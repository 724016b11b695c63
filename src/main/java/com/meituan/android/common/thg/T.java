/*
 * Holds static native methods, including two overloads of t, and passes a fixed long to b.a once
 * when the class loads.
 */
package com.meituan.android.common.thg;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;

/**
 * Native methods proxy.
 */
public class T {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(3253038188866142019L);
    }

    public static native void g(int level);

    public static native int t(Object object);

    public static native boolean t();
}
