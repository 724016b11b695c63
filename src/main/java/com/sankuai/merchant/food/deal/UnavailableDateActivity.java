/*
 * Shows a deal's unavailable date ranges and opens the screen for adding more. Each onResume calls
 * refresh, which shows a deal passed in the intent the first time and otherwise fetches it through
 * loaderCallbacks. showDeal fills the header, stores the permission flag, error text and choose
 * range, and rebuilds the adapter. addUnavaliableDate reads those stored values and the adapter's
 * ranges, so it depends on showDeal having run with unavailable info present.
 */
package com.sankuai.merchant.food.deal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.sankuai.merchant.food.ResIds.ColorRes;
import com.sankuai.merchant.food.ResIds.IdRes;
import com.sankuai.merchant.food.ResIds.LayoutRes;
import com.sankuai.merchant.food.analyze.AnalyticsTracker;
import com.sankuai.merchant.food.deal.data.DealInfo;
import com.sankuai.merchant.food.network.loader.DealConfirmLoader;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.coremodule.ui.widget.LoadView;
import com.sankuai.merchant.platform.base.component.ui.widget.MTToast;
import com.sankuai.merchant.platform.base.component.util.StringUtils;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.ArrayList;
import java.util.List;

public class UnavailableDateActivity extends BaseActivity {
    private TextView titleView;
    private TextView endTimeView;
    private TextView priceView;
    private TextView descView;
    private ListView listView;
    private Button addButton;
    private UnavailableDateAdapter adapter;

    private View dealInfoLayout;
    private View labelLayout;
    private View bottomLayout;
    private LoadView loadView;
    
    private String dealId;
    private int detailType;
    private int productId;
    private DealInfo deal;
    /**
     * Cleared after the preloaded deal is shown once, so later resumes and retries always fetch
     * from the server.
     */
    private boolean dealPreloaded;
    
