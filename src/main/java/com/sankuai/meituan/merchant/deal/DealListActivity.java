/*
 * Shows the merchant's deals in a pull-to-refresh list filtered by tab, with an optional ad
 * carousel header and a title-bar button that opens a bill page. Four loader callback objects do
 * the network work. On creation the bill-info and promise checks start, and the ads request starts
 * too unless the ads were closed today. The promise result either opens a web promise page or
 * selects the starting tab, and selecting that tab is what triggers the first deal load. Deal
 * loads share pageOffset and the refreshing and loadingMore flags, which decide whether results
 * replace or extend the list and which loading indicator appears.
 */
package com.sankuai.meituan.merchant.deal;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.sankuai.meituan.merchant.BaseActivity;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.AnalyticsEvent;
import com.sankuai.meituan.merchant.data.AppGlobals;
import com.sankuai.meituan.merchant.data.BizAccStore;
import com.sankuai.merchant.deal.ui.adv.Advertise;
import com.sankuai.meituan.merchant.model.DealDetail;
import com.sankuai.meituan.merchant.model.NeedPromise;
import com.sankuai.meituan.merchant.model.SelfAutoBillInfo;
import com.sankuai.meituan.merchant.more.WebviewActivity;
import com.sankuai.meituan.merchant.mylib.ActionCallback;
import com.dianping.widget.AutoScrollViewPager;
import com.sankuai.meituan.merchant.mylib.LoadView;
import com.sankuai.meituan.merchant.mylib.OnRefreshListener;
import com.sankuai.meituan.merchant.mylib.PullAndLoadListView;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import com.sankuai.merchant.deal.ui.adv.AdvAdapter;
import unnamed.AdvertiseLoader;
import unnamed.AppUtils;
import unnamed.DealDetailLoader;
import unnamed.ListUtils;
import unnamed.NeedPromiseLoader;
import unnamed.PageDotsListener;
import unnamed.SelfDealStatusLoader;

public class DealListActivity extends BaseActivity implements Callback2 {

    PullAndLoadListView listView;
    LoadView loadView;

    View adsView, closeAdView;
    DealListAdapter adapter;
    /**
     * Offset sent with the next deal query. It is reset to zero for refreshes and tab changes, and
     * after each successful load it takes the value the adapter returns.
     */
    int pageOffset;
    DealFilter dealFilter;
    /**
     * Set by the pull-to-refresh and load-more listeners and cleared in stopRefreshing. While
     * either flag is set the full-screen loading view is skipped, and loadingMore also makes
     * handleDeals append rather than replace.
     */
    boolean refreshing, loadingMore;
    @InjectView(R.id.titleBarAdd)
    TextView mTitleBarAdd;

    AutoScrollViewPager adPager;
    LinearLayout dotsContainer;
    List<Advertise> advertises;
    AdvAdapter adPagerAdapter;

