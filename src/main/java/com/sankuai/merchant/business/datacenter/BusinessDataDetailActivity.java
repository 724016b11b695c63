/*
 * Shows the detail screen for one business metric, picked by an integer data type passed in the
 * launching intent, with the metric's figures bound to a top block, a middle block and a line
 * chart. onCreate reads the type, closes the screen at once when it is DATA_TYPE_0, binds the
 * views, builds the day/week/month selector and starts four loaders. The store-list loader gates
 * the screen: it holds the shared LoadView in its loading state and hides it only when stores
 * exist. The overview, platform and instruction loaders fill the blocks. The overview and platform
 * loaders read mDataType and mTimeType when each loader is created, so picking a new time range
 * re-runs only those two. Failures from the store-list, overview and platform loaders all go to
 * processError, which shows an error on the shared LoadView.
 */
package com.sankuai.merchant.business.datacenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.datacenter.block.DataCenterDealsMiddleBlock;
import com.sankuai.merchant.business.datacenter.block.DataCenterDealsTopBlock;
import com.sankuai.merchant.business.datacenter.block.LineChartBlock;
import com.sankuai.merchant.business.datacenter.data.BusinessDetailDataOverview;
import com.sankuai.merchant.business.datacenter.data.BusinessDetailDataPlatform;
import com.sankuai.merchant.business.datacenter.data.CityPoiListInfo;
import com.sankuai.merchant.business.datacenter.data.QuotaEnum;
import com.sankuai.merchant.business.datacenter.data.StringDropData;
import com.sankuai.merchant.business.datacenter.data.TipInfo;
import com.sankuai.merchant.business.datacenter.loader.BusienssSalesCountPlatformLoader;
import com.sankuai.merchant.business.datacenter.loader.BusinessCityListLoader;
import com.sankuai.merchant.business.datacenter.loader.BusinessInstructionLoader;
import com.sankuai.merchant.business.datacenter.loader.BusinessOverviewLoader;
import com.sankuai.merchant.coremodule.analyze.AnalyticsReporter;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.util.CollectionUtils;
import com.sankuai.merchant.coremodule.ui.customer.CustomServiceView;
import com.sankuai.merchant.coremodule.ui.widget.LoadView;
import com.sankuai.merchant.coremodule.ui.widget.dropdown.DropDownItemListener;
import com.sankuai.merchant.coremodule.ui.widget.dropdown.OneLevelDropDown;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Every method, including those of the anonymous callbacks, begins with a PatchProxy.isSupport
 * check; when it returns true, the call goes through PatchProxy.accessDispatch and the body below
 * it is skipped.
 */
