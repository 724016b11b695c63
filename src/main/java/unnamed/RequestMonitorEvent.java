/*
 * Monitor event whose type is fixed to "request". Each fluent method stores one value as an extra
 * under a fixed key ("url", "method", "body", "header") and returns this so calls can be chained.
 * When PatchProxy reports a redirect for a method, the dispatched result replaces that method's
 * body.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.monitor.aopmonitor.event.BaseMonitorEvent;

import java.util.HashMap;

public class RequestMonitorEvent extends BaseMonitorEvent {
    static {
        com.meituan.android.paladin.a.c(877301694752911412L);
    }

    public RequestMonitorEvent() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 1659444)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 1659444);
            return;
        }
        // Set in the constructor, so every instance reports the request type before any extras are
        // added.
        setPi_type("request");
    }

    public RequestMonitorEvent withUrl(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, 12556936)) {
            return (RequestMonitorEvent) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, 12556936);
        }
        addExtra("url", url);
        return this;
    }

    public RequestMonitorEvent withMethod(String method) {
        if (PatchProxy.isSupport(new Object[]{method}, this, changeQuickRedirect, 4848854)) {
            return (RequestMonitorEvent) PatchProxy.accessDispatch(new Object[]{method}, this, changeQuickRedirect, 4848854);
        }
        addExtra("method", method);
        return this;
    }

    public RequestMonitorEvent withBody(String body) {
        if (PatchProxy.isSupport(new Object[]{body}, this, changeQuickRedirect, 13185391)) {
            return (RequestMonitorEvent) PatchProxy.accessDispatch(new Object[]{body}, this, changeQuickRedirect, 13185391);
        }
        addExtra("body", body);
        return this;
    }

    /**
     * The raw HashMap is stored as one extra, not split into separate entries.
     */
    public RequestMonitorEvent withHeader(HashMap header) {
        if (PatchProxy.isSupport(new Object[]{header}, this, changeQuickRedirect, 16726053)) {
            return (RequestMonitorEvent) PatchProxy.accessDispatch(new Object[]{header}, this, changeQuickRedirect, 16726053);
        }
        addExtra("header", header);
        return this;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
