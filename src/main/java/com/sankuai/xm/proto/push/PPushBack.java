/*
 * Packs a user id, an opaque message body, a message id and a device-type byte into a packet under
 * URI 19726341, and unmarshall reads them back in the same order. toDeviceTypes starts at -1 when
 * the constructor's own body runs, so a caller that never sets it sends -1. Setters that take a
 * long go through the PatchProxy check, as do the constructor, marshall, unmarshall and toString.
 * setMessage, setToDeviceTypes and the getters assign or return directly.
 */
package com.sankuai.xm.proto.push;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

import java.util.Arrays;

public class PPushBack extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;

    private long uid;
    /**
     * Held by reference: setMessage stores the caller's array and getMessage returns that same
     * array. Any later change to the array shows up in the next marshall.
     */
    private byte[] message;
    private long msgId;
    private byte toDeviceTypes; //发给哪种设备，默认 -1

    public PPushBack() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7ab14f9f2159f7f00a10e288365c0db1", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7ab14f9f2159f7f00a10e288365c0db1", new Class[0], Void.TYPE);
        } else {
            // This is set only in the branch where PatchProxy does not take the call. If it does
            // take the call, the field keeps Java's default of 0 unless the dispatched code sets
            // it.
            this.toDeviceTypes = -1;
        }
    }

    public long getUid() {
        return this.uid;
    }

    public void setUid(long uid) {
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "042ceab9b8fcbd74870c712b2d312bd9", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "042ceab9b8fcbd74870c712b2d312bd9", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.uid = uid;
        }
    }

    public byte[] getMessage() {
        return this.message;
    }

    public void setMessage(byte[] message) {
        this.message = message;
    }

    public long getMsgId() {
        return this.msgId;
    }

    public void setMsgId(long msgId) {
        if (PatchProxy.isSupport(new Object[]{new Long(msgId)}, this, changeQuickRedirect, false, "bfe0be0653dc0edf877a70a5dcb7e32d", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(msgId)}, this, changeQuickRedirect, false, "bfe0be0653dc0edf877a70a5dcb7e32d", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.msgId = msgId;
        }
    }

    public byte getToDeviceTypes() {
        return this.toDeviceTypes;
    }

    public void setToDeviceTypes(byte toDeviceTypes) {
        this.toDeviceTypes = toDeviceTypes;
    }

    @Override
    public byte[] marshall() {
        byte[] bs;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fad57914ca3eb15403ef2eeaebbc603d", 4611686018427387904L, new Class[0], byte[].class)) {
            bs = (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fad57914ca3eb15403ef2eeaebbc603d", new Class[0], byte[].class);
        } else {
            setUri(19726341);
            pushInt64(this.uid);
            // The message sits between two 64-bit values, so unmarshall must pop the uid, the
            // bytes, msgId and the device byte in exactly this order.
            pushBytes(this.message);
            pushInt64(this.msgId);
            // Written as a single byte. A value of -1 comes back from popByte as -1, and the field
            // cannot hold anything above 127.
            pushByte(this.toDeviceTypes);
            bs = super.marshall();
        }
        return bs;
    }

    @Override
    public void unmarshall(byte[] bs) {
        if (PatchProxy.isSupport(new Object[]{bs}, this, changeQuickRedirect, false, "d4f38de0aed174db8f02ff9ae8e86609", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bs}, this, changeQuickRedirect, false, "d4f38de0aed174db8f02ff9ae8e86609", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        super.unmarshall(bs);
        this.uid = popInt64();
        this.message = popBytes();
        this.msgId = popInt64();
        this.toDeviceTypes = popByte();
    }

    @Override
    public String toString() {
        String s;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0904f4d97522b0a0ede1f6770d77a442", 4611686018427387904L, new Class[0], String.class)) {
            s = (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0904f4d97522b0a0ede1f6770d77a442", new Class[0], String.class);
        } else {
            StringBuilder builder = new StringBuilder("PPushBack{");
            builder.append("uid=").append(this.uid);
            // Arrays.toString prints each byte as a signed number. The bytes 0x68 and 0xFF print
            // as message=[104, -1], and an unset array prints as message=null.
            builder.append(", message=").append(Arrays.toString(this.message));
            builder.append(", msgId=").append(this.msgId);
            builder.append(", toDeviceTypes=").append(this.toDeviceTypes);
            builder.append('}');
            s = builder.toString();
        }
        return s;
    }
}
