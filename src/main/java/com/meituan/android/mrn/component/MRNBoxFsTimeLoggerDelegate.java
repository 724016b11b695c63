/*
 * Keeps one lazily created, process-wide delegate that stores the current first-screen time
 * logger. The logger starts as the no-op default, and setBoxFsTimeLogger can replace it.
 * getBoxFsTimeLogger calls newInstance on the stored logger each time, so the stored logger serves
 * as a prototype and callers never receive it directly.
 */
package com.meituan.android.mrn.component;

import com.meituan.android.paladin.b;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

// 委派 调用IMRNBoxFsTimeLogger方法
public class MRNBoxFsTimeLoggerDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        b.a(-7272648083699675008L);
    }

    /**
     * Volatile is needed for the double-checked locking below, so other threads never see a
     * half-built instance.
     */
    public volatile static MRNBoxFsTimeLoggerDelegate mInstance = null;

    public IMRNBoxFsTimeLogger mBoxFsTimeLogger;

    public MRNBoxFsTimeLoggerDelegate() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6316478)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6316478);
            return;
        }
        mBoxFsTimeLogger = new DefaultMRNBoxFsTimeLogger();
    }

    public static MRNBoxFsTimeLoggerDelegate getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 5029902)) {
            return (MRNBoxFsTimeLoggerDelegate) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 5029902);
        }
        if (mInstance == null) {
            synchronized (MRNBoxFsTimeLoggerDelegate.class) {
                // This second check inside the lock stops two threads that both saw null from
                // creating two delegates.
                if (mInstance == null) {
                    mInstance = new MRNBoxFsTimeLoggerDelegate();
                }
            }
        }
        return mInstance;
    }

    public void setBoxFsTimeLogger(IMRNBoxFsTimeLogger boxFsTimeLogger) {
        if (PatchProxy.isSupport(new Object[]{boxFsTimeLogger}, this, changeQuickRedirect, 5072841)) {
            PatchProxy.accessDispatch(new Object[]{boxFsTimeLogger}, this, changeQuickRedirect, 5072841);
            return;
        }
        // Null is ignored, so the previous logger stays in place.
        if (boxFsTimeLogger != null) {
            mBoxFsTimeLogger = boxFsTimeLogger;
        }
    }

    public IMRNBoxFsTimeLogger getBoxFsTimeLogger() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 8294420)) {
            return (IMRNBoxFsTimeLogger) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 8294420);
        }
        // Returns a new logger on every call, so state in one caller's logger is not shared with
        // others.
        return mBoxFsTimeLogger.newInstance();
    }
}
