package com.meituan.doraemon.api.utils;

import android.content.Context;

import java.io.UnsupportedEncodingException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.Collections;

/**
 * Network helpers of the API layer.
 */
public final class NetUtils {

    private NetUtils() {
    }

    /**
     * The device's first non-loopback IPv4 address, or "" when it has none.
     */
    public static String getIPAddress(Context context) {
        try {
            for (NetworkInterface nif : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!nif.isUp() || nif.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(nif.getInetAddresses())) {
                    String host = address.getHostAddress();
                    if (!address.isLoopbackAddress() && host != null && host.indexOf(':') < 0) {
                        return host;
                    }
                }
            }
        } catch (Exception e) {
            // no address
        }
        return "";
    }

    /**
     * URL-encodes the text as UTF-8; null stays null.
     */
    public static String encodeURL(String text) {
        if (text == null) {
            return null;
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }
}
