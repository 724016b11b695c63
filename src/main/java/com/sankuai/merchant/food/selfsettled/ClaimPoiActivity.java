/*
 * Lets a merchant find an existing shop (POI) and claim it. onCreate binds views and listeners,
 * then starts a location loader; a location fix triggers a city lookup and a first page of
 * recommended POIs near those coordinates, and entering a keyword switches to paged search. Both
 * list sources share the paging fields (pageIndex, itemCount, hasMore) and the searching flag,
 * which refresh and load-more read to choose which request to send, while showPois and showEmpty
 * turn responses into list or warning states. Tapping a POI sends a claim request; success routes
 * through SelfSettledPageRouterActivity, and failures show either a tip or an appeal dialog built
 * from a JSON error message.
 */
package com.sankuai.merchant.food.selfsettled;

import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.meituan.android.common.locate.LocationLoaderFactory;
import com.sankuai.merchant.food.ResIds;
import com.sankuai.merchant.food.analyze.AnalyticsTracker2;
import com.sankuai.merchant.food.selfsettled.api.ApiClient;
import com.sankuai.merchant.coremodule.net.NetCallback;
import com.sankuai.merchant.coremodule.net.NetRequest;
import com.sankuai.merchant.food.selfsettled.block.ClaimPoiWarnBlock;
import com.sankuai.merchant.food.selfsettled.data.ClaimCityInfo;
import com.sankuai.merchant.selfsettled.data.ClaimPoiInfo;
import com.sankuai.merchant.selfsettled.data.ClaimReply;
import com.sankuai.merchant.selfsettled.data.ErrorMessage;
import com.sankuai.merchant.selfsettled.data.PoiItem;
import com.sankuai.merchant.coremodule.tools.util.KeyboardUtils;
import com.sankuai.merchant.platform.base.component.locate.LocationProvider;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.component.ui.widget.AlertDialogBuilder;
import com.sankuai.merchant.platform.base.component.ui.widget.LoadView;
import com.sankuai.merchant.platform.base.component.ui.widget.PullAndLoadListView;
import com.sankuai.merchant.platform.base.component.ui.widget.PullToRefreshListView;
import com.sankuai.merchant.platform.base.component.util.StringUtils;
import com.sankuai.merchant.platform.base.intent.IntentRouter;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.List;

import unnamed.PoiItemAdapter;

public class ClaimPoiActivity extends BaseActivity {
    private TextView titleView;
    private TextView cityNameView;
    private ImageView selectCityView;
    private EditText searchEditText;
    private ImageView searchClearView;
    private RelativeLayout searchCancelLayout;
    private TextView searchCancelView;
    private PullAndLoadListView poiListView;
    private LoadView loadView;
    private ClaimPoiWarnBlock warnBlock;
    private TextView createText;
    private TextView findTipsView;
    private View floatLayer;
    private LinearLayout searchLayout;

    private View marginView;
    private PoiItemAdapter poiAdapter;

    /**
     * Coordinates sent with the city and recommend requests; they are set only once the location
     * loader delivers a fix.
     */
    private double longitude;
    private double latitude;
    /**
     * cityName and cityId start from initDefaults, then are replaced by the city-info response or
     * by the city picker result; cityId is narrowed to int in every POI request.
     */
    private String cityName;
    private long cityId;
    /**
     * Number of rows the adapter holds, as returned by appendItems or setItems; zero means nothing
     * is on screen, which the callbacks use to decide between a warning and keeping the list.
     */
    private int itemCount = 0;
    /**
     * Next page to request, starting at 1; showPois increments it after each delivered page, and
     * refresh, search and reset put it back to 1.
     */
    private int pageIndex = 1;
    /**
     * Becomes false when a page holds fewer than 20 items, which stops load-more and lets the
     * scroll listener add the end-of-list footer.
     */
    private boolean hasMore = true;
    /**
     * Set by search(); refresh and load-more send the search request while it is true and the
     * recommend request otherwise.
     */
    private boolean searching;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(ResIds.LayoutRes.selfsettled_claimpoi_activity);

