/*
 * Screen for marking further unavailable days of a deal on a calendar. onCreate reads the deal id,
 * date bounds and existing ranges from the intent, limits the calendar to those bounds and
 * pre-marks every existing day. Taps toggle days in selectedDates. addUnavailableDate merges
 * consecutive days into start and end pairs and, after confirmation, passes them to the save
 * loader callback.
 */
package com.sankuai.meituan.merchant.deal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.view.View;

import com.sankuai.meituan.merchant.BaseActivity;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.AnalyticsEvent;
import com.sankuai.meituan.merchant.model.AddDisableDate;
import com.sankuai.meituan.merchant.mylib.DialogBuilder;
import com.sankuai.meituan.merchant.mylib.MTCalendarView;
import com.sankuai.meituan.merchant.mylib.MTDatePicker;
import com.sankuai.meituan.merchant.mylib.MTToast;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import unnamed.DateUtils2;

public class UnavailableDateAddActivity extends BaseActivity {
    String dealId;
    MTCalendarView calendarView;
    private String minDateText;
    private String maxDateText;
    private Date minDate;
    private Date maxDate;
    /**
     * Each entry is a start and end date in yyyy-MM-dd joined by a slash, as the split below
     * expects.
     */
    private List<String> existingRanges;
    private Calendar calendar = Calendar.getInstance();
    List<Date> selectedDates;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.mt_deal_unavailabledate_add);
        calendarView = (MTCalendarView) findViewById(R.id.mtCalender);

        Intent i = getIntent();
        dealId = i.getStringExtra("dealid");
        minDateText = i.getStringExtra("mindate");
        maxDateText = i.getStringExtra("maxdate");
        existingRanges = i.getStringArrayListExtra("dates");

        selectedDates = new ArrayList<Date>();
        calendarView.setOnDateChangeListener(new UnavailableDateAddActivity$1(this));
        minDate = DateUtils2.parseDate(minDateText, "yyyy-MM-dd");
        maxDate = DateUtils2.parseDate(maxDateText, "yyyy-MM-dd");

        calendarView.setEnableRange(minDate, maxDate);
        // Keeps the picker's starting day from falling before minDate; no clamp is made against
        // maxDate.
        if (calendar.getTime().before(minDate)) {
            calendar.setTime(minDate);
        }
        if (existingRanges != null) {
            Calendar c = Calendar.getInstance();
            List<Date> dates = new ArrayList<Date>();
            for (String range : existingRanges) {
                String parts[] = range.split("/");
                Date startDate = DateUtils2.parseDate(parts[0], "yyyy-MM-dd");
                Date endDate = DateUtils2.parseDate(parts[1], "yyyy-MM-dd");

                c.setTime(startDate);
                // Adds every day from start up to end, then end itself; for example, the 2nd to
                // the 4th gives 2, 3, 4. An end before its start yields only the end day.
                while (c.getTime().before(endDate)) {
                    dates.add(c.getTime());
                    c.add(Calendar.DAY_OF_MONTH, 1);
                }
                dates.add(endDate);
            }
            calendarView.addSelectedDates(dates.toArray(new Date[]{}));
        }
    }

    public void addUnavailableDate(View button) {
        if (selectedDates.isEmpty()) {
            MTToast.info(this, "请选择不可用日期").show();
            return;
        }

        // Sorting is needed because the merge below compares each date only with the one before
        // it.
        Collections.sort(selectedDates);
        ArrayList<String> startDates = new ArrayList<String>();
        ArrayList<String> endDates = new ArrayList<String>();
        Date prevDate = null;
        for (Date date : selectedDates) {
            if (prevDate == null) {
                startDates.add(DateUtils2.formatDate(date));
            } else if (date.getTime() - prevDate.getTime() > 24 * 3600 * 1000) {
                endDates.add(DateUtils2.formatDate(prevDate));
                startDates.add(DateUtils2.formatDate(date));
            }
            prevDate = date;
        }
        // Closes the last range; prevDate is non-null here because the empty case returned
        // earlier.
        endDates.add(DateUtils2.formatDate(prevDate));

        String message = "您确定要添加(";
        message += startDates.get(0) + "至" + endDates.get(0);
        // Only the first range is quoted; an ellipsis marks that more follow.
        if (startDates.size() > 1) {
            message += "...";
        }
        message += ")为此项目的不可用日期?";

        new DialogBuilder(this)
            .setTitle("添加不可用日期")
            .setMessage(message)
            .setPositiveButton("确定", new UnavailableDateAddActivity$2(this, startDates, endDates))
            .setNegativeButton("取消", null)
            .show();
    }

    public void showDatePicker(final View button) {
        button.setSelected(true);

        MTDatePicker picker = new MTDatePicker(this);
        picker.setRange(minDate, maxDate);

        // The dialog's listeners write to this copy and never to the activity's calendar, so each
        // opening starts from the same day.
        final Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(this.calendar.getTimeInMillis());

        picker.init(this.calendar.get(Calendar.YEAR), this.calendar.get(Calendar.MONTH), this.calendar.get(Calendar.DAY_OF_MONTH),
            new UnavailableDateAddActivity$3(this, calendar));
        DialogBuilder builder = new DialogBuilder(this);
        builder.setView(picker);

        builder.setPositiveButton("确定", new UnavailableDateAddActivity$4(this, calendar));
        builder.setNegativeButton("取消", null);
        builder.setOnDismissListener(new UnavailableDateAddActivity$5(this, button));
        builder.show();
        AnalyticsEvent.logEvent(AnalyticsEvent.DEAL_UNAVAIABLEDATE_DATEPICKER);
    }

    /**
     * Used by the add confirmation handler to start the loader, and by the callback itself to
     * destroy it by its hash code.
     */
    LoaderManager.LoaderCallbacks<ApiResponse<AddDisableDate>> loaderCallback = new UnavailableDateAddActivity$6(this);
}
