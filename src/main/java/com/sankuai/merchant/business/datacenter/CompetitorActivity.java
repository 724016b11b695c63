/*
 * Shows the chosen store's rank against nearby competitors, with a store picker, district and
 * category filters, three sort tabs and a ranked list. The data moves through three loader
 * callbacks in turn. The first window focus loads the store list, and the chosen poi id then
 * drives a district-and-category load. That result fills the filters and clicks the current sort
 * tab, which starts the nearby-ranking load whose result fills the list header and the competitor
 * list. Saved choices from CompetitorPreferences seed the store, the positions and the sort type
 * in onCreate before any load runs, and districtAndCategory, the two filter adapters,
 * currentSelect and type are shared state that decides what each later call refreshes.
 */
package com.sankuai.merchant.business.datacenter;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.aspectj.AspectHandler;
import com.sankuai.merchant.R;
import com.sankuai.meituan.merchant.model.CityPoi;
import com.sankuai.meituan.merchant.model.DistrictAndCategory;
import com.sankuai.meituan.merchant.model.NearPoi;
import com.sankuai.merchant.business.datacenter.loader.CityPoiListLoader;
import com.sankuai.merchant.business.datacenter.loader.DistrictAndCategoryLoader;
import com.sankuai.merchant.business.datacenter.loader.NearPoiListLoader;
import com.sankuai.merchant.coremodule.analyze.AnalyticsReporter;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.util.ChartFormatUtils;
import com.sankuai.merchant.coremodule.tools.util.CompetitorPreferences;
import com.sankuai.merchant.coremodule.ui.customer.CustomServiceView;
import com.sankuai.merchant.coremodule.ui.widget.LoadView;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.aspectj.lang.JoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Most methods here begin with a PatchProxy.isSupport check. When it returns true, the call goes
 * to PatchProxy.accessDispatch with the same arguments and the rest of the method body is skipped,
 * so a change to a body only runs when that check is false.
 */
public class CompetitorActivity extends BaseActivity {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Saved city position in the store picker. It is applied only when it is smaller than the
     * number of cities the store list returns; otherwise the picker keeps its own default.
     */
    public int lastSelectCityPos;
    /**
     * Saved city id from preferences. When it is -1 after the store list loads, the picker takes
     * the first city and the first poi of that city's first location.
     */
    public int lastCityid;
    /**
     * Chooses which filter setDistrictOrCategory refreshes: 0 updates both, 1 only the district, 2
     * only the category. Dropdown clicks set it to 1 or 2, and changePoi puts it back to 0.
     */
    public int currentSelect;
    /**
     * Sort type: 1 selects tabSellNum, 2 tabPv and 3 tabComment. Any other value leaves every tab
     * unselected in setDefaultSort but falls through to tabSellNum in setDistrictOrCategory.
     */
    public int type;
    /**
     * Set when the store list holds one city with one location holding one poi. It keeps
     * setDistrictOrCategory from popping up the store picker on first entry.
     */
    public boolean isSinglePoi;
    public DistrictAndCategoryDropDown category;
    public DistrictAndCategoryDropDown district;
    /**
     * Null means the filters for the current poi are not loaded yet. setDistrictOrCategory then
     * starts a DistrictAndCategoryCallback instead of touching the filters, and changePoi sets it
     * back to null to force a reload.
     */
    public DistrictAndCategory districtAndCategory;
    /**
     * Format template with three %s slots, filled in order by the district name, the store count
     * and the percentage in buildRankDetail.
     */
    public String rankDetailString;
    public View listHeader;
    public PoiIdDropdown mPoi;
    public TextView mRank;
    public TextView mAvgScore;
    public TextView mRankDetail;
    public TextView mFeedbackType;
    public RatingBar mRatingbar;
    public RelativeLayout mLayoutContent;
    public ListView mList;
    public TextView tabSellNum;
    public TextView tabPv;
    public TextView tabComment;
    public LoadView mLoad;
    private CategoryAdapter categoryAdapter;
    private DistrictAdapter districtAdapter;
    public ParentAdapter parentListAdapter;
    private LinearLayout districtCon;
    private LinearLayout categoryCon;
    private CustomServiceView mServiceView;
    /**
     * Built once in the constructor, so the hashCode passed to destroyLoader in its result handler
     * is always that of this same object.
     */
    public LoaderManager.LoaderCallbacks<ApiResponse<List<CityPoi>>> poisCallback;
    public LoaderManager.LoaderCallbacks<ApiResponse<NearPoi>> nearPoiLoader;
    /**
     * Read from CompetitorPreferences in resetLastStatus. While it is true and the store is not
     * single, each setDistrictOrCategory call opens the store popup. The first changePoi clears it
     * and records the entry.
     */
    private boolean isFirstIn;
    /**
     * Keeps onWindowFocusChanged from starting the store-list load more than once per activity
     * instance.
     */
    private boolean poisRequested;
    /**
     * Saved poi id, written to the picker in resetLastStatus before any load reads
     * mPoi.getPoiId().
     */
    private int lastPoiId;
    /**
     * Restored list positions for the filter adapters. changePoi resets the district to 1 and the
     * category to 0; each is used only when it is below the list size.
     */
    private int lastDistrictSelectPos;
    private int lastCategorySelectPos;

    private static final int CURRENT_SELECT_NONE = 0;
    private static final int CURRENT_SELECT_DISTRICT = 1;
    private static final int CURRENT_SELECT_CATEGORY = 2;

    private static final int TYPE_SELLNUM = 1;
    private static final int TYPE_PV = 2;
    private static final int TYPE_COMMENT = 3;


