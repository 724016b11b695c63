/*
 * Builds an outgoing receipt for a one-to-one message, addressed by sender and receiver uid.
 * Setters fill the fields, and marshall() pushes them onto the inherited packet buffer in a fixed
 * order before returning the bytes from ProtoPacket.marshall(). Its layout is that of
 * PIMReceiptGroupMsg without the group id. The long setters, marshall() and toString() each check
 * PatchProxy first and run a registered replacement in place of their own body.
 */
package com.sankuai.xm.base.proto.receipt;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.ProtoPacket;

/**
 * 消息回执
 */
public class PIMReceiptMsg extends ProtoPacket {
    /**
     * Static hook passed to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private String msgUuid;    //String, 用户消息ID
    private long fromUid;      //long, 消息发送者
    private long toUid;        //long, 消息接收者
    private long msgId;        //long, 消息ID
    private long cts;          //long, 消息时间戳
    private byte deviceType;   //byte
    private short channel;    //short

    public String getMsgUuid() {
        return msgUuid;
    }

    public void setMsgUuid(String msgUuid) {
        this.msgUuid = msgUuid;
    }

    public long getFromUid() {
        return fromUid;
    }

    public void setFromUid(long fromUid) {
        // If PatchProxy reports a replacement, the call is dispatched to it and the return skips
        // the assignment below.
        if (PatchProxy.isSupport(new Object[]{fromUid}, this, changeQuickRedirect, false, "f011c857af026b43dba693175f5ba2ae", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fromUid}, this, changeQuickRedirect, false, "f011c857af026b43dba693175f5ba2ae");
            return;
        }
        this.fromUid = fromUid;
    }

    public long getToUid() {
        return toUid;
    }

    public void setToUid(long toUid) {
        if (PatchProxy.isSupport(new Object[]{toUid}, this, changeQuickRedirect, false, "f5bcd9f61b239a071240997a3a0aaf5a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{toUid}, this, changeQuickRedirect, false, "f5bcd9f61b239a071240997a3a0aaf5a");
            return;
        }
        this.toUid = toUid;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        if (PatchProxy.isSupport(new Object[]{msgId}, this, changeQuickRedirect, false, "56366265d4e80b935634e9f5eb713978", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{msgId}, this, changeQuickRedirect, false, "56366265d4e80b935634e9f5eb713978");
            return;
        }
        this.msgId = msgId;
    }

    public long getCts() {
        return cts;
    }

    public void setCts(long cts) {
        if (PatchProxy.isSupport(new Object[]{cts}, this, changeQuickRedirect, false, "638719262d9326c7ef22ce03caf2f220", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cts}, this, changeQuickRedirect, false, "638719262d9326c7ef22ce03caf2f220");
            return;
        }
        this.cts = cts;
    }

    public byte getDeviceType() {
        return deviceType;
    }

    /**
     * No PatchProxy check here, as with the msgUuid and channel setters.
     */
    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public short getChannel() {
        return channel;
    }

    public void setChannel(short channel) {
        this.channel = channel;
    }


    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b3406bd26bf6c720d2132debd9cf4fcc", 4611686018427387904L)) {
            // A patched marshall returns its own bytes and nothing is pushed.
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b3406bd26bf6c720d2132debd9cf4fcc");
        }

        // This order is the wire format: the string, then fromUid, toUid, msgId and cts as 64-bit
        // values, then a byte and a short, 4×8 + 1 + 2 = 35 bytes after the string; changing it
        // misaligns every later field for the reader.
        this.pushString16(msgUuid);
        this.pushInt64(fromUid);
        this.pushInt64(toUid);
        this.pushInt64(msgId);
        this.pushInt64(cts);
        this.pushByte(deviceType);
        this.pushShort(channel);

        // Called last so the returned bytes contain the pushed body.
        return super.marshall();
    }

    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5d1ec46272cb37719418133e653fd824", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5d1ec46272cb37719418133e653fd824");
        }
        // Lists all seven fields; a null msgUuid prints as null.
        return "PIMReceiptMsg{" +
                "msgUuid='" + msgUuid + '\'' +
                ", fromUid=" + fromUid +
                ", toUid=" + toUid +
                ", msgId=" + msgId +
                ", cts=" + cts +
                ", deviceType=" + deviceType +
                ", channel=" + channel +
                '}';
    }
}
