package com.meituan.android.common.statistics.entity;

import java.util.Map;

/**
 * One analytics event: its kind (nm), the element (val_bid) and page (val_cid) ids, and its
 * custom values (val_lab).
 */
public class EventInfo {
    public EventName nm;
    public String val_bid;
    public String val_cid;
    public Map<String, Object> val_lab;
    public String val_act;
    public String element_id;
    public String event_type;
    public String index;
    /** How the event was raised: 0 by the app's code, other values by automatic tracking. */
    public int isAuto;
    /** When the event was written, in ms since the epoch. */
    public long tm;
    /** How soon the event is to be reported. */
    public EventLevel level;

    @Override
    public String toString() {
        return "EventInfo{nm=" + nm + ", val_bid=" + val_bid + ", val_cid=" + val_cid + ", val_lab=" + val_lab
                + ", element_id=" + element_id + ", index=" + index + ", isAuto=" + isAuto + "}";
    }
}
