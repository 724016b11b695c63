/*
 * Forwards print events to an IHoraiPrintCallback only while that listener is still strongly
 * reachable somewhere else. The listener is held through a WeakReference, so passing this wrapper
 * to a long-lived printer component does not, by itself, keep the listener alive. Each of the five
 * callbacks checks the reference, passes the same arguments on when the target is present, and
 * silently drops the event once the target has been collected or was null from the start. As
 * elsewhere in this package, every method first defers to PatchProxy when a replacement is
 * registered.
 */
package com.dianping.horai.printer;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;

import org.jetbrains.annotations.NotNull;

public class WeakHoraiPrintCallback implements IHoraiPrintCallback {
    /**
     * Static hook consulted by the constructor and by each forwarding method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The only link to the real listener; it is set once in the constructor and never replaced.
     */
    private WeakReference<IHoraiPrintCallback> printCallbackWeakReference;

    /**
     * A null printCallback is accepted, and the wrapper then forwards nothing.
     */
    public WeakHoraiPrintCallback(IHoraiPrintCallback printCallback) {
        if (PatchProxy.isSupport(new Object[]{printCallback}, this, changeQuickRedirect, false, "55ab8140cb88d05825b0caf7d08a26d9", 4611686018427387904L, new Class[]{IHoraiPrintCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{printCallback}, this, changeQuickRedirect, false, "55ab8140cb88d05825b0caf7d08a26d9", new Class[]{IHoraiPrintCallback.class}, Void.TYPE);
        } else {
            this.printCallbackWeakReference = new WeakReference<>(printCallback);
        }
    }

    @Override
    public void onPrePrint(long id) {
        if (PatchProxy.isSupport(new Object[]{new Long(id)}, this, changeQuickRedirect, false, "c029942416fabe520e72bb8b15440b23", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(id)}, this, changeQuickRedirect, false, "c029942416fabe520e72bb8b15440b23", new Class[]{Long.TYPE}, Void.TYPE);
        } else if (null != this.printCallbackWeakReference && null != this.printCallbackWeakReference.get()) {
            this.printCallbackWeakReference.get().onPrePrint(id);
        }
    }

    @Override
    public void onPrintSuccess(long id) {
        if (PatchProxy.isSupport(new Object[]{new Long(id)}, this, changeQuickRedirect, false, "1fc1420e1ed419f814e41b8259649ca1", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(id)}, this, changeQuickRedirect, false, "1fc1420e1ed419f814e41b8259649ca1", new Class[]{Long.TYPE}, Void.TYPE);
        } else if (null != this.printCallbackWeakReference && null != this.printCallbackWeakReference.get()) {
            // Forwarded with the same id, so the listener can match it to the earlier onPrePrint.
            this.printCallbackWeakReference.get().onPrintSuccess(id);
        }
    }

    @Override
    public void onPrintFail(long id, @NotNull HoraiPrinterException e) {
        if (PatchProxy.isSupport(new Object[]{new Long(id), e}, this, changeQuickRedirect, false, "c41001588d56550d2a80658a53a2720a", 4611686018427387904L, new Class[]{Long.TYPE, HoraiPrinterException.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(id), e}, this, changeQuickRedirect, false, "c41001588d56550d2a80658a53a2720a", new Class[]{Long.TYPE, HoraiPrinterException.class}, Void.TYPE);
        } else if (null != this.printCallbackWeakReference && null != this.printCallbackWeakReference.get()) {
            this.printCallbackWeakReference.get().onPrintFail(id, e);
        }
    }

    @Override
    public void onPrintFinished(long id) {
        if (PatchProxy.isSupport(new Object[]{new Long(id)}, this, changeQuickRedirect, false, "dc545b556790da49a72e50a391dd04fa", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(id)}, this, changeQuickRedirect, false, "dc545b556790da49a72e50a391dd04fa", new Class[]{Long.TYPE}, Void.TYPE);
        } else if (null != this.printCallbackWeakReference && null != this.printCallbackWeakReference.get()) {
            this.printCallbackWeakReference.get().onPrintFinished(id);
        }
    }

    @Override
    public void onPrintLog(long id, @NotNull String log) {
        if (PatchProxy.isSupport(new Object[]{new Long(id), log}, this, changeQuickRedirect, false, "6fed65229a7a78668191df483c975870", 4611686018427387904L, new Class[]{Long.TYPE, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(id), log}, this, changeQuickRedirect, false, "6fed65229a7a78668191df483c975870", new Class[]{Long.TYPE, String.class}, Void.TYPE);
        } else if (null != this.printCallbackWeakReference && null != this.printCallbackWeakReference.get()) {
            this.printCallbackWeakReference.get().onPrintLog(id, log);
        }
    }
}
