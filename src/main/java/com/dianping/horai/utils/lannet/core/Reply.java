/*
 * Wraps one Netty channel so callers can send a Message back to that client, check whether the
 * link is still open, and read its remote address. Every method tolerates a null channel.
 */
package com.dianping.horai.utils.lannet.core;

import com.dianping.horai.utils.lannet.data.Message;
import com.google.devtools.build.android.desugar.runtime.a;

import io.netty.channel.Channel;

public class Reply implements IReply {
    private Channel channel;

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public Reply(Channel channel) {
        this.channel = channel;
    }

    @Override
    public void replyClient(int code, int msgCode, String jsonData) {
        // With no channel the reply is silently dropped; writeAndFlush queues the Message and
        // flushes it at once, so the caller needs no separate flush.
        if (this.channel != null) {
            try {
                Message message = new Message(code, msgCode, jsonData);
                channel.writeAndFlush(message);
            } catch (Exception e) {
                a.a(e);
            }
        }
    }

    @Override
    public boolean isActive() {
        return this.channel != null && this.channel.isActive();
    }

    @Override
    public String getAddress() {
        // Returns an empty string rather than null when there is no channel, so callers can
        // concatenate the result directly.
        return this.channel != null ? String.valueOf(this.channel.remoteAddress()) : "";
    }
}
