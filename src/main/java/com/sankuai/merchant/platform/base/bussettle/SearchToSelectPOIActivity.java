/*
 * Lets the user pick an existing point of interest near their current location or by keyword
 * search, or open PoiCreateActivity to create one. onCreate binds views and listeners and then
 * calls locate(). A location fix starts three loaders for the address line, the city and a
 * recommended nearby list; a failed fix shows a retry prompt. Submitting a query runs a
 * city-scoped search loader instead, and listState records which list is showing so
 * pull-to-refresh, load-more and reload rerun the same kind of query. The loaders share latitude,
 * longitude, cityId and pageOffset through fields, and the create button is enabled only once
 * locationReady and cityReady are both true.
 */
package com.sankuai.merchant.platform.base.bussettle;

import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.meituan.android.common.locate.LocationLoaderFactory;
import com.sankuai.merchant.platform.R;
import com.sankuai.merchant.platform.base.analyse.AnalyseEvent;
import com.sankuai.merchant.platform.base.analyse.Analytics;
import com.sankuai.merchant.platform.base.component.locate.LocationProvider;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.component.ui.widget.LoadView;
import com.sankuai.merchant.platform.base.component.ui.widget.PullAndLoadListView;
import com.sankuai.merchant.platform.base.component.ui.widget.PullToRefreshListView;
import com.sankuai.merchant.platform.base.component.util.ActivityUtils;
import com.sankuai.merchant.platform.base.component.util.StringUtils;
import com.sankuai.merchant.platform.base.net.base.ApiResponse;
import com.sankuai.merchant.platform.base.net.loader.AddressLoader;
import com.sankuai.merchant.platform.base.net.loader.CityInfoLoader;
import com.sankuai.merchant.platform.base.net.loader.PoiListLoader;
import com.sankuai.meituan.merchant.model.AddressResult;
import com.sankuai.meituan.merchant.model.BizPoi;
import com.sankuai.merchant.platform.base.net.model.CityInfo;

import java.util.List;
import java.util.Map;

/**
 * Reads the extras webUrl, from_register and intent_from_code. Results come back from
 * SelectCityActivity under request 1 and from PoiCreateActivity under request 100.
 */
public class SearchToSelectPOIActivity extends BaseActivity {

    /**
     * Paired with request 100, this result code makes onActivityResult finish this activity as
     * well.
     */
    private static final int RESULT_TYPE_SUCCESS = 200;

    // webUrl passed in by the caller; forwarded to PoiCreateActivity when present
    private String webUrl;
    /**
     * True when webUrl is non-empty according to StringUtils.isEmpty. When choosing the code sent
     * to PoiCreateActivity, it is checked before fromRegister.
     */
    private boolean hasWebUrl;

    /**
     * Read from intent_from_code with a default of 1 and handed only to the list adapter; the
     * create button computes its own code.
     */
    private int intentFromCode;

    // loading state of the POI list
    private int listState;
    /**
     * Values for listState: the tens digit separates recommend (1x) from search (2x), and the unit
     * digit marks loading (0) or loaded (1). Refresh, load-more and reload act only in the two
     * loaded states, so these gestures do nothing while a load is running.
     */
    final int stateRecommendLoading = 10;
    final int stateRecommendLoaded = 11;
    final int stateSearchLoading = 20;
    final int stateSearchLoaded = 21;

    /**
     * Pushes the combined readiness flags to the create button.
     */
    ButtonStateUpdater buttonUpdater = new ButtonStateUpdater();
    /**
     * Set false by locate() and true when a fix arrives.
     */
    boolean locationReady;
    /**
     * Set false whenever a city loader is created and true only on a successful city response, so
     * a failed city lookup leaves the create button disabled.
     */
    boolean cityReady;

    private TextView titleView;
    private TextView cityNameView;
    private ImageView selectCityView;
    private EditText searchText;
    private ImageView searchDeleteView;
    private RelativeLayout searchCancelLayout;
    private TextView searchCancelView;

    private RelativeLayout locateResultLayout;
    private ImageView locateIcon;
    private TextView locateText;
    private LoadView loadLocate;
    private TextView locatingText;

    private PullAndLoadListView listView;
    private LoadView loadView;
    private RelativeLayout nodataLayout;
    private TextView nodataText;

    private Button createPoiButton;

    PoiListAdapter poiAdapter;

