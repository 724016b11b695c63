/*
 * Treats a router event as processed only when its record exists and carries a non-empty action,
 * returning false otherwise.
 */
package com.meituan.doraemon.api.router;

import android.text.TextUtils;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DefaultEventHandle implements IEventHandle {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        a.c(2216563751657151232L);
    }

    @Override // com.meituan.doraemon.api.router.IEventHandle
    public boolean process(MCEventRouter.RouterEventRecord routerEventRecord) {
        Object[] args = {routerEventRecord};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // If an installed patch redirect supports this method, its dispatched result is returned
        // instead of the local check; a record whose action is empty yields false.
        return (PatchProxy.isSupport(args, this, redirect, 12201098)) ? ((Boolean) PatchProxy.accessDispatch(args, this, redirect, 12201098)).booleanValue() : (routerEventRecord == null || TextUtils.isEmpty(routerEventRecord.action)) ? false : true;
    }
}
