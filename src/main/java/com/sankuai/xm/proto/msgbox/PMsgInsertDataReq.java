/*
 * Builds an insert-message packet that carries one opaque payload together with a message id, a
 * destination uid, cts, an expiry, a destination app id and device type, and a channel. marshall
 * sets the URI and pushes all eight fields in declaration order. unmarshall hands the buffer to
 * the base class and pops the fields in that same order. A main method round-trips a sample
 * request through marshall and unmarshall and prints the result. The long setters, the
 * constructor, both codec methods, toString and main consult PatchProxy first; the remaining
 * setters write directly.
 */
package com.sankuai.xm.proto.msgbox;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

import java.util.Arrays;

/**
 * Desc: 插入消息基本包结构
 */
public class PMsgInsertDataReq extends ProtoPacket {
    /**
     * Static hook passed to every PatchProxy call here; this class never assigns it.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private long messageId;   // 插入的msgid
    private long toUid;    // 目的session
    private long cts; // 客户端发消息时间戳
    private int expire; // 过期时间
    private short toAppId; // app类型
    private byte toDeviceType; // 目的设备类型
    /**
     * Stored and returned by reference, so the array a caller passes in is the very one marshall
     * pushes.
     */
    private byte[] message;        //待转发的消息
    private short channel; //渠道号

    public PMsgInsertDataReq() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "46539804ee9bb5c4273be1e472f099b2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "46539804ee9bb5c4273be1e472f099b2", new Class[0], Void.TYPE);
        }
    }

    public long getMessageId() {
        return messageId;
    }

    public void setMessageId(long messageId) {
        // Boxed with Long.TYPE for the dispatcher; the return skips storing messageId when a
        // dispatch takes over.
        if (PatchProxy.isSupport(new Object[]{new Long(messageId)}, this, changeQuickRedirect, false, "0d3f6ebc789a5f256ffb65079341101c", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(messageId)}, this, changeQuickRedirect, false, "0d3f6ebc789a5f256ffb65079341101c", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.messageId = messageId;
    }

    public byte getToDeviceType() {
        return toDeviceType;
    }

    public void setToDeviceType(byte toDeviceType) {
        this.toDeviceType = toDeviceType;
    }

    public long getToUid() {
        return toUid;
    }

    public void setToUid(long toUid) {
        // Same guard pattern as setMessageId, keyed separately.
        if (PatchProxy.isSupport(new Object[]{new Long(toUid)}, this, changeQuickRedirect, false, "d54c12731f3468b6b59078032bdf7f15", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(toUid)}, this, changeQuickRedirect, false, "d54c12731f3468b6b59078032bdf7f15", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.toUid = toUid;
    }

    public byte[] getMessage() {
        return message;
    }

    public void setMessage(byte[] message) {
        this.message = message;
    }

    public long getCts() {
        return cts;
    }

    public void setCts(long cts) {
        // Guarded like the other long setters; on dispatch cts is left unchanged.
        if (PatchProxy.isSupport(new Object[]{new Long(cts)}, this, changeQuickRedirect, false, "e5a9361e992dbb1ff270df4c3549bab8", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(cts)}, this, changeQuickRedirect, false, "e5a9361e992dbb1ff270df4c3549bab8", new Class[]{Long.TYPE}, Void.TYPE);
            return;
        }
        this.cts = cts;
    }

    public short getToAppId() {
        return toAppId;
    }

    public void setToAppId(short toAppId) {
        this.toAppId = toAppId;
    }

    public int getExpire() {
        return expire;
    }

    public void setExpire(int expire) {
        this.expire = expire;
    }

    public short getChannel() {
        return channel;
    }

    public void setChannel(short channel) {
        this.channel = channel;
    }

    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c23edc2e0e855146fd7c9844f3ff6ff5", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c23edc2e0e855146fd7c9844f3ff6ff5", new Class[0], byte[].class);
        }
        // URI set first so super.marshall includes it; the value differs from every other packet
        // class in this document.
        setUri(13238322);
        this.pushInt64(messageId);
        this.pushInt64(toUid);
        this.pushInt64(cts);
        // expire, toAppId and toDeviceType use int, short and byte pushes, and unmarshall must pop
        // the same widths in the same order.
        this.pushInt(expire);
        this.pushShort(toAppId);
        this.pushByte(toDeviceType);
        // pushBytes writes the payload as a single field; unmarshall recovers it with popBytes at
        // the same position, so channel is read only after the whole payload.
        this.pushBytes(message);
        this.pushShort(channel);

        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] buffer) {
        if (PatchProxy.isSupport(new Object[]{buffer}, this, changeQuickRedirect, false, "3408d434376e06f180d6079561d8a689", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{buffer}, this, changeQuickRedirect, false, "3408d434376e06f180d6079561d8a689", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        // The base class gets the buffer before any pop, so every read below starts from this
        // packet's fields.
        super.unmarshall(buffer);
        messageId = popInt64();
        toUid = popInt64();
        cts = popInt64();
        expire = popInt();
        toAppId = popShort();
        toDeviceType = popByte();
        message = popBytes();
        channel = popShort();
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b971a308646884004b8b1abbc0b989d9", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b971a308646884004b8b1abbc0b989d9", new Class[0], String.class);
        }

        final StringBuilder sb = new StringBuilder("PMsgInsertDataReq{");
        sb.append("messageId=").append(messageId);
        sb.append(", toUid=").append(toUid);
        sb.append(", cts=").append(cts);
        sb.append(", expire=").append(expire);
        sb.append(", toAppId=").append(toAppId);
        sb.append(", toDeviceType=").append(toDeviceType);
        // Prints every payload byte, so a 128-byte message yields 128 comma-separated numbers.
        sb.append(", message=").append(Arrays.toString(message));
        sb.append(", channel=").append(channel);
        sb.append('}');
        return sb.toString();
    }

    public static void main(String[] args) {
        // Being static, this call passes null in place of this and true in the flag slot that
        // instance methods fill with false.
        if (PatchProxy.isSupport(new Object[]{args}, null, changeQuickRedirect, true, "68802a19f099664306dcf9a75cc37f02", 4611686018427387904L, new Class[]{String[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{args}, null, changeQuickRedirect, true, "68802a19f099664306dcf9a75cc37f02", new Class[]{String[].class}, Void.TYPE);
            return;
        }
        byte[] content = new byte[128];
        PMsgInsertDataReq req = new PMsgInsertDataReq();
        // The casts are needed because an int literal does not convert implicitly to a short or
        // byte method parameter.
        req.setToAppId((short) 20);
        req.setMessageId(99999999999999L);
        req.setToDeviceType((byte) 1);
        req.setMessage(content);

        // toUid, cts, expire and channel are never set, so they go out as 0 and come back as 0.
        byte[] buffer = req.marshall();

        PMsgInsertDataReq req1 = new PMsgInsertDataReq();
        // req1 starts empty; after unmarshall its fields hold what req pushed, so the printed line
        // shows toAppId=20, toDeviceType=1 and the messageId set above.
        req1.unmarshall(buffer);
        System.out.println(req1.toString());
    }
}
