/*
 * Shows the terms of a deal awaiting confirmation and submits the merchant's confirmation of when
 * it goes online. Each onResume hands selfBillLoader to startLoader. Its handler keeps the result
 * and calls loadContent, which binds the deal passed in the intent or fetches it with dealLoader;
 * bindDeal then fills the views and wires the buttons. Both confirm paths end in submitConfirm,
 * whose confirmLoader sends dealId, the date held in calendar and a real-time flag. It then shows
 * a success dialog or toast, or an error dialog.
 */
package com.sankuai.meituan.merchant.deal;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Spannable;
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

import com.sankuai.meituan.merchant.BaseActivity;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.MerchantURI;
import com.sankuai.merchant.deal.data.ApplyConfirm;
import com.sankuai.merchant.deal.data.DealInfo;
import com.sankuai.meituan.merchant.model.SelfAutoBillInfo;
import com.sankuai.meituan.merchant.more.WebviewActivity;
import com.sankuai.meituan.merchant.mylib.DialogBuilder;
import com.sankuai.meituan.merchant.mylib.LoadView;
import com.sankuai.meituan.merchant.mylib.LoadingDialog;
import com.sankuai.meituan.merchant.mylib.MTDatePicker;
import com.sankuai.meituan.merchant.mylib.MTToast;
import com.sankuai.meituan.merchant.mylib.ReloadListener;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.Calendar;

import unnamed.ApplyConfirmLoader;
import unnamed.DateUtils2;
import unnamed.DealInfoLoader;
import unnamed.SelfDealStatusLoader;
import unnamed.StringUtils;
import unnamed.TouchableImageTarget;
import unnamed.UiUtil;

public class ApplyConfirmActivity extends BaseActivity {


    private ImageView dealImage;
    private TextView titleView;
    private TextView priceView;
    private TextView statusView;
    private TextView startTimeView;
    private TextView endTimeView;
    Button confirmButton;

    private View contentLayout;
    LoadView loadView;
    /**
     * Null until a self-bill request succeeds; a non-null value whose isResult() is true turns a
     * successful confirmation into a dialog offering its redirect URL instead of a toast.
     */
    SelfAutoBillInfo selfAutoBillInfo;
    /**
     * Comes from the intent or from dealLoader; once set, loadContent binds it again without a
     * request.
     */
    DealInfo deal;

