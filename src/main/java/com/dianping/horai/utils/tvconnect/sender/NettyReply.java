/*
 * Adapts a lannet Reply to ITVReply, forwarding replies and guarding status queries against a null
 * Reply.
 */
package com.dianping.horai.utils.tvconnect.sender;

import com.dianping.horai.utils.lannet.core.Reply;

public class NettyReply implements ITVReply {
    public Reply reply;

    public NettyReply(Reply reply) {
        this.reply = reply;
    }

    @Override
    public void replyClient(int type, String data) {
        // Always passes 0 as the first argument; unlike the other methods, a null reply is not
        // checked here.
        reply.replyClient(0, type, data);
    }

    @Override
    public boolean isActive() {
        return reply != null && reply.isActive();
    }

    @Override
    public String getAddress() {
        // Returns an empty string instead of null when no Reply is held.
        return reply != null ? reply.getAddress() : "";
    }
}
