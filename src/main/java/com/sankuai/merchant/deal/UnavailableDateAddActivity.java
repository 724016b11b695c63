/*
 * Lets the user mark more unavailable days for a deal on a calendar limited to the min and max
 * dates passed in, then saves them in one request. onCreate parses those bounds, shows the
 * existing ranges from the "dates" extra as already selected, and registers a listener that
 * toggles each tapped day in selectedDates. showDatePicker hands a day chosen in a dialog to the
 * calendar's setSelectDate. addUnavailableDate sorts selectedDates, folds consecutive days into
 * start and end lists, asks for confirmation and posts them. showSaveResult then closes the
 * screen, while showSaveError leaves it open for another try.
 */
package com.sankuai.merchant.deal;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.deal.data.AddDisableDate;
import com.sankuai.merchant.platform.fast.baseui.ui.BaseActivity;
import com.sankuai.merchant.platform.fast.widget.MTAlertDialog;
import com.sankuai.merchant.platform.fast.widget.MTCalendarView;
import com.sankuai.merchant.platform.fast.widget.MTDatePicker;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.IdentityHashMap;
import java.util.List;

import unnamed.DateUtils;
import unnamed.DialogUtils;
import com.sankuai.merchant.platform.net.request.MerchantRequest.ErrorCallback;
import unnamed.MerchantStatistics;
import unnamed.ProjectManageApiProvider;
import com.sankuai.merchant.platform.net.request.MerchantRequest.SuccessCallback;
import unnamed.ToastUtils;

