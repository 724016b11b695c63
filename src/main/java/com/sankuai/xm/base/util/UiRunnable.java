/*
 * A base Runnable that makes sure runOnUi executes on the main looper. It runs runOnUi immediately
 * when already there, and otherwise posts it through one shared main-thread Handler.
 */
package com.sankuai.xm.base.util;

import android.os.Handler;
import android.os.Looper;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 在UI线程执行的Runnable，自动判断，减少if判断
 */
public abstract class UiRunnable implements Runnable {
    public static final Handler sMainHandler;
    public static ChangeQuickRedirect changeQuickRedirect;
    static {
        sMainHandler = new Handler(Looper.getMainLooper());
    }
    /**
     * Final so that subclasses cannot skip the thread check. When posted, runOnUi runs
     * asynchronously after this method has returned.
     */
    @Override
    public final void run() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = UiRunnable.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4168716)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4168716);
        } else if (Looper.myLooper() == Looper.getMainLooper()) {
            runOnUi();
        } else {
            sMainHandler.post(new Runnable() {
                @Override
                public void run() {
                    UiRunnable.this.runOnUi();
                }
            });
        }
    }
    public abstract void runOnUi();
}
