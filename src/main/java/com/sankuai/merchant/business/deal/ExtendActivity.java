/*
 * Lets a merchant see a deal's coupon end date and change it, either by picking a new end date or
 * by switching automatic extension on or off. Deal data comes from a DealInfo passed in the intent
 * or from OperationDealLoader. setUpView then fills the labels and stores the extension rules,
 * date range and toggle state in fields that the click handlers read. A manual pick goes through
 * the date dialog into mCale and is submitted by DealExtendLoader. The toggle is submitted by
 * AutoExtendApplyLoader and followed by a silent reload.
 */
package com.sankuai.merchant.business.deal;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.deal.data.AutoExtend;
import com.sankuai.merchant.deal.data.AutoExtendApply;
import com.sankuai.merchant.business.deal.data.DealInfo;
import com.sankuai.merchant.business.deal.loader.AutoExtendApplyLoader;
import com.sankuai.merchant.business.deal.loader.DealExtendLoader;
import com.sankuai.merchant.business.deal.loader.OperationDealLoader;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.util.DateUtils;
import com.sankuai.merchant.coremodule.tools.util.StringUtils;
import com.sankuai.merchant.coremodule.ui.widget.LoadView;
import com.sankuai.merchant.platform.base.component.ui.widget.LoadingDialogs;
import com.sankuai.merchant.coremodule.ui.widget.MTAlertDialog;
import com.sankuai.merchant.coremodule.ui.widget.MTDatePicker;
import com.sankuai.merchant.platform.fast.widget.MTToast;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;

import java.text.MessageFormat;
import java.util.Calendar;
import java.util.Date;

public class ExtendActivity extends BaseActivity {


    /**
     * When this static hook is set and PatchProxy reports support, each method that begins with
     * this check dispatches to PatchProxy and returns without running its own body. Each anonymous
     * class below repeats the pattern with its own hook.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private TextView mTitle;
    TextView mEndtime;
    TextView mEndtime2;
    ToggleButton mAutoToggle;
    LoadView mLoad;
    private View mContent;
    private View mRl1;
    /**
     * Extension rules of the current deal, replaced on every setUpView. It is null until the first
     * successful load, and the row click ignores taps while it is null.
     */
    DealInfo.Extend mExtend;
    /**
     * Shared between the date dialog and the manual-extension loader. The dialog writes year,
     * month and day, and onCreateLoader then forces 23:59:59 before reading it. After a successful
     * submit it is also the source of the shown end date.
     */
    Calendar mCale = Calendar.getInstance();
    /**
     * Bounds for the date picker, parsed as yyyy-MM-dd from the server's time range.
     * showDatePicker does nothing while either is null.
     */
    private Date mMinDate;
    private Date mMaxDate;