public class UnavailableDateAddActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public String dealId;
    public String productId;
    public String minDateText;
    public String maxDateText;
    public Date minDate;
    public Date maxDate;
    /**
     * Holds the days tapped on the calendar in this session. The days preloaded from initialDates
     * are never added here, so a save sends only new picks. Membership uses Date.equals, which
     * compares exact milliseconds.
     */
    public List<Date> selectedDates;
    /**
     * Holds "start/end" strings in yyyy-MM-dd form, built by UnavailableDateActivity from its
     * adapter's ranges. It is null when the extra is absent, and then no days are preselected.
     */
    public List<String> initialDates;
    public MTCalendarView calendarView;
    /**
     * The progress dialog of the running save. The confirm handler checks it to ignore a second
     * tap while a request is in flight, and both result handlers dismiss it.
     */
    public ProgressDialog progressDialog2;
    /**
     * Starts at the current time and is moved up to minDate when today is earlier. It is only
     * read, as the initial day of each date picker.
     */
    public Calendar calendar;
    public int dealType;

    static {
        com.meituan.android.paladin.a.c(-4257280307616220480L);
    }

    public UnavailableDateAddActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12760451)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12760451);
            return;
        }
        dealId = "";
        productId = "";
        calendar = Calendar.getInstance();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, 7696165)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, 7696165);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(com.meituan.android.paladin.a.d(R.layout.deal_unavailabledate_add));
        calendarView = (MTCalendarView) findViewById(R.id.mtCalender);

        Intent intent = getIntent();
        dealId = intent.getStringExtra("dealid");
        minDateText = intent.getStringExtra("mindate");
        maxDateText = intent.getStringExtra("maxdate");
        initialDates = intent.getStringArrayListExtra("dates");
        dealType = getIntent().getIntExtra("food_deal_detail_type", -1);
        productId = getIntent().getStringExtra("food_deal_detail_productid");

        selectedDates = new ArrayList<Date>();

        calendarView.setOnDateChangeListener(new MTCalendarView.OnDateChangeListener() {
            @Override
            public void onDateChanged(MTCalendarView view, Calendar cale) {
                Date date = cale.getTime();
                // Tapping a day that is already collected removes it, so a second tap unselects
                // it.
                if (selectedDates.contains(date)) {
                    selectedDates.remove(date);
                } else {
                    selectedDates.add(date);
                }
            }
        });

        // Parsing with "yyyy-MM-dd" matches the "mindate" and "maxdate" extras. The results bound
        // both the calendar view and the picker dialog.
        minDate = DateUtils.parseDate(minDateText, "yyyy-MM-dd");
        maxDate = DateUtils.parseDate(maxDateText, "yyyy-MM-dd");

        calendarView.setEnableRange(minDate, maxDate);
        // Clamping keeps the picker's initial day inside the enabled range when today comes before
        // minDate. A today after maxDate is not adjusted.
        if (calendar.getTime().before(minDate)) {
            calendar.setTime(minDate);
        }

        if (initialDates != null) {
            // One Calendar is reused for all ranges; setTime resets it at the start of each one.
            Calendar c = Calendar.getInstance();
            List<Date> dates = new ArrayList<Date>();

            for (String range : initialDates) {
                // Each entry expands to every day from start to end inclusive. The loop adds start
                // and each following day while it is before end, and end is added after the loop.
                // For a range from day D to day D+2 this gives D, D+1, D+2. When start equals end
                // the loop does not run, and end is added once.
                String[] ranges = range.split("/");
                Date start = DateUtils.parseDate(ranges[0], "yyyy-MM-dd");
                Date end = DateUtils.parseDate(ranges[1], "yyyy-MM-dd");

                c.setTime(start);
                while (c.getTime().before(end)) {
                    dates.add(c.getTime());
                    c.add(Calendar.DATE, 1);
                }
                dates.add(end);
            }

            calendarView.addSelectedDates(dates.toArray(new Date[0]));
        }
    }

    public void showDatePicker(final View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 16155000)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 16155000);
            return;
        }
        // The trigger view stays selected while the dialog is open. The dismiss listener clears it
        // however the dialog is closed.
        v.setSelected(true);
        final MTDatePicker picker = new MTDatePicker(this);
        picker.setRange(minDate, maxDate);
        // chosen starts as a copy of calendar, so the picked year, month and day are set on top of
        // calendar's time of day.
        final Calendar chosen = Calendar.getInstance();
        chosen.setTimeInMillis(calendar.getTimeInMillis());
        picker.initDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        MTAlertDialog.Builder builder = new MTAlertDialog.Builder(this);
        builder.setCustomView(picker);
        builder.setPositiveButton(getString(R.string.deal_biz_dialog_positive), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                chosen.set(Calendar.YEAR, picker.getTempCale().get(Calendar.YEAR));
                chosen.set(Calendar.MONTH, picker.getTempCale().get(Calendar.MONTH));
                chosen.set(Calendar.DATE, picker.getTempCale().get(Calendar.DAY_OF_MONTH));
                calendarView.setSelectDate(chosen.getTime());
            }
        });
        builder.setNegativeButton(getString(R.string.deal_biz_dialog_negative), null);
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                v.setSelected(false);
            }
        });
        builder.showPlain();

        MerchantStatistics.sendEventLog("project_disabled_searchdate", "project_disabled_searchdate", null, "project_disabled_searchdate", null, v);
    }

    public void addUnavailableDate(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, 2748720)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, 2748720);
            return;
        }
        if (selectedDates.isEmpty()) {
            ToastUtils.showToast(this, getString(R.string.deal_projectmanager_select_unavailable_date));
            return;
        }
        // Days are collected in tap order, and the grouping below only compares each day with the
        // one before it, so sorting first is required.
        Collections.sort(selectedDates);
        Date last = null;
        final ArrayList<String> startdates = new ArrayList<String>();
        final ArrayList<String> enddates = new ArrayList<String>();

        // Group consecutive days into start/end ranges
        for (Date date : selectedDates) {
            if (last == null) {
                startdates.add(DateUtils.formatDay(date));
            } else if (date.getTime() - last.getTime() > 86400000) {
                enddates.add(DateUtils.formatDay(last));
                startdates.add(DateUtils.formatDay(date));
            }
            last = date;
        }
        // The list is non-empty here, so last is set and this closes the final range. startdates
        // and enddates always end up the same length.
        enddates.add(DateUtils.formatDay(last));

        // The confirmation names only the first range and appends "..." when there are more.
        String msg = "您确定要添加(" + startdates.get(0) + "至" + enddates.get(0);
        if (startdates.size() > 1) {
            msg += "...";
        }
        msg += ")为此项目的不可用日期?";

        new MTAlertDialog.Builder(this)
                .setTitle(getString(R.string.deal_projectmanager_add_unavailable_date))
                .setMessage(msg)
                .setPositiveButton(getString(R.string.deal_biz_dialog_positive), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // A tap arriving while the progress dialog is still showing is ignored, so
                        // only one save request runs at a time.
                        if (progressDialog2 != null && progressDialog2.isShowing()) {
                            return;
                        }
                        progressDialog2 = DialogUtils.showProgressDialog(UnavailableDateAddActivity.this, getString(R.string.deal_projectmanager_saving_unavailable_date));
                        IdentityHashMap<String,String> map = new IdentityHashMap<String,String>();
                        // The "dealid" key is a literal and is put only once.
                        map.put("dealid", dealId);
                        // Distinct key instances so the repeated array parameters are all kept
                        for (String date : startdates) {
                            map.put(new String("startDate[]"), date);
                        }
                        for (String date : enddates) {
                            map.put(new String("endDate[]"), date);
                        }
                        new MerchantRequest<AddDisableDate>(UnavailableDateAddActivity.this)
                                .setObservable(ProjectManageApiProvider.getService()
                                        .addDisableDate(map, "" + productId, dealType))
                                .setSuccessCallback(new SuccessCallback<AddDisableDate>() {
                                    @Override
                                    public void onSuccess(@NonNull AddDisableDate addDisableDate) {
                                        showSaveResult(addDisableDate);
                                    }
                                })
                                .setErrorCallback(new ErrorCallback<ApiResponse.Error>() {
                                    @Override
                                    public void onFail(@Nullable ApiResponse.Error error) {
                                        if (error != null) {
                                            error.getMessage();
                                        }
                                        showSaveError(error);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        // A Throwable failure carries no ApiResponse.Error, so it
                                        // is passed as null and gets the generic error message.
                                        showSaveError(null);
                                    }
                                })
                                .start();
                        // The save event is logged right after the request starts, before its
                        // result is known.
                        MerchantStatistics.sendEventLog("_project_disabled_save", "_project_disabled_save", null, "_project_disabled_save", null, null);
                    }
                })
                .setNegativeButton(getString(R.string.deal_biz_dialog_negative), null)
                .showPlain();
    }

    private void showSaveResult(AddDisableDate addDisableDate) {
        if (PatchProxy.isSupport(new Object[]{addDisableDate}, this, changeQuickRedirect, 16665549)) {
            PatchProxy.accessDispatch(new Object[]{addDisableDate}, this, changeQuickRedirect, 16665549);
            return;
        }
        if (addDisableDate == null) {
            return;
        }
        if (progressDialog2 != null) {
            progressDialog2.dismiss();
        }
        String title;
        // A result of 0 counts as success, and any other value uses the failure title. The
        // server's message is shown in either case.
        if (addDisableDate.getResult() == 0) {
            title = getString(R.string.deal_projectmanager_add_success);
        } else {
            title = getString(R.string.deal_projectmanager_add_failed);
        }
        MTAlertDialog.Builder builder = new MTAlertDialog.Builder(this);
        builder.setTitle(title);
        builder.setMessage(addDisableDate.getMsg());
        builder.setPositiveButton(getString(R.string.deal_biz_dialog_positive), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Both the button and any other dismissal finish the activity, so the screen
                // closes whatever the result. UnavailableDateActivity then refetches in its
                // onResume.
                finish();
            }
        });
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                finish();
            }
        });
        builder.showPlain();
    }

    private void showSaveError(ApiResponse.Error error) {
        if (PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, 10498074)) {
            PatchProxy.accessDispatch(new Object[]{error}, this, changeQuickRedirect, 10498074);
            return;
        }
        if (progressDialog2 != null) {
            progressDialog2.dismiss();
        }
        // A null error or an empty message falls back to the generic save-error string. The
        // activity stays open with the selection kept, so the user can confirm again.
        if (error == null || TextUtils.isEmpty(error.getMessage())) {
            ToastUtils.showToast(this, getString(R.string.deal_projectmanager_save_unavailable_date_error));
        } else {
            ToastUtils.showToast(this, error.getMessage());
        }
    }
}
