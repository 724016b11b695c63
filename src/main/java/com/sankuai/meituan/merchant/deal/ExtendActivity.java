/*
 * Lets a merchant see a deal's current validity end and extend it, either once to a chosen day or
 * by turning automatic extension on or off. Deal data comes from a parcelled deal in the launching
 * intent or from a network loader, and bindDeal copies it into the views and into extendInfo,
 * minDate and maxDate. The manual path runs from the row click to the date picker, then
 * submitManualExtend, then the extend loader; the shared calendar carries the picked day between
 * these steps. The toggle path sends the requested state through the apply loader and then
 * refetches the deal, so the toggle ends up matching what the server reports.
 */
package com.sankuai.meituan.merchant.deal;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.sankuai.meituan.merchant.BaseActivity;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.AnalyticsEvent;
import com.sankuai.meituan.merchant.model.AutoExtend;
import com.sankuai.merchant.deal.data.AutoExtendApply;
import com.sankuai.merchant.deal.data.DealInfo;
import com.sankuai.meituan.merchant.mylib.DialogBuilder;
import com.sankuai.meituan.merchant.mylib.LoadView;
import com.sankuai.meituan.merchant.mylib.MTDatePicker;
import com.sankuai.meituan.merchant.mylib.LoadingDialog;
import com.sankuai.meituan.merchant.mylib.MTToast;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.Calendar;
import java.util.Date;

import unnamed.AutoExtendApplyLoader;
import unnamed.DateUtils2;
import unnamed.DealExtendLoader;
import unnamed.DealInfoLoader;
import unnamed.StringUtils;

public class ExtendActivity extends BaseActivity {

