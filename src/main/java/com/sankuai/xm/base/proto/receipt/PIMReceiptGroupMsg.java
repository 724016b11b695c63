/*
 * Builds an outgoing receipt for a message in a group chat. A caller fills the fields through the
 * setters, then marshall() pushes them onto the inherited packet buffer in a fixed order and
 * returns the bytes from ProtoPacket.marshall(). The layout matches PIMReceiptMsg except for
 * toGuid, which is written between fromUid and toUid. The long setters, marshall() and toString()
 * first ask PatchProxy whether a replacement is registered for them and, if so, run it instead of
 * their own body.
 */
package com.sankuai.xm.base.proto.receipt;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.ProtoPacket;

/**
 * 消息回执
 */
public class PIMReceiptGroupMsg extends ProtoPacket {
    /**
     * Static hook shared by all instances and passed to each PatchProxy check below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String msgUuid;    //String, 用户消息ID
    private long fromUid;      //long, 消息发送者
    private long toGuid;       //long, 群ID
    private long toUid;        //long, 群内人员UID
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
        // When a replacement is registered, accessDispatch handles the call and the return skips
        // the assignment, so fromUid keeps its old value unless the replacement sets it.
        if (PatchProxy.isSupport(new Object[]{fromUid}, this, changeQuickRedirect, false, "2f0104f2b856628ecf16891460610d3e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fromUid}, this, changeQuickRedirect, false, "2f0104f2b856628ecf16891460610d3e");
            return;
        }
        this.fromUid = fromUid;
    }

    public long getToGuid() {
        return toGuid;
    }

    public void setToGuid(long toGuid) {
        if (PatchProxy.isSupport(new Object[]{toGuid}, this, changeQuickRedirect, false, "679532dcffd5eeddb3a6541d1f388322", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{toGuid}, this, changeQuickRedirect, false, "679532dcffd5eeddb3a6541d1f388322");
            return;
        }
        this.toGuid = toGuid;
    }

    public long getToUid() {
        return toUid;
    }

    public void setToUid(long toUid) {
        if (PatchProxy.isSupport(new Object[]{toUid}, this, changeQuickRedirect, false, "5da75df6ab494a5aa4c0437eb0cac2ec", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{toUid}, this, changeQuickRedirect, false, "5da75df6ab494a5aa4c0437eb0cac2ec");
            return;
        }
        this.toUid = toUid;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        if (PatchProxy.isSupport(new Object[]{msgId}, this, changeQuickRedirect, false, "a068f3b2293decbb1e028c1f45c52370", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{msgId}, this, changeQuickRedirect, false, "a068f3b2293decbb1e028c1f45c52370");
            return;
        }
        this.msgId = msgId;
    }

    public long getCts() {
        return cts;
    }

    public void setCts(long cts) {
        if (PatchProxy.isSupport(new Object[]{cts}, this, changeQuickRedirect, false, "c2d7473ae0d3d0cf65ab74703cc054a3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cts}, this, changeQuickRedirect, false, "c2d7473ae0d3d0cf65ab74703cc054a3");
            return;
        }
        this.cts = cts;
    }

    public byte getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(byte deviceType) {
        // Unlike the long setters, this one and the msgUuid and channel setters carry no
        // PatchProxy check.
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
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "958d5fca73f4192079fa8b0d63a883df", 4611686018427387904L)) {
            // A patched marshall returns the replacement's bytes and pushes nothing from this
            // object.
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "958d5fca73f4192079fa8b0d63a883df");
        }

        // Push order is the wire layout the receiver decodes, so reordering or inserting a push
        // breaks compatibility; after the string come five 64-bit values, one byte and one short,
        // 5×8 + 1 + 2 = 43 bytes.
        this.pushString16(msgUuid);
        this.pushInt64(fromUid);
        this.pushInt64(toGuid);
        this.pushInt64(toUid);
        this.pushInt64(msgId);
        this.pushInt64(cts);
        this.pushByte(deviceType);
        this.pushShort(channel);

        // Base marshall runs only after every push, so its result includes the body written above.
        return super.marshall();
    }

    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "be5eb20d2406c1a4e9427b9283064bda", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "be5eb20d2406c1a4e9427b9283064bda");
        }
        // String concatenation prints a null msgUuid as null inside the quotes.
        return "PIMReceiptGroupMsg{" +
                "msgUuid='" + msgUuid + '\'' +
                ", fromUid=" + fromUid +
                ", toGuid=" + toGuid +
                ", toUid=" + toUid +
                ", msgId=" + msgId +
                ", cts=" + cts +
                ", deviceType=" + deviceType +
                ", channel=" + channel +
                '}';
    }
}
