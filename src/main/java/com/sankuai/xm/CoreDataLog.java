/*
 * Offers static e, d, i and w methods that send messages to the logger returned by
 * BaseLog.logger(), always under the fixed tag imcoredata, so callers need not repeat it. Each
 * method forwards its message and varargs array unchanged, and the second e overload also passes a
 * Throwable. No state is kept between calls. Each method first offers its arguments to PatchProxy
 * and, if a redirect is registered, runs that instead of logging.
 */
package com.sankuai.xm;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.log.BaseLog;

public class CoreDataLog {
    static {
        a.c(4572979126863468231L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Every method here passes this tag, so altering it relabels all entries written through this
     * class.
     */
    public static final String TAG = "imcoredata";

    public static void e(String msg, Object... objects) {
        // The varargs array goes in as a single element, so a redirect receives it as one array
        // rather than as spread arguments.
        Object[] objArr = {msg, objects};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // null is passed as the receiver because the method is static and has no instance.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 13533817)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 13533817);
        } else {
            // logger() is fetched on every call rather than cached, so whichever logger BaseLog
            // returns at that moment receives the entry.
            BaseLog.logger().e(TAG, msg, objects);
        }
    }

    /**
     * Because the Throwable comes first, e(exp, "failed") reaches this overload, while e("failed",
     * exp) matches the other e and passes exp only as a varargs element.
     */
    public static void e(Throwable exp, String msg, Object... objects) {
        Object[] objArr = {exp, msg, objects};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 11386638)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 11386638);
        } else {
            BaseLog.logger().e(TAG, exp, msg, objects);
        }
    }

    public static void d(String msg, Object... objects) {
        Object[] objArr = {msg, objects};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 792480)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 792480);
        } else {
            BaseLog.logger().d(TAG, msg, objects);
        }
    }

    public static void i(String msg, Object... objects) {
        Object[] objArr = {msg, objects};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 3669088)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 3669088);
        } else {
            BaseLog.logger().i(TAG, msg, objects);
        }
    }

    public static void w(String msg, Object... objects) {
        Object[] objArr = {msg, objects};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2820984)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2820984);
        } else {
            BaseLog.logger().w(TAG, msg, objects);
        }
    }
}
