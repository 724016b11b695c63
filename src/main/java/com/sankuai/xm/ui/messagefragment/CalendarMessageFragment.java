/*
 * Shows calendar chat messages as list rows and lets the user copy a message's event into the
 * device calendar. Tapping the add button stores the message in a static field, runs the calendar
 * permission check under request code 103, then asks for confirmation. On confirm, an AsyncTask
 * first looks for an identical event in the events provider and otherwise inserts one, turning the
 * message's trigger text into reminder minutes. The task's result picks a success toast, an
 * already-saved dialog or a failure toast. Clicks and long clicks read the message back from the
 * holder set as each view's tag.
 */
package com.sankuai.xm.ui.messagefragment;

import android.Manifest;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.CalendarContract.Calendars;
import android.provider.CalendarContract.Events;
import android.provider.CalendarContract.Reminders;
import android.text.TextUtils;
import android.text.format.Time;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Toast;

import com.sankuai.xm.chatkit.msg.entity.ChatKitMessage;
import com.sankuai.xm.chatkit.msg.view.ChatCalendarMsgView;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.action.ActionManager;
import com.sankuai.xm.ui.action.actionInterface.MessageClickListener;
import com.sankuai.xm.im.message.bean.CalendarMessage;
import com.sankuai.xm.im.message.bean.IMMessage;
import com.sankuai.xm.ui.adapter.SessionAdapter;
import com.sankuai.xm.ui.service.MessageTransferManager;
import com.sankuai.xm.ui.util.ChatKitTransfer;

public class CalendarMessageFragment extends MessageFragment implements ChatCalendarMsgView.OnCalendarAddBtnClickListener, MessageInterface {
    public static int TYPE = 5;//消息类型
    public static final String CALENDAR_URL = "content://com.android.calendar/calendars";
    public static final String EVENT_URL = "content://com.android.calendar/events";
    public static final String REMINDER_URL = "content://com.android.calendar/reminders";

    /**
     * Static, so it is shared across instances. onAddBtnClick sets it, and createAskCalendarDialog
     * reads it both right away and later from the permission callback, so the message tapped last
     * is the one inserted.
     */
    private static CalendarMessage mCurrentAddInfo;//当前要插入的日历信息

    @Override
    public int getMessageTypeCode() {
        return TYPE;
    }

    @Override
    public View getContentView(BaseAdapter adapter, View convertView, int position, IMMessage message) {
        ChatKitMessage viewKitMessage = ChatKitTransfer.uiMessageToChatKitMessage(message, null);

        //复用或创建消息视图，自己发送的消息使用样式 4
        ChatCalendarMsgView view;
        boolean isSelf = message.getFromUid() == MessageTransferManager.getInstance().getCurrentUid();
        int style = isSelf ? 4 : 0;
        // A recycled view is reused only when its style matches; otherwise a new view is built
        // with the needed style.
        if (convertView instanceof ChatCalendarMsgView && style == ((ChatCalendarMsgView) convertView).style) {
            view = (ChatCalendarMsgView) convertView;
        } else {
            view = new ChatCalendarMsgView(getActivity(), style);
        }
        view.setMessage(viewKitMessage);
        dealMessageBase(view, isSelf);
        dealTime(view, message, position, adapter);
        view.setOnCalendarAddBtnClickListener(this);
        // A fresh CalendarView holder is tagged on every bind. onAddBtnClick casts the tag to
        // CalendarView, while the click handlers read imMessage through the ViewHolder type.
        SessionAdapter.CalendarView viewHolder = new SessionAdapter.CalendarView();
        viewHolder.chatCalendarMsgView = view;
        viewHolder.imMessage = message;
        viewHolder.type = TYPE;
        view.setTag(viewHolder);
        return view;
    }

    @Override
    public void onMsgLongClick(View v) {
        if (v instanceof ChatCalendarMsgView) {
            SessionAdapter.ViewHolder holder = (SessionAdapter.ViewHolder) v.getTag();
            msgLongClick(holder.imMessage, TYPE);
        }
    }

    @Override
    public void onMsgClick(View v) {
        if (v instanceof ChatCalendarMsgView) {
            IMMessage message = ((SessionAdapter.ViewHolder) v.getTag()).imMessage;
            // The listener registered for the message's channel gets the click first and returns
            // whether it handled it.
            MessageClickListener messageClickListener = ActionManager.getInstance().getMessageClickListeners(message.getChannel());
            boolean consumed = false;
            if (messageClickListener != null) {
                consumed = messageClickListener.onClick(getActivity(), message);
            }
            if (!consumed) {

            }
        }
    }

