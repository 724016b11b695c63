package com.dianping.horai.utils.lannet.core;

import com.dianping.horai.utils.lannet.data.Message;
import com.google.devtools.build.android.desugar.runtime.a;

import io.netty.channel.d;

public class Reply implements IReply {
    private d channel;

    public d getChannel() {
        return channel;
    }

    public void setChannel(d channel) {
        this.channel = channel;
    }

    public Reply(d channel) {
        this.channel = channel;
    }

    @Override
    public void replyClient(int code, int msgCode, String jsonData) {
        if (this.channel != null) {
            try {
                Message message = new Message(code, msgCode, jsonData);
                channel.a(message);
            } catch (Exception e) {
                a.a(e);
            }
        }
    }

    @Override
    public boolean isActive() {
        return this.channel != null && this.channel.B();
    }

    @Override
    public String getAddress() {
        return this.channel != null ? String.valueOf(this.channel.f()) : "";
    }
}