    String mDealid;
    //默认是-1;
    int mDealType;
    /**
     * mDealType and mProductId come from intent extras, are -1 when absent, and are passed
     * unchanged to all three loaders.
     */
    int mProductId;
    DealInfo mDeal;
    /**
     * True only when a DealInfo arrived in the intent. The first loadDealInfo uses that deal
     * without a network call and clears the flag, so later loads go to OperationDealLoader.
     */
    private boolean mFromPre;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this , changeQuickRedirect , false , 17102)){
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState} , this , changeQuickRedirect , false , 17102);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deal_extend);

        Intent intent = getIntent();
        mDealid = intent.getStringExtra("dealid");
        mDeal = (DealInfo) intent.getSerializableExtra("deal");
        mDealType=getIntent().getIntExtra("food_deal_detail_type", -1);
        mProductId=getIntent().getIntExtra("food_deal_detail_productid", -1);
        // A passed deal overrides the dealid extra, so mDealid matches mDeal in that case.
        if (mDeal != null){
            mDealid = mDeal.getId();
            mFromPre = true;
        }
        mTitle = (TextView) findViewById(com.dianping.titans.R.id.title);
        mEndtime = (TextView) findViewById(R.id.endtime);
        mEndtime2 = (TextView) findViewById(R.id.endtime2);
        mAutoToggle = (ToggleButton) findViewById(R.id.extend_auto);
        mLoad = (LoadView) findViewById(R.id.load);
        mContent = findViewById(com.sankuai.merchant.home.R.id.content);
        mRl1 = findViewById(R.id.rl1);
        // With a passed deal this fills the view at once; otherwise the loading state stays until
        // the loader returns.
        loadDealInfo(true);
        mRl1.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 17092)){
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 17092);
                    return;
                }
                // Taps before the first successful load are ignored.
                if (mExtend == null) {
                    return;
                }
                // Order matters here. A deal that cannot be extended shows the server's reason, or
                // a default text when that is empty. Manual picking is offered only when auto
                // extension is off.
                if (!mExtend.isCanExtend()) {
                    MTToast.makeText(instance, StringUtils.defaultIfEmpty(mExtend.getExtendErrInfo(), "不可设置手动延期")).show();
                    return;
                }
                if (mExtend.isAutoExtend()) {
                    MTToast.makeText(instance, "请先关闭自动延期状态，再设置手动延期").show();
                } else {
                    showDatePicker();
                }
            }
        });
        mAutoToggle.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 17091)){
                    PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 17091);
                    return;
                }
                // A ToggleButton flips its checked state before onClick runs, so isChecked is the
                // state the user is asking for.
                boolean isChecked = mAutoToggle.isChecked();
                // Only switching on is checked locally. If it is not allowed, the button is
                // flipped back and the server's reason or a default text is shown. Switching off
                // is always sent.
                if (isChecked && (mExtend == null || !mExtend.isCanSetAutoExtend())) {
                    mAutoToggle.setChecked(false);
                    MTToast.makeText(instance, StringUtils.defaultIfEmpty(mExtend == null ? null : mExtend.getAutoExtendErrInfo(), "不可设置自动延期")).show();

                } else {
                    Bundle args = new Bundle();
                    // extendApplyCallbacks reads this flag in onCreateLoader to choose what to
                    // submit and what to set on success.
                    args.putBoolean("isChecked", isChecked);
                    startLoader(args, extendApplyCallbacks);
                    // 统计上报
                    AnalyticsTracker.logEvent("project_delay_auto","project_delay_auto",null,"project_delay_auto",null);
                }

            }
        });
    }

    /**
     * Retries the visible load, the same call onCreate makes.
     */
    public void reload(View v) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 17103)){
            PatchProxy.accessDispatchVoid(new Object[]{v}, this, changeQuickRedirect, false, 17103);
            return;
        }
        loadDealInfo(true);
    }

    /**
     * When reload is true, the loading overlay is shown and a failed fetch shows the error view.
     * When it is false, the refresh is silent and the current content stays on failure.
     */
    public void loadDealInfo(boolean reload) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Boolean(reload)}, this, changeQuickRedirect, false, 17104)){
            PatchProxy.accessDispatchVoid(new Object[]{new Boolean(reload)}, this, changeQuickRedirect, false, 17104);
            return;
        }
        if (reload) {
            mLoad.showLoading(mContent);
        }
        if (mFromPre && mDeal != null) {
            setUpView();
            mFromPre = false;
        } else {
            // The flag travels in the loader args so the callbacks can tell a visible load from a
            // silent refresh.
            Bundle args = new Bundle();
            args.putBoolean("reload", reload);
            startLoader(args, dealExtendCallbacks);
        }

    }

    LoaderManager.LoaderCallbacks<ApiResponse<DealInfo>> dealExtendCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<DealInfo>>() {
        public static ChangeQuickRedirect changeQuickRedirect;
        // Copied from the args in onCreateLoader; it decides whether a failure shows the error
        // view.
        public boolean reload;

        @Override
        public Loader<ApiResponse<DealInfo>> onCreateLoader(int i, Bundle bundle) {

            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(i), bundle}, this, changeQuickRedirect, false, 17093)){
               return (Loader<ApiResponse<DealInfo>>) PatchProxy.accessDispatch(new Object[]{new Integer(i), bundle}, this, changeQuickRedirect, false, 17093);
            }
            reload = bundle.getBoolean("reload");
            return new OperationDealLoader(instance, mDealid, "extend", mDealType, mProductId);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<DealInfo>> loader, ApiResponse<DealInfo> data) {
            handleDealResult(loader, data);
        }

        public void handleDealResult(Loader<ApiResponse<DealInfo>> loader, ApiResponse<DealInfo> data) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{loader, data}, this, changeQuickRedirect, false, 17094)){
                PatchProxy.accessDispatchVoid(new Object[]{loader, data}, this, changeQuickRedirect, false, 17094);
                return;
            }
            // Destroys the loader kept under this callbacks object's hash code before the result
            // is used. The other two callbacks do the same with their own hash codes.
            getSupportLoaderManager().destroyLoader(dealExtendCallbacks.hashCode());
            if (data.isSuccess()) {
                mDeal = data.getData();
                setUpView();
            } else if (reload) {
                mLoad.showError();
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<DealInfo>> loader) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{loader}, this, changeQuickRedirect, false, 17095)){
                PatchProxy.accessDispatchVoid(new Object[]{loader}, this, changeQuickRedirect, false, 17095);
                return;
            }
            loader.stopLoading();
        }
    };

    /**
     * Requires mDeal to be set. When the deal has no extension info, mExtend becomes null, but the
     * old date range and toggle state are kept.
     */
    public void setUpView() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 17105)){
            PatchProxy.accessDispatchVoid(new Object[]{}, this, changeQuickRedirect, false, 17105);
            return;
        }
        mLoad.showContent(mContent);
        mTitle.setText(mDeal.getTitle());
        //拼接上前缀文案
        mEndtime.setText(MessageFormat.format("当前有效期至：{0}", mDeal.getCouponEndTime()));
        mExtend = mDeal.getExtendInfo();
        if (mExtend != null) {
            //后台返回 mChooseTimeRange maxDate 与 minDate
            mMinDate = DateUtils.parse(mExtend.getChooseTimeRange().getMinDate(), "yyyy-MM-dd");
            mMaxDate = DateUtils.parse(mExtend.getChooseTimeRange().getMaxDate(), "yyyy-MM-dd");
            // Syncs the toggle to the server state, which also reverts a toggle change the server
            // rejected once the silent refresh returns.
            mAutoToggle.setChecked(mExtend.isAutoExtend());
        }
    }

    public void showDatePicker() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 17106)){
            PatchProxy.accessDispatchVoid(new Object[]{}, this, changeQuickRedirect, false, 17106);
            return;
        }
        // No picker opens until a deal with extension info has been loaded.
        if (mMinDate == null || mMaxDate == null) {
            return;
        }
        final MTDatePicker datePicker = new MTDatePicker(this);
        datePicker.setRange(mMinDate, mMaxDate);
        datePicker.datePicker.setCalendarViewShown(false);
        // The picker opens on the earliest allowed date, not on the current end date, and mCale
        // starts from that date too.
        mCale.setTime(mMinDate);
        datePicker.setDate(mCale.get(Calendar.YEAR), mCale.get(Calendar.MONTH), mCale.get(Calendar.DATE));
        MTAlertDialog.Builder builder = new MTAlertDialog.Builder(this);
        builder.setCustomView(datePicker);
        builder.setTitle("新有效期结束时间");
        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 17096)){
                    PatchProxy.accessDispatchVoid(new Object[]{dialog, new Integer(which)}, this, changeQuickRedirect, false, 17096);
                    return;
                }
                // Only year, month and day are copied; the time of day is set later in the submit
                // loader. Cancel closes the dialog without touching mCale or submitting.
                mCale.set(Calendar.YEAR, datePicker.getTempCale().get(Calendar.YEAR));
                mCale.set(Calendar.MONTH, datePicker.getTempCale().get(Calendar.MONTH));
                mCale.set(Calendar.DATE, datePicker.getTempCale().get(Calendar.DATE));
                dealExtend();
            }
        });
        builder.setNegativeButton("取消", null);
        builder.show();
    }

    public void dealExtend() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 17107)){
            PatchProxy.accessDispatchVoid(new Object[]{}, this, changeQuickRedirect, false, 17107);
            return;
        }
        startLoader(autoExtendCallbacks);
        // 统计上报
        AnalyticsTracker.logEvent("project_delay_manual","project_delay_manual",null,"project_delay_manual",null);
    }

    /**
     * Submits the manually chosen end date held in mCale through DealExtendLoader, and shows that
     * date on success.
     */
    LoaderManager.LoaderCallbacks<ApiResponse<AutoExtend>> autoExtendCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<AutoExtend>>() {
        public static ChangeQuickRedirect changeQuickRedirect;
        // Created in onCreateLoader and dismissed when the result arrives.
        private ProgressDialog progressDialog;

        @Override
        public Loader<ApiResponse<AutoExtend>> onCreateLoader(int i, Bundle bundle) {

            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(i), bundle}, this, changeQuickRedirect, false, 17076)){
                return (Loader<ApiResponse<AutoExtend>>) PatchProxy.accessDispatch(new Object[]{new Integer(i), bundle}, this, changeQuickRedirect, false, 17076);
            }
            progressDialog = LoadingDialogs.show(instance, "正在提交...");
            // Moves the chosen day to its last second in the device's default time zone, then
            // sends epoch seconds. The millisecond field is not reset, but integer division drops
            // it: 1,700,000,000,999 ms becomes 1,700,000,000 s.
            mCale.set(mCale.HOUR_OF_DAY, 23);
            mCale.set(mCale.MINUTE, 59);
            mCale.set(mCale.SECOND, 59);
            long s = mCale.getTimeInMillis() / 1000;
            return new DealExtendLoader(instance, mDealid, String.valueOf(s), mDealType, mProductId);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<AutoExtend>> loader, ApiResponse<AutoExtend> data){
            handleAutoExtendResult(loader, data);
        }

        public void handleAutoExtendResult(Loader<ApiResponse<AutoExtend>> loader, ApiResponse<AutoExtend> data) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{loader, data}, this, changeQuickRedirect, false, 17077)){
                PatchProxy.accessDispatchVoid(new Object[]{loader, data}, this, changeQuickRedirect, false, 17077);
                return;
            }
            getSupportLoaderManager().destroyLoader(autoExtendCallbacks.hashCode());
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            // On success the labels show the locally chosen date, not data from the server, and
            // mDeal and mExtend are not refreshed.
            if (data.isSuccess()) {
                MTToast.makeText(instance, data.getData().getMsg()).show();
                String datestr = DateUtils.format(mCale.getTime());
                mEndtime.setText(MessageFormat.format("当前有效期至：{0}", datestr));
                mEndtime2.setText(datestr);
            } else {
                MTToast.makeText(instance, data.getErrorMsg("提交失败")).show();
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<AutoExtend>> loader) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{loader}, this, changeQuickRedirect, false, 17078)){
                PatchProxy.accessDispatchVoid(new Object[]{loader}, this, changeQuickRedirect, false, 17078);
                return;
            }
            loader.stopLoading();
        }
    };


    /**
     * Submits the requested auto-extension state, then refreshes the deal silently whatever the
     * outcome.
     */
    LoaderManager.LoaderCallbacks<ApiResponse<AutoExtendApply>> extendApplyCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<AutoExtendApply>>() {
        public static ChangeQuickRedirect changeQuickRedirect;
        // Requested state taken from the click's args; kept for the success toast and for setting
        // the toggle.
        public boolean checked;
        private ProgressDialog progressDialog;

        @Override
        public Loader<ApiResponse<AutoExtendApply>> onCreateLoader(int i, Bundle bundle) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Integer(i), bundle}, this, changeQuickRedirect, false, 17072)){
                return (Loader<ApiResponse<AutoExtendApply>>) PatchProxy.accessDispatch(new Object[]{new Integer(i), bundle}, this, changeQuickRedirect, false, 17072);
            }
            progressDialog = LoadingDialogs.show(instance, "正在提交...");
            checked = bundle.getBoolean("isChecked");
            return new AutoExtendApplyLoader(instance, mDealid, checked, mDealType, mProductId);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<AutoExtendApply>> loader, ApiResponse<AutoExtendApply> data) {
            handleApplyResult(loader, data);
        }

        public void handleApplyResult(Loader<ApiResponse<AutoExtendApply>> loader, ApiResponse<AutoExtendApply> data) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{loader, data}, this, changeQuickRedirect, false, 17073)){
                PatchProxy.accessDispatchVoid(new Object[]{loader, data}, this, changeQuickRedirect, false, 17073);
                return;
            }
            getSupportLoaderManager().destroyLoader(extendApplyCallbacks.hashCode());
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
            if (data.isSuccess()) {
                // The server's message is preferred. An empty one falls back to a local set or
                // cancel success text chosen by checked.
                if (!TextUtils.isEmpty(data.getData().getMsg())) {
                    MTToast.makeText(instance, data.getData().getMsg()).show();
                } else {
                    MTToast.makeText(instance, (checked ? "设置" : "取消") + "自动延期成功").show();
                }
                mAutoToggle.setChecked(checked);
            } else {
                MTToast.makeText(instance, data.getErrorMsg("设置失败")).show();
            }
            // Silent reload so setUpView brings the toggle and rules back in line with the server,
            // also after a failure.
            loadDealInfo(false);
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<AutoExtendApply>> loader) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{loader}, this, changeQuickRedirect, false, 17074)){
                PatchProxy.accessDispatchVoid(new Object[]{loader}, this, changeQuickRedirect, false, 17074);
                return;
            }
            loader.stopLoading();
        }
    };
}