    public CompetitorActivity() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "da4f3b7066203682a3c9cdc201bfe756", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "da4f3b7066203682a3c9cdc201bfe756", new Class[0], Void.TYPE);
            return;
        }
        // Starting state: no filter singled out, so both refresh, and sort type 1.
        this.currentSelect = 0;
        this.type = 1;
        this.rankDetailString = "%s有%s家商铺，您的店铺排名超过%s的同行";
        this.poisCallback = new LoaderManager.LoaderCallbacks<ApiResponse<List<CityPoi>>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // Chooses between four outcomes: no data, a single store, a first city without pois,
            // or the full picker. Every outcome ends with either a none view or the content view
            // over mLayoutContent.
            public void handleLoadResult(Loader<ApiResponse<List<CityPoi>>> loader, ApiResponse<List<CityPoi>> apiResponse) {
                if (PatchProxy.isSupport(new Object[]{loader, apiResponse}, this, changeQuickRedirect, false, "d9df29583db3ab86085f2f2190da13dc", 4611686018427387904L, new Class[]{Loader.class, ApiResponse.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{loader, apiResponse}, this, changeQuickRedirect, false, "d9df29583db3ab86085f2f2190da13dc", new Class[]{Loader.class, ApiResponse.class}, Void.TYPE);
                    return;
                }
                // The finished loader is destroyed first, under this callback's hashCode, before
                // any branch returns.
                CompetitorActivity.this.getSupportLoaderManager().destroyLoader(CompetitorActivity.this.poisCallback.hashCode());
                // A failed response or an empty list shows the no-store text over the content area
                // and stops here.
                if (!apiResponse.isSuccess() || apiResponse.getData().isEmpty()) {
                    CompetitorActivity.this.mLoad.setNoneText(R.string.datacenter_competitor_nopoi);
                    CompetitorActivity.this.mLoad.showNone(CompetitorActivity.this.mLayoutContent);
                    return;
                }
                List<CityPoi> data = apiResponse.getData();
                if (data.size() < 1) {
                    CompetitorActivity.this.mLoad.setNoneText(R.string.datacenter_competitor_nopoi);
                    CompetitorActivity.this.mLoad.showNone(CompetitorActivity.this.mLayoutContent);
                    return;
                } else if (data.size() == 1 && hasSinglePoi(data.get(0))) {
                    CompetitorActivity.this.isSinglePoi = true;
                    // Without the arrow and with clicks off, the single store cannot be changed.
                    CompetitorActivity.this.mPoi.setCompoundDrawables(null, null, null, null);
                    CompetitorActivity.this.mPoi.setClickable(false);
                    CityPoi.Loc.Poi poi = data.get(0).getLocs().get(0).getPois().get(0);
                    CompetitorActivity.this.mPoi.setText(poi.getPoiname());
                    CompetitorActivity.this.mPoi.setCityId(data.get(0).getCityid());
                    CompetitorActivity.this.mPoi.setPoiId(poi.getPoiid());
                    CompetitorActivity.this.mPoi.setPoiName(poi.getPoiname());
                    // Passes true, but on the first load districtAndCategory is still null, so
                    // this only starts DistrictAndCategoryCallback(true), which repeats the call
                    // with true once the filters arrive.
                    CompetitorActivity.this.setDistrictOrCategory(true);
                    CompetitorActivity.this.mLoad.showContent(CompetitorActivity.this.mLayoutContent);
                    return;
                } else if (!hasPois(data.get(0))) {
                    CompetitorActivity.this.mLoad.setNoneText("门店数据获取失败");
                    CompetitorActivity.this.mLoad.showNone(CompetitorActivity.this.mLayoutContent);
                    return;
                } else {
                    if (data.size() < 1) {
                        CompetitorActivity.this.mLoad.setNoneText(R.string.datacenter_competitor_nopoi);
                        CompetitorActivity.this.mLoad.showNone(CompetitorActivity.this.mLayoutContent);
                    }
                    CompetitorActivity.this.mPoi.setOnClickListener(new DropdownOnClickListener());
                    if (CompetitorActivity.this.lastSelectCityPos < data.size()) {
                        CompetitorActivity.this.mPoi.setSelectParentPosition(CompetitorActivity.this.lastSelectCityPos);
                    }
                    // The adapter gets the whole city list and the picker view, so later choices
                    // in the popup go through it.
                    CompetitorActivity.this.parentListAdapter = new ParentAdapter(CompetitorActivity.this, CompetitorActivity.this.mPoi, data);
                    CompetitorActivity.this.mPoi.setAdapter(CompetitorActivity.this.parentListAdapter);
                    // setCompoundDrawables draws a drawable only within its bounds, so the bounds
                    // are set to the minimum size first; without them the arrow would not show.
                    Drawable drawable = CompetitorActivity.this.getResources().getDrawable(com.sankuai.meituan.merchant.R.drawable.ic_select_arrow_white);
                    if (drawable != null) {
                        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                    }
                    CompetitorActivity.this.mPoi.setCompoundDrawables(null, null, drawable, null);
                    CompetitorActivity.this.mPoi.setClickable(true);
                    // Read before the lastCityid check, so the first city must have a first
                    // location with a first poi; hasPois above guarantees this.
                    CityPoi.Loc.Poi poi2 = data.get(0).getLocs().get(0).getPois().get(0);
                    // Only when no city was saved does the picker take the first city and poi;
                    // otherwise the ids restored in resetLastStatus stay.
                    if (CompetitorActivity.this.lastCityid == -1) {
                        CompetitorActivity.this.mPoi.setCityId(data.get(0).getCityid());
                        CompetitorActivity.this.mPoi.setPoiId(poi2.getPoiid());
                    }
                    // False here, yet on the first load districtAndCategory is null, so the filter
                    // load starts with true anyway and ends by clicking the current sort tab.
                    CompetitorActivity.this.setDistrictOrCategory(false);
                    CompetitorActivity.this.mLoad.showContent(CompetitorActivity.this.mLayoutContent);
                }
            }

            // True when the city has exactly one location with exactly one poi.
            private boolean hasSinglePoi(CityPoi cityPoi) {
                return PatchProxy.isSupport(new Object[]{cityPoi}, this, changeQuickRedirect, false, "9967f5bac69ac9d8eb7de5718b9b2650", 4611686018427387904L, new Class[]{CityPoi.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{cityPoi}, this, changeQuickRedirect, false, "9967f5bac69ac9d8eb7de5718b9b2650", new Class[]{CityPoi.class}, Boolean.TYPE)).booleanValue() : ((cityPoi == null || cityPoi.getLocs() == null || cityPoi.getLocs().size() != 1 || cityPoi.getLocs().get(0).getPois() == null || cityPoi.getLocs().get(0).getPois().size() != 1) ? false : true);
            }

            // True when the city has at least one location and its first location has at least one
            // poi. More locations or pois do not matter.
            private boolean hasPois(CityPoi cityPoi) {
                return PatchProxy.isSupport(new Object[]{cityPoi}, this, changeQuickRedirect, false, "8f43cc617977f1f56551db7457e13b72", 4611686018427387904L, new Class[]{CityPoi.class}, Boolean.TYPE) ? ((Boolean) PatchProxy.accessDispatch(new Object[]{cityPoi}, this, changeQuickRedirect, false, "8f43cc617977f1f56551db7457e13b72", new Class[]{CityPoi.class}, Boolean.TYPE)).booleanValue() : ((cityPoi == null || cityPoi.getLocs() == null || cityPoi.getLocs().size() < 1 || cityPoi.getLocs().get(0).getPois() == null || cityPoi.getLocs().get(0).getPois().size() < 1) ? false : true);
            }

            @Override
            public Loader<ApiResponse<List<CityPoi>>> onCreateLoader(int i, Bundle bundle) {
                if (PatchProxy.isSupport(new Object[]{new Integer(i), bundle}, this, changeQuickRedirect, false, "a9e0b25d6acd0b19fcab56f1ddca4d09", 4611686018427387904L, new Class[]{Integer.TYPE, Bundle.class}, Loader.class)) {
                    return (Loader) PatchProxy.accessDispatch(new Object[]{new Integer(i), bundle}, this, changeQuickRedirect, false, "a9e0b25d6acd0b19fcab56f1ddca4d09", new Class[]{Integer.TYPE, Bundle.class}, Loader.class);
                }
                // Shows the loading state over the whole content area while the store list is
                // fetched.
                CompetitorActivity.this.mLoad.showLoading(CompetitorActivity.this.mLayoutContent);
                return new CityPoiListLoader(CompetitorActivity.this.instance);
            }

            @Override
            public void onLoadFinished(Loader<ApiResponse<List<CityPoi>>> loader, ApiResponse<List<CityPoi>> obj) {
                handleLoadResult(loader, obj);
            }

            @Override
            public void onLoaderReset(Loader<ApiResponse<List<CityPoi>>> loader) {
                if (PatchProxy.isSupport(new Object[]{loader}, this, changeQuickRedirect, false, "f7d89828030ba3ce2afd09b5fb0a9b5e", 4611686018427387904L, new Class[]{Loader.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{loader}, this, changeQuickRedirect, false, "f7d89828030ba3ce2afd09b5fb0a9b5e", new Class[]{Loader.class}, Void.TYPE);
                } else {
                    // A reset only stops the loader; it does not clear the picker or any field.
                    loader.stopLoading();
                }
            }
        };
        this.nearPoiLoader = new LoaderManager.LoaderCallbacks<ApiResponse<NearPoi>>() {
            public static ChangeQuickRedirect changeQuickRedirect;

            // On success it fills the rank header and the competitor list. On failure it shows the
            // none view over the list only, so the pickers stay usable.
            public void handleLoadResult(Loader<ApiResponse<NearPoi>> loader, ApiResponse<NearPoi> apiResponse) {
                if (PatchProxy.isSupport(new Object[]{loader, apiResponse}, this, changeQuickRedirect, false, "b98f7e3fdf48019429f86f429c6da5a2", 4611686018427387904L, new Class[]{Loader.class, ApiResponse.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{loader, apiResponse}, this, changeQuickRedirect, false, "b98f7e3fdf48019429f86f429c6da5a2", new Class[]{Loader.class, ApiResponse.class}, Void.TYPE);
                    return;
                }
                // Destroys the finished loader under this callback's hashCode before using the
                // response.
                CompetitorActivity.this.getSupportLoaderManager().destroyLoader(CompetitorActivity.this.nearPoiLoader.hashCode());
                if (apiResponse.isSuccess()) {
                    CompetitorActivity.this.mLoad.showContent(CompetitorActivity.this.mList);
                    NearPoi data = apiResponse.getData();
                    showRank(data.getPoiData());
                    // getAll() is cast to ArrayList, so it must return an ArrayList, or this line
                    // throws a ClassCastException. The rank passed along lets showNearPois choose
                    // its empty-list text.
                    showNearPois(data.getPoiData().getRank(), (ArrayList) data.getAll());
                    return;
                }
                CompetitorActivity.this.mLoad.showNone(CompetitorActivity.this.mList);
            }

            // Builds the rank sentence from the template and colors the count and the percentage.
            // Example: district "A", str "120" and str2 "85%" fill the three slots. Each value
            // then gets a 14sp size span and an orange color span over the range found by indexOf,
            // which is the first place the value appears in the formatted text.
            public CharSequence buildRankDetail(String str, String str2) {
                if (PatchProxy.isSupport(new Object[]{str, str2}, this, changeQuickRedirect, false, "57ef74d2ba836b02cfcc08338a252f56", 4611686018427387904L, new Class[]{String.class, String.class}, CharSequence.class)) {
                    return (CharSequence) PatchProxy.accessDispatch(new Object[]{str, str2}, this, changeQuickRedirect, false, "57ef74d2ba836b02cfcc08338a252f56", new Class[]{String.class, String.class}, CharSequence.class);
                }
                String format = String.format(Locale.CHINA, CompetitorActivity.this.rankDetailString, CompetitorActivity.this.district.getDistrictName(), str, str2);
                SpannableString spannableString = new SpannableString(format);
                int indexOf = format.indexOf(str);
                int length = str.length();
                spannableString.setSpan(new AbsoluteSizeSpan(ChartFormatUtils.getDimenPx(com.meituan.epassport.R.dimen.sp_14)), indexOf, indexOf + length, 33);
                spannableString.setSpan(new ForegroundColorSpan(CompetitorActivity.this.getResources().getColor(com.sankuai.merchant.h5.R.color.biz_text_orange)), indexOf, length + indexOf, 34);
                int indexOf2 = format.indexOf(str2);
                int length2 = str2.length();
                spannableString.setSpan(new AbsoluteSizeSpan(ChartFormatUtils.getDimenPx(com.meituan.epassport.R.dimen.sp_14)), indexOf2, indexOf2 + length2, 33);
                spannableString.setSpan(new ForegroundColorSpan(CompetitorActivity.this.getResources().getColor(com.sankuai.merchant.h5.R.color.biz_text_orange)), indexOf2, length2 + indexOf2, 34);
                return spannableString;
            }

            // An empty or null list shows the none view over the list. Otherwise the list gets a
            // NearPoiAdapter that is also given the current poi id.
            private void showNearPois(int i, ArrayList<NearPoi.Poi> arrayList) {
                if (PatchProxy.isSupport(new Object[]{new Integer(i), arrayList}, this, changeQuickRedirect, false, "b5833f3325a89fa57a627de3d984b2cf", 4611686018427387904L, new Class[]{Integer.TYPE, ArrayList.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{new Integer(i), arrayList}, this, changeQuickRedirect, false, "b5833f3325a89fa57a627de3d984b2cf", new Class[]{Integer.TYPE, ArrayList.class}, Void.TYPE);
                } else if (arrayList == null || arrayList.size() < 1) {
                    // Only rank -1 changes the none text; any other rank keeps whatever none text
                    // was set last.
                    if (i == -1) {
                        CompetitorActivity.this.mLoad.setNoneText(R.string.competitor_sort_near_data_little);
                    }
                    CompetitorActivity.this.mLoad.showNone(CompetitorActivity.this.mList);
                } else {
                    NearPoiAdapter nearPoiAdapter = new NearPoiAdapter(CompetitorActivity.this, arrayList, CompetitorActivity.this.mPoi.getPoiId());
                    CompetitorActivity.this.mList.setAdapter(nearPoiAdapter);
                }
            }

            // Picks the badge color from the rank. Example: rank 2 gives red, rank 7 orange, rank
            // 15 gray. Rank 0 or below gives gray and replaces the number with a fixed text.
            private void showRank(NearPoi.Poi poi) {
                if (PatchProxy.isSupport(new Object[]{poi}, this, changeQuickRedirect, false, "1854c6340d58a01e46ecb09ce07ae96c", 4611686018427387904L, new Class[]{NearPoi.Poi.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{poi}, this, changeQuickRedirect, false, "1854c6340d58a01e46ecb09ce07ae96c", new Class[]{NearPoi.Poi.class}, Void.TYPE);
                    return;
                }
                int rank = poi.getRank();
                String valueOf = String.valueOf(poi.getRank());
                if (rank < 1) {
                    CompetitorActivity.this.mRank.setBackgroundResource(com.sankuai.meituan.merchant.R.drawable.g_rank_gray);
                    valueOf = "无";
                } else if (rank >= 1 && rank <= 3) {
                    CompetitorActivity.this.mRank.setBackgroundResource(com.sankuai.meituan.merchant.R.drawable.g_rank_red);
                } else if (rank >= 4 && rank <= 10) {
                    CompetitorActivity.this.mRank.setBackgroundResource(com.sankuai.meituan.merchant.R.drawable.g_rank_orange);
                } else if (rank > 10) {
                    CompetitorActivity.this.mRank.setBackgroundResource(com.sankuai.meituan.merchant.R.drawable.g_rank_gray);
                }
                // Two-size text: the label line at sp_11 and the rank value at sp_28.
                CompetitorActivity.this.mRank.setText(ChartFormatUtils.buildSizedText("本店排名\n", ChartFormatUtils.getDimenPx(com.meituan.epassport.R.dimen.sp_11), valueOf, ChartFormatUtils.getDimenPx(R.dimen.sp_28)));
                // Below rank 1 the detail line gets the fixed low-data string and buildRankDetail
                // is skipped.
                if (rank < 1) {
                    CompetitorActivity.this.mRankDetail.setText(R.string.competitor_sort_data_little);
                    return;
                }
                // Example: getSum() 120 and getRate() 85 fill the sentence with "120" and "85%".
                CompetitorActivity.this.mRankDetail.setText(buildRankDetail(String.valueOf(poi.getSum()), poi.getRate() + "%"));
            }

            @Override
            public Loader<ApiResponse<NearPoi>> onCreateLoader(int i, Bundle bundle) {
                if (PatchProxy.isSupport(new Object[]{new Integer(i), bundle}, this, changeQuickRedirect, false, "d6e1474e7c3e5539513b0cdcbc9c62be", 4611686018427387904L, new Class[]{Integer.TYPE, Bundle.class}, Loader.class)) {
                    return (Loader) PatchProxy.accessDispatch(new Object[]{new Integer(i), bundle}, this, changeQuickRedirect, false, "d6e1474e7c3e5539513b0cdcbc9c62be", new Class[]{Integer.TYPE, Bundle.class}, Loader.class);
                }
                // Loading covers only the list, so the pickers above it stay visible.
                CompetitorActivity.this.mLoad.showLoading(CompetitorActivity.this.mList);
                // Every query value is read from the pickers at the moment the loader is created.
                // The poi, district and category fields must therefore be set before
                // requestNearPois runs.
                return new NearPoiListLoader(CompetitorActivity.this.instance, CompetitorActivity.this.mPoi.getPoiId(), CompetitorActivity.this.type, CompetitorActivity.this.district.getCityId(), CompetitorActivity.this.district.getBareaId(), CompetitorActivity.this.category.getClassId(), CompetitorActivity.this.category.getCategoryId(), CompetitorActivity.this.category.getTypeId(), CompetitorActivity.this.mPoi.getPoiName(), CompetitorActivity.this.mPoi.getSelectCityPosition(), CompetitorActivity.this.district.getDistrictSelectPos(), CompetitorActivity.this.category.getCategorySelectPos());
            }

            @Override
            public void onLoadFinished(Loader<ApiResponse<NearPoi>> loader, ApiResponse<NearPoi> obj) {
                handleLoadResult(loader, obj);
            }

            @Override
            public void onLoaderReset(Loader<ApiResponse<NearPoi>> loader) {
                if (PatchProxy.isSupport(new Object[]{loader}, this, changeQuickRedirect, false, "a04b841cf695d9e6b735e3d421437b0f", 4611686018427387904L, new Class[]{Loader.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{loader}, this, changeQuickRedirect, false, "a04b841cf695d9e6b735e3d421437b0f", new Class[]{Loader.class}, Void.TYPE);
                } else {
                    // A reset only stops the loader; the list keeps its current adapter.
                    loader.stopLoading();
                }
            }
        };
    }

    @Override
    public void onWindowFocusChanged(boolean z) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ad21df2368da06f1a097d894121ea2b6", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "ad21df2368da06f1a097d894121ea2b6", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        super.onWindowFocusChanged(z);
        // The poi list is fetched only on the first gain of window focus. Later focus gains keep
        // the current picker state.
        if (z && !this.poisRequested) {
            this.poisRequested = true;
            startLoader(this.poisCallback);
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        if (PatchProxy.isSupport(new Object[]{bundle}, this, changeQuickRedirect, false, "826150d4ae7d2538ad53a1770f468d43", 4611686018427387904L, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{bundle}, this, changeQuickRedirect, false, "826150d4ae7d2538ad53a1770f468d43", new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(bundle);
        setContentView(com.sankuai.meituan.merchant.R.layout.datacenter_competitor_business);
        // Clearing the window background leaves only the layout's own background to draw.
        getWindow().setBackgroundDrawable(null);
        findView();
        this.tabSellNum.setOnClickListener(new TabOnClickListener());
        this.tabPv.setOnClickListener(new TabOnClickListener());
        this.tabComment.setOnClickListener(new TabOnClickListener());
        // Inflated with mList as parent and attachToRoot false, so the header gets list layout
        // params without being added twice; addHeaderView below adds it.
        this.listHeader = LayoutInflater.from(this).inflate(com.sankuai.meituan.merchant.R.layout.datacenter_competitor_me, this.mList, false);
        // The rank, score, detail, feedback and rating views live inside the header, so they are
        // looked up on listHeader, not on the activity.
        this.mRank = (TextView) this.listHeader.findViewById(com.sankuai.meituan.merchant.R.id.rank);
        this.mAvgScore = (TextView) this.listHeader.findViewById(com.sankuai.meituan.merchant.R.id.avgscore);
        this.mRankDetail = (TextView) this.listHeader.findViewById(com.sankuai.meituan.merchant.R.id.rank_detail);
        this.mFeedbackType = (TextView) this.listHeader.findViewById(com.sankuai.meituan.merchant.R.id.feedbacktype);
        this.mRatingbar = (RatingBar) this.listHeader.findViewById(com.sankuai.meituan.merchant.R.id.rating_bar);
        this.mList.addHeaderView(this.listHeader);
        // A second, static description header sits below the rank header.
        this.mList.addHeaderView(LayoutInflater.from(this).inflate(com.sankuai.meituan.merchant.R.layout.datacenter_competitor_description, this.mList, false));
        // A district or category click on either the label or its container goes to the same
        // listener, which checks both ids.
        this.district.setOnClickListener(new DropdownOnClickListener());
        this.districtCon.setOnClickListener(new DropdownOnClickListener());
        this.category.setOnClickListener(new DropdownOnClickListener());
        this.categoryCon.setOnClickListener(new DropdownOnClickListener());
        // Must run after findView and the tab setup, since it writes into mPoi and the tab
        // selection.
        resetLastStatus();
    }

    /**
     * Binds the activity's views to fields. onCreate calls it first, and every later step depends
     * on these fields.
     */
    private void findView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "35266c4133ad03ad67a856a25ce155ae", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "35266c4133ad03ad67a856a25ce155ae", new Class[0], Void.TYPE);
            return;
        }
        this.mPoi = (PoiIdDropdown) findViewById(com.sankuai.meituan.merchant.R.id.poi);
        this.mLayoutContent = (RelativeLayout) findViewById(com.sankuai.merchant.h5.R.id.layout_content);
        this.districtCon = (LinearLayout) findViewById(com.sankuai.meituan.merchant.R.id.district_con);
        this.district = (DistrictAndCategoryDropDown) findViewById(com.sankuai.meituan.merchant.R.id.district);
        this.categoryCon = (LinearLayout) findViewById(com.sankuai.meituan.merchant.R.id.category_con);
        this.category = (DistrictAndCategoryDropDown) findViewById(com.sankuai.meituan.merchant.R.id.category);
        this.mList = (ListView) findViewById(com.sankuai.merchant.h5.R.id.list);
        this.tabSellNum = (TextView) findViewById(com.sankuai.meituan.merchant.R.id.tab_sell_num);
        this.tabPv = (TextView) findViewById(com.sankuai.meituan.merchant.R.id.tab_pv);
        this.tabComment = (TextView) findViewById(com.sankuai.meituan.merchant.R.id.tab_comment);
        this.mLoad = (LoadView) findViewById(com.sankuai.meituan.merchant.R.id.load);
        this.mServiceView = (CustomServiceView) findViewById(R.id.custom_service);
        this.mServiceView.setServiceUrl("https://support.example/csCenter/index/SHOP_APP/shop/operationData");
    }

    /**
     * Resets all filter state for a newly chosen store and reloads its filters. Because
     * districtAndCategory becomes null, setDistrictOrCategory(true) starts
     * DistrictAndCategoryCallback(true), which builds new adapters and clicks tabSellNum, since
     * type is now 1.
     */
    public void changePoi() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "9b8adc4aafb3ca36036dbe20359757dc", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "9b8adc4aafb3ca36036dbe20359757dc", new Class[0], Void.TYPE);
            return;
        }
        // The first store change ends the first-entry state in memory and in
        // CompetitorPreferences, so the popup stops opening on its own.
        if (this.isFirstIn) {
            this.isFirstIn = false;
            CompetitorPreferences.markEntered(this);
        }
        this.districtAndCategory = null;
        // The adapters are dropped as well, because setDistrictOrCategory builds a new adapter
        // only when the old one is null.
        this.districtAdapter = null;
        this.categoryAdapter = null;
        this.currentSelect = 0;
        // District position 1 is used whenever the new list has more than one district. Example:
        // three districts pick index 1; a single district takes the one-item branch instead.
        this.lastDistrictSelectPos = 1;
        this.lastCategorySelectPos = 0;
        this.type = 1;
        // Marks tabSellNum selected before the reload clicks it.
        setDefaultSort();
        // Until the new filters arrive, both labels show their default texts.
        this.category.setText(R.string.competitor_category);
        this.district.setText(R.string.competitor_district);
        setDistrictOrCategory(true);
    }

    /**
     * Starts the nearby-ranking load with the current picker state; TabOnClickListener calls it on
     * every tab click.
     */
    public void requestNearPois() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "702ab6c0087cae57d5c4191a69d385b2", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "702ab6c0087cae57d5c4191a69d385b2", new Class[0], Void.TYPE);
        } else {
            startLoader(this.nearPoiLoader);
        }
    }

    /**
     * Restores the last session from CompetitorPreferences into the fields and the picker, then
     * marks the saved sort tab.
     */
    private void resetLastStatus() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "80662295347f8a1dd7ddc9ff443f7da3", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "80662295347f8a1dd7ddc9ff443f7da3", new Class[0], Void.TYPE);
            return;
        }
        this.isFirstIn = CompetitorPreferences.isFirstEnter(this);
        this.lastCityid = CompetitorPreferences.getCityId(this);
        this.mPoi.setCityId(this.lastCityid);
        this.lastPoiId = CompetitorPreferences.getPoiId(this);
        this.mPoi.setPoiId(this.lastPoiId);
        String poiName = CompetitorPreferences.getPoiName(this);
        // With no saved name, the picker shows a prompt text and mPoi's stored name is left unset.
        if (poiName == null) {
            this.mPoi.setText(R.string.competitor_chose_poi);
        } else {
            this.mPoi.setText(poiName);
            this.mPoi.setPoiName(poiName);
        }
        this.lastSelectCityPos = CompetitorPreferences.getSelectCityPosition(this);
        this.lastCategorySelectPos = CompetitorPreferences.getCategorySelectPos(this);
        this.lastDistrictSelectPos = CompetitorPreferences.getDistrictSelectPos(this);
        this.type = CompetitorPreferences.getSortType(this);
        setDefaultSort();
    }

    /**
     * Clears all three tabs, then selects the one for type. Example: type 2 selects only tabPv;
     * type 5 leaves all three unselected.
     */
    private void setDefaultSort() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "e2593de323245609e8fded6a37725628", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "e2593de323245609e8fded6a37725628", new Class[0], Void.TYPE);
            return;
        }
        this.tabSellNum.setSelected(false);
        this.tabPv.setSelected(false);
        this.tabComment.setSelected(false);
        switch (this.type) {
            case 1:
                this.tabSellNum.setSelected(true);
                return;
            case 2:
                this.tabPv.setSelected(true);
                return;
            case 3:
                this.tabComment.setSelected(true);
                return;
            default:
                return;
        }
    }

    /**
     * Fills one or both filters from districtAndCategory as currentSelect directs. Each list has
     * three cases: an empty list disables the filter with default values, one item fixes the
     * filter to that item, and more items build an adapter once. When z is true it then clicks the
     * tab of the current type.
     */
    public void setDistrictOrCategory(boolean z) {
        if (PatchProxy.isSupport(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "822209254ca7124fc024efc62decc478", 4611686018427387904L, new Class[]{Boolean.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "822209254ca7124fc024efc62decc478", new Class[]{Boolean.TYPE}, Void.TYPE);
            return;
        }
        // With no filter data yet it only starts the load and returns. That load passes true, so
        // the z given here is not used.
        if (this.districtAndCategory == null) {
            startLoader(new DistrictAndCategoryCallback(true));
            return;
        }
        if (this.currentSelect == 1 || this.currentSelect == 0) {
            List<DistrictAndCategory.District> district = this.districtAndCategory.getDistrict();
            // No districts: the filter shows the default name, cannot be clicked, and sends city
            // and barea ids of 0 to the ranking query.
            if (district == null || district.size() < 1) {
                this.district.setCompoundDrawables(null, null, null, null);
                this.district.setClickable(false);
                this.districtCon.setClickable(false);
                this.district.setDistrictName(getString(R.string.competitor_district));
                this.district.setCityId(0);
                this.district.setBareaId(0);
            } else if (district.size() == 1) {
                DistrictAndCategory.District district2 = district.get(0);
                this.district.setCompoundDrawables(null, null, null, null);
                this.district.setClickable(false);
                this.districtCon.setClickable(false);
                this.district.setDistrictName(district2.getName());
                this.district.setText(district2.getName());
                this.district.setCityId(district2.getCityid());
                this.district.setBareaId(district2.getBareaid());
            } else if (this.districtAdapter == null) {
                DistrictAndCategory.District district3 = district.get(0);
                // Example: four districts with lastDistrictSelectPos 2 pick index 2. With two
                // districts and a saved position of 3, the first district is used and the picker
                // position is not set.
                if (this.lastDistrictSelectPos < district.size()) {
                    this.district.setDistrictSelectPos(this.lastDistrictSelectPos);
                    district3 = district.get(this.lastDistrictSelectPos);
                }
                this.districtAdapter = new DistrictAdapter(this, this.district, district);
                this.district.setAdapter(this.districtAdapter);
                // Bounds are needed for setCompoundDrawables, as with the store arrow.
                Drawable drawable = getResources().getDrawable(R.drawable.biz_dropdown_arrow_down);
                if (drawable != null) {
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                }
                this.district.setCompoundDrawables(null, null, drawable, null);
                this.district.setText(district3.getName());
                this.district.setClickable(true);
                this.districtCon.setClickable(true);
                this.district.setDistrictName(district3.getName());
                this.district.setCityId(district3.getCityid());
                this.district.setBareaId(district3.getBareaid());
            }
        }
        if (this.currentSelect == 2 || this.currentSelect == 0) {
            ArrayList<DistrictAndCategory.Category> category = (ArrayList) this.districtAndCategory.getCategory();
            // No categories: class, category and type ids all become 0 for the ranking query.
            if (category == null || category.size() < 1) {
                this.category.setCompoundDrawables(null, null, null, null);
                this.category.setClickable(false);
                this.categoryCon.setClickable(false);
                this.category.setCategoryName(getString(R.string.competitor_category));
                this.category.setClassId(0);
                this.category.setCategoryId(0);
                this.category.setTypeId(0);
            } else if (category.size() == 1) {
                DistrictAndCategory.Category category2 = category.get(0);
                this.category.setCompoundDrawables(null, null, null, null);
                this.category.setClickable(false);
                this.categoryCon.setClickable(false);
                this.category.setCategoryName(category2.getName());
                this.category.setText(category2.getName());
                this.category.setClassId(category2.getClassid());
                this.category.setCategoryId(category2.getCategoryid());
                this.category.setTypeId(category2.getTypeid());
            } else if (this.categoryAdapter == null) {
                DistrictAndCategory.Category category3 = category.get(0);
                // Example: three categories with lastCategorySelectPos 0 pick the first; a saved
                // position of 5 falls back to index 0 without setting the picker position.
                if (this.lastCategorySelectPos < category.size()) {
                    this.category.setCategorySelectPos(this.lastCategorySelectPos);
                    category3 = category.get(this.lastCategorySelectPos);
                }
                this.categoryAdapter = new CategoryAdapter(this, this.category, category);
                this.category.setAdapter(this.categoryAdapter);
                Drawable drawable2 = getResources().getDrawable(R.drawable.biz_dropdown_arrow_down);
                if (drawable2 != null) {
                    drawable2.setBounds(0, 0, drawable2.getMinimumWidth(), drawable2.getMinimumHeight());
                }
                this.category.setCompoundDrawables(null, null, drawable2, null);
                this.category.setClickable(true);
                this.categoryCon.setClickable(true);
                this.category.setText(category3.getName());
                this.category.setCategoryName(category3.getName());
                this.category.setClassId(category3.getClassid());
                this.category.setCategoryId(category3.getCategoryid());
                this.category.setTypeId(category3.getTypeid());
            }
        }
        // The store popup opens on every call while isFirstIn is true, including calls from
        // dropdown clicks, until changePoi clears it.
        if (!this.isSinglePoi && this.isFirstIn) {
            this.mPoi.showPopup();
        }
        // performClick runs TabOnClickListener on the tab of the current type. That logs the tab's
        // event, keeps the type and requests the nearby pois.
        if (z) {
            if (this.type == 2) {
                this.tabPv.performClick();
            } else if (this.type == 3) {
                this.tabComment.performClick();
            } else {
                this.tabSellNum.performClick();
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "699bdaf2d7228c2cfd452bdd974e05fe", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "699bdaf2d7228c2cfd452bdd974e05fe", new Class[0], Void.TYPE);
            return;
        }
        // The store popup is dismissed before the activity handles back, so it does not stay open
        // over a closing window.
        this.mPoi.dismissPopup();
        super.onBackPressed();
    }

    /**
     * Loads the districts and categories for the current poi into districtAndCategory, then hands
     * over to setDistrictOrCategory with the stored flag.
     */
    private class DistrictAndCategoryCallback implements LoaderManager.LoaderCallbacks<ApiResponse<DistrictAndCategory>> {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Passed on as z to setDistrictOrCategory once the data arrives; only true leads to a tab
         * click and a ranking request.
         */
        private boolean triggerTabClick;

        public DistrictAndCategoryCallback(boolean z) {
            if (PatchProxy.isSupport(new Object[]{CompetitorActivity.this, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "99dc222b3b9ba307cebeefdf188ff554", 4611686018427387904L, new Class[]{CompetitorActivity.class, Boolean.TYPE}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{CompetitorActivity.this, new Byte(z ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "99dc222b3b9ba307cebeefdf188ff554", new Class[]{CompetitorActivity.class, Boolean.TYPE}, Void.TYPE);
            } else {
                this.triggerTabClick = z;
            }
        }

        public void handleLoadResult(Loader<ApiResponse<DistrictAndCategory>> loader, ApiResponse<DistrictAndCategory> apiResponse) {
            if (PatchProxy.isSupport(new Object[]{loader, apiResponse}, this, changeQuickRedirect, false, "162370d0eb1ec1389e35d63f27ad9131", 4611686018427387904L, new Class[]{Loader.class, ApiResponse.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{loader, apiResponse}, this, changeQuickRedirect, false, "162370d0eb1ec1389e35d63f27ad9131", new Class[]{Loader.class, ApiResponse.class}, Void.TYPE);
                return;
            }
            // Destroys the loader under this callback object's hashCode. A new callback is created
            // for each load, so each load uses a different one.
            CompetitorActivity.this.getSupportLoaderManager().destroyLoader(hashCode());
            // A failure leaves districtAndCategory unchanged, so the next setDistrictOrCategory
            // call starts another load.
            if (!apiResponse.isSuccess()) {
                CompetitorActivity.this.mLoad.showNone(CompetitorActivity.this.mLayoutContent);
                return;
            }
            CompetitorActivity.this.districtAndCategory = apiResponse.getData();
            // A success with no data is stored as null, so a later setDistrictOrCategory call
            // loads again.
            if (CompetitorActivity.this.districtAndCategory == null) {
                CompetitorActivity.this.mLoad.showNone(CompetitorActivity.this.mLayoutContent);
                return;
            }
            CompetitorActivity.this.mLoad.showContent(CompetitorActivity.this.mLayoutContent);
            // The filters are filled only after the content view is shown, and the pending tab
            // click, if any, runs from there.
            CompetitorActivity.this.setDistrictOrCategory(this.triggerTabClick);
        }

        @Override
        public Loader<ApiResponse<DistrictAndCategory>> onCreateLoader(int i, Bundle bundle) {
            if (PatchProxy.isSupport(new Object[]{new Integer(i), bundle}, this, changeQuickRedirect, false, "ae1c08b06341b9ba7f30341ab2601710", 4611686018427387904L, new Class[]{Integer.TYPE, Bundle.class}, Loader.class)) {
                return (Loader) PatchProxy.accessDispatch(new Object[]{new Integer(i), bundle}, this, changeQuickRedirect, false, "ae1c08b06341b9ba7f30341ab2601710", new Class[]{Integer.TYPE, Bundle.class}, Loader.class);
            }
            CompetitorActivity.this.mLoad.showLoading(CompetitorActivity.this.mLayoutContent);
            // The poi id is read when the loader is created, so mPoi must already hold the store
            // the filters are meant for.
            return new DistrictAndCategoryLoader(CompetitorActivity.this, CompetitorActivity.this.mPoi.getPoiId());
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<DistrictAndCategory>> loader, ApiResponse<DistrictAndCategory> obj) {
            handleLoadResult(loader, obj);
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<DistrictAndCategory>> loader) {
            if (PatchProxy.isSupport(new Object[]{loader}, this, changeQuickRedirect, false, "438d7990aa632a708857fe819c396913", 4611686018427387904L, new Class[]{Loader.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{loader}, this, changeQuickRedirect, false, "438d7990aa632a708857fe819c396913", new Class[]{Loader.class}, Void.TYPE);
            } else {
                loader.stopLoading();
            }
        }
    }

    /**
     * Switches the sort type to the clicked tab and always requests the nearby ranking again.
     */
    private class TabOnClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Static join point built once in the static block. Each click passes it to Factory.makeJP
         * so AspectHandler receives the click.
         */
        private static JoinPoint.StaticPart ajc$tjp_0 = null;

        static {
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "2790d46a92d77fa925adc0fa033c7cdb", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "2790d46a92d77fa925adc0fa033c7cdb", new Class[0], Void.TYPE);
            } else {
                ajc$preClinit();
            }
        }

        /**
         * Builds ajc$tjp_0 from a Factory describing onClick, with a View parameter named v and a
         * void return.
         */
        private static void ajc$preClinit() {
            Factory factory = new Factory("CompetitorActivity.java", TabOnClickListener.class);
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.business.datacenter.CompetitorActivity$TabOnClickListener", "android.view.View", "v", "", "void"), 563);
        }

        public TabOnClickListener() {
            if (PatchProxy.isSupport(new Object[]{CompetitorActivity.this}, this, changeQuickRedirect, false, "c17593f474ac0c8e8964dfac841f17e3", 4611686018427387904L, new Class[]{CompetitorActivity.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{CompetitorActivity.this}, this, changeQuickRedirect, false, "c17593f474ac0c8e8964dfac841f17e3", new Class[]{CompetitorActivity.class}, Void.TYPE);
            }
        }

        @Override
        public void onClick(View view) {
            try {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "e56e0a2bfcca1d3ca290a3c962a80269", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "e56e0a2bfcca1d3ca290a3c962a80269", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
                // The click is reported to AspectHandler before the tab state changes.
                AspectHandler.getInstance().onViewClick(makeJP, view);
                // All tabs are cleared first, so only the clicked one ends up selected.
                CompetitorActivity.this.tabSellNum.setSelected(false);
                CompetitorActivity.this.tabPv.setSelected(false);
                CompetitorActivity.this.tabComment.setSelected(false);
                // A view id matching none of the three tabs leaves all tabs unselected and type
                // unchanged, but the request below still runs.
                if (view.getId() == com.sankuai.meituan.merchant.R.id.tab_sell_num) {
                    AnalyticsReporter.logEvent(null, "jyzspoirankpage", null, "jyzs_poirank_volume", null);
                    CompetitorActivity.this.type = 1;
                    CompetitorActivity.this.tabSellNum.setSelected(true);
                } else if (view.getId() == com.sankuai.meituan.merchant.R.id.tab_pv) {
                    AnalyticsReporter.logEvent(null, "jyzspoirankpage", null, "jyzs_poirank_view", null);
                    CompetitorActivity.this.type = 2;
                    CompetitorActivity.this.tabPv.setSelected(true);
                } else if (view.getId() == com.sankuai.meituan.merchant.R.id.tab_comment) {
                    AnalyticsReporter.logEvent(null, "jyzspoirankpage", null, "jyzs_poirank_judge", null);
                    CompetitorActivity.this.type = 3;
                    CompetitorActivity.this.tabComment.setSelected(true);
                }
                // Runs even when the clicked tab was already selected, so a click on the current
                // tab reloads the ranking.
                CompetitorActivity.this.requestNearPois();
            } catch (Throwable th) {
                throw rethrow$(th);
            }
        }

        /**
         * The unchecked cast to the type parameter lets any throwable, checked or not, be thrown
         * from onClick without being wrapped.
         */
        private <T extends Throwable> RuntimeException rethrow$(Throwable th) throws T {
            throw (T) th;
        }
    }

    /**
     * Opens the store, district or category chooser, unless a dropdown is already open, in which
     * case the click only closes it.
     */
    private class DropdownOnClickListener implements View.OnClickListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        private static JoinPoint.StaticPart ajc$tjp_0 = null;

        static {
            if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "647f9477e05e425ee63d5312bd25ca16", 4611686018427387904L, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "647f9477e05e425ee63d5312bd25ca16", new Class[0], Void.TYPE);
            } else {
                ajc$preClinit();
            }
        }

        private static void ajc$preClinit() {
            Factory factory = new Factory("CompetitorActivity.java", DropdownOnClickListener.class);
            ajc$tjp_0 = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.sankuai.merchant.business.datacenter.CompetitorActivity$DropdownOnClickListener", "android.view.View", "v", "", "void"), 590);
        }

        public DropdownOnClickListener() {
            if (PatchProxy.isSupport(new Object[]{CompetitorActivity.this}, this, changeQuickRedirect, false, "454261dcecad045a746033e725786dfe", 4611686018427387904L, new Class[]{CompetitorActivity.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{CompetitorActivity.this}, this, changeQuickRedirect, false, "454261dcecad045a746033e725786dfe", new Class[]{CompetitorActivity.class}, Void.TYPE);
            }
        }

        // Closes whichever dropdown is open; returns true if one was open.
        private boolean clearSelection() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "4cc4f060589efa80d69c867d6590385e", 4611686018427387904L, new Class[0], Boolean.TYPE)) {
                return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "4cc4f060589efa80d69c867d6590385e", new Class[0], Boolean.TYPE)).booleanValue();
            }
            // Checks the poi, then the category, then the district. Only the first selected one is
            // cleared, and its text goes back to the name stored on that view.
            if (CompetitorActivity.this.mPoi.isSelected()) {
                CompetitorActivity.this.mPoi.setSelected(false);
                CompetitorActivity.this.mPoi.setText(CompetitorActivity.this.mPoi.getPoiName());
                return true;
            } else if (CompetitorActivity.this.category.isSelected()) {
                CompetitorActivity.this.category.setSelected(false);
                CompetitorActivity.this.category.setText(CompetitorActivity.this.category.getCategoryName());
                return true;
            } else if (CompetitorActivity.this.district.isSelected()) {
                CompetitorActivity.this.district.setSelected(false);
                CompetitorActivity.this.district.setText(CompetitorActivity.this.district.getDistrictName());
                return true;
            } else {
                return false;
            }
        }

        @Override
        public void onClick(View view) {
            try {
                if (PatchProxy.isSupport(new Object[]{view}, this, changeQuickRedirect, false, "9c1eefce4004ee4ad9c57b09915f23ee", 4611686018427387904L, new Class[]{View.class}, Void.TYPE)) {
                    PatchProxy.accessDispatch(new Object[]{view}, this, changeQuickRedirect, false, "9c1eefce4004ee4ad9c57b09915f23ee", new Class[]{View.class}, Void.TYPE);
                    return;
                }
                JoinPoint makeJP = Factory.makeJP(ajc$tjp_0, this, this, view);
                AspectHandler.getInstance().onViewClick(makeJP, view);
                // When a dropdown was open, the click only closes it: nothing opens and nothing is
                // logged.
                if (!clearSelection()) {
                    // The store picker opens its popup directly; its listener is attached only
                    // when the store list has more than a single store.
                    if (view.getId() == com.sankuai.meituan.merchant.R.id.poi) {
                        AnalyticsReporter.logEvent(null, "jyzspoirankpage", null, "jyzs_poirank_poi", null);
                        CompetitorActivity.this.mPoi.showPopup();
                    } else if (view.getId() == com.sankuai.meituan.merchant.R.id.district || view.getId() == com.sankuai.meituan.merchant.R.id.district_con) {
                        AnalyticsReporter.logEvent(null, "jyzspoirankpage", null, "jyzs_poirank_city", null);
                        // Setting currentSelect to 1 limits setDistrictOrCategory to the district
                        // branch, and false means no tab click, so no ranking request follows.
                        CompetitorActivity.this.currentSelect = 1;
                        CompetitorActivity.this.district.showDefaultTitle();
                        CompetitorActivity.this.setDistrictOrCategory(false);
                    } else if (view.getId() == com.sankuai.meituan.merchant.R.id.category || view.getId() == com.sankuai.meituan.merchant.R.id.category_con) {
                        AnalyticsReporter.logEvent(null, "jyzspoirankpage", null, "jyzs_poirank_class", null);
                        // Setting currentSelect to 2 limits the refresh to the category branch,
                        // again without a ranking request.
                        CompetitorActivity.this.currentSelect = 2;
                        CompetitorActivity.this.category.showDefaultTitle();
                        CompetitorActivity.this.setDistrictOrCategory(false);
                    }
                    // This second event is logged after every click that found no open dropdown,
                    // whichever view was clicked.
                    AnalyticsReporter.logEvent("jyzs_city_type", "jyzs_city_type", null, "jyzs_city_type", null);
                }
            } catch (Throwable th) {
                throw rethrow$(th);
            }
        }

        /**
         * Same rethrow as in TabOnClickListener: the original throwable leaves onClick unwrapped.
         */
        private <T extends Throwable> RuntimeException rethrow$(Throwable th) throws T {
            throw (T) th;
        }
    }
}
