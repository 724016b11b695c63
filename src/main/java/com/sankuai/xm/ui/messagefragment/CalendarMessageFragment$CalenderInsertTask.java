/*
 * Saves a calendar entry off the main thread and reports the outcome back on it. doInBackground
 * copies the UICalendarInfo fields into a CalendarMessage, asks the fragment whether that entry
 * already exists, and inserts it only if it does not. onPostExecute then turns the resulting
 * CalendarMessageFragment$Result into a toast or a dialog shown in the fragment's activity.
 */
package com.sankuai.xm.ui.messagefragment;

import android.app.AlertDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import com.sankuai.meituan.merchant.R;
import com.sankuai.xm.im.message.bean.CalendarMessage;
import com.sankuai.xm.ui.adapter.UICalendarInfo;

class CalendarMessageFragment$CalenderInsertTask extends AsyncTask<UICalendarInfo, Integer, CalendarMessageFragment$Result> {
    final CalendarMessageFragment this$0;

    CalendarMessageFragment$CalenderInsertTask(CalendarMessageFragment this$0) {
        super();
        this.this$0 = this$0;
    }

    protected CalendarMessageFragment$Result doInBackground(UICalendarInfo... uiCalendarInfos) {
        // Only the first argument is read, so calling execute with no arguments throws.
        UICalendarInfo ui = uiCalendarInfos[0];
        CalendarMessage info = new CalendarMessage();
        info.setCalendarId(ui.calendarID);
        info.setDateStart(ui.dtstart);
        info.setDateEnd(ui.dtend);
        info.setSummary(ui.summary);
        info.setLocation(ui.location);
        info.setParticipant(ui.participant);
        info.setRemark(ui.remark);
        info.setTrigger(ui.trigger);
        // Checking for an existing entry first means a repeated save returns HASINSERTED without
        // calling insertCalender again.
        if (this.this$0.hasCalenda(info)) {
            return CalendarMessageFragment$Result.HASINSERTED;
        }
        // Any InsertResult other than SUCCESS is reported as FAIL.
        return this.this$0.insertCalender(info) == CalendarMessageFragment.InsertResult.SUCCESS
                ? CalendarMessageFragment$Result.SUCCESS : CalendarMessageFragment$Result.FAIL;
    }

    /**
     * SUCCESS shows a short toast, HASINSERTED shows a dialog with one neutral button, and FAIL
     * shows a long toast.
     */
    protected void onPostExecute(CalendarMessageFragment$Result result) {
        super.onPostExecute(result);
        if (result == CalendarMessageFragment$Result.SUCCESS) {
            Toast.makeText(this.this$0.getActivity(), R.string.calendar_save_success, Toast.LENGTH_SHORT).show();
            return;
        }
        if (result == CalendarMessageFragment$Result.HASINSERTED) {
            new AlertDialog.Builder(this.this$0.getActivity()).setMessage(R.string.calendar_has_been_saved).setNeutralButton(R.string.calendar_btn_neutral, null).create().show();
            return;
        }
        // Every result that is neither SUCCESS nor HASINSERTED ends here.
        Toast.makeText(this.this$0.getActivity(), R.string.calendar_save_failed, Toast.LENGTH_LONG).show();
    }
}
