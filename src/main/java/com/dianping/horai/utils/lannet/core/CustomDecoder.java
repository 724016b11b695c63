/*
 * Turns inbound bytes into Message objects for a length-prefixed little-endian protocol. Each
 * frame is a 16-byte header of four ints (apiVersion, index, code, body length) followed by that
 * many UTF-8 body bytes. The superclass gets the framing settings, but decode(ctx, in) is
 * overridden and reads the header itself; a null result makes Netty wait for more bytes, and a
 * returned Message is passed on down the pipeline.
 */
package com.dianping.horai.utils.lannet.core;

import com.dianping.horai.utils.lannet.data.Message;
import com.google.devtools.build.android.desugar.runtime.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

import java.nio.ByteOrder;

//LengthFieldBasedFrameDecoder
public class CustomDecoder extends LengthFieldBasedFrameDecoder {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Four 4-byte ints; no frame is read until at least this many bytes are readable.
     */
    private static final int HEADER_SIZE = 16;

    /**
     * Kept because the overriding decode does its own size check against it.
     */
    private final int maxFrameLength;

    public CustomDecoder(int maxFrameLength, int lengthFieldOffset, int lengthFieldLength,
                         int lengthAdjustment, int initialBytesToStrip, boolean failFast) {
        // Little-endian order matches the encoder's writeIntLE and the readIntLE calls below.
        super(ByteOrder.LITTLE_ENDIAN, maxFrameLength, lengthFieldOffset, lengthFieldLength,
                lengthAdjustment, initialBytesToStrip, failFast);
        this.maxFrameLength = maxFrameLength;
        if (PatchProxy.isSupport(new Object[]{new Integer(maxFrameLength), new Integer(lengthFieldOffset), new Integer(lengthFieldLength), new Integer(lengthAdjustment), new Integer(initialBytesToStrip), new Byte(failFast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "e717125a36964f28b390ba72828e70a6", 4611686018427387904L, new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(maxFrameLength), new Integer(lengthFieldOffset), new Integer(lengthFieldLength), new Integer(lengthAdjustment), new Integer(initialBytesToStrip), new Byte(failFast ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "e717125a36964f28b390ba72828e70a6", new Class[]{Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Integer.TYPE, Boolean.TYPE}, Void.TYPE);
        }
    }

    //读取以下
    private int apiVersion;//版本号
    /**
     * These fields are overwritten on every decode call, so concurrent calls on one instance would
     * overwrite each other's values.
     */
    private int index;
    private int code;
    private int length;//消息长度
    private String data;

    @Override
    public Object decode(ChannelHandlerContext ctx, ByteBuf in) throws Exception {
        if (PatchProxy.isSupport(new Object[]{ctx, in}, this, changeQuickRedirect, false, "47f45541e4c1f6529304f0eb3889a58e", 4611686018427387904L, new Class[]{ChannelHandlerContext.class, ByteBuf.class}, Object.class)) {
            return PatchProxy.accessDispatch(new Object[]{ctx, in}, this, changeQuickRedirect, false, "47f45541e4c1f6529304f0eb3889a58e", new Class[]{ChannelHandlerContext.class, ByteBuf.class}, Object.class);
        }
        try {
            // Under 16 readable bytes means the header is incomplete; nothing is consumed, so the
            // same bytes come back once more arrive.
            if (in == null || in.readableBytes() == 0
                    || in.readableBytes() < HEADER_SIZE) {
                return null;
            }
            //标记读取位置
            in.markReaderIndex();
            //读取数据
            apiVersion = in.readIntLE();
            index = in.readIntLE();
            code = in.readIntLE();
            // After the four reads the reader has moved 16 bytes, and what remains is the body
            // plus any following frames.
            length = in.readIntLE();
            // An oversized length drops everything buffered and closes the channel instead of
            // waiting; with maxFrameLength 1048576, a header claiming 1048577 bytes ends the
            // connection.
            if (length > maxFrameLength) {
                in.skipBytes(in.readableBytes());
                ctx.close();
                return null;
            }
            // A negative length, or one within maxFrameLength but larger than in.readableBytes(), returns null
            // after rewinding to the mark, so the header is read again on a later call.
            if (length < 0 || length > in.readableBytes()) {
                //重置到原来读取的位置
                in.resetReaderIndex();
                return null;
            }
            // Example: 18 readable bytes with length 2 leave 2 after the header, so the body is
            // read here; with 17 readable bytes the check above rewinds instead. Only length bytes
            // are taken, so a following frame stays buffered for the next call.
            ByteBuf buf = in.readBytes(length);
            byte[] req = new byte[buf.readableBytes()];
            buf.readBytes(req);
            // readBytes(length) returns a new buffer owned by this method, so it is released once
            // copied into req.
            buf.release();
            // UTF-8 matches the charset the encoder uses for the body.
            data = new String(req, "UTF-8");
            Message message = new Message(apiVersion, index, code, data);
            return message;
        } catch (Exception e) {
            // Any exception ends the call with null, so no Message comes from it.
            a.a(e);
        }
        return null;
    }
}
