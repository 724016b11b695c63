/*
 * Packs a uid, a message id and a JSON parameter string into one packet and reads them back.
 * marshall stamps the packet URI and pushes the three fields. unmarshall lets the base class take
 * the buffer, then pops the fields in the same order.
 */
package com.sankuai.xm.proto.push;

import com.sankuai.xm.protobase.ProtoPacket;

public class PPushRepushLog extends ProtoPacket {

    private long uid;
    private long msgId;
    private String pushJsonParams;

    /**
     * Unlike the push requests, no field gets a non-default start value, so all three begin at
     * zero or null until set.
     */
    public PPushRepushLog() {
    }

    public long getUid() {
        return uid;
    }

    public void setUid(long uid) {
        this.uid = uid;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public String getPushJsonParams() {
        return pushJsonParams;
    }

    public void setPushJsonParams(String pushJsonParams) {
        this.pushJsonParams = pushJsonParams;
    }

    @Override
    public byte[] marshall() {
        // The URI is stamped on each marshall call before the fields are pushed.
        setUri(19726345); // 0x12d0009
        pushInt64(uid);
        pushInt64(msgId);
        pushString16(pushJsonParams);
        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] buffer) {
        // The base class consumes the buffer first, and the pops read uid, msgId and the string16
        // parameters in push order.
        super.unmarshall(buffer);
        uid = popInt64();
        msgId = popInt64();
        pushJsonParams = popString16();
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PPushRepushLog{");
        sb.append("uid=").append(uid);
        sb.append(", msgId=").append(msgId);
        sb.append(", pushJsonParams='").append(pushJsonParams).append('\'');
        sb.append('}');
        return sb.toString();
    }
}
