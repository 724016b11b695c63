/*
 * Shows customer reviews in a paged pull-to-refresh list, filtered by deal, store and review
 * label. Intent extras set the first filter state, and then the deal/store list is loaded first.
 * Its callback fills both dropdowns, picks the first deal or store and starts the review loader.
 * Each review response rebuilds the label tabs in the list header, reselects the current label,
 * and either replaces or appends list rows, with feedbackOffset tracking the paging position.
 * Refresh, reload, selector picks and a result with code 1 reset the offset and restart the review
 * loader, which reads labelFilter, filterParams and feedbackOffset when it is created.
 */
package com.sankuai.meituan.merchant.feedback;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import butterknife.InjectView;

import com.sankuai.meituan.merchant.BaseActivity;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.AnalyticsEvent;
import com.sankuai.meituan.merchant.model.City;
import com.sankuai.meituan.merchant.model.CustomerFeedback;
import com.sankuai.meituan.merchant.model.DealPoi;
import com.sankuai.meituan.merchant.model.Poi;
import com.sankuai.meituan.merchant.mylib.ActionCallback;
import com.sankuai.meituan.merchant.mylib.AutoLineAdjustViewGroup;
import com.sankuai.meituan.merchant.mylib.ItemSelectListener;
import com.sankuai.meituan.merchant.mylib.LoadView;
import com.sankuai.meituan.merchant.mylib.MTDropdownView;
import com.sankuai.meituan.merchant.mylib.OnRefreshListener;
import com.sankuai.meituan.merchant.mylib.PullAndLoadListView;
import com.sankuai.meituan.merchant.mylib.ReloadListener;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.List;

import unnamed.DealsAndPoiLoader;
import unnamed.FeedbackListLoader;
import unnamed.StringUtils;

/**
 * 顾客评价。
 */
public class CustomerFeedbackMultiActivity extends BaseActivity {
    // 标签容器
    LinearLayout headerView;

    // 标签view视图
    AutoLineAdjustViewGroup labelContainer;

    // 团单选择
    @InjectView(R.id.deal_select)
    MTDropdownView dealSelector;

    // POI选择
    @InjectView(R.id.poi_select)
    MTDropdownView poiSelector;

    // 评价适配器
    CustomerFeedbackAdapter adapter;

    // 评论列表
    @InjectView(R.id.list)
    PullAndLoadListView listView;

    // 进度条视图
    @InjectView(R.id.load)
    LoadView loadView;

    // 无评价的时候显示
    @InjectView(R.id.noneItem)
    ViewGroup none;

    // headerView是否显示
    boolean headerVisible = false;

    // 0：全部，1：差评，2：未读，3：未回复
    int labelFilter = 0;
    /**
     * Holds the deal id, store id, review label and page size sent with each review request;
     * onPoisLoaded treats a dealId or poiId of 0 as not set.
     */
    FeedbackQueryParams filterParams = new FeedbackQueryParams();
    final MultiLabelClickListener labelHelper = new MultiLabelClickListener(this);
    /**
     * Holds the label tab buttons: onFeedbacksLoaded clears and repopulates them, and
     * applyLabelFilter selects one by tag.
     */
    final MultiTabSelector feedbackRequester = new MultiTabSelector(this);

    // 分页偏移量
    int feedbackOffset;

