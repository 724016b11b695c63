/*
 * A thin logging facade that sends every IM log line to MLog under the tag "im". Error output
 * funnels through one three-argument e method, which also runs the text through Tracing.log with
 * the "error" label. The d, i and w methods hand the format straight to MLog. The error, info and
 * warn variants first let MLog.addMethodInfo fold a caller tag and location into the format, then
 * delegate to e, i and w.
 */
package com.sankuai.xm.im.utils;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.trace.Tracing;
import com.sankuai.xm.log.MLog;

public class IMLog {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(5410939899604915405L);
    }

    public static void e(String format, Object... args) {
        if (PatchProxy.isSupport(new Object[]{format, args}, null, changeQuickRedirect, 5707122)) {
            PatchProxy.accessDispatch(new Object[]{format, args}, null, changeQuickRedirect, 5707122);
            return;
        }
        // Because args is passed as an array, the null resolves to the three-argument overload.
        // The result is an error with no throwable, not a call back into this method.
        e(null, format, args);
    }

    public static void e(Throwable e) {
        if (PatchProxy.isSupport(new Object[]{e}, null, changeQuickRedirect, 1150349)) {
            PatchProxy.accessDispatch(new Object[]{e}, null, changeQuickRedirect, 1150349);
            return;
        }
        // Logs the throwable with an empty format and no arguments, through the same
        // three-argument path.
        e(e, "");
    }

    /**
     * export IM error
     * @param e error
     * @param format 拼接内容
     * @param args 自定义参数
     */
    public static void e(Throwable e, String format, Object... args) {
        if (PatchProxy.isSupport(new Object[]{e, format, args}, null, changeQuickRedirect, 11706220)) {
            PatchProxy.accessDispatch(new Object[]{e, format, args}, null, changeQuickRedirect, 11706220);
            return;
        }
        // Only the error path passes through Tracing.log. The throwable, which may be null, goes
        // to MLog separately from the text.
        MLog.e("im", e, Tracing.log("error", format, args));
    }

    public static void d(String format, Object... args) {
        if (PatchProxy.isSupport(new Object[]{format, args}, null, changeQuickRedirect, 15416795)) {
            PatchProxy.accessDispatch(new Object[]{format, args}, null, changeQuickRedirect, 15416795);
            return;
        }
        // Debug lines skip Tracing and go straight to MLog.
        MLog.d("im", format, args);
    }

    public static void error(String tag, String local, Throwable e, String format, Object... args) {
        if (PatchProxy.isSupport(new Object[]{tag, local, e, format, args}, null, changeQuickRedirect, 10248677)) {
            PatchProxy.accessDispatch(new Object[]{tag, local, e, format, args}, null, changeQuickRedirect, 10248677);
            return;
        }
        // The format returned by addMethodInfo, built from tag, local and format, is logged with
        // the original args and throwable.
        e(e, MLog.addMethodInfo(tag, local, format), args);
    }

    public static void i(String format, Object... args) {
        if (PatchProxy.isSupport(new Object[]{format, args}, null, changeQuickRedirect, 8199495)) {
            PatchProxy.accessDispatch(new Object[]{format, args}, null, changeQuickRedirect, 8199495);
            return;
        }
        MLog.i("im", format, args);
    }

    public static void info(String tag, String local, String format, Object... args) {
        if (PatchProxy.isSupport(new Object[]{tag, local, format, args}, null, changeQuickRedirect, 1158124)) {
            PatchProxy.accessDispatch(new Object[]{tag, local, format, args}, null, changeQuickRedirect, 1158124);
            return;
        }
        // The original args are used with the format that addMethodInfo returns.
        i(MLog.addMethodInfo(tag, local, format), args);
    }

    public static void w(String format, Object... args) {
        if (PatchProxy.isSupport(new Object[]{format, args}, null, changeQuickRedirect, 2298880)) {
            PatchProxy.accessDispatch(new Object[]{format, args}, null, changeQuickRedirect, 2298880);
            return;
        }
        MLog.w("im", format, args);
    }

    public static void warn(String tag, String local, String format, Object... args) {
        if (PatchProxy.isSupport(new Object[]{tag, local, format, args}, null, changeQuickRedirect, 16056260)) {
            PatchProxy.accessDispatch(new Object[]{tag, local, format, args}, null, changeQuickRedirect, 16056260);
            return;
        }
        // Same pattern as info, at warning level.
        w(MLog.addMethodInfo(tag, local, format), args);
    }
}
