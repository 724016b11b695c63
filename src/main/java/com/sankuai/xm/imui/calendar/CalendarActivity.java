/*
 * Collects an event's title, location, start and end time and a reminder choice, and hands them
 * back to the caller in the result Intent. onCreate builds the title bar, sets the start to the
 * next whole hour and the end one hour later, then initView wires four date and time buttons whose
 * click listeners open pickers. The picker callbacks change the two shared Time fields in place
 * and refresh the button labels, so the current start and end live only in mStartTime and
 * mEndTime. The right title-bar button is enabled only while the title field is non-empty, and it
 * calls saveCalendar, which checks title and location before setting RESULT_OK and finishing. Each
 * non-empty method first asks PatchProxy.isSupport and, when that returns true, passes the call to
 * accessDispatch instead of running the rest of its body.
 */
package com.sankuai.xm.imui.calendar;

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
import com.sankuai.xm.imui.R;
import com.sankuai.xm.imui.base.BaseActivity;
import com.sankuai.xm.imui.common.util.UiUtils;
import com.sankuai.xm.imui.common.view.titlebar.DefaultTitleBarAdapter;
import com.sankuai.xm.imui.theme.Theme;
import com.sankuai.xm.imui.theme.ThemeManager;

/**
 * Registers itself as the TextWatcher of the title field, so the save button's enabled state
 * follows the text as it is typed.
 */
public class CalendarActivity extends BaseActivity implements TextWatcher {
    /**
     * Passed to every PatchProxy check made by the outer class; each inner class declares its own
     * field of the same name and passes that one instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String TAG = "CalendarActivity";

    /**
     * The set listeners compare the clicked view to these fields by reference to decide whether
     * the start or the end is being edited, so the click listeners must be attached to these same
     * Button objects.
     */
    private Button mStartDateButton;
    private Button mEndDateButton;
    private Button mStartTimeButton;
    private Button mEndTimeButton;
    /**
     * Both Time objects are also held by the click listeners made in populateWhen, which read them
     * to seed the pickers. Assigning a new Time to either field later would leave those listeners
     * reading the old object.
     */
    private Time mStartTime;
    private Time mEndTime;

    /**
     * Kept so the watcher can be attached and the initial button state read; saveCalendar looks
     * the field up again by id.
     */
    private EditText titleEditText;

    /**
     * Must be created before the title watcher fires or the theme is applied, since
     * afterTextChanged and onThemeChanged both use it without a null check.
     */
    private DefaultTitleBarAdapter titleBar;

