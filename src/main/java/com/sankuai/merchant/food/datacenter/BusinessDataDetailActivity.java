/*
 * Shows a detail page for one business metric picked by an int data type. Type 0 makes onCreate
 * finish at once; otherwise it binds three blocks and a day/week/month drop-down, then starts four
 * loaders. The store-list loader drives the loading state and decides whether content appears at
 * all. The overview loader fills the top block and line chart, the platform loader fills the
 * middle block, and the tip loader adds an optional instruction. dataType and selectedTimeType are
 * read as each loader is created, so a period change reruns only the two loaders that take a
 * period.
 */
package com.sankuai.merchant.food.datacenter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sankuai.merchant.food.R;
import com.sankuai.merchant.food.analyze.AnalyticsTracker2;
import com.sankuai.merchant.business.datacenter.data.BusinessDetailDataOverview;
import com.sankuai.merchant.business.datacenter.data.BusinessDetailDataPlatform;
import com.sankuai.merchant.food.datacenter.data.CityPoiListInfo;
import com.sankuai.merchant.food.datacenter.data.DataTypeInfo;
import com.sankuai.merchant.food.datacenter.data.StringDropData;
import com.sankuai.merchant.business.datacenter.data.TipInfo;
import com.sankuai.merchant.business.datacenter.loader.BusinessOverviewLoader;
import com.sankuai.merchant.business.datacenter.loader.BusienssSalesCountPlatformLoader;
import com.sankuai.merchant.business.datacenter.loader.CityPoiListLoader;
import com.sankuai.merchant.business.datacenter.loader.BusinessInstructionLoader;
import com.sankuai.merchant.food.util.ListUtil;
import com.sankuai.merchant.food.widget.dropdown.DropDownItemListener;
import com.sankuai.merchant.food.widget.dropdown.OneLevelDropDown;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.component.ui.widget.LoadView;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class BusinessDataDetailActivity extends BaseActivity implements View.OnClickListener {

    private RelativeLayout containerLayout;
    private FrameLayout selectTimeContainer;
    private DataCenterDealsTopBlock topBlock;
    private DataCenterDealsMiddleBlock middleBlock;
    private OneLevelDropDown timeDropDown;
    private View contentView;
    private LoadView loadView;
    private TextView titleText;
    private LineChartBlock bottomChartBlock;

    // 0 = day, 1 = week, 2 = month
    private int selectedTimeType = 0;
    /**
     * Replaced on each successful platform load and never cleared on failure, so it holds the last
     * good result.
     */
    private BusinessDetailDataPlatform platformData;
    private BusinessDetailDataOverview overviewData;
    /**
     * Metric code from the intent. 0 means missing and closes the page; any other value keys the
     * title, goes to the loaders and is logged as "pagecode".
     */
    private int dataType;

    /**
     * This is the intent shape onCreate accepts. Passing 0 makes the activity finish immediately,
     * because 0 is also the default when the extra is absent.
     */
    public static Intent createIntent(Context context, int dataType) {
        Intent intent = new Intent();
        intent.setClass(context, BusinessDataDetailActivity.class);
        intent.putExtra("data_type", dataType);
        return intent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        dataType = getIntent().getIntExtra("data_type", 0);
        // When finishing here, the view fields stay null and no loader is started.
        if (dataType == 0) {
            finish();
        } else {
            setContentView(R.layout.datacenter_business_detail);
            containerLayout = (RelativeLayout) findViewById(R.id.business_detail_layout);

            contentView = findViewById(R.id.content_view);
            loadView = (LoadView) findViewById(R.id.comment_overview_load);

            titleText = (TextView) containerLayout.findViewById(R.id.title_text);
            titleText.setText(DataTypeInfo.of(dataType).title + "详情");


            selectTimeContainer = (FrameLayout) containerLayout.findViewById(R.id.select_time_container);
            timeDropDown = (OneLevelDropDown) containerLayout.findViewById(R.id.drop_down_select_time);

            topBlock = (DataCenterDealsTopBlock) containerLayout.findViewById(R.id.data_center_deals_top_block);
            middleBlock = (DataCenterDealsMiddleBlock) containerLayout.findViewById(R.id.data_center_deals_middle_block);
            bottomChartBlock = (LineChartBlock) containerLayout.findViewById(R.id.data_center_deals_bottom_block);

            // The drop-down is set up before any loader starts, so its initial day text matches
            // selectedTimeType 0 when the first overview and platform requests are built.
            initTimeDropDown();
            loadAllData();
        }
    }

    private void initTimeDropDown() {
        // The order day, week, month matches values 0, 1 and 2 of selectedTimeType, although the
        // item handler maps by label text rather than position.
        List<StringDropData> dataList = new ArrayList<StringDropData>();
        dataList.add(new StringDropData(getString(R.string.business_select_time_type_day)));
        dataList.add(new StringDropData(getString(R.string.business_select_time_type_week)));
        dataList.add(new StringDropData(getString(R.string.business_select_time_type_month)));

        List<Object> tagList = new ArrayList<Object>();
        tagList.add(dataList.get(0).nameString());
        timeDropDown.setContentToTagList(tagList);
        timeDropDown.setText(dataList.get(0).nameString());
        timeDropDown.setData(dataList);
        timeDropDown.setOnTextClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap while the drop-down is selected only clears that state. Otherwise it opens
                // the list and logs "clicktimezone" with the current dataType, so only opening
                // taps are counted.
                if (timeDropDown.isSelected()){
                    timeDropDown.setSelected(false);
                } else {
                    timeDropDown.showDropDown();
                    HashMap<String, Object> map = new HashMap<String, Object>();
                    map.put("pagecode", dataType);
                    AnalyticsTracker2.logEvent(null, "detaildatapage", map, "clicktimezone", null);
                }
            }
        });
        timeDropDown.setOnItemClickListener(new DropDownItemListener<StringDropData>() {
            @Override
            public void onItemClick(StringDropData data) {
                // The label is compared with each string resource in turn. An unmatched label
                // leaves selectedTimeType unchanged, but the text update, tracking and reload
                // still run. Example: picking the week label sets 1, logs zone 2 and rebuilds the
                // overview and platform loaders for week.
                String dataName = data.getData();
                if (dataName.equals(getString(R.string.business_select_time_type_day))) {
                    selectedTimeType = 0;
                }
                if (dataName.equals(getString(R.string.business_select_time_type_week))) {
                    selectedTimeType = 1;
                }
                if (dataName.equals(getString(R.string.business_select_time_type_month))) {
                    selectedTimeType = 2;
                }
                timeDropDown.setText(dataName);
                trackTimeZoneChange();
                reloadOverviewAndPlatform();
            }
        });
    }

    private void trackTimeZoneChange() {
        HashMap<String, Object> map = new HashMap<String, Object>();
        map.put("pagecode", dataType);
        // The zone is reported one-based: day 0 becomes 1, week 1 becomes 2, month 2 becomes 3.
        map.put("zone", selectedTimeType + 1);
        AnalyticsTracker2.logEvent(null, "detaildatapage", map, "changetimezone", null);
    }

    /**
     * Only cityPoiCallbacks shows the loading state, and only its success calls showContent. The
     * page therefore stays in loading until the store list arrives, while the other three results
     * may fill their blocks before then.
     */
    private void loadAllData() {
        startLoader(cityPoiCallbacks);
        startLoader(overviewCallbacks);
        startLoader(platformCallbacks);
        startLoader(tipCallbacks);
    }

    /**
     * The store list and the tip take no period, so only the two period-dependent loaders restart.
     */
    private void reloadOverviewAndPlatform() {
        startLoader(overviewCallbacks);
        startLoader(platformCallbacks);
    }

    @Override
    public void onClick(View v) {

    }

    private LoaderManager.LoaderCallbacks<ApiResponse<BusinessDetailDataPlatform>> platformCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<BusinessDetailDataPlatform>>() {
        @Override
        public Loader<ApiResponse<BusinessDetailDataPlatform>> onCreateLoader(int arg0, Bundle arg1) {
            // Hiding the middle block at creation takes the previous period's figures out of view
            // during the request. selectedTimeType is read here, so the value at start time is
            // what gets fetched.
            middleBlock.setVisibility(View.GONE);
            return new BusienssSalesCountPlatformLoader(BusinessDataDetailActivity.this.instance, dataType, selectedTimeType);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<BusinessDetailDataPlatform>> loader, ApiResponse<BusinessDetailDataPlatform> response) {
            // Destroying the loader registered under this callbacks object's hashCode lets the
            // next start reach onCreateLoader again with the current period, assuming startLoader
            // uses the same id.
            getSupportLoaderManager().destroyLoader(platformCallbacks.hashCode());
            if (response.isSuccess()) {
                BusinessDetailDataPlatform data = response.getData();
                if (data != null) {
                    platformData = data;
                    middleBlock.setData(platformData, dataType, selectedTimeType);
                    return;
                }
            }
            // Reached on an unsuccessful response or a null payload. It switches the whole content
            // area to the default failure text, even if the store list already loaded.
            showError(null);
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<BusinessDetailDataPlatform>> loader) {
            loader.stopLoading();
        }
    };

    private LoaderManager.LoaderCallbacks<ApiResponse<BusinessDetailDataOverview>> overviewCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<BusinessDetailDataOverview>>() {
        @Override
        public Loader<ApiResponse<BusinessDetailDataOverview>> onCreateLoader(int arg0, Bundle arg1) {
            topBlock.setVisibility(View.GONE);
            bottomChartBlock.setVisibility(View.GONE);
            return new BusinessOverviewLoader(BusinessDataDetailActivity.this.instance, dataType, selectedTimeType);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<BusinessDetailDataOverview>> loader, ApiResponse<BusinessDetailDataOverview> response) {
            getSupportLoaderManager().destroyLoader(overviewCallbacks.hashCode());
            if (response.isSuccess()) {
                BusinessDetailDataOverview data = response.getData();
                if (data != null) {
                    overviewData = data;
                    topBlock.bindData(overviewData, dataType, selectedTimeType);
                    // The chart uses the history series from the same overview response, with the
                    // same type and period as the top block.
                    bottomChartBlock.showChart(overviewData.getHistory(), dataType, selectedTimeType);
                    return;
                }
            }
            showError(null);
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<BusinessDetailDataOverview>> loader) {
            loader.stopLoading();
        }
    };

    private LoaderManager.LoaderCallbacks<ApiResponse<CityPoiListInfo>> cityPoiCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<CityPoiListInfo>>() {
        @Override
        public Loader<ApiResponse<CityPoiListInfo>> onCreateLoader(int arg0, Bundle arg1) {
            loadView.showLoading(contentView);
            return new CityPoiListLoader(BusinessDataDetailActivity.this.instance);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<CityPoiListInfo>> loader, ApiResponse<CityPoiListInfo> response) {
            getSupportLoaderManager().destroyLoader(cityPoiCallbacks.hashCode());
            // The check requires success, a non-null payload and a non-empty poi list; anything
            // else gets the default failure text.
            if (response.isSuccess() && response.getData() != null && !ListUtil.isEmpty(response.getData().getPois())) {
                CityPoiListInfo data = response.getData();
                // Content also needs a positive poi count and at least two poi groups whose first
                // two inner lists are non-empty. For example, a count of 3 with only one group
                // still shows the no-store message.
                if (data.getPoiCount() <= 0) {
                    showError("该账号下暂无门店");
                } else {
                    if (data.getPois().size() < 2 || ListUtil.isEmpty(data.getPois().get(0).getList()) || ListUtil.isEmpty(data.getPois().get(1).getList())) {
                        showError("该账号下暂无门店");
                    } else {
                        selectTimeContainer.setVisibility(View.VISIBLE);
                        loadView.showContent(contentView);
                    }
                }
            } else {
                showError(null);
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<CityPoiListInfo>> loader) {
            loader.stopLoading();
        }
    };

    LoaderManager.LoaderCallbacks<ApiResponse<TipInfo>> tipCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<TipInfo>>() {
        @Override
        public Loader<ApiResponse<TipInfo>> onCreateLoader(int arg0, Bundle arg1) {
            // The tip request depends only on dataType, so a period change does not rerun it.
            return new BusinessInstructionLoader(BusinessDataDetailActivity.this.instance, dataType);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<TipInfo>> loader, ApiResponse<TipInfo> response) {
            getSupportLoaderManager().destroyLoader(tipCallbacks.hashCode());
            // Failed or blank tip responses are dropped silently; this loader never calls
            // showError.
            if (response.isSuccess() && response.getData() != null) {
                TipInfo data = response.getData();
                if (TextUtils.isEmpty(data.getInstruction())){
                    return;
                }
                topBlock.setTipInfo(data);
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<TipInfo>> loader) {
            loader.stopLoading();
        }
    };

    /**
     * A null message selects the generic data-failure text; the store-list check passes its
     * no-store text instead.
     */
    private void showError(String message) {
        loadView.showEmpty();
        loadView.setNoneText(message == null ? "门店数据获取失败" : message);
    }

}
