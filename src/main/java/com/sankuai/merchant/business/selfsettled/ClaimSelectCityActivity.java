/*
 * Shows a city picker: on create it puts a LoadView into its loading state and requests the main
 * city list from the API service. A non-null result fills a CityListAdapter with the hot cities
 * and the full list, turns on fast scroll and the letter index bar, and the adapter itself
 * receives item clicks. A null result or a request error shows the error view, whose reload action
 * runs the same request again.
 */
package com.sankuai.merchant.business.selfsettled;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.main.MainDataProvider;
import com.sankuai.merchant.business.selfsettled.oldsettle.data.CityList;
import com.sankuai.merchant.coremodule.net.NetCallback;
import com.sankuai.merchant.coremodule.net.NetRequest;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.platform.base.component.ui.widget.IndexableListView;
import com.sankuai.merchant.coremodule.ui.widget.LoadView;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;

import unnamed.CityListAdapter;
import unnamed.IndexableAdapter;

public class ClaimSelectCityActivity extends BaseActivity {
    /**
     * Same patch-redirect guard as in every method and callback of this class: when it supports a
     * call, the body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    IndexableListView mListView;
    LoadView mLoadView;
    private RelativeLayout mTitleView;
    private ImageView mBackImg;

    /**
     * Built when the activity object is constructed, before onCreate; its callbacks use mLoadView
     * and mListView, so findView must have run before startLoaderCityList executes the request.
     */
    NetRequest<CityList> mCityListRequest = new NetRequest<>(new NetCallback<CityList>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onSuccess(CityList cityList) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{cityList}, this, changeQuickRedirect, false, 18254)) {
                PatchProxy.accessDispatchVoid(new Object[]{cityList}, this, changeQuickRedirect, false, 18254);
                return;
            }
            // A null body is handled like a failure; otherwise the load view switches to the list
            // before the adapter is filled.
            if (cityList != null) {
                mLoadView.showContent(mListView);
                setListAdapter(cityList);
            } else {
                mLoadView.showError();
            }
        }

        @Override
        public void onError(ApiResponse.Error error) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{error}, this, changeQuickRedirect, false, 18255)) {
                PatchProxy.accessDispatchVoid(new Object[]{error}, this, changeQuickRedirect, false, 18255);
                return;
            }
            mLoadView.showError();
        }
    });
    /**
     * Reload from the error view reissues the same city-list request, putting the view back into
     * loading first.
     */
    private LoadView.OnReloadListener mReloaderListener = new LoadView.OnReloadListener() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void reload() {
            if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18256)) {
                PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 18256);
                return;
            }
            startLoaderCityList();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18281)) {
            PatchProxy.accessDispatchVoid(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18281);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.selfsettled_selectcity_activity);
        // findView also attaches the reload listener, so it must run before the first load can
        // fail.
        findView();
        startLoaderCityList();
    }

    private void findView() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18282)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 18282);
            return;
        }
        mTitleView = (RelativeLayout) findViewById(com.dianping.titans.R.id.title);
        mBackImg = (ImageView) findViewById(com.sankuai.merchant.home.R.id.back);
        mListView = (IndexableListView) findViewById(com.dianping.titans.R.id.list);
        mLoadView = (LoadView) findViewById(R.id.load);
        mLoadView.setOnReloadListener(mReloaderListener);
    }

    /**
     * The adapter doubles as the item click listener, so city taps are handled inside the adapter.
     */
    public void setListViewAdatper(IndexableAdapter adapter) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{adapter}, this, changeQuickRedirect, false, 18283)) {
            PatchProxy.accessDispatchVoid(new Object[]{adapter}, this, changeQuickRedirect, false, 18283);
        } else {
            mListView.setAdapter(adapter);
            mListView.setOnItemClickListener(adapter);
        }
    }

    public void setListAdapter(CityList cityList) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{cityList}, this, changeQuickRedirect, false, 18284)) {
            PatchProxy.accessDispatchVoid(new Object[]{cityList}, this, changeQuickRedirect, false, 18284);
        } else {
            // The public entry always passes true, so the letter index is always shown.
            setListAdapter(cityList, true);
        }
    }

    private void setListAdapter(CityList cityList, boolean needFilter) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{cityList, new Boolean(needFilter)}, this, changeQuickRedirect, false, 18285)) {
            PatchProxy.accessDispatchVoid(new Object[]{cityList, new Boolean(needFilter)}, this, changeQuickRedirect, false, 18285);
        } else {
            // Hot cities are set before the full list, then the adapter is attached and the index
            // scroller is switched on.
            CityListAdapter cityAdapter = new CityListAdapter(this);
            cityAdapter.setShowLetters(needFilter);
            cityAdapter.setHotCities(cityList.getHot());
            cityAdapter.setItems(cityList.getAll());
            setListViewAdatper(cityAdapter);
            setShowIndextScroller(true);
        }
    }

    private void setShowIndextScroller(boolean show) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{new Boolean(show)}, this, changeQuickRedirect, false, 18286)) {
            PatchProxy.accessDispatchVoid(new Object[]{new Boolean(show)}, this, changeQuickRedirect, false, 18286);
            return;
        }
        // With true, fast scroll is enabled and the index bar shown; with false, fast scroll is
        // disabled and the bar is left as it is. This class only calls it with true.
        mListView.setFastScrollEnabled(show);
        if (show) mListView.showIndexBar();
    }

    public void startLoaderCityList() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18287)) {
            PatchProxy.accessDispatchVoid(new Object[0], this, changeQuickRedirect, false, 18287);
            return;
        }
        // Loading is shown over the list before the request runs, and the request's own hashCode
        // is passed as the second argument to execute.
        mLoadView.showLoading(mListView);
        mCityListRequest.execute(this, mCityListRequest.hashCode(), MainDataProvider.getApiService().getMainCityList());
    }
}
