/*
 * Decodes a batched mark-read packet with the same layout as PIMMarkReads: a 64-bit uid, a
 * device-type byte, then an array of raw byte arrays. The entries are left unparsed for the
 * caller. The getter and setter share the array reference rather than copying it.
 */
package com.sankuai.xm.base.proto.mrakread;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.ProtoPacket;

public class PPubMarkReads extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;
    private long uid;
    //设置改条已读的设备
    private byte deviceType;
    /**
     * Holds the raw per-entry byte arrays from popBytesArray; it stays null until unmarshall or
     * setMarkReads runs.
     */
    private byte[][] markReads;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        // A Robust patch, when present, handles the call, and the return skips the assignment.
        if (PatchProxy.isSupport(new Object[]{uid}, this, changeQuickRedirect, false, "dc07df5ac05fd717fe8e16873b7a8b6c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{uid}, this, changeQuickRedirect, false, "dc07df5ac05fd717fe8e16873b7a8b6c");
            return;
        }
        this.uid = uid;
    }

    public byte getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public byte[][] getMarkReads() {
        return markReads;
    }

    public void setMarkReads(byte[][] markReads) {
        this.markReads = markReads;
    }

    @Override
    public void unmarshall(byte[] body) {
        if (PatchProxy.isSupport(new Object[]{body}, this, changeQuickRedirect, false, "553e82bdc2ae83d07abd8a31dcf785ef", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{body}, this, changeQuickRedirect, false, "553e82bdc2ae83d07abd8a31dcf785ef");
            return;
        }
        // The base class must take the body before these three pops; their order is the wire
        // layout.
        super.unmarshall(body);
        uid = popInt64();
        deviceType = popByte();
        markReads = popBytesArray();
    }
}
