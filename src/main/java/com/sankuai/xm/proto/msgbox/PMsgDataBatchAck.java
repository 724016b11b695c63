/*
 * Serializes and parses an acknowledgement packet that carries a user, a device type, an int ACK
 * type and an array of long message ids. The URI 13238324 is assigned only inside marshall, which
 * then pushes uid, deviceType, type and msgIds and returns super.marshall's bytes. unmarshall pops
 * the same four values in that sequence. Guarded methods defer to PatchProxy.accessDispatch
 * whenever PatchProxy.isSupport returns true.
 */
package com.sankuai.xm.proto.msgbox;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

import java.util.Arrays;

/**
 * 新消息ACK
 */
public class PMsgDataBatchAck extends ProtoPacket {
    /**
     * Static handle shared by every instance and passed to PatchProxy.isSupport in each guarded
     * method.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private long uid;
    private byte deviceType;
    private int type;           // ACK类型
    private long[] msgIds;

    /**
     * 构造方法
     */
    public PMsgDataBatchAck() {
        // No URI is set here; the packet gets its URI only when marshall runs.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4a464f0b2a4b6c40674bb784a6be4f65", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4a464f0b2a4b6c40674bb784a6be4f65", new Class[0], Void.TYPE);
        }
    }

    public byte getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        // uid is written only in the else branch, that is, when no patch handles the call.
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "146e0f3e18845a64853de2280c7c9a09", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "146e0f3e18845a64853de2280c7c9a09", new Class[]{Long.TYPE}, Void.TYPE);
        } else
        {
            this.uid = uid;
        }
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long[] getMsgIds() {
        return msgIds;
    }

    /**
     * Stores the caller's array reference as is, so later changes to that array show up in the
     * next marshall and in toString.
     */
    public void setMsgIds(long[] msgIds) {
        this.msgIds = msgIds;
    }

    /**
     * 序列化
     */
    @Override
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0902c023fbf4820a5471ac705e02c32f", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0902c023fbf4820a5471ac705e02c32f", new Class[0], byte[].class);
        }
        // Sets the URI here, the only place this class assigns it.
        setUri(13238324);
        pushInt64(uid);
        pushByte(deviceType);
        pushInt(type);
        // The ids go out as one array value after the fixed-width fields; unmarshall reads it back
        // with popInt64Array at the same position.
        pushInt64Array(msgIds);
        return super.marshall();
    }

    /**
     * 反序列化
     *
     * @param data 字节流
     */
    @Override
    public void unmarshall(byte[] data) {
        if (PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, "8d2fc63cc681ba7a26d821cc11c678cf", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{data}, this, changeQuickRedirect, false, "8d2fc63cc681ba7a26d821cc11c678cf", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        // The base class handles the data before the four pops, which follow marshall's sequence.
        super.unmarshall(data);
        this.uid = popInt64();
        this.deviceType = popByte();
        this.type = popInt();
        this.msgIds = popInt64Array();
    }

    @Override
    public String toString() {
        // Arrays.toString prints "null" when msgIds was never set, and for example [3, 4] when it
        // holds two ids.
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2c98992f26409ed6545cca0be8d85607", 4611686018427387904L, new Class[0], String.class) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2c98992f26409ed6545cca0be8d85607", new Class[0], String.class) : "PMsgDataBatchAck{" + "uid=" + uid + ", deviceType=" + deviceType + ", type=" + type + ", msgIds=" + Arrays.toString(msgIds) + '}';
    }
}
