/*
 * Builds a monitoring event that describes a received response, mirroring RequestMonitorEvent. The
 * constructor tags the event with the pi_type "response". The setters record url, status code,
 * body and header as extras through the inherited addExtra and return this for chaining. Every
 * method first checks the shared static changeQuickRedirect through PatchProxy. When a redirect
 * exists, the call's result comes from accessDispatch and the local body is skipped.
 */
package com.sankuai.merchant.platform.fast.monitor.aopmonitor.event;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class ResponseMonitorEvent extends BaseMonitorEvent {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("8212de738b0de060081dee78a1a1a2ec");
    }

    public ResponseMonitorEvent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "020ef2002b37d9ebebcc862ca6736ea1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "020ef2002b37d9ebebcc862ca6736ea1");
        } else {
            // Only this pi_type and the extras set below distinguish a response event from a
            // request event built on the same BaseMonitorEvent.
            setPi_type("response");
        }
    }

    public ResponseMonitorEvent setUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "fd803c94932df83b95f76c5f08f1ede6", 4611686018427387904L)) {
            return (ResponseMonitorEvent) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "fd803c94932df83b95f76c5f08f1ede6");
        }
        addExtra("url", url);
        return this;
    }

    public ResponseMonitorEvent setCode(int code) {
        // The primitive code is boxed into an Integer because PatchProxy takes its arguments as an
        // Object array.
        if (PatchProxy.isSupport(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, "ee8678ca1ed72eb0ad7255a80f4e0e68", 4611686018427387904L)) {
            return (ResponseMonitorEvent) PatchProxy.accessDispatch(new Object[]{new Integer(code)}, this, changeQuickRedirect, false, "ee8678ca1ed72eb0ad7255a80f4e0e68");
        }
        addExtra("code", code);
        return this;
    }

    /**
     * Unlike the request side, the body here is any Object rather than a String, so the value is
     * recorded as the caller passes it.
     */
    public ResponseMonitorEvent setBody(Object body) {
        if (PatchProxy.isSupport(new Object[]{body}, this, changeQuickRedirect, false, "4c7fa945ab20f365841b35f381d29e1c", 4611686018427387904L)) {
            return (ResponseMonitorEvent) PatchProxy.accessDispatch(new Object[]{body}, this, changeQuickRedirect, false, "4c7fa945ab20f365841b35f381d29e1c");
        }
        addExtra("body", body);
        return this;
    }

    public ResponseMonitorEvent setHeader(HashMap header) {
        if (PatchProxy.isSupport(new Object[]{header}, this, changeQuickRedirect, false, "a2bf5c4d19d825038468d5faafcfdcf0", 4611686018427387904L)) {
            return (ResponseMonitorEvent) PatchProxy.accessDispatch(new Object[]{header}, this, changeQuickRedirect, false, "a2bf5c4d19d825038468d5faafcfdcf0");
        }
        addExtra("header", header);
        return this;
    }
}
