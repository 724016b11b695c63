package com.meituan.metrics.traffic.hurl;

import java.net.URLConnection;

/**
 * Entry point of the metrics traffic hook for URLConnection: every opened connection passes through
 * a(). URLConnection measuring is off by default (MetricsConfig "url_connection_enable"), so the
 * connection is handed back as it is and its traffic is not counted.
 */
public class b {
    public static URLConnection a(URLConnection connection) {
        return connection;
    }
}
