/*
 * Carries a read-sync packet made of a uid, a device type and a list of read items, each kept as a
 * raw byte array rather than a decoded object. marshall sets the URI and pushes the three fields,
 * and unmarshall pops them back in that order after super.unmarshall. The items are decoded only
 * in toString, where each byte array is fed to PKFSyncReadItem.unmarshall, so each element is
 * expected to hold a marshalled PKFSyncReadItem.
 */
package com.sankuai.xm.proto.kefu;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

import java.util.Arrays;

public class PKFSyncRead extends ProtoPacket {
    public static ChangeQuickRedirect changeQuickRedirect;
    private long uid;
    private byte deviceType;
    /**
     * Each element holds one item's encoded bytes; the array itself may be null, which toString
     * handles.
     */
    private byte[][] syncReadItems;

    public PKFSyncRead() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "032f4fe184e6020b3584bb7385429187", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "032f4fe184e6020b3584bb7385429187", new Class[0], Void.TYPE);
        }
    }

    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "76691868a29e7a52eda4c873f4295369", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "76691868a29e7a52eda4c873f4295369", new Class[0], byte[].class);
        }
        // Pushes uid, deviceType, syncReadItems in that order, and unmarshall matches it;
        // PKFSyncReadKF uses the same layout under a different URI.
        setUri(27197443);
        pushInt64(this.uid);
        pushByte(this.deviceType);
        pushBytesArray(this.syncReadItems);
        return super.marshall();
    }

    public void unmarshall(byte[] bs) {
        if (PatchProxy.isSupport(new Object[]{bs}, this, changeQuickRedirect, false, "d1b940974af55868795023ec0771c738", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bs}, this, changeQuickRedirect, false, "d1b940974af55868795023ec0771c738", new Class[]{byte[].class}, Void.TYPE);
            return;
        }
        super.unmarshall(bs);
        this.uid = this.popInt64();
        this.deviceType = this.popByte();
        // Replaces the whole array with the popped one, and the items stay encoded until toString
        // decodes them.
        this.syncReadItems = this.popBytesArray();
    }

    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4ce5961d4b28defc1c5125340dcd31c0", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4ce5961d4b28defc1c5125340dcd31c0", new Class[0], String.class);
        } else {
            // A null array prints as [] rather than null because this empty array takes its place,
            // and an empty array also prints as []. Two encoded items print as
            // syncReadItems=[PKFSyncReadItem{...}, PKFSyncReadItem{...}].
            PKFSyncReadItem[] syncReadItems = new PKFSyncReadItem[0];
            PKFSyncReadItem[] item;
            if (this.syncReadItems == null) {
                item = syncReadItems;
            } else {
                item = new PKFSyncReadItem[this.syncReadItems.length];

                // Decodes a fresh PKFSyncReadItem for each element on every call and caches
                // nothing, so the cost of toString grows with the number of items.
                for (int i = 0; i < this.syncReadItems.length; ++i) {
                    PKFSyncReadItem pkfSyncReadItem = new PKFSyncReadItem();
                    pkfSyncReadItem.unmarshall(this.syncReadItems[i]);
                    item[i] = pkfSyncReadItem;
                }
            }

            StringBuilder builder = new StringBuilder();
            builder.append("PKFSyncRead{");
            builder.append("uid=").append(this.uid);
            builder.append(", deviceType=").append(this.deviceType);
            builder.append(", syncReadItems=").append(Arrays.toString(item));
            builder.append('}');
            return builder.toString();
        }
    }

    public long getUid() {
        return this.uid;
    }

    public void setUid(long uid) {
        // Has the same redirect check as the other long setters, while setDeviceType and
        // setSyncReadItems assign directly.
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "0d2d88093a94cf70f870dceef43f559f", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "0d2d88093a94cf70f870dceef43f559f", new Class[]{Long.TYPE}, Void.TYPE);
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
        // Returns the stored array reference, not a copy.
        return this.syncReadItems;
    }

    public void setSyncReadItems(byte[][] syncReadItems) {
        // Stores the caller's array reference itself, so later changes to that array show up in
        // marshall and toString.
        this.syncReadItems = syncReadItems;
    }
}
