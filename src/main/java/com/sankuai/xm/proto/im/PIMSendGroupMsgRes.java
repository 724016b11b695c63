/*
 * Holds a seven-field packet whose fields largely share names and wire types with
 * PIMSendGroupMsg's msgUuid, msgId, cts, deviceType, seqId and clusterId, plus an int rescode.
 * marshall stamps its own uri, pushes the fields and returns ProtoPacket.marshall's array.
 * unmarshall gives the array to the base class and pops the same fields in the same order. The
 * positions differ from the request packet: here msgUuid comes first and deviceType follows
 * rescode, so the request's layout cannot be reused to read this one.
 */
package com.sankuai.xm.proto.im;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

public class PIMSendGroupMsgRes extends ProtoPacket {
    // Robust hotfix hook; when a patch is loaded, the patched methods are dispatched through it
    public static ChangeQuickRedirect changeQuickRedirect;

    private String msgUuid;
    private long msgId;
    private long cts;
    /**
     * rescode is the only field with no counterpart in PIMSendGroupMsg, and it travels as a 32-bit
     * int.
     */
    private int rescode;

    private byte deviceType;
    private long seqId;
    private int clusterId;

    /**
     * Java inserts an implicit super() before this check, so ProtoPacket is initialised before any
     * patch dispatch runs.
     */
    public PIMSendGroupMsgRes() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c1aac57f357a3533c62988fd6257ac8c",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "c1aac57f357a3533c62988fd6257ac8c", new Class[0], void.class);
        }
    }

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
        // When a patch claims this setter, the return skips the assignment, leaving msgId as the
        // patch leaves it; setCts and setSeqId work the same way.
        if (PatchProxy.isSupport(new Object[]{msgId}, this, changeQuickRedirect, false,
                "81f11be928b06107d0a9dbc5052c19f9", 4611686018427387904L, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{msgId}, this, changeQuickRedirect, false,
                    "81f11be928b06107d0a9dbc5052c19f9", new Class[]{long.class}, void.class);
            return;
        }
        this.msgId = msgId;
    }

    public long getCts() {
        return cts;
    }

    public void setCts(long cts) {
        if (PatchProxy.isSupport(new Object[]{cts}, this, changeQuickRedirect, false,
                "500ab08517120a23e98f220e552e93d8", 4611686018427387904L, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{cts}, this, changeQuickRedirect, false,
                    "500ab08517120a23e98f220e552e93d8", new Class[]{long.class}, void.class);
            return;
        }
        this.cts = cts;
    }

    public int getRescode() {
        return rescode;
    }

    public void setRescode(int rescode) {
        this.rescode = rescode;
    }

    public byte getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public int getClusterId() {
        return clusterId;
    }

    public void setClusterId(int clusterId) {
        this.clusterId = clusterId;
    }

    public long getSeqId() {
        return seqId;
    }

    public void setSeqId(long seqId) {
        if (PatchProxy.isSupport(new Object[]{seqId}, this, changeQuickRedirect, false,
                "808c66c324d3d1464d99262550068f26", 4611686018427387904L, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{seqId}, this, changeQuickRedirect, false,
                    "808c66c324d3d1464d99262550068f26", new Class[]{long.class}, void.class);
            return;
        }
        this.seqId = seqId;
    }

    @Override
    public byte[] marshall() {
        // A patched marshall returns the dispatched bytes and never stamps the uri or pushes a
        // field.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7609e82794ada21f6ed86a561b0ed300",
                4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "7609e82794ada21f6ed86a561b0ed300", new Class[0], byte[].class);
        }
        // This uri differs from the one PIMSendGroupMsg stamps.
        setUri(26279940);
        // The wire order is string16, int64, int64, int, byte, int64, int, matching the field
        // declarations, and unmarshall pops in the same order.
        pushString16(msgUuid);
        pushInt64(msgId);
        pushInt64(cts);
        pushInt(rescode);
        pushByte(deviceType);
        pushInt64(seqId);
        pushInt(clusterId);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] arr) {
        if (PatchProxy.isSupport(new Object[]{arr}, this, changeQuickRedirect, false, "5d33055be9805f8d01f55c7eca7929f0",
                4611686018427387904L, new Class[]{byte[].class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{arr}, this, changeQuickRedirect, false,
                    "5d33055be9805f8d01f55c7eca7929f0", new Class[]{byte[].class}, void.class);
            return;
        }
        // The base class consumes arr first, and the seven pops that follow must mirror marshall's
        // pushes one for one; popping clusterId before seqId, for example, would read the wrong
        // bytes for both.
        super.unmarshall(arr);
        msgUuid = popString16();
        msgId = popInt64();
        cts = popInt64();
        rescode = popInt();
        deviceType = popByte();
        seqId = popInt64();
        clusterId = popInt();
    }

    @Override
    public String toString() {
        // A patched toString returns the dispatched text and skips the builder below; otherwise
        // only msgUuid is quoted, so an unset uuid prints as 'null'.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5f0b4c564e7ff372c40c8d26282e8587",
                4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "5f0b4c564e7ff372c40c8d26282e8587", new Class[0], String.class);
        }
        final StringBuilder sb = new StringBuilder("PIMSendGroupMsgRes{");
        sb.append("msgUuid='").append(msgUuid).append('\'');
        sb.append(", msgId=").append(msgId);
        sb.append(", cts=").append(cts);
        sb.append(", rescode=").append(rescode);
        sb.append(", deviceType=").append(deviceType);
        sb.append(", seqId=").append(seqId);
        sb.append(", clusterId=").append(clusterId);
        sb.append('}');
        return sb.toString();
    }
}
