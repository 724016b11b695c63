/*
 * Deprecated static logging facade whose methods only forward to BabelUtil or LoganUtil; logan and
 * println both route to the same info call as i.
 */
package com.meituan.android.mrn.monitor;

import com.meituan.android.mrn.utils.BabelUtil;
import com.meituan.android.mrn.utils.LoganUtil;
import com.meituan.android.paladin.a;

@Deprecated
public final class MRNLogan {

    static {
        a.c(5503348103062331671L);
    }

    @Deprecated
    public static void babel(String message, Throwable error) {

        BabelUtil.babel(message, error);
    }

    @Deprecated
    public static void babelLog(String name, String msg) {

        BabelUtil.babel(name, msg);
    }

    @Deprecated
    public static void e(String message, Throwable tr, Object... args) {

        LoganUtil.e(message, tr, args);
    }

    @Deprecated
    public static void i(String message, Object... args) {

        LoganUtil.i(message, args);
    }

    @Deprecated
    public static void logan(String message, Object... args) {

        LoganUtil.i(message, args);
    }

    @Deprecated
    public static void println(String message, Object... args) {

        LoganUtil.i(message, args);
    }
}
