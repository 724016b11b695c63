/*
 * Page event: the constructor sets pi_type to "page", the same value JumpMonitorEvent uses, and
 * setLifecycle stores its string under the lifecycle key in pi_extra, returning this for chaining.
 */
package com.sankuai.merchant.platform.fast.monitor.aopmonitor.event;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class PageMonitorEvent extends BaseMonitorEvent {
    public static ChangeQuickRedirect changeQuickRedirect;

    public PageMonitorEvent() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = PageMonitorEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6030944)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6030944);
        } else {
            setPi_type("page");
        }
    }

    public PageMonitorEvent setLifecycle(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = PageMonitorEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 12979532)) {
            return (PageMonitorEvent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 12979532);
        }
        // The value is not checked, so any string, including null, is recorded, and a second call
        // replaces the first.
        addExtra("lifecycle", str);
        return this;
    }

    static {
        a.c(4677231362410215937L);
    }
}
