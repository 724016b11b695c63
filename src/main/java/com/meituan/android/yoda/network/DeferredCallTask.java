/*
 * Wraps one call to RequestExecutor.performCall as a Runnable, so the request can be handed to
 * whatever runs Runnables and executed later. create builds the task and run forwards the captured
 * host, both strings and the callback unchanged. Both methods first ask PatchProxy whether
 * changeQuickRedirect supplies a replacement for them; if it does, that replacement's result is
 * used and the normal body is skipped.
 */
package com.meituan.android.yoda.network;

import com.meituan.android.yoda.interfaces.YodaResultCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class DeferredCallTask implements Runnable {
    /**
     * Static hook checked by PatchProxy at the top of create and run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final RequestExecutor host;
    private final String firstValue;
    private final String secondValue;
    private final YodaResultCallback listener;

    public DeferredCallTask(final RequestExecutor host, final String firstValue, final String secondValue, final YodaResultCallback listener) {
        this.host = host;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.listener = listener;
    }

    /**
     * The argument array lists the parameters in declaration order, so a replacement receives the
     * same values. The target is null and the static flag is true because this method has no
     * instance.
     */
    public static Runnable create(final RequestExecutor host, final String firstValue, final String secondValue, final YodaResultCallback yodaResultCallback) {
        final Object[] array = {host, firstValue, secondValue, yodaResultCallback};
        final ChangeQuickRedirect changeQuickRedirect = DeferredCallTask.changeQuickRedirect;
        if (PatchProxy.isSupport(array, null, changeQuickRedirect, true, "6f026e6234fc20a63426087a273c88ff", 4611686018427387904L)) {
            return (Runnable)PatchProxy.accessDispatch(array, null, changeQuickRedirect, true, "6f026e6234fc20a63426087a273c88ff");
        }
        return new DeferredCallTask(host, firstValue, secondValue, yodaResultCallback);
    }

    @Override
    public void run() {
        final Object[] array = new Object[0];
        final ChangeQuickRedirect changeQuickRedirect = DeferredCallTask.changeQuickRedirect;
        if (PatchProxy.isSupport(array, this, changeQuickRedirect, false, "100b6177de7a8455a511f50752767729", 4611686018427387904L)) {
            PatchProxy.accessDispatch(array, this, changeQuickRedirect, false, "100b6177de7a8455a511f50752767729");
            return;
        }
        // performCall is static and takes the host explicitly. The values captured at construction
        // reach it exactly as given, with no null checks here.
        RequestExecutor.performCall(this.host, this.firstValue, this.secondValue, this.listener);
    }
}