    private View selectedTab;
    /**
     * Becomes false when the stored close date equals today's date, which skips the ads request.
     */
    private boolean showDealAd = true;
    /**
     * One indicator per ad, built only when there is more than one ad; it stays null otherwise.
     */
    ImageView[] dots = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deal_list);
        listView = (PullAndLoadListView) findViewById(R.id.list);
        loadView = (LoadView) findViewById(R.id.load);
        loadBillInfo();
        // The second argument is this activity, which implements Callback2; run below reloads the
        // first page.
        adapter = new DealListAdapter(this, this);
        listView.setAdapter(adapter);
        // The starting filter comes from the deal_filter intent extra, and switchTab(null) later
        // uses it to pick the tab view to highlight.
        dealFilter = DealFilter.fromCode(getIntent().getStringExtra("deal_filter"));

        listView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull restarts from the first page. The refreshing flag keeps the full-screen
                // loader hidden and makes stopRefreshing close the pull header.
                refreshing = true;
                pageOffset = 0;
                startLoader(dealsLoaderCallbacks);
            }
        });
        listView.setOnLoadMoreListener(new ActionCallback() {
            @Override
            public void onAction() {
                // Load-more keeps the offset stored by the previous load, and handleDeals appends
                // the result instead of replacing the list.
                loadingMore = true;
                startLoader(dealsLoaderCallbacks);
            }
        });
        loadAds();
    }

    private void loadAds() {

        // Ads stay hidden for the rest of the day once the user has closed them.
        String disableDate = AppGlobals.prefs.getString("disable_deal_ad_date", "1000-01-01");
        // Today's date and the stored close date share the yyyy-MM-dd format, so equality means
        // the ads were closed today. The stored default cannot match today, so ads are requested
        // until the user first closes them.
        String dateStr = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        if (!TextUtils.isEmpty(dateStr) && !TextUtils.isEmpty(disableDate)) {
            showDealAd = !disableDate.equals(dateStr);
        }
        // The promise check always runs, and its handler decides whether the deal list gets
        // loaded.
        startLoader(promiseLoaderCallbacks);
        if (showDealAd) {
            startLoader(adsLoaderCallbacks);
        }
    }

    private void loadBillInfo(){
        startLoader(billLoaderCallbacks);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Auto-scroll resumes only for a carousel with more than one ad, matching handleAds, which
        // starts scrolling only in that case.
        if (adPager != null && advertises != null && advertises.size() > 1) {
            adPager.startAutoScroll();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with onResume so the carousel stops paging while the activity is paused.
        if (adPager != null) {
            adPager.stopAutoScroll();
        }
    }

    /**
     * Takes a View so it can serve as a click handler, and reloads from the first page with the
     * current filter.
     */
    public void reload(View v) {
        reloadDeals();
    }

    public void switchTab(View v) {
        // A null view means the initial selection. The tab is found by the resource id named tab_
        // plus the current filter's code, and then the deals load.
        if (v == null) {
            selectedTab = findViewById(getResources().getIdentifier("tab_" + dealFilter.getCode(), "id", getPackageName()));
            selectedTab.setSelected(true);
        } else {
            // Each tab view carries its filter code as its tag. Picking the filter that is already
            // active returns without reloading.
            DealFilter filter = DealFilter.fromCode((String) v.getTag());
            if (filter == dealFilter) {
                return;
            }
            dealFilter = filter;

            if (selectedTab != null) {
                selectedTab.setSelected(false);
            }
            selectedTab = v;
            selectedTab.setSelected(true);
            // One analytics event per filter, sent only when the tab actually changes.
            switch (dealFilter) {
                case ALL:
                    AnalyticsEvent.track(AnalyticsEvent.DEAL_ALL_TAB);
                    break;
                case OFFLINE:
                    AnalyticsEvent.track(AnalyticsEvent.DEAL_OFFLINE_TAB);
                    break;
                case ONLINE:
                    AnalyticsEvent.track(AnalyticsEvent.DEAL_ONLINE_TAB);
                    break;
                case TBD:
                    AnalyticsEvent.track(AnalyticsEvent.DEAL_TBD_TAB);
                    break;
            }
        }

        reloadDeals();
    }

    private void reloadDeals() {
        pageOffset = 0;
        startLoader(dealsLoaderCallbacks);
    }

    /**
     * The full-screen loader shows only for plain loads such as startup and tab switches. Pull and
     * load-more rely on the list's own indicators, which stopRefreshing closes.
     */
    private void showLoading(View... hidden) {
        if (!refreshing && !loadingMore) {
            loadView.showLoading(hidden);
        }
    }

    /**
     * Null data shows the none state. An empty page shows the empty state only when it is not a
     * load-more, so an empty extra page leaves the existing rows visible.
     */
    private void updateListState(List<?> data, View... hidden) {
        if (data == null) {
            loadView.showNone();
        } else if (data.isEmpty() && !loadingMore) {
            loadView.showEmpty(hidden);
        } else {
            loadView.showContent(hidden);
        }
    }

    /**
     * Must run after updateListState, which reads loadingMore. Each flag is cleared only after its
     * list indicator has been closed.
     */
    final void stopRefreshing() {
        if (refreshing) {
            listView.onRefreshComplete();
            refreshing = false;
        }
        if (loadingMore) {
            listView.onLoadMoreComplete();
            loadingMore = false;
        }
    }

    LoaderManager.LoaderCallbacks<ApiResponse<List<DealDetail>>> dealsLoaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<List<DealDetail>>>() {
        @Override
        public void onLoadFinished(Loader<ApiResponse<List<DealDetail>>> loader, ApiResponse<List<DealDetail>> data) {
            handleDeals(loader, data);
        }

        @Override
        public Loader<ApiResponse<List<DealDetail>>> onCreateLoader(int id, Bundle args) {
            showLoading(listView);
            // The query reads dealFilter and pageOffset when the loader is created and asks for 10
            // rows. For example, a refresh asks for offset 0 and 10 rows of the current filter's
            // label.
            return new DealDetailLoader(instance).setQuery(dealFilter.label, pageOffset, 10);
        }

        public void handleDeals(Loader<ApiResponse<List<DealDetail>>> loader, ApiResponse<List<DealDetail>> data) {
            // Destroys the loader registered under this callbacks object's hash code, so a later
            // start can create a new loader with the current filter and offset instead of reusing
            // the finished one.
            getSupportLoaderManager().destroyLoader(dealsLoaderCallbacks.hashCode());
            if (data.isSuccess()) {
                List<DealDetail> result = data.getData();
                // On a load-more the adapter appends the rows, and otherwise it replaces them.
                // Either way pageOffset takes the value the adapter returns.
                pageOffset = loadingMore ? adapter.addDealsFiltered(result, dealFilter.label) :
                        adapter.setDealsFiltered(result, dealFilter.label);
                updateListState(result, listView);
            } else {
                // On failure the none view shows the response's error message, or the given
                // fallback text.
                loadView.showNone();
                loadView.setNoneText(data.getErrorMsg("获取数据失败"));
            }
            // Runs on both branches so the pull and load-more indicators are closed after success
            // and after failure.
            stopRefreshing();
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<List<DealDetail>>> loader) {
            loader.stopLoading();
        }
    };

    LoaderManager.LoaderCallbacks<ApiResponse<SelfAutoBillInfo>> billLoaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<SelfAutoBillInfo>>() {

        @Override
        public void onLoadFinished(Loader<ApiResponse<SelfAutoBillInfo>> loader, ApiResponse<SelfAutoBillInfo> data) {
            handleBillInfo(loader, data);
        }

        @Override
        public Loader<ApiResponse<SelfAutoBillInfo>> onCreateLoader(int id, Bundle args) {
            return new SelfDealStatusLoader(instance);
        }

        public void handleBillInfo(Loader<ApiResponse<SelfAutoBillInfo>> loader, ApiResponse<SelfAutoBillInfo> data) {
            // Destroyed the same way as the deal loader, so a later start builds a fresh request.
            getSupportLoaderManager().destroyLoader(billLoaderCallbacks.hashCode());
            if (data.isSuccess()) {
                final SelfAutoBillInfo info = data.getData();
                // The button is shown only when the response has a true result and a non-empty
                // redirect URL. Otherwise, and on failure, its visibility is left unchanged.
                if(info.isResult() && !TextUtils.isEmpty(info.getRedirectUrl())) {
                    mTitleBarAdd.setVisibility(View.VISIBLE);
                    mTitleBarAdd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(instance, WebviewActivity.class);
                            // The listener captures the final local, so a click opens the URL from
                            // this response.
                            intent.putExtra("url", info.getRedirectUrl());
                            startActivity(intent);
                        }
                    });
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<SelfAutoBillInfo>> loader) {
            loader.stopLoading();
        }
    };

    final void openPromisePage() {
        Intent intent = new Intent(this, WebviewActivity.class);
        final String promiseUrl = getString(R.string.promise_url);
        // The promise URL is wrapped by AppUtils.buildLoginUrl with the current account and the
        // mtpmc value before WebviewActivity opens it.
        intent.putExtra("url", AppUtils.buildLoginUrl(BizAccStore.getAccount(), "mtpmc", promiseUrl));
        intent.putExtra("title", getString(R.string.promise_url));
        startActivity(intent);
    }

    LoaderManager.LoaderCallbacks<ApiResponse<NeedPromise>> promiseLoaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<NeedPromise>>() {

        @Override
        public void onLoadFinished(Loader<ApiResponse<NeedPromise>> loader, ApiResponse<NeedPromise> data) {
            handlePromise(loader, data);
        }

        @Override
        public Loader<ApiResponse<NeedPromise>> onCreateLoader(int id, Bundle args) {
            return new NeedPromiseLoader(instance);
        }

        public void handlePromise(Loader<ApiResponse<NeedPromise>> loader, ApiResponse<NeedPromise> data) {
            getSupportLoaderManager().destroyLoader(promiseLoaderCallbacks.hashCode());
            if (data.isSuccess()) {
                NeedPromise needPromise = data.getData();
                // Only a master account that has not yet promised and is required to promise is
                // sent to the promise page. In that case no tab is selected and no deals load
                // here.
                if (BizAccStore.getAccount().isMaster() && !needPromise.isPromised() && needPromise.isNeedPromise()) {
                    openPromisePage();
                } else {
                    switchTab(null);
                }
            } else {
                // A failed check does not block the list: the starting tab is selected and the
                // deals load.
                switchTab(null);
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<NeedPromise>> loader) {
            loader.stopLoading();
        }
    };

    LoaderManager.LoaderCallbacks<ApiResponse<List<Advertise>>> adsLoaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<List<Advertise>>>() {

        @Override
        public void onLoadFinished(Loader<ApiResponse<List<Advertise>>> loader, ApiResponse<List<Advertise>> data) {
            handleAds(loader, data);
        }

        @Override
        public Loader<ApiResponse<List<Advertise>>> onCreateLoader(int id, Bundle args) {
            return new AdvertiseLoader(instance);
        }

        public void handleAds(Loader<ApiResponse<List<Advertise>>> loader, ApiResponse<List<Advertise>> data) {
            // Destroyed by the same hash-code id as the other loaders, so a later start creates a
            // new request.
            getSupportLoaderManager().destroyLoader(adsLoaderCallbacks.hashCode());
            if (data.isSuccess()) {
                advertises = data.getData();
                if (!ListUtils.isEmpty(advertises)) {
                    // The header is built only for a non-empty ad list.
                    adsView = getLayoutInflater().inflate(R.layout.ads_layout, null);
                    closeAdView = adsView.findViewById(R.id.cancle_dispaly_ad);
                    closeAdView.setVisibility(View.VISIBLE);
                    // Closing removes the header and stores today's date, which loadAds compares
                    // on the next start to skip ads for the rest of the day.
                    closeAdView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listView.removeHeaderView(adsView);
                            AppGlobals.prefsEditor.putString("disable_deal_ad_date", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
                            AppUtils.commitEditor(AppGlobals.prefsEditor);
                            AnalyticsEvent.track(AnalyticsEvent.DEAL_AD_CLOSE);
                        }
                    });
                    adPager = (AutoScrollViewPager) adsView.findViewById(R.id.ads_vp);
                    dotsContainer = (LinearLayout) adsView.findViewById(R.id.dots_container);
                    adPagerAdapter = new AdvAdapter(advertises, DealListActivity.this);
                    // Dots, looping and auto-scroll are set up only with two or more ads. For
                    // example, three ads give three 25 by 25 pixel dots with the first one orange,
                    // and PageDotsListener receives the array to update them as pages change.
                    if (advertises.size() > 1) {
                        dots = new ImageView[advertises.size()];
                        for (int i = 0; i < advertises.size(); i++) {
                            ImageView pagerDot = new ImageView(DealListActivity.this);
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(25, 25);
                            pagerDot.setLayoutParams(params);
                            pagerDot.setPadding(5, 5, 5, 5);
                            dots[i] = pagerDot;
                            if (i == 0) {
                                dots[i].setImageResource(R.drawable.pager_dot_orange);
                            } else {
                                dots[i].setImageResource(R.drawable.pager_dot_white);
                            }
                            dotsContainer.addView(dots[i]);
                        }
                        adPager.startAutoScroll();
                        adPager.setOnPageChangeListener(new PageDotsListener(dots));
                        adPagerAdapter.setLooping(true);
                    } else {
                        adPagerAdapter.setLooping(false);
                    }
                    adPager.setAdapter(adPagerAdapter);
                    // Pages advance every 3000 ms while auto-scroll is running.
                    adPager.setInterval(3000);
                    listView.addHeaderView(adsView);
                    // The list adapter is notified after the header is added.
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                    AnalyticsEvent.track(AnalyticsEvent.DEAL_AD_SHOW);
                } else {
                    // An empty ad list removes any header added earlier, and a failed response
                    // does the same below.
                    listView.removeHeaderView(adsView);
                }
            } else {
                listView.removeHeaderView(adsView);
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<List<Advertise>>> loader) {
            loader.stopLoading();
        }
    };


    @Override
    public void run() {
        reloadDeals();
    }
}
