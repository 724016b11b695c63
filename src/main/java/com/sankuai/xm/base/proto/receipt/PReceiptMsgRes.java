/*
 * Decodes an incoming receipt reply. unmarshall() lets ProtoPacket consume the packet framing,
 * then pops a string and four numeric fields into this object, which callers read through the
 * getters; the setters allow filling it by hand. The long setters and unmarshall() defer to a
 * PatchProxy replacement when one is registered.
 */
package com.sankuai.xm.base.proto.receipt;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.ProtoPacket;

/**
 * 消息回执
 */
public class PReceiptMsgRes extends ProtoPacket {
    /**
     * Static hook passed to each PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private String msgUuid;    //String, 用户消息ID

    private long msgId;        //long, 消息ID
    private long cts;          //long, 消息时间戳
    private byte deviceType;   //byte
    private long fromUid;         //long, 消息发送者

    public String getMsgUuid() {
        return msgUuid;
    }

    public void setMsgUuid(String msgUuid) {
        this.msgUuid = msgUuid;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        if (PatchProxy.isSupport(new Object[]{msgId}, this, changeQuickRedirect, false, "3238825401b306065fb102d046c2311f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{msgId}, this, changeQuickRedirect, false, "3238825401b306065fb102d046c2311f");
            return;
        }
        this.msgId = msgId;
    }

    public long getCts() {
        return cts;
    }

    public void setCts(long cts) {
        if (PatchProxy.isSupport(new Object[]{cts}, this, changeQuickRedirect, false, "6552edc28e1ba49955e50aae56862473", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{cts}, this, changeQuickRedirect, false, "6552edc28e1ba49955e50aae56862473");
            return;
        }
        this.cts = cts;
    }

    public byte getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public long getFromUid() {
        return fromUid;
    }

    public void setFromUid(long fromUid) {
        if (PatchProxy.isSupport(new Object[]{fromUid}, this, changeQuickRedirect, false, "141a2ee7208427b38675bb16d34d1c71", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fromUid}, this, changeQuickRedirect, false, "141a2ee7208427b38675bb16d34d1c71");
            return;
        }
        this.fromUid = fromUid;
    }

    @Override
    public void unmarshall(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "4dfe6966c92718169d2e2f467cf78867", 4611686018427387904L)) {
            // A patched unmarshall handles the bytes itself and the pops below are skipped.
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "4dfe6966c92718169d2e2f467cf78867");
            return;
        }
        // Must run before the pops so they start after the framing the base consumes.
        super.unmarshall(data);

        // Pop order is the wire order and differs from the outgoing receipts: fromUid comes last,
        // after msgId, cts and deviceType; a pop in the wrong place shifts every later field.
        this.msgUuid = this.popString16();
        this.msgId = this.popInt64();
        this.cts = this.popInt64();
        this.deviceType = this.popByte();
        this.fromUid = this.popInt64();
    }
}
