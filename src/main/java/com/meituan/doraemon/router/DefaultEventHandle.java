/*
 * Accepts a router event record as processed only when the record exists and carries a non-empty
 * action string, and keeps no state of its own.
 */
package com.meituan.doraemon.router;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DefaultEventHandle implements IEventHandle {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean process(final MCEventRouter.RouterEventRecord routerEventRecord) {
        Object[] objArr = {routerEventRecord};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When PatchProxy reports a replacement for this method, the dispatched result is returned
        // instead of the check below.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "0d5a6333ec4b666a6994bbf424313f45", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "0d5a6333ec4b666a6994bbf424313f45")).booleanValue();
        }
        return routerEventRecord != null && !TextUtils.isEmpty(routerEventRecord.action);
    }
}