    @Override
    public void onAddBtnClick(View v) {
        if(v instanceof ChatCalendarMsgView) {
            SessionAdapter.CalendarView calendarView = (SessionAdapter.CalendarView) v.getTag();
            // The cast assumes the holder's message is a CalendarMessage. It is stored before the
            // permission check because the grant path in onRequestPermissionsResult reopens the
            // dialog from this field.
            mCurrentAddInfo = (CalendarMessage) calendarView.imMessage;
            //103: 日历权限请求码
            handlePermission(103, PERMISSIONS, "添加到日历功能需要您开启日历权限。", new Runnable() {
                @Override
                public void run() {
                    createAskCalendarDialog();
                }
            });
        }
    }

    public void createAskCalendarDialog() {
        // Without a chosen message, no dialog is shown.
        if (mCurrentAddInfo != null) {
            AlertDialog dialog = new AlertDialog.Builder(getActivity()).setMessage(R.string.calendar_save).setPositiveButton(R.string.btn_add, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The insert runs off the UI thread and uses the field's value at the moment
                    // the user confirms.
                    new CalendarInsertTask().execute(mCurrentAddInfo);
                }
            }).setNegativeButton(R.string.btn_cancel, null).create();
            dialog.show();
        }
    }

    private class CalendarInsertTask extends AsyncTask<CalendarMessage, Integer, InsertResult> {
        @Override
        public InsertResult doInBackground(CalendarMessage... params) {
            CalendarMessage calendarInfo = params[0];
            // The duplicate check runs first, so an insert is tried only when no identical event
            // exists.
            return hasCalenda(calendarInfo) ? InsertResult.HAS_INSERTED : insertCalender(calendarInfo);
        }

        @Override
        public void onPostExecute(InsertResult aBoolean) {
            super.onPostExecute(aBoolean);
            // Any result other than SUCCESS or HAS_INSERTED, which means FAIL, gets the long
            // failure toast.
            if (aBoolean == InsertResult.SUCCESS) {
                Toast.makeText(getActivity(), R.string.calendar_save_success, Toast.LENGTH_SHORT).show();
            } else if (aBoolean == InsertResult.HAS_INSERTED) {
                AlertDialog dialog = new AlertDialog.Builder(getActivity()).setMessage(R.string.calendar_has_been_saved).setNeutralButton(R.string.calendar_btn_neutral, null).create();
                dialog.show();
            } else {
                Toast.makeText(getActivity(), R.string.calendar_save_failed, Toast.LENGTH_LONG).show();
            }
        }
    }

    InsertResult insertCalender(CalendarMessage calendarInfo) {
        try {
            // Two parallel resource arrays: the trigger string at index i maps to the minutes at
            // the same index. If the trigger equals the third duration entry, reminder becomes the
            // third minutes value. With no match, reminder stays -1, meaning no reminder.
            String[] reminderMinuteDuration = getActivity().getResources().getStringArray(R.array.reminder_minutes_duration_values);
            int[] reminderMinuteValues = getActivity().getResources().getIntArray(R.array.reminder_minutes_values);
            int reminder = -1;
            for (int i = 0; i < reminderMinuteDuration.length; i++) {
                if (TextUtils.equals(calendarInfo.getTrigger(), reminderMinuteDuration[i])) {
                    reminder = reminderMinuteValues[i];
                    break;
                }
            }
            long eventId = saveCalendar(calendarInfo.getLocation(), null, calendarInfo.getDateStart(), calendarInfo.getDateEnd(), reminder, calendarInfo.getSummary());
            // saveCalendar returns -1 on failure, and any exception thrown here also yields FAIL.
            return eventId == -1 ? InsertResult.FAIL : InsertResult.SUCCESS;
        } catch (Exception e) {
            return InsertResult.FAIL;
        }
    }

    boolean hasCalenda(CalendarMessage calendarInfo) {
        boolean has = false;
        // Matches on exact title, start, end and location. A missing summary or location is
        // compared as an empty string, matching events stored without that field.
        Cursor cursor = getActivity().getContentResolver().query(Uri.parse(EVENT_URL), null, "ifnull(title, '') = ? and dtstart = ? and dtend = ? and ifnull(eventLocation, '') = ?", new String[]{calendarInfo.getSummary() == null ? "" : calendarInfo.getSummary(), String.valueOf(calendarInfo.getDateStart()), String.valueOf(calendarInfo.getDateEnd()), calendarInfo.getLocation() == null ? "" : calendarInfo.getLocation()}, null);
        // A null cursor counts as no match, so the insert goes ahead.
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                has = true;
            }
            cursor.close();
        }
        return has;
    }

    /**
     * Puts the event in the first calendar the provider returns and adds a reminder when remindThm
     * is zero or more. Returns the new event id, or -1 if any step throws.
     */
    private long saveCalendar(String loc, String calDTZone, long calDTStart, long calDTEnd, int remindThm, String title) {
        long eventId = -1;
        try {
            Uri calendarUrl = Uri.parse(CALENDAR_URL);
            Cursor cursor = getActivity().getContentResolver().query(calendarUrl, null, null, null, null);
            String calendarId = null;
            if (cursor != null) {
                try {
                    // The calendars are queried with no filter. If none exist, calendarId stays
                    // null and is still put as CALENDAR_ID.
                    calendarId = cursor.moveToFirst() ? cursor.getString(cursor.getColumnIndex(Calendars._ID)) : null;
                } finally {
                    cursor.close();
                }
            }
            ContentValues event = new ContentValues();
            // An empty title or location is left out. hasCalenda compares a missing field as an
            // empty string, so such events are still found as duplicates.
            if(!TextUtils.isEmpty(title)) {
                event.put(Events.TITLE, title);
            }
            if(!TextUtils.isEmpty(loc)) {
                event.put(Events.EVENT_LOCATION, loc);
            }
            // insertCalender always passes null here, so the device's current timezone is used.
            event.put(Events.EVENT_TIMEZONE, TextUtils.isEmpty(calDTZone) ? Time.getCurrentTimezone() : calDTZone);
            event.put(Events.DTSTART, calDTStart);
            event.put(Events.DTEND, calDTEnd);
            event.put(Events.CALENDAR_ID, calendarId);

            //是否有提醒事件
            final boolean hasAlarm = remindThm >= 0;
            // A reminder of 0 minutes still sets the alarm flag; only negative values mean none.
            event.put(Events.HAS_ALARM, hasAlarm ? 1 : 0);

            Uri eventUri = getActivity().getContentResolver().insert(Uri.parse(EVENT_URL), event);
            // The event id comes from the last path segment of the returned uri. A null uri or a
            // non-numeric segment throws, the catch turns it into -1, and no reminder is written.
            eventId = Long.parseLong(eventUri.getLastPathSegment());
            if (hasAlarm) {
                ContentValues reminders = new ContentValues();
                reminders.put(Reminders.EVENT_ID, eventId);
                reminders.put(Reminders.MINUTES, remindThm);//remindThm单位为分钟
                reminders.put(Reminders.METHOD, Reminders.METHOD_ALERT);
                // The reminder insert's result is not checked, so the event id is returned either
                // way.
                getActivity().getContentResolver().insert(Uri.parse(REMINDER_URL), reminders);
            }
        } catch (Exception e) {
            //任一步失败都返回 -1
            eventId = -1;
        }
        return eventId;
    }

    /**
     * HAS_INSERTED means an identical event was already found, SUCCESS means a new event id was
     * returned, and FAIL covers everything else.
     */
    enum InsertResult {
        HAS_INSERTED,
        SUCCESS,
        FAIL
    }
    public static final String[] PERMISSIONS = {Manifest.permission.READ_CALENDAR, Manifest.permission.WRITE_CALENDAR};

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case 103: {
                // Only the first grant result decides whether the confirmation dialog opens.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    createAskCalendarDialog();
                } else {
                    // After a denial, Android reports no rationale when the user chose not to be
                    // asked again, so the user is sent to the settings message instead of the
                    // short toast.
                    if (permissions.length > 0 && !shouldShowRequestPermissionRationale(permissions[0])) {
                        showNeverRequestMessage("添加到日历功能需要您开启日历权限。您已经勾选了不再显示，如果需要，请点击设置，进入系统设置界面->权限，设置日历权限，然后点击两次后退，可以回到应用。");
                    }else {
                        Toast.makeText(getActivity(), "Calendar Permission Denied", Toast.LENGTH_SHORT).show();
                    }
                }
                return;
            }
            default:
                // Other request codes go to the parent's handling.
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
