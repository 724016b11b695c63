/*
 * Receives configuration text through HornCallback.onChanged and replaces the contents of a
 * WsMonitorConfig's value map with the parsed JSON object. Readers such as JsLoadMonitor then see
 * only the latest keys.
 */
package com.sankuai.wsmonitor.config;

import android.text.TextUtils;

import com.meituan.android.common.horn.HornCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.wsmonitor.utils.GsonMapParser;

import java.util.Map;

public class HornConfigCallback implements HornCallback {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Must be set before onChanged runs, because valuesOf reads this object's map directly.
     */
    public WsMonitorConfig wsMonitorConfig;

    @Override
    public void onChanged(boolean z, String str) {
        Map map;
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : 0), str}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : 0), str}, this, changeQuickRedirect, false, "");
            return;
        }
        if (TextUtils.isEmpty(str)) {
            map = null;
        } else {
            map = GsonMapParser.fromJsonToMap(str, String.class, Object.class);
        }
        // Clearing first means that empty text or a null parse result leaves no keys, so every get
        // returns null and the switch reads as off.
        WsMonitorConfig.valuesOf(this.wsMonitorConfig).clear();
        if (map != null) {
            WsMonitorConfig.valuesOf(this.wsMonitorConfig).putAll(map);
        }
    }
}
