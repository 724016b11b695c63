/*
 * Packs a uid, a device type byte and an array of byte-array items into a packet and reads them
 * back. marshall sets the packet uri, pushes uid, deviceType and syncReadItems in that order, and
 * lets super.marshall() produce the bytes. unmarshall hands the input to the superclass first,
 * then pops the same three fields in the same order. Most methods first ask PatchProxy whether a
 * redirect is registered in the shared static changeQuickRedirect; if one is, accessDispatch runs
 * in place of the method body.
 */
package com.sankuai.xm.proto.im;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

import java.util.Arrays;

public class PIMSyncRead extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;
    //用户uid
    private long uid;
    /**
     * Each entry is kept as raw bytes: this class never looks inside the entries and only pushes
     * and pops the outer array.
     */
    private byte[][] syncReadItems;
    private byte deviceType;

    public PIMSyncRead() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c45826d5a0f6a044efb08f1ed6423ef8", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c45826d5a0f6a044efb08f1ed6423ef8", new Class[0], Void.TYPE);
        }
    }

    public long getUid() {
        return this.uid;
    }

    public void setUid(long uid) {
        // When a redirect is registered the field is left unchanged here; setDeviceType and
        // setSyncReadItems make no such check and always assign.
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "cdcf0a325597b5064dfe7249cfd21152", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "cdcf0a325597b5064dfe7249cfd21152", new Class[]{Long.TYPE}, Void.TYPE);
        } else {
            this.uid = uid;
        }
    }

    public byte getDeviceType() {
        return this.deviceType;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public byte[][] getSyncReadItems() {
        return this.syncReadItems;
    }

    /**
     * The same array reference is stored and returned without a copy, so a caller that edits it
     * after setting changes what the next marshall writes.
     */
    public void setSyncReadItems(byte[][] syncReadItems) {
        this.syncReadItems = syncReadItems;
    }

    @Override // com.sankuai.xm.protobase.ProtoPacket
    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "2da744992707bafa91566c8e49ad23e2", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "2da744992707bafa91566c8e49ad23e2", new Class[0], byte[].class);
        }
        // The three pushes must stay in the same order as the pops in unmarshall, because
        // unmarshall reads them back purely by position.
        setUri(26279960);
        pushInt64(this.uid);
        pushByte(this.deviceType);
        pushBytesArray(this.syncReadItems);
        return super.marshall();
    }

    @Override // com.sankuai.xm.protobase.ProtoPacket
    public void unmarshall(byte[] bs) {
        if (PatchProxy.isSupport(new Object[]{bs}, this, changeQuickRedirect, false, "a21b966ff5012a015aa1e9c13c93063c", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bs}, this, changeQuickRedirect, false, "a21b966ff5012a015aa1e9c13c93063c", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        // The superclass takes the bytes before the pops below, which read from what it was given.
        super.unmarshall(bs);
        this.uid = popInt64();
        this.deviceType = popByte();
        this.syncReadItems = popBytesArray();
    }

    @Override // java.lang.Object
    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "6a1bfe0b55d42f803833c878c22a4631", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "6a1bfe0b55d42f803833c878c22a4631", new Class[0], String.class);
        }
        StringBuilder sb = new StringBuilder();
        sb.append("PIMSyncRead{");
        sb.append("uid=").append(this.uid);
        sb.append(", deviceType=").append(this.deviceType);
        // Arrays.toString prints each inner byte array by its identity string rather than its
        // contents, and prints null when no items were set.
        sb.append(", syncReadItems=").append(Arrays.toString(this.syncReadItems));
        sb.append('}');
        return sb.toString();
    }
}
