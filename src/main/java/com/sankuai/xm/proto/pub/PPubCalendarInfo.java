package com.sankuai.xm.proto.pub;

import com.sankuai.xm.protobase.ProtoPacket;

/**
 * Body of a pub-channel calendar message.
 * marshall and unmarshall keep the same field order.
 */
public class PPubCalendarInfo extends ProtoPacket {
    public long dtstart;
    public long dtend;
    public String summary;
    public String location;
    public String trigger;
    public String participant;
    public String remark;
    public long calendarID;

    public byte[] marshall() {
        setUri(ProtoPubIds.URI_PUB_CALENDAR_INFO);
        pushInt64(dtstart);
        pushInt64(dtend);
        pushString16(summary);
        pushString16(location);
        pushString16(trigger);
        pushString16(participant);
        pushString16(remark);
        pushInt64(calendarID);
        return super.marshall();
    }

    public void unmarshall(byte[] buffer) {
        super.unmarshall(buffer);
        this.dtstart = popInt64();
        this.dtend = popInt64();
        this.summary = popString16();
        this.location = popString16();
        this.trigger = popString16();
        this.participant = popString16();
        this.remark = popString16();
        this.calendarID = popInt64();
    }
}
