/*
 * Shows a deal's confirmation page and lets the merchant confirm when the deal goes online. The
 * deal comes either serialized in the launching intent or, when it is absent there, from
 * OperationDealLoader through dealConfirmCallbacks. Either way, setUpView fills the views from
 * mDeal and wires up both buttons. The buttons lead to confirm, which opens a confirm URL for deal
 * type 10. For other types it starts ApplyConfirmLoader through confirmCallbacks, sending the date
 * in mSelectCale and whether the confirmation is real-time. mDeal and mSelectCale are shared
 * between the UI callbacks and the loader callbacks, so setUpView must run before either button
 * can act.
 */
package com.sankuai.merchant.business.deal;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.merchant.R;
import com.sankuai.merchant.deal.data.ApplyConfirm;
import com.sankuai.merchant.business.deal.data.DealInfo;
import com.sankuai.merchant.business.deal.loader.ApplyConfirmLoader;
import com.sankuai.merchant.business.deal.loader.OperationDealLoader;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.intent.IntentHelper;
import com.sankuai.merchant.coremodule.tools.util.DateUtils;
import com.sankuai.merchant.coremodule.tools.util.StringUtils;
import com.sankuai.merchant.coremodule.ui.widget.LoadView;
import com.sankuai.merchant.coremodule.ui.widget.MTAlertDialog;
import com.sankuai.merchant.coremodule.ui.widget.MTDatePicker;
import com.sankuai.merchant.platform.fast.widget.MTToast;
import com.sankuai.merchant.platform.base.component.ui.widget.LoadingDialogs;
import com.sankuai.merchant.pictures.imageloader.ImageLoader;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;

import java.util.Calendar;

public class ApplyConfirmActivity extends BaseActivity {
    /**
     * When non-null, most methods below first ask PatchProxy whether it handles the call; if it
     * does, the call is handed over and the method's own body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Taken from the "dealid" extra and replaced by the serialized deal's id when a deal is
     * passed; both loaders send this value.
     */
    String mDealid;
    /**
     * It is -1 when the extra is absent. The value 10 makes confirm open a URL instead of sending
     * the confirm request.
     */
    int mDealType;
    /**
     * Null until the intent supplies a deal or the deal request succeeds. setUpView,
     * setConfirmDate and confirm all dereference it without a null check.
     */
    DealInfo mDeal;
    /**
     * It is -1 when the extra is absent; it is passed unchanged to both loaders.
     */
    int mProductId;
    LoadView mLoad;
    private View mLayoutContent;
    private ImageView mImage;
    private TextView mTitle, mStatus, mPrice, mStarttime, mEndtime;
    private Button mConfirmRt, mConfirm;

