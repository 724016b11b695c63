/*
 * Callback handed a PrefetchHandler in onPrefetch; the handler's abstract handle method receives a
 * PrefetchRequest.
 */
package com.meituan.msc.lib.interfaces.requestprefetch;

import com.meituan.robust.ChangeQuickRedirect;

public interface RequestPrefetchCallback {
    abstract class PrefetchHandler {
        public static ChangeQuickRedirect changeQuickRedirect;

        abstract public void handle(PrefetchRequest request);
    }

    public void onPrefetch(PrefetchHandler handler);
}
