package com.sankuai.meituan.kernel.net.probe.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Tells an IPv4 address, an IPv6 address and a host name apart, from the text alone (no lookup).
 */
public final class HostUtils {

    public enum HOST_TYPE {
        IPv4,
        IPv6,
        DOMAIN
    }

    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");
    private static final Pattern IPV6 = Pattern.compile("^[0-9a-fA-F:.]+(%[\\w.]+)?$");

    private HostUtils() {
    }

    public static HOST_TYPE getHostType(String host) {
        if (TextUtils.isEmpty(host)) {
            return HOST_TYPE.DOMAIN;
        }
        if (IPV4.matcher(host).matches()) {
            return HOST_TYPE.IPv4;
        }
        if (host.indexOf(':') >= 0 && IPV6.matcher(host).matches()) {
            return HOST_TYPE.IPv6;
        }
        return HOST_TYPE.DOMAIN;
    }
}
