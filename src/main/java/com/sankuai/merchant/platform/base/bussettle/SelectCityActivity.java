/*
 * Shows a selectable list of cities loaded from the network. onCreate inflates the layout, looks
 * up the views, starts the city-list loader and shows the loading state over the list. When the
 * load finishes, the callbacks drop the loader. On success they build an adapter from the hot and
 * full city lists and enable fast scrolling with a rebuilt index; on failure they show the error
 * state instead.
 */
package com.sankuai.merchant.platform.base.bussettle;

import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sankuai.merchant.platform.R;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.component.ui.widget.IndexableListView;
import com.sankuai.merchant.platform.base.component.ui.widget.LoadView;
import com.sankuai.merchant.platform.base.net.base.ApiResponse;
import com.sankuai.merchant.platform.base.net.loader.CityListLoader;
import com.sankuai.merchant.platform.base.net.model.CityList;

public class SelectCityActivity extends BaseActivity {
    private RelativeLayout titleLayout;
    private ImageView backButton;
    private IndexableListView cityListView;
    private LoadView loadView;

    /**
     * Loader callbacks kept in a field because the same object is passed to startLoader and its
     * hash code is used again to destroy the loader.
     */
    LoaderManager.LoaderCallbacks<ApiResponse<CityList>> cityLoaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<CityList>>() {
        @Override
        public Loader<ApiResponse<CityList>> onCreateLoader(int id, Bundle args) {
            return new CityListLoader(instance);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<CityList>> loader, ApiResponse<CityList> response) {
            handleResponse(loader, response);
        }

        void handleResponse(Loader<ApiResponse<CityList>> loader, ApiResponse<CityList> response) {
            // the loader is keyed by the callbacks' hash code
            getSupportLoaderManager().destroyLoader(cityLoaderCallbacks.hashCode());
            // On failure no adapter is installed, so the list stays empty behind the error view.
            if (response.isSuccess()) {
                showCityList(response.getData());
                loadView.showContent(cityListView);
            } else {
                loadView.showError();
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<CityList>> loader) {
            // Resetting only stops the loader; no adapter or view state is cleared here.
            loader.stopLoading();
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.biz_select_city);

        initViews();

        startLoader(cityLoaderCallbacks);

        // Loading is shown over the list right after the loader starts; handleResponse replaces it
        // with either the list or the error view.
        loadView.showLoading(cityListView);
    }

    private void initViews() {

        titleLayout = (RelativeLayout) findViewById(R.id.title);
        backButton = (ImageView) findViewById(R.id.back);

        cityListView = (IndexableListView) findViewById(R.id.list);
        loadView = (LoadView) findViewById(R.id.load);
    }

    /**
     * The adapter also serves as the item click listener, so taps on rows are handled by the
     * adapter itself.
     */
    public void setCityAdapter(CityAdapter adapter) {
        cityListView.setAdapter(adapter);
        cityListView.setOnItemClickListener(adapter);
    }

    private void showCityList(CityList cityList) {
        // The other-region entry is always requested when showing a loaded list.
        showCities(cityList, true);
    }

    private void showCities(CityList cityList, boolean showOtherRegion) {
        // The builder object itself is what gets installed as the adapter, after hot and full
        // lists are set on it.
        CityAdapterBuilder adapterBuilder = new CityAdapterBuilder(this);
        adapterBuilder.setShowOtherRegion(showOtherRegion);
        adapterBuilder.setHotCities(cityList.getHot());
        adapterBuilder.setAllCities(cityList.getAll());
        setCityAdapter(adapterBuilder);
        // Fast scroll is turned on after the adapter is installed, so refreshIndex works from the
        // new entries.
        toggleFastScroll(true);
    }

    private void toggleFastScroll(boolean enabled) {
        cityListView.setFastScrollEnabled(enabled);
        if (enabled) {
            cityListView.refreshIndex();
        }
    }

}
