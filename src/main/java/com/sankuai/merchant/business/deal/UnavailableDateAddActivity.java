/*
 * Lets a merchant mark days on which a deal cannot be used. The intent supplies the deal id, an
 * allowed date range, existing unavailable ranges, the deal type and the product id; the calendar
 * is limited to that range and the existing ranges are pre-marked. Each tap on the calendar
 * toggles a day in mSelectDate. addUnavailableDate sorts those days, folds consecutive ones into
 * start and end ranges and asks for confirmation, and the positive button
 * (UnavailableDateAddActivity$2) sends the request. Its callbacks lead to handleSuccessData, whose
 * result dialog closes the activity, or handleErrorData, which shows a toast; showDatePicker jumps
 * the calendar to a chosen day.
 */
package com.sankuai.merchant.business.deal;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.deal.data.AddDisableDate;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.util.DateUtils;
import com.sankuai.merchant.coremodule.tools.util.ToastUtils;
import com.sankuai.merchant.coremodule.ui.widget.MTAlertDialog;
import com.sankuai.merchant.coremodule.ui.widget.MTCalendarView;
import com.sankuai.merchant.coremodule.ui.widget.MTDatePicker;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class UnavailableDateAddActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Starts as the current time. onCreate raises it to the first allowed day if now is earlier,
     * so the date picker opens inside the range.
     */
    private Calendar mToday = Calendar.getInstance();
    MTCalendarView mCale;
    /**
     * The range bounds arrive as yyyy-MM-dd strings; they are parsed into the Date fields and
     * applied to both the calendar and the date picker.
     */
    private String mRangeMinDateStr, mRangeMaxDateStr;
    private Date mRangeMinDate, mRangeMaxDate;
    /**
     * Existing unavailable ranges, each written as start and end joined by a slash in yyyy-MM-dd;
     * null when the extra is absent.
     */
    private List<String> mDateRange;
    String mDealId;
    int mDealType;
    int mProductId;
    /**
     * Days tapped in this session. Only these are submitted, never the pre-marked existing ranges.
     */
    List<Date> mSelectDate;

    /**
     * Saving progress dialog, created by the confirm listener and dismissed by both result
     * handlers.
     */
    ProgressDialog mPd;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17085)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17085);
            return;
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_deal_unavailabledate_add);

        mCale = (MTCalendarView) findViewById(R.id.mtCalender);

        Intent intent = getIntent();
        mDealId = intent.getStringExtra("dealid");
        mRangeMinDateStr = intent.getStringExtra("mindate");
        mRangeMaxDateStr = intent.getStringExtra("maxdate");
        mDateRange = intent.getStringArrayListExtra("dates");
        // Both values default to -1 when the extra is missing and are passed to addDisableDate as
        // they are.
        mDealType = getIntent().getIntExtra("food_deal_detail_type", -1);
        mProductId = getIntent().getIntExtra("food_deal_detail_productid", -1);
        mSelectDate = new ArrayList<>();

        // Each tap toggles the day. An equal Date, meaning the same millisecond, is removed and
        // any other is added, so the list never holds duplicates.
        mCale.setOnDateChangeListener(new MTCalendarView.OnDateChangeListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDateChange(MTCalendarView calendar, Calendar date) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{calendar, date}, this, changeQuickRedirect, false, 17181)) {
                    PatchProxy.accessDispatchVoid(new Object[]{calendar, date}, this, changeQuickRedirect, false, 17181);
                    return;
                }
                Date d = date.getTime();
                if (mSelectDate.contains(d)) {
                    mSelectDate.remove(d);
                } else {
                    mSelectDate.add(d);
                }

            }
        });

        mRangeMinDate = DateUtils.parse(mRangeMinDateStr, "yyyy-MM-dd");
        mRangeMaxDate = DateUtils.parse(mRangeMaxDateStr, "yyyy-MM-dd");
        mCale.setEnableRange(mRangeMinDate, mRangeMaxDate);
        // A today later than the maximum is left as it is; only the lower bound is applied here.
        if (mToday.getTime().before(mRangeMinDate)) {
            mToday.setTime(mRangeMinDate);
        }

        if (mDateRange != null) {
            Calendar sc = Calendar.getInstance();
            List<Date> dates = new ArrayList<>();
            //有不可用区间
            for (String range : mDateRange) {
                // Splits a range at the slash, so sr[0] is its start and sr[1] its end.
                String[] sr = range.split("/");
                Date start = DateUtils.parse(sr[0], "yyyy-MM-dd");
                Date end = DateUtils.parse(sr[1], "yyyy-MM-dd");
                sc.setTime(start);
                // Adds the start and every following day before the end, then the end itself, so a
                // three-day range gives three Dates. getTime returns a new Date on each pass, so
                // no entries share an object, and all of them keep the start's time of day.
                while (sc.getTime().before(end)) {
                    dates.add(sc.getTime());
                    sc.add(Calendar.DATE, 1);
                }
                dates.add(end);
            }
            // All existing ranges are marked in one call and are not put into mSelectDate.
            mCale.addSelectedDates(dates.toArray(new Date[0]));
        }
    }

    public void addUnavailableDate(View vi) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{vi}, this, changeQuickRedirect, false, 17086)) {
            PatchProxy.accessDispatchVoid(new Object[]{vi}, this, changeQuickRedirect, false, 17086);
            return;
        }
        // With nothing tapped, the user gets a toast asking for a date and no dialog opens.
        if (mSelectDate.isEmpty()) {
            ToastUtils.show(this, getString(com.sankuai.merchant.R.string.projectmanager_select_unavailable_date));
            return;
        }

        // Sorting must come first, because the loop below only compares each day with the one
        // before it.
        Collections.sort(mSelectDate);


        final ArrayList<String> startDates = new ArrayList<>();
        final ArrayList<String> endDates = new ArrayList<>();
        Date last = null;
        // A new range opens at the first day and at any day more than 86400000 ms (24 hours) after
        // the previous one; each new opening closes the range before it at that previous day. For
        // example, days 1, 2, 3, 5 and 6 give starts [1, 5] and ends [3, 6].
        for (Date d : mSelectDate) {
            if (last == null) {
                startDates.add(DateUtils.format(d));
            } else if (d.getTime() - last.getTime() > 86400000) {
                endDates.add(DateUtils.format(last));
                startDates.add(DateUtils.format(d));
            }
            last = d;
        }
        // last is non-null here because the list was checked to be non-empty. Closing the final
        // range gives both lists the same size.
        endDates.add(DateUtils.format(last));


        // The confirmation names only the first range and adds an ellipsis when more ranges
        // follow.
        String info = "您确定要添加(" + startDates.get(0) + "至" + endDates.get(0);
        if (startDates.size() > 1)
            info = info + "...";
        info = info + ")" + "为此项目的不可用日期?";

        MTAlertDialog.Builder dialogBuilder = new MTAlertDialog.Builder(this);
        // Only the positive button sends anything; the negative button just closes the dialog and
        // leaves mSelectDate as it was.
        dialogBuilder.setTitle(getString(com.sankuai.merchant.R.string.projectmanager_add_unavailable_date)).setMessage(info).setPositiveButton(getString(com.sankuai.merchant.home.R.string.biz_dialog_positive), new UnavailableDateAddActivity$2(this, startDates, endDates)).setNegativeButton(getString(com.sankuai.merchant.home.R.string.biz_dialog_negative), null).show();

    }

    final void handleSuccessData(AddDisableDate data) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{data}, this, changeQuickRedirect, false, 17087)) {
            PatchProxy.accessDispatchVoid(new Object[]{data}, this, changeQuickRedirect, false, 17087);
            return;
        }
        if (data == null) {
            return;
        }
        if (mPd != null) {
            mPd.dismiss();
        }

        // A result code of 0 counts as success and any other value gives the failure title; in
        // both cases the server's message is the body.
        String title = (data.getResult() == 0) ? getString(com.sankuai.merchant.R.string.projectmanager_add_success) : getString(com.sankuai.merchant.R.string.projectmanager_add_failed);
        MTAlertDialog.Builder dialogBuilder = new MTAlertDialog.Builder(this);
        dialogBuilder.setTitle(title);
        dialogBuilder.setMessage(data.getMsg());
        dialogBuilder.setPositiveButton(getString(com.sankuai.merchant.home.R.string.biz_dialog_positive), new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 17177)) {
                    PatchProxy.accessDispatchVoid(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 17177);
                    return;
                }
                finish();
            }
        });
        // The button and any other dismissal both finish the activity, so once a result dialog
        // appears the screen closes whatever the outcome.
        dialogBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, 17178)) {
                    PatchProxy.accessDispatchVoid(new Object[]{dialog}, this, changeQuickRedirect, false, 17178);
                    return;
                }
                finish();
            }
        });
        dialogBuilder.show();
    }

    final void handleErrorData(ApiResponse.Error error) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, 17088)) {
            PatchProxy.accessDispatchVoid(new Object[]{error}, this, changeQuickRedirect, false, 17088);
            return;
        }
        if (mPd != null) {
            mPd.dismiss();
        }
        // The server's message is preferred, and a null error or empty message falls back to the
        // generic save-error text. The activity stays open, so the user can try again.
        if (error != null && !TextUtils.isEmpty(error.getMessage())) {
            ToastUtils.show(instance, error.getMessage());
        } else {
            ToastUtils.show(instance, getString(com.sankuai.merchant.R.string.projectmanager_save_unavailable_date_error));
        }
    }

    public void showDatePicker(final View vi) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{vi}, this, changeQuickRedirect, false, 17089)) {
            PatchProxy.accessDispatchVoid(new Object[]{vi}, this, changeQuickRedirect, false, 17089);
            return;
        }

        // The view stays selected while the picker is open; the dismiss listener clears it however
        // the dialog closes.
        vi.setSelected(true);
        final MTDatePicker dp = new MTDatePicker(this);
        dp.setRange(mRangeMinDate, mRangeMaxDate);
        // c is a copy of mToday, so the picker's choice never changes mToday, and the picker
        // starts on mToday's day.
        final Calendar c = Calendar.getInstance();
        c.setTimeInMillis(mToday.getTimeInMillis());
        dp.setDate(mToday.get(Calendar.YEAR), mToday.get(Calendar.MONTH), mToday.get(Calendar.DATE));


        MTAlertDialog.Builder dpab = new MTAlertDialog.Builder(this);
        dpab.setCustomView(dp);
        dpab.setPositiveButton(getString(com.sankuai.merchant.home.R.string.biz_dialog_positive), new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 17175)) {
                    PatchProxy.accessDispatchVoid(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 17175);
                    return;
                }
                // Only year, month and day come from the picker, so c keeps mToday's time of day.
                c.set(Calendar.YEAR, dp.getTempCale().get(Calendar.YEAR));
                c.set(Calendar.MONTH, dp.getTempCale().get(Calendar.MONTH));
                c.set(Calendar.DAY_OF_MONTH, dp.getTempCale().get(Calendar.DAY_OF_MONTH));

                // Moves the calendar to the chosen day; cancelling skips this and changes nothing.
                mCale.setSelectDate(c.getTime());
            }
        });

        dpab.setNegativeButton(getString(com.sankuai.merchant.home.R.string.biz_dialog_negative), null);
        dpab.setOnDismissListener(new DialogInterface.OnDismissListener() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onDismiss(DialogInterface dialog) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog}, this, changeQuickRedirect, false, 17176)) {
                    PatchProxy.accessDispatchVoid(new Object[]{dialog}, this, changeQuickRedirect, false, 17176);
                    return;
                }
                vi.setSelected(false);
            }
        });
        dpab.show();
        // Logged each time the picker opens, whether or not a day is chosen.
        AnalyticsTracker.logEvent("project_disabled_searchdate", "project_disabled_searchdate", null, "project_disabled_searchdate", null);
    }

}
