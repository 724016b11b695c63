/*
 * Holds the fields shared by every monitoring event (user, token, device, page, trace and time)
 * plus a map of type-specific extras. Each subclass constructor fixes pi_type and adds typed
 * setters that write fixed keys into pi_extra through addExtra. A caller builds an event by
 * constructing a subclass, setting the shared fields, then chaining extras.
 */
package com.sankuai.merchant.coremodule.monitor.aopmonitor.event;

import android.support.annotation.Keep;

import java.util.HashMap;

/**
 * Keep stops code shrinking from removing or renaming this class, so its pi_ fields and accessors
 * keep their written names.
 */
@Keep
public abstract class BaseMonitorEvent {

    protected String pi_userid;          //当前用户uid
    protected String pi_usertoken;       //当前token
    protected String pi_uuid;            //手机设备uuid
    protected String pi_type;            //事件类型，如click（点击），page（页面载入，流出）
    protected String pi_poiid;           //当前用户POI ID
    /**
     * The constructor leaves this unset, so it stays 0 until setPi_time is called.
     */
    protected long pi_time;              //事件产生时间戳
    protected String pi_page;            //事件产生时，当前页面标志
    protected String pi_deviceid;        //手机设备ID
    protected String pi_trace;           //traceid
    protected HashMap pi_extra;          //额外数据，根据type不同，有不同的格式。

    /**
     * Every string field starts as an empty string rather than null and the extras map starts
     * empty, so readers need no null checks unless a setter passes null.
     */
    public BaseMonitorEvent() {
        pi_userid = "";
        pi_usertoken = "";
        pi_uuid = "";
        pi_type = "";
        pi_poiid = "";
        pi_page = "";
        pi_trace = "";
        pi_deviceid = "";
        pi_extra = new HashMap();
    }

    public String getPi_userid() {
        return pi_userid;
    }

    public void setPi_userid(String pi_userid) {
        this.pi_userid = pi_userid;
    }

    public String getPi_usertoken() {
        return pi_usertoken;
    }

    public void setPi_usertoken(String pi_usertoken) {
        this.pi_usertoken = pi_usertoken;
    }

    public String getPi_uuid() {
        return pi_uuid;
    }

    public void setPi_uuid(String pi_uuid) {
        this.pi_uuid = pi_uuid;
    }

    public String getPi_type() {
        return pi_type;
    }

    public void setPi_type(String pi_type) {
        this.pi_type = pi_type;
    }

    public String getPi_poiid() {
        return pi_poiid;
    }

    public void setPi_poiid(String pi_poiid) {
        this.pi_poiid = pi_poiid;
    }

    public long getPi_time() {
        return pi_time;
    }

    public void setPi_time(long pi_time) {
        this.pi_time = pi_time;
    }

    public String getPi_page() {
        return pi_page;
    }

    public void setPi_page(String pi_page) {
        this.pi_page = pi_page;
    }

    public String getPi_deviceid() {
        return pi_deviceid;
    }

    public void setPi_deviceid(String pi_deviceid) {
        this.pi_deviceid = pi_deviceid;
    }

    public String getPi_trace() {
        return pi_trace;
    }

    public void setPi_trace(String pi_trace) {
        this.pi_trace = pi_trace;
    }

    /**
     * Returns the event's own map rather than a copy, so changes made through it show up in the
     * event.
     */
    public HashMap getPi_extra() {
        return pi_extra;
    }

    /**
     * A repeated key replaces the earlier value; returning this lets calls chain.
     */
    public BaseMonitorEvent addExtra(Object key, Object value) {
        pi_extra.put(key, value);
        return this;
    }

}
