/*
 * Lets the user enter an event title, location, start and end date and time, and a reminder
 * choice, then returns them to the caller as result extras. onCreate builds the title bar, sets
 * the start to the next whole hour and the end one hour later, then initView sets up the reminder
 * spinner and populateWhen labels the four buttons and attaches picker listeners. The two Time
 * fields are shared and changed in place by the date and time set listeners, which then reformat
 * the button labels. The confirm button is enabled only while the title is non-empty, and
 * saveCalendar checks title and location before finishing with RESULT_OK. Most methods and
 * constructors first ask PatchProxy whether a replacement is registered through
 * changeQuickRedirect and, if so, dispatch to it instead of running their own body.
 */
package com.sankuai.xm.ui.activity;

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
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.xm.base.util.ToastUtils;
import com.sankuai.xm.chatkit.util.UiUtils;
import com.sankuai.xm.ui.R;
import com.sankuai.xm.ui.titlebar.NNormalTitleBar;

/**
 * Registers itself as the TextWatcher of the title field, so every edit re-evaluates whether the
 * confirm button is enabled.
 */
public class CalendarActivity extends BaseActivity implements TextWatcher {

    /**
     * Static hook passed to each PatchProxy check in the outer class; each anonymous and inner
     * class declares its own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final static String TAG = CalendarActivity.class.getSimpleName();

    private NNormalTitleBar titleBar;
    private EditText titleEditText;
    private Button mStartTimeButton;
    private Button mStartDateButton;
    private Button mEndTimeButton;
    private Button mEndDateButton;

    /**
     * Start and end of the event are the only copies of the chosen times. The click listeners hold
     * these same instances, not copies, so each picker opens at the value left by the previous
     * edit.
     */
    private Time mStartTime;
    private Time mEndTime;

    public CalendarActivity() {
        // When dispatch happens, the constructor simply has nothing else to run, so no return is
        // needed here.
        if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "d2685ca4999225055107b0036cf48a96", 4611686018427387904L, new Class[]{}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "d2685ca4999225055107b0036cf48a96", new Class[]{}, Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // On dispatch the method returns at once, so super.onCreate and all view setup below are
        // skipped as well.
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "ee537d01180d3aec49310511a74e70fb", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "ee537d01180d3aec49310511a74e70fb", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.chat_activity_calendar);

        ViewGroup parentToolbar = (ViewGroup) findViewById(R.id.fragment_toolbar);
        titleBar = new NNormalTitleBar(this, parentToolbar);
        titleEditText = (EditText) findViewById(R.id.title);
        // The watcher is attached before initTitleBar, and both read the same field, so the enable
        // rule is applied at setup and on every later edit.
        titleEditText.addTextChangedListener(this);

        // Must run after titleBar and titleEditText are assigned, because initTitleBar
        // dereferences both.
        initTitleBar();

