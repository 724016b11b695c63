package com.sankuai.xm.ui.adapter;

/**
 * Body of a MSG_TYPE_CALENDAR message. createCalendarUIMessage leaves calendarID, participant and
 * remark unset.
 */
public class UICalendarInfo {
    public long calendarID; // 日历ID
    public long dtstart; // 开始时间
    public long dtend; // 结束时间
    public String summary; // 事件内容
    public String location; // 地点
    public String participant; // 与会人
    public String remark; // 备注
    public String trigger; // 提醒设置

}
