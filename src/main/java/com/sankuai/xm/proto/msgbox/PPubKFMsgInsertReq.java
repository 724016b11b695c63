/*
 * Holds one message-insert request as plain fields and converts it to and from a ProtoPacket byte
 * stream. Callers fill the fields through the setters and then call marshall, which stamps URI
 * 13238299, pushes all eleven fields in a fixed order and returns the bytes ProtoPacket builds
 * from them. unmarshall reverses this by reading the same fields back in the same order. The
 * constructor, the setters for the long fields, marshall, unmarshall and toString first ask
 * PatchProxy, through the shared static changeQuickRedirect, whether to dispatch to a patch
 * instead of running their own body.
 */
package com.sankuai.xm.proto.msgbox;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

import java.util.Arrays;

public class PPubKFMsgInsertReq extends ProtoPacket {
    /**
     * Static, so one value is shared by every instance; each PatchProxy.isSupport and
     * accessDispatch call in this class receives it together with a per-method key string.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private long msgId;
    private byte deviceType;
    private long fromUid;
    private long toUid;
    private long peerUid;
    /**
     * Raw payload bytes, null until set or unmarshalled; setMessage stores the caller's array
     * reference and getMessage returns that same reference, so later changes to that array show up
     * in the next marshall.
     */
    private byte[] message;
    private long cts;
    private short toAppId;
    private int svid;
    private boolean isU2S;
    private short channel;

