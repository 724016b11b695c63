/*
 * Screen where a merchant confirms a deal going live. Each resume first fetches self auto-bill
 * info, stored only on success, then calls loadData. loadData shows the deal passed in the intent
 * or fetches it by id. showDealInfo fills the views, seeds the calendar with the default begin
 * time and wires the buttons behind an agreement toggle. A confirm either opens the deal's confirm
 * URL (type 10) or posts the calendar date with a real-time flag. autoBillInfo then decides
 * between a success dialog offering self billing and a plain toast.
 */
package com.sankuai.merchant.food.deal;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.TextView;

import com.sankuai.merchant.food.ResIds;
import com.sankuai.merchant.food.deal.data.DealInfo;
import com.sankuai.merchant.deal.loader.ApplyConfirmLoader;
import com.sankuai.merchant.food.network.loader.DealConfirmLoader;
import com.sankuai.merchant.food.network.loader.SelfAutoBillLoader;
import com.sankuai.merchant.deal.data.ApplyConfirm;
import com.sankuai.meituan.merchant.model.SelfAutoBillInfo;
import com.sankuai.merchant.coremodule.tools.util.KeyboardUtils;
import com.sankuai.merchant.platform.base.component.imageloader.ImageLoader;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.component.ui.widget.AlertDialogBuilder;
import com.sankuai.merchant.coremodule.ui.widget.LoadView;
import com.sankuai.merchant.platform.base.component.ui.widget.LoadingDialogs;
import com.sankuai.merchant.platform.base.component.ui.widget.MTDatePicker;
import com.sankuai.merchant.platform.base.component.ui.widget.MTToast;
import com.sankuai.merchant.platform.base.component.util.DateUtil;
import com.sankuai.merchant.platform.base.component.util.StringUtils;
import com.sankuai.merchant.platform.base.intent.IntentRouter;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.Calendar;

/**
 * 确认上线页
 */
public class ApplyConfirmActivity extends BaseActivity {

    private DealInfo deal;
    private String dealId;
    private int dealType;
    private int productId;

    private ImageView imageView;
    private TextView titleView;
    private TextView priceView;
    private TextView statusView;
    private TextView endTimeView;
    private TextView startTimeView;
    private View iconView;
    private Button confirmRealtimeButton;
    private Button confirmButton;

    private View contentLayout;
    private LoadView loadView;

    /**
     * Holds the go-live date that gets posted: seeded in showDealInfo, changed by the date picker
     * and read when the confirm loader is created.
     */
    private Calendar calendar = Calendar.getInstance();
    /**
     * Stays null until an auto-bill request succeeds; after a successful confirm it decides
     * whether the self-billing dialog is shown.
     */
    private SelfAutoBillInfo autoBillInfo;

    LoaderManager.LoaderCallbacks<ApiResponse<SelfAutoBillInfo>> autoBillLoaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<SelfAutoBillInfo>>() {

        @Override
        public Loader<ApiResponse<SelfAutoBillInfo>> onCreateLoader(int id, Bundle args) {
            return new SelfAutoBillLoader(instance);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<SelfAutoBillInfo>> loader, ApiResponse<SelfAutoBillInfo> data) {
            handleResponse(loader, data);
        }

        public void handleResponse(Loader<ApiResponse<SelfAutoBillInfo>> loader, ApiResponse<SelfAutoBillInfo> response) {
            // The loader keyed by this callbacks object's hashCode is removed once its response
            // arrives, so each request serves one round trip.
            getSupportLoaderManager().destroyLoader(autoBillLoaderCallbacks.hashCode());
            // loadData runs whether or not this request succeeds; a failure leaves autoBillInfo
            // unchanged.
            if (response.isSuccess()) {
                autoBillInfo = response.getData();
            }
            loadData();
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<SelfAutoBillInfo>> loader) {
            loader.stopLoading();
        }
    };

