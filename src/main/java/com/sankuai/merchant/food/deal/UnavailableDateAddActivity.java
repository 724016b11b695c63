/*
 * Lets a merchant mark the days on which a deal cannot be used and submits them as date ranges.
 * onCreate reads the deal ids, the allowed window and the ranges already blocked from the intent,
 * limits the calendar to that window and pre-marks those ranges. Each tap on the calendar toggles
 * a day in selectedDates. addUnavailableDate folds those days into start and end lists, asks for
 * confirmation and passes both lists through a Bundle to loaderCallbacks, which builds the
 * DisableDateLoader and reports its result. showDatePicker offers a spinner as another way to pick
 * a day.
 */
package com.sankuai.merchant.food.deal;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.DatePicker;

import com.sankuai.merchant.food.ResIds;
import com.sankuai.merchant.food.analyze.AnalyticsTracker;
import com.sankuai.merchant.food.deal.data.AddDisableDate;
import com.sankuai.merchant.food.network.loader.DisableDateLoader;
import com.sankuai.merchant.coremodule.tools.util.KeyboardUtils;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.component.ui.widget.AlertDialogBuilder;
import com.sankuai.merchant.platform.base.component.ui.widget.LoadingDialogs;
import com.sankuai.merchant.platform.fast.widget.MTCalendarView;
import com.sankuai.merchant.platform.base.component.ui.widget.MTDatePicker;
import com.sankuai.merchant.platform.base.component.ui.widget.MTToast;
import com.sankuai.merchant.platform.base.component.util.DateUtil;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * 添加不可用日期
 */
public class UnavailableDateAddActivity extends BaseActivity {

    private MTCalendarView calendarView;
    /**
     * Starting day for the spinner picker: it begins as now and is moved up to minDate in onCreate
     * when now is earlier.
     */
    private Calendar calendar = Calendar.getInstance();

    private String dealId;
    private String minDateText;
    private String maxDateText;
    private int dealType;
    private int productId;
    private Date minDate;
    private Date maxDate;
    /**
     * Blocked ranges from the intent, each a "from/to" pair of yyyy-MM-dd strings; null when the
     * extra is absent.
     */
    private List<String> existingDates;
    /**
     * Days tapped on this screen, kept in tap order until addUnavailableDate sorts them; the
     * pre-marked existing days go only to the view and never enter this list.
     */
    private List<Date> selectedDates;

    @Override
    public void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(ResIds.LayoutRes.deal_unavailabledate_add);
        calendarView = (MTCalendarView) findViewById(ResIds.IdRes.mtCalender);
        Intent intent = getIntent();
        dealId = intent.getStringExtra("dealid");
        minDateText = intent.getStringExtra("mindate");
        maxDateText = intent.getStringExtra("maxdate");
        existingDates = intent.getStringArrayListExtra("dates");
        // Missing type or product extras fall back to -1 and reach the loader unchanged.
        dealType = getIntent().getIntExtra("food_deal_detail_type", -1);
        productId = getIntent().getIntExtra("food_deal_detail_productid", -1);
        selectedDates = new ArrayList<Date>();
        calendarView.setOnDateChangeListener(new MTCalendarView.OnDateChangeListener() {
            @Override
            public void onDateChanged(MTCalendarView calendarView, Calendar calendar) {
                Date d = calendar.getTime();
                // A second tap on the same day removes it, so the list works as a toggle set;
                // matching uses Date.equals, which compares the exact millisecond instant.
                if (selectedDates.contains(d)) {
                    selectedDates.remove(d);
                } else {
                    selectedDates.add(d);
                }
            }

        });
        //根据参数设置可选时间范围并选中已存在的日历
        minDate = DateUtil.parseDate(minDateText, "yyyy-MM-dd");
        maxDate = DateUtil.parseDate(maxDateText, "yyyy-MM-dd");
        calendarView.setEnableRange(minDate, maxDate);
        // 当前日期早于最小日期时，默认日期设为最小日期;
        if (calendar.getTime().before(minDate)) {
            calendar.setTime(minDate);
        }

