/*
 * Builds a monitoring event describing an HTTP response. The constructor marks the event type as
 * "response", and each setter stores one value as an extra under a fixed key and returns this so
 * calls chain. For example, new ResponseMonitorEvent().setUrl(u).setCode(200) holds "url" and
 * "code" extras.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.monitor.aopmonitor.event.BaseMonitorEvent;

import java.util.HashMap;

/**
 * @Description: Http请求RESPONSE事件
 **/
public class ResponseMonitorEvent extends BaseMonitorEvent {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-8498521147306130804L);
    }

    /**
     * If PatchProxy takes over the constructor, setPi_type is skipped and this class does not set
     * the type.
     */
    public ResponseMonitorEvent() {
        ChangeQuickRedirect changeQuickRedirect = ResponseMonitorEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15319668)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15319668);
            return;
        }
        setPi_type("response");
    }

    /**
     * Keys are fixed, so calling a setter twice hands addExtra a second value under the same key.
     */
    public ResponseMonitorEvent setHeader(HashMap header) {
        ChangeQuickRedirect changeQuickRedirect = ResponseMonitorEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{header}, this, changeQuickRedirect, 2545545)) {
            return (ResponseMonitorEvent) PatchProxy.accessDispatch(new Object[]{header}, this, changeQuickRedirect, 2545545);
        }
        addExtra("header", header);
        return this;
    }

    public ResponseMonitorEvent setCode(int responseCode) {
        ChangeQuickRedirect changeQuickRedirect = ResponseMonitorEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(responseCode)}, this, changeQuickRedirect, 4453421)) {
            return (ResponseMonitorEvent) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(responseCode)}, this, changeQuickRedirect, 4453421);
        }
        addExtra("code", responseCode);
        return this;
    }

    public ResponseMonitorEvent setUrl(String url) {
        ChangeQuickRedirect changeQuickRedirect = ResponseMonitorEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, 6846288)) {
            return (ResponseMonitorEvent) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, 6846288);
        }
        addExtra("url", url);
        return this;
    }

    /**
     * Accepts any Object as the body and passes it to addExtra as given, without converting it to
     * text.
     */
    public ResponseMonitorEvent setBody(Object body) {
        ChangeQuickRedirect changeQuickRedirect = ResponseMonitorEvent.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{body}, this, changeQuickRedirect, 13132956)) {
            return (ResponseMonitorEvent) PatchProxy.accessDispatch(new Object[]{body}, this, changeQuickRedirect, 13132956);
        }
        addExtra("body", body);
        return this;
    }
}
