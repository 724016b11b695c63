package com.dianping.horai.utils.lannet.core;

import com.dianping.horai.utils.lannet.data.Message;

import io.netty.channel.Channel;
import io.netty.channel.group.ChannelGroup;
import io.netty.channel.group.DefaultChannelGroup;
import io.netty.util.concurrent.GlobalEventExecutor;

/**
 * The connections of the other devices (client pads and TVs) to this device's LAN server. A
 * channel leaves the group by itself when it closes.
 */
public class ChannelGroups {

    private static final ChannelGroup CHANNEL_GROUP = new DefaultChannelGroup("ChannelGroups", GlobalEventExecutor.INSTANCE);

    public static void add(Channel channel) {
        CHANNEL_GROUP.add(channel);
    }

    public static boolean contains(Channel channel) {
        return CHANNEL_GROUP.contains(channel);
    }

    public static boolean discard(Channel channel) {
        return CHANNEL_GROUP.remove(channel);
    }

    public static int size() {
        return CHANNEL_GROUP.size();
    }

    /** Sends message to every connected device. */
    public static void broadcast(Message message) {
        CHANNEL_GROUP.writeAndFlush(message);
    }

    /** Closes the connections from the device at ip. */
    public static void disConnect(String ip) {
        for (Channel channel : CHANNEL_GROUP) {
            String clientIp = Util.getClientIp(channel);
            if (clientIp != null && clientIp.equals(ip)) {
                channel.close();
            }
        }
    }

    /** Closes every connection. */
    public static void disconnect() {
        CHANNEL_GROUP.close();
    }
}
