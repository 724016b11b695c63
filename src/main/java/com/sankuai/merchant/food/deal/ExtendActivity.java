/*
 * Lets a merchant push back a deal's coupon end date, either once by picking a day or by switching
 * automatic extension on or off. The deal comes from the launching intent when present and is
 * otherwise fetched through dealLoaderCallbacks. showDeal fills the views and caches extendInfo
 * along with the pickable minDate and maxDate, which both click handlers check. Picking a day
 * writes into the shared calendar field, which autoExtendLoaderCallbacks later reads to build and
 * display the submitted end time. Toggling goes through applyLoaderCallbacks, which after every
 * reply reloads the deal in the background so the toggle can follow the server's state.
 */
package com.sankuai.merchant.food.deal;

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

import com.sankuai.merchant.food.ResIds.IdRes;
import com.sankuai.merchant.food.ResIds.LayoutRes;
import com.sankuai.merchant.food.analyze.AnalyticsTracker;
import com.sankuai.merchant.food.deal.data.DealInfo;
import com.sankuai.merchant.deal.loader.AutoExtendApplyLoader;
import com.sankuai.merchant.food.network.loader.AutoExtendSubmitLoader;
import com.sankuai.merchant.food.network.loader.DealConfirmLoader;
import com.sankuai.merchant.food.network.model.AutoExtend;
import com.sankuai.merchant.deal.data.AutoExtendApply;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.component.ui.widget.AlertDialogBuilder;
import com.sankuai.merchant.coremodule.ui.widget.LoadView;
import com.sankuai.merchant.platform.base.component.ui.widget.LoadingDialogs;
import com.sankuai.merchant.platform.base.component.ui.widget.MTDatePicker;
import com.sankuai.merchant.platform.base.component.ui.widget.MTToast;
import com.sankuai.merchant.platform.base.component.util.DateUtil;
import com.sankuai.merchant.platform.base.component.util.StringUtils;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;

public class ExtendActivity extends BaseActivity {
    private TextView titleView;
    private TextView endTimeView;
    private TextView endTime2View;
    private ToggleButton autoExtendToggle;
    
    private LoadView loadView;
    private View contentView;
    private View extendRowView;
    
    private String dealId;
    private int detailType;
    private int productId;
    private DealInfo deal;
    /**
     * True only while a deal handed in by the intent has not been shown yet; loadDeal clears it
     * after the first display, so every later load asks the server.
     */
    private boolean dealPreloaded;
    
    /**
     * Extension rules from the last shown deal; null until a deal has been shown, and until then
     * the row click returns at once and the toggle refuses to switch on.
     */
    private DealInfo.Extend extendInfo;
    
