/*
 * Loader callbacks for a keyword search of POIs in the current city, paged in the same way as the
 * nearby list. onCreateLoader disables the locate icon, hides the no-data layout, sets
 * stateSearching and reads cityId and the search text at that moment. handleSearchPois re-enables
 * locating, shows the create button and sets stateSearchResult. It then fills, appends to or
 * empties the list, or shows the failure view. onLoaderReset stops the loader, clears the offset
 * and ends whichever list gesture is active.
 */
package com.sankuai.meituan.merchant.poicreate;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;

import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.model.BizPoi;
import com.sankuai.merchant.platform.net.ApiResponse;

import java.util.List;

import unnamed.BizPoiListLoader;

class SearchToSelectPOIActivity$10 implements LoaderManager.LoaderCallbacks<ApiResponse<List<BizPoi>>>{
    final SearchToSelectPOIActivity activity;

    SearchToSelectPOIActivity$10(SearchToSelectPOIActivity activity) {
        this.activity = activity;
    }

    /**
     * 系统中加载器被实例化并开始加载时，回调此方法创建一个加载器对象返回给系统
     */
    @Override
    public Loader<ApiResponse<List<BizPoi>>> onCreateLoader(int i, Bundle bundle) {
        activity.setLocateEnabled(false);
        activity.mNoDataLayout.setVisibility(View.GONE);
        activity.loadState = activity.stateSearching;
        // The full loading view only appears for a new search. During pull-to-refresh or
        // load-more, the list's own indicator already shows progress.
        if (!activity.mList.isLoadingMore() && !activity.mList.isRefreshing()) {
            activity.mLoad.showLoading(activity.mList);
        }
        // The text is read here, so each search, refresh or load-more uses whatever the field
        // holds when the loader is created.
        return new BizPoiListLoader(activity.instance, activity.cityId, activity.mSearchText.getText().toString(), activity.pageSize, activity.loadedCount);
    }

    /**
     * 加载结束后的回调业务处理，data为加载器加载结束后的数据
     */
    @Override
    public void onLoadFinished(Loader<ApiResponse<List<BizPoi>>> stringLoader, ApiResponse<List<BizPoi>> data) {
        handleSearchPois(stringLoader, data);
    }

    @Override
    public void onLoaderReset(Loader<ApiResponse<List<BizPoi>>> stringLoader) {
        stringLoader.stopLoading();

        activity.loadedCount = 0;

        if (activity.mList.isRefreshing()) {
            activity.mList.onRefreshComplete();
        } else if (activity.mList.isLoadingMore()) {
            activity.mList.onLoadMoreComplete();
        }
    }

    public void handleSearchPois(Loader<ApiResponse<List<BizPoi>>> loader, ApiResponse<List<BizPoi>> response) {

        // The loader is destroyed first, so the next search, refresh or load-more creates a new
        // loader with the current text, city and offset.
        activity.getSupportLoaderManager().destroyLoader(activity.searchPoiCallback.hashCode());
        activity.setLocateEnabled(true);
        // The create button is shown after every search outcome, including a failure or no
        // results.
        activity.mCreateButton.setVisibility(View.VISIBLE);

        activity.loadState = activity.stateSearchResult;

        // A null response shows the same failure text as a response that did not succeed.
        if (response == null) {
            activity.mLoad.showFail();
            activity.mLoad.setFailText(R.string.poicreate_select_loadRecommend_fail);
            if (activity.mList.isLoadingMore()) {
                activity.mList.onLoadMoreComplete();
            }
            activity.mList.onRefreshComplete();
            return;
        }

        if (response.isSuccess()) {

            List<BizPoi> pois = response.getData();
            // During load-more the page is appended, and the value addItems returns becomes the
            // next offset. Otherwise the results replace the list.
            if (activity.mList.isLoadingMore()) {
                activity.loadedCount = activity.mAdapter.addItems(pois);
                activity.mList.onLoadMoreComplete();
            } else {
                if (activity.mList.isRefreshing()) {
                    activity.mList.onRefreshComplete();
                }
                // No results clears the list, resets the offset and shows the search-empty text in
                // the no-data layout.
                if (pois.size() == 0) {
                    activity.mAdapter.clear();
                    activity.loadedCount = 0;
                    activity.mNoDataLayout.setVisibility(View.VISIBLE);
                    activity.mNoDataText.setText(R.string.poicreate_select_loadSearch_none);
                } else {
                    activity.loadedCount = activity.mAdapter.setItems(pois);
                }
                activity.mLoad.showContent(activity.mList);
            }
        } else {
            activity.mLoad.showFail();
            activity.mLoad.setFailText(R.string.poicreate_select_loadRecommend_fail);
            if (activity.mList.isLoadingMore()) {
                activity.mList.onLoadMoreComplete();
            }
            activity.mList.onRefreshComplete();
        }
    }
}
