/*
 * Builds a Retrofit call through the supplier on an AsyncTask worker thread, then enqueues it so
 * the given callback receives the outcome.
 */
package com.sankuai.merchant.platform.base.net.switchtestenv;

import android.os.AsyncTask;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Callback2;

public class CallExecutor {
    public static ChangeQuickRedirect changeQuickRedirect;

    public interface CallSupplier<T> {
        Call<T> getCall();
    }

    static {
        Paladin.record("72ba3d5af4dff6e91710e0b8ef7c5270");
    }

    /**
     * Obtains the call on a background thread and enqueues it with the given callback.
     */
    public static <T> void execute2(final CallSupplier<T> callSupplier, final Callback2<T> callback) {
        Object[] objArr = {callSupplier, callback};
        ChangeQuickRedirect changeQuickRedirect = CallExecutor.changeQuickRedirect;
        // When PatchProxy reports support for this method id, the dispatch replaces the body
        // entirely, so none of the logic below runs.
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 15102735)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 15102735);
        } else {
            // A missing supplier or callback ends the call silently: no task starts and nothing is
            // reported.
            if (callSupplier == null || callback == null) {
                return;
            }
            new AsyncTask<Void, Void, Void>() {
                @Override
                protected Void doInBackground(Void... voidArr) {
                    Call call = callSupplier.getCall();
                    // A null call means the callback is never invoked, so callers get no signal.
                    if (call == null) {
                        return null;
                    }
                    call.enqueue(callback);
                    return null;
                }
            }.execute(new Void[0]);
        }
    }
}
