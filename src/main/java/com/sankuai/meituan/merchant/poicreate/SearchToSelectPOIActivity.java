/*
 * Screen for picking a POI. It locates the device, shows the address, the current city and nearby
 * POIs, and lets the user search POIs by keyword in a chosen city or go on to create one. onCreate
 * reads the intent, wires the listeners and starts locating. The location callback then starts the
 * address, city and nearby loaders, and the search callback replaces the list with keyword
 * results. loadState tracks which list is loading or shown. loadedCount is the shared paging
 * offset: refresh and reload reset it, and load-more keeps it. The search field and the locate
 * icon are each disabled while the other's load runs.
 */
package com.sankuai.meituan.merchant.poicreate;

import android.app.Activity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.InjectView;

import com.sankuai.meituan.merchant.BaseActivity;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.model.AddressResult;
import com.sankuai.meituan.merchant.model.BizPoi;
import com.sankuai.meituan.merchant.model.CityInfo;
import com.sankuai.meituan.merchant.mylib.LoadView;
import com.sankuai.meituan.merchant.mylib.PullAndLoadListView;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.List;

import unnamed.StringUtils;
import unnamed.UiUtil;

public class SearchToSelectPOIActivity extends BaseActivity {

    @InjectView(R.id.city_name)
    TextView mCity;

    @InjectView(R.id.select_city)
    ImageView mSelectCity;

    @InjectView(R.id.search_text)
    EditText mSearchText;

    @InjectView(R.id.search_txtdelete)
    ImageView mSearchDelete;

    @InjectView(R.id.search_cancel)
    View mSearchCancel;

    @InjectView(R.id.locate_result)
    ViewGroup mLocateResult;

    @InjectView(R.id.locate_text)
    TextView mLocateText;

    @InjectView(R.id.locate_icon)
    ImageView mLocateIcon;

    @InjectView(R.id.load_locate)
    LoadView mLoadLocate;

    @InjectView(R.id.locating_text)
    TextView mLoadingText;

    @InjectView(R.id.list)
    PullAndLoadListView mList;

    @InjectView(R.id.load)
    LoadView mLoad;

    @InjectView(R.id.nodata_layout)
    ViewGroup mNoDataLayout;

    @InjectView(R.id.nodata_text)
    TextView mNoDataText;

    @InjectView(R.id.createpoi)
    Button mCreateButton;

    @InjectView(R.id.search_cancel_view)
    TextView mSearchCancelView;

    @InjectView(R.id.title)
    TextView mTitle;

    /**
     * located and cityLoaded are changed through their setters, so the button updater is refreshed
     * on every change.
     */
    boolean located;

    boolean cityLoaded;

    String cityName;

    /**
     * cityId is sent to the search loader and to PoiCreateActivity. It starts from initDefaults
     * and is replaced by the city loader or the city picker.
     */
    long cityId;

    long mtCityId;

    float latitude;

    float longitude;

    /**
     * pageSize is the page length both list loaders request. loadedCount is the offset of the next
     * page and is set from the adapter after each load.
     */
    int pageSize = 10;

    int loadedCount = 0;

    PoiAdapter mAdapter;

    /**
     * Radius passed to the nearby POI loader.
     */
    final int nearbyRadius = 100000;

    /**
     * Values of loadState: each list has a loading state and a finished state. Refresh, load-more
     * and reload only act in stateNearby and stateSearchResult. loadState is 0 until the first
     * list load starts.
     */
    final int stateNearbyLoading = 10;
    final int stateNearby = 11;
    final int stateSearching = 20;
    final int stateSearchResult = 21;

    int loadState;

    boolean hasWebUrl;

    String webUrl;

    /**
     * fromRegister decides the title and the code that the create button sends.
     */
    boolean fromRegister = false;

    Handler mHandler = new Handler();

    SearchButtonUpdater mUpdater = new SearchButtonUpdater(this);

    /**
     * Read from intent_from_code, with a default of 1, and passed to PoiAdapter.
     */
    private int fromCode = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The views are used right afterwards, so the layout is set first.
        setContentView(R.layout.poicreate_select);

        readIntentExtras();

        bindClickListeners();
        bindListListeners();
        initDefaults();