    /**
     * Starts at the current time and is reset by setUpView to the confirm info's default begin
     * time. The date picker replaces only its year, month and day, so the time of day parsed from
     * the default begin time is kept. The whole value is what the confirm request sends.
     */
    Calendar mSelectCale = Calendar.getInstance();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17065)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 17065);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(com.sankuai.meituan.merchant.R.layout.deal_apply_confirm);
        mDealid = getIntent().getStringExtra("dealid");
        mDeal = (DealInfo) getIntent().getSerializableExtra("deal");
        mDealType = getIntent().getIntExtra("food_deal_detail_type", -1);
        mProductId = getIntent().getIntExtra("food_deal_detail_productid", -1);
        // A passed deal takes precedence over the "dealid" extra, which keeps mDealid consistent
        // with mDeal.
        if (mDeal != null) {
            mDealid = mDeal.getId();
        }
        mImage = (ImageView) findViewById(com.sankuai.meituan.merchant.R.id.imageView1);
        mTitle = (TextView) findViewById(com.dianping.titans.R.id.title);
        mPrice = (TextView) findViewById(com.sankuai.meituan.merchant.R.id.price);
        mStatus = (TextView) findViewById(com.sankuai.meituan.merchant.R.id.status);
        mStarttime = (TextView) findViewById(com.sankuai.meituan.merchant.R.id.starttime);
        mEndtime = (TextView) findViewById(com.sankuai.meituan.merchant.R.id.endtime);
        mConfirmRt = (Button) findViewById(com.sankuai.meituan.merchant.R.id.btn_confirm_realtime);
        mConfirm = (Button) findViewById(com.sankuai.meituan.merchant.R.id.btn_confirm);
        mLayoutContent = findViewById(com.sankuai.merchant.orders.R.id.layout_content);
        mLoad = (LoadView) findViewById(com.sankuai.meituan.merchant.R.id.load);
        // Retry from the error view reruns the same load path that onResume uses.
        mLoad.setOnReloadListener(new LoadView.OnReloadListener() {
            @Override
            public void reload() {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17158)) {
                    PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 17158);
                } else {
                    loadDealInfo();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17066)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 17066);
            return;
        }
        super.onResume();
        // Runs on every resume, so coming back to the page reloads it. With a passed deal this
        // only redraws the views; without one it issues a fresh request.
        loadDealInfo();
    }

    public void loadDealInfo() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17067)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 17067);
            return;
        }
        // The loading state covers the content until setUpView calls showContent or showError.
        mLoad.showLoading(mLayoutContent);
        if (mDeal != null) {
            setUpView();
        } else {
            // The response arrives in dealConfirmCallbacks.handleDealInfo, which stores it in
            // mDeal and then calls setUpView.
            startLoader(dealConfirmCallbacks);
        }
    }

    /**
     * Fills the page from mDeal. If the deal has no confirm info, nothing is filled and the
     * error view is shown.
     */
    public void setUpView() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17068)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 17068);
            return;
        }
        final DealInfo.Confirm confirm = mDeal.getConfirmInfo();
        if (confirm != null) {
            ImageLoader.with(this, mImage).load(mDeal.getDealImgUrl());
            mTitle.setText(StringUtils.toDisplayText(mDeal.getTitle()));
            mPrice.setText(StringUtils.defaultIfEmpty(StringUtils.formatPrice(mDeal.getPrice()), "-"));
            mStatus.setText(mDeal.getDealStatusDesc());
            mEndtime.setText(DateUtils.formatLabel("有效期至：", mDeal.getCouponEndTime(), "待确定"));
            // When the merchant may choose the start time, the real-time button is shown and the
            // main button opens the date picker. Otherwise the main button is restyled as an
            // orange confirm button that submits the default start time.
            if (confirm.isAllowSetBegintime()) {
                mStarttime.setText(DateUtils.formatLabel("上线时间：", mDeal.getBegintime(), "待确定"));
                mConfirmRt.setVisibility(View.VISIBLE);
            } else {
                mStarttime.setText(DateUtils.formatLabel("上线时间：", confirm.getDefaultBegintime(), "待确定"));
                mConfirm.setText("确认");
                mConfirm.setBackgroundResource(R.drawable.biz_button_large_orange);
                mConfirm.setTextColor(getResources().getColor(R.color.biz_text_white));
            }
            // Parsed with the full date-time pattern, so both the picker's starting day and the
            // time of day that is kept come from the default begin time.
            mSelectCale.setTime(DateUtils.parseDate(confirm.getDefaultBegintime(), "yyyy-MM-dd HH:mm:ss"));
            mConfirmRt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 17171)) {
                        PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 17171);
                    } else {
                        // Real-time confirmation sends whatever mSelectCale holds, with isRealTime
                        // set to true.
                        confirm(true);
                    }
                }
            });
            mConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 17172)) {
                        PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 17172);
                    } else {
                        // The flag is read at click time from the confirm object captured when the
                        // view was set up.
                        if (confirm.isAllowSetBegintime()) {
                            setConfirmDate(v);
                        } else {
                            confirm(false);
                        }
                    }
                }
            });
            // Content is shown only when confirm info exists; a deal without it leaves the page on
            // the error view.
            mLoad.showContent(mLayoutContent);
        } else {
            mLoad.showError();
        }
    }

    /**
     * Entry point for the main button when a start time may be chosen. A positive picker choice
     * leads to confirm(false).
     */
    public void setConfirmDate(View v) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 17069)) {
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 17069);
            return;
        }
        // A disabled button skips both the picker and the request.
        if (!mConfirm.isEnabled()) {
            return;
        }
        final DealInfo.Confirm confirm = mDeal.getConfirmInfo();
        // A deal that cannot be confirmed gets the server's error text as a toast instead of a
        // picker.
        if (!mDeal.getConfirmInfo().isCanConfirmDeal()) {
            MTToast.makeText(this, mDeal.getConfirmInfo().getConfirmErrMsg()).show();
            return;
        }
        final MTDatePicker picker = new MTDatePicker(this);
        // Limits selectable days to the confirm info's range; both ends are parsed as plain dates
        // without a time.
        picker.setRange(DateUtils.parseDate(confirm.getChooseTimeRange().getMinDate(), "yyyy-MM-dd"),
                DateUtils.parseDate(confirm.getChooseTimeRange().getMaxDate(), "yyyy-MM-dd"));
        // Opens on the previously chosen day, or on the default begin day if nothing has been
        // picked yet.
        picker.setDate(mSelectCale.get(Calendar.YEAR), mSelectCale.get(Calendar.MONTH),
                mSelectCale.get(Calendar.DAY_OF_MONTH));
        MTAlertDialog.Builder builder = new MTAlertDialog.Builder(this);
        builder.setCustomView(picker);
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog, which}, this, changeQuickRedirect, false, 17167)) {
                    PatchProxy.accessDispatchVoid(new Object[]{dialog, which}, this, changeQuickRedirect, false, 17167);
                } else {
                    // Only the day fields are copied from the picker, then the confirmation is
                    // sent as not real-time. Cancelling leaves mSelectCale unchanged and sends
                    // nothing.
                    mSelectCale.set(Calendar.YEAR, picker.getTempCale().get(Calendar.YEAR));
                    mSelectCale.set(Calendar.MONTH, picker.getTempCale().get(Calendar.MONTH));
                    mSelectCale.set(Calendar.DAY_OF_MONTH, picker.getTempCale().get(Calendar.DAY_OF_MONTH));
                    confirm(false);
                }
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    /**
     * online is true when the real-time button is tapped and false for a chosen or default date.
     */
    public void confirm(boolean online) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{online}, this, changeQuickRedirect, false, 17070)) {
            PatchProxy.accessDispatchVoid(new Object[]{online}, this, changeQuickRedirect, false, 17070);
            return;
        }
        // Deal type 10 skips the confirm request. If the deal carries a non-empty confirm URL and
        // can be confirmed, that URL is opened; otherwise the tap does nothing. online is ignored
        // on this path.
        if (mDealType == 10) {
            if(null != mDeal.getDealConfirmInfo() && !TextUtils.isEmpty(mDeal.getDealConfirmInfo().getConfirmUrl())
                                    && mDeal.getDealConfirmInfo().isCanConfirm()) {
                IntentHelper.openUri(this, Uri.parse(mDeal.getDealConfirmInfo().getConfirmUrl()), null);
            }
        } else {
                // isRealTime is read back in confirmCallbacks.onCreateLoader when the request is
                // built.
                Bundle args=new Bundle();
                args.putBoolean("isRealTime", online);
                startLoader(args, confirmCallbacks);
        }
    }

    // 获取团购信息
    LoaderManager.LoaderCallbacks<ApiResponse<DealInfo>> dealConfirmCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<DealInfo>>() {
        @Override
        public Loader<ApiResponse<DealInfo>> onCreateLoader(int id, Bundle args) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{id, args}, this, changeQuickRedirect, false, 17168)) {
                return (Loader<ApiResponse<DealInfo>>) PatchProxy.accessDispatch(new Object[]{id, args}, this, changeQuickRedirect, false, 17168);
            }
            // Requests the deal with the "dealconfirm" operation, passing the id, deal type and
            // product id from the intent.
            return new OperationDealLoader(instance, mDealid, "dealconfirm", mDealType, mProductId);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<DealInfo>> loader, ApiResponse<DealInfo> response) {
            handleDealInfo(loader, response);
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<DealInfo>> loader) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{loader}, this, changeQuickRedirect, false, 17170)) {
                PatchProxy.accessDispatchVoid(new Object[]{loader}, this, changeQuickRedirect, false, 17170);
            } else {
                loader.stopLoading();
            }
        }

        void handleDealInfo(Loader<ApiResponse<DealInfo>> loader, ApiResponse<DealInfo> response) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{loader, response}, this, changeQuickRedirect, false, 17169)) {
                PatchProxy.accessDispatchVoid(new Object[]{loader, response}, this, changeQuickRedirect, false, 17169);
                return;
            }
            // Destroys the loader registered under this callbacks object's hash code before the
            // response is used.
            getSupportLoaderManager().destroyLoader(this.hashCode());
            // On success the fetched deal replaces mDeal. setUpView can still show the error view
            // if the deal has no confirm info.
            if (response.isSuccess()) {
                mDeal = response.getData();
                setUpView();
            } else {
                mLoad.showError();
            }
        }

    };

    // 确认上线
    LoaderManager.LoaderCallbacks<ApiResponse<ApplyConfirm>> confirmCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<ApplyConfirm>>() {
        // Opened in onCreateLoader and dismissed in handleConfirmResult, so it covers one submit
        // request at a time.
        private ProgressDialog progressDialog;

        @Override
        public Loader<ApiResponse<ApplyConfirm>> onCreateLoader(int id, Bundle args) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{id, args}, this, changeQuickRedirect, false, 17164)) {
                return (Loader<ApiResponse<ApplyConfirm>>) PatchProxy.accessDispatch(new Object[]{id, args}, this, changeQuickRedirect, false, 17164);
            }
            progressDialog = LoadingDialogs.show(instance, "正在提交...");
            // The date is formatted from mSelectCale when the request is built, so it reflects the
            // last picker choice.
            return new ApplyConfirmLoader(instance, mDealid, DateUtils.formatDate(mSelectCale.getTime()), args.getBoolean("isRealTime"), mDealType, mProductId);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<ApplyConfirm>> loader, ApiResponse<ApplyConfirm> response) {
            handleConfirmResult(loader, response);
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<ApplyConfirm>> loader) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{loader}, this, changeQuickRedirect, false, 17166)) {
                PatchProxy.accessDispatchVoid(new Object[]{loader}, this, changeQuickRedirect, false, 17166);
            } else {
                loader.stopLoading();
            }
        }

        void handleConfirmResult(Loader<ApiResponse<ApplyConfirm>> loader, ApiResponse<ApplyConfirm> response) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{loader, response}, this, changeQuickRedirect, false, 17165)) {
                PatchProxy.accessDispatchVoid(new Object[]{loader, response}, this, changeQuickRedirect, false, 17165);
                return;
            }
            // The loader id is this callbacks object's hash code; destroying it happens before the
            // dialog is dismissed and the result is read.
            getSupportLoaderManager().destroyLoader(this.hashCode());
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            ApplyConfirm result = response.getData();
            // A failed response, a missing body or a false result flag all lead to the error
            // dialog, and the page stays open.
            if (!response.isSuccess() || result == null || !result.isResult()) {
                // Uses the result's own message when it is present and non-empty, otherwise the
                // fixed failure text; the chosen text is passed to getErrorMsg.
                String msg = result != null && !TextUtils.isEmpty(result.getMsg()) ? result.getMsg() : "设置失败";
                new MTAlertDialog.Builder(instance).setMessage(response.getErrorMsg(msg))
                        .setPositiveButton(com.sankuai.merchant.orders.R.string.biz_dialog_iknow, null).show();
                return;
            }
            MTAlertDialog.Builder builder = new MTAlertDialog.Builder(ApplyConfirmActivity.this);
            builder.setTitle(getString(R.string.deal_confirmonline_success_title));
            // The success message includes the begin time returned by the server, not the locally
            // chosen date.
            builder.setMessage(getString(R.string.business_mgr_online_dialog_msg_lite,
                    response.getData().getDealBeginTime()));
            builder.setPositiveButton(getString(com.sankuai.merchant.orders.R.string.biz_dialog_iknow),
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog, which}, this, changeQuickRedirect, false, 17154)) {
                                PatchProxy.accessDispatchVoid(new Object[]{dialog, which}, this, changeQuickRedirect, false, 17154);
                            } else if (dialog != null) {
                                finish();
                            }
                        }
                    });
            builder.show();
        }
    };
}