    /**
     * Taken from the "dealid" extra, but replaced by the parcelled deal's own id when a deal is
     * passed.
     */
    String dealId;
    DealInfo deal;
    /**
     * Null until bindDeal runs with a deal that has extend info; both click handlers check it
     * before acting.
     */
    DealInfo.Extend extendInfo;
    LoadView loadView;
    TextView endTimeView;
    TextView endTime2View;
    ToggleButton autoExtendToggle;
    private View contentView;
    private TextView titleView;
    private View manualExtendView;
    /**
     * The picker listener, the submit loader and the success handler all use this calendar. The
     * listener sets the day, the loader sets the time of day and reads it, and the handler
     * displays it.
     */
    Calendar calendar = Calendar.getInstance();
    /**
     * Bounds for the picker, parsed from "yyyy-MM-dd" strings; the picker is not shown while
     * either one is null.
     */
    private Date minDate;
    private Date maxDate;
    /**
     * True only when the intent carried a deal. The first loadData consumes it, so every later
     * load fetches from the network.
     */
    private boolean fromDeal;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deal_extend);

        Intent intent = getIntent();
        dealId = intent.getStringExtra("dealid");
        deal = (DealInfo) intent.getParcelableExtra("deal");
        if (deal != null) {
            dealId = deal.getId();
            fromDeal = true;
        }

        titleView = (TextView) findViewById(R.id.title);
        endTimeView = (TextView) findViewById(R.id.endtime);
        endTime2View = (TextView) findViewById(R.id.endtime2);
        autoExtendToggle = (ToggleButton) findViewById(R.id.extend_auto);
        loadView = (LoadView) findViewById(R.id.load);
        contentView = findViewById(R.id.content);
        manualExtendView = findViewById(R.id.rl1);

        // Binds the parcelled deal at once or starts a fetch; a spinner covers the content until
        // then.
        loadData(true);

        manualExtendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks that arrive before any deal data is bound are ignored.
                if (extendInfo == null) {
                    return;
                }
                // Order of checks: if extension is not allowed, show the server's reason or the
                // fallback "manual extension cannot be set". If auto extension is on, ask the
                // merchant to turn it off first. Only when neither applies does the picker open.
                if (!extendInfo.isCanExtend()) {
                    MTToast.makeText(instance,
                            StringUtils.defaultIfEmpty(extendInfo.getExtendErrInfo(), "不可设置手动延期")).show();
                } else if (extendInfo.isAutoExtend()) {
                    MTToast.makeText(instance, "请先关闭自动延期状态，再设置手动延期").show();
                } else {
                    showExtendDatePicker();
                }
            }
        });

        autoExtendToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The ToggleButton has already flipped itself when this runs, so isChecked is the
                // state the merchant is asking for.
                boolean isChecked = autoExtendToggle.isChecked();
                // Only switching on is gated locally; switching off always goes to the server. A
                // rejected switch-on is flipped back before the toast.
                if (isChecked && (extendInfo == null || !extendInfo.isCanSetAutoExtend())) {
                    autoExtendToggle.setChecked(false);
                    MTToast.makeText(instance,
                            StringUtils.defaultIfEmpty(extendInfo == null ? null : extendInfo.getAutoExtendErrInfo(), "不可设置自动延期"))
                            .show();
                } else {
                    Bundle args = new Bundle();
                    args.putBoolean("isChecked", isChecked);
                    // The toggle keeps its flipped state while the request runs; the apply
                    // callbacks decide the final state.
                    startLoader(args, applyLoaderCallbacks);

                    AnalyticsEvent.logEvent(AnalyticsEvent.DEAL_EXTEND_AUTO);
                }
            }
        });
    }

    /**
     * Takes a View so it can act as a click handler; it always reloads with the spinner shown.
     */
    public void reload(View v) {
        loadData(true);
    }

    /**
     * With reload true, a spinner is shown and a failed fetch shows the error view. With false,
     * the refresh is quiet and a failure leaves the current content in place.
     */
    final void loadData(boolean reload) {
        if (reload) loadView.showLoading(contentView);
        // The parcelled deal is used once, without a request.
        if (fromDeal && deal != null) {
            bindDeal();
            fromDeal = false;
        } else {
            Bundle args = new Bundle();
            args.putBoolean("reload", reload);
            startLoader(args, dealLoaderCallbacks);
        }
    }

    /**
     * If the deal has no extend info, minDate and maxDate keep their earlier values and the toggle
     * is left untouched.
     */
    final void bindDeal() {
        loadView.showContent(contentView);

        titleView.setText(deal.getTitle());
        endTimeView.setText("当前有效期至：" + deal.getCouponEndTime());

        extendInfo = deal.getExtendInfo();
        if (extendInfo != null) {
            minDate = DateUtils2.parseDate(extendInfo.getChooseTimeRange().getMinDate(), "yyyy-MM-dd");
            maxDate = DateUtils2.parseDate(extendInfo.getChooseTimeRange().getMaxDate(), "yyyy-MM-dd");

            // Syncs the toggle with the server's state, which also settles any local flip after
            // the refetch that follows an apply request.
            autoExtendToggle.setChecked(extendInfo.isAutoExtend());
        }
    }

    final void showExtendDatePicker() {
        // Both bounds are required; without them the click does nothing visible.
        if (minDate == null || maxDate == null) return;
        MTDatePicker datePicker = new MTDatePicker(this);
        datePicker.setRange(minDate, maxDate);
        datePicker.setCalendarViewShown(false);
        // The picker opens on the earliest allowed day, and the calendar starts there too.
        // Confirming without touching the picker therefore submits minDate.
        calendar.setTime(minDate);
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year, int monthOfYear,
                            int dayOfMonth) {
                        // Only year, month and day change here; the time of day is fixed at
                        // submit.
                        calendar.set(year, monthOfYear, dayOfMonth);
                    }
                });

        DialogBuilder builder = new DialogBuilder(this);
        builder.setView(datePicker);
        builder.setTitle("新有效期结束时间");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel leaves the calendar on the last picked day, but the next opening resets
                // it to minDate.
                submitManualExtend();
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    final void submitManualExtend() {
        // Called without args; the callbacks read the picked day from calendar and send it through
        // DealExtendLoader.
        startLoader(autoExtendLoaderCallbacks);

        AnalyticsEvent.logEvent(AnalyticsEvent.DEAL_EXTEND_MANUAL);
    }

    LoaderManager.LoaderCallbacks<ApiResponse<DealInfo>>
            dealLoaderCallbacks =
            new LoaderManager.LoaderCallbacks<ApiResponse<DealInfo>>() {
                // Copied from the args so onLoadFinished knows whether a failure should show the
                // error view.
                public boolean reloadRequested;

                @Override
                public Loader<ApiResponse<DealInfo>> onCreateLoader(int id, Bundle args) {
                    reloadRequested = args.getBoolean("reload");
                    return new DealInfoLoader(instance, dealId, "extend");
                }

                @Override
                public void onLoadFinished(
                        Loader<ApiResponse<DealInfo>> loader,
                        ApiResponse<DealInfo> data) {
                    // The loader is destroyed as soon as it delivers, keyed by the callbacks' hash
                    // code.
                    getSupportLoaderManager().destroyLoader(dealLoaderCallbacks.hashCode());

                    if (data.isSuccess()) {
                        deal = data.getData();
                        bindDeal();
                    } else {
                        // A failed quiet refresh leaves whatever is on screen.
                        if (reloadRequested) loadView.showError();
                    }
                }

                @Override
                public void onLoaderReset(Loader<ApiResponse<DealInfo>> loader) {
                    loader.stopLoading();
                }
            };

    LoaderManager.LoaderCallbacks<ApiResponse<AutoExtend>>
            autoExtendLoaderCallbacks =
            new LoaderManager.LoaderCallbacks<ApiResponse<AutoExtend>>() {
                // Shown from loader creation until the result arrives.
                private ProgressDialog progressDialog;

                @Override
                public Loader<ApiResponse<AutoExtend>> onCreateLoader(int id, Bundle args) {
                    progressDialog = LoadingDialog.showDialog(instance, "正在提交...");

                    // The new end time is the last second of the chosen day
                    calendar.set(Calendar.HOUR_OF_DAY, 23);
                    calendar.set(Calendar.MINUTE, 59);
                    calendar.set(Calendar.SECOND, 59);
                    // Integer division drops the millisecond part, for example 86399999 ms becomes
                    // 86399 s; the seconds value is sent as a string.
                    long timestamp = calendar.getTimeInMillis() / 1000;
                    return new DealExtendLoader(instance, dealId, String.valueOf(timestamp));
                }

                @Override
                public void onLoadFinished(
                        Loader<ApiResponse<AutoExtend>> loader,
                        ApiResponse<AutoExtend> data) {
                    getSupportLoaderManager().destroyLoader(autoExtendLoaderCallbacks.hashCode());
                    if (progressDialog != null) progressDialog.dismiss();

                    if (data.isSuccess()) {
                        MTToast.makeText(instance, data.getData().getMsg()).show();

                        // The displayed end time comes from the local calendar, not the response,
                        // so it shows the day that was submitted.
                        String time = DateUtils2.formatDate(calendar.getTime());
                        endTimeView.setText("当前有效期至：" + time);
                        endTime2View.setText(time);

                    } else {
                        MTToast.makeText(instance, data.getErrorMsg("提交失败")).show();
                    }
                }

                @Override
                public void onLoaderReset(Loader<ApiResponse<AutoExtend>> loader) {
                    loader.stopLoading();
                }
            };

    LoaderManager.LoaderCallbacks<ApiResponse<AutoExtendApply>>
            applyLoaderCallbacks =
            new LoaderManager.LoaderCallbacks<ApiResponse<AutoExtendApply>>() {
                private ProgressDialog progressDialog;
                // Remembers the requested state so the result handler can apply it and word the
                // message.
                public boolean checked;

                @Override
                public Loader<ApiResponse<AutoExtendApply>> onCreateLoader(int id, Bundle args) {
                    progressDialog = LoadingDialog.showDialog(instance, "正在提交...");

                    checked = args.getBoolean("isChecked");
                    return new AutoExtendApplyLoader(instance, dealId, checked);
                }

                @Override
                public void onLoadFinished(
                        Loader<ApiResponse<AutoExtendApply>> loader,
                        ApiResponse<AutoExtendApply> data) {
                    getSupportLoaderManager().destroyLoader(applyLoaderCallbacks.hashCode());
                    if (progressDialog != null) progressDialog.dismiss();

                    if (data.isSuccess()) {
                        // The server's message is preferred. Otherwise the toast reads "auto
                        // extension set successfully" or "auto extension cancelled successfully",
                        // depending on checked.
                        if (!TextUtils.isEmpty(data.getData().getMsg())) {
                            MTToast.makeText(instance, data.getData().getMsg()).show();
                        } else {
                            MTToast.makeText(instance,
                                    (checked ? "设置" : "取消") + "自动延期成功").show();
                        }
                        autoExtendToggle.setChecked(checked);

                    } else {
                        MTToast.makeText(instance, data.getErrorMsg("设置失败")).show();
                    }

                    // Refetches quietly after success or failure, so bindDeal resets extendInfo
                    // and the toggle from the server.
                    loadData(false);
                }

                @Override
                public void onLoaderReset(Loader<ApiResponse<AutoExtendApply>> loader) {
                    loader.stopLoading();
                }
            };
}