    /**
     * Launch date sent with every confirmation, real-time ones included. bindDeal resets it to the
     * default begin time, and the date picker changes only its day.
     */
    Calendar calendar = Calendar.getInstance();
    String dealId;//项目id
    /**
     * Its selected state is the agreement tick; both confirm buttons are enabled only while it is
     * selected.
     */
    View agreeCheck;
    Button confirmRealtimeButton;

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deal_apply_confirm);

        // A parcelled deal wins over the plain "dealid" extra: when present, its id replaces the
        // extra's value.
        this.dealId = getIntent().getStringExtra("dealid");
        deal = (DealInfo) getIntent().getParcelableExtra("deal");
        if (deal != null) {
            dealId = deal.getId();
        }

        dealImage = (ImageView) this.findViewById(R.id.imageView1);
        titleView = (TextView) this.findViewById(R.id.title);
        priceView = (TextView) this.findViewById(R.id.price);
        statusView = (TextView) this.findViewById(R.id.status);
        startTimeView = (TextView) this.findViewById(R.id.starttime);
        endTimeView = (TextView) this.findViewById(R.id.endtime);
        agreeCheck = this.findViewById(R.id.icon);
        confirmRealtimeButton = (Button) this.findViewById(R.id.btn_confirm_realtime);
        confirmButton = (Button) this.findViewById(R.id.btn_confirm);

        contentLayout = this.findViewById(R.id.layout_content);
        loadView = (LoadView) this.findViewById(R.id.load);

        TextView contract = (TextView) this.findViewById(R.id.contract);
        String tip = getString(R.string.deal_contract_tip);
        SpannableStringBuilder style = new SpannableStringBuilder(tip);
        // The link spans from the first 《 through the first 》 inclusive, e.g. 《 at index 4 and 》
        // at 9 give span 4 to 10. The tip string must contain both, since a missing bracket gives
        // index -1 and setSpan throws.
        style.setSpan(new ClickableSpan() {

            @Override
            public void onClick(View widget) {
                Intent intent = new Intent(instance, WebviewActivity.class);
                // dealId is read at tap time, so the contract page follows whatever id is in
                // effect then.
                intent.putExtra("url", getString(R.string.ecom_host) + "/m/contract/detail/" + dealId);
                intent.putExtra("title", "星云合同");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                ds.setColor(getResources().getColor(R.color.text_select));
                ds.setUnderlineText(false);
            }
        }, tip.indexOf("《"), tip.indexOf("》") + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        contract.setText(style);
        // Without LinkMovementMethod the ClickableSpan would not receive taps.
        contract.setMovementMethod(LinkMovementMethod.getInstance());

        this.loadView.setOnReloadListener(new ReloadListener() {

            @Override
            public void reload() {
                // A retry goes through loadContent, which rebinds a deal already held and
                // refetches only when none is held.
                ApplyConfirmActivity.this.loadContent();
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

        // Runs on every resume. Content is loaded once the self-bill request finishes,
        // because that request's handler calls loadContent().
        this.startLoader(selfBillLoader);
    }

    /**
     * Shows the loading state over the content, then binds at once when deal is known; otherwise
     * it starts dealLoader, whose handler calls bindDeal.
     */
    public void loadContent() {
        loadView.showLoading(contentLayout);
        if (deal != null) {
            bindDeal();
        } else {
            this.startLoader(dealLoader);
        }
    }


    /**
     * Fills the views from deal and its confirm info, sets up the two submit modes and the
     * agreement toggle, and ends by showing the content.
     */
    final void bindDeal() {
        final DealInfo.Confirm confirmInfo = deal.getConfirmInfo();
        // Without confirm info nothing is bound, and loadView shows its error state.
        if (confirmInfo == null) {
            loadView.showError();
            return;
        }
        TouchableImageTarget.create(this, dealImage).load(deal.getDealImgUrl());
        this.titleView.setText(StringUtils.formatTitle(deal.getTitle()));
        this.priceView.setText(StringUtils.defaultIfEmpty(StringUtils.formatPrice(deal.getPrice()), "-"));
        this.statusView.setText(deal.getDealStatusDesc());

        endTimeView.setText(DateUtils2.appendWithFallback("有效期至：", deal.getCouponEndTime(), "待确定"));
        // When the begin time can be set, the deal's own begin time is shown, the real-time button
        // is made visible and the main button later opens the date picker. Otherwise the default
        // begin time is shown and the main button is restyled to submit directly.
        if (confirmInfo.isAllowSetBegintime()) {
            startTimeView.setText(DateUtils2.appendWithFallback("上线时间：", deal.getBegintime(), "待确定"));
            confirmRealtimeButton.setVisibility(View.VISIBLE);
        } else {
            startTimeView.setText(DateUtils2.appendWithFallback("上线时间：", confirmInfo.getDefaultBegintime(), "待确定"));
            confirmButton.setText("确认");
            confirmButton.setBackgroundResource(R.drawable.button_large_orange);
            confirmButton.setTextColor(getResources().getColor(R.color.text_white));

        }
        //初始化上线日历为默认上线时间
        calendar.setTime(DateUtils2.parseDate(confirmInfo.getDefaultBegintime(),
                                              "yyyy-MM-dd HH:mm:ss"));

        // Real-time submissions still carry calendar's date; only the flag differs.
        confirmRealtimeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitConfirm(true);
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (confirmInfo.isAllowSetBegintime()) {
                    setConfirmDate(v);
                } else {
                    submitConfirm(false);
                }
            }
        });

        agreeCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping the tick enables or disables both buttons together.
                agreeCheck.setSelected(!agreeCheck.isSelected());
                confirmRealtimeButton.setEnabled(agreeCheck.isSelected());
                confirmButton.setEnabled(agreeCheck.isSelected());
            }
        });
        // Clearing and then clicking leaves the tick selected with both buttons enabled, because
        // performClick runs the listener above; every bindDeal call resets it this way.
        agreeCheck.setSelected(false);
        agreeCheck.performClick();

        UiUtil.expandTouchArea(agreeCheck, 10.0F);

        loadView.showContent(contentLayout);
    }


    /**
     * Fetches the deal by dealId with the "dealconfirm" argument when none came with the intent.
     */
    LoaderManager.LoaderCallbacks<ApiResponse<DealInfo>> dealLoader = new LoaderManager.LoaderCallbacks<ApiResponse<DealInfo>>() {

        @Override
        public void onLoadFinished(Loader<ApiResponse<DealInfo>> loader,ApiResponse<DealInfo> response) {
            this.handleResponse(loader,response);
        }

        @Override
        public Loader<ApiResponse<DealInfo>> onCreateLoader(int id, Bundle args) {
            return new DealInfoLoader(instance, ApplyConfirmActivity.this.dealId, "dealconfirm");
        }

        public void handleResponse(final Loader<ApiResponse<DealInfo>> loader,  ApiResponse<DealInfo> response) {
            // Removes the loader kept under this callback's hash code before the result is used.
            ApplyConfirmActivity.this.getSupportLoaderManager().destroyLoader(dealLoader.hashCode());
            if (response.isSuccess()) {
                // Storing the deal means later reloads and resumes bind it without another
                // request.
                deal = response.getData();
                bindDeal();
            } else {
                loadView.showError();
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<DealInfo>> loader) {
            loader.stopLoading();
        }
    };


    /**
     * Fetches self-bill status; it is started from onResume and its handler feeds loadContent.
     */
    LoaderManager.LoaderCallbacks<ApiResponse<SelfAutoBillInfo>> selfBillLoader = new LoaderManager.LoaderCallbacks<ApiResponse<SelfAutoBillInfo>>() {

        @Override
        public void onLoadFinished(Loader<ApiResponse<SelfAutoBillInfo>> loader,ApiResponse<SelfAutoBillInfo> response) {
            this.handleResponse(loader,response);
        }

        @Override
        public Loader<ApiResponse<SelfAutoBillInfo>> onCreateLoader(int id, Bundle args) {
            return new SelfDealStatusLoader(instance);
        }

        public void handleResponse(final Loader<ApiResponse<SelfAutoBillInfo>> loader, final ApiResponse<SelfAutoBillInfo> response) {
            // On failure selfAutoBillInfo stays as it was; loadContent() is called either way.
            ApplyConfirmActivity.this.getSupportLoaderManager().destroyLoader(selfBillLoader.hashCode());
            if (response.isSuccess()) {
                selfAutoBillInfo = response.getData();
            }
            loadContent();
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<SelfAutoBillInfo>> loader) {

            loader.stopLoading();
        }
    };


    /**
     * Returns early while the agreement is unticked, and shows the server's error message when the
     * deal cannot be confirmed yet.
     */
    public void setConfirmDate(View v) {
        if (!confirmButton.isEnabled()) {
            return;
        }

        final DealInfo.Confirm confirmInfo = deal.getConfirmInfo();
        if (!deal.getConfirmInfo().isCanConfirmDeal()) {
            MTToast.error(this, deal.getConfirmInfo().getConfirmErrMsg()).show();
            return;
        }

        final MTDatePicker datePicker = new MTDatePicker(this);
        // Dates outside the min and max of the choose range, parsed as yyyy-MM-dd, cannot be
        // picked; the picker starts on calendar's current date.
        datePicker.setRange(DateUtils2.parseDate(confirmInfo.getChooseTimeRange().getMinDate(),
                                                            "yyyy-MM-dd"),
                            DateUtils2.parseDate(confirmInfo.getChooseTimeRange().getMaxDate(),
                                                 "yyyy-MM-dd"));
        datePicker.init(calendar.get(Calendar.YEAR),
                      calendar.get(Calendar.MONTH),
                      calendar.get(Calendar.DAY_OF_MONTH), new DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear,
                                      int dayOfMonth) {
                // calendar changes as the picker moves, not on 确定, so after 取消 the picked date
                // stays and the next submission sends it. Both use zero-based months, so
                // monthOfYear 2 is March, and the hour and minute already in calendar are kept.
                calendar.set(year, monthOfYear, dayOfMonth);
            }
        });
        DialogBuilder builder = new DialogBuilder(this);
        builder.setView(datePicker);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Sends the date held in calendar as a scheduled, not real-time, confirmation.
                submitConfirm(false);
            }
        });

        builder.setNegativeButton("取消", null);

        builder.show();
    }

    /**
     * Created when the confirm loader is built and dismissed when its response arrives.
     */
    private ProgressDialog progressDialog;

    /**
     * The flag travels in the loader's args Bundle and is read back in confirmLoader's
     * onCreateLoader.
     */
    final void submitConfirm(boolean isRealTime) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("isRealTime", isRealTime);
        startLoader(bundle, confirmLoader);
    }

    LoaderManager.LoaderCallbacks<ApiResponse<ApplyConfirm>> confirmLoader = new LoaderManager.LoaderCallbacks<ApiResponse<ApplyConfirm>>() {

        @Override
        public void onLoadFinished(Loader<ApiResponse<ApplyConfirm>> loader,ApiResponse<ApplyConfirm> response) {
            this.handleResponse(loader,response);
        }

        @Override
        public Loader<ApiResponse<ApplyConfirm>> onCreateLoader(int id, Bundle args) {
            // The progress dialog appears as soon as the request is created.
            progressDialog = LoadingDialog.showDialog(ApplyConfirmActivity.this.instance,"正在提交...");
            // The date sent is calendar's value at creation time, formatted by DateUtils2.
            return new ApplyConfirmLoader(instance, dealId, DateUtils2.formatDateTime(calendar.getTime()),
                                          args.getBoolean("isRealTime"));
        }

        public void handleResponse(final Loader<ApiResponse<ApplyConfirm>> loader, final ApiResponse<ApplyConfirm> response) {
            // The loader is destroyed and the dialog dismissed before either outcome is shown.
            getSupportLoaderManager().destroyLoader(confirmLoader.hashCode());
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            ApplyConfirm data=response.getData();
            // Success needs all three: a successful response, non-null data and a true result
            // flag. Anything else goes to the error dialog.
            if (response.isSuccess() && data != null
                    && data.isResult()) {
                // With usable self-bill info, a dialog reports the begin time and offers the
                // redirect; otherwise a toast reports it and UiUtil.back is called with 1000.
                if (selfAutoBillInfo != null
                        && selfAutoBillInfo.isResult()) {
                    DialogBuilder builder = new DialogBuilder(ApplyConfirmActivity.this);
                    builder.setTitle(getString(R.string.deal_confirmonline_success_title));
                    builder.setMessage(getString(R.string.business_mgr_online_dialog_msg, response.getData().getDealBeginTime()));
                    builder.setPositiveButton(getString(R.string.business_mgr_online_dialog_selfbill), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (dialog != null) {
                                // The redirect opens only for a non-empty URL, and this button
                                // does not finish the activity.
                                String url = selfAutoBillInfo.getRedirectUrl();
                                if (!StringUtils.isEmpty(url)) {
                                    MerchantURI.startActivity(ApplyConfirmActivity.this,
                                                              Uri.parse(url), null);
                                }
                            }
                        }
                    });
                    builder.setNegativeButton(getString(R.string.dialog_positive), new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (dialog != null) {
                                // This button closes the screen.
                                ApplyConfirmActivity.this.finish();
                            }
                        }
                    });
                    builder.show();
                } else {
                    MTToast.success(instance, "设置成功！\n您的项目将于" + response.getData().getDealBeginTime() + "上线").show();
                    UiUtil.back(instance, 1000);
                }
            } else {
                // The server's message is preferred when non-empty, else the fixed failure text;
                // response.getErrorMsg receives it and supplies the dialog text.
                String errMsg = data != null && !TextUtils.isEmpty(data.getMsg())
                                        ? data.getMsg()
                                        : "设置失败";
                new DialogBuilder(instance).setMessage(response.getErrorMsg(errMsg)).setPositiveButton(R.string.dialog_iknow, null).show();
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<ApplyConfirm>> loader) {
            // Stops any running request when the loader is reset.
            loader.stopLoading();
        }
    };


}
