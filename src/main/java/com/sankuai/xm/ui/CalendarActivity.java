/*
 * A screen where the user fills in a title, a location, start and end dates and times and a
 * reminder, and gets them back as result extras. onCreate seeds two shared Time objects (the next
 * full hour, plus one hour), and initView then binds the date and time buttons to them. Each
 * button opens a picker seeded from its Time; the set-listeners change both Times in place and
 * relabel the buttons. The right title-bar button is enabled only while the title is non-empty,
 * and it calls saveCalendar, which packs the extras and finishes. Every method first asks
 * PatchProxy.isSupport and, when it returns true, hands the call to accessDispatch and skips its
 * own body.
 */
package com.sankuai.xm.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.format.DateFormat;
import android.text.format.DateUtils;
import android.text.format.Time;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.ui.titlebar.LeftBackRightTextTitleBar;
import com.sankuai.xm.ui.util.UiUtils;

/**
 * Implements TextWatcher only for the title field, so that the right title-bar button tracks
 * whether a title is present.
 */
public class CalendarActivity extends BaseActivity implements TextWatcher {

    private static final String TAG = "CalendarActivity";

    /**
     * Passed to every PatchProxy.isSupport and accessDispatch pair in this class; each inner class
     * declares its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private LeftBackRightTextTitleBar titleBar;

    Button mStartDateButton;
    Button mStartTimeButton;
    Button mEndDateButton;
    Button mEndTimeButton;
    /**
     * The single source of the selected start and end. The click listeners keep references to
     * these exact objects, so they must be mutated in place, never reassigned, once populateWhen
     * has run.
     */
    Time mStartTime;
    Time mEndTime;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13217, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 13217, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        titleBar = new LeftBackRightTextTitleBar(this);
        // The title bar's pre-layout call comes before setContentView and its post-layout call
        // after, so both hooks bracket the content layout.
        titleBar.onRreActivityLayout();
        setContentView(R.layout.chat_activity_calendar);
        titleBar.onPostActivityLayout();
        titleBar.setTitle(R.string.title_text_calendar);
        titleBar.setRightText(R.string.right_text_calendar);
        EditText editText = (EditText) findViewById(R.id.title);
        editText.addTextChangedListener(this);
        // The watcher fires only on later edits, so the initial enabled state is set here from the
        // current text.
        titleBar.setRightEnabled(!TextUtils.isEmpty(editText.getText().toString()));
        titleBar.setOnRightClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {

                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 13212, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 13212, new Class[]{View.class}, Void.TYPE);
                    return;
                }
                EditText editText = (EditText) findViewById(R.id.title);
                saveCalendar();
            }
        });

        // Example: at 14:37 the start becomes 15:00:00 and the end 16:00:00. At 23:20 the hour
        // becomes 24, which normalize rolls to 00:00 of the next day.
        mStartTime = new Time();
        mStartTime.setToNow();
        mStartTime.hour = mStartTime.hour + 1;
        mStartTime.minute = 0;
        mStartTime.second = 0;
        mStartTime.normalize(true);
        // The copy constructor makes the end a separate object, so later edits to one Time do not
        // move the other.
        mEndTime = new Time(mStartTime);
        mEndTime.hour += 1;
        mEndTime.normalize(true);
        // Must run after both Times are set, because populateWhen reads them for the button labels
        // and the listeners.
        initView();

    }

    /**
     * Reads the title, the location and the reminder at the moment of the click. On success it
     * sets RESULT_OK and finishes; otherwise it only shows a toast and stays open.
     */
    private void saveCalendar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13218, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13218, new Class[0], Void.TYPE);
            return;
        }
        // normalize both fixes any overflowed fields left by the listeners and returns the epoch
        // millis stored under dtstart and dtend.
        long startTime = mStartTime.normalize(true);
        long endTime = mEndTime.normalize(true);
        String title = ((EditText) findViewById(R.id.title)).getText().toString();
        String location = ((EditText) findViewById(R.id.location)).getText().toString();
        Spinner spinner = (Spinner) findViewById(R.id.reminder_minutes_value);
        // The spinner shows the labels array, but the stored value comes from the values array at
        // the same position, so the two resource arrays must line up index by index.
        String remindMinute = getResources().getStringArray(R.array.reminder_minutes_duration_values)[spinner.getSelectedItemPosition()];
        // The title is checked first, so an empty title and an empty location together produce
        // only the title toast.
        if (TextUtils.isEmpty(title)) {
            Toast.makeText(this, "标题不能为空", Toast.LENGTH_SHORT).show();
        } else if (TextUtils.isEmpty(location)) {
            Toast.makeText(this, "地点不能为空", Toast.LENGTH_SHORT).show();
        } else {
            // The launching intent is reused as the result, so any extras it already carried go
            // back together with the new ones.
            Intent intent = getIntent();
            Bundle bundle = new Bundle();
            bundle.putLong("dtstart", startTime);
            bundle.putLong("dtend", endTime);
            bundle.putString("title", title);
            bundle.putString("location", location);
            bundle.putString("remind", remindMinute);
            intent.putExtras(bundle);
            setResult(Activity.RESULT_OK, intent);
            finish();
        }

    }

    private void initView() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13219, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13219, new Class[0], Void.TYPE);
            return;
        }
        mStartDateButton = (Button) findViewById(R.id.start_date);
        mStartTimeButton = (Button) findViewById(R.id.start_time);
        mEndDateButton = (Button) findViewById(R.id.end_date);
        mEndTimeButton = (Button) findViewById(R.id.end_time);

        Spinner reminderSpinner = (Spinner) findViewById(R.id.reminder_minutes_value);
        setReminderSpinnerLabels(reminderSpinner);
        // Preselects the third reminder entry; this position is what saveCalendar maps through the
        // values array unless the user changes it.
        reminderSpinner.setSelection(2);
        populateWhen();
    }

    private void setReminderSpinnerLabels(Spinner spinner) {

        if (PatchProxy.isSupport(new Object[]{spinner}, this, changeQuickRedirect, false, 13220, new Class[]{Spinner.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{spinner}, this, changeQuickRedirect, false, 13220, new Class[]{Spinner.class}, Void.TYPE);
            return;
        }

        spinner.setPrompt(getResources().getString(R.string.calendar_reminder_label));
        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item,
                getResources().getStringArray(R.array.reminder_minutes_labels));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    /**
     * Labels all four buttons from the current Times and then attaches one listener per button,
     * bound to the start or end Time it edits.
     */
    private void populateWhen() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13221, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13221, new Class[0], Void.TYPE);
            return;
        }

        long startMillis = mStartTime.toMillis(false);
        long endMillis = mEndTime.toMillis(false);
        setDate(mStartDateButton, startMillis);
        setDate(mEndDateButton, endMillis);
        setTime(mStartTimeButton, startMillis);
        setTime(mEndTimeButton, endMillis);
        // Each date and time listener carries the Time it seeds its dialog from; the set-listener
        // it creates tells start from end by comparing the clicked view with the button fields.
        mStartDateButton.setOnClickListener(new DateClickListener(mStartTime));
        mEndDateButton.setOnClickListener(new DateClickListener(mEndTime));
        mStartTimeButton.setOnClickListener(new TimeClickListener(mStartTime));
        mEndTimeButton.setOnClickListener(new TimeClickListener(mEndTime));
    }

    void setDate(TextView view, long millis) {

        if (PatchProxy.isSupport(new Object[]{view, new Long(millis)}, this, changeQuickRedirect, false, 13222, new Class[]{TextView.class, long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Long(millis)}, this, changeQuickRedirect, false, 13222, new Class[]{TextView.class, long.class}, Void.TYPE);
            return;
        }

        // Produces a date with an abbreviated weekday, an abbreviated month, the day and the year,
        // with no time part.
        int flags = DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE
                | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_MONTH
                | DateUtils.FORMAT_ABBREV_WEEKDAY;
        view.setText(DateUtils.formatDateTime(this, millis, flags));
    }

    void setTime(TextView view, long millis) {

        if (PatchProxy.isSupport(new Object[]{view, new Long(millis)}, this, changeQuickRedirect, false, 13223, new Class[]{TextView.class, long.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Long(millis)}, this, changeQuickRedirect, false, 13223, new Class[]{TextView.class, long.class}, Void.TYPE);
            return;
        }

        // Follows the device's 12 or 24 hour setting, so the label matches the clock style the
        // TimePickerDialog uses.
        int flags = DateUtils.FORMAT_SHOW_TIME;
        if (DateFormat.is24HourFormat(this)) {
            flags |= DateUtils.FORMAT_24HOUR;
        }
        view.setText(DateUtils.formatDateTime(this, millis, flags));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {

        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, 13224, new Class[]{Editable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, 13224, new Class[]{Editable.class}, Void.TYPE);
            return;
        }
        // Runs after each edit of the title field; clearing the text disables the save button
        // again.
        titleBar.setRightEnabled(!TextUtils.isEmpty(s.toString()));
    }


    /**
     * Opens a DatePickerDialog preset to the bound Time. The Time's zero-based month passes
     * straight through, because the picker also counts months from zero.
     */
    private class DateClickListener implements View.OnClickListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        private Time time;

        private DateClickListener(Time time) {
            this.time = time;
        }

        @Override
        public void onClick(View v) {

            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 13213, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 13213, new Class[]{View.class}, Void.TYPE);
                return;
            }
            // A new DateSetListener gets the clicked view, which is how the result is later routed
            // to the start or the end branch.
            DatePickerDialog dialog = new DatePickerDialog(CalendarActivity.this, new DateSetListener(v), time.year, time.month,
                    time.monthDay);
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    /**
     * Applies a picked date to the shared Times. The clock time of each Time is kept and only the
     * year, month and day change.
     */
    private class DateSetListener implements DatePickerDialog.OnDateSetListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        private View view;

        private DateSetListener(View view) {
            this.view = view;
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int monthDay) {

            if (PatchProxy.isSupport(new Object[]{view, new Integer(year), new Integer(month), new Integer(monthDay)}, this, changeQuickRedirect, false, 13214, new Class[]{DatePicker.class, int.class, int.class, int.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view, new Integer(year), new Integer(month), new Integer(monthDay)}, this, changeQuickRedirect, false, 13214, new Class[]{DatePicker.class, int.class, int.class, int.class}, Void.TYPE);
                return;
            }
            long start;
            long end;
            Time time1 = CalendarActivity.this.mStartTime;
            Time time2 = CalendarActivity.this.mEndTime;
            if (this.view == CalendarActivity.this.mStartDateButton) {
                // The end is moved by the same length of time as the start, so the span is kept.
                // With start on the 10th and end on the 12th, picking the 20th moves end to the
                // 22nd. Overflow such as day 32 in the picked start is carried by normalize.
                long duration = time2.toMillis(true) - time1.toMillis(true);
                time1.year = year;
                time1.month = month;
                time1.monthDay = monthDay;
                start = time1.normalize(true);
                // Rebuilding the end from millis keeps the duration exact even across month or
                // year boundaries.
                time2.set(start + duration);
                end = time2.normalize(true);
            } else {
                start = time1.toMillis(true);
                time2.year = year;
                time2.month = month;
                time2.monthDay = monthDay;
                end = time2.normalize(true);
                if (time2.before(time1)) {
                    time2.set(time1);
                    end = start;
                }
            }
            // The start time label is not refreshed, because a date change never alters the start
            // clock time, while the end clock time can change through the clamp.
            CalendarActivity.this.setDate(mStartDateButton, start);
            CalendarActivity.this.setDate(mEndDateButton, end);
            CalendarActivity.this.setTime(mEndTimeButton, end);
        }
    }

    /**
     * Opens a TimePickerDialog preset to the bound Time's hour and minute, in the device's 12 or
     * 24 hour mode.
     */
    private class TimeClickListener implements View.OnClickListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        private Time time;

        private TimeClickListener(Time time) {
            this.time = time;
        }

        @Override
        public void onClick(View v) {

            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 13215, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 13215, new Class[]{View.class}, Void.TYPE);
                return;
            }

            TimePickerDialog timepickerDialog = new TimePickerDialog(CalendarActivity.this, new TimeSetListener(v),
                    time.hour, time.minute, DateFormat.is24HourFormat(CalendarActivity.this));
            timepickerDialog.setCanceledOnTouchOutside(true);
            timepickerDialog.show();
        }

    }

    /**
     * Applies a picked clock time to the shared Times; the branch depends on whether the start or
     * the end time button opened the dialog.
     */
    private class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

        public static ChangeQuickRedirect changeQuickRedirect;

        private View view;

        private TimeSetListener(View view) {
            this.view = view;
        }

        @Override
        public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

            if (PatchProxy.isSupport(new Object[]{view, new Integer(hourOfDay), new Integer(minute)}, this, changeQuickRedirect, false, 13216, new Class[]{TimePicker.class, int.class, int.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view, new Integer(hourOfDay), new Integer(minute)}, this, changeQuickRedirect, false, 13216, new Class[]{TimePicker.class, int.class, int.class}, Void.TYPE);
                return;
            }
            long start;
            long end;
            Time time1 = CalendarActivity.this.mStartTime;
            Time time2 = CalendarActivity.this.mEndTime;
            if (this.view == CalendarActivity.this.mStartTimeButton) {
                // The gap is kept as separate hour and minute differences, which may be negative.
                // Start 15:40 and end 16:10 give 1 and -30; picking a start of 10:50 sets the end
                // to 11:20 once normalized.
                int hourDuration = time2.hour - time1.hour;
                int minuteDuration = time2.minute - time1.minute;
                time1.hour = hourOfDay;
                time1.minute = minute;
                start = time1.normalize(true);
                time2.hour = hourOfDay + hourDuration;
                time2.minute = minute + minuteDuration;
            } else {
                // Picking an end time leaves the start alone and changes only the end's hour and
                // minute.
                start = time1.toMillis(true);
                time2.hour = hourOfDay;
                time2.minute = minute;
                // An end earlier than the start is taken as the next day. Start at 22:00 and end
                // picked as 01:00 gives an end of 01:00 on the start's day plus one, and normalize
                // rolls a month end over.
                if (time2.before(time1)) {
                    time2.monthDay = time1.monthDay + 1;
                }
            }
            // Both branches share this normalize, which carries minute, hour or day overflow into
            // the higher fields and yields the end millis.
            end = time2.normalize(true);

            // The end date label is refreshed as well, since a shifted duration or the next-day
            // rule can move the end onto another day.
            CalendarActivity.this.setDate(mEndDateButton, end);
            CalendarActivity.this.setTime(mStartTimeButton, start);
            CalendarActivity.this.setTime(mEndTimeButton, end);
        }
    }

    @Override
    public void finish() {

        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 13225, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 13225, new Class[0], Void.TYPE);
            return;
        }

        // Hides the soft keyboard before the normal finish, so it does not stay up after the
        // screen closes, whether from saving or going back.
        UiUtils.hideKeyBoard(this);
        super.finish();
    }
}
