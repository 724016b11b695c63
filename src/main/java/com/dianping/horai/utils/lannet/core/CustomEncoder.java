/*
 * Serializes an outgoing Message into the frame layout CustomDecoder reads: four little-endian
 * ints (apiVersion, index, code, body length) and then the UTF-8 body.
 */
package com.dianping.horai.utils.lannet.core;

import com.dianping.horai.utils.lannet.data.Message;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

import java.nio.charset.Charset;

//MessageToByteEncoder
public class CustomEncoder extends MessageToByteEncoder<Message> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CustomEncoder() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2bc594195b8e01d1f0df4dd7a8e2b991", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2bc594195b8e01d1f0df4dd7a8e2b991", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void encode(ChannelHandlerContext ctx, Message msg, ByteBuf out) throws Exception {
        if (PatchProxy.isSupport(new Object[]{ctx, msg, out}, this, changeQuickRedirect, false, "190e2a07034aa2dfeb5185b17148b91a", 4611686018427387904L, new Class[]{ChannelHandlerContext.class, Message.class, ByteBuf.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{ctx, msg, out}, this, changeQuickRedirect, false, "190e2a07034aa2dfeb5185b17148b91a", new Class[]{ChannelHandlerContext.class, Message.class, ByteBuf.class}, Void.TYPE);
            return;
        }
        // A null message throws before any bytes are written to out.
        if (msg == null) {
            throw new Exception("msg is null");
        } else {
            // The length written below is this byte count, not the character count: data "ab你"
            // gives 2 + 3 = 5 bytes, so the frame is 16 + 5 = 21 bytes.
            byte[] body = (msg.getData()).getBytes(Charset.forName("utf-8"));

            // Field order and byte order must match CustomDecoder, which reads them with readIntLE
            // in the same sequence.
            out.writeIntLE(msg.getApiVersion());
            out.writeIntLE(msg.getIndex());
            out.writeIntLE(msg.getCode());
            //写入消息长度
            out.writeIntLE(body.length);
            //写入消息内容
            out.writeBytes(body);
        }
    }

}
