/*
 * Represents one group message as a packet with sixteen mutable fields, which are filled by the
 * setters or by unmarshall and read through the getters. marshall stamps a uri, pushes every field
 * through the inherited push helpers in a fixed order and returns the array built by
 * ProtoPacket.marshall. unmarshall gives the array to the base class and pops the fields back in
 * that same order. Because the layout is purely positional, adding, removing or retyping a field
 * means changing marshall and unmarshall together. Methods guarded by PatchProxy first ask whether
 * a loaded patch takes them over, and if so the dispatched code runs instead of the body.
 */
package com.sankuai.xm.proto.im;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

import java.util.Arrays;

/**
 * Until a setter or unmarshall assigns them, fields hold Java defaults (0, false or null), and
 * marshall pushes whatever each field holds at the time.
 */
public class PIMSendGroupMsg extends ProtoPacket {
    // Robust hotfix hook; when a patch is loaded, the patched methods are dispatched through it
    public static ChangeQuickRedirect changeQuickRedirect;

    private byte deviceType;
    private String msgUuid;
    private long fromUid;
    private long toGuid;//群ID.
    private int type;
    /**
     * setMessage stores the caller's array reference and getMessage returns that same reference,
     * so later changes to the array by either side show up in the next marshall.
     */
    private byte[] message;
    private String fromName;
    private String groupName;
    /**
     * Pushed and popped as a 64-bit value, like fromUid, toGuid, msgId and seqId.
     */
    private long cts;
    private long msgId;
    private String extension;

    private long seqId;

    /**
     * Only one byte on the wire, so the value is limited to -128..127.
     */
    private byte retries;

    private int clusterId;
    private boolean receipt;//是否需要回执
    /**
     * Sent as a 16-bit short and popped last, so it ends the body.
     */
    private short channel;

