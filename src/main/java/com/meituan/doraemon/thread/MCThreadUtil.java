/*
 * Routes work by thread: UI-thread checks, posting, delayed posting and removal are forwarded
 * unchanged to UIThreadUtil, while background tasks go to MCExecutor's shared bounded pool or its
 * serial queue, and bare threads come from MCExecutor's thread factory. Each method is static and
 * first offers the call to PatchProxy with a null target; when that reports support, the dispatch
 * result is used and the body is skipped. No state is kept here apart from the changeQuickRedirect
 * field.
 */
package com.meituan.doraemon.thread;

import android.support.annotation.NonNull;

import com.meituan.android.mrn.utils.UIThreadUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * Static entry points over MCExecutor's shared pools and the UI-thread helpers in UIThreadUtil.
 */
public class MCThreadUtil {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static boolean isOnUiThread() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, true, "084e11985fd53c3e102408e8dd29242a", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, true, "084e11985fd53c3e102408e8dd29242a")).booleanValue();
        }
        return UIThreadUtil.isOnUiThread();
    }

    public static void executeOnUiThread(Runnable runnable) {
        Object[] objArr = {runnable};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, true, "3e5e096c2ebe62aab2195e6f8edfa57d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, true, "3e5e096c2ebe62aab2195e6f8edfa57d");
        } else {
            UIThreadUtil.runOnUiThread(runnable);
        }
    }

    public static void executeOnUiThread(Runnable runnable, long timeout) {
        // timeout is boxed only to fill the PatchProxy argument array; the body passes it as the
        // delay to UIThreadUtil.runOnUiThreadAndDelay.
        Object[] objArr = {runnable, new Long(timeout)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, true, "5db667fd6d0b106bb5d89fb8b281dbf0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, true, "5db667fd6d0b106bb5d89fb8b281dbf0");
        } else {
            UIThreadUtil.runOnUiThreadAndDelay(runnable, timeout);
        }
    }

    public static void cancelUiThreadRunnable(Runnable runnable) {
        Object[] objArr = {runnable};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, true, "93f3f92bcc56eecafeff08d818dae9ab", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, true, "93f3f92bcc56eecafeff08d818dae9ab");
        } else {
            UIThreadUtil.removeRunnable(runnable);
        }
    }

    public static void execute(Runnable runnable) {
        Object[] objArr = {runnable};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, true, "caa72abbccda4194d9f62ecc6b4fd74e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, true, "caa72abbccda4194d9f62ecc6b4fd74e");
        } else if (runnable != null) {
            // Can throw RejectedExecutionException when the shared pool is saturated, with 128
            // tasks queued and the maximum thread count busy.
            MCExecutor.THREAD_POOL_EXECUTOR.execute(runnable);
        }
    }

    public static void serialExecute(Runnable runnable) {
        Object[] objArr = {runnable};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, true, "4c617c9a72d17e103da83b4a0f55824f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, true, "4c617c9a72d17e103da83b4a0f55824f");
        } else if (runnable != null) {
            // Tasks sent here run in submission order, one at a time, though not necessarily on
            // the same pool thread.
            MCExecutor.SERIAL_EXECUTOR.execute(runnable);
        }
    }

    public static Thread newThread(@NonNull Runnable runnable) {
        Object[] objArr = {runnable};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, (Object) null, changeQuickRedirect2, true, "11c7a2acda0349ae460581c7f8113e4d", 4611686018427387904L)) {
            return (Thread) PatchProxy.accessDispatch(objArr, (Object) null, changeQuickRedirect2, true, "11c7a2acda0349ae460581c7f8113e4d");
        }
        // The returned thread is named from the shared counter but not started, so the caller must
        // call start(); the counter advances even if it never runs.
        return MCExecutor.sThreadFactory.newThread(runnable);
    }
}
