/*
 * Shields a DPPosPrintCallback from being kept alive by whoever runs the print job, by wrapping it
 * in a WeakReference and relaying the calls. Each of the five callbacks checks that the reference
 * exists and still resolves, then forwards printId and, where the method has one, the PrintResult
 * or log text unchanged. Once the wrapped callback has been garbage-collected, or was null when
 * passed in, every event is ignored without error. The constructor and all forwarding methods
 * first hand control to PatchProxy when a replacement is registered on changeQuickRedirect.
 */
package com.dianping.horai.printer;

import com.dianping.znct.holy.printer.core.listener.DPPosPrintCallback;
import com.dianping.znct.holy.printer.core.model.PrintResult;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

public class WeakPrintCallback implements DPPosPrintCallback {
    /**
     * Static hook shared by the constructor and all five relayed callbacks.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Assigned only in the constructor; it stays null if a patch dispatch replaces the constructor
     * body.
     */
    private WeakReference<DPPosPrintCallback> weakReference;

    /**
     * Passing null is allowed and yields a wrapper whose callbacks all do nothing.
     */
    public WeakPrintCallback(DPPosPrintCallback dpPosPrintCallback) {
        if (PatchProxy.isSupport(new Object[]{dpPosPrintCallback}, this, changeQuickRedirect, false, "e6f9d0d9e2e67975309f528959dbbad9", 4611686018427387904L, new Class[]{DPPosPrintCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dpPosPrintCallback}, this, changeQuickRedirect, false, "e6f9d0d9e2e67975309f528959dbbad9", new Class[]{DPPosPrintCallback.class}, Void.TYPE);
        } else {
            this.weakReference = new WeakReference<>(dpPosPrintCallback);
        }
    }

    @Override
    public void onPrePrint(long printId) {
        if (PatchProxy.isSupport(new Object[]{new Long(printId)}, this, changeQuickRedirect, false, "3449fa91c9db1a4d31b3c419f0487ed1", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(printId)}, this, changeQuickRedirect, false, "3449fa91c9db1a4d31b3c419f0487ed1", new Class[]{Long.TYPE}, Void.TYPE);
        } else if (this.weakReference != null && this.weakReference.get() != null) {
            this.weakReference.get().onPrePrint(printId);
        }
    }

    @Override
    public void onPrintFailed(long printId, PrintResult result) {
        if (PatchProxy.isSupport(new Object[]{new Long(printId), result}, this, changeQuickRedirect, false, "5a58fe4042f2645b2fca1460a5fec815", 4611686018427387904L, new Class[]{Long.TYPE, PrintResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(printId), result}, this, changeQuickRedirect, false, "5a58fe4042f2645b2fca1460a5fec815", new Class[]{Long.TYPE, PrintResult.class}, Void.TYPE);
        } else if (this.weakReference != null && this.weakReference.get() != null) {
            // result goes through untouched; the wrapper does not inspect or copy it.
            this.weakReference.get().onPrintFailed(printId, result);
        }
    }

    @Override
    public void onPrintSuccess(long printId, PrintResult result) {
        if (PatchProxy.isSupport(new Object[]{new Long(printId), result}, this, changeQuickRedirect, false, "0494d79b83c855f8663ea064e56074f3", 4611686018427387904L, new Class[]{Long.TYPE, PrintResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(printId), result}, this, changeQuickRedirect, false, "0494d79b83c855f8663ea064e56074f3", new Class[]{Long.TYPE, PrintResult.class}, Void.TYPE);
        } else if (this.weakReference != null && this.weakReference.get() != null) {
            // Same contract as onPrintFailed: forwarded only while the target resolves, otherwise
            // silently dropped.
            this.weakReference.get().onPrintSuccess(printId, result);
        }
    }

    @Override
    public void onPrintFinished(long printId, PrintResult result) {
        if (PatchProxy.isSupport(new Object[]{new Long(printId), result}, this, changeQuickRedirect, false, "aef0d2183808ee268810c23ce8c09872", 4611686018427387904L, new Class[]{Long.TYPE, PrintResult.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(printId), result}, this, changeQuickRedirect, false, "aef0d2183808ee268810c23ce8c09872", new Class[]{Long.TYPE, PrintResult.class}, Void.TYPE);
        } else if (this.weakReference != null && this.weakReference.get() != null) {
            // A dropped finish event gives the print job no indication that the listener is gone.
            this.weakReference.get().onPrintFinished(printId, result);
        }
    }

    @Override
    public void onPrintLog(long printId, String msg) {
        if (PatchProxy.isSupport(new Object[]{new Long(printId), msg}, this, changeQuickRedirect, false, "01bb158377aff1f8c9d1d01b9249b082", 4611686018427387904L, new Class[]{Long.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(printId), msg}, this, changeQuickRedirect, false, "01bb158377aff1f8c9d1d01b9249b082", new Class[]{Long.TYPE, String.class}, Void.TYPE);
        } else if (this.weakReference != null && this.weakReference.get() != null) {
            // msg is relayed unchanged, and it is lost like any other event once the wrapped
            // callback has been collected.
            this.weakReference.get().onPrintLog(printId, msg);
        }
    }
}
