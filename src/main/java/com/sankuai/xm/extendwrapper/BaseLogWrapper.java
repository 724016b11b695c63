/*
 * Forwards logging calls to the ILogger held in the static sTarget field, and prints to standard
 * output when no target is set. One shared instance comes from getInstance, which creates it
 * lazily with double-checked locking. The five level methods go through the private log method,
 * which maps the level letter back to the matching call on the target. The two error overloads
 * that take a Throwable forward directly. Each of these paths catches exceptions thrown by the
 * target or by formatting and records them through BaseLog instead of passing them to the caller.
 */
package com.sankuai.xm.extendwrapper;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.JavaUtil;
import com.sankuai.xm.extend.ILogger;
import com.sankuai.xm.log.BaseLog;

public class BaseLogWrapper implements ILogger {
    public static final String LOG_TAG = "BaseLogWrapper";
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile BaseLogWrapper sInstance;
    /**
     * Public and volatile, so other code can install or replace the target and logging threads see
     * the change. Null selects the System.out fallback.
     */
    public static volatile ILogger sTarget;

    /**
     * Each logging method reads this once into a local, so a concurrent change to sTarget cannot
     * make the null check and the call use different loggers.
     */
    private ILogger getTarget() {
        return sTarget;
    }

    static {
        b.a("12bb8634e8b908fee53acc2cc0a120f9");
        sTarget = null;
    }

    public static BaseLogWrapper getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When PatchProxy supports this static call, its returned object is used instead of the
        // lazily created singleton.
        if (PatchProxy.isSupport(objArr, null, redirect, true, "0b9607dd6c4be7b6c8d551bc3100b559", 4611686018427387904L)) {
            return (BaseLogWrapper) PatchProxy.accessDispatch(objArr, null, redirect, true, "0b9607dd6c4be7b6c8d551bc3100b559");
        }
        // The first check skips locking once the instance exists. The second check, under the
        // class lock, stops two threads that both saw null from each creating an instance. Because
        // sInstance is volatile, the object is visible fully built.
        if (sInstance == null) {
            synchronized (BaseLogWrapper.class) {
                if (sInstance == null) {
                    sInstance = new BaseLogWrapper();
                }
            }
        }
        return sInstance;
    }

    @Override // com.sankuai.xm.extend.ILogger
    public void v(Object obj, String str, Object... objArr) {
        Object[] params = {obj, str, objArr};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "0900d329996c5cc54a1d9d751da0cd05", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "0900d329996c5cc54a1d9d751da0cd05");
        } else {
            // Each level method passes its own one-letter name, and log turns that letter back
            // into the matching target call.
            log("v", obj, str, objArr);
        }
    }

    @Override // com.sankuai.xm.extend.ILogger
    public void d(Object obj, String str, Object... objArr) {
        Object[] params = {obj, str, objArr};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "bcf5b4eea0a6045af9cd56516eb38078", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "bcf5b4eea0a6045af9cd56516eb38078");
        } else {
            log("d", obj, str, objArr);
        }
    }

    @Override // com.sankuai.xm.extend.ILogger
    public void i(Object obj, String str, Object... objArr) {
        Object[] params = {obj, str, objArr};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "09d617a04cdabc444dab151614a4423a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "09d617a04cdabc444dab151614a4423a");
        } else {
            log("i", obj, str, objArr);
        }
    }

    @Override // com.sankuai.xm.extend.ILogger
    public void w(Object obj, String str, Object... objArr) {
        Object[] params = {obj, str, objArr};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "bf8efae2d2d72863f87d52017dc2df18", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "bf8efae2d2d72863f87d52017dc2df18");
        } else {
            log("w", obj, str, objArr);
        }
    }

    @Override // com.sankuai.xm.extend.ILogger
    public void e(Object obj, String str, Object... objArr) {
        Object[] params = {obj, str, objArr};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "6a981f28f03cb8776579d97507d48c82", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "6a981f28f03cb8776579d97507d48c82");
        } else {
            log("e", obj, str, objArr);
        }
    }

    private void log(String str, Object obj, String format, Object... objArr) {
        Object[] params = {str, obj, format, objArr};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // When PatchProxy supports this call, the dispatch replaces the whole body, including the
        // fallback used when no target is set.
        if (PatchProxy.isSupport(params, this, redirect, false, "ff78b892d5d802f09681529f6914c88a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "ff78b892d5d802f09681529f6914c88a");
            return;
        }
        try {
            ILogger target = getTarget();
            if (target != null) {
                // Level indexes are v 0, d 1, i 2, w 3 and e 4. Any other letter leaves c at -1,
                // which the final else sends to d, so "x" would log at debug level. A null level
                // string would throw from the switch and be caught below.
                int c = -1;
                switch (str) {
                    case "d":
                        c = 1;
                        break;
                    case "e":
                        c = 4;
                        break;
                    case "i":
                        c = 2;
                        break;
                    case "v":
                        c = 0;
                        break;
                    case "w":
                        c = 3;
                        break;
                }
                if (c == 0) {
                    target.v(obj, format, objArr);
                    return;
                } else if (c == 1) {
                    target.d(obj, format, objArr);
                    return;
                } else if (c == 2) {
                    target.i(obj, format, objArr);
                    return;
                } else if (c == 3) {
                    target.w(obj, format, objArr);
                    return;
                } else if (c == 4) {
                    target.e(obj, format, objArr);
                    return;
                } else {
                    target.d(obj, format, objArr);
                    return;
                }
            }
            // Reached only when no target is set. The caller's format is applied here, so format
            // "n=%d" with argument 5 at level i prints "BaseLogWrapper::i sTarget null: n=5". A
            // format that does not fit its arguments throws into the catch.
            System.out.println("BaseLogWrapper::" + str + " sTarget null: " + String.format(format, objArr));
        } catch (Exception e) {
            // Exceptions raised while logging are recorded through BaseLog rather than rethrown,
            // so a failing target does not disturb the caller.
            BaseLog.e(e, LOG_TAG);
        }
    }

    @Override // com.sankuai.xm.extend.ILogger
    public void e(Object obj, Throwable th) {
        Object[] objArr = {obj, th};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "7d50c9cf743e70baa591dbb506167c04", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "7d50c9cf743e70baa591dbb506167c04");
            return;
        }
        try {
            ILogger target = getTarget();
            if (target != null) {
                target.e(obj, th);
            } else {
                // Without a target, JavaUtil turns the throwable's stack trace into text, which is
                // printed after the tag object.
                System.out.println("BaseLogWrapper::e sTarget null: " + obj + ":" + JavaUtil.getStackTraceString(th));
            }
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
        }
    }

    @Override // com.sankuai.xm.extend.ILogger
    public void e(Object obj, Throwable th, String str, Object... objArr) {
        Object[] params = {obj, th, str, objArr};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(params, this, redirect, false, "f3e89c3b235550b475b7e2033ae62ee8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, this, redirect, false, "f3e89c3b235550b475b7e2033ae62ee8");
            return;
        }
        try {
            ILogger target = getTarget();
            if (target != null) {
                target.e(obj, th, str, objArr);
            } else {
                // This fallback prints only the formatted message. The tag object and the
                // throwable are left out.
                System.out.println("BaseLogWrapper::e sTarget null: " + String.format(str, objArr));
            }
        } catch (Exception e) {
            BaseLog.e(e, LOG_TAG);
        }
    }
}
