/*
 * Shows a paged list of places to claim inside a FrameLayout, fetched twenty per page either as
 * recommendations for a city and location or as keyword search results. Entry points such as
 * setRecommendParams, searchPoi, reload, refresh and loadMore reset or keep the shared paging
 * state (pageIndex, itemCount, hasMore, searchMode) and then call loadData. loadData picks the
 * endpoint in getNetCall and sends the request. Success goes to onDataLoaded, which fills or
 * appends rows and advances pageIndex. Failures go to showLoadError, which swaps the list for
 * warnBlock unless rows are already showing. Host screens plug in through four listener interfaces
 * for the keyword, load stage, tip view and create-place button.
 */
package com.sankuai.merchant.selfsettled.block;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.meituan.android.paladin.Paladin;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.merchant.platform.fast.widget.LoadView;
import com.sankuai.merchant.platform.fast.widget.PullAndLoadListView;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.selfsettled.data.ClaimPoiInfo;
import com.sankuai.merchant.selfsettled.data.PoiItem;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.Analytics2;
import unnamed.ClaimPoiPresenter;
import unnamed.ErrorCallback3;
import unnamed.PoiItemAdapter;
import unnamed.SelfSettledApiProvider;
import unnamed.UiUtils2;

public class ClaimPoiListBlock extends FrameLayout {

    /**
     * Request failures (onError with a throwable) select warning type 1. Response failures select
     * type 2 in search mode and type 3 otherwise.
     */
    private static final int ERROR_REQUEST = 0;
    private static final int ERROR_RESPONSE = 1;

    public ClaimPoiWarnBlock warnBlock;
    public PullAndLoadListView listView;
    public LoadView loadView;
    public PoiItemAdapter adapter;
    public TextView locationIcon;
    public View marginView;

    public CreatePoiBtnListener createPoiBtnListener;
    public KeyWordGetter keyWordGetter;
    public LoadStageListener loadStageListener;
    public TipViewListener tipViewListener;
    public boolean searchMode; // 是否处于搜索模式
    public double longitude; // 用户当前经度
    public double latitude; // 用户当前纬度
    public int cityId; // 用户当前城市

    /**
     * Row count the adapter reports after setItems or addItems. At zero, a failure or empty result
     * replaces the list with warnBlock. onScroll also compares visible rows against it.
     */
    public int itemCount = 0; // 当前列表条数
    /**
     * One-based page requested next. Only onDataLoaded's success path increments it, so a failed
     * load-more retries the same page. Example: page 3 fails while 40 rows are shown, and the next
     * loadMore asks for page 3 again.
     */
    public int pageIndex = 1; // 请求页码
    /**
     * True when the last page returned at least 20 items, the fixed page size passed in
     * getNetCall.
     */
    public boolean hasMore = true; // 是否还有更多
    public String jumpCreatePoiUrl;

    static {
        Paladin.record(-5511359398190269354L);
    }

    public ClaimPoiListBlock(Context context) {
        super(context);
        init(context);
    }