        // Views must be found before listeners are bound, and the default city must be set before
        // loadLocation, because the first recommend request reads cityId.
        initViews();
        bindListeners();
        bindRefreshListeners();
        initDefaults();
        loadLocation();
    }

    private void initViews() {
        titleView = (TextView) findViewById(ResIds.IdRes.title);
        cityNameView = (TextView) findViewById(ResIds.IdRes.city_name);
        selectCityView = (ImageView) findViewById(ResIds.IdRes.select_city);
        searchEditText = (EditText) findViewById(ResIds.IdRes.search_text);
        searchClearView = (ImageView) findViewById(ResIds.IdRes.search_txtdelete);
        searchCancelLayout = (RelativeLayout) findViewById(ResIds.IdRes.search_cancel);
        searchCancelView = (TextView) findViewById(ResIds.IdRes.search_cancel_view);
        poiListView = (PullAndLoadListView) findViewById(ResIds.IdRes.list);
        loadView = (LoadView) findViewById(ResIds.IdRes.load);
        warnBlock = (ClaimPoiWarnBlock) findViewById(ResIds.IdRes.warn_block);
        createText = (TextView) findViewById(ResIds.IdRes.create_text);
        findTipsView = (TextView) findViewById(ResIds.IdRes.find_tips);
        floatLayer = findViewById(ResIds.IdRes.float_layer);
        searchLayout = (LinearLayout) findViewById(ResIds.IdRes.search_layout);

        // Inflated without a parent so it can be attached and removed as a list footer at the end
        // of the results.
        marginView = LayoutInflater.from(this).inflate(ResIds.LayoutRes.selfsettled_claimpoi_marginview, null);
        poiAdapter = new PoiItemAdapter(this, null);
        poiListView.setAdapter(poiAdapter);
    }

    private void bindListeners() {
        bindSearchListeners();

        // The city label and the arrow next to it do the same thing: open the city picker with
        // request code 1, whose result onActivityResult handles.
        cityNameView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker2.track(null, "shc_change_city", null, "shc_change_city", null);

                navigate("merchant://e.meituan.com/selectcity", true, 1, null);
            }
        });
        selectCityView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker2.track(null, "shc_change_city", null, "shc_change_city", null);

                navigate("merchant://e.meituan.com/selectcity", true, 1, null);
            }
        });

        // The create-POI text and the warning block's button both open the create page with the
        // isFromClaimPage flag; they differ only in the tracking event.
        createText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsTracker2.track(null, "shc_new_poi_1", null, "shc_new_poi_1", null);

                Bundle bundle = new Bundle();
                bundle.putBoolean("isFromClaimPage", true);
                navigate("merchant://e.meituan.com/settled/createpoi", false, 0, bundle);
            }
        });
        warnBlock.setOnNodataButtonListener(new ClaimPoiWarnBlock.NodataButtonListener() {
            @Override
            public void onNodataButtonClick() {
                AnalyticsTracker2.track(null, "shc_new_poi_2", null, "shc_new_poi_2", null);

                Bundle bundle = new Bundle();
                bundle.putBoolean("isFromClaimPage", true);
                navigate("merchant://e.meituan.com/settled/createpoi", false, 0, bundle);
            }
        });

        poiListView.setOnScrollListener(scrollListener);

        // A view keeps a single click listener, so this replaces the clear-focus listener set in
        // bindSearchListeners and the cancel area goes through cancelClickListener.
        searchCancelLayout.setOnClickListener(cancelClickListener);

        poiAdapter.setListener(claimClickListener);
    }

    private void bindSearchListeners() {
        // Gaining focus on the search box enters search mode and losing it leaves, so anything
        // that clears focus also restores the city controls.
        searchEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                toggleSearchMode(hasFocus);
            }
        });

        searchEditText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With an empty box the clear icon hides and the label reads as cancel; with text
                // it reads as search and the label itself also runs cancelClickListener.
                if (s == null || s.length() == 0) {
                    searchClearView.setVisibility(View.GONE);
                    searchCancelView.setText(getResources().getString(ResIds.StringRes.selfsettled_claim_search_cancel));
                } else {
                    searchClearView.setVisibility(View.VISIBLE);

                    searchCancelView.setText(getResources().getString(ResIds.StringRes.selfsettled_claim_search));
                    searchCancelView.setOnClickListener(cancelClickListener);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchCancelLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                searchEditText.clearFocus();
            }
        });

        searchClearView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying the text fires onTextChanged, which hides this clear icon and restores
                // the cancel label.
                searchEditText.setText("");
            }
        });

        searchEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down of Enter runs a search, so one press does not search twice;
                // returning true consumes it.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    search();
                    return true;
                }

                return false;
            }
        });
    }

    private void initDefaults() {
        cityName = getResources().getString(ResIds.StringRes.selfsettled_claim_city_default);
        // Fallback city id used until the location lookup or the city picker supplies one.
        cityId = 10010;
    }

    private void bindRefreshListeners() {
        poiListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh restarts at page 1 so the response replaces rather than
                // extends the list.
                itemCount = 0;
                pageIndex = 1;

                if (!searching) {
                    // The search box stays disabled until recommendRequest answers, whose
                    // callbacks enable it again.
                    searchEditText.setEnabled(false);
                    // Each NetRequest uses its own hashCode as the request id; the page size of 20
                    // matches the size check in showPois.
                    recommendRequest.request(ClaimPoiActivity.this, recommendRequest.hashCode()
                            , ApiClient.getApi().getRecommendClaimPoiInfo((int) cityId, longitude, latitude, pageIndex, 20));
                } else {
                    searchRequest.request(ClaimPoiActivity.this, searchRequest.hashCode()
                            , ApiClient.getApi().getSearchClaimPoiInfo((int) cityId, searchEditText.getText().toString(), pageIndex, 20));
                }
            }
        });

        poiListView.setOnLoadMoreListener(new PullAndLoadListView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                // With no further pages the loading header is reset and no request is sent.
                if (!hasMore) {
                    poiListView.resetHeader();
                    return;
                }

                // Load-more sends the current pageIndex, which showPois already advanced past the
                // last page shown.
                if (!searching) {
                    recommendRequest.request(ClaimPoiActivity.this, recommendRequest.hashCode()
                            , ApiClient.getApi().getRecommendClaimPoiInfo((int) cityId, longitude, latitude, pageIndex, 20));
                } else {
                    searchRequest.request(ClaimPoiActivity.this, searchRequest.hashCode()
                            , ApiClient.getApi().getSearchClaimPoiInfo((int) cityId, searchEditText.getText().toString(), pageIndex, 20));
                }
            }
        });
    }

    private void search() {
        // An empty keyword does nothing, so the current list and the searching flag stay as they
        // were.
        if (!StringUtils.isEmpty(searchEditText.getText().toString())) {
            searching = true;
            // The reset clears the adapter and paging first, so the first search page replaces the
            // recommended list instead of being appended to it.
            resetSearch();

            // Rows mark the keyword once the adapter is given it.
            poiAdapter.setHighlighted(true);
            poiAdapter.setKeyword(searchEditText.getText().toString());
            loadView.showLoading(poiListView, warnBlock);

            searchRequest.request(ClaimPoiActivity.this, searchRequest.hashCode()
                    , ApiClient.getApi().getSearchClaimPoiInfo((int) cityId, searchEditText.getText().toString(), pageIndex, 20));
        }
    }

    private void resetSearch() {
        pageIndex = 1;
        itemCount = 0;
        poiAdapter.clear();
        findTipsView.setVisibility(View.GONE);
        warnBlock.setVisibility(View.GONE);

        floatLayer.setVisibility(View.GONE);

        // The keyboard is hidden only if the box still has focus, as with an Enter press.
        if (searchEditText.isFocused()) {
            KeyboardUtils.hideKeyboard(searchEditText);
        }
    }

    /**
     * Entering search mode hides the city controls, shows the cancel area and the dim layer and
     * raises the keyboard; leaving reverses each step. The search tracking event fires every time
     * focus is gained.
     */
    private void toggleSearchMode(boolean isSearch) {
        if (isSearch) {
            cityNameView.setVisibility(View.GONE);
            selectCityView.setVisibility(View.GONE);
            searchCancelLayout.setVisibility(View.VISIBLE);

            floatLayer.setVisibility(View.VISIBLE);

            KeyboardUtils.showKeyboard(searchEditText);

            // The clear icon comes back when text from an earlier search is still in the box.
            if (!StringUtils.isEmpty(searchEditText.getText().toString())) {
                searchClearView.setVisibility(View.VISIBLE);
            }

            AnalyticsTracker2.track(null, "shc_search_poi", null, "shc_search_poi", null);
        } else {
            cityNameView.setVisibility(View.VISIBLE);
            selectCityView.setVisibility(View.VISIBLE);
            searchCancelLayout.setVisibility(View.GONE);

            floatLayer.setVisibility(View.GONE);

            KeyboardUtils.hideKeyboard(searchEditText);
        }
    }

    private void loadLocation() {
        // Search stays disabled while locating; onLocationFailed or the request callbacks enable
        // it again.
        searchEditText.setEnabled(false);
        loadView.showLoading(poiListView, warnBlock);
        startLoader(locationLoaderCallbacks);
    }

    private void requestCityAndPois() {
        // Both requests go out back to back, so the recommend request carries cityId as it stands
        // now, not the city that cityInfoRequest later returns.
        cityInfoRequest.request(this, cityInfoRequest.hashCode(), ApiClient.getApi().getClaimCityInfo(longitude, latitude, null));
        recommendRequest.request(this, recommendRequest.hashCode(), ApiClient.getApi().getRecommendClaimPoiInfo((int) cityId, longitude, latitude, pageIndex, 20));
    }

    /**
     * Without a location no POI request is sent; only the warning text is shown and search becomes
     * usable.
     */
    private void onLocationFailed() {
        searchEditText.setEnabled(true);
        loadView.showContent(warnBlock);
        warnBlock.setUpView(getResources().getString(ResIds.StringRes.selfsettled_claimpoi_location_fail));
    }

    /**
     * Chooses between appending and replacing. When poiListView.startRefreshing() is true the page
     * is appended and the header reset; otherwise any running refresh is completed and the page
     * replaces the adapter contents. Example: first page of 20 replaces the list, hasMore stays
     * true, pageIndex goes 1 to 2; a next page of 5 is appended, hasMore becomes false, pageIndex
     * becomes 3.
     */
    private void showPois(ClaimPoiInfo claimPoiInfo) {
        warnBlock.setVisibility(View.GONE);
        // The footer is removed first so it is never attached twice; it is added back for an empty
        // appended page or by the scroll listener.
        poiListView.removeFooterView(marginView);

        List<PoiItem> poiItemList = claimPoiInfo.getItems();
        if (poiItemList.size() < 20) {
            hasMore = false;
        } else {
            hasMore = true;
        }

        if (poiListView.startRefreshing()) {
            itemCount = poiAdapter.appendItems(poiItemList);
            poiListView.resetHeader();

            // An appended empty page means the end was reached, so the footer marks it at once.
            if (poiItemList.size() == 0) {
                poiListView.addFooterView(marginView);
            }
        } else {
            if (poiListView.isRefreshing()) {
                poiListView.onRefreshComplete();
            }

            if (poiItemList.size() == 0) {
                poiAdapter.clear();
                itemCount = 0;
            } else {
                itemCount = poiAdapter.setItems(poiItemList);
            }
            loadView.showContent(poiListView);
            poiListView.onRefreshComplete();
        }

        pageIndex++;
    }

    /**
     * Handles a failed request. If a refresh was running or nothing is on screen, the list is
     * cleared and hidden and the warning shows tip with the create-POI button; if rows are already
     * shown, a failed load-more keeps them and only resets the header.
     */
    private void showEmpty(String tip) {
        searchEditText.setEnabled(true);

        if (poiListView.isRefreshing() || itemCount == 0) {
            if (itemCount > 0) {
                poiAdapter.clear();
            }
            loadView.showContent(warnBlock);
            poiListView.setVisibility(View.GONE);
            warnBlock.setUpView(tip, getResources().getString(ResIds.StringRes.selfsettled_claimpoi_createpoi));
            poiListView.onRefreshComplete();
        } else {
            if (poiListView.startRefreshing()) {
                poiListView.resetHeader();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 1, the city picker, is handled; a missing city_id extra yields 0.
        if (requestCode == 1 && resultCode == RESULT_OK && data != null) {
            cityId = data.getLongExtra("city_id", 0);
            cityName = data.getStringExtra("city_name");
            cityNameView.setText(cityName);

            // After a city change the old results are cleared and hidden and the warning text is
            // shown in their place; no POI request is sent from here.
            poiAdapter.clear();
            poiListView.setVisibility(View.GONE);
            warnBlock.setUpView(getResources().getString(ResIds.StringRes.selfsettled_claimpoi_otherplace));
        }
    }

    /**
     * Builds a tip dialog with msg as its message and one confirm button that dismisses it; it is
     * marked non-cancelable.
     */
    private void showMessage(final String msg) {
        AlertDialogBuilder.DialogBuilder dialogBuilder = new AlertDialogBuilder.DialogBuilder(this);
        dialogBuilder.setTitle(getResources().getString(ResIds.StringRes.datacenter_homepage_tips));
        dialogBuilder.setMessage(msg);
        dialogBuilder.setPositiveButton(getResources().getString(ResIds.StringRes.selfsettled_sure), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null && ClaimPoiActivity.this != null) {
                    dialog.dismiss();
                }
            }
        });
        dialogBuilder.setCancelable(false);
    }

    /**
     * Builds a non-cancelable dialog whose confirm button dismisses it and routes to appealUrl,
     * while the cancel button only dismisses it.
     */
    private void showAppealDialog(final String msg, final String appealUrl) {
        AlertDialogBuilder.DialogBuilder dialogBuilder = new AlertDialogBuilder.DialogBuilder(this);
        dialogBuilder.setTitle(getResources().getString(ResIds.StringRes.datacenter_homepage_tips));
        dialogBuilder.setMessage(msg);
        dialogBuilder.setPositiveButton(getResources().getString(ResIds.StringRes.selfsettled_claimpoi_appeal_sure),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null && ClaimPoiActivity.this != null) {
                            dialog.dismiss();
                            navigate(appealUrl, false, 0, null);
                        }
                    }
                });
        dialogBuilder.setNegativeButton(getResources().getString(ResIds.StringRes.selfsettled_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (dialog != null && ClaimPoiActivity.this != null) {
                    dialog.dismiss();
                }
            }
        });
        dialogBuilder.setCancelable(false);
    }

    /**
     * Parses the message with a new Gson each time; callers run isJson first, so the text is known
     * to be a JSON object. parseErrorUrl below does the same for the url.
     */
    private String parseErrorTitle(String jsonMessage) {
        ErrorMessage errorMessage = new Gson().fromJson(jsonMessage, ErrorMessage.class);
        return errorMessage.getTitle();
    }

    private String parseErrorUrl(String jsonMessage) {
        ErrorMessage errorMessage = new Gson().fromJson(jsonMessage, ErrorMessage.class);
        return errorMessage.getUrl();
    }

    /**
     * The request-code overload is used only when a result is wanted, so onActivityResult sees
     * that code; other routes pass just the extras.
     */
    private void navigate(String uri, boolean forResult, int requestCode, Bundle extras) {
        Uri goUri = Uri.parse(uri);
        if (forResult) {
            IntentRouter.route(this, goUri, requestCode, extras);
        } else {
            IntentRouter.route(this, goUri, extras);
        }
    }

    /**
     * True only for text that parses to a JSON object: empty input, arrays, primitives and
     * malformed text all give false, the last through the caught JsonParseException. Example:
     * {"title":"T"} is true; a bare sentence is false.
     */
    private boolean isJson(String str) {
        if (StringUtils.isEmpty(str)) {
            return false;
        }

        try {
            return new JsonParser().parse(str).isJsonObject();
        } catch (JsonParseException ex) {
            return false;
        }
    }

    /**
     * The toolbar back goes through SelfSettledPageRouterActivity.openFromBack with true; a
     * successful claim calls it with false.
     */
    @Override
    public void back(View v) {
        SelfSettledPageRouterActivity.openFromBack(this, true);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is routed the same way, and the event still goes on to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            SelfSettledPageRouterActivity.openFromBack(this, true);
        }

        return super.onKeyDown(keyCode, event);
    }

    LoaderManager.LoaderCallbacks<Location> locationLoaderCallbacks = new LoaderManager.LoaderCallbacks<Location>() {
        @Override
        public void onLoadFinished(Loader<Location> loader, Location data) {
            onLocationLoaded(loader, data);
        }

        @Override
        public Loader<Location> onCreateLoader(int id, Bundle args) {
            // Builds the loader from the shared LocationProvider with the normal load strategy.
            return LocationProvider.getInstance().getLocationService().createLocationLoader(instance, LocationLoaderFactory.LoadStrategy.normal);
        }

        @Override
        public void onLoaderReset(Loader<Location> loader) {
            loader.stopLoading();
        }

        // The loader is destroyed before the location is used, so one fix leads to one city and
        // POI request pair; a null location goes to the failure path.
        protected void onLocationLoaded(Loader<Location> loader, Location location) {
            getSupportLoaderManager().destroyLoader(locationLoaderCallbacks.hashCode());
            if (location != null) {
                latitude = (float) location.getLatitude();
                longitude = (float) location.getLongitude();
                requestCityAndPois();
            } else {
                onLocationFailed();
            }
        }
    };

    /**
     * An answer missing its name or with district id 0 is ignored, keeping the current city;
     * otherwise the new id is used by every later POI request.
     */
    private NetRequest<ClaimCityInfo> cityInfoRequest = new NetRequest<ClaimCityInfo>(new NetCallback<ClaimCityInfo>() {
        @Override
        public void onSuccess(ClaimCityInfo claimCityInfo) {
            if (claimCityInfo == null || claimCityInfo.getName() == null || claimCityInfo.getDistrictId() == 0) {
                return;
            }

            cityName = claimCityInfo.getName();
            cityId = claimCityInfo.getDistrictId();

            cityNameView.setText(cityName);
        }

        @Override
        public void onError(ApiResponse.Error error) {
            //do nothing, 保留当前城市
        }
    });

    private NetRequest<ClaimPoiInfo> recommendRequest = new NetRequest<ClaimPoiInfo>(new NetCallback<ClaimPoiInfo>() {
        @Override
        public void onSuccess(ClaimPoiInfo claimPoiInfo) {
            // Re-enables the search box disabled by loadLocation or refresh before the response is
            // shown.
            searchEditText.setEnabled(true);

            loadView.showContent(poiListView, warnBlock);
            // A missing item list, or an empty page while nothing is shown, gives the warning with
            // the create button. An empty page after rows are shown still goes to showPois, which
            // sets hasMore to false and advances pageIndex.
            if (claimPoiInfo == null || claimPoiInfo.getItems() == null || (claimPoiInfo.getItems().size() == 0 && itemCount == 0)) {
                poiListView.setVisibility(View.GONE);
                warnBlock.setUpView(getResources().getString(ResIds.StringRes.selfsettled_claimpoi_recommend_fail)
                        , getResources().getString(ResIds.StringRes.selfsettled_claimpoi_createpoi));
            } else {
                showPois(claimPoiInfo);
            }
        }

        @Override
        public void onError(ApiResponse.Error error) {
            // Failures go through showEmpty, which keeps already shown rows when only a load-more
            // failed.
            showEmpty(getResources().getString(ResIds.StringRes.selfsettled_claimpoi_recommend_fail));
        }
    });


    private NetRequest<ClaimPoiInfo> searchRequest = new NetRequest<ClaimPoiInfo>(new NetCallback<ClaimPoiInfo>() {
        @Override
        public void onSuccess(ClaimPoiInfo claimPoiInfo) {
            // Mirrors recommendRequest with the search-specific warning text; the shared itemCount
            // decides whether an empty page is shown as a warning.
            loadView.showContent(poiListView, warnBlock);
            searchEditText.setEnabled(true);
            if (claimPoiInfo == null || claimPoiInfo.getItems() == null || (claimPoiInfo.getItems().size() == 0 && itemCount == 0)) {
                poiListView.setVisibility(View.GONE);
                warnBlock.setUpView(getResources().getString(ResIds.StringRes.selfsettled_claimpoi_search_fail)
                        , getResources().getString(ResIds.StringRes.selfsettled_claimpoi_createpoi));
            } else {
                showPois(claimPoiInfo);
            }
        }

        @Override
        public void onError(ApiResponse.Error error) {
            showEmpty(getResources().getString(ResIds.StringRes.selfsettled_claimpoi_search_fail));
        }
    });

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int i) {

        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Example: first visible row 25 with 8 visible gives 33, above 30, so the tip appears
            // while not searching; this listener never hides it, only resetSearch does.
            if (firstVisibleItem + visibleItemCount > 30 && !searching) {
                findTipsView.setVisibility(View.VISIBLE);
            }

            // Returns early when all rows fit on screen or the list already has two footers, so
            // marginView is not added again.
            if (visibleItemCount > itemCount || poiListView.getFooterViewsCount() == 2) {
                return;
            }

            // Reaching the last row with no more pages attaches marginView below it.
            if (firstVisibleItem + visibleItemCount == totalItemCount && !hasMore) {
                poiListView.addFooterView(marginView);
            }
        }
    };

    //处理Cancel事件
    private View.OnClickListener cancelClickListener = new View.OnClickListener() {
        // Compares the label text with the claim-promise cancel string: a match only clears focus,
        // which leaves search mode through the focus listener; any other label runs search().
        @Override
        public void onClick(View v) {
            if (searchCancelView.getText().toString().equals(getResources().getString(ResIds.StringRes.selfsettled_claimpoi_claim_promise_cancel))) {
                searchEditText.clearFocus();
            } else {
                search();
            }
        }
    };

    private PoiItemAdapter.OnPoiClickListener claimClickListener = new PoiItemAdapter.OnPoiClickListener() {
        @Override
        public void onPoiClick(int poiId) {
            showProgressDialog(getResources().getString(ResIds.StringRes.selfsettled_claimpoi_claim_process));
            claimRequest.request(ClaimPoiActivity.this, claimRequest.hashCode(), ApiClient.getApi().claimPoi(poiId));
        }
    };

    /**
     * A success needs a non-null message; otherwise the generic failure tip is built. Errors with
     * type "url" and a JSON object message become an appeal dialog; any other error with a message
     * shows that message as is. Example: type "url" with message {"title":"T","url":"U"} gives a
     * dialog reading T whose confirm button routes to U.
     */
    NetRequest<ClaimReply> claimRequest = new NetRequest<ClaimReply>(new NetCallback<ClaimReply>() {
        @Override
        public void onSuccess(ClaimReply claimReply) {
            hideProgressDialog();

            if (claimReply == null || claimReply.getMessage() == null) {
                showMessage(getResources().getString(ResIds.StringRes.selfsettled_claimpoi_claim_fail));
                return;
            }

            // With false the router is told the claim went through, in contrast to the back paths
            // that pass true.
            SelfSettledPageRouterActivity.openFromBack(ClaimPoiActivity.this, false);
        }

        @Override
        public void onError(ApiResponse.Error error) {
            hideProgressDialog();

            if (error == null || error.getType() == null || error.getMessage() == null) {
                showMessage(getResources().getString(ResIds.StringRes.selfsettled_claimpoi_claim_fail));
                return;
            }

            if (!error.getType().equals("url")) {
                showMessage(error.getMessage());
                return;
            }

            // A "url" error whose message is not a JSON object is shown as plain text instead of
            // being parsed.
            if (!isJson(error.getMessage())) {
                showMessage(error.getMessage());
                return;
            }

            String msg = parseErrorTitle(error.getMessage());
            String uri = parseErrorUrl(error.getMessage());
            showAppealDialog(msg, uri);
        }
    });


    /**
     * Every touch is checked before normal dispatch: a touch outside the search bar while the box
     * has focus hides the dim layer and keyboard and clears focus, which also runs
     * toggleSearchMode(false). The event is still dispatched, so the tap also reaches the view
     * under it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (isTouchOutside(event) && searchEditText.hasFocus()) {
            floatLayer.setVisibility(View.GONE);

            KeyboardUtils.hideKeyboard(searchEditText);
            searchEditText.clearFocus();

            if (searchClearView.getVisibility() == View.VISIBLE) {
                searchClearView.setVisibility(View.GONE);
            }
        }

        return super.dispatchTouchEvent(event);
    }

    /**
     * Builds the search bar's bounds from its on-screen position and size and uses strict
     * comparisons, so a touch on the edge counts as outside. Example: bar at (0,100) sized 1080 by
     * 120 is inside only for 0<x<1080 and 100<y<220; y equal to 220 is outside.
     */
    private boolean isTouchOutside(MotionEvent event) {
        int[] location = {0, 0};
        searchLayout.getLocationOnScreen(location);
        int left = location[0], top = location[1], right = left + searchLayout.getWidth(), bottom = top + searchLayout.getHeight();
        if (event.getX() > left && event.getX() < right
                && event.getY() > top && event.getY() < bottom) {
            return false;
        }

        return true;
    }

}
