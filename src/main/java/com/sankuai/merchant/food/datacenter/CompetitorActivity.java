/*
 * Shows the merchant's shop ranked against nearby competitors, filtered by shop, district and
 * category, and sorted by one of three tabs. The data arrives through a chain of loaders. The
 * first window focus loads the merchant's cities and shops, sets up the shop dropdown and calls
 * refreshFilters. That loads district and category data, fills both filter dropdowns and clicks
 * the tab for the current sort type. The tab listener then loads the ranking from the dropdowns'
 * current ids into a header and the list. Selections and sort type start from DropdownPrefs.
 */
package com.sankuai.merchant.food.datacenter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sankuai.merchant.food.ResIds;
import com.sankuai.merchant.food.analyze.AnalyticsTracker;
import com.sankuai.merchant.food.analyze.AnalyticsTracker2;
import com.sankuai.merchant.food.network.loader.CityPoiLoader;
import com.sankuai.merchant.business.datacenter.loader.DistrictAndCategoryLoader;
import com.sankuai.merchant.food.network.loader.NearPoiLoader;
import com.sankuai.merchant.home.data.CityPoi;
import com.sankuai.meituan.merchant.model.DistrictAndCategory;
import com.sankuai.meituan.merchant.model.NearPoi;
import com.sankuai.merchant.food.util.DropdownPrefs;
import com.sankuai.merchant.coremodule.tools.util.KeyboardUtils;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.component.ui.widget.LoadView;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Selection state is split in two places. The int fields hold restored positions and the filter
 * and sort modes. The three dropdown widgets carry the ids and names that NearPoiLoader is built
 * from.
 */
