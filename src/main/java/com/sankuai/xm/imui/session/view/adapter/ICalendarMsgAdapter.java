package com.sankuai.xm.imui.session.view.adapter;

import com.sankuai.xm.im.message.bean.CalendarMessage;

/**
 * 日程消息展示自定义
 */
public interface ICalendarMsgAdapter extends IExtraViewAdapter<CalendarMessage> {
}
