/*
 * Serializes a message record to and from a binary packet. The record holds ids, sender and
 * receiver uids, a byte payload, a name and several small flags. marshall stamps URI 27197446,
 * pushes sixteen fields in a fixed order onto the ProtoPacket state and returns what the base
 * class produces. unmarshall hands bytes to the base class and pops the same fields back in the
 * same order. That shared order, not the declaration order, is the contract between the two
 * methods, so both must change together. Each override, the constructor and every long setter
 * first lets a Robust patch take over through PatchProxy.
 */
package com.sankuai.xm.proto.kefu;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

import java.util.Arrays;

public class PKFSendMsgKFReq extends ProtoPacket {
    /**
     * Shared by all instances. When PatchProxy.isSupport reports a patch for a method's signature
     * string, accessDispatch runs the patch instead. The method's own body is then skipped, or its
     * return value is replaced.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private byte deviceType;
    private String msgUuid;
    private long msgId;
    private long senderUid;
    private long receiverUid;
    private short receiverAppId;
    private long bid;
    private int type;
    /**
     * Held by reference: setMessage stores the caller's array and getMessage returns it, so later
     * edits to that array show up in the next marshall.
     */
    private byte[] message;
    /**
     * On the wire this is written after fromName, even though it is declared before it.
     */
    private long cts;
    private String fromName;
    private int pushType;
    private byte direction;
    private String extension;
    /**
     * Follows direction on the wire here, whereas PKFSendMsgReq writes retries before direction.
     */
    private byte retries;
    private short channel;