    /**
     * Coordinates of the last fix, narrowed from double to float. The address, city and recommend
     * loaders read them when created, and the create button forwards them.
     */
    private float latitude;
    private float longitude;

    /**
     * Seeded by setDefaultCity, then overwritten by the city loader or by a city picked in
     * SelectCityActivity; cityId scopes keyword searches.
     */
    private String cityName;
    private long cityId;

    /**
     * Radius passed to the recommend PoiListLoader; its unit is whatever that loader uses.
     */
    final int searchRadius = 100000;

    /**
     * pageSize is the page length for both list loaders, and pageOffset is where the next page
     * starts. The offset is reset to 0 on refresh, reload, loader reset and empty results, and
     * otherwise replaced by the value the adapter returns after adding or refreshing rows.
     */
    private int pageSize = 10;
    private int pageOffset = 0;

    /**
     * Set from the from_register extra; it changes the title, the page track name and the intent
     * code used for creation.
     */
    private boolean fromRegister = false;

    /**
     * Created with the activity on the main thread, so runnables posted to it run there.
     */
    Handler handler = new Handler();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Views must be bound before readIntentExtras sets the title, and the adapter must be
        // attached before locate() starts the loaders whose results fill it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.biz_poicreate_select);
        bindViews();
        readIntentExtras();
        bindClickListeners();
        bindListListeners();
        // Only sets fields; cityNameView is not updated here.
        setDefaultCity();

        poiAdapter = new PoiListAdapter(this, null, intentFromCode);
        listView.setAdapter(poiAdapter);