    public PPubKFMsgInsertReq() {
        // No field is assigned here, patched or not, so every field starts at its Java default:
        // zero, false, or a null message.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "73ce1caca9675aa3e220fcb7f4f57978", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "73ce1caca9675aa3e220fcb7f4f57978", new Class[0], Void.TYPE);
        }
    }

    public long getMsgId() {
        return this.msgId;
    }

    public void setMsgId(long msgId) {
        // Guarded setters like this one assign the field only in the else branch; when a patch is
        // dispatched, the assignment below is skipped.
        if (PatchProxy.isSupport(new Object[]{new Long(msgId)}, this, changeQuickRedirect, false, "cfbd33b7478899ee756eb61a67ddb552", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(msgId)}, this, changeQuickRedirect, false, "cfbd33b7478899ee756eb61a67ddb552", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.msgId = msgId;
        }
    }

    public byte getDeviceType() {
        return this.deviceType;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public long getFromUid() {
        return this.fromUid;
    }

    public void setFromUid(long fromUid) {
        if (PatchProxy.isSupport(new Object[]{new Long(fromUid)}, this, changeQuickRedirect, false, "5baa106e68b82ee77e738701014fcc55", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(fromUid)}, this, changeQuickRedirect, false, "5baa106e68b82ee77e738701014fcc55", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.fromUid = fromUid;
        }
    }

    public long getToUid() {
        return this.toUid;
    }

    public void setToUid(long toUid) {
        if (PatchProxy.isSupport(new Object[]{new Long(toUid)}, this, changeQuickRedirect, false, "fd8022e5972a64b457b828f3d3df3f6b", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(toUid)}, this, changeQuickRedirect, false, "fd8022e5972a64b457b828f3d3df3f6b", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.toUid = toUid;
        }
    }

    public long getPeerUid() {
        return this.peerUid;
    }

    public void setPeerUid(long peerUid) {
        if (PatchProxy.isSupport(new Object[]{new Long(peerUid)}, this, changeQuickRedirect, false, "1db976dafeb1f32606957599b64af322", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(peerUid)}, this, changeQuickRedirect, false, "1db976dafeb1f32606957599b64af322", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.peerUid = peerUid;
        }
    }

    public byte[] getMessage() {
        return this.message;
    }

    public void setMessage(byte[] message) {
        this.message = message;
    }

    public long getCts() {
        return this.cts;
    }

    public void setCts(long cts) {
        if (PatchProxy.isSupport(new Object[]{new Long(cts)}, this, changeQuickRedirect, false, "75d33eceae58a3fa01b2308a04d90358", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(cts)}, this, changeQuickRedirect, false, "75d33eceae58a3fa01b2308a04d90358", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.cts = cts;
        }
    }

    public short getToAppId() {
        return this.toAppId;
    }

    public void setToAppId(short toAppId) {
        this.toAppId = toAppId;
    }

    public int getSvid() {
        return this.svid;
    }

    public void setSvid(int svid) {
        this.svid = svid;
    }

    public boolean isU2S() {
        return this.isU2S;
    }

    public void setU2S(boolean isU2S) {
        this.isU2S = isU2S;
    }

    public short getChannel() {
        return this.channel;
    }

    public void setChannel(short channel) {
        this.channel = channel;
    }

    @Override // com.sankuai.xm.protobase.ProtoPacket
    public byte[] marshall() {
        // With a patch present, its returned array is the result and nothing below runs, so no URI
        // is set and no field is pushed.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "3abb847455a576e0d1e2a51fd796c0a6", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "3abb847455a576e0d1e2a51fd796c0a6", new Class[0], byte[].class);
        }
        // The URI is set before any field is pushed. The push sequence that follows is the wire
        // layout, and unmarshall must pop in exactly this sequence.
        setUri(13238299);
        pushInt64(this.msgId);
        pushByte(this.deviceType);
        pushInt64(this.fromUid);
        pushInt64(this.toUid);
        pushInt64(this.peerUid);
        // The whole payload goes in as one pushBytes entry between peerUid and cts, and unmarshall
        // takes it back with one popBytes.
        pushBytes(this.message);
        pushInt64(this.cts);
        // toAppId is pushed as a short and svid as an int; changing either type means changing the
        // matching pop in unmarshall as well.
        pushShort(this.toAppId);
        pushInt(this.svid);
        pushBool(this.isU2S);
        pushShort(this.channel);
        // The bytes returned come from ProtoPacket's own marshall, run after the URI and all
        // pushes above are in place.
        return super.marshall();
    }

    @Override // com.sankuai.xm.protobase.ProtoPacket
    public void unmarshall(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "5418713fc3637fdc0277fc3393197cbc", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "5418713fc3637fdc0277fc3393197cbc", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        // super.unmarshall(data) runs before any pop, and each pop then takes the next field in
        // marshall's order. For example, swapping the fromUid and toUid lines would silently
        // exchange the two values, since both are read with popInt64.
        super.unmarshall(data);
        this.msgId = popInt64();
        this.deviceType = popByte();
        this.fromUid = popInt64();
        this.toUid = popInt64();
        this.peerUid = popInt64();
        this.message = popBytes();
        this.cts = popInt64();
        // popShort for toAppId and popInt for svid mirror pushShort and pushInt in marshall, and
        // isU2S and channel are read only after them.
        this.toAppId = popShort();
        this.svid = popInt();
        this.isU2S = popBool();
        this.channel = popShort();
    }

    @Override
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9790dd31a264a7d09b8eceef778f2938", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9790dd31a264a7d09b8eceef778f2938", new Class[0], String.class);
        }
        // Builds a one-line dump of all eleven fields in wire order, prefixed with the class name.
        StringBuilder sb = new StringBuilder("PPubKFMsgInsertReq{");
        sb.append("msgId=").append(this.msgId);
        sb.append(", deviceType=").append(this.deviceType);
        sb.append(", fromUid=").append(this.fromUid);
        sb.append(", toUid=").append(this.toUid);
        sb.append(", peerUid=").append(this.peerUid);
        // Arrays.toString prints the payload element by element, for example [1, 2] for a two-byte
        // array, or null when message was never set.
        sb.append(", message=").append(Arrays.toString(this.message));
        sb.append(", cts=").append(this.cts);
        sb.append(", toAppId=").append(this.toAppId);
        sb.append(", svid=").append(this.svid);
        sb.append(", isU2S=").append(this.isU2S);
        sb.append(", channel=").append(this.channel);
        sb.append('}');
        return sb.toString();
    }
}
