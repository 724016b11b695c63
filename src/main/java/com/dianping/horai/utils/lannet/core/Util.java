package com.dianping.horai.utils.lannet.core;

import io.netty.channel.d;

public class Util {

    public static String getClientIp(d channel) {
        if (channel == null) {
            return null;
        }

        // 去掉地址前的 "/" 和端口号
        String ipAddress = channel.f().toString().substring(1);
        if (ipAddress.contains(":")) {
            ipAddress = ipAddress.substring(0, ipAddress.indexOf(":"));
        }

        return ipAddress;
    }
}
