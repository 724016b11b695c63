/*
 * Lets a merchant choose a discount date range and, optionally, the weekdays on which it repeats,
 * inside bounds the server supplies for a shop id. onCreate wires two date-picker dialogs, a
 * repeat toggle and a seven-row weekday list, then initData loads any existing choice from the
 * launching intent and requestDiscountTimeInterval fetches the allowed interval. Each picked date
 * goes through updateStartDateForm or updateEndDateForm, which check it against the bounds and the
 * other date, and then setRepeatWeekdayList works out which weekdays the range actually covers.
 * back packs the result into a DiscountDateModel under the same "discount_time" key that initData
 * reads, so the screen round-trips its own output.
 */
package com.sankuai.merchant.business.merchantvip.dishmanagement;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.SparseBooleanArray;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.DatePicker;
import android.widget.ListView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.main.ApiServiceProvider;
import com.sankuai.merchant.business.merchantvip.dishmanagement.data.DiscountDateInterval;
import com.sankuai.merchant.business.merchantvip.dishmanagement.data.DiscountDateModel;
import com.sankuai.merchant.business.merchantvip.dishmanagement.view.NormalTextForm;
import com.sankuai.merchant.coremodule.net.NetRequest;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils;
import com.sankuai.merchant.coremodule.ui.customer.CustomServiceView;
import com.sankuai.merchant.coremodule.ui.widget.LoadView;
import com.sankuai.merchant.coremodule.ui.widget.MTAlertDialog;
import com.sankuai.merchant.coremodule.ui.widget.MTSettingView;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public class CustomerDiscountTimeSettingActivity extends BaseActivity {

    public static ChangeQuickRedirect changeQuickRedirect;
    private static final String KEY_POI_ID = "poi_id";
    /**
     * Row labels from Monday to Sunday; a row's position is the weekday index (0 = Monday, 6 =
     * Sunday) used by every set and model list in this class.
     */
    private static final String[] WEEK_DAYS = {"每周一", "每周二", "每周三", "每周四", "每周五", "每周六", "每周日"};
    /**
     * All seven weekday indices, copied into availibleRepeatDate when the range spans a full week
     * or more.
     */
    private static final Integer[] WEEK_ORDER = {0, 1, 2, 3, 4, 5, 6};
    private static final int WEEK_LENGTH = 7;
    /**
     * 24 × 60 × 60 × 1000 = 86,400,000 ms, the divisor getDaysBetween uses to turn a millisecond
     * gap into whole days.
     */
    private static final long ONE_DAY_MILLISECOND = 24 * 60 * 60 * 1000L;

    /**
     * Shared formatter for both writing and parsing the form text, so setRepeatWeekdayList can
     * read back exactly what the update methods wrote.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);

    /**
     * Hold the picked start and end dates; the picker listeners overwrite only year, month and
     * day, so each calendar keeps the time of day it had.
     */
    final Calendar startCalendar = Calendar.getInstance();
    final Calendar endCalendar = Calendar.getInstance();
    DatePickerDialog startDialog;
    DatePickerDialog endDialog;
    MTSettingView setRepeat;
    NormalTextForm startTimeForm;
    NormalTextForm endTimeForm;
    ListView repeatList;

    LoadView loadView;
    View rootView;

    private int poiId;

    /**
     * Server-supplied bounds of the allowed interval in seconds; the update methods compare picked
     * dates against them in seconds.
     */
    long wholeStartDate;
    long wholeEndDate;

    /**
     * Current start and end in seconds (multiplied by 1000 before formatting or setting a
     * calendar), and the values written back in back().
     */
    long startDate;
    long endDate;

    /**
     * repeatDate collects weekday indices for the result; availibleRepeatDate holds the indices
     * the current range covers and is what the list's click handler checks taps against.
     */
    private Set<Integer> repeatDate;
    Set<Integer> availibleRepeatDate;

    /**
     * True when the intent carried an existing model; the network success callback reads it to
     * decide whether to keep startDate and endDate.
     */
    boolean isEdit = false;
    private static final String PATH = "/merchantvip/dishmanagement/discount_time_chooser";
    private CustomServiceView mServiceView;

    /**
     * Builds a VIEW intent for a custom-scheme URI ending in PATH, carrying the shop id under
     * KEY_POI_ID, which initData reads back with -1 as the missing value.
     */
    public static Intent buildDiscountTimeActivity(int poi_id) {
        // When PatchProxy.isSupport reports a redirect, the call goes through accessDispatch and
        // the body below is skipped; every method here begins with the same guard.
        if (PatchProxy.isSupport(new Object[]{poi_id}, null, changeQuickRedirect, true, 19143, new Class[]{int.class}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{poi_id}, null, changeQuickRedirect, true, 19143, new Class[]{int.class}, Intent.class);
        }
        Uri uri = new Uri.Builder().scheme("merchant").authority("e.meituan.com").path(PATH).build();
        Intent intent = new Intent();
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setAction("android.intent.action.VIEW");
        intent.setData(uri);
        intent.putExtra(KEY_POI_ID, poi_id);
        return intent;
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 19144, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 19144, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_discount_time_setting);
        // Monday as first day of the week keeps week computations consistent with the Monday-first
        // WEEK_DAYS order.
        startCalendar.setFirstDayOfWeek(Calendar.MONDAY);
        endCalendar.setFirstDayOfWeek(Calendar.MONDAY);
        startTimeForm = (NormalTextForm) findViewById(R.id.discount_time_start);
        endTimeForm = (NormalTextForm) findViewById(R.id.discount_time_end);
        loadView = (LoadView) findViewById(R.id.discount_time_setting_load);
        rootView = findViewById(R.id.discount_root_view);
        repeatList = (ListView) findViewById(R.id.discount_repeat_list);
        repeatList.setDivider(null);
        // The adapter puts WEEK_DAYS text into each row, so a row's position doubles as its
        // weekday index.
        repeatList.setAdapter(new WeekDayAdapter(this, R.layout.discount_week_day_layout, R.id.week_day, WEEK_DAYS));
        repeatList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (PatchProxy.isSupport(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 19135, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{parent, view, new Integer(position), new Long(id)}, this, changeQuickRedirect, false, 19135, new Class[]{AdapterView.class, View.class, Integer.TYPE, Long.TYPE}, Void.TYPE);
                } else {
                    // A tap on a weekday outside the chosen range is undone; with no range yet
                    // (null or empty set) every tap is undone, so only covered weekdays can stay
                    // checked.
                    if (availibleRepeatDate == null || availibleRepeatDate.isEmpty() || !availibleRepeatDate.contains(position)) {
                        ToastUtils.show(CustomerDiscountTimeSettingActivity.this, getString(com.sankuai.merchant.R.string.dishmanagement_discount_date_out_range));
                        repeatList.setItemChecked(position, false);
                    }
                }
            }
        });

        setRepeat = (MTSettingView) findViewById(R.id.discount_date_repeat);
        // Dialogs open on the calendars' current date; the network callback later limits them and
        // may move them to the interval bounds.
        startDialog = new DatePickerDialog(this, new StartDateListener(), startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DATE));
        endDialog = new DatePickerDialog(this, new EndDateListener(), endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DATE));
        startDialog.getDatePicker().setSpinnersShown(true);
        startDialog.getDatePicker().setCalendarViewShown(false);
        endDialog.getDatePicker().setSpinnersShown(true);
        endDialog.getDatePicker().setCalendarViewShown(false);

        startTimeForm.setOnEditClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 19133, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 19133, new Class[]{View.class}, Void.TYPE);
                } else {
                    startDialog.show();
                }
            }
        });

        setRepeat.setOnToggleClick(new CompoundButton.OnCheckedChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (PatchProxy.isSupport(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19137, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 19137, new Class[]{CompoundButton.class, Boolean.TYPE}, Void.TYPE);
                    return;
                }
                // Repeat needs both dates, because the allowed weekdays come from the range;
                // without them the toggle turns itself back off.
                if (TextUtils.isEmpty(endTimeForm.getEditContent()) || TextUtils.isEmpty(startTimeForm.getEditContent())) {
                    ToastUtils.show(CustomerDiscountTimeSettingActivity.this, getString(com.sankuai.merchant.R.string.dishmanagement_discount_setting_time_first));
                    setRepeat.setChecked(false);
                } else {
                    if (isChecked) {
                        // Turning repeat on starts from an empty selection, so weekdays checked
                        // under an earlier range are dropped.
                        repeatList.clearChoices();
                        repeatList.setVisibility(View.VISIBLE);
                    } else {
                        repeatList.setVisibility(View.GONE);
                    }
                }
            }
        });

        endTimeForm.setOnEditClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 19136, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 19136, new Class[]{View.class}, Void.TYPE);
                } else {
                    endDialog.show();
                }
            }
        });

        mServiceView = (CustomServiceView) findViewById(com.sankuai.merchant.R.id.custom_service);
        mServiceView.setServiceUrl("https://support.example/service-center");

        // initData runs before the request is sent, so isEdit is already set when the success
        // callback decides whether to overwrite startDate and endDate.
        initData();
        requestDiscountTimeInterval();
    }

    private void initData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19145, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19145, new Class[0], Void.TYPE);
            return;
        }
        // Only an intent with a shop id is read; when the id is missing the method returns before
        // any existing model is loaded.
        if (getIntent() != null) {
            poiId = getIntent().getIntExtra(KEY_POI_ID, -1);
            if (poiId == -1) {
                return;
            }
            DiscountDateModel discountDateModel = getIntent().getParcelableExtra("discount_time");
            if (discountDateModel == null) {
                isEdit = false;
            } else {
                isEdit = true;
                // Model dates are seconds, hence the × 1000 before formatting into the forms.
                startDate = discountDateModel.getDiscountStartDate();
                endDate = discountDateModel.getDiscountEndDate();

                startTimeForm.setEditContent(DATE_FORMAT.format(startDate * 1000));
                endTimeForm.setEditContent(DATE_FORMAT.format(endDate * 1000));
                List<Integer> weekList = discountDateModel.getDiscountWeekdays();
                // An empty or null weekday list means no repeat, leaving the toggle off and the
                // list hidden.
                if (!CollectionUtils.isEmpty(weekList)) {
                    repeatDate = new HashSet<Integer>(weekList);
                    setRepeat.getToggleButton().setChecked(true);
                    for (Integer i : weekList) {
                        // Each stored weekday index is used directly as a list position, so values
                        // must stay within 0–6.
                        repeatList.setItemChecked(i, true);
                    }
                    repeatList.setVisibility(View.VISIBLE);
                }

                // Computes the allowed weekdays from the restored dates, so taps on the restored
                // list are checked against the loaded range.
                setRepeatWeekdayList();
            }
        }
    }

    private void setRepeatWeekdayList() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19146, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19146, new Class[0], Void.TYPE);
            return;
        }
        // With either form empty, availibleRepeatDate is left as it was; the method only
        // recomputes once both dates are present.
        if (!TextUtils.isEmpty(endTimeForm.getEditContent()) && !TextUtils.isEmpty(startTimeForm.getEditContent())) {
            Date start = null;
            Date end = null;
            try {
                start = DATE_FORMAT.parse(startTimeForm.getEditContent());
                end = DATE_FORMAT.parse(endTimeForm.getEditContent());
            } catch (ParseException e) {
                // unparsable dates are reported below
            }
            // A date that failed to parse leaves its variable null, which is reported here and
            // leaves the allowed set unchanged.
            if (end == null || start == null) {
                ToastUtils.show(this, getString(com.sankuai.merchant.R.string.dishmanagement_wrong_discount_time));
                return;
            }
            int duration = getDaysBetween(start, end);
            // Seven or more days in the range (both ends counted) covers every weekday, so no walk
            // is needed.
            if (duration >= WEEK_LENGTH) {
                availibleRepeatDate = new HashSet<Integer>(Arrays.asList(WEEK_ORDER));
            } else {
                availibleRepeatDate = new HashSet<Integer>(WEEK_LENGTH);
                Calendar calendar1 = Calendar.getInstance();
                Calendar calendar2 = Calendar.getInstance();
                calendar1.setFirstDayOfWeek(Calendar.MONDAY);
                calendar2.setFirstDayOfWeek(Calendar.MONDAY);
                calendar1.setTime(start);
                calendar2.setTime(end);
                // DAY_OF_WEEK runs Sunday = 1 through Saturday = 7, so subtracting 2 gives Monday
                // = 0 … Saturday = 5 and Sunday = -1, which addSpecialWeekDay moves to 6. Example:
                // Friday to the following Monday adds 4, 5, -1→6 and 0, giving {0, 4, 5, 6}.
                addSpecialWeekDay(availibleRepeatDate, calendar1.get(Calendar.DAY_OF_WEEK) - 2);
                // Both calendars hold midnight values parsed from the forms, so stepping one day
                // at a time stops on the end day and includes it.
                while (calendar1.before(calendar2)) {
                    calendar1.add(Calendar.DATE, 1);
                    addSpecialWeekDay(availibleRepeatDate, calendar1.get(Calendar.DAY_OF_WEEK) - 2);
                }
            }
        }
    }

    /**
     * Adds a weekday index to the given set, turning the -1 that Sunday produces into 6.
     */
    private void addSpecialWeekDay(Set<Integer> set, int day) {
        if (PatchProxy.isSupport(new Object[]{set, new Integer(day)}, this, changeQuickRedirect, false, 19147, new Class[]{Set.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{set, new Integer(day)}, this, changeQuickRedirect, false, 19147, new Class[]{Set.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        Set<Integer> fSet = set == null ? new HashSet<Integer>(WEEK_LENGTH) : set;
        // Sunday (DAY_OF_WEEK 1) maps to the last index
        if (day == -1) {
            fSet.add(6);
        } else {
            fSet.add(day);
        }
    }

    /**
     * @return day1 到 day2 之间的天数，首尾两天都计入
     */
    private int getDaysBetween(Date day1, Date day2) {
        if (PatchProxy.isSupport(new Object[]{day1, day2}, this, changeQuickRedirect, false, 19151, new Class[]{Date.class, Date.class}, Integer.TYPE)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[]{day1, day2}, this, changeQuickRedirect, false, 19151, new Class[]{Date.class, Date.class}, Integer.TYPE)).intValue();
        }
        // Truncating division plus one counts both end days: an end three days after the start
        // gives 259,200,000 / 86,400,000 + 1 = 4, and equal dates give 1.
        return (int) ((day2.getTime() - day1.getTime()) / ONE_DAY_MILLISECOND) + 1;
    }


    private void requestDiscountTimeInterval() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19148, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19148, new Class[0], Void.TYPE);
            return;
        }
        // The loading view covers rootView until a response arrives; a null body or a request
        // error swaps it for the error state, so the form is only shown after a valid interval.
        loadView.showLoading(rootView);
        new NetRequest.RequestBuilder<DiscountDateInterval>(this)
            .request(ApiServiceProvider.getService().getDiscountDishDateInterval(poiId))
            .onSuccess(new NetRequest.SuccessListener<DiscountDateInterval>() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(DiscountDateInterval dis) {
                    if (PatchProxy.isSupport(new Object[]{dis}, this, changeQuickRedirect, false, 19156, new Class[]{DiscountDateInterval.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{dis}, this, changeQuickRedirect, false, 19156, new Class[]{DiscountDateInterval.class}, Void.TYPE);
                        return;
                    }
                    if (dis != null) {
                        wholeStartDate = dis.getStartDate();
                        wholeEndDate = dis.getEndDate();
                        // The server bounds are seconds; the date pickers need milliseconds.
                        long min = wholeStartDate * 1000;
                        long max = wholeEndDate * 1000;
                        // For a new setting the range defaults to the whole allowed interval,
                        // while an edited setting keeps the dates initData loaded.
                        if (!isEdit) {
                            startDate = dis.getStartDate();
                            endDate = dis.getEndDate();
                        }
                        // Both dialogs get the same limits, so neither picker can offer a date
                        // outside the server interval.
                        startDialog.getDatePicker().setMinDate(min);
                        startDialog.getDatePicker().setMaxDate(max);
                        endDialog.getDatePicker().setMinDate(min);
                        endDialog.getDatePicker().setMaxDate(max);
                        long currentTime = com.meituan.android.time.b.a();
                        // When this value lies outside [min, max], the start dialog is moved to
                        // the first allowed day and the end dialog to the last, so each opens on a
                        // selectable date.
                        if (currentTime < min || currentTime > max) {
                            startCalendar.setTimeInMillis(min);
                            endCalendar.setTimeInMillis(max);
                            startDialog.updateDate(startCalendar.get(Calendar.YEAR), startCalendar.get(Calendar.MONTH), startCalendar.get(Calendar.DATE));
                            endDialog.updateDate(endCalendar.get(Calendar.YEAR), endCalendar.get(Calendar.MONTH), endCalendar.get(Calendar.DATE));
                        }
                        loadView.hideLoading(rootView);
                    } else {
                        loadView.showError();
                    }
                }
            }).onError(new NetRequest.ErrorListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onError(ApiResponse.Error error) {
                    if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, 19157, new Class[]{ApiResponse.Error.class}, Void.TYPE)) {
                        PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, 19157, new Class[]{ApiResponse.Error.class}, Void.TYPE);
                    } else {
                        loadView.showError();
                    }
                }
            }).execute();
    }

    private class StartDateListener implements DatePickerDialog.OnDateSetListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            if (PatchProxy.isSupport(new Object[]{view, new Integer(year), new Integer(monthOfYear), new Integer(dayOfMonth)}, this, changeQuickRedirect, false, 19123, new Class[]{DatePicker.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view, new Integer(year), new Integer(monthOfYear), new Integer(dayOfMonth)}, this, changeQuickRedirect, false, 19123, new Class[]{DatePicker.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                return;
            }
            // Only the date fields change; updateStartDateForm then decides whether the new start
            // is kept or rolled back.
            startCalendar.set(Calendar.YEAR, year);
            startCalendar.set(Calendar.MONTH, monthOfYear);
            startCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateStartDateForm();
        }
    }

    private class EndDateListener implements DatePickerDialog.OnDateSetListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            if (PatchProxy.isSupport(new Object[]{view, new Integer(year), new Integer(monthOfYear), new Integer(dayOfMonth)}, this, changeQuickRedirect, false, 19142, new Class[]{DatePicker.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{view, new Integer(year), new Integer(monthOfYear), new Integer(dayOfMonth)}, this, changeQuickRedirect, false, 19142, new Class[]{DatePicker.class, Integer.TYPE, Integer.TYPE, Integer.TYPE}, Void.TYPE);
                return;
            }
            // Same as the start listener, with the result handed to updateEndDateForm.
            endCalendar.set(Calendar.YEAR, year);
            endCalendar.set(Calendar.MONTH, monthOfYear);
            endCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            updateEndDateForm();
        }
    }

    void updateStartDateForm() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19149, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19149, new Class[0], Void.TYPE);
            return;
        }
        // Calendar millis / 1000 gives seconds, the unit of wholeStartDate, wholeEndDate and
        // endDate.
        long date = startCalendar.getTimeInMillis() / 1000;
        // Outside the allowed interval the calendar and form roll back to the last accepted
        // startDate, and the repeat toggle is cleared.
        if (date < wholeStartDate || date > wholeEndDate) {
            setRepeat.getToggleButton().setChecked(false);
            ToastUtils.show(this, getString(com.sankuai.merchant.R.string.dishmanagement_date_is_out_of_time));
            startCalendar.setTimeInMillis(startDate * 1000);
            startTimeForm.setEditContent(DATE_FORMAT.format(startCalendar.getTime()));
            setRepeatWeekdayList();
        } else {
            // When an end date is present, any change of start clears the repeat toggle, because
            // the covered weekdays may change.
            if (!TextUtils.isEmpty(endTimeForm.getEditContent())) {
                setRepeat.getToggleButton().setChecked(false);
                // A start after the current end is refused and rolled back the same way as an
                // out-of-range date.
                if (date > endDate) {
                    ToastUtils.show(this, getString(com.sankuai.merchant.R.string.dishmanagement_finish_is_small_than_start_time));
                    startCalendar.setTimeInMillis(startDate * 1000);
                    startTimeForm.setEditContent(DATE_FORMAT.format(startCalendar.getTime()));
                    setRepeatWeekdayList();
                    return;
                }
            }
            long timeInMillis = startCalendar.getTime().getTime();
            startTimeForm.setEditContent(DATE_FORMAT.format(timeInMillis));
            // Only an accepted date updates startDate, which later rollbacks use and back()
            // reports.
            startDate = timeInMillis / 1000;
            setRepeatWeekdayList();
        }
    }

    void updateEndDateForm() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19150, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19150, new Class[0], Void.TYPE);
            return;
        }
        // Mirrors updateStartDateForm: seconds compared with the server bounds, with rollback to
        // the last accepted endDate.
        long date = endCalendar.getTimeInMillis() / 1000;
        if (date < wholeStartDate || date > wholeEndDate) {
            setRepeat.getToggleButton().setChecked(false);
            ToastUtils.show(this, getString(com.sankuai.merchant.R.string.dishmanagement_date_is_out_of_time));
            endCalendar.setTimeInMillis(endDate * 1000);
            endTimeForm.setEditContent(DATE_FORMAT.format(endCalendar.getTime()));
            setRepeatWeekdayList();
        } else {
            if (!TextUtils.isEmpty(startTimeForm.getEditContent())) {
                setRepeat.getToggleButton().setChecked(false);
                // An end before the current start is refused; equal dates are allowed, giving a
                // one-day range.
                if (startDate > date) {
                    ToastUtils.show(this, getString(com.sankuai.merchant.R.string.dishmanagement_finish_is_small_than_start_time));
                    endCalendar.setTimeInMillis(endDate * 1000);
                    endTimeForm.setEditContent(DATE_FORMAT.format(endCalendar.getTime()));
                    setRepeatWeekdayList();
                    return;
                }
            }
            long timeInMillis = endCalendar.getTime().getTime();
            // endDate is updated only after both checks pass, so it always holds the last accepted
            // end.
            endDate = timeInMillis / 1000;
            endTimeForm.setEditContent(DATE_FORMAT.format(timeInMillis));
            setRepeatWeekdayList();
        }
    }

    /**
     * Plain ArrayAdapter that writes each label into the row view identified by the third argument
     * inside the row layout given by the second.
     */
    private class WeekDayAdapter extends ArrayAdapter<String> {

        public WeekDayAdapter(Context context, int layoutId, int resource, String[] objects) {
            super(context, layoutId, resource, objects);
        }
    }

    /**
     * Shown from back() when either date is empty; it can't be dismissed by touching outside, so
     * the user must stay or leave.
     */
    private void showCancelDialog() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 19152, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 19152, new Class[0], Void.TYPE);
            return;
        }
        MTAlertDialog.Builder builder = new MTAlertDialog.Builder(this);
        builder.setMessage(getString(com.sankuai.merchant.R.string.dishmanagement_ask_leave_page));
        builder.setCancelable(false);
        builder.setNegativeButton(com.sankuai.merchant.R.string.dishmanagement_cancel, CustomerDiscountTimeSettingActivity::dismissDialog);
        // Confirming leaves through finish() without setting a result.
        builder.setPositiveButton(com.sankuai.merchant.R.string.dishmanagement_sure, this::finishActivity);
        builder.show();
    }

    static void dismissDialog(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, null, changeQuickRedirect, true, 19155, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, null, changeQuickRedirect, true, 19155, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            dialog.dismiss();
        }
    }

    final void finishActivity(DialogInterface dialog, int which) {
        if (PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 19154, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 19154, new Class[]{DialogInterface.class, Integer.TYPE}, Void.TYPE);
        } else {
            finish();
        }
    }

    @Override
    public void back(View view) {
        if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, 19153, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, 19153, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // With no complete range there's nothing to return, so leaving needs confirmation.
        if (TextUtils.isEmpty(endTimeForm.getEditContent()) || TextUtils.isEmpty(startTimeForm.getEditContent())) {
            showCancelDialog();
            return;
        }

        DiscountDateModel model = new DiscountDateModel();
        model.setDiscountStartDate(startDate);
        model.setDiscountEndDate(endDate);
        // Repeat off sends a null weekday list, the same value initData treats as no repeat.
        if (!setRepeat.getToggleButton().isChecked()) {
            model.setDiscountWeekdays(null);
        } else {
            SparseBooleanArray booleanArray = repeatList.getCheckedItemPositions();
            // indexOfValue(true) < 0 means no row is checked (the array can hold false entries for
            // unchecked rows); the model is then returned with no weekdays and the screen closes
            // through finish() instead of super.back.
            if (booleanArray == null || booleanArray.indexOfValue(true) < 0) {
                model.setDiscountWeekdays(null);
                Intent intent = new Intent();
                intent.putExtra("discount_time", model);
                setResult(RESULT_OK, intent);
                finish();
                return;
            }
            repeatDate = new HashSet<>(WEEK_LENGTH);
            // Only keys whose value is true are collected, skipping rows that were checked and
            // then unchecked.
            for (int s = 0; s < booleanArray.size(); s++) {
                int pos = booleanArray.keyAt(s);
                if (booleanArray.get(pos)) {
                    repeatDate.add(pos);
                }
            }
            List<Integer> newDate = new ArrayList<>(repeatDate);
            // Sorted ascending so the returned weekdays run Monday (0) to Sunday (6) however they
            // were tapped.
            Collections.sort(newDate);
            model.setDiscountWeekdays(newDate);
        }
        // The result uses the "discount_time" key that initData reads, so reopening the screen
        // with it restores this choice.
        Intent intent = new Intent();
        intent.putExtra("discount_time", model);
        setResult(RESULT_OK, intent);
        super.back(view);
    }
}
