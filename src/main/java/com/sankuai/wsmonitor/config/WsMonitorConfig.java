/*
 * Holds one process-wide, string-keyed map of monitor settings, reached through getInstance and
 * read with get. HornConfigCallback refills it through valuesOf, which hands out the live map
 * itself.
 */
package com.sankuai.wsmonitor.config;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class WsMonitorConfig {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("");
    }

    private HashMap<String, Object> values;

    private WsMonitorConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "");
        } else {
            this.values = new HashMap<>();
        }
    }

    /**
     * The JVM initializes Holder on first access, so the instance is built lazily and only once.
     */
    public static WsMonitorConfig getInstance() {
        return Holder.instance;
    }

    public Object get(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, this, changeQuickRedirect, false, "", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(new Object[]{str}, this, changeQuickRedirect, false, "");
        }
        // An absent key and a key mapped to null both return null, so callers cannot tell them
        // apart.
        if (this.values.containsKey(str)) {
            return this.values.get(str);
        }
        return null;
    }

    public static class Holder {
        public static final WsMonitorConfig instance = new WsMonitorConfig();
        public static ChangeQuickRedirect changeQuickRedirect;
    }

    public static HashMap valuesOf(WsMonitorConfig wsMonitorConfig) {
        return wsMonitorConfig.values;
    }
}
