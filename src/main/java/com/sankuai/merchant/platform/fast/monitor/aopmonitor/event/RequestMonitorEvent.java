/*
 * Builds a monitoring event that describes an outgoing request. The constructor tags the event
 * with the pi_type "request". Each setter records one request detail (url, method, body or header)
 * as an extra through the inherited addExtra, then returns the same instance so the calls can be
 * chained. Before its own body runs, every constructor and setter asks PatchProxy whether the
 * shared static changeQuickRedirect redirects that call.
 */
package com.sankuai.merchant.platform.fast.monitor.aopmonitor.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class RequestMonitorEvent extends BaseMonitorEvent {
    /**
     * Static and shared by every instance; each method passes it to PatchProxy.isSupport, so this
     * one field decides for the whole class whether calls are dispatched elsewhere.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("270695affb99aba42b2a5891bf01db90");
    }

    public RequestMonitorEvent() {
        // When a redirect is reported, the call goes to accessDispatch and setPi_type in the else
        // branch is not reached.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "052988919f4e7db61c7bbc10561a0446", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "052988919f4e7db61c7bbc10561a0446");
        } else {
            setPi_type("request");
        }
    }

    public RequestMonitorEvent setUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "f52ecbca752c32d44ab44345d5b909c6", 4611686018427387904L)) {
            return (RequestMonitorEvent) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "f52ecbca752c32d44ab44345d5b909c6");
        }
        // Each setter follows this shape: store the value under its field name, then return this,
        // as in new RequestMonitorEvent().setUrl(u).setMethod("GET").
        addExtra("url", url);
        return this;
    }

    public RequestMonitorEvent setMethod(String method) {
        if (PatchProxy.isSupport(new Object[]{method}, this, changeQuickRedirect, false, "1de178b6515fecc7541daeb1421cb549", 4611686018427387904L)) {
            return (RequestMonitorEvent) PatchProxy.accessDispatch(new Object[]{method}, this, changeQuickRedirect, false, "1de178b6515fecc7541daeb1421cb549");
        }
        addExtra("method", method);
        return this;
    }

    public RequestMonitorEvent setBody(String body) {
        if (PatchProxy.isSupport(new Object[]{body}, this, changeQuickRedirect, false, "5681fe77edb471559fb0911c929aa31d", 4611686018427387904L)) {
            return (RequestMonitorEvent) PatchProxy.accessDispatch(new Object[]{body}, this, changeQuickRedirect, false, "5681fe77edb471559fb0911c929aa31d");
        }
        addExtra("body", body);
        return this;
    }

    public RequestMonitorEvent setHeader(HashMap header) {
        if (PatchProxy.isSupport(new Object[]{header}, this, changeQuickRedirect, false, "85b904a1fe5a423d7a8121cd46158dbf", 4611686018427387904L)) {
            return (RequestMonitorEvent) PatchProxy.accessDispatch(new Object[]{header}, this, changeQuickRedirect, false, "85b904a1fe5a423d7a8121cd46158dbf");
        }
        addExtra("header", header);
        return this;
    }
}
