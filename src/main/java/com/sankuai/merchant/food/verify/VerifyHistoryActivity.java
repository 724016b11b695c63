/*
 * Shows the coupons verified for one deal on a chosen date, optionally narrowed to one branch,
 * with a highlighted total count. onCreate restores the last deal from preferences, sets up the
 * calendar and loads the deal list, whose callback fills the deal and branch dropdowns, settles on
 * a deal and calls reloadData. The history loader reads the shared dealId, poiId, calendar date
 * and paging offset when it is created, so these must be set before each load. Results feed the
 * list adapter and the count, and an empty result shows a message chosen from cached self-deal
 * settings.
 */
package com.sankuai.merchant.food.verify;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.TextView;

import com.sankuai.merchant.food.ResIds;
import com.sankuai.merchant.food.analyze.AnalyticsTracker;
import com.sankuai.merchant.food.network.ApiClient;
import com.sankuai.merchant.food.network.loader.DealPoiListLoader;
import com.sankuai.merchant.food.network.loader.SelfDealCheckLoader;
import com.sankuai.merchant.food.network.loader.VerifyHistoryLoader;
import com.sankuai.merchant.food.network.model.DailyConsume;
import com.sankuai.meituan.merchant.model.VerifyHistory;
import com.sankuai.merchant.coremodule.tools.util.KeyboardUtils;
import com.sankuai.merchant.platform.base.component.ui.BaseListActivity;
import com.sankuai.merchant.platform.base.component.ui.EmptyLayout;
import com.sankuai.merchant.platform.base.component.ui.ListItemHolder;
import com.sankuai.merchant.platform.base.component.ui.adapter.ItemAdapter;
import com.sankuai.merchant.platform.base.component.ui.widget.MTCalendarView;
import com.sankuai.merchant.platform.base.component.ui.widget.MTDropdownView;
import com.sankuai.merchant.platform.base.component.ui.widget.MTSearchView;
import com.sankuai.merchant.platform.base.component.util.ActivityUtils;
import com.sankuai.merchant.platform.base.component.util.DateUtil;
import com.sankuai.merchant.platform.base.component.util.StringUtils;
import com.sankuai.merchant.platform.base.intent.IntentRouter;
import com.sankuai.merchant.platform.base.net.ApiCaller;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.base.net.model.City;
import com.sankuai.meituan.merchant.model.DealPoi;
import com.sankuai.merchant.platform.base.net.model.Poi;

import java.util.Calendar;
import java.util.List;

public class VerifyHistoryActivity extends BaseListActivity<DailyConsume> {
    private TextView couponNumText;
    private TextView dateText;
    /**
     * Selected branch id; null means all branches of the deal, and it is reset to null whenever a
     * new deal is picked.
     */
    private String poiId;
    /**
     * Selected deal id, restored from and saved to preferences; while it is empty, reloadData
     * requests nothing.
     */
    private String dealId;
    /**
     * Date whose history is shown; it starts at the current time and is overwritten by calendar
     * changes.
     */
    private Calendar calendar=Calendar.getInstance();

    /**
     * True until the calendar's first date-change callback, which only updates the date text.
     */
    private boolean initialDateChange = true;

    /**
     * Count from the last history response, shown in the count text; cleared to 0 before each
     * reload.
     */
    private int total;

    private MTDropdownView poiSelect;
    private MTDropdownView dealSelect;
    private MTCalendarView calendarView;

