/*
 * Decodes a batched mark-read packet. After the base class takes the body, unmarshall pops the
 * user id, the device type that set the items as read, and an array of byte arrays. The inner
 * arrays are kept as raw bytes and are not parsed here. getMarkReads returns the stored array
 * reference itself, so a caller that edits it changes this packet's state.
 */
package com.sankuai.xm.base.proto.mrakread;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.ProtoPacket;

public class PIMMarkReads extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;
    private long uid;
    //设置改条已读的设备
    private byte deviceType;
    /**
     * Holds one raw byte array per entry as popped from the body; it stays null until unmarshall
     * or setMarkReads runs.
     */
    private byte[][] markReads;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        // A Robust patch, when present, replaces this setter, and the return skips the assignment.
        if (PatchProxy.isSupport(new Object[]{uid}, this, changeQuickRedirect, false, "63ee172358433667ba861ec3285ed6bc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{uid}, this, changeQuickRedirect, false, "63ee172358433667ba861ec3285ed6bc");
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
        if (PatchProxy.isSupport(new Object[]{body}, this, changeQuickRedirect, false, "a1d986d7798b49538f8913989d9dfafb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{body}, this, changeQuickRedirect, false, "a1d986d7798b49538f8913989d9dfafb");
            return;
        }
        // Base decoding must come first; then uid, device type and the entry array follow in this
        // exact order.
        super.unmarshall(body);
        uid = popInt64();
        deviceType = popByte();
        markReads = popBytesArray();
    }
}
