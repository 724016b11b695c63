/*
 * Shows a ranked list of POIs scored on one feedback category, with a row of category tabs,
 * pull-to-refresh and paging. onCreate sets the layout, wires the list and load-view listeners,
 * then calls loadData. loadData, refreshData and loadMore each start a loader with requestType 0,
 * 1 or 2. onCreateLoader stores that type and builds a FeedbackPoiRankLoader from nextOffset, a
 * page size of 20 and the selected tab's text, and handleResult branches on the stored type once
 * data arrives. tabViews is null until tabs are built from a non-empty initial load, and that null
 * is what marks the tabs as not yet built.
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
import com.sankuai.meituan.merchant.model.FeedbackPoiRank;
import com.sankuai.meituan.merchant.mylib.ActionCallback;
import com.sankuai.meituan.merchant.mylib.LoadView;
import com.sankuai.meituan.merchant.mylib.OnRefreshListener;
import com.sankuai.meituan.merchant.mylib.PullAndLoadListView;
import com.sankuai.meituan.merchant.mylib.ReloadListener;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.ArrayList;
import java.util.List;

import unnamed.FeedbackPoiRankLoader;
import unnamed.Logger;
import unnamed.UiUtil;

public class FeedbackPoiRankActivity extends BaseActivity {

  @InjectView(R.id.feedback_deal_title)
  TextView mTitle;
  @InjectView(R.id.layout_tab)
  LinearLayout mLayoutTab;
  @InjectView(R.id.layout_wrapper)
  View mLayoutWrapper;
  @InjectView(R.id.divider1)
  View mDivider1;
  @InjectView(R.id.layout_content)
  RelativeLayout mContent;
  @InjectView(R.id.list)
  PullAndLoadListView mListView;
  @InjectView(R.id.load)
  LoadView mLoad;

  FeedbackPoiRankAdapter adapter;
  List<TextView> tabViews;
  /**
   * Index into tabViews of the selected tab; it starts at 0, so the first tab is selected when
   * tabs are first built.
   */
  int selectedTab;
  /**
   * Offset sent with the next request; loadData and refreshData reset it to 0, and each successful
   * page replaces it with the adapter's return value.
   */
  int nextOffset;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.feedback_deal_rank);
    initViews();
    loadData();
  }

  private void initViews() {

    final boolean isMulti = getIntent().getBooleanExtra("isMultiPOI", false);

    mTitle.setText(R.string.feedback_poi_rank_title);

    adapter = new FeedbackPoiRankAdapter(instance);
    mListView.setAdapter(adapter);
    adapter.setMultiPoi(isMulti);
    mListView.setOnRefreshListener(new OnRefreshListener() {
      @Override
      public void onRefresh() {
        refreshData();
      }
    });
    mListView.setOnLoadMoreListener(new ActionCallback() {
      @Override
      public void onAction() {
        loadMore();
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

  /**
   * Builds the tabs, then shows the tab row and its divider only when there are two or more; with
   * zero or one tab there is nothing to switch between, so both are hidden.
   */
  final void setTabs(ArrayList<String> tabs) {
    buildTabs(tabs);
    if (tabViews.size() <= 1) {
      mLayoutWrapper.setVisibility(View.GONE);
      mDivider1.setVisibility(View.GONE);
    } else {
      mLayoutWrapper.setVisibility(View.VISIBLE);
      mDivider1.setVisibility(View.VISIBLE);
    }
  }

  private void buildTabs(ArrayList<String> rates) {
    int size = rates.size();

    mLayoutTab.removeAllViews();
    View divider;
    int tabWidth;
    DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
    // Up to four tabs share the screen width less two density units per tab: width 1080 px,
    // density 3 and three tabs give (1080 - 18) / 3 = 354 px. With five or more, each tab is a
    // third of the width. A size of 0 divides as float, throws nothing and builds no tab.
    if (size <= 4) {
      tabWidth = (int) ((displayMetrics.widthPixels - displayMetrics.density * (size * 2))
              / size);
    } else {
      tabWidth = displayMetrics.widthPixels / 3;
    }

    tabViews = new ArrayList<TextView>();

    for (int i = 0; i < size; i++) {
      final String tabText = rates.get(i);

      final TextView view = new TextView(this, null, R.attr.navTab);
      view.setLayoutParams(new LinearLayout.MarginLayoutParams(tabWidth, ViewGroup.LayoutParams.MATCH_PARENT));
      view.setPadding(0, UiUtil.dpToPx(2), 0, 0);
      // The tag is the tab's index in tabViews, which switchTab reads back as selectedTab.
      view.setTag(i);
      view.setText(tabText);
      view.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          AnalyticsEvent.logEvent(AnalyticsEvent.FEEDBACKS_RANK_POI_LABEL);
          switchTab(view);
        }
      });
      if (tabViews.size() > 0) {
        divider = new View(this, null, R.attr.navTabDivider);
        divider.setLayoutParams(new ViewGroup.LayoutParams(2, ViewGroup.LayoutParams.MATCH_PARENT));
        mLayoutTab.addView(divider);
      }
      mLayoutTab.addView(view);
      tabViews.add(view);
    }
  }

  final void loadData() {
    nextOffset = 0;
    // Before tabs exist the loading view covers the whole content area; afterwards it covers only
    // the list, so the tabs stay usable.
    if (tabViews == null) {
      mLoad.showLoading(mContent);
    } else {
      mLoad.showLoading(mListView);
    }
    Bundle args = new Bundle();
    args.putInt("requestType", 0);
    startLoader(args, loaderCallbacks);
  }

  final void refreshData() {
    nextOffset = 0;
    mLoad.showLoading(mListView);
    Bundle args = new Bundle();
    args.putInt("requestType", 1);
    startLoader(args, loaderCallbacks);
  }

  /**
   * nextOffset is not reset here, so the request continues from the offset the last page returned.
   */
  final void loadMore() {
    Bundle args = new Bundle();
    args.putInt("requestType", 2);
    startLoader(args, loaderCallbacks);
  }

  public void switchTab(View view) {
    try {
      // Marks only the clicked tab as selected, and reloads from offset 0 only when the index
      // changed. A non-Integer tag or any other exception is logged and ignored.
      int tag = (Integer) view.getTag();
      for (int i = 0; i < tabViews.size(); i++) {
        tabViews.get(i).setSelected(i == tag);
      }
      if (selectedTab != tag) {
        selectedTab = tag;
        loadData();
      }
    } catch (Exception e) {
      Logger.error(e);
    }
  }

  final String getCurrentTabText() {
    // Returns an empty string while tabs are unbuilt or when selectedTab is past the last tab, so
    // the first request is sent with no category text.
    return tabViews != null && selectedTab <= tabViews.size() - 1 ? tabViews.get(selectedTab).getText().toString() : "";
  }

  LoaderManager.LoaderCallbacks<ApiResponse<FeedbackPoiRank>> loaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<FeedbackPoiRank>>() {

    private int requestType;

    @Override
    public void onLoadFinished(Loader<ApiResponse<FeedbackPoiRank>> loader, ApiResponse<FeedbackPoiRank> data) {
      handleResult(loader, data);
    }

    @Override
    public Loader<ApiResponse<FeedbackPoiRank>> onCreateLoader(int id, Bundle args) {
      requestType = args.getInt("requestType");
      return new FeedbackPoiRankLoader(instance, nextOffset, 20, getCurrentTabText());
    }

    @Override
    public void onLoaderReset(Loader loader) {
      loader.stopLoading();
    }

    public void handleResult(Loader<ApiResponse<FeedbackPoiRank>> loader, ApiResponse<FeedbackPoiRank> response) {

      FeedbackPoiRank feedbackPoiRank;

      getSupportLoaderManager().destroyLoader(loaderCallbacks.hashCode());

      // requestType: 0 = initial load, 1 = pull to refresh, 2 = load more
      switch (requestType) {
        case 0:
          if (response.isSuccess()) {
            feedbackPoiRank = response.getData();
            if (feedbackPoiRank.getRanks().isEmpty()) {
              if (tabViews != null) {
                mLoad.showEmpty(mListView);
              } else {
                mLoad.showEmpty(mContent);
              }
            } else {
              // On the first non-empty load the tabs are built from the response's rates and the
              // tab at selectedTab is switched to. Since selectedTab already equals that tab's
              // index, switchTab only marks it selected and starts no second load. Any exception
              // here is logged and the content is still shown.
              if (tabViews == null) {
                mLayoutTab.setVisibility(View.VISIBLE);
                try {
                  setTabs((ArrayList<String>) feedbackPoiRank.getRates());
                  switchTab(tabViews.get(selectedTab));
                } catch (Exception e) {
                  Logger.error(e);
                }
                mLoad.showContent(mContent);
              } else {
                mLoad.showContent(mListView);
              }
              // The category is set before rows are added so each row reads the selected tab's
              // score.
              adapter.setCategory(getCurrentTabText());
              nextOffset = adapter.appendItems(feedbackPoiRank.getRanks());
            }

          } else {
            mLoad.showError();
          }
          break;
        case 1:
          if (response.isSuccess()) {
            feedbackPoiRank = response.getData();
            if (feedbackPoiRank.getRanks().isEmpty()) {
              mLoad.showEmpty(mListView);
            } else {
              mLoad.showContent(mListView);
              nextOffset = adapter.appendItems(feedbackPoiRank.getRanks());
            }

          } else {
            // A failed refresh shows the list again rather than an error, and the refresh
            // indicator is ended either way.
            mLoad.showContent(mListView);
          }
          mListView.onRefreshComplete();
          break;
        case 2:
          if (response.isSuccess()) {
            feedbackPoiRank = response.getData();
            // On success the adapter's resetItems result becomes the next offset. A failure leaves
            // the list and offset unchanged, and the load-more indicator is ended either way.
            nextOffset = adapter.resetItems(feedbackPoiRank.getRanks());
          }
          mListView.onLoadMoreComplete();
          break;
      }
    }
  };

  public void reload(View view) {
    loadData();
  }
}
