/*
 * Holds the fields of an addition message, which subclasses fill in their unmarshall. Each
 * subclass reads the same leading fields in the same order and differs only in how it reads the
 * receiver list. The getters only hand back those values, and nothing here reads or writes bytes.
 * The map-based subclass never reads receiverAppId, so it stays at zero there.
 */
package com.sankuai.xm.base.proto.addition;

import com.meituan.android.paladin.a;
import com.meituan.robust.ChangeQuickRedirect;
import com.sankuai.xm.base.proto.protobase.ProtoPacketV2;

public class PAdditionMsg extends ProtoPacketV2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String msgUuid;
    public long fromUid;
    public byte deviceType;
    public long msgId;
    public short channel;
    public String additionData;
    /**
     * Filled from a map's keys or from an int64 array, depending on the subclass; stays unset when
     * the map read returns null.
     */
    public long[] receivers;
    public short receiverAppId;
    public long sts;
    public int seqId;
    public boolean allowAddition;

    static {
        a.c(2167446300353575101L);
    }

    public String getAdditionData() {
        return additionData;
    }

    public short getChannel() {
        return channel;
    }

    public byte getDeviceType() {
        return deviceType;
    }

    public long getFromUid() {
        return fromUid;
    }

    public long getMsgId() {
        return msgId;
    }

    public String getMsgUuid() {
        return msgUuid;
    }

    public short getReceiverAppId() {
        return receiverAppId;
    }

    /**
     * Returns the array itself, not a copy, so a caller that changes its elements changes this
     * message.
     */
    public long[] getReceivers() {
        return receivers;
    }

    public int getSeqId() {
        return seqId;
    }

    public long getSts() {
        return sts;
    }

    public boolean isAllowAddition() {
        return allowAddition;
    }
}
