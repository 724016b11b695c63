package com.sankuai.xm.pub;

/**
 * 预约日程消息内容
 */
public class PubCalendarInfo {
    /** 预约会议ID，标记预约会议 */
    public long calendarID;
    /** 会议开始时间 */
    public long dtstart;
    /** 会议结束时间 */
    public long dtend;
    /** 会议主题 */
    public String summary;
    /** 会议地点 */
    public String location;
    /** 备注 */
    public String remark;
    /** 提醒方式 */
    public String trigger;
    /** 参会人 */
    public String participant;
}
