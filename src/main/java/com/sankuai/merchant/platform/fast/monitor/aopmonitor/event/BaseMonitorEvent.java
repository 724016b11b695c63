/*
 * Base record for monitoring events: string identity and context fields, a timestamp and a
 * free-form extra map, each with a getter and setter. Subclasses fix pi_type in their constructors
 * and add typed keys to pi_extra through addExtra, which returns this so calls can be chained.
 * Several methods start with a PatchProxy check. When that check reports support, the call goes to
 * accessDispatch and the normal body is skipped.
 */
package com.sankuai.merchant.platform.fast.monitor.aopmonitor.event;

import android.support.annotation.Keep;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

@Keep
public class BaseMonitorEvent {
    // Robust hot-patch hook; when a patch is installed, calls are dispatched to it
    public static ChangeQuickRedirect changeQuickRedirect;
    public String pi_deviceid;
    /**
     * Raw HashMap, so keys and values are untyped Objects, and a null key or null value is
     * accepted.
     */
    public HashMap pi_extra;
    public String pi_page;
    public String pi_poiid;
    /**
     * The only field the constructor leaves alone, so it stays 0 until setPi_time is called.
     */
    public long pi_time;
    public String pi_trace;
    public String pi_type;
    public String pi_userid;
    public String pi_usertoken;
    public String pi_uuid;

    public BaseMonitorEvent() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = BaseMonitorEvent.changeQuickRedirect;
        // When this check succeeds the defaults below are skipped, and the strings and pi_extra
        // keep their null initial values.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7254134)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7254134);
            return;
        }
        // The strings start empty rather than null, so a new event's fields can be read without
        // null checks.
        this.pi_userid = "";
        this.pi_usertoken = "";
        this.pi_uuid = "";
        this.pi_type = "";
        this.pi_poiid = "";
        this.pi_page = "";
        this.pi_trace = "";
        this.pi_deviceid = "";
        this.pi_extra = new HashMap();
    }

    public BaseMonitorEvent addExtra(Object key, Object value) {
        Object[] objArr = {key, value};
        ChangeQuickRedirect changeQuickRedirect = BaseMonitorEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 11775892)) {
            return (BaseMonitorEvent) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 11775892);
        }
        // A repeated key replaces the earlier value. For example, addExtra("a", 1).addExtra("a",
        // 2) leaves "a" mapped to 2. Returning this is what lets the subclass setters chain.
        this.pi_extra.put(key, value);
        return this;
    }

    public String getPi_deviceid() {
        return this.pi_deviceid;
    }

    public HashMap getPi_extra() {
        return this.pi_extra;
    }

    public String getPi_page() {
        return this.pi_page;
    }

    public String getPi_poiid() {
        return this.pi_poiid;
    }

    public long getPi_time() {
        return this.pi_time;
    }

    public String getPi_trace() {
        return this.pi_trace;
    }

    public String getPi_type() {
        return this.pi_type;
    }

    public String getPi_userid() {
        return this.pi_userid;
    }

    public String getPi_usertoken() {
        return this.pi_usertoken;
    }

    public String getPi_uuid() {
        return this.pi_uuid;
    }

    public void setPi_deviceid(String str) {
        this.pi_deviceid = str;
    }

    public void setPi_page(String str) {
        this.pi_page = str;
    }

    public void setPi_poiid(String str) {
        this.pi_poiid = str;
    }

    public void setPi_time(long time) {
        Object[] objArr = {new Long(time)};
        ChangeQuickRedirect changeQuickRedirect = BaseMonitorEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6543076)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6543076);
        } else {
            this.pi_time = time;
        }
    }

    public void setPi_trace(String str) {
        this.pi_trace = str;
    }

    public void setPi_type(String str) {
        this.pi_type = str;
    }

    public void setPi_userid(String str) {
        this.pi_userid = str;
    }

    public void setPi_usertoken(String str) {
        this.pi_usertoken = str;
    }

    public void setPi_uuid(String str) {
        this.pi_uuid = str;
    }

    static {
        a.c(-1227283305457092143L);
    }
}
