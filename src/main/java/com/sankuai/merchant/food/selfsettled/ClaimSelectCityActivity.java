/*
 * Shows a list of cities to pick from. On creation it binds the views and requests the main city
 * list, and a load view switches between the loading, error and content states. A successful reply
 * builds a CityListAdapter from the hot and full city lists; that adapter is both the list's
 * adapter and its item click listener. Fast scroll is then turned on with a rebuilt index. The
 * reload listener reruns the same request, so the user can retry from the error state.
 */
package com.sankuai.merchant.food.selfsettled;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.sankuai.merchant.food.ResIds;
import com.sankuai.merchant.food.selfsettled.api.ApiClient;
import com.sankuai.merchant.coremodule.net.NetCallback;
import com.sankuai.merchant.coremodule.net.NetRequest;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.component.ui.widget.IndexableListView;
import com.sankuai.merchant.platform.base.component.ui.widget.LoadView;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.base.net.model.CityList;

import unnamed.CityListAdapter;

public class ClaimSelectCityActivity extends BaseActivity {

    private RelativeLayout titleBar;
    private ImageView backButton;
    private IndexableListView cityList;
    private LoadView loadView;
    /**
     * A null payload counts as failure and shows the same error state as onError. On success the
     * content is revealed before the adapter is bound.
     */
    NetRequest<CityList> cityRequest = new NetRequest<>(new NetCallback<CityList>() {
        @Override
        public void onSuccess(CityList cities) {
            if (cities != null) {
                loadView.showContent(cityList);
                showCities(cities);
            } else {
                loadView.showError();
            }

        }

        @Override
        public void onError(ApiResponse.Error error) {
            loadView.showError();
        }
    });


    private LoadView.OnReloadListener reloadListener = new LoadView.OnReloadListener() {
        @Override
        public void reload() {
            loadCities();
        }
    };

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ResIds.LayoutRes.selfsettled_selectcity_activity);
        initViews();
        loadCities();

    }

    /**
     * Must run before loadCities, because loadCities and both callbacks use loadView and cityList.
     */
    private void initViews() {
        titleBar = (RelativeLayout) findViewById(ResIds.IdRes.title);
        backButton = (ImageView) findViewById(ResIds.IdRes.back);
        cityList = (IndexableListView) findViewById(ResIds.IdRes.list);
        loadView = (LoadView) findViewById(ResIds.IdRes.load);
        loadView.setOnReloadListener(reloadListener);

    }



    public void setCityAdapter(CityListAdapter adapter) {
        cityList.setAdapter(adapter);
        cityList.setOnItemClickListener(adapter);
    }

    private void showCities(CityList cityList) {
        bindCities(cityList, true);
    }

    /**
     * The adapter also receives item clicks through
     * setCityAdapter. Fast scroll is enabled only after the adapter is set.
     */
    private void bindCities(CityList cityList, boolean showSearchView) {
        // A new adapter is built on every successful load, so a reload replaces the previous list
        // instead of adding to it.
        CityListAdapter builder = new CityListAdapter(this);
        builder.setShowLetters(showSearchView);
        builder.setHotCities(cityList.getHot());
        builder.setItems(cityList.getAll());
        setCityAdapter(builder);
        setFastScroll(true);
    }

    private void setFastScroll(boolean enabled) {
        cityList.setFastScrollEnabled(enabled);
        if (enabled) {
            // The index is rebuilt only when enabling. This runs after the adapter is set, so the
            // index reflects the current items.
            cityList.refreshIndex();
        }
    }

    private void loadCities() {
        loadView.showLoading(cityList);
        cityRequest.execute(this, cityRequest.hashCode(), ApiClient.getInstance().getMainCityList());
    }
}
