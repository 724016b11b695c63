/*
 * Lists places a merchant can claim and runs the claim flow for a tapped row. The list loads page
 * by page, either as recommendations for a location or as keyword search results. loadData sends
 * the request that getNetCall builds from isSearching, cityId, the coordinates or the keyword
 * callback, and pageIndex. showPoiInfo then replaces or appends adapter rows, or shows warnBlock
 * when nothing came back. Callers start it with setLocation or searchByKeyword, and the refresh
 * and load-more listeners reuse loadData. A tap checks the place, asks for confirmation and then
 * sends the claim, turning failures into alerts or an appeal dialog.
 */
package com.sankuai.merchant.business.selfsettled.block;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.retrofit2.Call;
import com.sankuai.merchant.business.main.MainDataProvider;
import com.sankuai.merchant.selfsettled.data.ClaimPoiInfo;
import com.sankuai.merchant.selfsettled.data.ClaimReply;
import com.sankuai.merchant.selfsettled.data.ErrorMessage;
import com.sankuai.merchant.selfsettled.data.PoiItem;
import com.sankuai.merchant.coremodule.analyze.AnalyticsTracker;
import com.sankuai.merchant.coremodule.net.NetRequest;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.intent.IntentHelper;
import com.sankuai.merchant.coremodule.tools.util.KeyboardUtils;
import com.sankuai.merchant.coremodule.tools.util.StringUtils;
import com.sankuai.merchant.coremodule.ui.widget.LoadView;
import com.sankuai.merchant.coremodule.ui.widget.MTAlertDialog;
import com.sankuai.merchant.platform.fast.widget.PullAndLoadListView;
import com.sankuai.merchant.platform.fast.widget.PullToRefreshListView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.PoiItemAdapter;

/**
 * The host context must be a FragmentActivity, because requests, dialogs and the progress checks
 * cast getContext() to FragmentActivity or Activity. Most methods first offer their call to
 * PatchProxy and run their own body only when no redirect takes it.
 */
public class ClaimPoiListBlock extends FrameLayout {
    /**
     * While this is null, every guarded method in the class runs its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    PullAndLoadListView pullListView;
    TextView findTipsView;
    View marginView;
    /**
     * Chooses between the search and recommendation requests and between the two failure texts.
     * setLocation clears it and searchByKeyword sets it.
     */
    boolean isSearching;
    /**
     * Passed as the first argument of both the recommendation and the search request.
     */
    private int cityId;
    /**
     * Only the recommendation request uses longitude and latitude; search ignores them.
     */
    private double longitude;
    private double latitude;
    private LoadView loadView;
    private ClaimPoiWarnBlock warnBlock;
    private PoiItemAdapter adapter;
    /**
     * Holds the latest dialog from showProgress, so that dismissProgress can close it.
     */
    private ProgressDialog progressDialog;
    private LoadStageCallBack loadStageCallBack;
    private KeyWordCallBack keyWordCallBack;
    /**
     * Zero means no rows are shown yet. Refresh, reset and an empty replacing page set it to 0.
     * showPoiInfo, showLoadError and the scroll listener read it to tell a first page from a later
     * one.
     */
    int lastItemCount = 0;
    /**
     * One-based page number for the next request. showPoiInfo increments it after each successful
     * page, so after two pages it is 3.
     */
    int pageIndex = 1;
    /**
     * Turns false once a page returns fewer than 20 rows. Load-more then closes its spinner
     * without sending a request.
     */
    boolean hasMore = true;