    public CalendarActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0053dd8e225ae940821bcc07ea810ddc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0053dd8e225ae940821bcc07ea810ddc", new Class[0], Void.TYPE);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "19f34fadeea75f99dd9191ea97e03720", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "19f34fadeea75f99dd9191ea97e03720", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.xm_sdk_calendar_activity);
        // The title bar view is built inside the fragment_toolbar container of the layout set just
        // above, so setContentView has to run first.
        ViewGroup titleBarParent = (ViewGroup) findViewById(R.id.fragment_toolbar);
        this.titleBar = new DefaultTitleBarAdapter();
        this.titleBar.onAttach(this);
        this.titleBar.createView(this, titleBarParent);
        this.titleEditText = (EditText) findViewById(R.id.title);
        this.titleEditText.addTextChangedListener(this);
        // initTitleBar reads the title field to set the button's initial enabled state, so it runs
        // after the field is found.
        initTitleBar();
        // Start is the next whole hour. At 14:37 the hour becomes 15, and minute and second are
        // zeroed to give 15:00:00. At 23:37 the hour becomes 24, and normalize rolls it to 00:00
        // on the next day.
        this.mStartTime = new Time();
        this.mStartTime.setToNow();
        Time time = this.mStartTime;
        time.hour++;
        this.mStartTime.minute = 0;
        this.mStartTime.second = 0;
        this.mStartTime.normalize(true);
        // The end starts as a copy of the start plus one hour, so 15:00 gives 16:00. Normalizing
        // again handles the same midnight rollover.
        this.mEndTime = new Time(this.mStartTime);
        Time time2 = this.mEndTime;
        time2.hour++;
        time2.normalize(true);
        // populateWhen inside initView formats both times, so they must be set before this call.
        initView();
        initTheme();
    }

    /**
     * Sets up the title and both title-bar buttons. Back finishes without calling setResult, so
     * the caller receives Android's default canceled result and no extras from this screen.
     */
    private void initTitleBar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "176e0c648ba07592d40034c5dffef942", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "176e0c648ba07592d40034c5dffef942", new Class[0], Void.TYPE);
            return;
        }
        this.titleBar.setTitle(R.string.xm_sdk_msg_calendar_title_text);
        this.titleBar.setRightTextButtonText(R.string.xm_sdk_msg_calendar_right_text);
        this.titleBar.showTextBack();
        this.titleBar.showRightTextButton();
        // Sets the initial enabled state from the current text; afterTextChanged keeps it in step
        // from then on.
        this.titleBar.setRightTextButtonEnable(!TextUtils.isEmpty(this.titleEditText.getText().toString()));
        this.titleBar.setRightTextButtonListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "4775230a7b51bc7a7dc91bb2383b1a20", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "4775230a7b51bc7a7dc91bb2383b1a20", new Class[]{View.class}, Void.TYPE);
                } else {
                    // Saving validates the input and may leave the screen open, so the click does
                    // not finish directly.
                    CalendarActivity.this.saveCalendar();
                }
            }
        });
        this.titleBar.setOnBackListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "7d9679ba3834357b730a82cf3788c71c", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "7d9679ba3834357b730a82cf3788c71c", new Class[]{View.class}, Void.TYPE);
                } else {
                    CalendarActivity.this.finish();
                }
            }
        });
    }

    /**
     * Reads every input, shows a toast and stays open if the title or the location is empty, and
     * otherwise returns the values under fixed keys.
     */
    private void saveCalendar() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a59ab8d3d761d99fa67cae475e9b7d68", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a59ab8d3d761d99fa67cae475e9b7d68", new Class[0], Void.TYPE);
            return;
        }
        // normalize returns milliseconds and also folds in any out-of-range fields the picker
        // callbacks may have left, such as minute 75.
        long start = this.mStartTime.normalize(true);
        long end = this.mEndTime.normalize(true);
        String title = ((EditText) findViewById(R.id.title)).getText().toString();
        String location = ((EditText) findViewById(R.id.location)).getText().toString();
        Spinner reminderSpinner = (Spinner) findViewById(R.id.reminder_minutes_value);
        // The value is taken from the values array at the spinner's position, so that array must
        // match the label array from setReminderSpinnerLabels entry for entry. With the default
        // selection 2, this is the third value.
        String reminderMinute = getResources().getStringArray(R.array.xm_sdk_msg_calendar_reminder_minutes_duration_values)[reminderSpinner.getSelectedItemPosition()];
        // The title is checked first, so when both fields are empty only the title toast appears.
        // No result is set in either failure case.
        if (TextUtils.isEmpty(title)) {
            ToastUtils.showToast(this, "标题不能为空");
        } else if (TextUtils.isEmpty(location)) {
            ToastUtils.showToast(this, "地点不能为空");
        } else {
            // Reuses the Intent that started this activity, so the caller's own extras come back
            // together with these. putExtras replaces any existing extra with the same key.
            Intent data = getIntent();
            Bundle bundle = new Bundle();
            bundle.putLong("dtstart", start);
            bundle.putLong("dtend", end);
            bundle.putString("title", title);
            bundle.putString("location", location);
            // The reminder is stored as the string from the values array, not as a number.
            bundle.putString("remind", reminderMinute);
            data.putExtras(bundle);
            setResult(Activity.RESULT_OK, data);
            finish();
        }
    }

    /**
     * Finds the four date and time buttons, fills the reminder spinner and then labels and wires
     * the buttons through populateWhen.
     */
    private void initView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "28ff49c73fb8071aa33081937d7bf5ad", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "28ff49c73fb8071aa33081937d7bf5ad", new Class[0], Void.TYPE);
            return;
        }
        this.mStartDateButton = (Button) findViewById(R.id.start_date);
        this.mStartTimeButton = (Button) findViewById(R.id.start_time);
        this.mEndDateButton = (Button) findViewById(R.id.end_date);
        this.mEndTimeButton = (Button) findViewById(R.id.end_time);
        Spinner reminderMinutes = (Spinner) findViewById(R.id.reminder_minutes_value);
        setReminderSpinnerLabels(reminderMinutes);
        // Preselects the third entry. saveCalendar maps this same index into the values array.
        reminderMinutes.setSelection(2);
        // Must run after the four buttons are found, because populateWhen sets their text and
        // listeners.
        populateWhen();
    }

    /**
     * Shows the label array in the spinner; the parallel values array is read only at save time,
     * by position.
     */
    private void setReminderSpinnerLabels(Spinner spinner) {
        if (PatchProxy.isSupport(new Object[]{spinner}, this, changeQuickRedirect, false, "f8a81611582b87b09f8da66a7dc7d67f", 4611686018427387904L, new Class[]{Spinner.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{spinner}, this, changeQuickRedirect, false, "f8a81611582b87b09f8da66a7dc7d67f", new Class[]{Spinner.class}, Void.TYPE);
            return;
        }
        spinner.setPrompt(getResources().getString(R.string.xm_sdk_msg_calendar_reminder_label));
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, getResources().getStringArray(R.array.xm_sdk_msg_calendar_reminder_minutes_labels));
        adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner.setAdapter(adapter);
    }

    /**
     * Writes the initial date and time labels and attaches one click listener per button. Each
     * listener is bound to the Time object it edits.
     */
    private void populateWhen() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "74ff5269fb0c73f599ea4e66ce2f4b57", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "74ff5269fb0c73f599ea4e66ce2f4b57", new Class[0], Void.TYPE);
            return;
        }
        // toMillis(false) takes the daylight-saving field into account. saveCalendar uses
        // normalize(true) for the values it returns.
        long startMillis = this.mStartTime.toMillis(false);
        long endMillis = this.mEndTime.toMillis(false);
        setDate(this.mStartDateButton, startMillis);
        setDate(this.mEndDateButton, endMillis);
        setTime(this.mStartTimeButton, startMillis);
        setTime(this.mEndTimeButton, endMillis);
        this.mStartDateButton.setOnClickListener(new DateClickListener(this.mStartTime));
        this.mEndDateButton.setOnClickListener(new DateClickListener(this.mEndTime));
        this.mStartTimeButton.setOnClickListener(new TimeClickListener(this.mStartTime));
        this.mEndTimeButton.setOnClickListener(new TimeClickListener(this.mEndTime));
    }

    /**
     * Both date buttons use this one fixed flag set, so changing it changes the start and end
     * labels together.
     */
    private void setDate(TextView view, long millis) {
        if (PatchProxy.isSupport(new Object[]{view, new Long(millis)}, this, changeQuickRedirect, false, "8149e5f1db01a6c8974dad9591fd4bd0", 4611686018427387904L, new Class[]{TextView.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Long(millis)}, this, changeQuickRedirect, false, "8149e5f1db01a6c8974dad9591fd4bd0", new Class[]{TextView.class, Long.TYPE}, Void.TYPE);
        } else {
            view.setText(DateUtils.formatDateTime(this, millis, 98326));
        }
    }

    private void setTime(TextView view, long millis) {
        if (PatchProxy.isSupport(new Object[]{view, new Long(millis)}, this, changeQuickRedirect, false, "01e57b31f0107c383c977e641dcba4fc", 4611686018427387904L, new Class[]{TextView.class, Long.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view, new Long(millis)}, this, changeQuickRedirect, false, "01e57b31f0107c383c977e641dcba4fc", new Class[]{TextView.class, Long.TYPE}, Void.TYPE);
        } else {
            // The flag set depends on the device's 24-hour setting. It is checked on every call,
            // so a change in that setting shows on the next label update.
            view.setText(DateUtils.formatDateTime(this, millis, DateFormat.is24HourFormat(this) ? 129 : 1));
        }
    }

    /**
     * Required by TextWatcher; only afterTextChanged acts on the text.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * Enables the save button whenever the text has any characters. A title made only of spaces
     * counts as non-empty here and in saveCalendar.
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (PatchProxy.isSupport(new Object[]{s}, this, changeQuickRedirect, false, "002933e34fd37a73c49b4204db7f0e41", 4611686018427387904L, new Class[]{Editable.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{s}, this, changeQuickRedirect, false, "002933e34fd37a73c49b4204db7f0e41", new Class[]{Editable.class}, Void.TYPE);
        } else {
            this.titleBar.setRightTextButtonEnable(!TextUtils.isEmpty(s.toString()));
        }
    }

    /**
     * Hides the keyboard before closing. Both the back path and the successful save path end here.
     */
    @Override
    public void finish() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "7d2b9cb82428df486b4da854bc7e66d2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "7d2b9cb82428df486b4da854bc7e66d2", new Class[0], Void.TYPE);
            return;
        }
        UiUtils.hideKeyBoard(this);
        super.finish();
    }

    @Override
    public void onThemeChanged(Theme theme) {
        if (PatchProxy.isSupport(new Object[]{theme}, this, changeQuickRedirect, false, "86332d088e02aa10f6b49abacaa1337a", 4611686018427387904L, new Class[]{Theme.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{theme}, this, changeQuickRedirect, false, "86332d088e02aa10f6b49abacaa1337a", new Class[]{Theme.class}, Void.TYPE);
            return;
        }
        // The right button's color is set after the bar applies the theme, so this selector
        // replaces any color that call sets.
        this.titleBar.onThemeChanged(theme);
        this.titleBar.getRightTextButton().setTextColor(getResources().getColorStateList(R.color.xm_sdk_title_bar_right_text_color_selector));
        ThemeManager.setStatusBarColor(theme.getStatusBarColor(), this);
        ThemeManager.setBackColor(theme.getPageBackgroundResource(), theme.getPageBackgroundColor(), getActivityContentView());
        ThemeManager.setBackColor(theme.getPageContentAreaBackgroundResource(), theme.getPageContentAreaBackgroundColor(), getActivityContentView());
    }

    /**
     * Opens a date picker seeded from the Time object it holds. Time.month and the picker's month
     * are both zero-based, so the values are passed unchanged.
     */
    private class DateClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Time time;

        public DateClickListener(Time time) {
            if (PatchProxy.isSupport(new Object[]{CalendarActivity.this, time}, this, changeQuickRedirect, false, "8e0180d0ca8c3aa8ba39a33b5dc81e32", 4611686018427387904L, new Class[]{CalendarActivity.class, Time.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{CalendarActivity.this, time}, this, changeQuickRedirect, false, "8e0180d0ca8c3aa8ba39a33b5dc81e32", new Class[]{CalendarActivity.class, Time.class}, Void.TYPE);
                return;
            }
            this.time = time;
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "a71c8f2121dcc81e7d3a2b0af38fcdbf", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "a71c8f2121dcc81e7d3a2b0af38fcdbf", new Class[]{View.class}, Void.TYPE);
                return;
            }
            // The clicked button is handed on so DateSetListener can tell by reference whether the
            // start or the end date was chosen.
            DatePickerDialog dialog = new DatePickerDialog(CalendarActivity.this, new DateSetListener(view), this.time.year, this.time.month, this.time.monthDay);
            // Touching outside closes the dialog without calling the set listener, which leaves
            // both times unchanged.
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    /**
     * Opens a time picker seeded from its Time object's hour and minute, in 12- or 24-hour mode
     * according to the device setting at the time of the click.
     */
    private class TimeClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private Time time;

        public TimeClickListener(Time time) {
            if (PatchProxy.isSupport(new Object[]{CalendarActivity.this, time}, this, changeQuickRedirect, false, "fc3833beb4be0993ed98c2c9636f52df", 4611686018427387904L, new Class[]{CalendarActivity.class, Time.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{CalendarActivity.this, time}, this, changeQuickRedirect, false, "fc3833beb4be0993ed98c2c9636f52df", new Class[]{CalendarActivity.class, Time.class}, Void.TYPE);
                return;
            }
            this.time = time;
        }

        @Override
        public void onClick(View view) {
            if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "fad13a2eba04c61bf74fee71ebfc068e", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "fad13a2eba04c61bf74fee71ebfc068e", new Class[]{View.class}, Void.TYPE);
                return;
            }
            TimePickerDialog dialog = new TimePickerDialog(CalendarActivity.this, new TimeSetListener(view), this.time.hour, this.time.minute, DateFormat.is24HourFormat(CalendarActivity.this));
            dialog.setCanceledOnTouchOutside(true);
            dialog.show();
        }
    }

    /**
     * Applies a picked hour and minute to the start or the end, depending on which button opened
     * the picker, and refreshes the affected labels.
     */
    private class TimeSetListener implements TimePickerDialog.OnTimeSetListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private View view;

        public TimeSetListener(View view) {
            if (PatchProxy.isSupport(new Object[]{CalendarActivity.this, view}, this, changeQuickRedirect, false, "392ee6d1017285c30655a69e54847c53", 4611686018427387904L, new Class[]{CalendarActivity.class, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{CalendarActivity.this, view}, this, changeQuickRedirect, false, "392ee6d1017285c30655a69e54847c53", new Class[]{CalendarActivity.class, View.class}, Void.TYPE);
            } else {
                this.view = view;
            }
        }

        @Override
        public void onTimeSet(TimePicker view, int hour, int minute) {
            if (PatchProxy.isSupport(new Object[]{view, new Integer(hour), new Integer(minute)}, this, changeQuickRedirect, false, "d550b3735cfc44a9e6ac777d633829b1", 4611686018427387904L, new Class[]{TimePicker.class, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view, new Integer(hour), new Integer(minute)}, this, changeQuickRedirect, false, "d550b3735cfc44a9e6ac777d633829b1", new Class[]{TimePicker.class, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                return;
            }
            Time startTime = CalendarActivity.this.mStartTime;
            Time endTime = CalendarActivity.this.mEndTime;
            // The gap is measured field by field, before anything changes. With start 15:00 and
            // end 16:30, that is 1 hour and 30 minutes. Picking 17:45 as the start gives end hour
            // 18 and minute 75, which normalize turns into 19:15. A negative minute gap also
            // works: 15:50 to 16:10 gives 1 and -40.
            int hourDuration = endTime.hour - startTime.hour;
            int minuteDuration = endTime.minute - startTime.minute;
            // Stays as the unchanged start when the end is the field being edited.
            long newStartTime = startTime.toMillis(true);
            if (this.view == CalendarActivity.this.mStartTimeButton) {
                startTime.hour = hour;
                startTime.minute = minute;
                newStartTime = startTime.normalize(true);
                // Moving the start keeps the event's length.
                endTime.hour = hour + hourDuration;
                endTime.minute = minute + minuteDuration;
            } else {
                endTime.hour = hour;
                endTime.minute = minute;
                // An end earlier than the start is moved to the day after the start's day. With
                // start 22:00 on the 10th and end set to 01:00, the end becomes day 11. Day 32 or
                // similar is folded into the next month by the normalize below.
                if (endTime.before(startTime)) {
                    endTime.monthDay = startTime.monthDay + 1;
                }
            }
            long newEndTime = endTime.normalize(true);
            // Only the end's date label is refreshed. The picker returns an hour from 0 to 23, so
            // the start's date does not change in this listener.
            CalendarActivity.this.setDate(CalendarActivity.this.mEndDateButton, newEndTime);
            CalendarActivity.this.setTime(CalendarActivity.this.mStartTimeButton, newStartTime);
            CalendarActivity.this.setTime(CalendarActivity.this.mEndTimeButton, newEndTime);
        }
    }

    /**
     * Applies a picked date to the start or the end, keeping each one's time of day, and refreshes
     * the labels that can change.
     */
    private class DateSetListener implements DatePickerDialog.OnDateSetListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private View view;

        public DateSetListener(View view) {
            if (PatchProxy.isSupport(new Object[]{CalendarActivity.this, view}, this, changeQuickRedirect, false, "2ad469ba646c8933814d0d85679090f2", 4611686018427387904L, new Class[]{CalendarActivity.class, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{CalendarActivity.this, view}, this, changeQuickRedirect, false, "2ad469ba646c8933814d0d85679090f2", new Class[]{CalendarActivity.class, View.class}, Void.TYPE);
            } else {
                this.view = view;
            }
        }

        @Override
        public void onDateSet(DatePicker view, int year, int month, int monthDay) {
            if (PatchProxy.isSupport(new Object[]{view, new Integer(year), new Integer(month), new Integer(monthDay)}, this, changeQuickRedirect, false, "7795a44b854d42c2fe862d5547e3c770", 4611686018427387904L, new Class[]{DatePicker.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view, new Integer(year), new Integer(month), new Integer(monthDay)}, this, changeQuickRedirect, false, "7795a44b854d42c2fe862d5547e3c770", new Class[]{DatePicker.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                return;
            }
            Time startTime = CalendarActivity.this.mStartTime;
            Time endTime = CalendarActivity.this.mEndTime;
            // The gap is taken before either date changes.
            long duration = endTime.toMillis(true) - startTime.toMillis(true);
            // Stays as the unchanged start when the end date is the field being edited.
            long newStartTime = startTime.toMillis(true);
            if (this.view == CalendarActivity.this.mStartDateButton) {
                startTime.year = year;
                startTime.month = month;
                startTime.monthDay = monthDay;
                // With start 15:00 on the 10th and end 16:00 on the 10th, the duration is
                // 3,600,000 ms. Picking the 12th gives a start of 15:00 on the 12th and an end of
                // 16:00 on the 12th.
                newStartTime = startTime.normalize(true);
                // Moving the start keeps the event's length.
                endTime.set(newStartTime + duration);
            } else {
                // Only the end's date fields change, so its hour and minute stay as they were.
                // Normalizing before the comparison makes before() compare settled values.
                endTime.year = year;
                endTime.month = month;
                endTime.monthDay = monthDay;
                endTime.normalize(true);
                // An end before the start is pulled back to the start.
                if (endTime.before(startTime)) {
                    // With start 15:00 on the 12th and the 11th picked as the end date, the end
                    // becomes 15:00 on the 12th, giving a zero-length event.
                    endTime.set(startTime);
                }
            }
            long newEndTime = endTime.normalize(true);
            // The start time label is not refreshed here, because this listener assigns only the
            // start's date fields.
            CalendarActivity.this.setDate(CalendarActivity.this.mStartDateButton, newStartTime);
            CalendarActivity.this.setDate(CalendarActivity.this.mEndDateButton, newEndTime);
            CalendarActivity.this.setTime(CalendarActivity.this.mEndTimeButton, newEndTime);
        }
    }
}
