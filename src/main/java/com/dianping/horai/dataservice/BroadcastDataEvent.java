/*
 * Holds one mutable public string, set through an optional constructor argument.
 */
package com.dianping.horai.dataservice;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * Broadcast数据更新事件
 */
public class BroadcastDataEvent {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Empty by default; the one-argument constructor stores whatever it gets, null included.
     */
    public String event = "";

    public BroadcastDataEvent() {

    }

    public BroadcastDataEvent(String event) {

        this.event = event;

    }
}
