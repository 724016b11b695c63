/*
 * Abstract base for sync-read protocol wrappers. It holds a device type, a message uuid, a user id
 * and a batch of sync-read items kept as raw byte arrays, and each subclass supplies the packet
 * uri. Apart from setUid, the accessors read and write the fields directly.
 */
package com.sankuai.xm.base.proto.syncread;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.proto.protobase.IProtoHeader;
import com.sankuai.xm.base.proto.protobase.ProtoWrapper;

public abstract class PBaseSyncRead<T extends IProtoHeader> extends ProtoWrapper<T> {
    public static ChangeQuickRedirect changeQuickRedirect;
    public byte deviceType;
    public String msgUuid;
    /**
     * Each element is one item's bytes. The getter and setter pass the same array reference, so
     * later edits a caller makes to the array show through here.
     */
    public byte[][] syncReadItems;
    public long uid;

    public byte getDeviceType() {
        return this.deviceType;
    }

    public String getMsgUuid() {
        return this.msgUuid;
    }

    /**
     * Each concrete subclass returns its own packet identifier here.
     */
    public abstract int getUri();

    public byte[][] getSyncReadItems() {
        return this.syncReadItems;
    }

    public long getUid() {
        return this.uid;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public void setMsgUuid(String uuid) {
        this.msgUuid = uuid;
    }

    public void setSyncReadItems(byte[][] syncReadItems) {
        this.syncReadItems = syncReadItems;
    }

    public void setUid(long uid) {
        Object[] objArr = new Object[1];
        objArr[0] = new Long(uid);
        ChangeQuickRedirect changeQuickRedirect = PBaseSyncRead.changeQuickRedirect;
        // When PatchProxy reports a patch for this method id, the patched code runs instead and
        // this body never assigns uid.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 6097151)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 6097151);
        } else {
            this.uid = uid;
        }
    }
}
