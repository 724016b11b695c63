package com.sankuai.xm.base.util.net;

import java.net.HttpURLConnection;
import java.net.InetAddress;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Small network probes used by the monitors: an HTTP reachability check and a DNS lookup.
 */
public class NetUtils {

    /**
     * True when a HEAD request to url gets any HTTP response within timeoutMs for connect and
     * read each; false on any failure.
     */
    public static boolean pingByHttp(String url, int timeoutMs) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod("HEAD");
            connection.setConnectTimeout(timeoutMs);
            connection.setReadTimeout(timeoutMs);
            connection.setUseCaches(false);
            return connection.getResponseCode() > 0;
        } catch (Exception e) {
            return false;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * All addresses host resolves to, as text; an empty list when it does not resolve.
     */
    public static List<String> getAllByHostName(String host) {
        List<String> ips = new ArrayList<>();
        try {
            InetAddress[] addresses = InetAddress.getAllByName(host);
            if (addresses != null) {
                for (InetAddress address : addresses) {
                    ips.add(address.getHostAddress());
                }
            }
        } catch (Exception e) {
            // unresolved: empty list
        }
        return ips;
    }
}
