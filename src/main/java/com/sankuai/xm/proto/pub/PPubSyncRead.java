package com.sankuai.xm.proto.pub;

import com.sankuai.xm.protobase.ProtoPacket;

/**
 * A user's read state of public-account chats: uid, device type, then the marshalled
 * PPubSyncReadItem of each chat. marshall and unmarshall keep the same field order.
 */
public class PPubSyncRead extends ProtoPacket {
    private long uid;
    private byte deviceType;
    private byte[][] syncReadItems;

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public byte getDeviceType() {
        return deviceType;
    }

    public void setDeviceType(byte deviceType) {
        this.deviceType = deviceType;
    }

    public byte[][] getSyncReadItems() {
        return syncReadItems;
    }

    public void setSyncReadItems(byte[][] syncReadItems) {
        this.syncReadItems = syncReadItems;
    }

    @Override
    public byte[] marshall() {
        setUri(ProtoPubIds.URI_PUB_SYNC_READ);
        pushInt64(uid);
        pushByte(deviceType);
        pushBytesArray(syncReadItems);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] buffer) {
        super.unmarshall(buffer);
        this.uid = popInt64();
        this.deviceType = popByte();
        this.syncReadItems = popBytesArray();
    }
}