        // Default start is the next whole hour: at 14:37 the fields become 15:00:00. At 23:37 hour
        // becomes 24 and normalize(true) rolls it to 00:00 of the next day; true means the DST
        // flag is ignored and recomputed.
        mStartTime = new Time();
        mStartTime.setToNow();
        mStartTime.hour += 1;
        mStartTime.minute = 0;
        mStartTime.second = 0;
        mStartTime.normalize(true);
        // The end is one hour after the start. If the start is 23:00, normalize() rolls hour 24
        // into the next day.
        mEndTime = new Time(mStartTime);
        mEndTime.hour += 1;
        mEndTime.normalize(true);
        // Called only after both Time fields exist, because populateWhen reads them to label the
        // buttons.
        initView();
    }

    private void initTitleBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "aa47470d6d286853b8595bd210a14943",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "aa47470d6d286853b8595bd210a14943",
                    new Class[0], Void.TYPE);
            return;
        }
        titleBar.setTitle(R.string.title_text_calendar);
        titleBar.setRightTextButtonText(R.string.right_text_calendar);
        titleBar.showRightTextButton();
        // Applies the same rule as afterTextChanged, so the button state is correct before the
        // user types anything.
        titleBar.setRightTextButtonEnable(!TextUtils.isEmpty(titleEditText.getText().toString()));
        titleBar.setRightTextButtonListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "afbcc1b5841ba29e12c8b07af3f3eeea",
                        4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "afbcc1b5841ba29e12c8b07af3f3eeea",
                            new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // The confirm button is the only path to saveCalendar in this class.
                saveCalendar();
            }
        });
        titleBar.setOnBackListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "9798ddb6948971b671c19f0993b48370",
                        4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "9798ddb6948971b671c19f0993b48370",
                            new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // Goes through the overridden finish, so the keyboard is hidden on back too.
                finish();
            }
        });
    }

    private void saveCalendar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "21fa1fe7fcee5ce7aaea550b6e730830",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "21fa1fe7fcee5ce7aaea550b6e730830",
                    new Class[0], Void.TYPE);
            return;
        }
        // normalize returns the epoch milliseconds while also bringing any out-of-range fields
        // into range, so these values match what the buttons show.
        long startMillis = mStartTime.normalize(true);
        long endMillis = mEndTime.normalize(true);
        // Title and location are read as typed; a value of only spaces is not empty to
        // TextUtils.isEmpty and passes the checks below.
        String title = ((EditText) findViewById(R.id.title)).getText().toString();
        String location = ((EditText) findViewById(R.id.location)).getText().toString();

        Spinner spCalendarRemind = (Spinner) findViewById(R.id.reminder_minutes_value);
        // The stored value is looked up by the spinner position in a separate values array, so
        // that array must stay index-aligned with the labels array loaded in
        // setReminderSpinnerLabels.
        String remind = this.getResources().getStringArray(R.array.reminder_minutes_duration_values)
                [spCalendarRemind.getSelectedItemPosition()];

        // Title is checked before location, so when both are empty only the title message appears;
        // in either failure case the screen stays open with its input intact.
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showToast(this, "标题不能为空");
        } else if (TextUtils.isEmpty(location)) {
            ToastUtils.showToast(this, "地点不能为空");
        } else {
            // The launching Intent is reused as the result, so extras the caller put in come back
            // alongside dtstart, dtend, title, location and remind.
            Intent intent = getIntent();
            Bundle bundle = new Bundle();
            bundle.putLong("dtstart", startMillis);
            bundle.putLong("dtend", endMillis);
            bundle.putString("title", title);
            bundle.putString("location", location);
            bundle.putString("remind", remind);
            intent.putExtras(bundle);
            setResult(RESULT_OK, intent);
            finish();
        }
    }

    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4547e5c22520d8bff5dc9746e934a5bd",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4547e5c22520d8bff5dc9746e934a5bd",
                    new Class[0], Void.TYPE);
            return;
        }
        mStartDateButton = (Button) findViewById(R.id.start_date);
        mStartTimeButton = (Button) findViewById(R.id.start_time);
        mEndDateButton = (Button) findViewById(R.id.end_date);
        mEndTimeButton = (Button) findViewById(R.id.end_time);

        Spinner spinner = (Spinner) findViewById(R.id.reminder_minutes_value);
        setReminderSpinnerLabels(spinner);
        // Preselects the third entry of the labels array as the default reminder.
        spinner.setSelection(2);

        // Must follow the four findViewById calls above, since populateWhen sets text and
        // listeners on those buttons.
        populateWhen();
    }

    private void setReminderSpinnerLabels(Spinner spinner) {
        if (PatchProxy.isSupport(new Object[]{spinner}, this, changeQuickRedirect, false, "b661602c96ac845db1a0b230f3889431",
                4611686018427387904L, new Class[]{Spinner.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{spinner}, this, changeQuickRedirect, false, "b661602c96ac845db1a0b230f3889431",
                    new Class[]{Spinner.class}, Void.TYPE);
            return;
        }
        // The prompt is the heading the spinner shows over its choices.
        spinner.setPrompt(getResources().getString(R.string.calendar_reminder_label));

        ArrayAdapter<CharSequence> adapter = new ArrayAdapter<>(this,
                android.R.layout.simple_spinner_item, getResources().getStringArray(
                R.array.reminder_minutes_labels));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    private void populateWhen() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "ac5facf498ed0b0894532d6e0dab04b0",
                4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "ac5facf498ed0b0894532d6e0dab04b0",
                    new Class[0], Void.TYPE);
            return;
        }
        // toMillis(false) uses the stored DST flag; both Times were normalized in onCreate, so the
        // flag is already consistent.
        long startMillis = mStartTime.toMillis(false);
        long endMillis = mEndTime.toMillis(false);

        setDate(mStartDateButton, startMillis);
        setDate(mEndDateButton, endMillis);

        setTime(mStartTimeButton, startMillis);
        setTime(mEndTimeButton, endMillis);

        // Each listener gets the live Time object, which is how the dialogs reflect edits made
        // since the screen opened.
        mStartDateButton.setOnClickListener(new DateClickListener(mStartTime));
        mEndDateButton.setOnClickListener(new DateClickListener(mEndTime));

        mStartTimeButton.setOnClickListener(new TimeClickListener(mStartTime));
        mEndTimeButton.setOnClickListener(new TimeClickListener(mEndTime));
    }

    /**
     * Opens a date picker preset from its Time and hands the clicked view to DateSetListener,
     * which uses it to tell whether the start or end date was changed. Time and DatePicker both
     * count months from 0, so month is passed through unchanged.
     */
    private class DateClickListener implements View.OnClickListener {

        public static ChangeQuickRedirect changeQuickRedirect;
        private Time time;

        public DateClickListener(Time time) {
            if (PatchProxy.isSupport(new Object[]{CalendarActivity.this, time}, this, changeQuickRedirect, false, "faaf0e084e8e3914a54a2e04e89a3382", 4611686018427387904L, new Class[]{CalendarActivity.class, Time.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{CalendarActivity.this, time}, this, changeQuickRedirect, false, "faaf0e084e8e3914a54a2e04e89a3382", new Class[]{CalendarActivity.class, Time.class}, Void.TYPE);
            } else {
                this.time = time;
            }
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "b17e84be930f180d71a6e986b7b20f5a", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "b17e84be930f180d71a6e986b7b20f5a", new Class[]{View.class}, Void.TYPE);
            } else {
                DatePickerDialog dpd = new DatePickerDialog(CalendarActivity.this, new DateSetListener(v), time.year,
                        time.month, time.monthDay);
                dpd.setCanceledOnTouchOutside(true);
                dpd.show();
            }
        }
    }

    /**
     * Applies a picked date to the shared Times; which one depends on whether the view captured at
     * click time is the start date button, compared by identity.
     */
    private class DateSetListener implements DatePickerDialog.OnDateSetListener {

        public static ChangeQuickRedirect changeQuickRedirect;
        private View view;

        public DateSetListener(View view) {
            if (PatchProxy.isSupport(new Object[]{CalendarActivity.this, view}, this, changeQuickRedirect, false, "891726474d9561c440adf93b2ec5758c", 4611686018427387904L, new Class[]{CalendarActivity.class, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{CalendarActivity.this, view}, this, changeQuickRedirect, false, "891726474d9561c440adf93b2ec5758c", new Class[]{CalendarActivity.class, View.class}, Void.TYPE);
            } else {
                this.view = view;
            }
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int monthDay) {
            if (PatchProxy.isSupport(new Object[]{view, year, month, monthDay}, this, changeQuickRedirect, false, "7bfebe9a0f305939be0a46d79d2b0ef3", 4611686018427387904L, new Class[]{DatePicker.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view, year, month, monthDay}, this, changeQuickRedirect, false, "7bfebe9a0f305939be0a46d79d2b0ef3", new Class[]{DatePicker.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            } else {
                Time startTime = mStartTime;
                Time endTime = mEndTime;

                long newStartTime, newEndTime;
                if (this.view == mStartDateButton) {
                    // The span is measured before any start field is changed, so it reflects the
                    // old start and end.
                    long duration = endTime.toMillis(true) - startTime.toMillis(true);

                    startTime.year = year;
                    startTime.month = month;
                    startTime.monthDay = monthDay;
                    newStartTime = startTime.normalize(true);

                    // The end moves by the same length of time as the start, so the span is
                    // kept. Example: Jan 30 to Feb 2, moving the start to Mar 30 puts the end on
                    // Apr 2.
                    endTime.set(newStartTime + duration);
                    newEndTime = endTime.normalize(true);
                } else {
                    newStartTime = startTime.toMillis(true);

                    endTime.year = year;
                    endTime.month = month;
                    endTime.monthDay = monthDay;
                    newEndTime = endTime.normalize(true);
                    if (endTime.before(startTime)) {
                        endTime.set(startTime);
                        newEndTime = newStartTime;
                    }
                }
                // The end time label is refreshed as well, because clamping in the end branch can
                // change the end's clock time; the start's clock time never changes here.
                setDate(mStartDateButton, newStartTime);
                setDate(mEndDateButton, newEndTime);
                setTime(mEndTimeButton, newEndTime);
            }
        }
    }

    /**
     * Opens a time picker preset from its Time's hour and minute, using 24-hour mode when the
     * system setting asks for it, and passes the clicked view on so TimeSetListener knows which
     * button was used.
     */
    private class TimeClickListener implements View.OnClickListener {

        public static ChangeQuickRedirect changeQuickRedirect;
        private Time time;

        public TimeClickListener(Time time) {
            if (PatchProxy.isSupport(new Object[]{CalendarActivity.this, time}, this, changeQuickRedirect, false, "594bcc9fcadada9c5902abe741b0197f", 4611686018427387904L, new Class[]{CalendarActivity.class, Time.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{CalendarActivity.this, time}, this, changeQuickRedirect, false, "594bcc9fcadada9c5902abe741b0197f", new Class[]{CalendarActivity.class, Time.class}, Void.TYPE);
            } else {
                this.time = time;
            }
        }

        @Override
        public void onClick(View v) {
            if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "2f259b93762070d89e59d65a287e95d7", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "2f259b93762070d89e59d65a287e95d7", new Class[]{View.class}, Void.TYPE);
            } else {
                TimePickerDialog timePickerDialog = new TimePickerDialog(CalendarActivity.this, new TimeSetListener(v), time.hour,
                        time.minute, DateFormat.is24HourFormat(CalendarActivity.this));
                timePickerDialog.setCanceledOnTouchOutside(true);
                timePickerDialog.show();
            }
        }
    }

    /**
     * Applies a picked hour and minute to the shared Times; the branch is chosen by comparing the
     * captured view with the start time button.
     */
    private class TimeSetListener implements TimePickerDialog.OnTimeSetListener {

        public static ChangeQuickRedirect changeQuickRedirect;
        private View view;

        public TimeSetListener(View view) {
            if (PatchProxy.isSupport(new Object[]{CalendarActivity.this, view}, this, changeQuickRedirect, false, "475002cce9feee99127537035d9ea4cd", 4611686018427387904L, new Class[]{CalendarActivity.class, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{CalendarActivity.this, view}, this, changeQuickRedirect, false, "475002cce9feee99127537035d9ea4cd", new Class[]{CalendarActivity.class, View.class}, Void.TYPE);
            } else {
                this.view = view;
            }
        }

        @Override
        public void onTimeSet(TimePicker picker, int hour, int minute) {
            if (PatchProxy.isSupport(new Object[]{picker, hour, minute}, this, changeQuickRedirect, false, "96de0884d4572f77d7011687508728ec", 4611686018427387904L, new Class[]{TimePicker.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{picker, hour, minute}, this, changeQuickRedirect, false, "96de0884d4572f77d7011687508728ec", new Class[]{TimePicker.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
            } else {
                Time startTime = mStartTime;
                Time endTime = mEndTime;

                long newStartTime, newEndTime;
                if (view == mStartTimeButton) {
                    // The span is kept as separate hour and minute differences of the clock
                    // fields, and the end's date fields are left as they are. Example: start
                    // 09:30, end 11:15 gives 2 and -15; picking start 14:00 sets end hour 16 and
                    // minute -15, which normalize turns into 15:45.
                    int duration = endTime.hour - startTime.hour;
                    int durationMinute = endTime.minute - startTime.minute;

                    startTime.hour = hour;
                    startTime.minute = minute;
                    newStartTime = startTime.normalize(true);

                    endTime.hour = hour + duration;
                    endTime.minute = minute + durationMinute;
                    newEndTime = endTime.normalize(true);
                } else {
                    // End time picked: the end keeps its own date and takes the new hour and
                    // minute.
                    newStartTime = startTime.toMillis(true);
                    endTime.hour = hour;
                    endTime.minute = minute;

                    if (!endTime.before(startTime)) {
                        newEndTime = endTime.normalize(true);
                    } else {
                        // When the new end clock time is earlier than the start, the end day
                        // becomes the day after the start's day, keeping the end's own year and
                        // month. Example: start and end on the 5th, start 22:00, picking end 01:00
                        // moves the end to the 6th at 01:00; normalize carries a day past month
                        // end into the next month.
                        endTime.monthDay = startTime.monthDay + 1;
                        newEndTime = endTime.normalize(true);
                    }
                }
                // The start date label is not refreshed, because setting an hour of 0 to 23 and a
                // minute of 0 to 59 on the start never moves its date; the end's date can move, so
                // its label is rewritten.
                setDate(mEndDateButton, newEndTime);
                setTime(mStartTimeButton, newStartTime);
                setTime(mEndTimeButton, newEndTime);
            }
        }
    }

    /**
     * Writes an abbreviated weekday, the date with an abbreviated month, and the year into the
     * view, formatted for the device locale.
     */
    private void setDate(TextView view, long millis) {
        if (PatchProxy.isSupport(new Object[]{view, millis}, this, changeQuickRedirect, false, "9a6dbffa405fd1a8052e64b9d3075479", 4611686018427387904L, new Class[]{TextView.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, millis}, this, changeQuickRedirect, false, "9a6dbffa405fd1a8052e64b9d3075479", new Class[]{TextView.class, Long.TYPE}, Void.TYPE);
        } else {
            int flags = DateUtils.FORMAT_SHOW_WEEKDAY | DateUtils.FORMAT_SHOW_DATE
                    | DateUtils.FORMAT_SHOW_YEAR | DateUtils.FORMAT_ABBREV_WEEKDAY
                    | DateUtils.FORMAT_ABBREV_MONTH;
            view.setText(DateUtils.formatDateTime(this, millis, flags));
        }
    }

    /**
     * Chooses 24-hour formatting from the same system setting that TimeClickListener passes to the
     * picker, so labels and dialogs agree.
     */
    private void setTime(TextView view, long millis) {
        if (PatchProxy.isSupport(new Object[]{view, millis}, this, changeQuickRedirect, false, "1877481440d61bce82f744d4dc628c99", 4611686018427387904L, new Class[]{TextView.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, millis}, this, changeQuickRedirect, false, "1877481440d61bce82f744d4dc628c99", new Class[]{TextView.class, Long.TYPE}, Void.TYPE);
        } else {
            int flags = DateFormat.is24HourFormat(this) ? DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_24HOUR
                    : DateUtils.FORMAT_SHOW_TIME;
            view.setText(DateUtils.formatDateTime(this, millis, flags));
        }
    }

    /**
     * Required by TextWatcher; the button state only needs the final text, which afterTextChanged
     * handles.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Also required by TextWatcher and left empty for the same reason.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Re-applies the enable rule from initTitleBar on every edit, so clearing the title
        // disables confirm again.
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "f36a9c0fe7a252a1b38e222fbf97de9c", 4611686018427387904L, new Class[]{Editable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "f36a9c0fe7a252a1b38e222fbf97de9c", new Class[]{Editable.class}, Void.TYPE);
        } else {
            titleBar.setRightTextButtonEnable(!TextUtils.isEmpty(s.toString()));
        }
    }

    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c8efc4d7b05f7f527bac05c500753fe6", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c8efc4d7b05f7f527bac05c500753fe6", new Class[0], Void.TYPE);
        } else {
            // Both the back button and a successful save end here, so the soft keyboard is hidden
            // before the activity closes in either case.
            UiUtils.hideKeyBoard(this);
            super.finish();
        }
    }

}