    /**
     * Extras are applied before the deal/store load starts because its callback reads filterParams
     * to choose the first selection; initViews runs after setContentView because it uses the list,
     * load view and selectors.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.customer_feedback_multi);

        applyIntentExtras(getIntent());

        initViews();
        // Only the deal/store list is requested here; the review loader is started from its
        // callback.
        startLoader(poiLoaderCallbacks);
    }

    /**
     * 获取从启动intent传递进来的Extras，来过滤顾客反馈内容
     */
    private void applyIntentExtras(Intent intent) {
        // A "labelname" extra takes precedence over the id extras and maps all, bad, unread and
        // unreplied to labelFilter 0 to 3; any other name stays at -1 and then falls to 0, so
        // "bad" gives 1 while "stars" gives 0.
        String labelName = intent.getStringExtra("labelname");
        if (!StringUtils.isEmpty(labelName)) {
            int labelId = -1;
            switch (labelName) {
                case "all":
                    labelId = 0;
                    break;
                case "bad":
                    labelId = 1;
                    break;
                case "unread":
                    labelId = 2;
                    break;
                case "unreplied":
                    labelId = 3;
                    break;
            }
            switch (labelId) {
                case 0:
                    this.labelFilter = 0;
                    break;
                case 1:
                    this.labelFilter = 1;
                    break;
                case 2:
                    this.labelFilter = 2;
                    break;
                case 3:
                    this.labelFilter = 3;
                    break;
                default:
                    this.labelFilter = 0;
                    break;
            }
        } else {
            // Without a label name, a "dealid" extra is checked before "poiid"; whichever is used
            // sets the other id to 0 and clears the review label, and -1 is the default that marks
            // an absent extra.
            int dealId = intent.getIntExtra("dealid", -1);
            if (-1 != dealId) {
                filterParams.setDealId(dealId);
                filterParams.setPoiId(0);
                filterParams.setLabel(null);
                this.labelFilter = 0;
            } else {
                int poiId = intent.getIntExtra("poiid", -1);
                if (-1 != poiId) {
                    filterParams.setPoiId(poiId);
                    filterParams.setDealId(0);
                    filterParams.setLabel(null);
                    this.labelFilter = 0;
                } else {
                    // With no usable extras, filterParams keeps its initial values.
                    this.labelFilter = 0;
                }
            }
        }
    }

