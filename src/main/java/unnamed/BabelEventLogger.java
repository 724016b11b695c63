package unnamed;

import com.google.gson.Gson;
import com.meituan.android.common.babel.Babel;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.platform.fast.monitor.aopmonitor.event.BaseMonitorEvent;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * Sends monitor events to Babel under the "merchant_android" type.
 */
public class BabelEventLogger implements MonitorEventListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-7259695075092275981L);
    }

    /**
     * One Gson instance is shared by all loggers; Gson is thread-safe, so concurrent events can
     * use it.
     */
    public static Gson gson = new Gson();

    /**
     * Builds the Babel tag map from the event and logs it.
     *
     * @param event       the event
     * @param immediately true to send in real time with the serialized event, false for the normal queue
     */
    private void logEvent(BaseMonitorEvent event, boolean immediately) {

        // The flag is passed as a Byte (1 or 0) so a patch receives every argument as an object.
        Object[] objArr = {event, new Byte(immediately ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect changeQuickRedirect = BabelEventLogger.changeQuickRedirect;
        // Robust hot-patch dispatch
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 7943377)) {
            // When a patch claims this method, it runs instead of the body below.
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 7943377);
            return;
        }

        // Any failure, including a null event, is swallowed and the event is dropped, so
        // monitoring never throws into the caller.
        try {
            HashMap<String, Object> tag = new HashMap<>();
            tag.put("pi_userid", event.getPi_userid());
            tag.put("pi_usertoken", event.getPi_usertoken());
            tag.put("pi_uuid", event.getPi_uuid());
            tag.put("pi_type", event.getPi_type());
            tag.put("pi_poiid", event.getPi_poiid());
            tag.put("pi_time", event.getPi_time());
            tag.put("pi_page", event.getPi_page());
            tag.put("pi_trace", event.getPi_trace());
            tag.put("pi_deviceid", event.getPi_deviceid());
            // Must run before the extras and the event are serialized so the flag appears in both;
            // it changes the caller's event.
            event.addExtra("pi_immediately", immediately);
            String extraStr = gson.toJson(event.getPi_extra());

            // Null extras serialize to "null", which JSONObject rejects, so such an event is not
            // logged.
            tag.put("pi_extra", new JSONObject(extraStr));
            if (immediately) {
                Babel.logRT("merchant_android", gson.toJson(event), tag);
            } else {
                // The queued path sends an empty message; all data goes in the tags.
                Babel.log("merchant_android", "", tag);
            }
        } catch (Throwable e) {

        }
    }

    /**
     * Logs the event without real-time sending.
     *
     * @param event the event
     */
    @Override
    public void onEventStart(BaseMonitorEvent event) {
        Object[] objArr = {event};
        ChangeQuickRedirect changeQuickRedirect = BabelEventLogger.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 3427515)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 3427515);
            return;
        }
        logEvent(event, false);

    }

    /**
     * Logs the event with real-time sending.
     *
     * @param event the event
     */
    @Override
    public void onEventEnd(BaseMonitorEvent event) {
        Object[] objArr = {event};
        ChangeQuickRedirect changeQuickRedirect = BabelEventLogger.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13049193)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13049193);
            return;
        }
        logEvent(event, true);
    }
}