        locate();
    }

    private void bindViews() {

        titleView = (TextView) findViewById(R.id.title);

        cityNameView = (TextView) findViewById(R.id.city_name);
        selectCityView = (ImageView) findViewById(R.id.select_city);
        searchText = (EditText) findViewById(R.id.search_text);
        searchDeleteView = (ImageView) findViewById(R.id.search_txtdelete);
        searchCancelLayout = (RelativeLayout) findViewById(R.id.search_cancel);
        searchCancelView = (TextView) findViewById(R.id.search_cancel_view);

        locateResultLayout = (RelativeLayout) findViewById(R.id.locate_result);
        locateIcon = (ImageView) findViewById(R.id.locate_icon);
        locateText = (TextView) findViewById(R.id.locate_text);
        loadLocate = (LoadView) findViewById(R.id.load_locate);
        locatingText = (TextView) findViewById(R.id.locating_text);

        listView = (PullAndLoadListView) findViewById(R.id.list);
        loadView = (LoadView) findViewById(R.id.load);

        nodataLayout = (RelativeLayout) findViewById(R.id.nodata_layout);
        nodataText = (TextView) findViewById(R.id.nodata_text);

        createPoiButton = (Button) findViewById(R.id.createpoi);
    }

    @Override
    public String getPageTrack() {
        // The registration flow reports a fixed page name; every other entry uses the base track.
        if (fromRegister) {
            return "getpoipage";
        }
        return super.getPageTrack();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is PoiCreateActivity; when it returns RESULT_TYPE_SUCCESS, this picker
        // closes too.
        if (requestCode == 100 && resultCode == RESULT_TYPE_SUCCESS) {
            finish();
        } else {
            // Any other RESULT_OK, whatever the request code, is read as a city choice carrying
            // city_name and city_id (city_id defaults to 0).
            if (resultCode == RESULT_OK) {
                cityName = data.getStringExtra("city_name");
                cityId = data.getLongExtra("city_id", 0);
                cityNameView.setText(cityName);
            }
            // A search list on screen is rerun so it uses the new cityId. Recommend lists are not
            // reloaded because they query by coordinates, not by city.
            if (listState == stateSearchLoaded) {
                searchPoi();
            }
        }
    }

    private void readIntentExtras() {
        webUrl = getIntent().getStringExtra("webUrl");
        fromRegister = getIntent().getBooleanExtra("from_register", false);
        // Computed once here; webUrl is not read again later.
        hasWebUrl = !StringUtils.isEmpty(webUrl);
        intentFromCode = getIntent().getIntExtra("intent_from_code", 1);
        if (fromRegister) {
            titleView.setText("认领门店");
        }
    }

    /**
     * Both setters store their flag and then schedule a button update. That update reads both
     * flags when it runs, not the values they had at call time.
     */
    public void setLocationReady(boolean locationReady) {
        this.locationReady = locationReady;
        buttonUpdater.updateCreateButton();
    }

    public void setCityReady(boolean cityReady) {
        this.cityReady = cityReady;
        buttonUpdater.updateCreateButton();
    }

    private void bindClickListeners() {
        bindSearchListeners();
        cityNameView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                selectCity();
            }
        });
        selectCityView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                selectCity();
            }
        });
        locateIcon.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                locate();
            }
        });

        createPoiButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent outer = new Intent(SearchToSelectPOIActivity.this, PoiCreateActivity.class);
                // These extra keys, including longtitude, must match the keys PoiCreateActivity
                // reads.
                outer.putExtra("city_id", cityId);
                outer.putExtra("latitude", latitude);
                outer.putExtra("longtitude", longitude);
                // Example: with webUrl set and from_register true, test becomes 2 because
                // hasWebUrl is checked first; with neither set it is 1. Only the registration path
                // logs the extra analytics event.
                int test;
                if (hasWebUrl) {
                    test = 2;
                    outer.putExtra("webUrl", webUrl);
                } else if (fromRegister) {
                    Analytics.logEvent(com.meituan.android.common.statistics.b.a(),
                            (String) null, "getpoipage", (Map) null, "clickNewpoibutton", (Map) null);
                    test = 3;
                } else {
                    test = 1;
                }
                outer.putExtra("intent_from_code", test);
                // Request 100 ties the reply to the finish branch in onActivityResult.
                startActivityForResult(outer, 100);
                AnalyseEvent.trackEvent(AnalyseEvent.POIMANAGE_CREATE);
            }
        });

        locateText.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                locate();
             }
        });
    }

    private void bindSearchListeners() {
        searchText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            public void onFocusChange(View view, boolean b) {
                onSearchFocusChanged(b);
            }
        });
        searchText.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The cancel area's click handler is replaced on every text change. With empty
                // text it only drops focus, with text it runs searchPoi, and its label switches to
                // match.
                if (charSequence == null || charSequence.length() == 0) {
                    searchDeleteView.setVisibility(View.GONE);
                    searchCancelView.setText("取消");
                    searchCancelLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            searchText.clearFocus();
                        }
                    });
                } else {
                    searchDeleteView.setVisibility(View.VISIBLE);
                    searchCancelView.setText("搜索");
                    searchCancelLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            searchPoi();
                        }
                    });
                }
            }

            public void afterTextChanged(Editable editable) {
            }
        });
        // Initial handler for the still-empty field, used until the first text change replaces it.
        searchCancelLayout.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                searchText.clearFocus();
            }
        });
        searchDeleteView.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                // Clearing the text fires onTextChanged, which hides this button and restores the
                // focus-dropping cancel handler.
                searchText.setText("");
            }
        });
        searchText.setOnKeyListener(new View.OnKeyListener() {
            public boolean onKey(View view, int code, KeyEvent event) {
                // Only the key-down of Enter starts a search; returning true consumes that event.
                if (code == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    searchPoi();
                    return true;
                }
                return false;
            }
        });
    }

    private void setDefaultCity() {
        cityName = "北京";
        cityId = 110100;
    }

    private void bindListListeners() {
        listView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh restarts from the first page. Load-more keeps pageOffset, so the next
                // page follows the rows already shown.
                pageOffset = 0;
                if (listState == stateRecommendLoaded) {
                    startLoader(recommendCallbacks);
                } else if (listState == stateSearchLoaded) {
                    startLoader(searchCallbacks);
                }
            }
        });
        listView.setOnLoadMoreListener(new PullAndLoadListView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                if (listState == stateRecommendLoaded) {
                    startLoader(recommendCallbacks);
                } else if (listState == stateSearchLoaded) {
                    startLoader(searchCallbacks);
                }
            }
        });
        loadView.setOnReloadListener(new LoadView.OnReloadListener() {
            public void reload() {
                // Reload is the retry from the failure view and starts from the first page of
                // whichever list was last loaded.
                pageOffset = 0;
                if (listState == stateRecommendLoaded) {
                    startLoader(recommendCallbacks);
                } else if (listState == stateSearchLoaded) {
                    startLoader(searchCallbacks);
                }
            }
        });
    }

    private void searchPoi() {
        // The locate icon stays disabled until a search result re-enables it, so a new fix cannot
        // start during a search.
        setLocateIconEnabled(false);
        startLoader(searchCallbacks);
    }

    /**
     * While the query box has focus, the city picker is hidden and the cancel/search area takes
     * its place.
     */
    private void onSearchFocusChanged(boolean focus) {
        if (focus) {
            cityNameView.setVisibility(View.GONE);
            selectCityView.setVisibility(View.GONE);
            searchCancelLayout.setVisibility(View.VISIBLE);
            ActivityUtils.showKeyboard(searchText);
        } else {
            cityNameView.setVisibility(View.VISIBLE);
            selectCityView.setVisibility(View.VISIBLE);
            searchCancelLayout.setVisibility(View.GONE);
            ActivityUtils.hideKeyboard(searchText);
        }
    }

    private void selectCity() {
        Intent intent = new Intent(this, SelectCityActivity.class);
        // Request code 1; the choice comes back through the RESULT_OK branch of onActivityResult.
        startActivityForResult(intent, 1);
    }

    private void locate() {
        // Input stays disabled until the fix ends. showLocateFailure re-enables it, while on
        // success the recommend loader keeps it disabled until its own result arrives.
        setSearchInputEnabled(false);
        showLocating();
        // Disables the create button until both a new fix and a new city have arrived.
        setLocationReady(false);
        startLoader(locateCallbacks);
    }

    private void showLocating() {
        locatingText.setVisibility(View.VISIBLE);
        loadLocate.showLoading(locateResultLayout);
        nodataLayout.setVisibility(View.GONE);
        loadView.showLoading(listView);
    }

    private void loadAllData() {
        // All three read the fix just stored, and their results arrive independently of one
        // another.
        startLoader(addressCallbacks);
        startLoader(cityCallbacks);
        startLoader(recommendCallbacks);
    }

    private void showLocateFailure() {
        locatingText.setVisibility(View.GONE);
        loadLocate.showContent(locateResultLayout);
        locateText.setText("重新定位");
        setSearchInputEnabled(true);
        // The list area shows a location-failure message, and the locate text becomes a retry
        // prompt; both that text and the icon call locate().
        loadView.setFailText(R.string.biz_poicreate_select_locate_fail);
        loadView.showFailure();
    }

    private void setSearchInputEnabled(boolean enabled) {
        if (enabled) {
            searchText.setEnabled(true);
        } else {
            searchText.setEnabled(false);
        }

    }

    /**
     * Only searchPoi and the search loader toggle this icon.
     */
    private void setLocateIconEnabled(boolean enabled) {
        if (enabled) {
            locateIcon.setEnabled(true);
        } else {
            locateIcon.setEnabled(false);
        }
    }

    LoaderManager.LoaderCallbacks<Location> locateCallbacks = new LoaderManager.LoaderCallbacks<Location>() {
        public Loader<Location> onCreateLoader(int i, Bundle bundle) {
            return LocationProvider.getInstance().getLoaderFactory().createLocationLoader(instance, LocationLoaderFactory.LoadStrategy.normal);
        }

        public void onLoadFinished(Loader<Location> locationLoader, Location location) {
            onLocateResult(locationLoader, location);
        }

        public void onLoaderReset(Loader<Location> locationLoader) {
            locationLoader.stopLoading();
        }

        public void onLocateResult(Loader<Location> loader, Location location) {
            // Each result handler destroys its loader by the callback's hash code. A later start
            // with the same callbacks then creates a new loader, whose onCreateLoader reads the
            // fields as they are at that time.
            getSupportLoaderManager().destroyLoader(locateCallbacks.hashCode());
            // A null location is the failure signal, and in that case the coordinates keep their
            // old values.
            if (location != null) {
                latitude = (float) location.getLatitude();
                longitude = (float) location.getLongitude();
                setLocationReady(true);
                loadAllData();
                AnalyseEvent.trackEvent(AnalyseEvent.POIMANAGE_LOCATESUCCESS);
            } else {
                showLocateFailure();
                AnalyseEvent.trackEvent(AnalyseEvent.POIMANAGE_LOCATEFAIL);
            }
        }
    };

    LoaderManager.LoaderCallbacks<ApiResponse<AddressResult>> addressCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<AddressResult>>() {
        public Loader<ApiResponse<AddressResult>> onCreateLoader(int i, Bundle bundle) {
            return new AddressLoader(instance, latitude, longitude, 0);
        }

        public void onLoadFinished(Loader<ApiResponse<AddressResult>> loader, ApiResponse<AddressResult> result) {
            onAddressResult(loader, result);
        }

        public void onLoaderReset(Loader<ApiResponse<AddressResult>> loader) {
            loader.stopLoading();
        }

        public void onAddressResult(Loader<ApiResponse<AddressResult>> loader, ApiResponse<AddressResult> result) {
            getSupportLoaderManager().destroyLoader(addressCallbacks.hashCode());
            // Checks for a null result and for missing data. On either failure a generic
            // could-not-locate message is shown, but the fix itself still counts as ready.
            if (result != null && result.isSuccess() && result.getData() != null) {
                AddressResult addressInfo = result.getData();
                locatingText.setVisibility(View.GONE);
                // Example: city A, district B and detail C give A市BC.
                locateText.setText(String.format("%s市%s%s", addressInfo.getCity(),
                        addressInfo.getDistrict(), addressInfo.getDetail()));
                loadLocate.showContent(locateResultLayout);
            } else {
                locatingText.setVisibility(View.GONE);
                locateText.setText("没有定位出您的具体位置");
                loadLocate.showContent(locateResultLayout);
            }
        }
    };

    LoaderManager.LoaderCallbacks<ApiResponse<CityInfo>> cityCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<CityInfo>>() {
        public Loader<ApiResponse<CityInfo>> onCreateLoader(int i, Bundle bundle) {
            // Clearing cityReady here disables the button at the moment a city lookup begins.
            setCityReady(false);
            return new CityInfoLoader(instance, latitude, longitude);
        }

        public void onLoadFinished(Loader<ApiResponse<CityInfo>> loader, ApiResponse<CityInfo> result) {
            onCityResult(loader, result);
        }

        public void onLoaderReset(Loader<ApiResponse<CityInfo>> loader) {
            loader.stopLoading();
        }

        public void onCityResult(Loader<ApiResponse<CityInfo>> loader, ApiResponse<CityInfo> result) {
            getSupportLoaderManager().destroyLoader(cityCallbacks.hashCode());
            // On failure nothing changes: the previous or default city remains and cityReady stays
            // false.
            if (result.isSuccess() && result.getData() != null) {
                CityInfo cityInfo = result.getData();
                setCityReady(true);
                cityName = cityInfo.getName();
                // cityId takes the location id, which is the value keyword search is scoped by.
                cityId = cityInfo.getCityLocationId();
                cityNameView.setText(cityName);
            }
        }
    };

    LoaderManager.LoaderCallbacks<ApiResponse<List<BizPoi>>> recommendCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<List<BizPoi>>>() {
        public Loader<ApiResponse<List<BizPoi>>> onCreateLoader(int i, Bundle bundle) {
            // Search input is locked while recommendations load and unlocked in onRecommendResult,
            // whether the load succeeds or fails.
            listState = stateRecommendLoading;
            setSearchInputEnabled(false);
            return new PoiListLoader(instance, latitude, longitude, searchRadius, pageSize, pageOffset);
        }

        public void onLoadFinished(Loader<ApiResponse<List<BizPoi>>> loader, ApiResponse<List<BizPoi>> result) {
            onRecommendResult(loader, result);
        }

        // On reset the offset returns to 0, and any open refresh or load-more indicator is closed.
        public void onLoaderReset(Loader<ApiResponse<List<BizPoi>>> loader) {
            loader.stopLoading();
            pageOffset = 0;
            if (listView.isLoadingMore()) {
                listView.loadMoreComplete();
            } else if (listView.startRefreshing()) {
                listView.resetHeader();
            }
        }

        public void onRecommendResult(Loader<ApiResponse<List<BizPoi>>> loader, ApiResponse<List<BizPoi>> result) {
            getSupportLoaderManager().destroyLoader(recommendCallbacks.hashCode());
            setSearchInputEnabled(true);
            listState = stateRecommendLoaded;
            // The create button is hidden on the recommend list and shown only after a search
            // result.
            createPoiButton.setVisibility(View.GONE);
            if (result.isSuccess()) {
                List<BizPoi> resultList = result.getData();
                // A pull-to-refresh replaces the rows through refreshData. Otherwise the page is
                // appended; an empty page clears the list, resets pageOffset to 0 and shows the
                // empty message, even during load-more.
                if (listView.startRefreshing()) {
                    pageOffset = poiAdapter.refreshData(resultList);
                    listView.resetHeader();
                } else {
                    if (listView.isLoadingMore()) {
                        listView.loadMoreComplete();
                    }
                    if (resultList.size() == 0) {
                        poiAdapter.clear();
                        pageOffset = 0;
                        nodataLayout.setVisibility(View.VISIBLE);
                        nodataText.setText(R.string.biz_poicreate_select_loadRecommend_none);
                    } else {
                        pageOffset = poiAdapter.addData(resultList);
                    }
                    loadView.showContent(listView);
                    listView.loadMoreComplete();
                }
            } else {
                // Failure still leaves listState at loaded, so the reload listener can retry
                // recommendations.
                loadView.setFailText(R.string.biz_poicreate_select_loadRecommend_fail);
                loadView.showFailure();
                listView.loadMoreComplete();
            }
        }
    };

    LoaderManager.LoaderCallbacks<ApiResponse<List<BizPoi>>> searchCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<List<BizPoi>>>() {
        public Loader<ApiResponse<List<BizPoi>>> onCreateLoader(int i, Bundle bundle) {
            setLocateIconEnabled(false);
            nodataLayout.setVisibility(View.GONE);
            listState = stateSearchLoading;
            // The full-screen loading view appears only for a fresh search, since refresh and
            // load-more have their own indicators.
            if (!listView.startRefreshing() && !listView.isLoadingMore()) {
                loadView.showLoading(listView);
            }
            // Queries by cityId and the current text; coordinates are not used.
            return new PoiListLoader(instance, cityId, searchText.getText().toString(), pageSize, pageOffset);
        }

        public void onLoadFinished(Loader<ApiResponse<List<BizPoi>>> loader, ApiResponse<List<BizPoi>> result) {
            onSearchResult(loader, result);
        }

        public void onLoaderReset(Loader<ApiResponse<List<BizPoi>>> loader) {
            loader.stopLoading();
            pageOffset = 0;
            if (listView.isLoadingMore()) {
                listView.loadMoreComplete();
            } else if (listView.startRefreshing()) {
                listView.resetHeader();
            }
        }

        public void onSearchResult(Loader<ApiResponse<List<BizPoi>>> loader, ApiResponse<List<BizPoi>> result) {
            getSupportLoaderManager().destroyLoader(searchCallbacks.hashCode());
            setLocateIconEnabled(true);
            // Shows the create button once any search result arrives, whether it succeeded or
            // failed.
            createPoiButton.setVisibility(View.VISIBLE);
            listState = stateSearchLoaded;
            if (result.isSuccess()) {
                List<BizPoi> resultList = result.getData();
                // Page handling matches onRecommendResult but uses the search empty message.
                if (listView.startRefreshing()) {
                    pageOffset = poiAdapter.refreshData(resultList);
                    listView.resetHeader();
                } else {
                    if (listView.isLoadingMore()) {
                        listView.loadMoreComplete();
                    }
                    if (resultList.size() == 0) {
                        poiAdapter.clear();
                        pageOffset = 0;
                        nodataLayout.setVisibility(View.VISIBLE);
                        nodataText.setText(R.string.biz_poicreate_select_loadSearch_none);
                    } else {
                        pageOffset = poiAdapter.addData(resultList);
                    }
                    loadView.showContent(listView);
                }
            } else {
                // Failure leaves listState at searchLoaded, so reload or refresh reruns the
                // search.
                loadView.showFailure();
                loadView.setFailText(R.string.biz_poicreate_select_loadRecommend_fail);
                listView.loadMoreComplete();
            }
        }
    };

    /**
     * Combines both readiness flags into the create button's enabled state.
     */
    class ButtonStateUpdater {
        void updateCreateButton() {
            // Posting defers the change to the main thread's queue, so the update can be requested
            // from loader creation or from results and applies the flags as they are when it runs.
            // Example: locationReady true and cityReady false leave the button disabled.
            handler.post(new Runnable() {
                public void run() {
                    createPoiButton.setEnabled(locationReady && cityReady);
                }
            });
        }

    }

}
