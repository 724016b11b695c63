package com.meituan.android.walle;

import android.content.Context;

/**
 * 渠道读取的另一入口，与 j 相同。
 */
public final class f {

    private f() {
    }

    /** The channel of the installed APK, or null when it carries none. */
    public static String a(Context context) {
        return j.a(context);
    }
}