    /**
     * 初始化列表及筛选控件
     */
    private void initViews() {
        // The label header is inflated without a parent and added as a list header, so it scrolls
        // with the reviews; labelContainer inside it receives the label tabs.
        headerView = (LinearLayout) getLayoutInflater().inflate(R.layout.customer_feedback_multi_labels_header, null, false);
        labelContainer = (AutoLineAdjustViewGroup) headerView.findViewById(R.id.container);
        // The adapter starts with null data and is filled by onFeedbacksLoaded.
        adapter = new CustomerFeedbackAdapter(this, null);
        listView.addHeaderView(headerView);
        listView.setAdapter(adapter);
        // 下拉刷新，从头加载评价
        listView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts paging at offset 0; because the list is refreshing and
                // not loading more, the response replaces the rows.
                feedbackOffset = 0;
                startLoader(feedbackLoaderCallbacks);
            }
        });
        // 上拉加载更多
        listView.setOnLoadMoreListener(new ActionCallback() {
            @Override
            public void onAction() {
                // With the unread filter (2), a load-more request starts again at offset 0 instead
                // of the stored offset, and the response is still appended because the list is
                // loading more.
                if (labelFilter == 2)
                    feedbackOffset = 0;
                startLoader(feedbackLoaderCallbacks);
            }
        });
        // 加载视图重新加载更新
        loadView.setOnReloadListener(new ReloadListener() {
            @Override
            public void reload() {
                // Reload from the load view also fetches from the first page.
                feedbackOffset = 0;
                startLoader(feedbackLoaderCallbacks);
            }
        });
        dealSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps on the two selectors only log analytics events; the selection itself is
                // handled by the item listeners set in onPoisLoaded.
                AnalyticsEvent.logNewsClick(AnalyticsEvent.FEEDBACKS_ANALYSE_DEALSIFT);
            }
        });
        poiSelector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AnalyticsEvent.logNewsClick(AnalyticsEvent.FEEDBACKS_ANALYSE_POISIFT);
            }
        });
    }

    /**
     * 使用传递过来的筛选条件选择标签
     */
    final void applyLabelFilter() {
        // Maps labelFilter 0 to 3 to the same tag names that applyIntentExtras accepts, and any
        // other value selects "all".
        switch (labelFilter) {
            case 0:
                feedbackRequester.selectByTag("all");
                break;
            case 1:
                feedbackRequester.selectByTag("bad");
                break;
            case 2:
                feedbackRequester.selectByTag("unread");
                break;
            case 3:
                feedbackRequester.selectByTag("unreplied");
                break;
            default:
                feedbackRequester.selectByTag("all");
                break;
        }
    }

    /**
     * 载入团购
     */
    final LoaderManager.LoaderCallbacks
            <ApiResponse<List<DealPoi>>> poiLoaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<List<DealPoi>>>() {
        @Override
        public void onLoadFinished(Loader<ApiResponse<List<DealPoi>>> loader, ApiResponse<List<DealPoi>> response) {
            onPoisLoaded(loader, response);
        }

        @Override
        public Loader<ApiResponse<List<DealPoi>>> onCreateLoader(int id, Bundle args) {
            // The deal/store list is always requested with "all".
            return new DealsAndPoiLoader(instance, "all");
        }

        public void onPoisLoaded(Loader<ApiResponse<List<DealPoi>>> loader, ApiResponse<List<DealPoi>> response) {
            // The loader registered under this callbacks object's hash code is destroyed before
            // the response is checked, on success or failure.
            getSupportLoaderManager().destroyLoader(poiLoaderCallbacks.hashCode());
            if (response.isSuccess()) {

                final List<DealPoi> deals = response.getData();
                // Deals fill the deal dropdown; the store dropdown is filled from the chosen
                // deal's cities and stores.
                dealSelector.setSimpleDropdown(deals);

                // 选择团单
                dealSelector.setOnItemClickListener(new ItemSelectListener() {
                    @Override
                    public boolean onItemSelected(View parent, Object item) {
                        // Picking a deal shows its title, switches the store dropdown to that
                        // deal's stores and filters by deal with poiId 0; the deal id is a string,
                        // so a non-numeric id makes parseInt throw NumberFormatException.
                        DealPoi deal = (DealPoi) item;
                        dealSelector.setText(deal.getTitle());
                        poiSelector.setCascadeDropdown(deal.getPoiList());
                        filterByIds(Integer.parseInt(deal.getDealId()), 0);
                        return true;
                    }
                });

                // 选择门店
                poiSelector.setOnItemClickListener(new ItemSelectListener() {
                    @Override
                    public boolean onItemSelected(View parent, Object item) {
                        // Picking a store passes -1 as the deal id, so filterByIds keeps the
                        // current deal and replaces only the store id.
                        Poi poi = (Poi) item;
                        poiSelector.setText(poi.getName());
                        filterByIds(-1, poi.getId());
                        return false;
                    }
                });

                // 团单id是否相等
                if (filterParams.dealId != 0) {
                    // A deal id from the intent is matched against the list; on a match the
                    // selectors are set and the review load starts, and return skips the final
                    // start so only one load is issued. If no deal matches, control reaches the
                    // final startLoader with the selectors left unset.
                    for (int i = 0; i < deals.size(); i++) {
                        DealPoi d = deals.get(i);
                        if (Integer.parseInt(d.getDealId()) == filterParams.dealId) {
                            dealSelector.setText(d.getTitle());
                            poiSelector.setCascadeDropdown(d.getPoiList());

                            // 开始加载评论
                            startLoader(feedbackLoaderCallbacks);

                            return;
                        }
                    }
                }
                // 比较门店id
                else if (filterParams.poiId != 0) {
                    // A store id is searched through every deal, city and store in turn; the first
                    // match sets only the store text and leaves the deal selector and the store
                    // dropdown as they were.
                    for (int i = 0; i < deals.size(); i++) {
                        List<City> cities = deals.get(i).getPoiList();
                        for (int j = 0; j < cities.size(); j++) {
                            List<Poi> items = cities.get(j).getList();
                            for (int k = 0; k < items.size(); k++) {
                                Poi poi = items.get(k);
                                if (poi.getId() == filterParams.poiId) {
                                    poiSelector.setText(poi.getName());

                                    // 开始加载评论
                                    startLoader(feedbackLoaderCallbacks);

                                    return;
                                }
                            }
                        }
                    }
                }
                // 默认显示第一个团单
                else if (deals.size() != 0) {
                    // With both ids at 0 and at least one deal, the first deal becomes the filter
                    // and its stores fill the store dropdown; with an empty list, reviews load
                    // with both ids still 0.
                    DealPoi d = deals.get(0);
                    filterParams.setDealId(Integer.parseInt(d.getDealId()));
                    dealSelector.setText(d.getTitle());
                    List<City> cities = d.getPoiList();
                    poiSelector.setCascadeDropdown(cities);
                }

                // 开始加载评论
                startLoader(feedbackLoaderCallbacks);
            }
        }

        @Override
        public void onLoaderReset(Loader loader) {
            // A reset only stops the deal/store loader.
            loader.stopLoading();
        }
    };

    /**
     * 载入评论
     */
    final LoaderManager.LoaderCallbacks<ApiResponse<CustomerFeedback>> feedbackLoaderCallbacks =
            new LoaderManager.LoaderCallbacks<ApiResponse<CustomerFeedback>>() {
                @Override
                public void onLoadFinished(Loader<ApiResponse<CustomerFeedback>> loader, ApiResponse<CustomerFeedback> response) {
                    onFeedbacksLoaded(loader, response);
                }

                @Override
                public Loader<ApiResponse<CustomerFeedback>> onCreateLoader(int id, Bundle args) {
                    // Each new review request hides the empty-state group; the full loading view
                    // appears only when neither pull-to-refresh nor load-more shows its own
                    // indicator.
                    none.setVisibility(View.GONE);

                    // 初次载入展示进度条视图
                    if (!listView.isLoadingMore() && !listView.isRefreshing())
                        loadView.showLoading(listView);

                    // 初始化参数
                    String label = "all";
                    // Each filter code changes one request field: 1 sets label to "bad", 2 sets
                    // isRead to "unread", 3 sets isReply to "unreplied", and 0 or unknown codes
                    // keep all three at "all", so labelFilter 2 sends all, unread, all.
                    String isRead = "all";
                    String isReply = "all";

                    // 根据标签选择加载方式
                    switch (labelFilter) {
                        case 0:
                            break;
                        case 1:
                            label = "bad";
                            break;
                        case 2:
                            isRead = "unread";
                            break;
                        case 3:
                            isReply = "unreplied";
                            break;
                        default:
                            break;
                    }
                    // The filter label string and the tab label from filterParams are passed
                    // separately, together with the page size and the current offset.
                    return new FeedbackListLoader(instance, filterParams.dealId, filterParams.poiId, label,
                            filterParams.label, filterParams.pageSize, feedbackOffset, isRead, isReply);
                }

                public void onFeedbacksLoaded(Loader<ApiResponse<CustomerFeedback>> loader, ApiResponse<CustomerFeedback> response) {
                    // The finished loader is destroyed before the response is handled, as in the
                    // deal/store callback.
                    getSupportLoaderManager().destroyLoader(feedbackLoaderCallbacks.hashCode());

                    if (response.isSuccess()) {
                        // Every successful response clears and rebuilds the label tabs, and
                        // applyLabelFilter then reselects the tab for labelFilter so the selection
                        // survives the rebuild.
                        CustomerFeedback feedbacks = response.getData();

                        // 清除原有标签
                        feedbackRequester.clearButtons();
                        // 重新加载标签内容
                        FeedbackLabelBuilder.populateLabels(CustomerFeedbackMultiActivity.this, labelContainer, feedbacks, feedbackRequester);

                        // headerView
                        if (feedbacks.getFeedbackNums() != null) {
                            // The header is hidden when the total review count is 0 and shown
                            // otherwise; headerVisible records the last state so visibility
                            // changes only on a switch, and without a count object the header is
                            // left as it is.
                            if (feedbacks.getFeedbackNums().getFeedbackNum() == 0) {
                                if (headerVisible) {
                                    headerView.setVisibility(View.GONE);
                                    headerVisible = false;
                                }
                            } else {
                                if (!headerVisible) {
                                    headerView.setVisibility(View.VISIBLE);
                                    headerVisible = true;
                                }
                            }
                        }

                        // 选中当前标签
                        applyLabelFilter();

                        // 是否从服务器获取到评论数据
                        //如果获取到评论，就更新评论列表
                        if (feedbacks.getFeedbacks() != null) {
                            // For load-more the page is appended and feedbackOffset takes the
                            // adapter's return value; otherwise the page replaces the rows, and an
                            // empty page clears the adapter, resets the offset and shows the
                            // empty-state group instead of the list.
                            if (listView.isLoadingMore()) {
                                feedbackOffset = adapter.appendFeedbacks(feedbacks.getFeedbacks());
                                listView.onLoadMoreComplete();
                            } else {
                                if (listView.isRefreshing()) {
                                    listView.onRefreshComplete();
                                }
                                if (feedbacks.getFeedbacks().isEmpty()) {
                                    adapter.clear();
                                    feedbackOffset = 0;
                                    loadView.hideLoading();
                                    none.setVisibility(View.VISIBLE);
                                } else {
                                    feedbackOffset = adapter.setFeedbacks(feedbacks.getFeedbacks());
                                    loadView.showContent(listView);
                                }
                            }
                        } else {
                            // A success without a review list is shown as an error after the
                            // active list indicator is ended.
                            if (listView.isRefreshing()) {
                                listView.onRefreshComplete();
                            } else if (listView.isLoadingMore()) {
                                listView.onLoadMoreComplete();
                            }
                            loadView.showError();
                        }
                    }
                    // 如果获取评论数据失败，就提示获取数据失败
                    else {
                        // A failed request ends whichever indicator is active and shows the error
                        // state of the load view, whose reload listener is set in initViews.
                        if (listView.isRefreshing()) {
                            listView.onRefreshComplete();
                        } else if (listView.isLoadingMore()) {
                            listView.onLoadMoreComplete();
                        }
                        loadView.showError();
                    }
                }

                @Override
                public void onLoaderReset(Loader<ApiResponse<CustomerFeedback>> loader) {
                    // A reset also restarts paging at 0 and ends any pending refresh or load-more
                    // indicator.
                    loader.stopLoading();

                    feedbackOffset = 0;

                    if (listView.isRefreshing()) {
                        listView.onRefreshComplete();
                    } else if (listView.isLoadingMore()) {
                        listView.onLoadMoreComplete();
                    }
                }
            };

    /**
     * 使用传递过来的筛选参数过滤评论，设置标签选取框的起始状态
     */
    final void filterByIds(int dealId, int poiId) {
        // 如果团单Id非-1则filterParams*dealId = dealId
        if (-1 != dealId)
            filterParams.setDealId(dealId);
        // 如果门店Id非-1则filterParams*poiId = poiId
        if (-1 != poiId)
            filterParams.setPoiId(poiId);
        // 清除评价标签
        filterParams.label = null;
        // 重置分页偏移量
        this.feedbackOffset = 0;
        // 标签重置为全部
        this.labelFilter = 0;

        // Every selector pick reloads from the first page with the "all" label, and the label tabs
        // are then rebuilt from that response.
        startLoader(feedbackLoaderCallbacks);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 请求码为1且结果码与之相同时重新加载评论
        if (requestCode == 1
                && resultCode == requestCode) {
            // Reloading from offset 0 replaces the list with fresh reviews and keeps the current
            // deal, store and label filters.
            this.feedbackOffset = 0;
            startLoader(feedbackLoaderCallbacks);
        }
        // super is called whether or not the reload ran.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
