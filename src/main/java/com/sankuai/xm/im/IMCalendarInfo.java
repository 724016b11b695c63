package com.sankuai.xm.im;

/**
 * summary and location carry JSON text and must be parsed before use.
 */
public class IMCalendarInfo {
    public long dtstart;    // 开始时间
    public long dtend;      // 结束时间
    public String summary;  // 内容信息，JSON格式
    public String location; // 地点和触发器信息，json格式
    public String trigger;  // 提醒时间
    public String remark;   // 备注信息
    public String participant;  // 参与者信息
    public long calendarID;     // 客户端内部使用
}