public class BusinessDataDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Passed to every PatchProxy check in this class and its anonymous callbacks; all of them
     * share this one static field.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only DATA_TYPE_0 is checked here: onCreate treats it as "no metric" and finishes. Any other
     * value is handed to QuotaEnum and to the loaders.
     */
    public static final int DATA_TYPE_0 = 0;
    public static final int DATA_TYPE_1 = 1;
    public static final int DATA_TYPE_2 = 2;


    /**
     * Time ranges for the selector, held in mTimeType; analytics reports them shifted by one, so
     * day, week and month become 1, 2 and 3.
     */
    public static final int TIEM_TYPE_DAY = 0;
    public static final int TIEM_TYPE_WEEK = 1;
    public static final int TIEM_TYPE_MONTH = 2;
    public static final int HOME_PAGE = 0;
    public static final int VISIT_AMOUNT = 1;
    public static final int SALE_NUM = 2;
    public static final int SALE_AMOUNT = 3;
    public static final int BUY_NUM = 4;
    public static final int CONSUMPTION_NUM = 5;
    public static final int CONSUMPTION_AMOUNT = 6;
    public static final int CUNSUMPTION_CUSTOMER_NUM = 7;
    public static final int VISIT_NUM = 8;
    public static final int CONVERSION_RATE = 9;

    public static final int VISIT_NUM_AVE = 12;
    public static final int GROUP_TOTOAL_MONEY = 13;
    public static final int GROUP_BUY_AMOUNT = 14;
    public static final int GROUP_CHECK_AMOUNT = 15;
    public static final int BUY_TOTOAL_MONEY = 16;
    public static final int BUY_ORDER_AMOUNT = 17;
    public static final int BUY_PRICE_AVE = 18;

    /**
     * Intent extra key shared by getIntent, which writes it, and onCreate, which reads it.
     */
    private static final String DATA_TYPE = "data_type";
    public int mDataType;

    /**
     * Starts at day, which matches the first dropdown entry that initDropdownView shows. Keep the
     * two in step, or the first request would not match the label on screen.
     */
    public int mTimeType = TIEM_TYPE_DAY;


    /**
     * Passed to the LoadView's showLoading and hideLoading calls as the view to cover and then
     * reveal.
     */
    public View mContentView;
    /**
     * One LoadView shared by all three loaders that can fail, so a later failure replaces the text
     * of an earlier one.
     */
    public LoadView mCommentOverviewLoad;
    public FrameLayout mSelectTimeContainer;
    public OneLevelDropDown mSelectTimeView;

    public DataCenterDealsTopBlock mDataCenterDealsTopBlock;
    public DataCenterDealsMiddleBlock mDataCenterDealsMiddleBlock;
    public LineChartBlock mDataCenterDealsBottomBlock;


    /**
     * Last successful responses; a failed refresh leaves the earlier value in place rather than
     * clearing it.
     */
    public BusinessDetailDataOverview mBizDetailDataOverview;
    public BusinessDetailDataPlatform mBizDetailDataPlatform;


    private LinearLayout mLayout;
    private TextView mTitleText;
    private CustomServiceView mServiceView;


    /**
     * Builds an explicit intent for this screen with the metric type as an extra. Passing
     * DATA_TYPE_0 gives a screen that closes straight away.
     */
    public static Intent getIntent(Context context, int dataType) {
        if (PatchProxy.isSupport(new Object[]{context,dataType}, null, changeQuickRedirect, true, "9c3e65565b306151f921636efe3e6397", 4611686018427387904L, new Class[]{Context.class,int.class}, Intent.class)) {
            return (Intent) PatchProxy.accessDispatch(new Object[]{context,dataType}, null, changeQuickRedirect, true, "9c3e65565b306151f921636efe3e6397", new Class[]{Context.class,int.class}, Intent.class);
        }
        Intent intent = new Intent();
        intent.setClass(context, BusinessDataDetailActivity.class);
        intent.putExtra(DATA_TYPE, dataType);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "7e08111a98290570449cd29fc9399b47", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, "7e08111a98290570449cd29fc9399b47", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        // A missing extra also yields DATA_TYPE_0, so an intent not built by getIntent closes the
        // screen the same way.
        mDataType = getIntent().getIntExtra(DATA_TYPE, DATA_TYPE_0);
        // Finishing before setContentView means no layout is built and no loader is started for an
        // invalid type.
        if (mDataType == DATA_TYPE_0) {
            finish();
            return;
        }

        setContentView(R.layout.datacenter_business_detail);
        mLayout = (LinearLayout) findViewById(R.id.business_detail_layout);

        mContentView = findViewById(R.id.content_view);
        mCommentOverviewLoad = (LoadView) findViewById(R.id.comment_overview_load);

        mTitleText = (TextView) mLayout.findViewById(com.sankuai.merchant.R.id.title_text);
        // Title is the quota name from QuotaEnum for this data type, followed by a fixed suffix.
        mTitleText.setText(QuotaEnum.getQuotaByDetailType(mDataType).quota + "详情");


        mSelectTimeContainer = (FrameLayout) mLayout.findViewById(R.id.select_time_container);
        mSelectTimeView = (OneLevelDropDown) mLayout.findViewById(R.id.drop_down_select_time);

        mDataCenterDealsTopBlock = (DataCenterDealsTopBlock) mLayout.findViewById(R.id.data_center_deals_top_block);

        mDataCenterDealsMiddleBlock = (DataCenterDealsMiddleBlock) mLayout.findViewById(R.id.data_center_deals_middle_block);

        mDataCenterDealsBottomBlock = (LineChartBlock) mLayout.findViewById(R.id.data_center_deals_bottom_block);

        mServiceView = (CustomServiceView) findViewById(com.sankuai.merchant.R.id.custom_service);
        // Sets the address that the customer-service view opens.
        mServiceView.setServiceUrl("https://support.example/csCenter/index/SHOP_APP/shop/merchant-operationData");

        // The dropdown is set up before the loaders start, so its label and mTimeType both show
        // day when the first requests are built.
        initDropdownView();

        requestData();

    }


    /**
     * Fills the time selector with three entries (day, week, month) from string resources, shows
     * day first, and wires a label-click listener for analytics and an item listener that changes
     * mTimeType and reloads.
     */
    private void initDropdownView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "feb0e3a7dc702e80bad1e048c167ae1c", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "feb0e3a7dc702e80bad1e048c167ae1c", new Class[0], Void.TYPE);
            return;
        }
        List<StringDropData> selectTimeData = new ArrayList<>();
        selectTimeData.add(new StringDropData(getString(com.sankuai.merchant.R.string.business_select_time_type_day)));
        selectTimeData.add(new StringDropData(getString(com.sankuai.merchant.R.string.business_select_time_type_week)));
        selectTimeData.add(new StringDropData(getString(com.sankuai.merchant.R.string.business_select_time_type_month)));
        // Tags the first entry, day, as the current content, matching the text set on the next
        // lines.
        List<Object> contentToTag = new ArrayList<>();
        contentToTag.add(selectTimeData.get(0).nameString());
        mSelectTimeView.setContentToTagList(contentToTag);
        mSelectTimeView.setText(selectTimeData.get(0).nameString());
        mSelectTimeView.setData(selectTimeData);
        mSelectTimeView.setOnTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "a796f259dd9761ca19cbcb59a5ec3445", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "a796f259dd9761ca19cbcb59a5ec3445", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                // A tap on a selected label only clears the selection. Otherwise the popup is
                // dismissed and a "clicktimezone" event is reported with the current data type as
                // pagecode.
                if (mSelectTimeView.isSelected()) {
                    mSelectTimeView.setSelected(false);
                } else {
                    mSelectTimeView.dismissPopup();
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("pagecode", mDataType);
                    AnalyticsReporter.report(null, "detaildatapage", map, "clicktimezone", null);
                }
            }
        });

        mSelectTimeView.setOnItemClickListener(new DropDownItemListener<StringDropData>() {
            @Override
            public void onItemSelected(StringDropData eventData) {
                if (PatchProxy.isSupport(new Object[]{eventData}, this, changeQuickRedirect, false, "57cc5f463fa9cb2f77746f26958d11f8", 4611686018427387904L, new Class[]{StringDropData.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{eventData}, this, changeQuickRedirect, false, "57cc5f463fa9cb2f77746f26958d11f8", new Class[]{StringDropData.class}, Void.TYPE);
                    return;
                }
                // The chosen entry is matched back to a time type by comparing its text with the
                // same string resources used to build the list. Text that matches none of them
                // leaves mTimeType unchanged, yet the reload below still runs.
                String timeText = eventData.getData();
                if (timeText.equals(getString(com.sankuai.merchant.R.string.business_select_time_type_day))) {
                    mTimeType = TIEM_TYPE_DAY;
                }
                if (timeText.equals(getString(com.sankuai.merchant.R.string.business_select_time_type_week))) {
                    mTimeType = TIEM_TYPE_WEEK;
                }
                if (timeText.equals(getString(com.sankuai.merchant.R.string.business_select_time_type_month))) {
                    mTimeType = TIEM_TYPE_MONTH;
                }
                // Order matters: mTimeType is set first, so the analytics call reports the new
                // zone and refreshData builds loaders for the new range.
                mSelectTimeView.setText(timeText);
                mgeTimeZoneSelected();
                refreshData();
            }

        });
    }

    /**
     * Reports a "changetimezone" event for the current data type and time range; call it only
     * after mTimeType has been updated.
     */
    public void  mgeTimeZoneSelected(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "b6809889591dca5aa5d780cd8a899a9f", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "b6809889591dca5aa5d780cd8a899a9f", new Class[0], Void.TYPE);
            return;
        }
        HashMap<String, Object> map = new HashMap<String, Object>();
        map .put("pagecode", mDataType);
        // Zone is one-based: choosing week (1) reports 2, month (2) reports 3.
        map.put("zone",mTimeType+1);
        AnalyticsReporter.report(null, "detaildatapage", map , "changetimezone", null);
    }


    /**
     * First load, run once from onCreate: store list, overview, platform figures and the
     * instruction tip, each on its own loader.
     */
    private void requestData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "c8d2228535bf7f77ebdfe31bed4cd905", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "c8d2228535bf7f77ebdfe31bed4cd905", new Class[0], Void.TYPE);
            return;
        }
        startLoader(mCityPoiListCallBack);
        startLoader(mBizDetailOverviewCallBack);
        startLoader(mBizDetailPlatformCallBack);
        startLoader(mInstructionCallBack);
    }

    /**
     * Runs only the loaders whose requests carry mTimeType. The store-list loader takes no time
     * range and the instruction loader takes only mDataType, so neither changes when the range
     * does.
     */
    public void refreshData() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "d2ffbb304deb392e12c017ee71da1f3d", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "d2ffbb304deb392e12c017ee71da1f3d", new Class[0], Void.TYPE);
            return;
        }
        startLoader(mBizDetailOverviewCallBack);
        startLoader(mBizDetailPlatformCallBack);
    }

    /**
     * Implements the activity's click listener; past the patch check it does nothing.
     */
    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, "e35b9e24308b199b72ba20a0ad166da2", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, "e35b9e24308b199b72ba20a0ad166da2", new Class[]{View.class}, Void.TYPE);
        }
    }

    /**
     * Puts the shared LoadView into its error state. A null hint shows the default load-failure
     * text, while the store check passes its own no-stores message.
     */
    public void processError(String hint) {
        if (PatchProxy.isSupport(new Object[]{hint}, this, changeQuickRedirect, false, "abed1e41b39c0d3e5965ab1fa1f0d86a", 4611686018427387904L, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{hint}, this, changeQuickRedirect, false, "abed1e41b39c0d3e5965ab1fa1f0d86a", new Class[]{String.class}, Void.TYPE);
            return;
        }

        mCommentOverviewLoad.showError();
        mCommentOverviewLoad.setNoneText( hint == null ? "门店数据获取失败" : hint);
    }


    /**
     * Loads platform figures for the current type and range into the middle block.
     */
    public LoaderManager.LoaderCallbacks<ApiResponse<BusinessDetailDataPlatform>> mBizDetailPlatformCallBack = new LoaderManager.LoaderCallbacks<ApiResponse<BusinessDetailDataPlatform>>() {


        @Override
        public Loader<ApiResponse<BusinessDetailDataPlatform>> onCreateLoader(int i, Bundle bundle) {
            if (PatchProxy.isSupport(new Object[]{i, bundle}, this, changeQuickRedirect, false, "c3310afce73b598d4935c92d18f682fe", 4611686018427387904L, new Class[]{int.class, Bundle.class}, Loader.class)) {
                return (Loader) PatchProxy.accessDispatch(new Object[]{i, bundle}, this, changeQuickRedirect, false, "c3310afce73b598d4935c92d18f682fe", new Class[]{int.class, Bundle.class}, Loader.class);
            }
            // The middle block is hidden before each request; this class never makes it visible
            // again itself, so after a failure it stays hidden.
            mDataCenterDealsMiddleBlock.setVisibility(View.GONE);
            return new BusienssSalesCountPlatformLoader(instance, mDataType, mTimeType);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<BusinessDetailDataPlatform>> loader, ApiResponse<BusinessDetailDataPlatform> apiResponse) {
            if (PatchProxy.isSupport(new Object[]{loader, apiResponse}, this, changeQuickRedirect, false, "7387fafe7707f0f27d02b80ed094e4ac", 4611686018427387904L, new Class[]{Loader.class, ApiResponse.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{loader, apiResponse}, this, changeQuickRedirect, false, "7387fafe7707f0f27d02b80ed094e4ac", new Class[]{Loader.class, ApiResponse.class}, Void.TYPE);
                return;
            }
            // Destroying the loader kept under this callback's hashCode lets the next start build
            // a fresh loader in onCreateLoader, with the mTimeType then current, instead of
            // reusing this finished one.
            getSupportLoaderManager().destroyLoader(mBizDetailPlatformCallBack.hashCode());
            // Success with null data counts as failure and falls through to processError.
            if (apiResponse.isSuccess()) {
                BusinessDetailDataPlatform responseData = apiResponse.getData();
                if (responseData != null) {
                    mBizDetailDataPlatform = responseData;
                    mDataCenterDealsMiddleBlock.setData(mBizDetailDataPlatform,mDataType,mTimeType);
                    return;
                }
            }

            processError(null);

        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<BusinessDetailDataPlatform>> loader) {
            if (PatchProxy.isSupport(new Object[]{loader}, this, changeQuickRedirect, false, "31838268f50fc3a4fbfb78d807f0f494", 4611686018427387904L, new Class[]{Loader.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{loader}, this, changeQuickRedirect, false, "31838268f50fc3a4fbfb78d807f0f494", new Class[]{Loader.class}, Void.TYPE);
                return;
            }
            loader.stopLoading();
        }
    };
    /**
     * Loads overview figures for the current type and range; one response feeds both the top block
     * and the line chart.
     */
    public LoaderManager.LoaderCallbacks<ApiResponse<BusinessDetailDataOverview>> mBizDetailOverviewCallBack = new LoaderManager.LoaderCallbacks<ApiResponse<BusinessDetailDataOverview>>() {


        @Override
        public Loader<ApiResponse<BusinessDetailDataOverview>> onCreateLoader(int i, Bundle bundle) {
            if (PatchProxy.isSupport(new Object[]{i, bundle}, this, changeQuickRedirect, false, "59a5965c596662e86bee87f444930f10", 4611686018427387904L, new Class[]{int.class, Bundle.class}, Loader.class)) {
                return (Loader) PatchProxy.accessDispatch(new Object[]{i, bundle}, this, changeQuickRedirect, false, "59a5965c596662e86bee87f444930f10", new Class[]{int.class, Bundle.class}, Loader.class);
            }
            // Both blocks are hidden before each request, so figures for the old range are not
            // shown while the new one loads.
            mDataCenterDealsTopBlock.setVisibility(View.GONE);
            mDataCenterDealsBottomBlock.setVisibility(View.GONE);
            return new BusinessOverviewLoader(instance, mDataType, mTimeType);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<BusinessDetailDataOverview>> loader, ApiResponse<BusinessDetailDataOverview> apiResponse) {
            if (PatchProxy.isSupport(new Object[]{loader, apiResponse}, this, changeQuickRedirect, false, "2fc0482f9e1993ca591514ea30633f32", 4611686018427387904L, new Class[]{Loader.class, ApiResponse.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{loader, apiResponse}, this, changeQuickRedirect, false, "2fc0482f9e1993ca591514ea30633f32", new Class[]{Loader.class, ApiResponse.class}, Void.TYPE);
                return;
            }
            // Same teardown as the platform callback, so a refresh creates a new loader with the
            // current range.
            getSupportLoaderManager().destroyLoader(mBizDetailOverviewCallBack.hashCode());
            if (apiResponse.isSuccess()) {
                BusinessDetailDataOverview responseData = apiResponse.getData();
                if (responseData != null) {
                    mBizDetailDataOverview = responseData;


                    // Top block gets the whole overview; the chart gets only its history series,
                    // with the same type and range for labelling.
                    mDataCenterDealsTopBlock.bindOverview(mBizDetailDataOverview,mDataType,mTimeType);
                    mDataCenterDealsBottomBlock.updateChart( mBizDetailDataOverview.getHistory(),mDataType,mTimeType);

                    return;
                }
            }

            processError(null);

        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<BusinessDetailDataOverview>> loader) {
            if (PatchProxy.isSupport(new Object[]{loader}, this, changeQuickRedirect, false, "82dd97f4bca6d4590e75b8976bf481bb", 4611686018427387904L, new Class[]{Loader.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{loader}, this, changeQuickRedirect, false, "82dd97f4bca6d4590e75b8976bf481bb", new Class[]{Loader.class}, Void.TYPE);
                return;
            }
            loader.stopLoading();
        }
    };

    /**
     * Checks whether the account has stores. Only this callback hides the loading state, so the
     * content and time selector appear only once it succeeds.
     */
    public LoaderManager.LoaderCallbacks<ApiResponse<CityPoiListInfo>> mCityPoiListCallBack = new LoaderManager.LoaderCallbacks<ApiResponse<CityPoiListInfo>>() {

        @Override
        public Loader<ApiResponse<CityPoiListInfo>> onCreateLoader(int i, Bundle bundle) {
            if (PatchProxy.isSupport(new Object[]{i, bundle}, this, changeQuickRedirect, false, "57dd96994000bbaf58f4dadaef308e1e", 4611686018427387904L, new Class[]{int.class, Bundle.class}, Loader.class)) {
                return (Loader) PatchProxy.accessDispatch(new Object[]{i, bundle}, this, changeQuickRedirect, false, "57dd96994000bbaf58f4dadaef308e1e", new Class[]{int.class, Bundle.class}, Loader.class);
            }
            // Covers the content view with the loading state until onLoadFinished either hides it
            // or switches it to an error.
            mCommentOverviewLoad.showLoading(mContentView);
            return new BusinessCityListLoader(instance);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<CityPoiListInfo>> loader, ApiResponse<CityPoiListInfo> apiResponse) {
            if (PatchProxy.isSupport(new Object[]{loader, apiResponse}, this, changeQuickRedirect, false, "31b2f87e1d05c905d77b8a9acf1f0868", 4611686018427387904L, new Class[]{Loader.class, ApiResponse.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{loader, apiResponse}, this, changeQuickRedirect, false, "31b2f87e1d05c905d77b8a9acf1f0868", new Class[]{Loader.class, ApiResponse.class}, Void.TYPE);
                return;
            }
            getSupportLoaderManager().destroyLoader(mCityPoiListCallBack.hashCode());
            // A failed call, null data, or an empty or null poi list all show the default failure
            // text.
            if (!apiResponse.isSuccess() || apiResponse.getData() == null || CollectionUtils.isEmpty(apiResponse.getData().getPois())) {
                processError(null);
            } else {
                CityPoiListInfo data = apiResponse.getData();
                // A poi count of zero or less is shown as "no stores" even when the poi list
                // itself is not empty.
                if (data.getPoiCount() <= 0) {
                    processError("该账号下暂无门店");
                } else {
                    // Reads entries 0 and 1 of getPois(). Fewer than two poi groups, or an empty
                    // list in either group, is shown as "no stores" rather than as a load failure.
                    if (data.getPois().size() < 2 || CollectionUtils.isEmpty(data.getPois().get(0).getList()) || CollectionUtils.isEmpty(data.getPois().get(1).getList())) {
                        processError("该账号下暂无门店");
                        return;
                    }
                    // The time selector container is shown only here, so a store check that fails
                    // keeps the selector hidden too.
                    mSelectTimeContainer.setVisibility(View.VISIBLE);
                    mCommentOverviewLoad.hideLoading(mContentView);
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<CityPoiListInfo>> loader) {
            if (PatchProxy.isSupport(new Object[]{loader}, this, changeQuickRedirect, false, "038dae1b2f2c0c25bc880591d78c9028", 4611686018427387904L, new Class[]{Loader.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{loader}, this, changeQuickRedirect, false, "038dae1b2f2c0c25bc880591d78c9028", new Class[]{Loader.class}, Void.TYPE);
                return;
            }
            loader.stopLoading();
        }
    };

    /**
     * Loads the explanatory tip for this metric; it does not depend on the time range, so
     * refreshData does not repeat it.
     */
    public LoaderManager.LoaderCallbacks<ApiResponse<TipInfo>> mInstructionCallBack = new LoaderManager.LoaderCallbacks<ApiResponse<TipInfo>>() {

        @Override
        public Loader<ApiResponse<TipInfo>> onCreateLoader(int i, Bundle bundle) {
            if (PatchProxy.isSupport(new Object[]{i, bundle}, this, changeQuickRedirect, false, "9287a3068edf863d89c9ed3ae010a016", 4611686018427387904L, new Class[]{int.class, Bundle.class}, Loader.class)) {
                return (Loader) PatchProxy.accessDispatch(new Object[]{i, bundle}, this, changeQuickRedirect, false, "9287a3068edf863d89c9ed3ae010a016", new Class[]{int.class, Bundle.class}, Loader.class);
            }
            // Built from mDataType alone; mTimeType is not passed.
            return new BusinessInstructionLoader(instance, mDataType);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<TipInfo>> loader, ApiResponse<TipInfo> apiResponse) {
            if (PatchProxy.isSupport(new Object[]{loader, apiResponse}, this, changeQuickRedirect, false, "0c2b2af6db5334cb8c3e3c056173f0d7", 4611686018427387904L, new Class[]{Loader.class, ApiResponse.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{loader, apiResponse}, this, changeQuickRedirect, false, "0c2b2af6db5334cb8c3e3c056173f0d7", new Class[]{Loader.class, ApiResponse.class}, Void.TYPE);
                return;
            }
            getSupportLoaderManager().destroyLoader(mInstructionCallBack.hashCode());
            // Unlike the other loaders, a failed tip request is ignored and processError is not
            // called, so the rest of the screen is unaffected.
            if (!apiResponse.isSuccess() || apiResponse.getData() == null) {
                return;
            } else {
                TipInfo data = apiResponse.getData();
                // An empty instruction also leaves the top block without a tip.
                if (TextUtils.isEmpty(data.getInstruction())) {
                    return;
                }
                mDataCenterDealsTopBlock.setTipInfo(data);
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<TipInfo>> loader) {
            if (PatchProxy.isSupport(new Object[]{loader}, this, changeQuickRedirect, false, "adeeb97d5aa5b25396a10e72f8579c22", 4611686018427387904L, new Class[]{Loader.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{loader}, this, changeQuickRedirect, false, "adeeb97d5aa5b25396a10e72f8579c22", new Class[]{Loader.class}, Void.TYPE);
                return;
            }
            // Each callback's onLoaderReset only stops the loader; none of them clear the blocks
            // or the stored responses.
            loader.stopLoading();
        }
    };

}
