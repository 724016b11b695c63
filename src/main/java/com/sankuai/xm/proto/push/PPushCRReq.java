/*
 * Builds and parses a push packet that goes from one sender uid to an array of recipient uids.
 * marshall stamps the packet URI, appends the nine fields in a fixed order and lets the base class
 * produce the bytes. unmarshall lets the base class take the buffer, then pops the same fields in
 * that same order. Values are read back by position, so both methods must change together whenever
 * a field is added, removed or reordered. Setters store the given arrays as they are, and toString
 * prints them element by element.
 */
package com.sankuai.xm.proto.push;

import com.sankuai.xm.protobase.ProtoPacket;

import java.util.Arrays;

public class PPushCRReq extends ProtoPacket {
    private long fromUid;
    private long[] toUids;
    private byte[] message;
    private long cts;
    private short toAppId;
    private long msgId;
    private byte toDeviceTypes;
    private long toCrId;
    private short priority;

    public PPushCRReq() {
        // toDeviceTypes starts at -1, which is all bits set in a byte, instead of 0. A request
        // sent without calling setToDeviceTypes still carries that value, while every other field
        // keeps the Java default of zero or null.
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

    public long[] getToUids() {
        return toUids;
    }

    public void setToUids(long[] toUids) {
        this.toUids = toUids;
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

    public long getToCrId() {
        return toCrId;
    }

    public void setToCrId(long toCrId) {
        this.toCrId = toCrId;
    }

    public short getPriority() {
        return priority;
    }

    public void setPriority(short priority) {
        this.priority = priority;
    }

    @Override
    public byte[] marshall() {
        // The URI is set inside marshall, so every call stamps this packet type whatever was set
        // before.
        setUri(19726346); // 0x12d000a

        pushInt64(fromUid);
        // The recipient array sits second, between fromUid and message, and popInt64Array reads it
        // back at the matching position.
        pushInt64Array(toUids);
        pushBytes(message);
        pushInt64(cts);
        pushShort(toAppId);
        pushInt64(msgId);
        pushByte(toDeviceTypes);
        pushInt64(toCrId);
        pushShort(priority);

        return super.marshall();
    }

    @Override
    public void unmarshall(byte[] buffer) {
        // The base class takes the buffer first; the pops below then read fields by position, in
        // exactly the order marshall pushed them.
        super.unmarshall(buffer);

        fromUid = popInt64();
        toUids = popInt64Array();
        message = popBytes();
        cts = popInt64();
        toAppId = popShort();
        msgId = popInt64();
        toDeviceTypes = popByte();
        toCrId = popInt64();
        priority = popShort();
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("PPushCRReq{");
        sb.append("fromUid=").append(fromUid);
        sb.append(", toUids=").append(Arrays.toString(toUids));
        // message prints as signed byte values, for example [104, -1], and a null array prints as
        // null.
        sb.append(", message=").append(Arrays.toString(message));
        sb.append(", cts=").append(cts);
        sb.append(", toAppId=").append(toAppId);
        sb.append(", msgId=").append(msgId);
        sb.append(", toDeviceTypes=").append(toDeviceTypes);
        sb.append(", toCrId=").append(toCrId);
        sb.append(", priority=").append(priority);
        sb.append('}');
        return sb.toString();
    }
}
