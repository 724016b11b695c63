/*
 * Bundles an action string, an event name and an Attr payload into one value that is set once in
 * the constructor and read through getters. The Attr is kept by reference, so its contents are
 * shared with whoever built it.
 */
package com.meituan.fin.living.model;

import android.support.annotation.Keep;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class LivingEvent {
    public static ChangeQuickRedirect changeQuickRedirect;
    private Attr attr;
    private String eventName;
    private String action;
    
    /**
     * Both leading parameters are Strings (action first, then eventName), so swapped arguments
     * still compile.
     */
    public LivingEvent(String action, String eventName, Attr attr) {
        Object[] objArr = {action, eventName, attr};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "87a9dba55ac462067d80cbbcea6d3d3d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "87a9dba55ac462067d80cbbcea6d3d3d");
            return;
        }
        this.action = action;
        this.eventName = eventName;
        this.attr = attr;
    }

    public String getAction() {
        return action;
    }

    public String getEventName() {
        return eventName;
    }

    public Attr getAttr() {
        return attr;
    }
}