    public PKFSendMsgKFReq() {
        // The constructor body is empty, so a patch here only adds behaviour; it cannot skip
        // anything.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "740b78643f6c88e4ebdd618d4b68567a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "740b78643f6c88e4ebdd618d4b68567a", new Class[0], Void.TYPE);
        }
    }

    @Override
    public byte[] marshall() {
        // When patched, the patch's bytes are returned as-is: no URI is set and no field is
        // pushed.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "f1cf6098a66148f0f302019b18aa91d5", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "f1cf6098a66148f0f302019b18aa91d5", new Class[0], byte[].class);
        }
        // Identifies this packet type, and each of the three classes here sets a different value.
        // unmarshall below neither reads nor compares it.
        setUri(27197446);
        // Wire order starts here. unmarshall pops in exactly this sequence and with the same
        // widths, so adding, removing or reordering a push without the matching pop shifts every
        // later field.
        pushByte(deviceType);
        pushString16(msgUuid);
        pushInt64(msgId);
        pushInt64(senderUid);
        pushInt64(receiverUid);
        pushShort(receiverAppId);
        pushInt64(bid);
        pushInt(type);
        pushBytes(message);
        // fromName goes before cts on the wire, while toString prints cts first; only this order
        // matters for decoding.
        pushString16(fromName);
        pushInt64(cts);
        pushInt(pushType);
        pushByte(direction);
        pushByte(retries);
        pushString16(extension);
        pushShort(channel);

        // Returns whatever the base class builds from the URI and the values pushed above.
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] data) {
        // A patched unmarshall returns early, so every field keeps its previous value.
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "d1924d381d9b2d147e5f7b4b5d6bc122", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "d1924d381d9b2d147e5f7b4b5d6bc122", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        // The base class receives the bytes before any pop. Each pop below mirrors one push in
        // marshall, for example popShort for receiverAppId matching pushShort.
        super.unmarshall(data);
        deviceType = popByte();
        msgUuid = popString16();
        msgId = popInt64();
        senderUid = popInt64();
        receiverUid = popInt64();
        receiverAppId = popShort();
        bid = popInt64();
        type = popInt();
        message = popBytes();
        fromName = popString16();
        cts = popInt64();
        pushType = popInt();
        direction = popByte();
        retries = popByte();
        extension = popString16();
        channel = popShort();
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "10ecf0bb2864a177c67d9e7702e053a0", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "10ecf0bb2864a177c67d9e7702e053a0", new Class[0], String.class);
        }
        final StringBuilder sb = new StringBuilder("PKFSendMsgKFReq{");
        sb.append("deviceType=").append(deviceType);
        sb.append(", msgUuid='").append(msgUuid).append('\'');
        sb.append(", msgId=").append(msgId);
        sb.append(", senderUid=").append(senderUid);
        sb.append(", receiverUid=").append(receiverUid);
        sb.append(", receiverAppId=").append(receiverAppId);
        sb.append(", bid=").append(bid);
        sb.append(", type=").append(type);
        // Arrays.toString prints the payload element by element, so bytes 1 and -2 appear as [1,
        // -2]. A null payload prints as null.
        sb.append(", message=").append(Arrays.toString(message));
        sb.append(", cts=").append(cts);
        sb.append(", fromName='").append(fromName).append('\'');
        sb.append(", pushType=").append(pushType);
        sb.append(", direction=").append(direction);
        // Unlike msgUuid and fromName, extension is printed without quotes, and a null String
        // appends as the text null.
        sb.append(", extension=").append(extension);
        sb.append(", retries=").append(retries);
        sb.append(", channel=").append(channel);

        sb.append('}');
        return sb.toString();
    }

    //getters & setters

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

    public long getSenderUid() {
        return senderUid;
    }

    /**
     * When a patch handles the call, the else branch is skipped and senderUid is assigned only if
     * the patch itself does so.
     */
    public void setSenderUid(long senderUid) {
        if (PatchProxy.isSupport(new Object[]{senderUid}, this, changeQuickRedirect, false, "62f5516bba6b866380da1d8d288d1f18", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{senderUid}, this, changeQuickRedirect, false, "62f5516bba6b866380da1d8d288d1f18", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.senderUid = senderUid;
        }
    }

    public long getReceiverUid() {
        return receiverUid;
    }

    public void setReceiverUid(long receiverUid) {
        if (PatchProxy.isSupport(new Object[]{receiverUid}, this, changeQuickRedirect, false, "fb2fad051e79e6a4898426397ca794f9", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{receiverUid}, this, changeQuickRedirect, false, "fb2fad051e79e6a4898426397ca794f9", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.receiverUid = receiverUid;
        }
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

    /**
     * Stores the reference, not a copy; see the field note on message.
     */
    public void setMessage(byte[] message) {
        this.message = message;
    }

    public String getFromName() {
        return fromName;
    }

    public void setFromName(String fromName) {
        this.fromName = fromName;
    }

    public long getCts() {
        return cts;
    }

    public void setCts(long cts) {
        if (PatchProxy.isSupport(new Object[]{cts}, this, changeQuickRedirect, false, "548a2d256c8ef2414e2608c73f9f8126", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{cts}, this, changeQuickRedirect, false, "548a2d256c8ef2414e2608c73f9f8126", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.cts = cts;
        }
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        if (PatchProxy.isSupport(new Object[]{msgId}, this, changeQuickRedirect, false, "38f51afb8a269da5fe0b06921d2ac96d", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{msgId}, this, changeQuickRedirect, false, "38f51afb8a269da5fe0b06921d2ac96d", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.msgId = msgId;
        }
    }

    public short getReceiverAppId() {
        return receiverAppId;
    }

    public void setReceiverAppId(short receiverAppId) {
        this.receiverAppId = receiverAppId;
    }

    public int getPushType() {
        return pushType;
    }

    public void setPushType(int pushType) {
        this.pushType = pushType;
    }

    public byte getDirection() {
        return direction;
    }

    public void setDirection(byte direction) {
        this.direction = direction;
    }

    public String getExtension() {
        return extension;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }

    public void setRetries(byte retries) {
        this.retries = retries;
    }

    public byte getRetries() {
        return retries;
    }

    public long getBid() {
        return bid;
    }

    /**
     * Same patch-guarded pattern as the other long setters. The byte, short, int, String and
     * byte[] setters in this class assign directly.
     */
    public void setBid(long bid) {
        if (PatchProxy.isSupport(new Object[]{bid}, this, changeQuickRedirect, false, "b5b6bdfbd50c16cbc0c05d1f06459659", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bid}, this, changeQuickRedirect, false, "b5b6bdfbd50c16cbc0c05d1f06459659", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.bid = bid;
        }
    }

    public short getChannel() {
        return channel;
    }

    /**
     * channel is the last value pushed by marshall and the last one popped by unmarshall.
     */
    public void setChannel(short channel) {
        this.channel = channel;
    }
}
