/*
 * Shows a merchant's deals as a paged list split into tabs, with an optional ad carousel header, a
 * badge counting deals waiting for confirmation, and per-row action buttons. onCreate starts four
 * independent loaders: promise check, ads, auto-bill entry and badge count. The promise response
 * either opens the promise page or calls switchTab(null), which starts the first deal-list load
 * for currentTab. Every list load, whether from a tab change, a refresh, a button action or
 * onResume, goes through dealListLoaderCallbacks, which reads currentTab and the inherited offset.
 * The fields openDropDown, listReady and reloadEnabled coordinate the row drop-down popups,
 * in-flight list loads and reloads that are deferred until onResume.
 */
package com.sankuai.merchant.food.deal;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.sankuai.merchant.food.R;
import com.sankuai.merchant.food.analyze.AnalyticsTracker;
import com.sankuai.merchant.food.deal.button.ButtonFactory;
import com.sankuai.merchant.food.deal.data.CornerInfo;
import com.sankuai.merchant.food.deal.data.FoodDealDetail;
import com.sankuai.merchant.food.deal.view.DealBtnDropDown;
import com.sankuai.merchant.food.network.loader.AdsLoader;
import com.sankuai.merchant.food.network.loader.CornerInfoLoader;
import com.sankuai.merchant.food.network.loader.DealListLoader;
import com.sankuai.merchant.food.network.loader.SelfAutoBillLoader;
import com.sankuai.merchant.deal.ui.adv.Advertise;
import com.sankuai.meituan.merchant.model.SelfAutoBillInfo;
import com.sankuai.merchant.coremodule.tools.util.KeyboardUtils;
import com.sankuai.merchant.food.widget.AdsPagerAdapter;
import com.sankuai.merchant.food.widget.AutoScrollViewPager;
import com.sankuai.merchant.food.widget.DotPageChangeListener;
import com.sankuai.merchant.platform.base.component.imageloader.ImageLoader;
import com.sankuai.merchant.platform.base.component.ui.BaseListActivity;
import com.sankuai.merchant.platform.base.component.ui.ListItemHolder;
import com.sankuai.merchant.platform.base.component.ui.adapter.ItemAdapter;
import com.sankuai.merchant.platform.base.component.util.CollectionUtils;
import com.sankuai.merchant.platform.base.component.util.DisplayUtils;
import com.sankuai.merchant.platform.base.intent.IntentRouter;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.base.net.loader.NeedPromiseLoader;
import com.sankuai.merchant.platform.base.net.model.NeedPromise;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class DealListActivity extends BaseListActivity<FoodDealDetail> {

    /**
     * The tag must equal a tab view's tag and the suffix of its "tab_" view id, as used by
     * switchTab; apiType is the filter sent to the list loader and tested in row binding. For
     * every constant the two strings are currently the same.
     */
    enum TabType {
        ALL("all", "all"),
        ONLINE("online", "online"),
        OFFLINE("offline", "offline"),
        TBD("waitonline", "waitonline"),
        BIZAPI("bizapi", "bizapi");

        String tag;
        String apiType;

        TabType(String tag, String apiType) {
            this.tag = tag;
            this.apiType = apiType;
        }

        public String getTag() {
            return tag;
        }

        /**
         * Linear scan over the constants; a null or unmatched tag falls back to ALL. For example,
         * "online" gives ONLINE and "foo" gives ALL.
         */
        public static TabType fromTag(String tag) {
            if (tag != null) {
                for (TabType type : TabType.values()) {
                    if (type.tag.equals(tag))
                        return type;
                }
            }
            return ALL;
        }
    }

    /**
     * The tab whose deals are listed; row binding reads it too, so any change must be followed by
     * a list load.
     */
    private TabType currentTab;
    /**
     * Tab view currently marked selected; switchTab unselects it before selecting a new one.
     */
    private View selectedTabView;
    private TextView titleText;
    private TextView titleBarAddText;
    /**
     * Badge filled only by the corner-info response.
     */
    private TextView waitOnlineNumText;
    /**
     * Set false by the "confirm" button action; the next onResume then reloads the badge and the
     * list once and sets it back to true.
     */
    private boolean reloadEnabled = true;
    /**
     * False from the moment a list loader is created until its response is handled; the "more"
     * drop-down ignores clicks while it is false.
     */
    private boolean listReady = true;

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 100 combined with result code 1000 refreshes the list; any other
        // result is ignored.
        if (requestCode == 100 && resultCode == 1000) {
            refreshList();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.deal_list);
        // Bound before startAllLoaders because the corner response writes to this view without a
        // null check.
        waitOnlineNumText = (TextView) findViewById(R.id.tab_waitonline_filter_num);
        startAllLoaders();
    }

    @Override
    protected void bindViews() {
        super.bindViews();
        titleBarAddText = (TextView) findViewById(R.id.titleBarAdd);
        titleText = (TextView) findViewById(R.id.title);
    }

    @Override
    protected void resolveTabFromUri() {
        // The path must be "/deal" or "/deals" (the regex makes the trailing s optional); any
        // other path finishes the activity and leaves currentTab unset.
        if (!getDataUri().getPath().matches("/deals?")) {
            finish();
            return;
        }
        String tab = getDataUri().getQueryParameter("tab");
        // Only a single digit 0 to 3 is accepted, and anything else maps to 0. For example, "2"
        // gives ONLINE, while "12", "x" or a missing parameter give ALL.
        int tabIndex = tab != null && tab.matches("[0-3]") ? Integer.parseInt(tab) : 0;
        switch (tabIndex) {
            case 0:
                currentTab = TabType.valueOf(TabType.ALL.name());
                break;
            case 1:
                currentTab = TabType.valueOf(TabType.TBD.name());
                break;
            case 2:
                currentTab = TabType.valueOf(TabType.ONLINE.name());
                break;
            case 3:
                currentTab = TabType.valueOf(TabType.OFFLINE.name());
                break;
            default:
                currentTab = TabType.valueOf(TabType.ALL.name());
                break;
        }
    }

    @Override
    protected void initState() {
        // The intent title is applied first, then the tab is reset to ALL.
        applyTitleFromIntent();
        currentTab = TabType.valueOf(TabType.ALL.name());
    }

    /**
     * The title text is replaced only when the "title" extra is non-empty, and titleText must
     * already be bound by bindViews.
     */
    private void applyTitleFromIntent() {
        if (getIntent() != null) {
            String dealListTitle = getIntent().getStringExtra("title");
            if (!TextUtils.isEmpty(dealListTitle)) {
                titleText.setText(dealListTitle);
            }
        }
    }

    /**
     * The single popup currently shown from a row; dispatchTouchEvent, onResume and reloadData
     * each close it and clear this field.
     */
    private DealBtnDropDown openDropDown;

    // A touch-down while a drop-down is open closes it and consumes the event.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (openDropDown == null) {
            return super.dispatchTouchEvent(ev);
        } else if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // The popup is also cleared when it reports itself dismissed; touches other than a
            // press go straight to the superclass.
            if (openDropDown.isShown() || openDropDown.isDismissed()) {
                openDropDown.dismissPopup();
                openDropDown = null;
                return false;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Loads one page of deals for currentTab. Flags in the args bundle are passed to prepareReload
     * before the loader is built.
     */
    LoaderManager.LoaderCallbacks<ApiResponse<List<FoodDealDetail>>> dealListLoaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<List<FoodDealDetail>>>() {
        @Override
        public Loader<ApiResponse<List<FoodDealDetail>>> onCreateLoader(int id, Bundle args) {
            // If both flags are set, prepareReload(true) runs for the new tab first, then
            // prepareReload(false) runs for the refresh.
            if (args != null) {
                if (args.getBoolean("new_tab")) {
                    prepareReload(true);
                }
                if (args.getBoolean("refresh")) {
                    prepareReload(false);
                }
            }
            // The drop-downs stay disabled until handleResponse sets this back to true.
            listReady = false;
            // The page size is fixed at 10, and offset comes from the base list activity.
            return new DealListLoader(instance).setParams(currentTab.apiType, offset, 10);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<List<FoodDealDetail>>> loader, ApiResponse<List<FoodDealDetail>> data) {
            handleResponse(loader, data);
        }

        public void handleResponse(Loader<ApiResponse<List<FoodDealDetail>>> loader, ApiResponse<List<FoodDealDetail>> data) {
            // Destroying the loader under the id derived from these callbacks lets a later start
            // with that id run onCreateLoader again instead of getting the old result.
            getSupportLoaderManager().destroyLoader(dealListLoaderCallbacks.hashCode());
            listReady = true;
            // On success the page goes to onDataLoaded; otherwise the response's error message,
            // built with the biz_data_error string, goes to onLoadError.
            if (data.isSuccess()) {
                List<FoodDealDetail> apiRet = data.getData();
                onDataLoaded(apiRet);
            } else {
                onLoadError(data.getErrorMsg(getString(R.string.biz_data_error)));
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<List<FoodDealDetail>>> loader) {
            loader.stopLoading();
        }
    };

    /**
     * The deal list is not started here directly: it starts when the promise response calls
     * switchTab. The other three loaders only fill the header, title bar and badge.
     */
    private void startAllLoaders() {
        startLoader(promiseLoaderCallbacks);
        // An ad closed by the user stays hidden for the rest of that day.
        if (!new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()).equals(mPreferences.getString("disable_deal_ad_date", ""))) {
            startLoader(adsLoaderCallbacks);
        }
        startLoader(autoBillLoaderCallbacks);
        startLoader(cornerLoaderCallbacks);
    }

    /**
     * Makes the title-bar add entry visible and clickable only when the result flag is true and a
     * redirect URL is present; in every other case, including failure, its visibility is left
     * unchanged.
     */
    LoaderManager.LoaderCallbacks<ApiResponse<SelfAutoBillInfo>> autoBillLoaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<SelfAutoBillInfo>>() {
        @Override
        public Loader<ApiResponse<SelfAutoBillInfo>> onCreateLoader(int id, Bundle args) {
            return new SelfAutoBillLoader(instance);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<SelfAutoBillInfo>> loader, ApiResponse<SelfAutoBillInfo> data) {
            handleResponse(loader, data);
        }

        public void handleResponse(Loader<ApiResponse<SelfAutoBillInfo>> loader, ApiResponse<SelfAutoBillInfo> data) {
            getSupportLoaderManager().destroyLoader(autoBillLoaderCallbacks.hashCode());
            if (data.isSuccess()) {
                final SelfAutoBillInfo billInfo = data.getData();
                boolean result = billInfo.isResult();
                if (result &&
                    !TextUtils.isEmpty(billInfo.getRedirectUrl()) &&
                    titleBarAddText != null) {
                    titleBarAddText.setVisibility(View.VISIBLE);
                    titleBarAddText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The URL is read from the captured response at click time and opened
                            // through IntentRouter.
                            IntentRouter.open(instance, Uri.parse(billInfo.getRedirectUrl()), null);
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

    /**
     * Decides whether the list may load now or the user must first see the promise page.
     */
    LoaderManager.LoaderCallbacks<ApiResponse<NeedPromise>> promiseLoaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<NeedPromise>>() {
        @Override
        public Loader<ApiResponse<NeedPromise>> onCreateLoader(int id, Bundle args) {
            return new NeedPromiseLoader(instance);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<NeedPromise>> loader, ApiResponse<NeedPromise> data) {
            handleResponse(loader, data);
        }

        public void handleResponse(Loader<ApiResponse<NeedPromise>> loader, ApiResponse<NeedPromise> data) {
            getSupportLoaderManager().destroyLoader(promiseLoaderCallbacks.hashCode());
            if (data.isSuccess()) {
                NeedPromise promise = data.getData();
                // A logged-out user, an existing promise or no promise being required all lead to
                // loading the list; only a logged-in user who still needs to promise is sent to
                // the promise page, and in that branch no list load starts here.
                if (!userCenter.isLoggedIn() || promise.isPromised() || !promise.isNeedPromise()) {
                    switchTab(null);
                } else {
                    openPromiseUrl();
                }
            } else {
                // A failed check still loads the list.
                switchTab(null);
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<NeedPromise>> loader) {
            loader.stopLoading();
        }
    };

    /**
     * Ad header view, inflated anew on each successful response that has at least one ad.
     */
    private View adsView;
    private AutoScrollViewPager adsPager;
    /**
     * Kept so onResume can tell whether there is more than one ad before restarting auto-scroll.
     */
    private List<Advertise> advertises;

    /**
     * Builds the ad carousel and adds it as a list header, or removes the header when there is
     * nothing to show.
     */
    LoaderManager.LoaderCallbacks<ApiResponse<List<Advertise>>> adsLoaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<List<Advertise>>>() {
        @Override
        public Loader<ApiResponse<List<Advertise>>> onCreateLoader(int id, Bundle args) {
            return new AdsLoader(instance);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<List<Advertise>>> loader, ApiResponse<List<Advertise>> data) {
            handleResponse(loader, data);
        }

        public void handleResponse(Loader<ApiResponse<List<Advertise>>> loader, ApiResponse<List<Advertise>> data) {
            getSupportLoaderManager().destroyLoader(adsLoaderCallbacks.hashCode());
            if (data.isSuccess()) {
                advertises = data.getData();
                if (!CollectionUtils.isEmpty(advertises)) {
                    adsView = getLayoutInflater().inflate(R.layout.ads_layout, null);
                    View cancelDispalyAdv = adsView.findViewById(R.id.cancle_dispaly_ad);
                    cancelDispalyAdv.setVisibility(View.VISIBLE);
                    cancelDispalyAdv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Closing removes the header and stores today's date in the same
                            // "yyyy-MM-dd" US format that startAllLoaders compares, so the ads
                            // loader is skipped until the date changes.
                            listView.removeHeaderView(adsView);
                            editor.putString("disable_deal_ad_date",
                                new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()));
                            editor.apply();
                            AnalyticsTracker.track(AnalyticsTracker.DEAL_AD_CLOSE);
                        }
                    });
                    adsPager = (AutoScrollViewPager) adsView.findViewById(R.id.ads_vp);
                    LinearLayout dotsContainer = (LinearLayout) adsView.findViewById(R.id.dots_container);
                    AdsPagerAdapter adapter = new AdsPagerAdapter(advertises, DealListActivity.this);
                    // With more than one ad there is one 25x25 px indicator per ad with 5 px
                    // padding, the first one orange, plus auto-scroll and looping. For example, 3
                    // ads give 3 dots. A single ad gets no dots, no loop and no auto-scroll.
                    if (advertises.size() > 1) {
                        ImageView dots[] = new ImageView[advertises.size()];
                        for (int i = 0; i < advertises.size(); i++) {
                            ImageView dotIndicator = new ImageView(DealListActivity.this);
                            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(25, 25);
                            dotIndicator.setLayoutParams(params);
                            dotIndicator.setPadding(5, 5, 5, 5);
                            dots[i] = dotIndicator;
                            if (i == 0) {
                                dots[i].setImageResource(R.drawable.pager_dot_orange);
                            } else {
                                dots[i].setImageResource(R.drawable.pager_dot_white);
                            }
                            dotsContainer.addView(dots[i]);
                        }
                        adsPager.startAutoScroll();
                        // The listener gets the same dots array, so it can move the highlight as
                        // pages change.
                        adsPager.addOnPageChangeListener(new DotPageChangeListener(dots));
                        adapter.setLoopEnabled(true);
                    } else {
                        adapter.setLoopEnabled(false);
                    }
                    adsPager.setAdapter(adapter);
                    // The pager advances every 3000 ms while auto-scrolling.
                    adsPager.setInterval(3000L);
                    listView.addHeaderView(adsView);
                    if (listView != null) {
                        listView.refreshHeader();
                    }
                    AnalyticsTracker.track(AnalyticsTracker.DEAL_AD_SHOW);
                } else {
                    // Empty or failed responses pass adsView to removeListHeader; it is still null
                    // if no header was ever inflated.
                    removeListHeader(adsView);
                }
            } else {
                removeListHeader(adsView);
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<List<Advertise>>> loader) {
            loader.stopLoading();
        }
    };

    /**
     * Fetches the count of deals waiting for confirmation for the badge on the wait-online tab.
     */
    private LoaderManager.LoaderCallbacks<ApiResponse<CornerInfo>> cornerLoaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<CornerInfo>>() {
        @Override
        public Loader<ApiResponse<CornerInfo>> onCreateLoader(final int id, final Bundle args) {
            return new CornerInfoLoader(getBaseContext());
        }

        @Override
        public void onLoadFinished(final Loader<ApiResponse<CornerInfo>> loader,
                                   final ApiResponse<CornerInfo> data) {
            handleResponse(loader, data);
        }

        public void handleResponse(final Loader<ApiResponse<CornerInfo>> loader,
                                   final ApiResponse<CornerInfo> data) {
            getSupportLoaderManager().destroyLoader(cornerLoaderCallbacks.hashCode());
            // Hidden first, so that failure, null data or a count below 1 leaves no stale number
            // from an earlier load.
            waitOnlineNumText.setVisibility(View.GONE);
            if (data.isSuccess()) {
                final CornerInfo cornerInfo = data.getData();
                if (null != cornerInfo) {
                    int wn = cornerInfo.getWaitConfirm();
                    if (wn >= 1) {
                        // Counts above 99 are capped to the deal_corner_99_plus string. For
                        // example, 5 shows "5" and 150 shows the capped string.
                        String wnStr = wn > 99 ? getString(R.string.deal_corner_99_plus) : String.valueOf(wn);
                        waitOnlineNumText.setText(wnStr);
                        waitOnlineNumText.setVisibility(View.VISIBLE);
                    }
                }
            }
        }

        @Override
        public void onLoaderReset(final Loader<ApiResponse<CornerInfo>> loader) {
            loader.stopLoading();
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Auto-scroll restarts only for a multi-ad pager, matching the fact that a single-ad pager
        // is never started.
        if (adsPager != null && advertises != null && advertises.size() > 1) {
            adsPager.startAutoScroll();
        }
        if (openDropDown != null && openDropDown.isShown()) {
            openDropDown.dismissPopup();
            openDropDown = null;
        }
        // Runs after a "confirm" action: restores the flag before reloading so the reload happens
        // only once, then refreshes the badge and the list.
        if (!reloadEnabled) {
            reloadEnabled = true;
            startLoader(cornerLoaderCallbacks);
            reloadData(true);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paired with the restart in onResume, so the carousel does not scroll while the screen is
        // paused.
        if (adsPager != null) {
            adsPager.stopAutoScroll();
        }
    }

    /**
     * Passing false makes the next onResume reload the badge and the list.
     */
    public void setReloadEnabled(boolean reloadEnabled) {
        this.reloadEnabled = reloadEnabled;
    }

    /**
     * A null view means initial selection: the tab view is found through the resource id "tab_"
     * plus currentTab's tag (ONLINE gives tab_online), with no analytics. A tapped view must carry
     * a string tag; tapping the current tab returns with no reload. Otherwise selection moves, the
     * tab is tracked (BIZAPI has no case), and the list loads with the new_tab flag.
     */
    public void switchTab(View v) {
        if (v == null) {
            selectedTabView = findViewById(getResources().getIdentifier("tab_" + currentTab.getTag(), "id", getPackageName()));
            selectedTabView.setSelected(true);
        } else {
            TabType tabType = TabType.fromTag((String) v.getTag());
            if (tabType == currentTab)
                return;
            currentTab = tabType;
            if (null != selectedTabView) {
                selectedTabView.setSelected(false);
            }
            selectedTabView = v;
            selectedTabView.setSelected(true);
            switch (currentTab) {
                case ALL:
                    AnalyticsTracker.track(AnalyticsTracker.DEAL_ALL_TAB);
                    break;
                case OFFLINE:
                    AnalyticsTracker.track(AnalyticsTracker.DEAL_OFFLINE_TAB);
                    break;
                case ONLINE:
                    AnalyticsTracker.track(AnalyticsTracker.DEAL_ONLINE_TAB);
                    break;
                case TBD:
                    AnalyticsTracker.track(AnalyticsTracker.DEAL_TBD_TAB);
                    break;
            }
        }
        Bundle args = new Bundle();
        args.putBoolean("new_tab", true);
        startLoader(args, dealListLoaderCallbacks);
    }

    /**
     * Builds the promise page URL with the user's token and the "mtpmc" argument through
     * KeyboardUtils.buildUrl, then routes to it.
     */
    private void openPromiseUrl() {
        String url = getString(R.string.biz_promise_url);
        Uri uri = Uri.parse(KeyboardUtils.buildUrl(userCenter.getToken(), "mtpmc", url));
        IntentRouter.open(instance, uri, null);
    }

    /**
     * Binds one deal row: title and type icon, status, publish channels, image, modify time and
     * status hint, and the operation buttons.
     */
    @Override
    protected ItemAdapter<FoodDealDetail> createListAdapter() {
        ItemAdapter<FoodDealDetail> adapter = new ItemAdapter<FoodDealDetail>(R.layout.deal_list_row, null) {
            @Override
            protected void bindItem(ListItemHolder holder, FoodDealDetail value, int position) {
                bindDealTitle(holder, value);

                holder.setText(R.id.deal_status_tv, value.getDealStatusDesc());

                bindPublishChannel(holder, value);

                // The status label is shown only on the "all" tab, since the other tabs already
                // filter by status.
                if ("all".equals(currentTab.apiType)) {
                    holder.getView(R.id.deal_status_tv).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.deal_status_tv).setVisibility(View.GONE);
                }

                ImageLoader.with(instance, (ImageView) holder.getView(R.id.deal_detail_image_iv)).radius(KeyboardUtils.dip2px(4f)).load(value.getDealImgUrl(), R.drawable.g_list_img_bg);
                // Without modify info the time falls back to the literal unknown-time text, and
                // the hint below falls back to its own literal.
                final String time = String.format(Locale.CHINA, "更新: %s", value.getModifyInfo() != null ? value.getModifyInfo().getModifyTime() : "未知时间");
                holder.setText(R.id.deal_detail_time_tv, time);
                final TextView hintView = (TextView) holder.getView(R.id.deal_detail_hint_tv);
                // Modify status 4 is drawn in red; every other status, and missing modify info,
                // use the primary text color.
                if (value.getModifyInfo() != null &&
                    value.getModifyInfo().getModifyStatus() == 4) {
                    hintView.setTextColor(Color.RED);
                } else {
                    hintView.setTextColor(getResources().getColor(R.color.biz_text_primary));
                }
                hintView.setText(value.getModifyInfo() != null ? value.getModifyInfo().getModifyStatusDesc() : "未知");
                // The last flag is true for every row except the last. For example, with 5 items
                // rows 0 to 3 pass true and row 4 passes false.
                bindOperationButtons((LinearLayout) holder.getView(R.id.deal_operation_ll), value, position != getItems().size() - 1);
            }
        };
        return adapter;
    }

    /**
     * Channel values are compared case-insensitively against "all", "MT", "DP" and "NO". An empty
     * value or any other value leaves both channel images as they were.
     */
    private void bindPublishChannel(ListItemHolder holder, FoodDealDetail value) {
        String channel = value.getPublishChannel();
        if (!TextUtils.isEmpty(channel)) {
            ImageView firstChannel = (ImageView) holder.getView(R.id.publish_img_one);
            ImageView secondChannel = (ImageView) holder.getView(R.id.publish_img_two);

            if (channel.equalsIgnoreCase("all")) {
                firstChannel.setVisibility(View.VISIBLE);
                secondChannel.setVisibility(View.VISIBLE);
                firstChannel.setImageResource(R.mipmap.mt_img);
                secondChannel.setImageResource(R.mipmap.dp_img);
            } else if (channel.equalsIgnoreCase("MT")) {
                firstChannel.setVisibility(View.VISIBLE);
                firstChannel.setImageResource(R.mipmap.mt_img);
                secondChannel.setVisibility(View.GONE);
            } else if (channel.equalsIgnoreCase("DP")) {
                firstChannel.setVisibility(View.VISIBLE);
                firstChannel.setImageResource(R.mipmap.dp_img);
                secondChannel.setVisibility(View.GONE);
            } else if (channel.equalsIgnoreCase("NO")) {
                firstChannel.setVisibility(View.GONE);
                secondChannel.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Drawables are cleared before the type check, so a row keeps no icon from earlier binding.
     * Types 1 and 2 share one icon, type 10 gets another, and all other types get none.
     */
    private void bindDealTitle(ListItemHolder holder, FoodDealDetail value) {
        TextView dealTitleTV = (TextView) holder.getView(R.id.deal_title_tv);
        if (dealTitleTV != null) {
            dealTitleTV.setText(value.getDealTitle());
            dealTitleTV.setCompoundDrawables(null, null, null, null);
            switch (value.getDealType()) {
                case 1:
                case 2:
                    dealTitleTV.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.tuan_img), null);
                    break;
                case 10:
                    dealTitleTV.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.mipmap.hui_img), null);
                    break;
            }
        }
    }

    /**
     * Starts a cancel request for the given deal.
     */
    public void cancelDeal (FoodDealDetail detail) {
        startLoader(new CancelDealLoader(this, detail));
    }

    /**
     * Starts a renew request for the given deal.
     */
    public void renewDeal (FoodDealDetail detail) {
        startLoader(new RenewDealLoader(this, detail));
    }

    /**
     * Rows are rebound, so old buttons are removed first; a deal with a null or empty button list
     * ends with an empty operation area.
     */
    private void bindOperationButtons(LinearLayout operationLayout, final FoodDealDetail detail, boolean isDropDown) {
        if (operationLayout != null && operationLayout.getChildCount() > 0) {
            operationLayout.removeAllViews();
        }
        if (detail == null || CollectionUtils.isEmpty(detail.getButtons())) {
            return;
        }
        int buttonCount = detail.getButtons().size();
        int addStartPosition = 0;

        // More than four buttons: add a "more" drop-down and show only the last three inline.
        if (buttonCount > 4) {
            addMoreDropDown(operationLayout, detail, isDropDown);
            // For example, 6 buttons give the drop-down followed by inline buttons for indices 3,
            // 4 and 5. With 4 or fewer buttons, all of them are inline from index 0.
            addStartPosition = buttonCount - 3;
        }
        addActionButtons(addStartPosition, operationLayout, detail);
    }

    /**
     * The drop-down sits in the same row as the inline buttons, with the same 10 dp left margin.
     */
    private void addMoreDropDown(LinearLayout operationLayout, final FoodDealDetail detail, boolean isDropDown) {
        final DealBtnDropDown dropDown = createMoreDropDown(detail, isDropDown);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(DisplayUtils.dp2px(this, 10.0F), 0, 0, 0);
        operationLayout.addView(dropDown, params);
    }

    /**
     * A click does nothing while a list load is running. A selected drop-down is deselected;
     * otherwise its popup opens and it is recorded as openDropDown, so the next press anywhere
     * closes it.
     */
    private DealBtnDropDown createMoreDropDown(final FoodDealDetail detail, boolean isDropDown) {
        final DealBtnDropDown dropDown = new DealBtnDropDown(this, isDropDown);
        dropDown.setContent(detail);
        dropDown.setText(getResources().getString(R.string.tab_text_more));
        dropDown.setTextColor(getResources().getColor(R.color.biz_more_text_normal));
        dropDown.setTextSize(DisplayUtils.px2sp(this, getResources().getDimension(R.dimen.sp_13)));
        dropDown.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.deal_list_more_drop_down), null);
        dropDown.setCompoundDrawablePadding(DisplayUtils.dp2px(this, 5.0F));
        dropDown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listReady) {
                    if (dropDown.isSelected()) {
                        dropDown.setSelected(false);
                    } else {
                        dropDown.showPopup();
                        openDropDown = dropDown;
                    }
                }
            }
        });
        // Enlarges the touch target by 5 on each side beyond the drawn text.
        KeyboardUtils.expandTouchArea(dropDown, 5.0F, 5.0F, 5.0F, 5.0F);
        return dropDown;
    }

    /**
     * Each name from the start index onward is turned into a button by ButtonFactory, and only the
     * final index is flagged as the last button. A null button from the factory is skipped, so
     * fewer views than names may be added.
     */
    private void addActionButtons(int addStartPosition, LinearLayout operationLayout, final FoodDealDetail detail) {
        for (int i = addStartPosition; i < detail.getButtons().size(); i++) {
            boolean isLastBtn = i == detail.getButtons().size() - 1;
            String buttonName = detail.getButtons().get(i);
            Button button = ButtonFactory.createButton(this, detail, buttonName, isLastBtn, createButtonAction(buttonName, detail));
            if (button != null) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                params.setMargins(DisplayUtils.dp2px(this, 10.0F), 0, 0, 0);
                operationLayout.addView(button, params);
            }
        }
    }

    /**
     * Scrolls to the top before reloading, so the list shows the first page from its start.
     */
    public void refreshList() {
        if (listContainer != null) {
            listContainer.scrollToPosition(0);
        }
        reloadData(true);
    }

    /**
     * Maps a button name to what runs after its action finishes. "confirm" defers the reload to
     * onResume; the offline-apply, offline-cancel and delete buttons refresh at once;
     * "offlinecancel" and "renewsell" start their loaders. Any other name gets a null action.
     */
    private ButtonFactory.ButtonAction createButtonAction(String buttonName, final FoodDealDetail detail) {
        switch (buttonName) {
            case "confirm":
                return new ButtonFactory.ButtonAction() {
                    @Override
                    public void onDone() {
                        reloadEnabled = false;
                    }
                };
            case "mdofflineapply":
            case "mdofflinecancel":
            case "delete":
                return new ButtonFactory.ButtonAction() {
                    @Override
                    public void onDone() {
                        refreshList();
                    }
                };
            case "offlinecancel":
                return new ButtonFactory.ButtonAction() {
                    @Override
                    public void onDone() {
                        cancelDeal(detail);
                    }
                };
            case "renewsell":
                return new ButtonFactory.ButtonAction() {
                    @Override
                    public void onDone() {
                        renewDeal(detail);
                    }
                };
        }
        return null;
    }

    /**
     * The open popup is closed first because its row is about to be rebound; the refresh flag then
     * reaches prepareReload through the list loader's args.
     */
    @Override
    protected void reloadData(boolean refresh) {
        if (openDropDown != null && openDropDown.isShown()) {
            openDropDown.dismissPopup();
            openDropDown = null;
        }
        Bundle args = new Bundle();
        args.putBoolean("refresh", refresh);
        startLoader(args, dealListLoaderCallbacks);
    }

    /**
     * Deals of type 10 do nothing, not even analytics. For other types, a deal that cannot show
     * details gets a failure dialog; otherwise a web page opens. Analytics is tracked in both of
     * these cases.
     */
    @Override
    public void openDealDetail(View v, FoodDealDetail detail) {
        if (detail.getDealType() != 10) {
            if (!detail.isCanShowDetail()) {
                DealCheckDialog.show(instance, getString(R.string.deal_check_fail), getString(R.string.deal_check_fail_hint));
            } else {
                if (detail.getDealType() != 10) {
                    Bundle b = new Bundle();
                    // The Dianping URL is passed only when the deal may redirect; otherwise an
                    // empty string is passed.
                    b.putString("dianping_deal_url", detail.isCanRedirect() ? detail.getDianpingUrl() : "");
                    b.putString("title", getString(R.string.biz_more_viewdeals_detail));
                    // The deal id is inserted into a fixed URL, so deal 123 gives
                    // ".../deal/123.html"; the same URL is also set as the intent data.
                    b.putString("url", Uri.parse("http://www.shop.example/deal/" + detail.getDealId() + ".html").toString());
                    Intent intent = new Intent(this, DealNativeBridgeWebViewActivity.class);
                    intent.putExtras(b);
                    intent.setData(Uri.parse("http://www.shop.example/deal/" + detail.getDealId() + ".html"));
                    startActivity(intent);
                }
            }
            AnalyticsTracker.track(AnalyticsTracker.DEAL_DETAIL);
        }
    }
}
