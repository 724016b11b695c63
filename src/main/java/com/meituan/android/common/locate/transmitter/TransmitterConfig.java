/*
 * Collects string settings for Transmitter.init in a HashMap and exposes that map to the caller.
 * The settings are keyed by the public name constants such as USER_ID or CHECK_INTERVAL.
 */
package com.meituan.android.common.locate.transmitter;

import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class TransmitterConfig {

    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        Paladin.record(5961568782580558967L);
    }

    public static String USER_ID = "user_id";

    public static String UUID = "uuid";

    public static String AUTH_KEY = "auth_key";

    public static String TOKEN = "token";

    public static String CHECK_INTERVAL = "check_interval";

    /**
     * A plain HashMap, so it is not synchronized and it accepts null keys and values. Setting the
     * same key twice keeps only the last value.
     */
    public Map<String, String> configMap;


    public TransmitterConfig() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13865877)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13865877);
            return;
        }
        configMap = new HashMap<String, String>();
    }


    public void set(String key, String value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, 3745436)) {
            PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, 3745436);
            return;
        }
        configMap.put(key, value);
    }

    public Map<String, String> getConfig() {
        // Returns the live map itself, not a copy. Later set calls, or edits made by whoever
        // receives the map, change what every holder sees.
        return configMap;
    }


}
