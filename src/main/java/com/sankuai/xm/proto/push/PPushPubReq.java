/*
 * Builds and parses a push packet for a single target uid that carries message bytes, a JSON
 * parameter string and values such as app id, device types, priority and channel. marshall stamps
 * the packet URI, appends the ten fields in a fixed order and lets the base class produce the
 * bytes. unmarshall lets the base class take the buffer and pops the same ten fields in the same
 * order. Values are read back by position, so adding or reordering a field means changing both
 * methods together.
 */
package com.sankuai.xm.proto.push;

import com.sankuai.xm.protobase.ProtoPacket;

import java.util.Arrays;

public class PPushPubReq extends ProtoPacket {
    private long fromUid;
    private long toUid;
    private byte[] message;
    private long cts;
    private String pushJsonParams;
    private short toAppId;
    private long msgId;
    private byte toDeviceTypes;
    private short priority;
    private short channel;

    public PPushPubReq() {
        // toDeviceTypes starts at -1, all bits set in a byte, so a request sent without
        // setToDeviceTypes still carries that value; the other fields stay zero or null.
        super();
        // 设置默认值
        toDeviceTypes = -1;
    }

    public long getFromUid() {
        return fromUid;
    }

    public void setFromUid(long fromUid) {
        this.fromUid = fromUid;
    }

    public long getToUid() {
        return toUid;
    }

    public void setToUid(long toUid) {
        this.toUid = toUid;
    }

    public byte[] getMessage() {
        return message;
    }

    public void setMessage(byte[] message) {
        this.message = message;
    }

    public long getCts() {
        return cts;
    }

    public void setCts(long cts) {
        this.cts = cts;
    }

    public String getPushJsonParams() {
        return pushJsonParams;
    }

    public void setPushJsonParams(String pushJsonParams) {
        this.pushJsonParams = pushJsonParams;
    }

    public short getToAppId() {
        return toAppId;
    }

    public void setToAppId(short toAppId) {
        this.toAppId = toAppId;
    }

    public long getMsgId() {
        return msgId;
    }

    public void setMsgId(long msgId) {
        this.msgId = msgId;
    }

    public byte getToDeviceTypes() {
        return toDeviceTypes;
    }

    public void setToDeviceTypes(byte toDeviceTypes) {
        this.toDeviceTypes = toDeviceTypes;
    }

    /**
     * priority is stored and sent as a short, and this getter widens it to int. Callers therefore
     * only see values in the short range, -32768 to 32767.
     */
    public int getPriority() {
        return priority;
    }

    public void setPriority(short priority) {
        this.priority = priority;
    }

    public short getChannel() {
        return channel;
    }

    public void setChannel(short channel) {
        this.channel = channel;
    }

    @Override
    public byte[] marshall() {
        // The URI is set on every marshall call, so this packet type is stamped whatever was set
        // before.
        setUri(19726347); // 0x12d000b

        pushInt64(fromUid);
        pushInt64(toUid);
        pushBytes(message);
        pushInt64(cts);
        // The JSON string is written in its string16 form between cts and toAppId, and popString16
        // reads it back at the same position.
        pushString16(pushJsonParams);
        pushShort(toAppId);
        pushInt64(msgId);
        pushByte(toDeviceTypes);
        pushShort(priority);
        pushShort(channel);

        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] buffer) {
        super.unmarshall(buffer);

        fromUid = popInt64();
        toUid = popInt64();
        message = popBytes();
        cts = popInt64();
        pushJsonParams = popString16();
        toAppId = popShort();
        msgId = popInt64();
        toDeviceTypes = popByte();
        priority = popShort();
        channel = popShort();
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PPushPubReq{");
        sb.append("fromUid=").append(fromUid);
        sb.append(", toUid=").append(toUid);
        sb.append(", message=").append(Arrays.toString(message));
        sb.append(", cts=").append(cts);
        // The JSON string is wrapped in single quotes so that an empty value shows as '' and a
        // null shows as 'null'.
        sb.append(", pushJsonParams='").append(pushJsonParams).append('\'');
        sb.append(", toAppId=").append(toAppId);
        sb.append(", msgId=").append(msgId);
        sb.append(", toDeviceTypes=").append(toDeviceTypes);
        sb.append(", priority=").append(priority);
        sb.append(", channel=").append(channel);
        sb.append('}');
        return sb.toString();
    }
}
