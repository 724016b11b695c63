/*
 * Extracts the bare IP text of a channel's remote peer, for logging and listener callbacks.
 */
package com.dianping.horai.utils.lannet.core;

import io.netty.channel.Channel;

public class Util {

    public static String getClientIp(Channel channel) {
        if (channel == null) {
            return null;
        }

        // 去掉地址前的 "/" 和端口号
        String ipAddress = channel.remoteAddress().toString().substring(1);
        if (ipAddress.contains(":")) {
            ipAddress = ipAddress.substring(0, ipAddress.indexOf(":"));
        }

        return ipAddress;
    }
}
