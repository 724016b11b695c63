/*
 * Click event: the constructor tags the record with type "click", and each setter stores one
 * detail under a fixed key in the inherited extra map, then returns this for chaining. Integer
 * arguments are boxed before storage, so position and view_res_id hold Integer values, while text
 * and view_id hold Strings.
 */
package com.sankuai.merchant.platform.fast.monitor.aopmonitor.event;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Keep
public class ClickMonitorEvent extends BaseMonitorEvent {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ClickMonitorEvent() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = ClickMonitorEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 2184475)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 2184475);
        } else {
            // The base constructor always runs first, so this overwrites the empty pi_type it set,
            // unless a patch takes over this constructor.
            setPi_type("click");
        }
    }

    public ClickMonitorEvent setPosition(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = ClickMonitorEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13341418)) {
            return (ClickMonitorEvent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13341418);
        }
        // Calling a setter twice overwrites the same key. For example, setPosition(1) then
        // setPosition(3) leaves position mapped to 3.
        addExtra("position", Integer.valueOf(i));
        return this;
    }

    public ClickMonitorEvent setText(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = ClickMonitorEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 9479554)) {
            return (ClickMonitorEvent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 9479554);
        }
        // A null str is stored as a null value under text, since the underlying map is a HashMap.
        addExtra("text", str);
        return this;
    }

    public ClickMonitorEvent setViewId(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = ClickMonitorEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 686844)) {
            return (ClickMonitorEvent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 686844);
        }
        addExtra("view_id", str);
        return this;
    }

    public ClickMonitorEvent setViewResId(int i) {
        Object[] objArr = {new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect = ClickMonitorEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 15736282)) {
            return (ClickMonitorEvent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 15736282);
        }
        addExtra("view_res_id", Integer.valueOf(i));
        return this;
    }

    static {
        a.c(1536991087884665770L);
    }
}
