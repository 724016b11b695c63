/*
 * Loader callbacks for the list of POIs near the located position, paged by pageSize and
 * loadedCount. onCreateLoader marks the nearby load as running and disables the search field.
 * handleNearbyPois re-enables the field, sets loadState to stateNearby and hides the create
 * button. It then appends a page, replaces the list, shows the empty message or shows the failure
 * view. onLoaderReset stops the loader, clears the offset and ends whichever list gesture is
 * active.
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

class SearchToSelectPOIActivity$9 implements LoaderManager.LoaderCallbacks<ApiResponse<List<BizPoi>>>{
    final SearchToSelectPOIActivity activity;

    SearchToSelectPOIActivity$9(SearchToSelectPOIActivity activity) {
        this.activity = activity;
    }

    /**
     * 系统中加载器被实例化并开始加载时，回调此方法创建一个加载器对象返回给系统
     */
    @Override
    public Loader<ApiResponse<List<BizPoi>>> onCreateLoader(int i, Bundle bundle) {
        // While the state is stateNearbyLoading, refresh, load-more and reload do nothing until
        // this load finishes.
        activity.loadState = activity.stateNearbyLoading;
        activity.setSearchEnabled(false);
        // Asks for POIs within nearbyRadius of the stored coordinates. loadedCount is the offset
        // and is 0 for the first page.
        return new BizPoiListLoader(activity.instance, activity.latitude, activity.longitude, activity.nearbyRadius, activity.pageSize, activity.loadedCount);
    }

    /**
     * 加载结束后的回调业务处理，data为加载器加载结束后的数据
     */
    @Override
    public void onLoadFinished(Loader<ApiResponse<List<BizPoi>>> stringLoader, ApiResponse<List<BizPoi>> data) {
        handleNearbyPois(stringLoader, data);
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

    public void handleNearbyPois(Loader<ApiResponse<List<BizPoi>>> loader, ApiResponse<List<BizPoi>> response) {
        // The loader is destroyed so the next start, for example a load-more, builds a new loader
        // with the updated loadedCount.
        activity.getSupportLoaderManager().destroyLoader(activity.nearbyPoiCallback.hashCode());
        activity.setSearchEnabled(true);
        activity.loadState = activity.stateNearby;
        activity.mCreateButton.setVisibility(View.GONE);

        // A null response is handled like a failed one: the failure view is shown and any pull or
        // load-more indicator is closed.
        if (response == null) {
            activity.mLoad.setFailText(R.string.poicreate_select_loadRecommend_fail);
            activity.mLoad.showFail();
            if (activity.mList.isLoadingMore()) {
                activity.mList.onLoadMoreComplete();
            }
            activity.mList.onRefreshComplete();
            return;
        }

        if (response.isSuccess()) {

            List<BizPoi> pois = response.getData();
            // During load-more the page is appended, and the value addItems returns becomes the
            // loadedCount for the next page request. Otherwise the page replaces the list through
            // setItems.
            if (activity.mList.isLoadingMore()) {
                activity.loadedCount = activity.mAdapter.addItems(pois);
                activity.mList.onLoadMoreComplete();
            } else {
                if (activity.mList.isRefreshing()) {
                    activity.mList.onRefreshComplete();
                }
                // An empty first page clears the adapter, resets the offset to 0 and shows the
                // no-data layout with the nearby-empty text.
                if (pois.size() == 0) {
                    activity.mAdapter.clear();
                    activity.loadedCount = 0;
                    activity.mNoDataLayout.setVisibility(View.VISIBLE);
                    activity.mNoDataText.setText(R.string.poicreate_select_loadRecommend_none);
                } else {
                    activity.loadedCount = activity.mAdapter.setItems(pois);
                }
                activity.mLoad.showContent(activity.mList);
                activity.mList.onRefreshComplete();
            }
        } else {
            activity.mLoad.setFailText(R.string.poicreate_select_loadRecommend_fail);
            activity.mLoad.showFail();
            if (activity.mList.isLoadingMore()) {
                activity.mList.onLoadMoreComplete();
            }
            activity.mList.onRefreshComplete();
        }
    }
}
