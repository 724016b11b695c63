/*
 * Holds the same three fields as PKFSyncRead (uid, device type and a list of encoded
 * PKFSyncReadItem byte arrays) and marshals them in the same order, so on the wire it differs only
 * in the URI it sets. The redirect check wraps each whole method in an if/else instead of using an
 * early return, with the same effect. toString decodes every element with
 * PKFSyncReadItem.unmarshall to print it, and its output begins with the same PKFSyncRead{ prefix
 * as PKFSyncRead, so the printed text alone does not tell the two apart.
 */
package com.sankuai.xm.proto.kefu;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.protobase.ProtoPacket;

import java.util.Arrays;

public class PKFSyncReadKF extends ProtoPacket {
    private long uid;
    private byte deviceType;
    private byte[][] syncReadItems;
    /**
     * This static redirect hook is declared after the instance fields here but is used the same
     * way as in the other packet classes.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public PKFSyncReadKF() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "529b2a228bab9f16c9699942f145b69a", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "529b2a228bab9f16c9699942f145b69a", new Class[0], Void.TYPE);
        }
    }

    public byte[] marshall() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "5a8f88ef501df743f2c5bdd4aeb2bab1", 4611686018427387904L, new Class[0], byte[].class)) {
            return (byte[]) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "5a8f88ef501df743f2c5bdd4aeb2bab1", new Class[0], byte[].class);
        } else {
            // Only this URI sets the packet apart from PKFSyncRead, and the push order uid,
            // deviceType, syncReadItems must stay in step with unmarshall.
            this.setUri(27197448);
            this.pushInt64(this.uid);
            this.pushByte(this.deviceType);
            this.pushBytesArray(this.syncReadItems);
            return super.marshall();
        }
    }

    public void unmarshall(byte[] bs) {
        if (PatchProxy.isSupport(new Object[]{bs}, this, changeQuickRedirect, false, "1e7c9a17833b468d2a8f1b32ca3cd8d8", 4611686018427387904L, new Class[]{byte[].class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bs}, this, changeQuickRedirect, false, "1e7c9a17833b468d2a8f1b32ca3cd8d8", new Class[]{byte[].class}, Void.TYPE);
        } else {
            // The pops mirror marshall, and syncReadItems is replaced by whatever popBytesArray
            // returns, still encoded.
            super.unmarshall(bs);
            this.uid = this.popInt64();
            this.deviceType = this.popByte();
            this.syncReadItems = this.popBytesArray();
        }
    }

    public String toString() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "73dbcd3758328755b8a38b43e032c3e5", 4611686018427387904L, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "73dbcd3758328755b8a38b43e032c3e5", new Class[0], String.class);
        } else {
            // A null list prints as []; otherwise each element is decoded into a new
            // PKFSyncReadItem on every call and shown with that item's toString.
            PKFSyncReadItem[] emptyItems = new PKFSyncReadItem[0];
            PKFSyncReadItem[] items;
            if (this.syncReadItems == null) {
                items = emptyItems;
            } else {
                items = new PKFSyncReadItem[this.syncReadItems.length];

                for (int i = 0; i < this.syncReadItems.length; ++i) {
                    PKFSyncReadItem item = new PKFSyncReadItem();
                    item.unmarshall(this.syncReadItems[i]);
                    items[i] = item;
                }
            }

            StringBuilder builder = new StringBuilder();
            builder.append("PKFSyncRead{");
            builder.append("uid=").append(this.uid);
            builder.append(", deviceType=").append(this.deviceType);
            builder.append(", syncReadItems=").append(Arrays.toString(items));
            builder.append('}');
            return builder.toString();
        }
    }

    public long getUid() {
        return this.uid;
    }

    public void setUid(long uid) {
        // The Long is boxed for the redirect, and the plain assignment runs only when no redirect
        // claims the call.
        if (PatchProxy.isSupport(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "26d33b9d7d3afb9f1db2c4bc15916a69", 4611686018427387904L, new Class[]{Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Long(uid)}, this, changeQuickRedirect, false, "26d33b9d7d3afb9f1db2c4bc15916a69", new Class[]{Long.TYPE}, Void.TYPE);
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

    public void setSyncReadItems(byte[][] syncReadItems) {
        // Keeps the caller's array reference, not a copy.
        this.syncReadItems = syncReadItems;
    }
}