public class CompetitorActivity
        extends BaseActivity {

    private LinearLayout categoryLayout;
    private DistrictAndCategoryDropDown categoryDropDown;
    private ListView listView;
    private TextView sellNumTab;
    private TextView pvTab;
    private TextView commentTab;
    private LoadView loadView;
    /**
     * Views of the own-shop header inflated in onCreate; bindSelfRank writes the rank badge and
     * the detail sentence into rankView and rankDetailView.
     */
    TextView rankView;
    TextView avgScoreView;
    TextView rankDetailView;
    TextView feedbackTypeView;

    RatingBar ratingBar;
    View meHeaderView;
    /**
     * Read from DropdownPrefs. While true and the merchant has more than one shop, refreshFilters
     * opens the shop dropdown each time it runs with cached filter data. resetFilters clears it
     * both here and in the prefs.
     */
    private boolean needLocate;
    /**
     * Set when the merchant has one city with one location holding one shop. The shop dropdown is
     * then fixed, and refreshFilters does not auto-open it.
     */
    private boolean singlePoi;
    /**
     * Guards onWindowFocusChanged so the city and shop list is requested once per activity
     * instance.
     */
    private boolean poisRequested;
    /**
     * A null adapter tells refreshFilters to rebuild that dropdown from districtAndCategory; an
     * existing adapter leaves the dropdown as it is.
     */
    private DistrictAdapter districtAdapter;
    private CategoryAdapter categoryAdapter;
    private ParentAdapter poiAdapter;
    /**
     * Cached district and category data for the current shop; while it is null, refreshFilters
     * loads it instead of filling the dropdowns.
     */
    private DistrictAndCategory districtAndCategory;
    /**
     * Restored city id; the value -1 makes the city list handler default the shop dropdown to the
     * first listed shop.
     */
    private int cityId;
    private int poiId;
    /**
     * Restored positions. Each is applied only when it is smaller than the size of the loaded list
     * it is checked against. For district and category, the first entry is shown otherwise.
     */
    private int poiSelectPos;
    private int categorySelectPos;
    private int districtSelectPos;
    // 0: both filters, 1: district, 2: category
    private int filterType = 0;
    // 1: sell count, 2: page views, 3: comments
    private int sortType = 1;
    /**
     * Filled in buildRankText with the district name, the shop count and the rate with a percent
     * sign, in that order.
     */
    private String rankFormat = "%s有%s家商铺，您的店铺排名超过%s的同行";
    private PoiIdDropdown poiDropDown;
    private RelativeLayout contentLayout;
    private LinearLayout districtLayout;
    private DistrictAndCategoryDropDown districtDropDown;

    /**
     * Starts the whole load chain on the first focus gain only; later focus gains leave the loaded
     * data alone.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus && !poisRequested) {
            poisRequested = true;
            startLoader(cityPoiCallbacks);
        }
    }

    /**
     * initViews must run before the listeners are attached and before restoreSavedState, because
     * both write to the views it looks up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResIds.LayoutRes.datacenter_competitor);

        initViews();
        sellNumTab.setOnClickListener(new TabClickListener());
        pvTab.setOnClickListener(new TabClickListener());
        commentTab.setOnClickListener(new TabClickListener());

        meHeaderView = LayoutInflater.from(this).inflate(ResIds.LayoutRes.datacenter_competitor_me, listView, false);
        rankView = (TextView) meHeaderView.findViewById(ResIds.IdRes.rank);
        avgScoreView = (TextView) meHeaderView.findViewById(ResIds.IdRes.avgscore);
        rankDetailView = (TextView) meHeaderView.findViewById(ResIds.IdRes.rank_detail);
        feedbackTypeView = (TextView) meHeaderView.findViewById(ResIds.IdRes.feedbacktype);
        ratingBar = (RatingBar) meHeaderView.findViewById(ResIds.IdRes.rating_bar);
        // Both headers are added before bindNearPois sets any adapter, which older ListView
        // versions require for addHeaderView. The own-shop header comes first, the description
        // second.
        listView.addHeaderView(meHeaderView);
        listView.addHeaderView(LayoutInflater.from(this).inflate(ResIds.LayoutRes.datacenter_competitor_description, listView, false));

        // Each dropdown and its surrounding container share the same kind of listener, so a tap on
        // the container acts like a tap on the dropdown. The shop dropdown only gets its listener
        // later, in the multi-shop case.
        districtDropDown.setOnClickListener(new FilterClickListener());
        districtLayout.setOnClickListener(new FilterClickListener());
        categoryDropDown.setOnClickListener(new FilterClickListener());
        categoryLayout.setOnClickListener(new FilterClickListener());

        // Runs last because updateSortTabs inside it needs the tab views, and the restored ids
        // must be in place before the first focus gain starts loading.
        restoreSavedState();
    }

    private void initViews() {
        poiDropDown = (PoiIdDropdown) findViewById(ResIds.IdRes.poi);
        contentLayout = (RelativeLayout) findViewById(ResIds.IdRes.layout_content);
        districtLayout = (LinearLayout) findViewById(ResIds.IdRes.district_con);
        districtDropDown = (DistrictAndCategoryDropDown) findViewById(ResIds.IdRes.district);
        categoryLayout = (LinearLayout) findViewById(ResIds.IdRes.category_con);
        categoryDropDown = (DistrictAndCategoryDropDown) findViewById(ResIds.IdRes.category);
        listView = (ListView) findViewById(ResIds.IdRes.list);
        sellNumTab = (TextView) findViewById(ResIds.IdRes.tab_sell_num);
        pvTab = (TextView) findViewById(ResIds.IdRes.tab_pv);
        commentTab = (TextView) findViewById(ResIds.IdRes.tab_comment);
        loadView = (LoadView) findViewById(ResIds.IdRes.load);
    }

    /**
     * Drops the cached filter data and adapters and resets positions, filter mode and sort type.
     * For example, refreshFilters(true) then finds districtAndCategory null and starts
     * DistrictLoaderCallbacks(true). When that succeeds, both dropdowns are rebuilt, the district
     * at position 1 if there are at least two, and the sell count tab is clicked to reload the
     * ranking.
     */
    public void resetFilters() {
        // The auto-open request is cleared once, in memory and in DropdownPrefs.
        if (needLocate) {
            needLocate = false;
            DropdownPrefs.clearNeedLocate(this);
        }
        districtAndCategory = null;
        districtAdapter = null;
        categoryAdapter = null;
        this.filterType = 0;
        this.districtSelectPos = 1;
        this.categorySelectPos = 0;
        this.sortType = 1;
        updateSortTabs();
        categoryDropDown.setText(ResIds.StringRes.competitor_category);
        districtDropDown.setText(ResIds.StringRes.competitor_district);
        refreshFilters(true);
    }

    /**
     * The ranking request takes all its parameters from the dropdowns and sortType at the moment
     * the loader is created.
     */
    public void loadNearPois() {
        startLoader(nearPoiCallbacks);
    }

    /**
     * Loads the merchant's cities and shops and picks one of three setups: a no-shop message, a
     * single fixed shop, or a selectable shop dropdown.
     */
    LoaderManager.LoaderCallbacks<ApiResponse<List<CityPoi>>> cityPoiCallbacks
            = new LoaderManager.LoaderCallbacks<ApiResponse<List<CityPoi>>>() {

        // Covers the whole content area with the loading state until the list arrives.
        @Override
        public Loader<ApiResponse<List<CityPoi>>> onCreateLoader(
                int i, Bundle bundle) {
            loadView.showLoading(contentLayout);
            return new CityPoiLoader(instance);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<List<CityPoi>>
                > loader, ApiResponse<List<CityPoi>> apiResponse) {
            // The finished loader is destroyed; the poi list is fetched only on the first focus
            // gain.
            getSupportLoaderManager().destroyLoader(cityPoiCallbacks.hashCode());
            // A failed response and an empty list both end in the no-shop message.
            if (apiResponse.isSuccess() && !apiResponse.getData().isEmpty()) {
                final List<CityPoi> loadedCitypoi = apiResponse.getData();
                if (loadedCitypoi.size() < 1) {
                    // 数据为空
                    loadView.setNoneText(ResIds.StringRes.datacenter_competitor_nopoi);
                    loadView.showEmpty(contentLayout);
                } else if (loadedCitypoi.size() == 1 && isSinglePoi(loadedCitypoi.get(0))) {
                    // Single shop: the arrow is removed, the dropdown is made unclickable, and its
                    // city, id and name come from that one shop. refreshFilters(true) then loads
                    // the filters and, through a tab click, the ranking.
                    singlePoi = true;
                    poiDropDown.setCompoundDrawables(null, null, null, null);
                    poiDropDown.setClickable(false);
                    CityPoi.Loc.Poi loadedPoi = (CityPoi.Loc.Poi) ((CityPoi.Loc) loadedCitypoi.get(0).getLocs().get(0)).getPois().get(0);
                    poiDropDown.setText(loadedPoi.getPoiname());
                    poiDropDown.setCityId(loadedCitypoi.get(0).getCityid());
                    poiDropDown.setPoiId(loadedPoi.getPoiid());
                    poiDropDown.setPoiName(loadedPoi.getPoiname());
                    refreshFilters(true);
                    loadView.showContent(contentLayout);
                } else if (!isValidPoi(loadedCitypoi.get(0))) {
                    // Only the first city is checked here. It must have a first location with at
                    // least one shop, which the lookup further down in the next branch relies on.
                    loadView.setNoneText("门店数据获取失败");
                    loadView.showEmpty(contentLayout);
                } else {
                    if (loadedCitypoi.size() < 1) {
                        // 数据为空
                        loadView.setNoneText(ResIds.StringRes.datacenter_competitor_nopoi);
                        loadView.showEmpty(contentLayout);
                    }
                    poiDropDown.setOnClickListener(new FilterClickListener());
                    // poiSelectPos is compared with the number of cities, not shops, before it is
                    // applied.
                    if (poiSelectPos < loadedCitypoi.size()) {
                        poiDropDown.setSelectParentPosition(poiSelectPos);
                    }
                    poiAdapter = new ParentAdapter(CompetitorActivity.this, poiDropDown, loadedCitypoi);
                    poiDropDown.setAdapter(poiAdapter);
                    Drawable drawable = getResources().getDrawable(ResIds.DrawableRes.ic_select_arrow_white);
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    }
                    poiDropDown.setCompoundDrawables(null, null, drawable, null);
                    poiDropDown.setClickable(true);
                    CityPoi.Loc.Poi loadedPoi = (CityPoi.Loc.Poi) ((CityPoi.Loc) loadedCitypoi.get(0).getLocs().get(0)).getPois().get(0);
                    // With no restored city (-1), the first shop of the first location of the
                    // first city becomes the default; otherwise the ids set in restoreSavedState
                    // stay.
                    if (cityId == -1) {
                        poiDropDown.setCityId(loadedCitypoi.get(0).getCityid());
                        poiDropDown.setPoiId(loadedPoi.getPoiid());
                    }
                    // Passing false does not skip the ranking on the first load.
                    // districtAndCategory is still null here, so refreshFilters starts
                    // DistrictLoaderCallbacks(true), whose result triggers the tab click.
                    refreshFilters(false);
                    loadView.showContent(contentLayout);
                }
            } else {
                loadView.setNoneText(ResIds.StringRes.datacenter_competitor_nopoi);
                loadView.showEmpty(contentLayout);
            }
        }

        // A reset loader is only stopped; no view state is changed.
        @Override
        public void onLoaderReset(Loader<ApiResponse<List<CityPoi>>> loader) {
            loader.stopLoading();
        }

        // True when the city has at least one location and the first location has at least one
        // shop; other locations are not examined.
        private boolean isValidPoi(CityPoi cityPoi) {
            if (cityPoi == null) return false;
            if (cityPoi.getLocs() == null) return false;
            if (cityPoi.getLocs().size() < 1) return false;
            if (((CityPoi.Loc) cityPoi.getLocs().get(0)).getPois() == null) return false;
            if (((CityPoi.Loc) cityPoi.getLocs().get(0)).getPois().size() < 1) return false;
            return true;
        }

        // True only for one location holding one shop. Together with a one-city list, this selects
        // the fixed single-shop mode.
        private boolean isSinglePoi(CityPoi cityPoi) {
            if (cityPoi == null) return false;
            if (cityPoi.getLocs() == null) return false;
            if (cityPoi.getLocs().size() != 1) return false;
            if (((CityPoi.Loc) cityPoi.getLocs().get(0)).getPois() == null) return false;
            if (((CityPoi.Loc) cityPoi.getLocs().get(0)).getPois().size() != 1) return false;
            return true;
        }

    };

    /**
     * Loads the ranking for the selected shop under the current filters and sort type, then fills
     * the own-shop header and the competitor list.
     */
    LoaderManager.LoaderCallbacks<ApiResponse<NearPoi>> nearPoiCallbacks
            = new LoaderManager.LoaderCallbacks<ApiResponse<NearPoi>>() {

        @Override
        public Loader<ApiResponse<NearPoi>>
        onCreateLoader(int i, Bundle bundle) {
            // The loading state covers only the list, not the whole content area that the other
            // two loaders cover.
            loadView.showLoading(listView);
            // Besides the ids, the request carries the shop name and the three selected positions
            // read from the dropdowns.
            return new NearPoiLoader(instance, poiDropDown.getPoiId(),
                    sortType, districtDropDown.getCityId(),
                    districtDropDown.getBareaId(), categoryDropDown.getClassId(),
                    categoryDropDown.getCategoryId(), categoryDropDown.getTypeId(),
                    poiDropDown.getPoiName(), poiDropDown.getSelectCityPosition(),
                    districtDropDown.getDistrictSelectPos(), categoryDropDown.getCategorySelectPos());
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<NearPoi>
                > loader, ApiResponse<NearPoi> apiResponse) {
            // The loader kept under this callback's hash code is destroyed, so a later start goes
            // through onCreateLoader again with the current dropdown values and sort type.
            getSupportLoaderManager().destroyLoader(nearPoiCallbacks.hashCode());
            // On success the header is bound before the list. On failure only the empty state is
            // shown, and the earlier header and list content are left unchanged.
            if (apiResponse.isSuccess()) {
                loadView.showContent(listView);
                NearPoi nearPoi = apiResponse.getData();
                bindSelfRank(nearPoi.getPoiData());
                bindNearPois(nearPoi.getPoiData().getRank(),
                        (ArrayList<NearPoi.Poi>) nearPoi.getAll());
            } else {
                loadView.showEmpty(listView);
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<NearPoi>> loader) {
            loader.stopLoading();
        }

        // A null or empty list shows the empty state. The short-of-data message is set only when
        // the own rank is -1; otherwise the none text set earlier is kept. A non-empty list gets a
        // new NearPoiAdapter, which is also given the selected shop id.
        private void bindNearPois(int rank, ArrayList<NearPoi.Poi> list) {
            if (list == null || list.size() < 1) {
                if (rank == -1) {
                    loadView.setNoneText(ResIds.StringRes.competitor_sort_near_data_little);
                }
                loadView.showEmpty(listView);
            } else {
                NearPoiAdapter adapter = new NearPoiAdapter(CompetitorActivity.this, list, poiDropDown.getPoiId());
                listView.setAdapter(adapter);
            }
        }

        // Picks the badge background by rank band and shows "无" (none) for ranks below 1.
        // Examples: rank 2 is red, rank 7 orange, rank 15 gray. Rank 0 is gray with "无", and the
        // short-of-data text replaces the shop count sentence.
        private void bindSelfRank(NearPoi.Poi data) {
            int rank = data.getRank();
            String rankStr = String.valueOf(data.getRank());
            if (rank < 1) {
                rankView.setBackgroundResource(ResIds.RankDrawableRes.g_rank_gray);
                rankStr = "无";
            } else if (rank >= 1 && rank <= 3) {
                rankView.setBackgroundResource(ResIds.RankDrawableRes.g_rank_red);
            } else if (rank >= 4 && rank <= 10) {
                rankView.setBackgroundResource(ResIds.RankDrawableRes.g_rank_orange);
            } else if (rank > 10) {
                rankView.setBackgroundResource(ResIds.RankDrawableRes.g_rank_gray);
            }
            // The label and the rank text are passed label first, with the 11sp and 28sp
            // dimensions respectively.
            rankView.setText(KeyboardUtils.buildTwoSizeText("本店排名\n", KeyboardUtils.getDimenPx(ResIds.DimenRes.sp_11), rankStr, KeyboardUtils.getDimenPx(ResIds.DimenRes.sp_28)));
            if (rank < 1) {
                rankDetailView.setText(ResIds.StringRes.competitor_sort_data_little);
            } else {
                // The rate gets a percent sign before formatting, so a rate of 35 becomes "35%".
                rankDetailView.setText(buildRankText(String.valueOf(data.getSum()), data.getRate() + "%"));
            }
        }

        // Highlights the shop count and the rate inside the formatted rank text
        private CharSequence buildRankText(String result1, String result2) {
            // Each highlighted part is found with indexOf in the formatted string, so its first
            // occurrence is styled. Example: district "A", count "120" and rate "35%" give
            // "A有120家商铺，您的店铺排名超过35%的同行". Here "120" spans indexes 2 to 5 and gets 14sp orange
            // text.
            String value = String.format(Locale.CHINA, rankFormat, districtDropDown.getDistrictName(), result1, result2);
            Spannable text = new SpannableString(value);
            int start = value.indexOf(result1);
            int end = start + result1.length();
            text.setSpan(new AbsoluteSizeSpan(KeyboardUtils.getDimenPx(ResIds.DimenRes.sp_14)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The color span is exclusive-inclusive, so text inserted right after a highlighted
            // part would take the color, while the size span would not grow.
            text.setSpan(new ForegroundColorSpan(getResources().getColor(ResIds.ColorRes.biz_text_orange)), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            start = value.indexOf(result2);
            end = start + result2.length();
            text.setSpan(new AbsoluteSizeSpan(KeyboardUtils.getDimenPx(ResIds.DimenRes.sp_14)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            text.setSpan(new ForegroundColorSpan(getResources().getColor(ResIds.ColorRes.biz_text_orange)), start, end, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            return text;
        }

    };

    /**
     * Loads district and category data for the selected shop id. A new instance is made for each
     * load and carries whether refreshFilters should reload the ranking once the data arrives.
     */
    private class DistrictLoaderCallbacks
            implements LoaderManager.LoaderCallbacks<ApiResponse<DistrictAndCategory>> {
        private boolean refreshOnLoad;

        public DistrictLoaderCallbacks(boolean refresh) {
            this.refreshOnLoad = refresh;
        }

        @Override
        public Loader<ApiResponse<DistrictAndCategory>>
        onCreateLoader(int i, Bundle bundle) {
            // Covers the whole content area while the filter data loads.
            loadView.showLoading(contentLayout);
            return new DistrictAndCategoryLoader(
                    CompetitorActivity.this, poiDropDown.getPoiId());
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<DistrictAndCategory>
                > loader, ApiResponse<DistrictAndCategory> apiResponse) {
            // Destroys the loader kept under this instance's own hash code; each load uses a new
            // instance created by refreshFilters.
            getSupportLoaderManager().destroyLoader(hashCode());
            // On failure districtAndCategory is left unset, and on null data it is set to null.
            // Either way the next refreshFilters call starts the load again.
            if (!apiResponse.isSuccess()) {
                loadView.showEmpty(contentLayout);
            } else {
                districtAndCategory = apiResponse.getData();
                if (districtAndCategory == null) {
                    loadView.showEmpty(contentLayout);
                } else {
                    loadView.showContent(contentLayout);
                    // With the data now cached, refreshFilters takes its fill branch instead of
                    // loading again, which ends the chain.
                    refreshFilters(refreshOnLoad);
                }
            }
        }

        @Override
        public void onLoaderReset(
                Loader<ApiResponse<DistrictAndCategory>> loader) {
            loader.stopLoading();
        }
    }

    /**
     * Records the chosen sort type and reloads the ranking; refreshFilters reaches this same path
     * through performClick.
     */
    private class TabClickListener
            implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // All three tabs are cleared first, so one recognised tab ends up selected. For any
            // other view none stays selected and sortType is unchanged, but the ranking is still
            // reloaded.
            sellNumTab.setSelected(false);
            pvTab.setSelected(false);
            commentTab.setSelected(false);
            if (v.getId() == ResIds.IdRes.tab_sell_num) {
                // Each tab sends two analytics events, one through each tracker, around setting
                // sortType.
                AnalyticsTracker2.logEvent((String) null,
                        "jyzspoirankpage", (Map) null, "jyzs_poirank_volume", (Map) null);
                sortType = 1;
                sellNumTab.setSelected(true);
                AnalyticsTracker.trackEvent(AnalyticsTracker.COMPETITOR_ACIVITY_SORT_BY_SELLNUM);

            } else if (v.getId() == ResIds.IdRes.tab_pv) {
                AnalyticsTracker2.logEvent((String) null,
                        "jyzspoirankpage", (Map) null, "jyzs_poirank_view", (Map) null);
                sortType = 2;
                pvTab.setSelected(true);
                AnalyticsTracker.trackEvent(AnalyticsTracker.COMPETITOR_ACIVITY_SORT_BY_PV);
            } else if (v.getId() == ResIds.IdRes.tab_comment) {
                AnalyticsTracker2.logEvent((String) null,
                        "jyzspoirankpage", (Map) null, "jyzs_poirank_judge", (Map) null);
                sortType = 3;
                commentTab.setSelected(true);
                AnalyticsTracker.trackEvent(AnalyticsTracker.COMPETITOR_ACIVITY_SORT_BY_COMMENT);
            }
            loadNearPois();
        }

    }

    /**
     * Handles taps on the shop, district and category dropdowns and their containers.
     */
    private class FilterClickListener
            implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // A click that only closes an open dropdown does nothing else
            if (!consumeSelection()) {
                // Tapping the district or category dropdown sets filterType, so the following
                // refreshFilters touches only that dropdown. Tapping the shop dropdown leaves
                // filterType as it was.
                if (v.getId() == ResIds.IdRes.poi) {
                    AnalyticsTracker2.logEvent((String) null, "jyzspoirankpage", (Map) null,
                            "jyzs_poirank_poi", (Map) null);
                    poiDropDown.showDropdown();
                    AnalyticsTracker.trackEvent(AnalyticsTracker.COMPETITOR_ACIVITY_CHOSE_POI);
                } else if (v.getId() == ResIds.IdRes.category || v.getId() == ResIds.IdRes.category_con) {
                    AnalyticsTracker2.logEvent((String) null, "jyzspoirankpage", (Map) null,
                            "jyzs_poirank_class", (Map) null);
                    filterType = 2;
                    categoryDropDown.showDropdown();
                    // With cached data and an existing adapter, this rebuilds nothing for the
                    // dropdown, but it still reopens the shop dropdown while needLocate holds. If
                    // the data is still null, it starts a district load that ends in a ranking
                    // reload.
                    refreshFilters(false);
                    AnalyticsTracker.trackEvent(AnalyticsTracker.COMPETITOR_ACIVITY_CHOSE_CATEGORY);
                } else if (v.getId() == ResIds.IdRes.district || v.getId() == ResIds.IdRes.district_con) {
                    AnalyticsTracker2.logEvent((String) null, "jyzspoirankpage", (Map) null,
                            "jyzs_poirank_city", (Map) null);
                    filterType = 1;
                    districtDropDown.showDropdown();
                    refreshFilters(false);
                    AnalyticsTracker.trackEvent(AnalyticsTracker.COMPETITOR_ACIVITY_CHOSE_DISTRICT);
                }
                // Counted for every tap that gets past consumeSelection, including ones whose id
                // matches none of the three dropdowns.
                AnalyticsTracker.trackEvent(AnalyticsTracker.JYZS_CITY_TYPE);
            }
        }

        /**
         * Checks shop, then category, then district. The first selected dropdown is deselected,
         * its label is reset to its stored name, and true is returned. Only one dropdown is
         * handled per tap, even if more are selected.
         */
        private boolean consumeSelection() {

            if (poiDropDown.isSelected()) {
                poiDropDown.setSelected(false);
                poiDropDown.setText(poiDropDown.getPoiName());
            } else if (categoryDropDown.isSelected()) {
                categoryDropDown.setSelected(false);
                categoryDropDown.setText(categoryDropDown.getCategoryName());
            } else if (districtDropDown.isSelected()) {
                districtDropDown.setSelected(false);
                districtDropDown.setText(districtDropDown.getDistrictName());
            } else {
                return false;
            }
            return true;
        }

    }

    /**
     * Copies the stored choices into fields and the shop dropdown. District and category positions
     * stay in fields until refreshFilters builds their adapters, and the stored sort type is shown
     * by updateSortTabs.
     */
    private void restoreSavedState() {
        needLocate = DropdownPrefs.isNeedLocate(this);
        cityId = DropdownPrefs.getCityId(this);
        poiDropDown.setCityId(cityId);
        poiId = DropdownPrefs.getPoiId(this);
        poiDropDown.setPoiId(poiId);
        String poiName = DropdownPrefs.getPoiName(this);
        // With no stored name, the dropdown shows the choose-shop prompt and its name is not set
        // here.
        if (poiName == null) {
            poiDropDown.setText(ResIds.StringRes.competitor_chose_poi);
        } else {
            poiDropDown.setText(poiName);
            poiDropDown.setPoiName(poiName);
        }
        poiSelectPos = DropdownPrefs.getPoiSelectPos(this);
        categorySelectPos = DropdownPrefs.getCategorySelectPos(this);
        districtSelectPos = DropdownPrefs.getDistrictSelectPos(this);
        sortType = DropdownPrefs.getSortType(this);
        updateSortTabs();
    }

    /**
     * Selects the tab matching sortType. A value other than 1, 2 or 3 leaves all three unselected
     * without changing sortType.
     */
    private void updateSortTabs() {
        sellNumTab.setSelected(false);
        pvTab.setSelected(false);
        commentTab.setSelected(false);
        switch (sortType) {
            case 1:
                sellNumTab.setSelected(true);
                break;
            case 2:
                pvTab.setSelected(true);
                break;
            case 3:
                commentTab.setSelected(true);
                break;
            default:
                break;
        }

    }

    /**
     * Either loads the district and category data or, once it is cached, fills the dropdowns
     * picked by filterType (0 for both). When refresh is true, it then reloads the ranking by
     * clicking the tab for sortType.
     */
    private void refreshFilters(boolean refresh) {
        if (districtAndCategory == null) {
            // The loader gets true whatever refresh was, so the first fill after a load reloads
            // the ranking.
            startLoader(new DistrictLoaderCallbacks(true));
        } else {

            // Each dropdown has three setups. An empty list removes the arrow, disables taps and
            // sets the placeholder name with ids 0. One entry fixes the dropdown to that entry.
            // More entries build an adapter only when none exists yet, so later calls leave the
            // dropdown untouched.
            if (filterType == 1 || filterType == 0) {
                List<DistrictAndCategory.District> districtList = districtAndCategory.getDistrict();
                if (districtList == null || districtList.size() < 1) {
                    // 区域为空
                    districtDropDown.setCompoundDrawables(null, null, null, null);
                    districtDropDown.setClickable(false);
                    districtLayout.setClickable(false);

                    districtDropDown.setDistrictName(getString(ResIds.StringRes.competitor_district));
                    districtDropDown.setCityId(0);
                    districtDropDown.setBareaId(0);
                } else {
                    if (districtList.size() == 1) {
                        DistrictAndCategory.District district = districtList.get(0);
                        districtDropDown.setCompoundDrawables(null, null, null, null);
                        districtDropDown.setClickable(false);
                        districtLayout.setClickable(false);

                        districtDropDown.setDistrictName(district.getName());
                        districtDropDown.setText(district.getName());
                        districtDropDown.setCityId(district.getCityid());
                        districtDropDown.setBareaId(district.getBareaid());
                    } else if (districtAdapter == null) {
                        DistrictAndCategory.District selectedDistrict = districtList.get(0);
                        // A restored position out of range falls back to the first district, which
                        // is shown but not passed to setDistrictSelectPos. Example: with three
                        // districts, position 1 shows the second one, while position 5 shows the
                        // first.
                        if (districtSelectPos < districtList.size()) {
                            districtDropDown.setDistrictSelectPos(districtSelectPos);
                            selectedDistrict = districtList.get(districtSelectPos);
                        }
                        districtAdapter = new DistrictAdapter(this, districtDropDown, districtList);
                        districtDropDown.setAdapter(districtAdapter);
                        Drawable drawable = getResources().getDrawable(ResIds.DrawableRes.biz_dropdown_arrow_down);
                        if (drawable != null) {
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        }
                        districtDropDown.setCompoundDrawables(null, null, drawable, null);
                        districtDropDown.setText(selectedDistrict.getName());
                        districtDropDown.setClickable(true);
                        districtLayout.setClickable(true);
                        districtDropDown.setDistrictName(selectedDistrict.getName());
                        districtDropDown.setCityId(selectedDistrict.getCityid());
                        districtDropDown.setBareaId(selectedDistrict.getBareaid());
                    }
                }
            }

            if (filterType == 2 || filterType == 0) {
                ArrayList<DistrictAndCategory.Category> categoryList = (ArrayList<DistrictAndCategory.Category>) districtAndCategory.getCategory();
                if (categoryList == null || categoryList.size() < 1) {
                    // 类目为空
                    categoryDropDown.setCompoundDrawables(null, null, null, null);
                    categoryDropDown.setClickable(false);
                    categoryLayout.setClickable(false);

                    categoryDropDown.setCategoryName(getString(ResIds.StringRes.competitor_category));
                    categoryDropDown.setClassId(0);
                    categoryDropDown.setCategoryId(0);
                    categoryDropDown.setTypeId(0);
                } else {

                    if (categoryList.size() == 1) {
                        DistrictAndCategory.Category category = categoryList.get(0);
                        categoryDropDown.setCompoundDrawables(null, null, null, null);
                        categoryDropDown.setClickable(false);
                        categoryLayout.setClickable(false);

                        categoryDropDown.setCategoryName(category.getName());
                        categoryDropDown.setText(category.getName());
                        categoryDropDown.setClassId(category.getClassid());
                        categoryDropDown.setCategoryId(category.getCategoryid());
                        categoryDropDown.setTypeId(category.getTypeid());
                    } else if (categoryAdapter == null) {
                        DistrictAndCategory.Category selectedCategory = categoryList.get(0);
                        // Same fallback as for districts: an out-of-range restored position shows
                        // the first category without setting a select position.
                        if (categorySelectPos < categoryList.size()) {
                            categoryDropDown.setCategorySelectPos(categorySelectPos);
                            selectedCategory = categoryList.get(categorySelectPos);
                        }
                        categoryAdapter = new CategoryAdapter(this, categoryDropDown, categoryList);
                        categoryDropDown.setAdapter(categoryAdapter);
                        Drawable drawable = getResources().getDrawable(ResIds.DrawableRes.biz_dropdown_arrow_down);
                        if (drawable != null) {
                            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                        }
                        categoryDropDown.setCompoundDrawables(null, null, drawable, null);
                        categoryDropDown.setClickable(true);
                        categoryLayout.setClickable(true);
                        categoryDropDown.setText(selectedCategory.getName());
                        categoryDropDown.setCategoryName(selectedCategory.getName());
                        categoryDropDown.setClassId(selectedCategory.getClassid());
                        categoryDropDown.setCategoryId(selectedCategory.getCategoryid());
                        categoryDropDown.setTypeId(selectedCategory.getTypeid());
                    }
                }
            }
            // Auto-opening happens on every pass through this branch while needLocate holds,
            // including the call made by FilterClickListener.
            if (!singlePoi && needLocate) {
                poiDropDown.showDropdown();
            }
            if (refresh) {
                // The click keeps the current sort type, logs the tab analytics and loads the
                // rankings through the tab listener.
                if (sortType == 2) {
                    pvTab.performClick();
                } else if (sortType == 3) {
                    commentTab.performClick();
                } else {
                    // Any other sortType, such as 0 restored from prefs, goes through the sell
                    // count tab, whose listener sets sortType to 1.
                    sellNumTab.performClick();
                }
            }
        }
    }

    /**
     * Only the shop dropdown is dismissed before the default back handling runs.
     */
    @Override
    public void onBackPressed() {
        poiDropDown.dismissDropdown();
        super.onBackPressed();
    }

}