    public ClaimPoiListBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ClaimPoiListBlock(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Inflation must come first because initViews looks up the inflated children, and
     * bindListeners needs the list and adapter that initViews creates.
     */
    private void init(Context context) {
        LayoutInflater.from(context).inflate(Paladin.trace(R.layout.selfsettle_claim_list_block), this, true);
        initViews();
        bindListeners();
    }

    private void initViews() {
        locationIcon = (TextView) findViewById(R.id.location_icon);
        listView = (PullAndLoadListView) findViewById(R.id.list);
        loadView = (LoadView) findViewById(R.id.load);
        warnBlock = (ClaimPoiWarnBlock) findViewById(R.id.warn_block);
        // Inflated without a parent so it can be attached later as a list footer, once the
        // recommendation list has no more pages.
        marginView = LayoutInflater.from(getContext()).inflate(Paladin.trace(R.layout.selfsettle_claimpoi_marginview), null);
        // Requires the view's context to be an Activity; any other context makes this cast throw.
        adapter = new PoiItemAdapter((Activity) getContext(), null);
        listView.setAdapter(adapter);
        listView.setVisibility(View.GONE);
        warnBlock.setShowType(0);
    }

    private void bindListeners() {
        listView.setOnRefreshListener(this::refresh);
        warnBlock.setOnCreatePoiBtnListener(this::onCreatePoiClicked);
        listView.setOnLoadMoreListener(this::loadMore);
        listView.setOnScrollListener(scrollListener);
        // Returning false lets the list still handle the touch for scrolling and pull-to-refresh
        // after the keyboard is hidden.
        listView.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                UiUtils2.hideKeyboard(v);
                return false;
            }
        });
        adapter.setListener(adapterCallback);
    }

    /**
     * Called with false when a request starts and with true when it ends in success, failure or a
     * location failure.
     */
    private void setLoadStateDone(boolean done) {
        if (null != loadStageListener) {
            loadStageListener.onLoadStage(done);
        }
    }

    public void loadData() {

        // Mode follows the keyword from keyWordGetter, not the searchPoi argument. With no getter
        // or an empty keyword, every load falls back to recommendations, even right after
        // searchPoi set searchMode.
        if (TextUtils.isEmpty(keyWordGetter != null ? keyWordGetter.getKeyWord() : "")) {
            searchMode = false;
            locationIcon.setVisibility(View.VISIBLE);
        }

        setLoadStateDone(false);

        // The request is tied to this view. Both failure paths go through notifyLoadFailed,
        // differing only in the error type.
        new MerchantRequest<ClaimPoiInfo>(this)
                .setCall(getNetCall())
                .onSuccess(this::onDataLoaded)
                .setErrorListener(new ErrorCallback3<ApiResponse.Error>() {
                    @Override
                    public void onFail(@Nullable ApiResponse.Error error) {
                        notifyLoadFailed(ClaimPoiListBlock.this, ERROR_RESPONSE);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        notifyLoadFailed(ClaimPoiListBlock.this, ERROR_REQUEST);
                    }
                }).send();
    }

    /**
     * Both endpoints request page pageIndex with 20 items. The search call's keyword is read from
     * keyWordGetter at call time.
     */
    private Call<ApiResponse<ClaimPoiInfo>> getNetCall() {

        if (!searchMode) {
            return SelfSettledApiProvider.getService().getRecommendClaimPoiInfo(cityId, longitude, latitude, pageIndex, 20);
        } else {
            String keyWord = keyWordGetter != null ? keyWordGetter.getKeyWord() : "";
            return SelfSettledApiProvider.getService().getSearchClaimPoiInfo(cityId, keyWord, pageIndex, 20, longitude, latitude);
        }
    }

    public static void notifyLoadFailed(ClaimPoiListBlock block, int errorType) {
        block.showLoadError(errorType);
    }

    /**
     * During a refresh, or while no rows are shown, the list gives way to warnBlock and any stale
     * rows are cleared. Otherwise, if the failure came from load-more, only the footer spinner is
     * stopped and the loaded rows stay.
     */
    private void showLoadError(int errorType) {
        setLoadStateDone(true);
        if (listView.isRefreshing() || itemCount == 0) {
            if (itemCount > 0) {
                adapter.clear();
            }

            if (errorType == ERROR_REQUEST) {
                warnBlock.setShowType(1);
            } else if (errorType == ERROR_RESPONSE) {
                if (searchMode) {
                    warnBlock.setShowType(2);
                } else {
                    warnBlock.setShowType(3);
                }
            }

            loadView.showView(warnBlock);
            listView.setVisibility(View.GONE);
            listView.onRefreshComplete();
            if (tipViewListener != null) {
                tipViewListener.onShowTipView(false);
            }
            locationIcon.setVisibility(View.GONE);
        } else if (listView.isLoadingMore()) {
            listView.finishLoadMore();
        }
    }

    private void onDataLoaded(ClaimPoiInfo response) {
        setLoadStateDone(true);
        // A null body only reports the load stage as done; refresh and load-more indicators are
        // left as they are.
        if (response == null) {
            return;
        }
        jumpCreatePoiUrl = response.getCreatePoiUrl();
        // Treated as empty when items are null, or when a page has no items and nothing is shown
        // yet. A zero-item page after existing rows falls through, so those rows are not replaced
        // by the warning.
        if (response.getItems() == null || (response.getItems().size() == 0 && itemCount == 0)) {
            Analytics2.writeView("merchant", getContext(), "b_b2f3u6mx", null, "c_8rc95abj", warnBlock);
            if (searchMode) {
                warnBlock.setShowType(2);
            } else {
                warnBlock.setShowType(3);
                locationIcon.setVisibility(View.GONE);
            }
            adapter.clear();
            listView.setVisibility(View.GONE);
            loadView.showView(warnBlock);
            listView.onRefreshComplete();
            if (tipViewListener != null) {
                tipViewListener.onShowTipView(false);
            }
            if (listView.isLoadingMore()) {
                listView.finishLoadMore();
            }
            return;
        }

        if (tipViewListener != null && searchMode) {
            Analytics2.writeView("merchant", getContext(), "b_70t4cs1n", null, "c_8rc95abj", this);
            tipViewListener.onShowTipView(true);
        }

        listView.setVisibility(View.VISIBLE);
        adapter.setHighlighted(searchMode);
        warnBlock.setVisibility(View.GONE);
        if (listView.getFooterViewsCount() > 0) {
            listView.removeFooterView(marginView);
        }

        List<PoiItem> items = response.getItems();
        // Example: a page of 20 gives true and one of 13 gives false. If the last page has exactly
        // 20 items, one more request follows and returns 0 items.
        hasMore = items.size() >= 20;
        // Load-more appends to the existing rows, and the adapter returns the new total that
        // becomes itemCount.
        if (listView.isLoadingMore()) {
            itemCount = adapter.addItems(items);
            listView.finishLoadMore();
            // An empty extra page in recommendation mode marks the end of the list with the
            // marginView footer.
            if (items.size() == 0 && !searchMode) {
                listView.addFooterView(marginView);
            }

        } else {
            if (listView.isRefreshing()) {
                listView.onRefreshComplete();
            }

            // Reached with zero items only when itemCount was above zero, since a truly empty
            // first load returns earlier. The list stays visible but with no rows.
            if (items.size() == 0) {
                adapter.clear();
                itemCount = 0;
            } else {
                itemCount = adapter.setItems(items);
            }

            loadView.showView(listView);
            listView.onRefreshComplete();
        }

        Map<String, Object> map = new HashMap<>();
        map.put("loading", pageIndex);
        Analytics2.writeView("merchant", getContext(), "b_8ue7ns3m", map, "c_iuqa6cjt", null);
        // Advanced after the analytics call so the event records the page that just loaded.
        pageIndex++;

    }

    public String getJumpCreatePoiUrl() {
        return jumpCreatePoiUrl;
    }


    private void onCreatePoiClicked() {
        Analytics2.writeClick("merchant", getContext(), "b_tugmpc2r", null, "c_8rc95abj", warnBlock);
        if (createPoiBtnListener != null) {
            createPoiBtnListener.onCreatePoiBtnClick();
        }
    }

    /**
     * Keeps the current rows on screen until the response arrives; showLoadError clears them if
     * the refresh fails.
     */
    public void refresh() {
        itemCount = 0;
        pageIndex = 1;
        loadData();
    }

    /**
     * With no more pages the footer spinner is stopped at once and no request is sent.
     */
    private void loadMore() {
        if (!hasMore) {
            listView.finishLoadMore();
        } else {
            loadData();
        }
    }


    public void setOnCreatePoiBtnCallback(CreatePoiBtnListener createPoiBtnListener) {
        this.createPoiBtnListener = createPoiBtnListener;
    }

    public void setOnGetKeyWordCallBack(KeyWordGetter keyWordGetter) {
        this.keyWordGetter = keyWordGetter;
    }

    public void setOnLoadStageCallBack(LoadStageListener loadStageListener) {
        this.loadStageListener = loadStageListener;
    }

    public void setOnShowTipViewListener(TipViewListener tipViewListener) {
        this.tipViewListener = tipViewListener;
    }


    public void setStateLoading() {
        loadView.showLoading(listView, warnBlock);
    }

    /**
     * Stores the location used by every later recommendation page and starts again from page 1.
     */
    public void setRecommendParams(int cityId, double longitude, double latitude) {
        itemCount = 0;
        pageIndex = 1;

        this.cityId = cityId;
        this.longitude = longitude;
        this.latitude = latitude;
        searchMode = false;
        locationIcon.setVisibility(View.VISIBLE);
        loadData();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        UiUtils2.hideKeyboard(listView);
        return super.onTouchEvent(event);
    }


    /**
     * 重置列表分页状态并清空数据
     */
    public void resetList() {
        pageIndex = 1;
        itemCount = 0;
        adapter.clear();
    }

    /**
     * Only hides the keyboard when the user starts dragging. When the last row is visible, no
     * pages remain, recommendation mode is on and the list does not hold exactly two footers, it
     * appends marginView.
     */
    public AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
                UiUtils2.hideKeyboard(listView);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            // Skips lists whose visible rows outnumber the loaded items, for example 8 rows
            // visible with itemCount 5.
            if (visibleItemCount > itemCount) {
                return;
            }

            if (listView.getFooterViewsCount() != 2) {
                if (firstVisibleItem + visibleItemCount == totalItemCount) {
                    if (!hasMore && !searchMode) {
                        listView.addFooterView(marginView);
                    }
                }

            }

        }
    };


    public interface CreatePoiBtnListener {
        void onCreatePoiBtnClick();
    }

    public interface KeyWordGetter {
        String getKeyWord();
    }

    public interface LoadStageListener {
        void onLoadStage(boolean done);
    }

    public interface TipViewListener {
        void onShowTipView(boolean show);
    }

    /**
     * Resets paging, switches the adapter to keyword highlighting and shows the loading state
     * before requesting page 1. loadData may still leave search mode if keyWordGetter returns
     * empty text.
     */
    public void searchPoi(String keyword) {
        itemCount = 0;
        pageIndex = 1;
        searchMode = true;
        locationIcon.setVisibility(View.GONE);
        adapter.setHighlighted(true);
        adapter.setKeyword(keyword);
        loadView.showLoading(listView, warnBlock);
        loadData();
    }

    /**
     * Searches within the given city, which later pages and refreshes keep.
     */
    public void searchPoi(int cityId, String keyword) {
        this.cityId = cityId;
        searchPoi(keyword);
    }

    /**
     * Without a location no request is sent: the list gives way to the no-data warning and search
     * is allowed again.
     */
    public void setStateLocateFailed() {
        setLoadStateDone(true);
        resetList();
        listView.setVisibility(View.GONE);
        locationIcon.setVisibility(View.GONE);
        warnBlock.setShowType(1);
        loadView.showView(warnBlock);
        if (tipViewListener != null) {
            tipViewListener.onShowTipView(false);
        }
    }

    /**
     * Drops the rows and loads the recommendation list again from page 1, showing the loading
     * state meanwhile (refresh keeps the rows until the new page arrives).
     */
    public void reload() {
        resetList();
        searchMode = false;
        locationIcon.setVisibility(View.VISIBLE);
        setStateLoading();
        loadData();
    }

    /**
     * Same reset as reload, but without switching loadView to the loading state first.
     */
    public void setInitialState() {
        adapter.clear();
        itemCount = 0;
        pageIndex = 1;
        searchMode = false;
        locationIcon.setVisibility(View.VISIBLE);
        loadData();
    }

    /**
     * Row clicks arrive with the row position, which is passed on unchanged to
     * ClaimPoiPresenter.verifyClaim.
     */
    public PoiItemAdapter.OnPoiClickListener adapterCallback = this::jumpToCreatePoi;

    private void jumpToCreatePoi(int position) {
        // A click is ignored when the context is not a FragmentActivity, since the presenter is
        // built from one.
        if (getContext() instanceof FragmentActivity) {
            FragmentActivity activity = (FragmentActivity) getContext();
            ClaimPoiPresenter presenter = new ClaimPoiPresenter(activity);
            presenter.verifyClaim(position);
        }
    }
}