        if (existingDates != null) {
            Calendar cal = Calendar.getInstance();
            List<Date> dates = new ArrayList<Date>();
            // Each "from/to" string is expanded into every day it covers, both ends included: a
            // range from day 10 to day 12 gives 10 and 11 from the loop and 12 from the add after
            // it. When from equals to, the loop adds nothing and only to is added.
            for (String s : existingDates) {
                String[] fromto = s.split("/");
                Date from = DateUtil.parseDate(fromto[0], "yyyy-MM-dd");
                Date to = DateUtil.parseDate(fromto[1], "yyyy-MM-dd");
                cal.setTime(from);
                while (cal.getTime().before(to)) {
                    // Calendar.getTime returns a new Date on each call, so each list entry is a
                    // separate object even though cal is reused and advanced.
                    dates.add(cal.getTime());
                    cal.add(Calendar.DATE, 1);
                }
                dates.add(to);
            }
            calendarView.addSelectedDates(dates.toArray(new Date[0]));
        }
    }

    public void addUnavailableDate(View view) {
        // Nothing is sent when no day was tapped; the steps below read the first entry of both
        // lists and need at least one date.
        if (selectedDates.isEmpty()) {
            //未选择任何日期，提示选择
            MTToast.makeWithoutIcon(this, "请选择不可用日期").show();
        } else {
            // Sorting first makes each gap test compare a day with the one just before it.
            Collections.sort(selectedDates);
            final List<String> startDates = new ArrayList<String>();
            final List<String> endDates = new ArrayList<String>();
            Date tempDate = null;
            // Consecutive days collapse into one range. For taps on days 5, 1 and 2, sorting gives
            // 1, 2, 5. Day 1 opens a range. Day 2 is exactly one day later, so it extends that
            // range. Day 5 is more than a day later, so 2 closes the first range and 5 opens a
            // second. The add after the loop closes it, giving starts [1, 5] and ends [2, 5].
            for (Date d : selectedDates) {
                if (tempDate == null) {
                    startDates.add(DateUtil.formatDate(d));
                } else {
                    long diff = d.getTime() - tempDate.getTime();
                    if (diff > 24 * 60 * 60 * 1000L) {// 比上次选择的时间晚一天以上，则是一个区间的结束和另一个区间的开始;
                        endDates.add(DateUtil.formatDate(tempDate));
                        startDates.add(DateUtil.formatDate(d));
                    }
                }
                tempDate = d;
            }
            // tempDate holds the last day and is non-null because the list is non-empty; this
            // closes the final open range so both lists end with equal length.
            endDates.add(DateUtil.formatDate(tempDate));
            // The prompt names only the first range and appends "..." when more than one range was
            // found.
            final String message =
                    "您确定要添加(" + startDates.get(0) + "至" + endDates.get(0) + (startDates.size() > 1 ? "..." : "")
                            + ")为此项目的不可用日期?";
            new AlertDialogBuilder.DialogBuilder(this).setTitle("添加不可用日期").setMessage(message)
                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            Bundle bundle = new Bundle();
                            // Both lists were created as ArrayList, which is the type
                            // putStringArrayList takes.
                            bundle.putStringArrayList("startDate", (ArrayList<String>) startDates);
                            bundle.putStringArrayList("endDate", (ArrayList<String>) endDates);
                            // Loading starts only after confirmation; cancelling sends nothing and
                            // keeps the selection.
                            startLoader(bundle, loaderCallbacks);
                            AnalyticsTracker.track(AnalyticsTracker.DEAL_UNAVAIABLEDATE_ADD_DONE);
                        }
                    }).setNegativeButton("取消", null).show();
        }
    }

    public void showDatePicker(final View view) {
        // The trigger view stays selected while the dialog is open; the dismiss listener clears it
        // however the dialog closes.
        view.setSelected(true);
        MTDatePicker datePicker = new MTDatePicker(this);
        datePicker.setRange(minDate, maxDate);
        // Works on a copy, so turning the spinner does not move the calendar field; the chosen day
        // reaches the view only when OK is pressed.
        final Calendar selectedCalendar = Calendar.getInstance();
        selectedCalendar.setTimeInMillis(calendar.getTimeInMillis());
        datePicker.initDate(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        selectedCalendar.set(year, monthOfYear, dayOfMonth);
                    }
                });
        AlertDialogBuilder.DialogBuilder dialogBuilder = new AlertDialogBuilder.DialogBuilder(this);

        dialogBuilder.setView(datePicker);
        dialogBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // 下拉框选择作为日历的选中结果;
                calendarView.setSelectDate(selectedCalendar.getTime());
            }
        });
        dialogBuilder.setNegativeButton("取消", null);
        dialogBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                view.setSelected(false);
            }
        });
        dialogBuilder.show();
        AnalyticsTracker.track(AnalyticsTracker.DEAL_UNAVAIABLEDATE_DATEPICKER);
    }

    /**
     * One instance serves every save on this screen, so its fields are overwritten each time a
     * loader is created.
     */
    final LoaderManager.LoaderCallbacks<ApiResponse<AddDisableDate>> loaderCallbacks =
            new LoaderManager.LoaderCallbacks<ApiResponse<AddDisableDate>>() {
                private ProgressDialog progressDialog;
                private List<String> startDates;
                private List<String> endDates;

                @Override
                public Loader<ApiResponse<AddDisableDate>> onCreateLoader(int id, Bundle bundle) {
                    progressDialog = LoadingDialogs.show(instance, "正在保存...");
                    startDates = bundle.getStringArrayList("startDate");
                    endDates = bundle.getStringArrayList("endDate");
                    return new DisableDateLoader(instance, dealId, dealType, productId, startDates, endDates);
                }

                @Override
                public void onLoadFinished(Loader<ApiResponse<AddDisableDate>> loader,
                                           ApiResponse<AddDisableDate> result) {
                    handleLoadResult(loader, result);
                }

                public void onLoaderReset(Loader<ApiResponse<AddDisableDate>> loader) {
                    loader.stopLoading();
                }

                // Runs on each finished load: it destroys the loader kept under the callbacks'
                // hash code, closes the progress dialog opened in onCreateLoader, then shows the
                // message from the response data on success or the error text on failure.
                public void handleLoadResult(Loader<ApiResponse<AddDisableDate>> loader,
                                             ApiResponse<AddDisableDate> result) {
                    (UnavailableDateAddActivity.this).getSupportLoaderManager().destroyLoader(
                            loaderCallbacks.hashCode());
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                    if (result.isSuccess()) {
                        MTToast.makeWithoutIcon(instance, result.getData().getMsg()).show();
                        KeyboardUtils.back(instance, 2600);
                    } else {
                        MTToast.makeWithoutIcon(instance, result.getErrorMsg("保存出错")).show();
                    }
                }
            };
}
