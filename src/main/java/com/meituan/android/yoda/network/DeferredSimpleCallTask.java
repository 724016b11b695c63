/*
 * Defers one RequestExecutor.performSimpleCall, with a single string and a callback, behind the
 * Runnable interface so it can be queued and run later. create builds the task and run replays the
 * stored arguments. Each method first lets PatchProxy dispatch to a replacement found through
 * changeQuickRedirect, and returns early when one applies.
 */
package com.meituan.android.yoda.network;

import com.meituan.android.yoda.interfaces.YodaResultCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DeferredSimpleCallTask implements Runnable {
    /**
     * Static hook that PatchProxy reads before create and run do their own work.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final RequestExecutor host;
    private final String value;
    private final YodaResultCallback listener;

    public DeferredSimpleCallTask(final RequestExecutor host, final String value, final YodaResultCallback listener) {
        this.host = host;
        this.value = value;
        this.listener = listener;
    }

    /**
     * Packs the three arguments for a possible replacement, passing a null target with the static
     * flag set. Otherwise it just calls the constructor.
     */
    public static Runnable create(final RequestExecutor requestExecutor, final String s, final YodaResultCallback yodaResultCallback) {
        final Object[] array = {requestExecutor, s, yodaResultCallback};
        final ChangeQuickRedirect changeQuickRedirect = DeferredSimpleCallTask.changeQuickRedirect;
        if (PatchProxy.isSupport(array, null, changeQuickRedirect, true, "1ae6068d5e4a146bb7dfcea924d89729", 4611686018427387904L)) {
            return (Runnable)PatchProxy.accessDispatch(array, null, changeQuickRedirect, true, "1ae6068d5e4a146bb7dfcea924d89729");
        }
        return new DeferredSimpleCallTask(requestExecutor, s, yodaResultCallback);
    }

    @Override
    public void run() {
        final Object[] array = new Object[0];
        final ChangeQuickRedirect changeQuickRedirect = DeferredSimpleCallTask.changeQuickRedirect;
        if (PatchProxy.isSupport(array, this, changeQuickRedirect, false, "d69401297e66fe1de15a0409abccd6d1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(array, this, changeQuickRedirect, false, "d69401297e66fe1de15a0409abccd6d1");
            return;
        }
        // The host, value and listener fixed at construction are passed through untouched, so any
        // validation happens in performSimpleCall.
        RequestExecutor.performSimpleCall(this.host, this.value, this.listener);
    }
}