    /**
     * Self-deal fields are read from preferences by loadSelfDealSettings and decide the
     * empty-state message and link.
     */
    private boolean hasCacheSelfDealStatus;
    private boolean canSelfDeal;
    private String selfDealUrl;
    /**
     * Title from the last history response, shared by every row the adapter binds.
     */
    private String dealTitle;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResIds.LayoutRes.verify_history);
        // Until the first history response arrives, the count shows a highlighted question-mark
        // placeholder.
        String numText=String.format(getString(ResIds.StringRes.coupon_verify_num),"?");
        couponNumText.setText(
                ActivityUtils.highlightText(numText,"?", ResIds.ColorRes.biz_text_stress));
        // Restores the deal chosen earlier; the deal-list callback keeps it if set, otherwise it
        // picks the first deal.
        dealId = mPreferences.getString("history_dealid", "");
        dealSelect.setText(mPreferences.getString("history_title", "选择项目"));
        poiSelect.setText("全部分店");


        // Self-deal settings are read before any load so the empty state can use them; the deal
        // list is loaded last because history loads need a deal id.
        loadSelfDealSettings();
        setupCalendar();
        startLoader(dealListCallback);
    }

    @Override
    protected void initViews() {
        super.initViews();
        dealSelect=(MTDropdownView)findViewById(ResIds.IdRes.deal_select);
        poiSelect = (MTDropdownView)findViewById(ResIds.IdRes.poi_select);
        calendarView=(MTCalendarView)findViewById(ResIds.IdRes.mtCalender);
        dateText=(TextView)findViewById(ResIds.IdRes.coupon_verify_date);
        couponNumText=(TextView)findViewById(ResIds.IdRes.coupon_verify_num);
    }

    public void showSearch(View view){
        MTSearchView searchView = new MTSearchView(this);
        searchView.setOnSearchListener(new MTSearchView.OnSearchListener() {
            @Override
            public void onSearch(String kw) {
                // Blank keywords are ignored; a non-empty one opens the coupon screen with the
                // keyword under the search extra and is tracked.
                if(!StringUtils.isEmpty(kw)) {
                    Intent intent=new Intent(instance, VerifyCouponActivity.class);
                    intent.putExtra("search",kw);
                    startActivity(intent);
                    AnalyticsTracker.track(AnalyticsTracker.COUPON_QUERY);
                }
            }
        });
        searchView.show();
    }

    /**
     * Starts a fresh first-page history load only when a deal is selected; total is cleared first
     * so the previous query's count is not carried over.
     */
    private void reloadData(){
        if(!StringUtils.isEmpty(dealId)) {
            total = 0;
            loadData(true);
        }
    }

    private void setupCalendar(){
        // Shows the initial date before any calendar callback fires.
        dateText.setText(DateUtil.format(calendar.getTime(),"yyyy年MM月dd日"));
        calendarView.setOnDateChangeListener(new MTCalendarView.OnDateChangeListener() {
            @Override
            public void onDateChanged(MTCalendarView view, Calendar cal) {
                // Copies the picked time into the shared calendar that the history loader reads.
                calendar.setTimeInMillis(cal.getTimeInMillis());
                dateText.setText(DateUtil.format(calendar.getTime(),"yyyy年MM月dd日"));

                // Ignore the first date change
                if (initialDateChange) {
                    initialDateChange = !initialDateChange;
                } else {
                    // Only today's date triggers a history load; any other date just shows a
                    // highlighted count of 0 without a request.
                    if (DateUtil.isToday(cal)) {
                        reloadData();
                        AnalyticsTracker.track(AnalyticsTracker.COUPON_HISTORY_TIMESELECT);
                    } else {
                        String numText=getString(ResIds.StringRes.coupon_verify_num,"0");
                        couponNumText.setText(
                                ActivityUtils.highlightText(numText,"0", ResIds.ColorRes.biz_text_stress));
                    }
                }
            }
        });
    }

    /**
     * Loads the deal list with each deal's branches grouped by city, then fills both dropdowns and
     * triggers the first history load.
     */
    LoaderManager.LoaderCallbacks<ApiResponse<List<DealPoi>>> dealListCallback = new LoaderManager.LoaderCallbacks<ApiResponse<List<DealPoi>>>() {
        @Override
        public Loader<ApiResponse<List<DealPoi>>> onCreateLoader(int i, Bundle bundle) {
            return new DealPoiListLoader(instance);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<List<DealPoi>>> loader, final ApiResponse<List<DealPoi>> res) {
            // Destroying the finished loader under this callback's id means a later start builds a
            // new loader instead of handing back this cached result.
            getSupportLoaderManager().destroyLoader(dealListCallback.hashCode());
            if(res.isSuccess()) {
                List<DealPoi> dealPois=res.getData();

                dealSelect.setSimpleDropdown(dealPois);
                dealSelect.setOnItemClickListener(new MTDropdownView.ItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, Object data) {
                        // Picking a deal resets the branch to all branches, rebuilds the branch
                        // dropdown from that deal, reloads, and saves the deal id and title so
                        // onCreate restores them next time.
                        DealPoi dp = (DealPoi)data;
                        dealSelect.setText(dp.getTitle());
                        dealId = dp.getDealId();
                        poiId = null;
                        poiSelect.setText("全部分店");
                        poiSelect.setCascadeDropdown(dp.getPoiList());
                        reloadData();

                        SharedPreferences.Editor editor = mPreferences.edit();
                        editor.putString("history_dealid", dealId);
                        editor.putString("history_title", dp.getTitle());
                        editor.apply();
                        AnalyticsTracker.track(AnalyticsTracker.VERIFY_HISTORY_SELECT_DEAL);
                        return true;
                    }
                });

                // A saved deal id is kept and only its branch list is looked up; an empty deal
                // list also takes this path, where the loop does nothing, so get(0) below is never
                // reached on an empty list. Example: no saved id and three deals selects the first
                // deal.
                if (!StringUtils.isEmpty(dealId) || dealPois.isEmpty()) {
                    for (DealPoi dp: dealPois) {
                        if (dp.getDealId().equals(dealId)) {
                            poiSelect.setCascadeDropdown(dp.getPoiList());
                            break;
                        }
                    }
                } else {
                    DealPoi dp=dealPois.get(0);
                    dealId = dp.getDealId();
                    dealSelect.setText(dp.getTitle());

                    List<City> cityList = dealPois.get(0).getPoiList();
                    poiSelect.setCascadeDropdown(cityList);
                }

                poiSelect.setOnItemClickListener(new MTDropdownView.ItemClickListener() {
                    @Override
                    public boolean onItemClick(View view, Object data) {
                        // Picking a branch narrows the history to that branch id and reloads.
                        Poi p = (Poi)data;
                        poiSelect.setText(p.getName());
                        poiId = p.getId();
                        reloadData();
                        AnalyticsTracker.track(AnalyticsTracker.VERIFY_HISTORY_SELECT_POI);
                        return false;
                    }
                });

                // Loads history for whichever deal is now selected; nothing is requested if the
                // list was empty and no deal was saved.
                reloadData();
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<List<DealPoi>>> loader) {
            loader.stopLoading();
        }
    };

    LoaderManager.LoaderCallbacks<ApiResponse<VerifyHistory>> verifyHistoryCallback = new LoaderManager.LoaderCallbacks<ApiResponse<VerifyHistory>>() {
        @Override
        public Loader<ApiResponse<VerifyHistory>> onCreateLoader(int i, Bundle bundle) {
            // The isRefresh flag set in loadData turns on the refresh indicator only for refresh
            // loads.
            if (bundle != null && bundle.getBoolean("isRefresh")) {
                setRefreshing(true);
            }
            // Every query parameter is read here from the fields as they stand; offset and
            // getPageSize come from the list base class for paging.
            return new VerifyHistoryLoader(
                             instance
                            , dealId
                            , poiId
                            , DateUtil.format(calendar.getTime())
                            , offset
                            , getPageSize());
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<VerifyHistory>> loader, final ApiResponse<VerifyHistory> res) {
            // Destroyed so that the next loadData builds a loader with the current deal, branch,
            // date and offset.
            getSupportLoaderManager().destroyLoader(verifyHistoryCallback.hashCode());
            if(res.isSuccess()) {
                VerifyHistory v = res.getData();
                // The title is stored before showData hands the coupons to the list, so the rows
                // bind with it.
                dealTitle = v.getTitle();
                showData(v.getCoupons());
                total = res.getData().getTotal();
                String numText = getString(ResIds.StringRes.coupon_verify_num,("" + total));
                couponNumText.setText(ActivityUtils.highlightText(numText, total
                        , ResIds.ColorRes.biz_text_stress));
            } else{
                // On failure the response's error message is shown, falling back to the generic
                // data-error string.
                showError(res.getErrorMsg(getString(ResIds.StringRes.biz_data_error)));
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<VerifyHistory>> loader) {
            loader.stopLoading();

        }
    };

    @Override
    protected ItemAdapter<DailyConsume> createAdapter() {
        return new ItemAdapter<DailyConsume>(ResIds.LayoutRes.verify_history_row, null) {
            @Override
            protected void bindItem(ListItemHolder holder, DailyConsume dc, int position) {
                holder.setText(ResIds.IdRes.verify_time, dc.getDaytime());
                String text = KeyboardUtils.formatCode(dc.getCode());
                holder.setText(ResIds.IdRes.verify_code, text);
                // The row title is the deal title plus " - " and the branch name when the coupon
                // has one, e.g. "Lunch set - East branch".
                String title = dealTitle;
                if (!StringUtils.isEmpty(dc.getPoiname())) {
                    title += " - " + dc.getPoiname();
                }
                holder.setText(ResIds.IdRes.verify_title, title);

                String price = "购买价 ￥" + dc.getBuyPrice();
                holder.setText(ResIds.IdRes.verify_price, price);
            }
        };
    }

    @Override
    public void onItemClick(View view, DailyConsume dailyConsume) {

    }

    @Override
    protected void loadData(boolean isRefresh) {
        // The refresh flag travels in the loader bundle and is read back in onCreateLoader.
        Bundle bundle = new Bundle();
        bundle.putBoolean("isRefresh", isRefresh);
        startLoader(bundle, verifyHistoryCallback);
    }

    private void loadSelfDealSettings(){
          // The defaults make an unknown status read as not cached and not allowed, which sends
          // onEmptyState to the network check.
          hasCacheSelfDealStatus=mPreferences.getBoolean("hasCacheSelfDealStatus",false);
          canSelfDeal=mPreferences.getBoolean("canSelfDeal",false);
          selfDealUrl=mPreferences.getString("selfDealUrl",
                  "https://passport.merchant.example/account/loginbytoken?tokensource=ecomapp&service=mtdeal2sh&continue=http%3A%2F%2Fdeal.merchant.example%2Fepassport%2Ftoken%3FtargetUrl%3Dhttp%253A%252F%252Fdeal.merchant.example%252Fdeal%252Fapp%252Fedit");

    }

    private void openSelfDealPage(){
        // The page opens only when self-deal is allowed; otherwise the call does nothing.
        if(canSelfDeal) {
            IntentRouter.open(this, Uri.parse(selfDealUrl), null);
        }
    }

    @Override
    protected void onEmptyState(final EmptyLayout layout) {
          // With a cached status the empty layout is shown at once; otherwise the self-deal check
          // runs first, and its callback re-reads the settings from preferences before showing the
          // layout.
          if(hasCacheSelfDealStatus) {
              showNoDataLayout(layout);
          }else{
              ApiCaller.call(ApiClient.getInstance().isSelfDeal(), new SelfDealCheckLoader(new SelfDealCheckLoader.SelfDealCheckCallback() {
                  @Override
                  public void onCheckDone() {
                      loadSelfDealSettings();
                      showNoDataLayout(layout);
                  }
              }));
          }
    }

    private void showNoDataLayout(EmptyLayout layout){
        layout.setShowType(3);
        layout.setEmptyImg(ResIds.DrawableRes.biz_bg_poicreate_select_nodata);
        // When self-deal is allowed, the empty message points to it, the guide view is tracked,
        // and tapping the layout opens the self-deal page; otherwise a plain empty message is
        // shown.
        if(canSelfDeal){
            layout.setEmptyMsg(getString(ResIds.StringRes.verify_history_empty_text_with_autobill));
            layout.setTextColor(ResIds.ColorRes.biz_empty_text_color);
            AnalyticsTracker.track(AnalyticsTracker.VERIFY_SHOW_GUIDE);
            layout.setOnLayoutClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    openSelfDealPage();
                    AnalyticsTracker.track(AnalyticsTracker.VERIFY_CLICK_GUIDE);
                }
            });
        }else {
            layout.setEmptyMsg(getString(ResIds.StringRes.verify_history_empty_text));
        }
    }

}
