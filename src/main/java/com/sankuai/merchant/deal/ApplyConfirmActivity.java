/*
 * Screen that shows one deal's image, title, price, status and dates and lets the merchant confirm
 * it for going online. onCreate reads a deal, its id, a detail type and a product id from the
 * intent and binds the views. onResume calls loadData, which either renders a deal passed in the
 * intent or fetches one first; showDealInfo then fills the views and wires both buttons. Clicks
 * end in confirmDeal, which either opens a confirm URL held by the deal (detail type 10) or posts
 * a confirm request carrying the start date in confirmCalendar. A successful request ends in a
 * dialog whose button closes the screen.
 */
package com.sankuai.merchant.deal;

import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.deal.data.ApplyConfirm;
import com.sankuai.merchant.deal.data.DealInfo;
import com.sankuai.merchant.platform.fast.baseui.ui.BaseActivity;
import com.sankuai.merchant.platform.fast.widget.LoadView;
import com.sankuai.merchant.platform.fast.widget.MTAlertDialog;
import com.sankuai.merchant.platform.fast.widget.MTDatePicker;
import com.sankuai.merchant.platform.fast.widget.MTToast;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import unnamed.CompletionListener;
import unnamed.DateUtils3;
import unnamed.ErrorCallback3;
import unnamed.ImageLoader5;
import unnamed.ProjectManageApiProvider;
import unnamed.SuccessCallback2;
import unnamed.TextUtils2;
import unnamed.UriRouter;

