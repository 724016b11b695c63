package com.sankuai.xm.imui.session.view.adapter.impl;

import android.content.Intent;
import android.provider.CalendarContract;
import android.view.View;
import android.widget.Toast;

import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.im.message.bean.CalendarMessage;
import com.sankuai.xm.imui.session.entity.UIMessage;
import com.sankuai.xm.imui.session.view.adapter.ICalendarMsgAdapter;

/**
 * The kit's calendar message adapter: "add to calendar" opens the device calendar's new event
 * screen filled with the message's subject, place, times and remark.
 */
public class CalendarMsgAdapter extends BaseMsgAdapter implements ICalendarMsgAdapter {

    @Override
    public void onAddToCalendarBtnClick(View v, UIMessage<CalendarMessage> message) {
        if (v == null || message == null || message.getRawMsg() == null) {
            return;
        }
        CalendarMessage calendar = message.getRawMsg();
        Intent intent = new Intent(Intent.ACTION_INSERT)
                .setData(CalendarContract.Events.CONTENT_URI)
                .putExtra(CalendarContract.EXTRA_EVENT_BEGIN_TIME, calendar.getDateStart())
                .putExtra(CalendarContract.EXTRA_EVENT_END_TIME, calendar.getDateEnd())
                .putExtra(CalendarContract.Events.TITLE, calendar.getSummary())
                .putExtra(CalendarContract.Events.EVENT_LOCATION, calendar.getLocation())
                .putExtra(CalendarContract.Events.DESCRIPTION, calendar.getRemark());
        try {
            v.getContext().startActivity(intent);
        } catch (Exception e) {
            Toast.makeText(v.getContext(), R.string.xm_sdk_calendar_no_app, Toast.LENGTH_SHORT).show();
        }
    }
}
