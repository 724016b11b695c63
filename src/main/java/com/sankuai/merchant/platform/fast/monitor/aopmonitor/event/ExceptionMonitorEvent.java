/*
 * Exception event: the constructor sets pi_type to "exception", and setExceptionMessage stores any
 * object under the message key of the extra map, returning this for chaining.
 */
package com.sankuai.merchant.platform.fast.monitor.aopmonitor.event;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class ExceptionMonitorEvent extends BaseMonitorEvent {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ExceptionMonitorEvent() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ExceptionMonitorEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8531052)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8531052);
        } else {
            setPi_type("exception");
        }
    }

    /**
     * The argument is stored as given, not converted to a string, so readers of pi_extra get back
     * whatever object was passed, such as a Throwable or a String.
     */
    public ExceptionMonitorEvent setExceptionMessage(Object obj) {
        Object[] objArr = {obj};
        ChangeQuickRedirect changeQuickRedirect = ExceptionMonitorEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3194866)) {
            return (ExceptionMonitorEvent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3194866);
        }
        addExtra("message", obj);
        return this;
    }

    static {
        a.c(2602806248439123502L);
    }
}
