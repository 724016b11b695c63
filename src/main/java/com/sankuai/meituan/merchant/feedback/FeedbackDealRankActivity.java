/*
 * Shows a paged ranking list of deals, with one tab per entry in the response's rate list, and
 * fetches each page through a loader. onCreate sets up the list, then loadData starts the first
 * request. The pull-to-refresh, load-more and reload hooks call refreshData, loadMoreData and
 * loadData. Each of these puts a request type in a Bundle; onCreateLoader stores that type and
 * handleResult later branches on it. The loader reads the shared nextOffset and the selected tab's
 * name when it is created, and handleResult writes nextOffset back from the adapter. The first
 * successful, non-empty load builds the tabs; tapping another tab changes selectedTab and restarts
 * a full load.
 */
package com.sankuai.meituan.merchant.feedback;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.InjectView;

import com.sankuai.meituan.merchant.BaseActivity;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.AnalyticsEvent;
import com.sankuai.meituan.merchant.model.FeedbackDealRank;
import com.sankuai.meituan.merchant.mylib.ActionCallback;
import com.sankuai.meituan.merchant.mylib.LoadView;
import com.sankuai.meituan.merchant.mylib.OnRefreshListener;
import com.sankuai.meituan.merchant.mylib.PullAndLoadListView;
import com.sankuai.meituan.merchant.mylib.ReloadListener;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import unnamed.FeedbackDealRankLoader;
import unnamed.Logger;
import unnamed.UiUtil;

public class FeedbackDealRankActivity extends BaseActivity{
    @InjectView(R.id.layout_content) RelativeLayout mContent;
    @InjectView(R.id.feedback_deal_title) TextView mTitle;
    @InjectView(R.id.list) PullAndLoadListView mListView;
    @InjectView(R.id.load) LoadView mLoad;
    @InjectView(R.id.layout_tab) LinearLayout mLayoutTab;
    @InjectView(R.id.layout_wrapper) View mLayoutWrapper;
    @InjectView(R.id.divider1) View mDivider1;
    FeedbackDealRankAdapter adapter;

