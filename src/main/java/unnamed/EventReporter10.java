/*
 * Sends metrics through the Babel logging library. reportRt logs a timing value tagged with its
 * type, together with the statistics map serialised by Gson. logEvent logs a zero-valued event
 * carrying app id, path, scene and platform as optional fields.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.meituan.android.common.babel.Babel;
import com.meituan.android.common.kitefly.Log;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class EventReporter10 {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-335523241108627822L);
    }

    public static void reportRt(String rt_type, long time, Map<String, Object> statistics) {
        Object[] objArr = {rt_type, new Long(time), statistics};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 2994548)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 2994548);
            return;
        }
        // If Gson throws, json stays null and the RT log is still sent, only without its
        // statistics text.
        String json = null;
        try {
            json = new Gson().toJson(statistics);
        } catch (Exception e) {
        }
        Babel.logRT(new Log.Builder(json).tag(rt_type).value(time).generalChannelStatus(true).build());
    }

    public static void logEvent(String event, String rt_type, String app_id, String path, String scene_id) {
        Object[] objArr = {event, rt_type, app_id, path, scene_id};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 10858684)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 10858684);
            return;
        }
        // Any failure while building or sending the event is swallowed, so callers never see an
        // exception from logging.
        try {
            Map<String, Object> optionalMaps = new HashMap<>();
            optionalMaps.put("app_id", app_id);
            optionalMaps.put("path", path);
            // An empty or null scene_id is sent as "-999" so the field is always filled.
            optionalMaps.put("wind_id", TextUtils.isEmpty(scene_id) ? "-999" : scene_id);
            optionalMaps.put("os", "android");
            Babel.log(new Log.Builder(event).optional(optionalMaps).value(0L).tag(rt_type).generalChannelStatus(true).build());
        } catch (Exception e) {
        }
    }
}
