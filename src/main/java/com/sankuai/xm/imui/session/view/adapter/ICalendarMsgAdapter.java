package com.sankuai.xm.imui.session.view.adapter;

import android.view.View;

import com.sankuai.xm.im.message.bean.CalendarMessage;
import com.sankuai.xm.imui.session.entity.UIMessage;

/**
 * 日程消息展示自定义
 */
public interface ICalendarMsgAdapter extends IExtraViewAdapter<CalendarMessage> {

    /** The "add to calendar" button of message was clicked. */
    void onAddToCalendarBtnClick(View v, UIMessage<CalendarMessage> message);
}