    /**
     * Index into tabViews of the selected tab; it starts at 0, so the first tab is selected after
     * the tabs are built.
     */
    int selectedTab;
    /**
     * Offset sent with the next request. loadData and refreshData reset it to 0, and handleResult
     * sets it from the adapter's resetItems or appendItems result.
     */
    int nextOffset;
    /**
     * Stays null until the first successful, non-empty load. A null value tells loadData and
     * handleResult to use the whole content area rather than just the list.
     */
    List<TextView> tabViews;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback_deal_rank);
        initViews();
        loadData();
    }

    private void initViews() {
        // Passed to the adapter, which uses it to choose which feedback activity a row tap opens.
        boolean multiPoi = getIntent().getBooleanExtra("isMultiPOI", false);
        mTitle.setText(R.string.feedback_poi_rank_title);

        adapter=new FeedbackDealRankAdapter(instance);
        mListView.setAdapter(adapter);
        adapter.setMultiPoi(multiPoi);
        mListView.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshData();
            }
        });
        mListView.setOnLoadMoreListener(new ActionCallback() {
            @Override
            public void onAction() {
                loadMoreData();
            }
        });
        mListView.setDivider(null);
        mListView.setDividerHeight(0);
        mLoad.setOnReloadListener(new ReloadListener() {
            @Override
            public void reload() {
                loadData();
            }
        });
    }

    LoaderManager.LoaderCallbacks<ApiResponse<FeedbackDealRank>> loaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<FeedbackDealRank>>() {
        // Holds the type of the latest onCreateLoader call; handleResult branches on it when that
        // request's result arrives.
        private int requestType;

        @Override
        public Loader<ApiResponse<FeedbackDealRank>> onCreateLoader(int id, Bundle args){
            requestType = args.getInt("requestType");
            // Requests 20 items starting at nextOffset for the selected tab's name. Before any
            // tabs exist, that name is empty.
            return new FeedbackDealRankLoader(instance, nextOffset, 20, getSelectedTabName());
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<FeedbackDealRank>> loader, ApiResponse<FeedbackDealRank> apiResponse){
            handleResult(loader, apiResponse);
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<FeedbackDealRank>> loader){
            loader.stopLoading();
        }

        public void handleResult(Loader<ApiResponse<FeedbackDealRank>> loader, ApiResponse<FeedbackDealRank> apiResponse){
            getSupportLoaderManager().destroyLoader(loaderCallbacks.hashCode()) ;
            FeedbackDealRank result;
            switch (requestType) {
                case 0: //load data
                    if (apiResponse.isSuccess()) {
                        result = apiResponse.getData();
                        // An empty first page before any tabs exist shows the empty state over the
                        // whole content area and returns. If tabs already exist, only the list
                        // shows the empty state.
                        if (result.getRanks().isEmpty()) {
                            if (tabViews != null) {
                                mLoad.showEmpty(mListView);
                            } else {
                                mLoad.showEmpty(mContent);
                                return;
                            }
                        } else {
                            // Builds the tabs only on the first non-empty result, so later loads
                            // keep the existing tab bar.
                            if (tabViews == null) {
                                //loaded tabs
                                mLayoutTab.setVisibility(View.VISIBLE);
                                try {
                                    updateTabs((ArrayList<String>) result.getRates());
                                    // selectedTab is still 0 here, so switchTab marks the first
                                    // tab as selected without starting another load. An empty rate
                                    // list makes get throw, and that exception is logged.
                                    switchTab(tabViews.get(selectedTab));
                                } catch (Exception e){
                                    Logger.error(e);
                                }
                                mLoad.showContent(mContent);
                            } else {
                                mLoad.showContent(mListView);
                            }
                            // The feedback type must be set before resetItems, because the adapter
                            // compares scores against it when it draws rows.
                            adapter.setFeedbackType(getSelectedTabName());
                            nextOffset = adapter.resetItems(result.getRanks());
                        }
                    } else {
                        mLoad.showError();
                    }
                    break;
                case 1: //refresh
                    if (apiResponse.isSuccess()) {
                        result = apiResponse.getData();
                        if (result.getRanks().isEmpty()) {
                            mLoad.showEmpty(mListView);
                        } else {
                            mLoad.showContent(mListView);
                            nextOffset = adapter.resetItems(result.getRanks());
                        }
                    } else {
                        // A failed refresh shows the existing list again rather than an error.
                        mLoad.showContent(mListView);
                    }
                    mListView.onRefreshComplete();
                    break;
                case 2:     //load more
                    // A failed load-more only ends the load-more state; nextOffset stays as it
                    // was, so the next attempt asks for the same page again.
                    if (apiResponse.isSuccess()) {
                        result = apiResponse.getData();
                        nextOffset = adapter.appendItems(result.getRanks());
                    }
                    mListView.onLoadMoreComplete();
                    break;
            }
        }
    };

    /**
     * Rebuilds the tab views from the given labels, then hides the tab bar and its divider when
     * there are zero tabs or one tab.
     */
    final void updateTabs(ArrayList<String> list){
        createTabs(list);
        //If only one tab, hide the tab bar.
        if(tabViews.size() <= 1) {
            mLayoutWrapper.setVisibility(View.GONE);
            mDivider1.setVisibility(View.GONE);
        }else{
            mLayoutWrapper.setVisibility(View.VISIBLE);
            mDivider1.setVisibility(View.VISIBLE);
        }
    }

    private void createTabs(ArrayList<String> list) {
        int count = list.size();
        mLayoutTab.removeAllViews();
        DisplayMetrics dm = getResources().getDisplayMetrics();
        // Up to four tabs share the screen width minus count*2*density. For example, 3 tabs on a
        // 1080-pixel screen at density 3 are each (1080-18)/3 = 354 px wide. Five or more tabs are
        // each a third of the screen width.
        int width = count <= 4 ? (int)((dm.widthPixels - (dm.density * (count * 2))) / count) :
                (dm.widthPixels / 3);
        tabViews = new ArrayList<TextView>();
        for(int i=0;i<count;i++){
            String text = list.get(i);
            TextView view = new TextView(this, null, R.attr.navTab);
            view.setLayoutParams(new ViewGroup.MarginLayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT));
            view.setPadding(0, UiUtil.dpToPx(2), 0, 0);
            // switchTab reads this index back from the tag to find the tapped tab's position.
            view.setTag(i);
            view.setText(text);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AnalyticsEvent.logNewsClick(AnalyticsEvent.FEEDBACKS_RANK_POI_LABEL);
                    switchTab(view);
                }
            });

            // Puts a 2-pixel divider before every tab except the first.
            if(tabViews.size()>0) {
                View div = new View(this, null, R.attr.navTabDivider);
                div.setLayoutParams(new ViewGroup.LayoutParams(2,
                        ViewGroup.LayoutParams.MATCH_PARENT));
                mLayoutTab.addView(div);
            }
            mLayoutTab.addView(view);
            tabViews.add(view);
        }
    }

    /**
     * Restarts from offset 0. Before the tabs exist, the loading state covers the whole content
     * area; after that, it covers only the list.
     */
    final void loadData(){
        nextOffset = 0;
        if(tabViews == null)
            mLoad.showLoading(mContent);
        else
            mLoad.showLoading(mListView);
        Bundle b = new Bundle();
        b.putInt("requestType", 0);
        startLoader(b, loaderCallbacks);
    }

    final void refreshData(){
        nextOffset =0;
        mLoad.showLoading(mListView);
        Bundle b = new Bundle();
        b.putInt("requestType", 1);
        startLoader(b, loaderCallbacks);
    }

    /**
     * Leaves nextOffset unchanged, so the loader continues from where the last page ended.
     */
    final void loadMoreData(){
        Bundle b = new Bundle();
        b.putInt("requestType", 2);
        startLoader(b, loaderCallbacks);
    }

    public void switchTab(View view){
        try {
            // The tag is the Integer index set in createTabs. Any exception in this method is
            // logged rather than thrown.
            int position = (Integer) view.getTag();
            for (int i = 0; i < tabViews.size(); i++) {
                TextView tv = tabViews.get(i);
                tv.setSelected(i == position);
            }
            // Tapping the tab that is already selected only refreshes the selected states and does
            // not start a reload.
            if (selectedTab != position) {
                selectedTab = position;
                loadData();
            }
        } catch (Exception e){
            Logger.error(e);
        }
    }

    final String getSelectedTabName(){
        // Returns an empty name when there are no tabs or selectedTab is past the last tab.
        return tabViews == null || selectedTab > tabViews.size()-1 ? "":tabViews.get(selectedTab).getText().toString();
    }

    /**
     * Does the same full reload as the LoadView reload listener.
     */
    public void reload(View v) {
        loadData();
    }
}