public class ApplyConfirmActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Button confirmButton;
    /**
     * Start date sent with the confirm request. showDealInfo seeds it from the default begin time,
     * and a pick in setConfirmDate overwrites only its year, month and day, keeping the seeded
     * time of day.
     */
    public Calendar confirmCalendar;
    public Button confirmRealtimeButton;
    public View contentLayout;
    /**
     * Null until passed in the intent or fetched. Once set, loadData re-renders it without a
     * network call, and showDealInfo, setConfirmDate and confirmDeal all dereference it.
     */
    public DealInfo deal;
    /**
     * Starts empty. onCreate replaces it with the dealid extra, which is null when absent, and
     * then with the passed deal's own id when a deal is given.
     */
    public String dealId;
    /**
     * Set to -1 when the intent lacks it. The value 10 sends confirmDeal down the URL route; the
     * value is also sent with both service requests.
     */
    public int dealDetailType;
    public String productId;
    public TextView endTimeView;
    public ImageView imageView;
    public LoadView loadView;
    public TextView priceView;
    public TextView startTimeView;
    public TextView statusView;
    public TextView titleView;
    static {
        com.meituan.android.paladin.a.c(-9019418709226367836L);
    }

    /**
     * Like each method of this class, the body is skipped when PatchProxy reports support for this
     * redirect and method number, and the call goes to accessDispatch instead.
     */
    public ApplyConfirmActivity() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3413440)) {
            PatchProxy.accessDispatch(args, this, redirect, 3413440);
            return;
        }
        this.dealId = "";
        this.productId = "";
        // Holds the current time only until showDealInfo sets it from the deal.
        this.confirmCalendar = Calendar.getInstance();
    }

    /**
     * Posts the confirm request with the deal id, confirmCalendar formatted by DateUtils3,
     * realtime as 1 or 0, the product id and the detail type. The progress dialog is hidden in
     * each of the three outcome callbacks, and only a true result leads to the success dialog.
     */
    private void applyConfirm2(boolean realtime) {
        Object[] args = {new Byte(realtime ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 838188)) {
            PatchProxy.accessDispatch(args, this, redirect, 838188);
            return;
        }
        showProgressDialog("正在提交...");
        ((MerchantRequest) ((MerchantRequest) new MerchantRequest<>().setCall(ProjectManageApiProvider.getService().applyConfirm(this.dealId, DateUtils3.formatDateTime(this.confirmCalendar.getTime()), realtime ? 1 : 0, this.productId, this.dealDetailType)).setSuccessListener(new SuccessCallback2<ApplyConfirm>() {
            @Override
            public void onSuccess(@NonNull ApplyConfirm applyConfirm) {
                ApplyConfirmActivity.this.hideProgressDialog();
                // A reply with a false result counts as a failure. It shows the server message, or
                // the fallback text when that message is empty, and the screen stays open.
                if (!applyConfirm.isResult()) {
                    String msg = TextUtils.isEmpty(applyConfirm.getMsg()) ? "设置失败" : applyConfirm.getMsg();
                    new MTAlertDialog.Builder(ApplyConfirmActivity.this).setMessage(msg).setPositiveButton(R.string.deal_biz_dialog_iknow, null).showPlain();
                    return;
                }
                MTAlertDialog.Builder builder = new MTAlertDialog.Builder(ApplyConfirmActivity.this);
                builder.setTitle(ApplyConfirmActivity.this.getString(R.string.deal_confirmonline_success_title));
                // The success message is formatted with the begin time reported in the reply, not
                // with the date that was sent.
                builder.setMessage(ApplyConfirmActivity.this.getString(R.string.deal_business_mgr_online_dialog_msg_lite, applyConfirm.getDealBeginTime()));
                builder.setPositiveButton(ApplyConfirmActivity.this.getString(R.string.deal_biz_dialog_iknow), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // Closing the screen happens only through this button, and only when a
                        // dialog is passed in.
                        if (dialogInterface == null) {
                            return;
                        }
                        ApplyConfirmActivity.this.finish();
                    }
                });
                builder.showPlain();
            }
        })).setErrorListener(new ErrorCallback3<ApiResponse.Error>() {
            @Override
            public void onFail(@Nullable ApiResponse.Error error) {
                ApplyConfirmActivity.this.hideProgressDialog();
                // A null error falls back to the fixed failure text; otherwise the error's own
                // message is shown.
                new MTAlertDialog.Builder(ApplyConfirmActivity.this).setMessage(error == null ? "设置失败" : error.getMessage()).setPositiveButton(R.string.deal_biz_dialog_iknow, null).showPlain();
            }

            @Override
            public void onError(Throwable throwable) {
                ApplyConfirmActivity.this.hideProgressDialog();
                // A thrown failure carries no server text, so only the fixed failure text is
                // shown.
                new MTAlertDialog.Builder(ApplyConfirmActivity.this).setMessage("设置失败").setPositiveButton(R.string.deal_biz_dialog_iknow, null).showPlain();
            }
        })).execute();
    }

    /**
     * Fetches the deal with the dealconfirm filter. On success it stores the result in deal and
     * renders it; the completion listener hides the loading state.
     */
    private void fetchDealInfo() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12648876)) {
            PatchProxy.accessDispatch(args, this, redirect, 12648876);
            return;
        }
        Map hashMap = new HashMap();
        hashMap.put("dealid", this.dealId);
        hashMap.put("filter", "dealconfirm");
        ((MerchantRequest) ((MerchantRequest) new MerchantRequest<>().setCall(ProjectManageApiProvider.getService().getDealInfo(hashMap, this.productId, this.dealDetailType)).setSuccessListener(new SuccessCallback2<DealInfo>() {
            @Override
            public void onSuccess(@NonNull DealInfo dealInfo) {
                ApplyConfirmActivity applyConfirmActivity = ApplyConfirmActivity.this;
                applyConfirmActivity.deal = dealInfo;
                applyConfirmActivity.showDealInfo();
            }
        })).setLoadingListener(new CompletionListener() {
            @Override
            public void onComplete() {
                ApplyConfirmActivity.this.loadView.hideLoading();
            }
        })).execute();
    }

    public void loadData() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15644042)) {
            PatchProxy.accessDispatch(args, this, redirect, 15644042);
            return;
        }
        // The loading state is cleared by showDealInfo, which shows the content, or hides loading
        // and reports an error when the deal has no confirm info.
        this.loadView.showLoading(this.contentLayout);
        // A deal already held, from the intent or an earlier fetch, is rendered again without a
        // request.
        if (this.deal != null) {
            showDealInfo();
        } else {
            fetchDealInfo();
        }
    }

    /**
     * Requires deal to be non-null. When the deal has no confirm info, it hides loading, shows a
     * short failure toast and leaves both buttons unwired.
     */
    public void showDealInfo() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14001589)) {
            PatchProxy.accessDispatch(args, this, redirect, 14001589);
            return;
        }
        final DealInfo.Confirm confirmInfo = this.deal.getConfirmInfo();
        if (confirmInfo == null) {
            this.loadView.hideLoading();
            MTToast.makeWithoutIcon(this, "加载失败").showShort();
            return;
        }
        ImageLoader5.getInstance().load(this.deal.getDealImgUrl()).into(this.imageView);
        this.titleView.setText(TextUtils2.trimToEmpty(this.deal.getTitle()));
        // Falls back to "-" when the formatted price comes back empty.
        this.priceView.setText(TextUtils2.defaultIfEmpty(TextUtils2.formatYuan(this.deal.getPrice()), "-"));
        this.statusView.setText(this.deal.getDealStatusDesc());
        this.endTimeView.setText(DateUtils3.concatWithPlaceholder("有效期至：", this.deal.getCouponEndTime(), "待确定"));
        // When the start time can be chosen, it shows the deal's own begin time and reveals the
        // realtime button. Otherwise it shows the default begin time and restyles the main button
        // as a direct confirm. The realtime button is not hidden in the else branch here.
        if (confirmInfo.isAllowSetBegintime()) {
            this.startTimeView.setText(DateUtils3.concatWithPlaceholder("上线时间：", this.deal.getBegintime(), "待确定"));
            this.confirmRealtimeButton.setVisibility(View.VISIBLE);
        } else {
            this.startTimeView.setText(DateUtils3.concatWithPlaceholder("上线时间：", confirmInfo.getDefaultBegintime(), "待确定"));
            this.confirmButton.setText("确认");
            this.confirmButton.setBackgroundResource(com.meituan.android.paladin.a.d(R.drawable.biz_button_large_orange));
            this.confirmButton.setTextColor(getResources().getColor(R.color.biz_text_white));
        }
        // Both branches seed the request date from the default begin time, parsed with a seconds
        // pattern, so that time of day survives a later date pick.
        this.confirmCalendar.setTime(DateUtils3.parseDate(confirmInfo.getDefaultBegintime(), "yyyy-MM-dd HH:mm:ss"));
        // The realtime button always confirms with realtime true and skips the date picker.
        this.confirmRealtimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ApplyConfirmActivity.this.confirmDeal(true);
            }
        });
        // Branches on the confirm info captured in this render: it opens the date picker when the
        // start time can be chosen, or confirms right away without realtime otherwise.
        this.confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (confirmInfo.isAllowSetBegintime()) {
                    ApplyConfirmActivity.this.setConfirmDate(view);
                } else {
                    ApplyConfirmActivity.this.confirmDeal(false);
                }
            }
        });
        // Leaving the loading state happens only here on the success path.
        this.loadView.showContent(this.contentLayout);
    }

    @Override
    public void onCreate(Bundle bundle) {
        Object[] args = {bundle};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14029720)) {
            PatchProxy.accessDispatch(args, this, redirect, 14029720);
            return;
        }
        super.onCreate(bundle);
        setContentView(com.meituan.android.paladin.a.d(R.layout.deal_apply_confirm));
        this.dealId = getIntent().getStringExtra("dealid");
        this.deal = (DealInfo) getIntent().getParcelableExtra("deal");
        // A missing extra yields -1, which never matches the URL route in confirmDeal.
        this.dealDetailType = getIntent().getIntExtra("food_deal_detail_type", -1);
        this.productId = getIntent().getStringExtra("food_deal_detail_productid");
        // The passed deal's id overrides the dealid extra, so requests and the rendered deal refer
        // to the same deal.
        if (this.deal != null) {
            this.dealId = this.deal.getStringDealId();
        }
        this.imageView = (ImageView) findViewById(R.id.imageView1);
        this.titleView = (TextView) findViewById(R.id.title);
        this.priceView = (TextView) findViewById(R.id.price);
        this.statusView = (TextView) findViewById(R.id.status);
        this.startTimeView = (TextView) findViewById(R.id.starttime);
        this.endTimeView = (TextView) findViewById(R.id.endtime);
        this.confirmRealtimeButton = (Button) findViewById(R.id.btn_confirm_realtime);
        this.confirmButton = (Button) findViewById(R.id.btn_confirm);
        this.contentLayout = findViewById(R.id.layout_content);
        this.loadView = (LoadView) findViewById(R.id.load);
        // Reload repeats loadData, so it re-renders a held deal or fetches again.
        this.loadView.setOnReloadListener(new LoadView.OnReloadListener() {
            @Override
            public void reload() {
                ApplyConfirmActivity.this.loadData();
            }
        });
    }

    @Override
    public void onResume() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12151017)) {
            PatchProxy.accessDispatch(args, this, redirect, 12151017);
            return;
        }
        super.onResume();
        // Loading runs on every resume, not only on creation, so returning to the screen shows
        // loading and renders again.
        loadData();
    }

    /**
     * Returns at once when the main button is disabled. If the deal cannot be confirmed, it shows
     * the server's error text instead of the picker. Otherwise it opens a date picker limited to
     * the choose-time range, parsed as yyyy-MM-dd.
     */
    public void setConfirmDate(View view) {
        Object[] args = {view};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12639419)) {
            PatchProxy.accessDispatch(args, this, redirect, 12639419);
            return;
        }
        if (!this.confirmButton.isEnabled()) {
            return;
        }
        final DealInfo.Confirm confirmInfo = this.deal.getConfirmInfo();
        if (!this.deal.getConfirmInfo().isCanConfirmDeal()) {
            MTToast.makeWithoutIcon(this, this.deal.getConfirmInfo().getConfirmErrMsg()).showShort();
            return;
        }
        final MTDatePicker datePicker = new MTDatePicker(this);
        datePicker.setRange(DateUtils3.parseDate(confirmInfo.getChooseTimeRange().getMinDate(), "yyyy-MM-dd"), DateUtils3.parseDate(confirmInfo.getChooseTimeRange().getMaxDate(), "yyyy-MM-dd"));
        // Calendar fields 1, 2 and 5 are YEAR, MONTH and DAY_OF_MONTH, and MONTH is zero-based, so
        // the picker starts on confirmCalendar's date.
        datePicker.initDate(this.confirmCalendar.get(1), this.confirmCalendar.get(2), this.confirmCalendar.get(5));
        MTAlertDialog.Builder builder = new MTAlertDialog.Builder(this);
        builder.setCustomView(datePicker);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Copies only year, month and day from the picker, keeping the seeded time of day,
                // then confirms without realtime.
                ApplyConfirmActivity.this.confirmCalendar.set(1, datePicker.getTempCale().get(1));
                ApplyConfirmActivity.this.confirmCalendar.set(2, datePicker.getTempCale().get(2));
                ApplyConfirmActivity.this.confirmCalendar.set(5, datePicker.getTempCale().get(5));
                ApplyConfirmActivity.this.confirmDeal(false);
            }
        });
        // Cancelling leaves confirmCalendar unchanged and sends nothing.
        builder.setNegativeButton("取消", null);
        builder.showPlain();
    }

    /**
     * Detail type 10 routes to a URL held by the deal, and the realtime flag is unused on that
     * route. Every other type posts the request through applyConfirm2.
     */
    public void confirmDeal(boolean realtime) {
        Object[] args = {new Byte(realtime ? (byte) 1 : (byte) 0)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 12442383)) {
            PatchProxy.accessDispatch(args, this, redirect, 12442383);
        } else if (this.dealDetailType == 10) {
            // Returns without any message when the confirm info is missing, has an empty URL or
            // does not allow confirming.
            if (this.deal.getDealConfirmInfo() == null || TextUtils.isEmpty(this.deal.getDealConfirmInfo().getConfirmUrl()) || !this.deal.getDealConfirmInfo().isCanConfirm()) {
                return;
            }
            UriRouter.openUriWithBundle(this, Uri.parse(this.deal.getDealConfirmInfo().getConfirmUrl()), null);
        } else {
            applyConfirm2(realtime);
        }
    }
}
