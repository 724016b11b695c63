package com.meituan.android.pin.bosswifi.tracker;

import com.meituan.android.common.babel.Babel;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends the Wi-Fi module's custom events to the app's log channel (Babel): the event name is the
 * log type, its values the log's tags.
 */
public final class EventTracker2 {

    private EventTracker2() {
    }

    public static void track(String name, Map<String, Object> val) {
        Babel.log(name, "", val);
    }

    /** An event about one Wi-Fi network: its SSID goes in the "ssid" tag. */
    public static void track(String name, String ssid) {
        Map<String, Object> val = new HashMap<>();
        val.put("ssid", ssid);
        Babel.log(name, "", val);
    }

    public static void track(String name) {
        Babel.log(name, "");
    }
}