    /**
     * Shared between picking and submitting: the picker writes the chosen day here, the submit
     * loader moves it to that day's last second, and the submit result formats it for display, so
     * it must not change between picking and the reply.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Bounds parsed from the deal's choose range; showDatePicker refuses to open while either is
     * null.
     */
    private Date minDate;
    private Date maxDate;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.deal_extend);
        
        final Intent intent = getIntent();
        dealId = intent.getStringExtra("dealid");
        deal = (DealInfo) intent.getSerializableExtra("deal");
        detailType = getIntent().getIntExtra("food_deal_detail_type", -1);
        productId = getIntent().getIntExtra("food_deal_detail_productid", -1);
        // A serialized deal wins over the plain id extra, so dealId matches the deal being shown.
        if (deal != null) {
            dealId = deal.getId();
            dealPreloaded = true;
        }
        
        titleView = (TextView) findViewById(IdRes.title);
        endTimeView = (TextView) findViewById(IdRes.endtime);
        endTime2View = (TextView) findViewById(IdRes.endtime2);
        autoExtendToggle = (ToggleButton) findViewById(IdRes.extend_auto);
        loadView = (LoadView) findViewById(IdRes.load);
        contentView = findViewById(IdRes.content);
        extendRowView = findViewById(IdRes.rl1);
        
        // Runs before the listeners are attached; with a preloaded deal it fills the views and
        // extendInfo synchronously, otherwise extendInfo stays null until the loader replies.
        loadDeal(true);
        
        extendRowView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (extendInfo == null) {
                    return;
                }
                // Manual extension is offered only when the server allows it and automatic
                // extension is off; otherwise the server's error text, or a default message when
                // it has none, is shown.
                if (extendInfo.isCanExtend()) {
                    if (extendInfo.isAutoExtend()) {
                        MTToast.makeWithoutIcon(instance, "请先关闭自动延期状态，再设置手动延期").show();
                    } else {
                        showDatePicker();
                    }
                } else {
                    MTToast.makeWithoutIcon(instance, StringUtils.valueOrDefault(extendInfo.getExtendErrInfo(), "不可设置手动延期")).show();
                }
            }
        });
        
        autoExtendToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // ToggleButton has already flipped its state when the click listener runs, so
                // checked is the state the user asked for.
                boolean checked = autoExtendToggle.isChecked();
                // Only switching on is checked locally; switching off is always sent to the
                // server. A refused switch-on is reverted at once so the button never shows a
                // state that was not submitted.
                if (checked && (extendInfo == null || !extendInfo.isCanSetAutoExtend())) {
                    autoExtendToggle.setChecked(false);
                    MTToast.makeWithoutIcon(instance, StringUtils.valueOrDefault(extendInfo == null ? null : extendInfo.getAutoExtendErrInfo(), "不可设置自动延期")).show();
                    return;
                }
                final Bundle args = new Bundle();
                args.putBoolean("isChecked", checked);
                startLoader(args, applyLoaderCallbacks);
                AnalyticsTracker.track(AnalyticsTracker.DEAL_EXTEND_AUTO);
            }
        });
    }
    
    /**
     * Retry handler for the layout; reloads with the full loading and error views.
     */
    public void reload(View view) {
        loadDeal(true);
    }
    
    /**
     * first selects foreground mode, which shows the loading view and lets a failed fetch show the
     * error view; false refreshes quietly behind the current content.
     */
    private void loadDeal(boolean first) {
        if (first) {
            loadView.showLoading(contentView);
        }
        if (dealPreloaded && deal != null) {
            showDeal();
            dealPreloaded = false;
        } else {
            final Bundle args = new Bundle();
            args.putBoolean("reload", first);
            startLoader(args, dealLoaderCallbacks);
        }
    }
    
    private void showDeal() {
        loadView.showContent(contentView);
        titleView.setText(deal.getTitle());
        endTimeView.setText(MessageFormat.format("当前有效期至：{0}", deal.getCouponEndTime()));
        extendInfo = deal.getExtendInfo();
        if (extendInfo != null) {
            // Both bounds use the day-only format yyyy-MM-dd, so the picker range has day
            // precision.
            minDate = DateUtil.parseDate(extendInfo.getChooseTimeRange().getMinDate(), "yyyy-MM-dd");
            maxDate = DateUtil.parseDate(extendInfo.getChooseTimeRange().getMaxDate(), "yyyy-MM-dd");
            autoExtendToggle.setChecked(extendInfo.isAutoExtend());
        }
    }
    
    private void showDatePicker() {
        if (minDate == null || maxDate == null) {
            return;
        }
        final MTDatePicker dp = new MTDatePicker(this);
        dp.setRange(minDate, maxDate);
        dp.setHeaderVisible(false);
        // The picker starts at the earliest allowed day, and calendar holds that day until the
        // user changes it, so confirming without touching the picker submits minDate.
        calendar.setTime(minDate);
        dp.initDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {

            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Calendar.set leaves the time-of-day fields as they were; the submit loader
                // overwrites hour, minute and second before use.
                calendar.set(year, monthOfYear, dayOfMonth);
            }
        });
        final AlertDialogBuilder.DialogBuilder dlgBuilder = new AlertDialogBuilder.DialogBuilder(this);
        dlgBuilder.setView(dp);
        dlgBuilder.setTitle("新有效期结束时间");
        dlgBuilder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                submitManualExtend();
            }
        });
        dlgBuilder.setNegativeButton("取消", null);
        dlgBuilder.show();
    }
    
    private void submitManualExtend() {
        // The chosen day reaches the loader through the shared calendar field, not through loader
        // arguments.
        startLoader(autoExtendLoaderCallbacks);
        AnalyticsTracker.track(AnalyticsTracker.DEAL_EXTEND_MANUAL);
    }
    
    LoaderManager.LoaderCallbacks<ApiResponse<DealInfo>> dealLoaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<DealInfo>>() {
        // Copied from the args on each creation, so only a load started by loadDeal(true) may
        // replace the content with the error view.
        public boolean reload;

        @Override
        public Loader<ApiResponse<DealInfo>> onCreateLoader(int id, Bundle args) {
            reload = args.getBoolean("reload");
            return new DealConfirmLoader(instance, dealId, "extend", detailType, productId);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<DealInfo>> loader, ApiResponse<DealInfo> data) {
            handleResult(loader, data);
        }

        public void handleResult(Loader<ApiResponse<DealInfo>> loader, ApiResponse<DealInfo> data) {
            // Removes the finished loader registered under this callbacks object's hash code
            // before the result is used.
            getSupportLoaderManager().destroyLoader(ExtendActivity.this.dealLoaderCallbacks.hashCode());
            if (data.isSuccess()) {
                deal = data.getData();
                showDeal();
            } else {
                // A failed background refresh leaves the deal already on screen in place.
                if (reload) {
                    loadView.showError();
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<DealInfo>> loader) {
            loader.stopLoading();
        }
    };
    
    LoaderManager.LoaderCallbacks<ApiResponse<AutoExtend>> autoExtendLoaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<AutoExtend>>() {
        private ProgressDialog progressDialog;
        
        @Override
        public Loader<ApiResponse<AutoExtend>> onCreateLoader(int id, Bundle args) {
            progressDialog = LoadingDialogs.showProgress(instance, "正在提交...");
            // Moves the picked day to its last second before converting; the leftover milliseconds
            // are dropped by long division, e.g. 1500000000999 ms becomes 1500000000 seconds,
            // which is sent as a string.
            calendar.set(Calendar.HOUR_OF_DAY, 23);
            calendar.set(Calendar.MINUTE, 59);
            calendar.set(Calendar.SECOND, 59);
            long endTime = calendar.getTimeInMillis() / 1000;
            return new AutoExtendSubmitLoader(instance, dealId, String.valueOf(endTime), detailType, productId);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<AutoExtend>> loader, ApiResponse<AutoExtend> data) {
            handleResult(loader, data);
        }

        public void handleResult(Loader<ApiResponse<AutoExtend>> loader, ApiResponse<AutoExtend> data) {
            getSupportLoaderManager().destroyLoader(ExtendActivity.this.autoExtendLoaderCallbacks.hashCode());
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (data.isSuccess()) {
                MTToast.makeWithoutIcon(instance, data.getData().getMsg()).show();
                // The shown date comes from calendar, not from the reply, and the same text also
                // fills endTime2View.
                String endTime = DateUtil.formatDate(calendar.getTime());
                endTimeView.setText(MessageFormat.format("当前有效期至：{0}", endTime));
                endTime2View.setText(endTime);
            } else {
                MTToast.makeWithoutIcon(instance, data.getErrorMsg("提交失败")).show();
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<AutoExtend>> loader) {
            loader.stopLoading();
        }
    };
    
    LoaderManager.LoaderCallbacks<ApiResponse<AutoExtendApply>> applyLoaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<AutoExtendApply>>() {
        // Requested state copied from args, used for the default success message and to set the
        // toggle once the server accepts it.
        public boolean checked;
        private ProgressDialog progressDialog;
        
        @Override
        public Loader<ApiResponse<AutoExtendApply>> onCreateLoader(int id, Bundle args) {
            progressDialog = LoadingDialogs.showProgress(instance, "正在提交...");
            checked = args.getBoolean("isChecked");
            return new AutoExtendApplyLoader(instance, dealId, checked, detailType, productId);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<AutoExtendApply>> loader, ApiResponse<AutoExtendApply> data) {
            handleResult(loader, data);
        }

        public void handleResult(Loader<ApiResponse<AutoExtendApply>> loader, ApiResponse<AutoExtendApply> data) {
            getSupportLoaderManager().destroyLoader(ExtendActivity.this.applyLoaderCallbacks.hashCode());
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (data.isSuccess()) {
                if (!TextUtils.isEmpty(data.getData().getMsg())) {
                    MTToast.makeWithoutIcon(instance, data.getData().getMsg()).show();
                } else {
                    MTToast.makeWithoutIcon(instance, (checked ? "设置" : "取消") + "自动延期成功").show();
                }
                // A failure does not revert the toggle here; if the reload below succeeds,
                // showDeal resets it from the server's isAutoExtend value.
                autoExtendToggle.setChecked(checked);
            } else {
                MTToast.makeWithoutIcon(instance, data.getErrorMsg("设置失败")).show();
            }
            // Quiet refresh after success or failure: no loading view appears and a failed fetch
            // keeps the current content.
            loadDeal(false);
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<AutoExtendApply>> loader) {
            loader.stopLoading();
        }
    };
}