    /**
     * Watches scrolling to reveal the find tips and to attach the bottom margin footer once the
     * end of a finished list is reached.
     */
    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                             int totalItemCount) {
            // When a redirect is installed and claims this method, PatchProxy runs instead and the
            // body below is skipped; the same guard opens the other methods in the class.
            if (changeQuickRedirect != null
                    && PatchProxy
                    .isSupport(new Object[]{view, new Integer(firstVisibleItem),
                                    new Integer(visibleItemCount),
                                    new Integer(totalItemCount)}, this, changeQuickRedirect,
                            false, 18560)) {
                PatchProxy.accessDispatchVoid(new Object[]{view, new Integer(firstVisibleItem),
                        new Integer(visibleItemCount), new Integer(totalItemCount)}, this,
                        changeQuickRedirect, false, 18560);
            } else {
                // Shows the tips once the last visible position passes 30. For example, first 25
                // plus 8 visible gives 33. This happens only in recommendation mode; this listener
                // never hides the tips, while reset and showOtherPlace do.
                if (firstVisibleItem + visibleItemCount > 30 && !isSearching) {
                    findTipsView.setVisibility(View.VISIBLE);
                }
                // Adds the margin under four conditions: the last row is on screen (first plus
                // visible equals total), no further page exists, the visible count is at most
                // lastItemCount, and the list does not already report two footers.
                if (visibleItemCount <= lastItemCount && pullListView.getFooterViewsCount() != 2
                        && firstVisibleItem + visibleItemCount == totalItemCount && !hasMore) {
                    pullListView.addFooterView(marginView);
                }
            }
        }
    };
    /**
     * First claim step for a tapped row: logs the tap, shows progress and asks the server whether
     * this place can be claimed.
     */
    private PoiItemAdapter.OnPoiClickListener claimListener = new PoiItemAdapter.OnPoiClickListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onPoiClick(final int poiId) {
            if (changeQuickRedirect != null
                    && PatchProxy
                    .isSupport(new Object[]{new Integer(poiId)}, this, changeQuickRedirect,
                            false, 18561)) {
                PatchProxy
                        .accessDispatchVoid(new Object[]{new Integer(poiId)}, this,
                                changeQuickRedirect, false, 18561);
            } else {
                // The analytics payload carries only the place id, under the key poi.
                Map<String, Object> map = new HashMap<>();
                map.put("poi", poiId);
                AnalyticsTracker.logEvent(null, "claim_poi", null, "click_claim", map);
                // check the poi is claim valide
                showProgress(
                        getResources().getString(com.sankuai.merchant.R.string.selfsettled_claimpoi_claim_valide));
                (new NetRequest.RequestBuilder<>((FragmentActivity) getContext()))
                        .request(MainDataProvider.getApiService().checkClaimValide(poiId)).success(
                        new NetRequest.OnSuccessListener<ClaimReply>() {
                            public static ChangeQuickRedirect changeQuickRedirect;

                            @Override
                            public void onSuccess(ClaimReply claimReply) {
                                if (changeQuickRedirect != null
                                        && PatchProxy.isSupport(
                                        new Object[]{claimReply}, this, changeQuickRedirect,
                                        false, 18526)) {
                                    PatchProxy.accessDispatchVoid(
                                            new Object[]{claimReply}, this, changeQuickRedirect,
                                            false, 18526);
                                } else {
                                    // Progress is closed before either dialog opens, so it never
                                    // stays over the confirm dialog or the alert.
                                    dismissProgress();
                                    // Only a reply with a non-empty message opens the confirm
                                    // dialog. A null reply or an empty message shows the generic
                                    // failure alert.
                                    if (claimReply != null && !StringUtils
                                            .isEmpty(claimReply.getMessage())) {
                                        showClaimDialog(poiId);
                                    } else {
                                        showAlert(getResources().getString(
                                                com.sankuai.merchant.R.string.selfsettled_claimpoi_claim_fail));
                                    }
                                }
                            }
                        }).error(error -> onError(error)).start();
            }
        }

        // Failures of the check request use the same dialog logic as claim failures, and that
        // logic also closes the progress dialog.
        private void onError(ApiResponse.Error error) {
            if (changeQuickRedirect != null
                    && PatchProxy
                    .isSupport(new Object[]{error}, this, changeQuickRedirect, false, 18562)) {
                PatchProxy
                        .accessDispatchVoid(new Object[]{error}, this, changeQuickRedirect, false,
                                18562);
            } else {
                showErrorDialog(error);
            }
        }
    };

    /**
     * All three constructors end in initView, so the layout, the views and the listeners exist
     * before any public method can run.
     */
    public ClaimPoiListBlock(Context context) {
        super(context);
        initView(context);
    }

    public ClaimPoiListBlock(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public ClaimPoiListBlock(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    /**
     * Order matters here: findViews must look up the list and warnBlock and create the adapter
     * before setListeners attaches listeners to them.
     */
    private void initView(Context mContext) {
        if (changeQuickRedirect != null && PatchProxy
                .isSupport(new Object[]{mContext}, this, changeQuickRedirect, false, 18565)) {
            PatchProxy.accessDispatchVoid(new Object[]{mContext}, this, changeQuickRedirect, false,
                    18565);
        } else {
            // Inflated with attach set to true, so the layout's children become children of this
            // FrameLayout and the lookups in findViews find them.
            LayoutInflater.from(mContext)
                    .inflate(R.layout.selfsettled_claim_list_block, this, true);
            findViews();
            setListeners();
        }
    }

    private void findViews() {
        if (changeQuickRedirect != null && PatchProxy
                .isSupport(new Object[0], this, changeQuickRedirect, false, 18566)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 18566);
        } else {
            pullListView = (PullAndLoadListView) findViewById(com.dianping.titans.R.id.list);
            loadView = (LoadView) findViewById(R.id.load);
            findTipsView = (TextView) findViewById(R.id.find_tips);
            warnBlock = (ClaimPoiWarnBlock) findViewById(R.id.warn_block);
            // Inflated without a parent and kept detached. showPoiInfo and the scroll listener add
            // it to and remove it from the list as a footer.
            marginView =
                    LayoutInflater.from(getContext()).inflate(R.layout.selfsettled_claimpoi_marginview, null);
            // The adapter starts with no data. Rows arrive only through setItems or addItems after a
            // load.
            adapter = new PoiItemAdapter((Activity) getContext(), null);
            pullListView.setAdapter(adapter);
        }
    }

    /**
     * Wires refresh, load-more, the no-data button, scrolling and row taps. Each handler works
     * through loadData or the claim steps.
     */
    private void setListeners() {
        if (changeQuickRedirect != null && PatchProxy
                .isSupport(new Object[0], this, changeQuickRedirect, false, 18567)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 18567);
        } else {
            pullListView.setOnRefreshListener(new PullToRefreshListView.OnRefreshListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onRefresh() {
                    if (changeQuickRedirect != null
                            && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
                            false, 18488)) {
                        PatchProxy
                                .accessDispatchVoid(new Object[0], this, changeQuickRedirect, false,
                                        18488);
                    } else {
                        // Refresh restarts at page 1 with no rows counted. showPoiInfo then takes
                        // its replacing branch with the first page, not the next one.
                        lastItemCount = 0;
                        pageIndex = 1;
                        loadData();
                    }
                }
            });

            warnBlock.setOnNodataButtonListener(new ClaimPoiWarnBlock.OnNodataButtonListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onNodataButtonClick() {
                    if (changeQuickRedirect != null
                            && PatchProxy
                            .isSupport(new Object[0], this, changeQuickRedirect, false, 18489)) {
                        PatchProxy
                                .accessDispatchVoid(new Object[0], this, changeQuickRedirect, false,
                                        18489);
                    } else {
                        // The no-data button logs a click and opens the create-place screen.
                        AnalyticsTracker.logEvent(null, "shc_new_poi_2", null, "shc_new_poi_2",
                                null);
                        // The bundle carries isFromClaimPage set to true into the started screen.
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isFromClaimPage",
                                true);
                        IntentHelper
                                .startActivity(ClaimPoiListBlock.this
                                        .getContext(), Uri.parse("merchant://app.example/settled/createpoi"), bundle);
                    }
                }
            });
            // Load-more reuses loadData. pageIndex already points at the next page, because
            // showPoiInfo advanced it after the last success.
            pullListView.setOnLoadMoreListener(new PullAndLoadListView.OnLoadMoreListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onLoadMore() {
                    if (changeQuickRedirect != null
                            && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect,
                            false, 18558)) {
                        PatchProxy
                                .accessDispatchVoid(new Object[0], this, changeQuickRedirect, false,
                                        18558);
                    } else if (!hasMore) {
                        // With no further page the spinner is closed at once and no request goes
                        // out.
                        pullListView.finishLoadMore();
                    } else {
                        loadData();
                    }
                }
            });

            warnBlock.setOnNodataButtonListener(new ClaimPoiWarnBlock.OnNodataButtonListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onNodataButtonClick() {
                    if (changeQuickRedirect != null
                            && PatchProxy
                            .isSupport(new Object[0], this, changeQuickRedirect, false, 18559)) {
                        PatchProxy
                                .accessDispatchVoid(new Object[0], this, changeQuickRedirect, false,
                                        18559);
                    } else {
                        AnalyticsTracker.logEvent(null, "shc_new_poi_2", null, "shc_new_poi_2",
                                null);
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("isFromClaimPage",
                                true);
                        IntentHelper
                                .startActivity(ClaimPoiListBlock.this.getContext(),
                                        Uri.parse("merchant://app.example/settled/createpoi"),
                                        bundle);
                    }
                }
            });
            // Uses the scroll listener defined above, which reads hasMore and lastItemCount as
            // showPoiInfo leaves them.
            pullListView.setOnScrollListener(scrollListener);
            // Taps on a row's claim action reach claimListener with that row's place id.
            adapter.setListener(claimListener);
        }

    }

    /**
     * Reports the load as started, then sends the request that getNetCall builds for the current
     * mode and page. Success goes to onInfoLoaded and failure to onLoadError, and both report the
     * stage as done again.
     */
    public void loadData() {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18568)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 18568);
        } else {
            setLoadStateDone(false);
            (new NetRequest.RequestBuilder<>(
                    (FragmentActivity) getContext())).request(getNetCall())
                    .success(this::onInfoLoaded)
                    .error(this::onLoadError)
                    .start();
        }

    }

    /**
     * The success listener hands back an untyped result. It is cast to ClaimPoiInfo, which is the
     * payload type of the call getNetCall returns.
     */
    private void onInfoLoaded(Object aResult) {
        if (changeQuickRedirect != null && PatchProxy
                .isSupport(new Object[]{aResult}, this, changeQuickRedirect, false, 18590)) {
            PatchProxy
                    .accessDispatchVoid(new Object[]{aResult}, this, changeQuickRedirect, false,
                            18590);
        } else {
            showPoiInfo((ClaimPoiInfo) aResult);
        }
    }

    /**
     * Any request failure during listing goes to showLoadError; the error details are not shown
     * here.
     */
    private void onLoadError(ApiResponse.Error error) {
        if (changeQuickRedirect != null
                && PatchProxy
                .isSupport(new Object[]{error}, this, changeQuickRedirect, false, 18589)) {
            PatchProxy
                    .accessDispatchVoid(new Object[]{error}, this, changeQuickRedirect, false,
                            18589);
        } else {
            showLoadError();
        }
    }

    /**
     * Both requests ask for page pageIndex with a page size of 20, the same 20 that showPoiInfo
     * uses to set hasMore. Search sends cityId and the keyword; recommendation sends cityId and
     * the stored coordinates.
     */
    private Call<ApiResponse<ClaimPoiInfo>> getNetCall() {
        Call<ApiResponse<ClaimPoiInfo>> call;
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18569)) {
            // A patch that claims this method supplies the call itself.
            call = (Call) PatchProxy
                    .accessDispatch(new Object[0], this, changeQuickRedirect, false, 18569);
        } else {
            if (!isSearching) {
                call =
                        MainDataProvider.getApiService().getRecommendClaimPoiInfo(cityId, longitude, latitude,
                                pageIndex, 20);
            } else {
                // Without a keyword callback the search request is sent with an empty keyword.
                String keyWord = "";
                if (keyWordCallBack != null) {
                    keyWord = keyWordCallBack.getKeyWord();
                }
                call = MainDataProvider.getApiService()
                        .getSearchClaimPoiInfo(cityId, keyWord, pageIndex, 20);
            }
        }
        return call;
    }

    /**
     * Applies one page reply: either the empty state or new rows, then advances pageIndex. The
     * branch depends on whether the list is loading more.
     */
    private void showPoiInfo(ClaimPoiInfo info) {

        if (changeQuickRedirect != null && PatchProxy
                .isSupport(new Object[]{info}, this, changeQuickRedirect, false, 18570)) {
            PatchProxy
                    .accessDispatchVoid(new Object[]{info}, this, changeQuickRedirect, false,
                            18570);
        } else {
            // Reports the load as done before the views are switched, for empty and non-empty
            // replies alike.
            setLoadStateDone(true);
            loadView.showContent(pullListView, warnBlock);

            // The empty state applies when the reply or its list is null, or when a page is empty
            // and no rows are shown yet. An empty later page, for example lastItemCount 20 and 0
            // new items while loading more, falls through instead: it keeps the rows and adds the
            // margin footer.
            if (info == null || info.getItems() == null || (info.getItems().size() == 0
                    && lastItemCount == 0)) {
                String message = getResources().getString(
                        isSearching ? com.sankuai.merchant.R.string.selfsettled_claimpoi_search_fail
                                : com.sankuai.merchant.R.string.selfsettled_claimpoi_recommend_fail);
                // The list is hidden and both the refresh and load-more indicators are closed, so
                // no spinner stays up over the warn text.
                pullListView.setVisibility(GONE);
                warnBlock.setUpView(message,
                        getResources().getString(com.sankuai.merchant.R.string.selfsettled_claimpoi_createpoi));
                pullListView.onRefreshComplete();
                if (pullListView.isLoadingMore()) {
                    pullListView.finishLoadMore();
                }
            } else {
                warnBlock.setVisibility(GONE);
                // The margin footer is dropped first. Only an empty appended page or the scroll
                // listener adds it back.
                pullListView.removeFooterView(marginView);

                List<PoiItem> items = info.getItems();
                // A page is the last one when it holds fewer than 20 rows. A page of 20 gives true
                // and a page of 13 gives false.
                hasMore = items.size() >= 20;

                // A load-more reply appends through addItems. Any other reply, whether first load,
                // refresh or new search, replaces the adapter content through setItems or clear.
                // pageIndex must therefore be back at 1 before a replacing load.
                if (pullListView.isLoadingMore()) {
                    // lastItemCount takes whatever addItems returns, and the scroll listener
                    // compares that value later.
                    lastItemCount = adapter.addItems(items);
                    pullListView.finishLoadMore();
                    if (items.size() == 0) {
                        pullListView.addFooterView(marginView);
                    }
                } else {
                    if (pullListView.isRefreshing()) {
                        pullListView.onRefreshComplete();
                    }

                    // An empty replacing page clears the rows and sets lastItemCount to 0, so the
                    // next failure or empty reply is treated as a first load.
                    if (items.size() == 0) {
                        adapter.clear();
                        lastItemCount = 0;
                    } else {
                        lastItemCount = adapter.setItems(items);
                    }
                    loadView.showContent(pullListView);
                    pullListView.onRefreshComplete();
                }
                // Runs after both appending and replacing. After page 1 replaces the rows, the
                // next load-more asks for page 2.
                pageIndex++;
            }
        }
    }

    /**
     * A failed refresh, or a failure with no rows yet, swaps the list for the warn block. A failed
     * load-more keeps the rows and only closes its spinner; for example, with lastItemCount 40 the
     * 40 rows stay. pageIndex is left unchanged, so a retry asks for the same page.
     */
    private void showLoadError() {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18571)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 18571);
        } else {
            setLoadStateDone(true);
            if (pullListView.isRefreshing() || lastItemCount == 0) {
                String message = getResources().getString(
                        isSearching ? com.sankuai.merchant.R.string.selfsettled_claimpoi_search_fail
                                : com.sankuai.merchant.R.string.selfsettled_claimpoi_recommend_fail);

                // Rows shown before a failed refresh are removed from the adapter.
                if (lastItemCount > 0) {
                    adapter.clear();
                }
                loadView.showContent(warnBlock);
                pullListView.setVisibility(GONE);
                warnBlock.setUpView(message,
                        getResources().getString(com.sankuai.merchant.R.string.selfsettled_claimpoi_createpoi));
                pullListView.onRefreshComplete();
            } else if (pullListView.isLoadingMore()) {
                pullListView.finishLoadMore();
            }
        }

    }

    /**
     * Second claim step: a confirmation dialog whose positive button sends the claim. The negative
     * button has no listener and only closes the dialog. Nothing is shown unless the context is a
     * FragmentActivity.
     */
    public void showClaimDialog(final int poiId) {
        if (changeQuickRedirect != null && PatchProxy
                .isSupport(new Object[]{new Integer(poiId)}, this, changeQuickRedirect, false,
                        18572)) {
            PatchProxy
                    .accessDispatchVoid(new Object[]{new Integer(poiId)}, this, changeQuickRedirect,
                            false, 18572);
        } else if (getContext() instanceof FragmentActivity) {
            final FragmentActivity activity = (FragmentActivity) getContext();
            MTAlertDialog.Builder builder =
                    new MTAlertDialog.Builder(activity);
            builder.setTitle(getResources().getString(com.sankuai.merchant.R.string.selfsettled_claimpoi_claim_promise_title));
            builder.setMessage(getResources().getString(com.sankuai.merchant.R.string.selfsettled_claimpoi_claim_promise_content));
            builder.setPositiveButton(getResources().getString(com.sankuai.merchant.R.string.selfsettled_claimpoi_claim_promise_agress),
                    new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (changeQuickRedirect != null
                                    && PatchProxy.isSupport(
                                    new Object[]{dialog, new Integer(which)}, this,
                                    changeQuickRedirect, false, 18555)) {
                                PatchProxy
                                        .accessDispatchVoid(new Object[]{dialog, new Integer(which)},
                                                this, changeQuickRedirect, false, 18555);
                            } else if (!activity.isFinishing()) {
                                // The claim is sent only if the activity is not finishing when the
                                // user confirms.
                                claimPoi2(poiId);
                            }
                        }
                    });
            builder.setNegativeButton(getResources().getString(com.sankuai.merchant.R.string.selfsettled_claimpoi_claim_promise_cancel),
                    null);
            builder.show();
        }
    }

    /**
     * Final claim step, run with a progress dialog up. A reply with a non-empty message moves on
     * through navigateAfterClaim. A null or empty reply shows the generic failure alert, and
     * request errors go through showErrorDialog.
     */
    public void claimPoi2(int poiId) {
        if (changeQuickRedirect != null && PatchProxy
                .isSupport(new Object[]{new Integer(poiId)}, this, changeQuickRedirect, false,
                        18573)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Integer(poiId)}, this,
                    changeQuickRedirect, false, 18573);
        } else {
            showProgress(getResources().getString(com.sankuai.merchant.R.string.selfsettled_claimpoi_claim_process));
            (new NetRequest.RequestBuilder<>(
                    (FragmentActivity) getContext())).request(MainDataProvider.getApiService().claimPoi(poiId))
                    .success(new NetRequest.OnSuccessListener<ClaimReply>() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onSuccess(ClaimReply claimReply) {
                            if (changeQuickRedirect != null && PatchProxy
                                    .isSupport(new Object[]{claimReply}, this, changeQuickRedirect,
                                            false, 18556)) {
                                PatchProxy
                                        .accessDispatchVoid(new Object[]{claimReply}, this,
                                                changeQuickRedirect, false, 18556);
                            } else {
                                dismissProgress();
                                if (claimReply != null && !StringUtils
                                        .isEmpty(claimReply.getMessage())) {
                                    IntentHelper.navigateAfterClaim(
                                            ClaimPoiListBlock.this.getContext());
                                } else {
                                    showAlert(getResources().getString(
                                            com.sankuai.merchant.R.string.selfsettled_claimpoi_claim_fail));
                                }
                            }
                        }
                    }).error(this::onClaimError).start();
        }
    }

    /**
     * Claim failures share showErrorDialog with the check step, which first closes the progress
     * dialog.
     */
    private void onClaimError(ApiResponse.Error error) {
        if (changeQuickRedirect != null
                && PatchProxy
                .isSupport(new Object[]{error}, this, changeQuickRedirect, false, 18588)) {
            PatchProxy
                    .accessDispatchVoid(new Object[]{error}, this, changeQuickRedirect, false,
                            18588);
        } else {
            showErrorDialog(error);
        }
    }

    /**
     * Picks one of three displays. The generic failure text appears when the error, its type or
     * its message is missing or empty. The appeal dialog appears when the type is url and the
     * message is JSON. Otherwise the message itself is shown; for example, type url with plain
     * text just shows that text.
     */
    public void showErrorDialog(ApiResponse.Error error) {
        if (changeQuickRedirect != null && PatchProxy
                .isSupport(new Object[]{error}, this, changeQuickRedirect, false, 18574)) {
            PatchProxy
                    .accessDispatchVoid(new Object[]{error}, this, changeQuickRedirect, false,
                            18574);
        } else {
            dismissProgress();
            if (error == null || StringUtils.isEmpty(error.getType()) || StringUtils
                    .isEmpty(error.getMessage())) {
                showAlert(getResources().getString(com.sankuai.merchant.R.string.selfsettled_claimpoi_claim_fail));
            } else {
                // The type was already checked non-empty, so calling equals on it here cannot hit
                // null.
                if (error.getType().equals("url")) {
                    if (!KeyboardUtils.isJson(error.getMessage())) {// 返回的是字符串
                        showAlert(error.getMessage());
                    } else {// 返回的是 json
                        // The same JSON string is parsed twice, once for the title and once for
                        // the link that the appeal button opens.
                        showAppealDialog(parseErrorTitle(error.getMessage()),
                                parseErrorUrl(error.getMessage()));
                    }
                } else {
                    showAlert(error.getMessage());
                }
            }
        }
    }

    /**
     * Returns the list to a first-page state without sending a request. hasMore and isSearching
     * are left as they are; the next successful page recomputes hasMore.
     */
    public void reset() {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18575)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 18575);
        } else {
            pageIndex = 1;
            lastItemCount = 0;
            adapter.clear();
            findTipsView.setVisibility(GONE);
        }
    }

    /**
     * Shows the loading state over both the list and the warn block, without starting a request.
     */
    public void setStateLoading() {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18576)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 18576);
        } else {
            loadView.showLoading(pullListView, warnBlock);
        }
    }

    /**
     * Switches to recommendation mode and loads at once. pageIndex and the rows are not reset
     * here, so a first-page load relies on reset or a refresh having run.
     */
    public void setLocation(int cityId, double longitude, double latitude) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(
                new Object[]{new Integer(cityId), new Double(longitude), new Double(latitude)},
                this, changeQuickRedirect, false, 18577)) {
            PatchProxy.accessDispatchVoid(
                    new Object[]{new Integer(cityId), new Double(longitude), new Double(latitude)},
                    this, changeQuickRedirect, false, 18577);
        } else {
            this.cityId = cityId;
            this.longitude = longitude;
            this.latitude = latitude;
            isSearching = false;
            loadData();
        }
    }

    /**
     * Shows the location-failure text in the warn block; no request is sent.
     */
    public void showLocationFail() {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18578)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 18578);
        } else {
            loadView.showContent(warnBlock);
            warnBlock.setUpView(
                    getResources().getString(com.sankuai.merchant.R.string.selfsettled_claimpoi_location_fail));
        }
    }

    /**
     * The keyword given here only goes to the adapter for highlighting. The request reads its
     * keyword from keyWordCallBack in getNetCall. The first argument is stored as cityId, and the
     * list is put into loading before the request.
     */
    public void searchByKeyword(final int poiId, String keyword) {
        if (changeQuickRedirect != null && PatchProxy
                .isSupport(new Object[]{new Integer(poiId), keyword}, this, changeQuickRedirect,
                        false, 18579)) {
            PatchProxy
                    .accessDispatchVoid(new Object[]{new Integer(poiId), keyword}, this,
                            changeQuickRedirect, false, 18579);
        } else {
            this.cityId = poiId;
            isSearching = true;
            adapter.setHighlighted(true);
            adapter.setKeyword(keyword);
            loadView.showLoading(pullListView, warnBlock);
            loadData();
        }

    }

    /**
     * Clears the rows and hides the loader, the list and the tips, leaving warnBlock with the
     * other-place text. No request is sent.
     */
    public void showOtherPlace() {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18580)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 18580);
        } else {
            adapter.clear();
            loadView.setVisibility(GONE);
            pullListView.setVisibility(GONE);
            findTipsView.setVisibility(GONE);
            warnBlock.setUpView(
                    getResources().getString(com.sankuai.merchant.R.string.selfsettled_claimpoi_otherplace));
        }
    }

    /**
     * One-button alert whose button only dismisses it. It needs a FragmentActivity context, like
     * the other dialogs here.
     */
    public void showAlert(String msg) {
        if (changeQuickRedirect != null && PatchProxy
                .isSupport(new Object[]{msg}, this, changeQuickRedirect, false, 18581)) {
            PatchProxy.accessDispatchVoid(new Object[]{msg}, this, changeQuickRedirect, false,
                    18581);
        } else {
            MTAlertDialog.Builder builder =
                    new MTAlertDialog.Builder((FragmentActivity) getContext());
            builder.setTitle(getResources().getString(com.sankuai.merchant.home.R.string.datacenter_homepage_tips));
            builder.setMessage(msg);
            builder.setPositiveButton(getResources().getString(com.sankuai.merchant.R.string.selfsettled_sure),
                    new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialog,
                                            int which) {
                            if (changeQuickRedirect != null && PatchProxy.isSupport(
                                    new Object[]{dialog, new Integer(which)}, this,
                                    changeQuickRedirect, false, 18557)) {
                                PatchProxy
                                        .accessDispatchVoid(new Object[]{dialog, new Integer(which)},
                                                this, changeQuickRedirect, false, 18557);
                            } else if (dialog != null && this != null) {
                                dialog.dismiss();
                            }
                        }
                    });
            builder.showDialog(false);
        }
    }

    /**
     * The positive button logs a complaint click, closes the dialog and opens the url taken from
     * the error JSON. The negative button only closes.
     */
    private void showAppealDialog(String msg, final String url) {
        if (changeQuickRedirect != null && PatchProxy
                .isSupport(new Object[]{msg, url}, this, changeQuickRedirect, false, 18582)) {
            PatchProxy.accessDispatchVoid(new Object[]{msg, url}, this, changeQuickRedirect, false,
                    18582);
        } else {
            MTAlertDialog.Builder builder =
                    new MTAlertDialog.Builder((FragmentActivity) getContext());
            builder.setTitle(getResources().getString(com.sankuai.merchant.home.R.string.datacenter_homepage_tips));
            builder.setMessage(msg);
            builder.setPositiveButton(getResources().getString(com.sankuai.merchant.R.string.selfsettled_claimpoi_appeal_sure),
                    new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (changeQuickRedirect != null && PatchProxy.isSupport(
                                    new Object[]{dialog, new Integer(which)}, this,
                                    changeQuickRedirect, false, 18542)) {
                                PatchProxy
                                        .accessDispatchVoid(new Object[]{dialog, new Integer(which)},
                                                this, changeQuickRedirect, false, 18542);
                            } else if (dialog != null && this != null) {
                                AnalyticsTracker.logEvent(null, "claim_poi", null,
                                        "click_complain",
                                        null);
                                // 申诉
                                dialog.dismiss();
                                IntentHelper.openUri(getContext(), Uri.parse(url));
                            }
                        }
                    });
            builder.setNegativeButton(getResources().getString(com.sankuai.merchant.R.string.selfsettled_cancel),
                    new DialogInterface.OnClickListener() {
                        public static ChangeQuickRedirect changeQuickRedirect;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if (changeQuickRedirect != null && PatchProxy.isSupport(
                                    new Object[]{dialog, new Integer(which)}, this,
                                    changeQuickRedirect, false, 18541)) {
                                PatchProxy
                                        .accessDispatchVoid(new Object[]{dialog, new Integer(which)},
                                                this, changeQuickRedirect, false, 18541);
                            } else if (dialog != null && this != null) {
                                dialog.dismiss();
                            }
                        }
                    });
            builder.showDialog(false);
        }
    }

    /**
     * Parses the message with a new Gson into ErrorMessage and returns its title. It is only
     * called after KeyboardUtils.isJson has accepted the message.
     */
    private String parseErrorTitle(String error) {
        String str = "";
        if (changeQuickRedirect != null && PatchProxy
                .isSupport(new Object[]{error}, this, changeQuickRedirect, false, 18583)) {
            str = (String) PatchProxy
                    .accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, 18583);
        } else {
            Gson gson = new Gson();
            ErrorMessage message = gson.fromJson(error, ErrorMessage.class);
            str = message.getTitle();
        }
        return str;
    }

    /**
     * Same parse as parseErrorTitle, returning the url field that the appeal button opens.
     */
    private String parseErrorUrl(String error) {
        String str = "";
        if (changeQuickRedirect != null && PatchProxy
                .isSupport(new Object[]{error}, this, changeQuickRedirect, false, 18584)) {
            str = (String) PatchProxy
                    .accessDispatch(new Object[]{error}, this, changeQuickRedirect, false, 18584);
        } else {
            Gson gson = new Gson();
            ErrorMessage message = gson
                    .fromJson(error, ErrorMessage.class);
            str = message.getUrl();
        }
        return str;
    }

    /**
     * Nothing is shown while the activity is finishing. The dialog is indeterminate and cannot be
     * cancelled by back or an outside touch, so only dismissProgress closes it.
     */
    protected void showProgress(String message) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{message}, this, changeQuickRedirect, false,
                18585)) {
            PatchProxy.accessDispatchVoid(new Object[]{message}, this, changeQuickRedirect, false,
                    18585);
        } else if (!((Activity) getContext()).isFinishing()) {
            progressDialog = ProgressDialog.show(getContext(), "", message);
            progressDialog.setIndeterminate(true);
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        }
    }

    /**
     * Closes the dialog only if one exists and is showing, so a second call, or a call without
     * showProgress, does nothing.
     */
    protected void dismissProgress() {
        if (changeQuickRedirect != null && PatchProxy
                .isSupport(new Object[0], this, changeQuickRedirect, false, 18586)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 18586);
        } else if (!((Activity) getContext()).isFinishing()) {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Receives false when a request starts and true when it ends; it does nothing without a
     * callback.
     */
    private void setLoadStateDone(boolean done) {
        if (changeQuickRedirect != null
                && PatchProxy.isSupport(new Object[]{new Boolean(done)}, this, changeQuickRedirect,
                false, 18587)) {
            PatchProxy
                    .accessDispatchVoid(new Object[]{new Boolean(done)}, this, changeQuickRedirect,
                            false, 18587);
        } else if (loadStageCallBack != null) {
            loadStageCallBack.onStageChanged(done);
        }
    }

    public void setOnLoadStageCallBack(LoadStageCallBack callBack) {
        this.loadStageCallBack = callBack;
    }

    public void setOnGetKeyWordCallBack(KeyWordCallBack callBack) {
        this.keyWordCallBack = callBack;
    }

    /**
     * Told false when a listing request starts and true when its reply or failure has been
     * applied.
     */
    public interface LoadStageCallBack {
        void onStageChanged(boolean isDone);
    }

    /**
     * Asked for the keyword each time a search page is requested, so a changed keyword takes
     * effect from the next page.
     */
    public interface KeyWordCallBack {
        String getKeyWord();
    }

}