    LoaderManager.LoaderCallbacks<ApiResponse<DealInfo>> dealLoaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<DealInfo>>() {

        @Override
        public Loader<ApiResponse<DealInfo>> onCreateLoader(int id, Bundle args) {
            // Uses the id, type and product id taken from the intent; the type and product id are
            // -1 when those extras are absent.
            return new DealConfirmLoader(instance, dealId, "dealconfirm", dealType, productId);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<DealInfo>> loader, ApiResponse<DealInfo> data) {
            handleResponse(loader, data);
        }

        public void handleResponse(Loader<ApiResponse<DealInfo>> loader, ApiResponse<DealInfo> response) {
            getSupportLoaderManager().destroyLoader(dealLoaderCallbacks.hashCode());
            if (response.isSuccess()) {
                deal = response.getData();
                showDealInfo();
            } else {
                loadView.showError();
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<DealInfo>> loader) {
            loader.stopLoading();
        }
    };

    LoaderManager.LoaderCallbacks<ApiResponse<ApplyConfirm>> confirmLoaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<ApplyConfirm>>() {

        private ProgressDialog progressDialog;

        @Override
        public Loader<ApiResponse<ApplyConfirm>> onCreateLoader(int id, Bundle args) {
            // The progress dialog opens as the request is created and is closed in handleResponse
            // whatever the outcome.
            progressDialog = LoadingDialogs.show(instance, "正在提交...");
            // The date is formatted from calendar at this moment, so picker changes made before
            // submitting are included. args is always the Bundle built in submitConfirm.
            return new ApplyConfirmLoader(instance, dealId,
                    DateUtil.format(calendar.getTime()),
                    args.getBoolean("isRealTime"), dealType, productId);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<ApplyConfirm>> loader, ApiResponse<ApplyConfirm> data) {
            handleResponse(loader, data);
        }

        public void handleResponse(Loader<ApiResponse<ApplyConfirm>> loader, ApiResponse<ApplyConfirm> response) {
            getSupportLoaderManager().destroyLoader(confirmLoaderCallbacks.hashCode());
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            ApplyConfirm result = response.getData();
            // Success needs all three: a successful response, a non-null body and a true result
            // flag; anything else takes the failure dialog below.
            if (response.isSuccess() && result != null && result.isResult()) {
                // With auto-bill available, the dialog's positive button opens the redirect URL
                // (if any) without finishing, and the negative button finishes the screen.
                if (autoBillInfo != null && autoBillInfo.isResult()) {
                    AlertDialogBuilder.DialogBuilder builder = new AlertDialogBuilder.DialogBuilder(ApplyConfirmActivity.this);
                    builder.setTitle(getString(ResIds.StringRes.deal_confirmonline_success_title));
                    builder.setMessage(getString(ResIds.StringRes.business_mgr_online_dialog_msg, response.getData().getDealBeginTime()));
                    builder.setPositiveButton(getString(ResIds.StringRes.business_mgr_online_dialog_selfbill), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (dialog != null) {
                                String redirectUrl = autoBillInfo.getRedirectUrl();
                                if (!StringUtils.isEmpty(redirectUrl)) {
                                    IntentRouter.open(ApplyConfirmActivity.this, Uri.parse(redirectUrl), null);
                                }
                            }
                        }
                    });
                    builder.setNegativeButton(getString(ResIds.StringRes.biz_dialog_positive), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (dialog != null) {
                                finish();
                            }
                        }
                    });
                    builder.show();
                } else {
                    MTToast.makeText(instance, "设置成功！\n您的项目将于" + response.getData().getDealBeginTime() + "上线").show();
                    KeyboardUtils.back(instance, 1000);
                }
            } else {
                // The default failure text is replaced by the result's own message when that is
                // non-empty, then handed to getErrorMsg for display.
                String msg = "设置失败";
                if (result != null && !TextUtils.isEmpty(result.getMsg())) {
                    msg = result.getMsg();
                }
                AlertDialogBuilder.DialogBuilder builder = new AlertDialogBuilder.DialogBuilder(instance);
                builder.setMessage(response.getErrorMsg(msg)).setPositiveButton(ResIds.StringRes.biz_dialog_iknow, null).show();
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<ApplyConfirm>> loader) {
            loader.stopLoading();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResIds.LayoutRes.deal_apply_confirm);

        // A serialized deal in the intent wins: its id replaces this extra below, and loadData
        // will show it without fetching.
        dealId = getIntent().getStringExtra("dealid");
        deal = (DealInfo) getIntent().getSerializableExtra("deal");
        // -1 is never 10, so without this extra confirmation always goes through the confirm
        // loader rather than the URL path.
        dealType = getIntent().getIntExtra("food_deal_detail_type", -1);
        productId = getIntent().getIntExtra("food_deal_detail_productid", -1);
        if (deal != null) {
            dealId = deal.getId();
        }

        imageView = (ImageView) findViewById(ResIds.IdRes.imageView1);
        titleView = (TextView) findViewById(ResIds.IdRes.title);
        priceView = (TextView) findViewById(ResIds.IdRes.price);
        statusView = (TextView) findViewById(ResIds.IdRes.status);
        startTimeView = (TextView) findViewById(ResIds.IdRes.starttime);
        endTimeView = (TextView) findViewById(ResIds.IdRes.endtime);
        iconView = findViewById(ResIds.IdRes.icon);
        confirmRealtimeButton = (Button) findViewById(ResIds.IdRes.btn_confirm_realtime);
        confirmButton = (Button) findViewById(ResIds.IdRes.btn_confirm);

        contentLayout = findViewById(ResIds.IdRes.layout_content);
        loadView = (LoadView) findViewById(ResIds.IdRes.load);

        TextView contractView = (TextView) findViewById(ResIds.IdRes.contract);
        final String contractTip = getString(ResIds.StringRes.deal_contract_tip);
        SpannableStringBuilder contractStyle = new SpannableStringBuilder(contractTip);

        ClickableSpan contactSpan = new ClickableSpan() {
            public void onClick(View widget) {

                Bundle bundle = new Bundle();
                bundle.putString("title", "青禾合同");
                // The contract link is the configured host plus a path ending in dealId, opened
                // with a title bundle.
                IntentRouter.open(instance, Uri.parse(getString(ResIds.StringRes.biz_ecom_host) + "/m/contract/detail/" + dealId), bundle);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                // Link text takes the select color with no underline.
                ds.setColor(getResources().getColor(ResIds.ColorRes.biz_text_select));
                ds.setUnderlineText(false);
            }
        };

        // The tip must contain 《 before 》; the span runs from 《 through 》 inclusive, e.g. in
        // "同意《X》" it covers indices 2 to 5 exclusive.
        contractStyle.setSpan(contactSpan,
                contractTip.indexOf("《"),
                contractTip.indexOf("》") + 1,
                SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);
        contractView.setText(contractStyle);
        contractView.setMovementMethod(LinkMovementMethod.getInstance());

        // Retrying reruns loadData, which reuses an already loaded deal instead of fetching again.
        loadView.setOnReloadListener(new LoadView.OnReloadListener() {
            public void reload() {
                loadData();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so auto-bill info is refreshed and the deal view rebuilt each time
        // the screen returns.
        startLoader(autoBillLoaderCallbacks);
    }

    public void loadData() {
        // Loading is shown first; showDealInfo or the deal loader later switches it to content or
        // error.
        loadView.showLoading(contentLayout);
        if (deal != null) {
            showDealInfo();
        } else {
            startLoader(dealLoaderCallbacks);
        }
    }

    private void showDealInfo() {

        final DealInfo.Confirm confirm = deal.getConfirmInfo();
        // With no confirm info nothing is filled in, and the load view shows its error state.
        if (confirm != null) {

            ImageLoader.with(this, imageView).load(deal.getDealImgUrl());
            titleView.setText(StringUtils.nullToEmpty(deal.getTitle()));
            // An empty formatted price is shown as "-".
            priceView.setText(StringUtils.defaultIfEmpty(StringUtils.formatPrice(deal.getPrice()), "-"));
            statusView.setText(deal.getDealStatusDesc());
            endTimeView.setText(DateUtil.formatWithPrefix("有效期至：",
                    deal.getCouponEndTime(), "待确定"));

            // When the begin time may be chosen, the deal's own begin time is shown and the
            // real-time button is made visible; otherwise the default begin time is shown and the
            // main button is restyled as a plain confirm.
            if (confirm.isAllowSetBegintime()) {
                startTimeView.setText(DateUtil.formatWithPrefix("上线时间：",
                        deal.getBegintime(), "待确定"));
                confirmRealtimeButton.setVisibility(View.VISIBLE);
            } else {
                startTimeView.setText(DateUtil.formatWithPrefix("上线时间：",
                        confirm.getDefaultBegintime(), "待确定"));
                confirmButton.setText("确认");
                confirmButton.setBackgroundResource(ResIds.DrawableRes.biz_button_large_orange);
                confirmButton.setTextColor(getResources().getColor(ResIds.ColorRes.biz_text_white));
            }

            // Calendar.set(year, month, day) in the picker keeps the time of day, so the time
            // parsed here survives a date change.
            calendar.setTime(DateUtil.parse(confirm.getDefaultBegintime(), "yyyy-MM-dd HH:mm:ss"));
            confirmRealtimeButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    submitConfirm(true);
                }
            });
            confirmButton.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // With a choosable begin time the main button opens the date picker first;
                    // otherwise it submits at once with isRealTime false.
                    if (confirm.isAllowSetBegintime()) {
                        setConfirmDate(v);
                    } else {
                        submitConfirm(false);
                    }
                }
            });
            iconView.setOnClickListener(new View.OnClickListener() {
                public void onClick(View v) {
                    // The icon works as a checkbox: its selected state enables or disables both
                    // confirm buttons together.
                    iconView.setSelected(!iconView.isSelected());
                    confirmRealtimeButton.setEnabled(iconView.isSelected());
                    confirmButton.setEnabled(iconView.isSelected());
                }
            });

            // Resetting to false and then clicking flips it to true, so each time the deal is
            // shown the agreement is selected and both buttons start enabled.
            iconView.setSelected(false);
            iconView.performClick();
            KeyboardUtils.expandTouchArea(iconView, new float[]{10.0F});

            loadView.showContent(contentLayout);
        } else {
            loadView.showError();
        }
    }

    public void setConfirmDate(View v) {

        // Returns early while the agreement toggle has the button disabled, since this method is
        // public and callable directly.
        if (!confirmButton.isEnabled()) {
            return;
        }
        DealInfo.Confirm confirmInfo = deal.getConfirmInfo();
        // When confirming is not allowed, the server's error message is toasted and no picker
        // opens.
        if (!deal.getConfirmInfo().isCanConfirmDeal()) {
            MTToast.makeErrorText(this, deal.getConfirmInfo().getConfirmErrMsg()).show();
        } else {

            MTDatePicker datePicker = new MTDatePicker(this);

            // The pickable range comes from the confirm info's min and max dates, parsed as
            // yyyy-MM-dd.
            datePicker.setRange(
                    DateUtil.parse(confirmInfo.getChooseTimeRange().getMinDate(), "yyyy-MM-dd"),
                    DateUtil.parse(confirmInfo.getChooseTimeRange().getMaxDate(), "yyyy-MM-dd"));

            // The picker opens on the calendar's date; Calendar and DatePicker both count months
            // from 0. Each change is written straight into calendar, so a picked date stays there
            // even if the dialog is cancelled.
            datePicker.initDate(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),
                    calendar.get(Calendar.DAY_OF_MONTH),
                    new DatePicker.OnDateChangedListener() {

                        @Override
                        public void onDateChanged(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {
                            calendar.set(year, monthOfYear, dayOfMonth);
                        }
                    });

            AlertDialogBuilder.DialogBuilder builder = new AlertDialogBuilder.DialogBuilder(this);
            builder.setView(datePicker);
            builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {

                public void onClick(DialogInterface dialog, int which) {
                    // Submits with the calendar as the picker left it.
                    submitConfirm(false);
                }
            });
            builder.setNegativeButton("取消", null);
            builder.show();
        }

    }

    private void submitConfirm(boolean isRealTime) {
        // For type 10 the confirm URL opens only when it is present and confirming is allowed;
        // otherwise nothing happens and isRealTime is unused.
        if (dealType == 10) {
            if (deal.getDealConfirmInfo() != null && !TextUtils.isEmpty(deal.getDealConfirmInfo().getConfirmUrl())
                    && deal.getDealConfirmInfo().isCanConfirm()) {
                IntentRouter.open(this, Uri.parse(deal.getDealConfirmInfo().getConfirmUrl()), null);
            }
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("isRealTime", isRealTime);
            startLoader(bundle, confirmLoaderCallbacks);
        }
    }

}