        // The adapter is set before startLocating, so the list callbacks always find one.
        mAdapter = new PoiAdapter(this, null, fromCode);
        mList.setAdapter(mAdapter);
        startLocating();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is the create screen, and its result code 200 closes this screen as well.
        // Any other result with RESULT_OK is read as a city picked in the city picker.
        if (requestCode == 100 && resultCode == 200) {
            finish();
        } else {
            if (resultCode == Activity.RESULT_OK) {
                cityName = data.getStringExtra("city_name");
                cityId = data.getLongExtra("city_id", 0);
                mtCityId = data.getLongExtra("city_mtid", 0);
                mCity.setText(cityName);
            }
            // A finished search is run again so its results follow the city, even if the picker
            // was cancelled.
            if (loadState == stateSearchResult) {
                startSearch();
            }
        }
    }

    /**
     * 读取Intent中的参数
     */
    private void readIntentExtras() {
        webUrl = getIntent().getStringExtra("webUrl");
        fromRegister = getIntent().getBooleanExtra("from_register", false);
        // hasWebUrl is true for any non-empty webUrl, and it makes the create button forward that
        // URL.
        hasWebUrl = !StringUtils.isEmpty(webUrl);
        fromCode = getIntent().getIntExtra("intent_from_code", 1);
        if (fromRegister) {
            mTitle.setText("认领门店");
        }
    }

    public void setLocated(boolean located) {
        this.located = located;
        mUpdater.refreshButton();
    }

    public void setCityLoaded(boolean cityLoaded) {
        this.cityLoaded = cityLoaded;
        mUpdater.refreshButton();
    }

    private void bindClickListeners() {
        bindSearchListeners();

        mCity.setOnClickListener(new SearchToSelectPOIActivity$1(this));
        mSelectCity.setOnClickListener(new SearchToSelectPOIActivity$11(this));
        mLocateIcon.setOnClickListener(new SearchToSelectPOIActivity$12(this));
        mCreateButton.setOnClickListener(new SearchToSelectPOIActivity$13(this));
        mLocateText.setOnClickListener(new SearchToSelectPOIActivity$14(this));
    }

    private void bindSearchListeners() {
        mSearchText.setOnFocusChangeListener(new SearchToSelectPOIActivity$15(this));
        mSearchText.addTextChangedListener(new SearchToSelectPOIActivity$16(this));
        mSearchCancel.setOnClickListener(new SearchToSelectPOIActivity$17(this));
        mSearchDelete.setOnClickListener(new SearchToSelectPOIActivity$18(this));
        mSearchText.setOnKeyListener(new SearchToSelectPOIActivity$2(this));
    }

    private void initDefaults() {
        cityName = "北京";
        cityId = 110100;
        mtCityId = 1;
    }

    private void bindListListeners() {
        mList.setOnRefreshListener(new SearchToSelectPOIActivity$3(this));
        mList.setOnLoadMoreListener(new SearchToSelectPOIActivity$4(this));
        mLoad.setOnReloadListener(new SearchToSelectPOIActivity$5(this));
    }

    LoaderManager.LoaderCallbacks<Location> locationCallback = new SearchToSelectPOIActivity$6(this);

    LoaderManager.LoaderCallbacks<ApiResponse<AddressResult>> addressCallback = new SearchToSelectPOIActivity$7(this);

    LoaderManager.LoaderCallbacks<ApiResponse<CityInfo>> cityCallback = new SearchToSelectPOIActivity$8(this);

    LoaderManager.LoaderCallbacks<ApiResponse<List<BizPoi>>> nearbyPoiCallback = new SearchToSelectPOIActivity$9(this);

    LoaderManager.LoaderCallbacks<ApiResponse<List<BizPoi>>> searchPoiCallback = new SearchToSelectPOIActivity$10(this);

    /**
     * Disables the locate icon until the search callback re-enables it.
     */
    final void startSearch() {
        setLocateEnabled(false);
        startLoader(searchPoiCallback);
    }

    /**
     * Search mode hides the city controls, shows the cancel button and opens the keyboard; leaving
     * search mode reverses each of these steps.
     */
    final void setSearchMode(boolean search) {
        if (search) {
            mCity.setVisibility(View.GONE);
            mSelectCity.setVisibility(View.GONE);
            mSearchCancel.setVisibility(View.VISIBLE);
            UiUtil.showKeyboard(mSearchText);
        } else {
            mCity.setVisibility(View.VISIBLE);
            mSelectCity.setVisibility(View.VISIBLE);
            mSearchCancel.setVisibility(View.GONE);
            UiUtil.hideKeyboard(mSearchText);
        }
    }

    final void openCitySelector() {
        Intent intent = new Intent(this, SelectCityActivity.class);
        // Uses request code 1. The picked city comes back through onActivityResult as city_name,
        // city_id and city_mtid.
        startActivityForResult(intent, 1);
    }

    /**
     * Disables search, shows loading in both the location bar and the list, and clears located
     * before the location loader starts. The location callback carries on from there.
     */
    final void startLocating() {
        setSearchEnabled(false);
        showLocating();
        setLocated(false);
        startLoader(locationCallback);
    }

    private void showLocating() {
        mLoadingText.setVisibility(View.VISIBLE);
        mLoadLocate.showLoading(mLocateResult);
        mNoDataLayout.setVisibility(View.GONE);
        mLoad.showLoading(mList);
    }

    /**
     * All three loaders read latitude and longitude, so they must start after handleLocation has
     * stored them. Their results arrive independently of one another.
     */
    final void loadPoiData() {
        startLoader(addressCallback);
        startLoader(cityCallback);
        startLoader(nearbyPoiCallback);
    }

    final void setSearchEnabled(boolean enabled) {
        if (enabled) {
            mSearchText.setEnabled(true);
        } else {
            mSearchText.setEnabled(false);
        }
    }

    final void setLocateEnabled(boolean enabled) {
        if (enabled) {
            mLocateIcon.setEnabled(true);
        } else {
            mLocateIcon.setEnabled(false);
        }
    }

    /**
     * Keeps search usable and shows the retry text in the location bar, where a click restarts
     * locating. The list shows the locate-failure text.
     */
    final void showLocateFailed() {
        mLoadingText.setVisibility(View.GONE);
        mLoadLocate.showContent(mLocateResult);
        mLocateText.setText("重新定位");
        setSearchEnabled(true);

        mLoad.setFailText(R.string.poicreate_select_locate_fail);
        mLoad.showFail();
    }
}
