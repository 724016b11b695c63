/*
 * Routes diagnostic messages either to Android's debug log or to NovaCodeLog.b, depending on the
 * static debug flag. The e overloads fall back to d when debug is on or the input is unusable, and
 * d writes only when debug is on and it has a class and a non-empty message. exception turns a
 * stack trace into text and sends it through e. Each method first asks PatchProxy whether a
 * replacement is installed in changeQuickRedirect; if so, it dispatches there and skips its own
 * body.
 */
package com.meituan.fin.living.utils;

import android.support.annotation.Keep;
import android.text.TextUtils;
import android.util.Log;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class LivingLog {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Read on every call; it defaults to false, so output goes to NovaCodeLog until something sets
     * it.
     */
    public static boolean debug;

    public static void d(Class cls, String str) {
        Object[] objArr = {cls, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "019fb630333a6d15f1f9ce7d7ee4790e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "019fb630333a6d15f1f9ce7d7ee4790e");
        } else if (debug && cls != null && !TextUtils.isEmpty(str)) {
            // The class's full name becomes the log tag.
            Log.d(cls.getName(), str);
        }
    }

    public static void e(Class cls, String str) {
        Object[] objArr = {cls, str};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "c63f72782a97f61238bb1db52d989803", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "c63f72782a97f61238bb1db52d989803");
        } else if (debug || cls == null || TextUtils.isEmpty(str)) {
            d(cls, str);
        } else {
            com.dianping.codelog.NovaCodeLog.b(cls, str);
        }
    }

    public static void e(Class cls, String str, String str2) {
        Object[] objArr = {cls, str, str2};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "e7ce0667d14910a86f46975335df738d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "e7ce0667d14910a86f46975335df738d");
        } else if (debug || cls == null || TextUtils.isEmpty(str2)) {
            d(cls, str2);
        } else {
            com.dianping.codelog.NovaCodeLog.b(cls, str, str2);
        }
    }

    public static void exception(Class cls, Exception exc) {
        Object[] objArr = {cls, exc};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "aae41dfb67387ec39445387cd7c215a0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "aae41dfb67387ec39445387cd7c215a0");
        } else if (cls != null && exc != null) {
            // The stack text then follows e's routing, so it reaches NovaCodeLog only while debug
            // is off.
            e(cls, ExceptionUtils.getStackInfo(exc, 1));
        }
    }
}