    public PIMSendGroupMsg() {
        super();
        // This check runs after super(); if a patch claims the constructor, its dispatched code
        // runs, and nothing follows that needs skipping.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f14e17fdf2a0ed842f3b5d8cc5ca2420",
                4611686018427387904L, new Class[0], void.class)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "f14e17fdf2a0ed842f3b5d8cc5ca2420", new Class[0], void.class);
        }
    }

    public byte getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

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
        // When a patch claims this setter, accessDispatch runs the patched body and the return
        // skips the plain assignment, so fromUid changes only if the patch sets it; setToGuid,
        // setCts, setMsgId and setSeqId follow the same pattern.
        if (PatchProxy.isSupport(new Object[]{fromUid}, this, changeQuickRedirect, false,
                "8e928ef46576ae4898acff70bc3b0ee0", 4611686018427387904L, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{fromUid}, this, changeQuickRedirect, false,
                    "8e928ef46576ae4898acff70bc3b0ee0", new Class[]{long.class}, void.class);
            return;
        }
        this.fromUid = fromUid;
    }

    public long getToGuid() {
        return toGuid;
    }

    public void setToGuid(long toGuid) {
        if (PatchProxy.isSupport(new Object[]{toGuid}, this, changeQuickRedirect, false,
                "e0355e176708d0f3b5d598da227c82d6", 4611686018427387904L, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{toGuid}, this, changeQuickRedirect, false,
                    "e0355e176708d0f3b5d598da227c82d6", new Class[]{long.class}, void.class);
            return;
        }
        this.toGuid = toGuid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public byte[] getMessage() {
        return message;
    }

    public void setMessage(byte[] message) {
        this.message = message;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public long getCts() {
        return cts;
    }

    public void setCts(long cts) {
        if (PatchProxy.isSupport(new Object[]{cts}, this, changeQuickRedirect, false,
                "2a89bd0ac281aaf9d05f85b2e3e043c7", 4611686018427387904L, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{cts}, this, changeQuickRedirect, false,
                    "2a89bd0ac281aaf9d05f85b2e3e043c7", new Class[]{long.class}, void.class);
            return;
        }
        this.cts = cts;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        if (PatchProxy.isSupport(new Object[]{msgId}, this, changeQuickRedirect, false,
                "2a65c15f009da52c04070b5c83ee7cb1", 4611686018427387904L, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{msgId}, this, changeQuickRedirect, false,
                    "2a65c15f009da52c04070b5c83ee7cb1", new Class[]{long.class}, void.class);
            return;
        }
        this.msgId = msgId;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public long getSeqId() {
        return seqId;
    }

    public void setSeqId(long seqId) {
        if (PatchProxy.isSupport(new Object[]{seqId}, this, changeQuickRedirect, false,
                "8436cabbd3797c5920336392403cb71d", 4611686018427387904L, new Class[]{long.class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{seqId}, this, changeQuickRedirect, false,
                    "8436cabbd3797c5920336392403cb71d", new Class[]{long.class}, void.class);
            return;
        }
        this.seqId = seqId;
    }

    public void setRetries(byte retries) {
        this.retries = retries;
    }

    public byte getRetries() {
        return retries;
    }

    public int getClusterId() {
        return clusterId;
    }

    public void setClusterId(int clusterId) {
        this.clusterId = clusterId;
    }

    public boolean isReceipt() {
        return receipt;
    }

    public void setReceipt(boolean receipt) {
        this.receipt = receipt;
    }

    public short getChannel() {
        return channel;
    }

    public void setChannel(short channel) {
        this.channel = channel;
    }

    @Override
    public byte[] marshall() {
        // A patched marshall returns the dispatched bytes directly, skipping setUri and every push
        // below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "36dde6de61f8e12ed3a7c20dcb5db114",
                4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "36dde6de61f8e12ed3a7c20dcb5db114", new Class[0], byte[].class);
        }
        // The uri must be set before the body is built; PIMSendGroupMsgRes stamps a different
        // value.
        setUri(26279939);

        // The push sequence is the wire layout: byte, string16, int64, int64, int, bytes,
        // string16, string16, int64, int64, string16, int64, byte, int, bool, short, and
        // unmarshall must pop exactly this sequence.
        pushByte(deviceType);
        pushString16(msgUuid);
        pushInt64(fromUid);
        pushInt64(toGuid);
        pushInt(type);
        pushBytes(message);
        pushString16(fromName);
        pushString16(groupName);
        pushInt64(cts);
        pushInt64(msgId);
        pushString16(extension);
        pushInt64(seqId);
        pushByte(retries);
        pushInt(clusterId);
        pushBool(receipt);
        pushShort(channel);
        // The returned array comes from the base class's marshall, which is called only after
        // every field has been pushed.
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] arr) {
        if (PatchProxy.isSupport(new Object[]{arr}, this, changeQuickRedirect, false, "df308cd2e5834b441b9d19dc9ec3572c",
                4611686018427387904L, new Class[]{byte[].class}, void.class)) {
            PatchProxy.accessDispatch(new Object[]{arr}, this, changeQuickRedirect, false,
                    "df308cd2e5834b441b9d19dc9ec3572c", new Class[]{byte[].class}, void.class);
            return;
        }
        // The base class receives arr before any pop, and each pop then reads the next field in
        // marshall's order. A misordered pair is not detected: swapping the cts and msgId pops,
        // both int64, would silently exchange their values, while swapping a string16 with an
        // int64 would shift and corrupt every later field.
        super.unmarshall(arr);
        deviceType = popByte();
        msgUuid = popString16();
        fromUid = popInt64();
        toGuid = popInt64();
        type = popInt();
        message = popBytes();
        fromName = popString16();
        groupName = popString16();
        cts = popInt64();
        msgId = popInt64();
        extension = popString16();
        seqId = popInt64();
        retries = popByte();
        clusterId = popInt();
        receipt = popBool();
        channel = popShort();
    }

    @Override
    public String toString() {
        // A patched toString returns the dispatched string and skips building the text below.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "94a19b413c78343d49e39a97795932c6",
                4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "94a19b413c78343d49e39a97795932c6", new Class[0], String.class);
        }
        final StringBuilder sb = new StringBuilder("PIMSendGroupMsg{");
        sb.append("deviceType=").append(deviceType);
        // String fields are wrapped in single quotes, so an unset one prints as 'null'.
        sb.append(", msgUuid='").append(msgUuid).append('\'');
        sb.append(", fromUid=").append(fromUid);
        sb.append(", toGuid=").append(toGuid);
        sb.append(", type=").append(type);
        // Arrays.toString lists each payload byte as a signed decimal, such as [104, -1], and
        // prints null when no message is set.
        sb.append(", message=").append(Arrays.toString(message));
        sb.append(", fromName='").append(fromName).append('\'');
        sb.append(", groupName='").append(groupName).append('\'');
        sb.append(", cts=").append(cts);
        sb.append(", msgId=").append(msgId);
        sb.append(", extension='").append(extension).append('\'');
        sb.append(", seqId=").append(seqId);
        sb.append(", retries=").append(retries);
        sb.append(", clusterId=").append(clusterId);
        sb.append(", receipt=").append(receipt);
        sb.append(", channel=").append(channel);
        sb.append('}');
        return sb.toString();
    }
}
