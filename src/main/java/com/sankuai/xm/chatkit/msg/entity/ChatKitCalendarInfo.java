package com.sankuai.xm.chatkit.msg.entity;

/**
 * Body of a ChatKitMessage for a calendar (meeting) message: start and end times in ms, place, subject, reminder, participants, remark and calendar id.
 */
public class ChatKitCalendarInfo {
    public long dtstart;
    public long dtend;
    public String location;
    public String summary;
    public String trigger;
    public String participant;
    public String remark;
    public long calendarID;
    /** Display name of the one who sent the invitation; empty hides the sender row. */
    public String senderName;

    @Override
    public String toString() {
        return "ChatKitCalendarInfo{" + "dtstart=" + dtstart + ", " + "dtend=" + dtend + ", " + "location=" + location + ", " + "summary=" + summary + ", " + "trigger=" + trigger + ", " + "participant=" + participant + ", " + "remark=" + remark + ", " + "calendarID=" + calendarID + "}";
    }
}
