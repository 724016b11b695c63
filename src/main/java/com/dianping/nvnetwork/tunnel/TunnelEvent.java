package com.dianping.nvnetwork.tunnel;

/**
 * Something that happened on a tunnel connection (connected, closed, a packet, an error), with
 * what goes with it.
 */
public class TunnelEvent {
    public final int type;
    public final Object data;

    public TunnelEvent(int type, Object data) {
        this.type = type;
        this.data = data;
    }
}