    private boolean canSetUnavailable;
    private String unavailableErrInfo;
    private DealInfo.TimeRange chooseTimeRange;
    /**
     * Rebuilt on every add request from the adapter's current ranges.
     */
    private ArrayList<String> selectedDates;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.deal_unavailabledate);

        listView = (ListView) findViewById(IdRes.list);
        bottomLayout = findViewById(IdRes.layout_bottom);
        loadView = (LoadView) findViewById(IdRes.load);
        // Inflated against listView for its layout parameters but not attached; addHeaderView
        // attaches it, and it is added in onCreate before any setAdapter call, which older
        // ListView versions require.
        View header = LayoutInflater.from(this).inflate(LayoutRes.deal_unavailabledate_header, listView, false);
        titleView = (TextView) header.findViewById(IdRes.deal_title);
        endTimeView = (TextView) header.findViewById(IdRes.deal_endtime);
        priceView = (TextView) header.findViewById(IdRes.deal_price);
        descView = (TextView) header.findViewById(IdRes.deal_desc);
        addButton = (Button) header.findViewById(IdRes.button);
        dealInfoLayout = header.findViewById(IdRes.layout_dealinfo);
        labelLayout = header.findViewById(IdRes.layout_label);

        final Intent intent = getIntent();
        dealId = intent.getStringExtra("dealid");
        deal = (DealInfo) intent.getSerializableExtra("deal");
        detailType = getIntent().getIntExtra("food_deal_detail_type", -1);
        productId = getIntent().getIntExtra("food_deal_detail_productid", -1);
        if (deal != null) {
            dealId = deal.getId();
            dealPreloaded = true;
        }
        
        listView.addHeaderView(header);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first start and on every return to this screen, so dates added on the add screen
        // appear without a manual retry.
        refresh();
    }
    
    public void reload(View view) {
        refresh();
    }
    
    public void addUnavaliableDate(View view) {
        // Needs both the server's permission flag and an empty error text, both taken from the
        // last showDeal.
        if (canSetUnavailable && !StringUtils.hasText(unavailableErrInfo)) {
            selectedDates = new ArrayList<String>();
            // Existing ranges are handed to the add screen as DateRange.toString strings.
            for (DealInfo.DateRange range : adapter.getDateRanges()) {
                selectedDates.add(range.toString());
            }
            Intent intent = new Intent(this, UnavailableDateAddActivity.class);
            intent.putExtra("dealid", dealId);
            intent.putExtra("mindate", chooseTimeRange.getMinDate());
            intent.putExtra("maxdate", chooseTimeRange.getMaxDate());
            intent.putStringArrayListExtra("dates", selectedDates);
            intent.putExtra("food_deal_detail_type", detailType);
            intent.putExtra("food_deal_detail_productid", productId);
            startActivity(intent);
            AnalyticsTracker.track(AnalyticsTracker.DEAL_UNAVAIABLEDATE_ADD);
        } else {
            MTToast.makeWithoutIcon(this, unavailableErrInfo).show();
        }
    }
    
    private void refresh() {
        // Covers the listed views with the loading indicator until showDeal or an error replaces
        // it.
        loadView.showLoading(dealInfoLayout, listView, labelLayout, bottomLayout, addButton);
        if (dealPreloaded && deal != null) {
            showDeal();
            dealPreloaded = false;
        } else {
            startLoader(loaderCallbacks);
        }
    }
    
    private void showDeal() {
        titleView.setText(StringUtils.formatTitle(deal.getTitle()));
        endTimeView.setText("有效期至：" + deal.getEndtime());
        // When detailType is 10 the price row is hidden instead of filled.
        if (detailType == 10) {
            priceView.setVisibility(View.GONE);
        } else {
            priceView.setVisibility(View.VISIBLE);
            priceView.setText("价格：" + StringUtils.formatPrice(deal.getPrice()));
        }
        
        DealInfo.UnavaliableDate unavailableInfo = deal.getUnavailableInfo();
        // If the deal has no unavailable info, the error view is shown and nothing is listed.
        if (unavailableInfo != null) {
            // These fields outlive this call and gate addUnavaliableDate.
            canSetUnavailable = unavailableInfo.isCanSetUnavailableDate();
            chooseTimeRange = unavailableInfo.getChooseTimeRange();
            unavailableErrInfo = unavailableInfo.getUnavailableErrInfo();
            if (StringUtils.isEmpty(unavailableInfo.getUnavailableWeek())) {
                descView.setVisibility(View.GONE);
            } else {
                descView.setVisibility(View.VISIBLE);
                descView.setText(unavailableInfo.getUnavailableWeek());
            }
            
            // Pending ranges are listed before confirmed ones; e.g. two pending and one confirmed
            // give adapter positions 0 and 1 for pending and 2 for confirmed, below the header
            // row.
            List<DealInfo.DateRange> dateList = new ArrayList<DealInfo.DateRange>();
            List<DealInfo.DateRange> unavailableToBeConfirmedList = unavailableInfo.getUnavailableToBeConfirmed();
            dateList.addAll(unavailableToBeConfirmedList);
            List<DealInfo.DateRange> unavailableConfirmedList = unavailableInfo.getUnavailableConfirmed();
            dateList.addAll(unavailableConfirmedList);
            adapter = new UnavailableDateAdapter(instance, dateList, dealId, unavailableInfo.getDescription(), detailType, productId);
            // With no ranges, addButton is passed to showContent without the label and bottom
            // layouts, and the header divider is turned off; with ranges, labelLayout and
            // bottomLayout are passed instead of addButton.
            if (dateList.isEmpty()) {
                loadView.showContent(dealInfoLayout, addButton, listView);
                listView.setHeaderDividersEnabled(false);
                listView.setBackgroundResource(ColorRes.biz_bg_theme2);
            } else {
                loadView.showContent(dealInfoLayout, listView, labelLayout, bottomLayout);
                listView.setHeaderDividersEnabled(true);
                listView.setBackgroundResource(ColorRes.biz_bg_light);
            }
            listView.setAdapter(adapter);
        } else {
            loadView.showError();
        }
    }
    
    LoaderManager.LoaderCallbacks<ApiResponse<DealInfo>> loaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<DealInfo>>() {

        @Override
        public Loader<ApiResponse<DealInfo>> onCreateLoader(int id, Bundle args) {
            return new DealConfirmLoader(instance, dealId, "unavailable", detailType, productId);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<DealInfo>> loader, ApiResponse<DealInfo> data) {
            handleResult(loader, data);
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<DealInfo>> loader) {
            loader.stopLoading();
        }

        public void handleResult(Loader<ApiResponse<DealInfo>> loader, ApiResponse<DealInfo> data) {
            // Removes the finished loader registered under this callbacks object's hash code
            // before the result is used.
            getSupportLoaderManager().destroyLoader(UnavailableDateActivity.this.loaderCallbacks.hashCode());
            if (data.isSuccess()) {
                deal = data.getData();
                showDeal();
            } else {
                // Unlike ExtendActivity's quiet reload, every failed fetch here replaces the
                // screen with the error view.
                loadView.showError();
            }
        }
    };
}
