/*
 * Marks a request that can be stopped with cancel. CancelHelper lets callers cancel any object
 * without checking its type first.
 */
package com.meituan.android.yoda.interfaces;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 *  可以随时取消的请求
 */

public interface Cancelable {
    void cancel();

    class CancelHelper {
        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * This does nothing for null or for objects that are not Cancelable, because instanceof is
         * false in both cases.
         */
        public static void cancelIfCancelable(Object o) {
            Object[] objArr = {o};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "", 4611686018427387904L)) {
                PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "");
            } else if (o instanceof Cancelable) {
                ((Cancelable) o).cancel();
            }
        }
    }
}
