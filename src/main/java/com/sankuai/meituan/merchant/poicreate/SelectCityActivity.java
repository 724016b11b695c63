/*
 * Shows the city chooser: onCreate starts a loader for the city list and shows the loading state,
 * then the result either shows an error or builds a CityAdapter and shows the list. The callbacks
 * are a field initializer, so they exist before onCreate runs. Once a city is tapped, the adapter
 * itself sets the result and finishes this activity.
 */
package com.sankuai.meituan.merchant.poicreate;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;

import butterknife.InjectView;

import com.sankuai.meituan.merchant.BaseActivity;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.model.CityList;
import com.sankuai.meituan.merchant.mylib.IndexableListView;
import com.sankuai.meituan.merchant.mylib.LoadView;
import com.sankuai.merchant.platform.net.ApiResponse;

import unnamed.CityListLoader;

/**
 * 选择城市页面
 */
public class SelectCityActivity extends BaseActivity {
    // 列表
    @InjectView(R.id.list)
    IndexableListView mListView;

    @InjectView(R.id.load)
    LoadView mLoadView;

    // 回调
    LoaderManager.LoaderCallbacks<ApiResponse<CityList>> loaderCallbacks =
            new LoaderManager.LoaderCallbacks<ApiResponse<CityList>>() {
                @Override
                public void onLoadFinished(Loader<ApiResponse<CityList>> loader, ApiResponse<CityList> response) {
                    handleResult(loader, response);
                }

                @Override
                public Loader<ApiResponse<CityList>> onCreateLoader(int p1, Bundle p2) {
                    return new CityListLoader(instance);
                }

                @Override
                public void onLoaderReset(Loader<ApiResponse<CityList>> loader) {
                    loader.stopLoading();
                }

                public void handleResult(Loader<ApiResponse<CityList>> loader,
                                         ApiResponse<CityList> response) {
                    // The loader is destroyed first, keyed by the callbacks' hash code, so it
                    // delivers no further results.
                    getSupportLoaderManager().destroyLoader(loaderCallbacks.hashCode());
                    // A null response, a failed response and a success without data all show the
                    // same error.
                    if (response == null) {
                        mLoadView.showError();
                    } else if (!response.isSuccess() || response.getData() == null) {
                        mLoadView.showError();
                    } else {
                        applyCityList(response.getData());
                        mLoadView.showContent(mListView);
                    }
                }
            };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before the injected mListView and mLoadView are used below.
        setContentView(R.layout.select_city);
        startLoader(loaderCallbacks);
        mLoadView.showLoading(mListView);
    }

    /**
     * The adapter also serves as the click listener, so SiftListAdapter subclasses handle taps in
     * onItemClick.
     */
    public void bindAdapter(SiftListAdapter adapter) {
        mListView.setAdapter(adapter);
        mListView.setOnItemClickListener(adapter);
    }

    private void applyCityList(CityList cityList) {
        // The letter headers are always shown here.
        bindCityList(cityList, true);
    }

    private void bindCityList(CityList cityList, boolean showLetters) {
        CityAdapter adapter = new CityAdapter(this);
        adapter.setShowLetters(showLetters);
        // Hot cities must be set before addItems, because addItems is where they are inserted.
        adapter.setHotCities(cityList.getHot());
        adapter.addItems(cityList.getAll());
        bindAdapter(adapter);
        // Fast scroll is turned on after the adapter is bound, so restartFastScroll runs against the
        // new adapter.
        updateFastScroll(true);
    }

    private void updateFastScroll(boolean enabled) {
        mListView.setFastScrollEnabled(enabled);
        // The fast-scroll index is restarted only when enabling, so it reads sections from the
        // adapter just bound.
        if (enabled) {
            mListView.restartFastScroll();
        }
    }


}
