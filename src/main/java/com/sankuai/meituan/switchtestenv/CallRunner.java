/*
 * Moves both the creation and the enqueueing of a Retrofit call off the caller's thread: enqueue
 * starts a new thread through Jarvis, and on that thread the CallSupplier builds the Call, which
 * is then enqueued with the caller's Callback.
 */
package com.sankuai.meituan.switchtestenv;

import com.meituan.android.paladin.PaladinLoader;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.meituan.retrofit2.Callback;

public class CallRunner {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        PaladinLoader.record("0e66e03abe46406faa2e8ee0df5f0cb2");
    }

    // Creates the call on a worker thread and enqueues it there.
    public static <T> void enqueue(final CallSupplier<T> supplier, final Callback<T> callback) {
        // If a patch is installed in changeQuickRedirect, PatchProxy runs it instead and the body
        // below is skipped.
        if (PatchProxy.isSupport(new Object[]{supplier, callback}, (Object)null, changeQuickRedirect, true, "5e729397eeaf67e25226d1989b426164", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{supplier, callback}, (Object)null, changeQuickRedirect, true, "5e729397eeaf67e25226d1989b426164");
        } else if (supplier != null && callback != null) {
            Thread thread = com.sankuai.android.jarvis.Jarvis.newThread("switchtestenv", new Runnable() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void run() {
                    if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "bc5076dbeb24ea9f6905c9a6f09138ef", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "bc5076dbeb24ea9f6905c9a6f09138ef");
                    } else {
                        Call<T> call = supplier.createCall();
                        // A null Call from the supplier means nothing is enqueued and the callback
                        // never fires.
                        if (call != null) {
                            call.enqueue(callback);
                        }

                    }
                }
            });
            thread.start();
        }
    }

    public interface CallSupplier<T> {
        Call<T> createCall();
    }
}
