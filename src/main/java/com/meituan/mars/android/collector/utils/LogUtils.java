/*
 * A static facade that forwards each collector log call unchanged to the Collector logger nested
 * in the libmain LogUtils class. It covers debug text, throwables with or without an owning class,
 * stack printing and the enabled flag. Each method first asks PatchProxy whether a replacement is
 * registered under the shared changeQuickRedirect field. If one is, the call goes there and the
 * forward is skipped. isLogEnabled then returns the replacement's result instead of the Collector
 * value.
 */
package com.meituan.mars.android.collector.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LogUtils {
    /**
     * One static redirect field serves every method here; PatchProxy consults it on each call.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("a9e72440fec249bead10bd9784e7413a");
    }

    public static void d(String content) {
        // The null target reflects that there is no instance for a static method; if a redirect
        // handles the call, the Collector logger never sees the content.
        if (PatchProxy.isSupport(new Object[]{content}, null, changeQuickRedirect, true, "a9a4e04449c3f32ee5dba1877c649962", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{content}, null, changeQuickRedirect, true, "a9a4e04449c3f32ee5dba1877c649962");
            return;
        }
        com.meituan.mars.android.libmain.utils.LogUtils.Collector.d(content);
    }


    /**
     * This overload passes only the throwable, with no owning class attached.
     */
    public static void log(Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{throwable}, null, changeQuickRedirect, true, "c520dfe5de22f085f9b1b5cb0df3e598", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{throwable}, null, changeQuickRedirect, true, "c520dfe5de22f085f9b1b5cb0df3e598");
            return;
        }
        com.meituan.mars.android.libmain.utils.LogUtils.Collector.log(throwable);
    }

    /**
     * Passes the caller's class along with the throwable, as ReporterAlarmReceiver does with
     * getClass() from its posted task.
     */
    public static void log(Class cls, Throwable throwable) {
        if (PatchProxy.isSupport(new Object[]{cls, throwable}, null, changeQuickRedirect, true, "e0b47f59bf8d0efef03f3cd4ea2df2d0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cls, throwable}, null, changeQuickRedirect, true, "e0b47f59bf8d0efef03f3cd4ea2df2d0");
            return;
        }
        com.meituan.mars.android.libmain.utils.LogUtils.Collector.log(cls, throwable);
    }

    public static void printStack() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "c480fcc23b820261bb306041bb6dabe7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "c480fcc23b820261bb306041bb6dabe7");
            return;
        }
        com.meituan.mars.android.libmain.utils.LogUtils.Collector.printStack();
    }

    public static boolean isLogEnabled() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "19c48bb438fda29250bd51062fddbd39", 4611686018427387904L)) {
            // The dispatched Object is unboxed to boolean, so a redirect must return a non-null
            // Boolean or the cast throws.
            return (boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "19c48bb438fda29250bd51062fddbd39");
        }
        return com.meituan.mars.android.libmain.utils.LogUtils.Collector.isLogEnabled();
    }
}
