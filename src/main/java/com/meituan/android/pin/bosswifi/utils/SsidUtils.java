package com.meituan.android.pin.bosswifi.utils;

import android.text.TextUtils;

/**
 * SSIDs as the system writes them ("\"name\"", "<unknown ssid>") and as the module compares them.
 */
public final class SsidUtils {

    public static final String UNKNOWN_SSID = "<unknown ssid>";

    private SsidUtils() {
    }

    /** The SSID without surrounding double quotes. */
    public static String removeQuotes(String ssid) {
        if (ssid == null) {
            return null;
        }
        if (ssid.length() >= 2 && ssid.startsWith("\"") && ssid.endsWith("\"")) {
            return ssid.substring(1, ssid.length() - 1);
        }
        return ssid;
    }

    /** The SSID for comparing: unquoted and trimmed; the system's unknown SSID becomes "". */
    public static String normalize(String ssid) {
        String s = removeQuotes(ssid);
        if (s == null || UNKNOWN_SSID.equals(s)) {
            return "";
        }
        return s.trim();
    }

    /** The SSID as WifiConfiguration.SSID wants it: in double quotes. */
    public static String toConfigSsid(String ssid) {
        if (TextUtils.isEmpty(ssid)) {
            return ssid;
        }
        return "\"" + removeQuotes(ssid) + "\"";
    }
}
