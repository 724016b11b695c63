/*
 * Shows a city picker whose contents come from the server. onCreate inflates the layout, wires the
 * list and load view in initViews, and then calls loadCityList. loadCityList shows a loading state
 * and requests the main city list. On success it switches to content and passes the data to
 * onCityListLoaded, which builds an adapter holding the hot cities, all cities and letter
 * navigation. The load view's reload listener calls loadCityList again, so a retry follows the
 * same path from the start.
 */
package com.sankuai.merchant.selfsettled;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.platform.fast.baseui.ui.BaseActivity;
import com.sankuai.merchant.platform.fast.widget.IndexableListView;
import com.sankuai.merchant.platform.fast.widget.LoadView;
import com.sankuai.merchant.platform.net.request.MerchantRequest;
import com.sankuai.merchant.selfsettled.data.CityList;

import unnamed.CityListAdapter;
import unnamed.CompletionListener;
import unnamed.IndexableAdapter;
import unnamed.SelfSettledApiProvider;
import unnamed.SuccessCallback2;

/**
 * 选择城市页面
 */
public class ClaimSelectCityActivity extends BaseActivity {

    static {
        com.meituan.android.paladin.a.c(1892210500957665897L);
    }

    public IndexableListView listView;
    public LoadView loadView;

    /**
     * Kept in a field so initViews can attach it; a retry from the load view runs the whole
     * request again.
     */
    public LoadView.OnReloadListener reloadListener = new LoadView.OnReloadListener() {
        @Override
        public void reload() {
            loadCityList();
        }
    };

    private void initViews() {
        listView = findViewById(R.id.list);
        loadView = findViewById(R.id.load);
        loadView.setOnReloadListener(reloadListener);
    }

    /**
     * A new adapter is built for each load, so a reload replaces the previous list rather than
     * adding to it.
     */
    private void bindCityList(CityList data, boolean showNavigation) {
        CityListAdapter adapter = new CityListAdapter(this);
        adapter.setShowLetters(showNavigation);
        adapter.setHotCities(data.getHot());
        adapter.setItems(data.getAll());
        bindAdapter(adapter);
        // Runs after bindAdapter, so the indexer is refreshed against the adapter that was just
        // set.
        setFastScrollEnabled(true);
    }

    private void setFastScrollEnabled(boolean enable) {
        listView.setFastScrollEnabled(enable);
        if (enable) {
            listView.refreshIndexer();
        }
    }

    public void bindAdapter(IndexableAdapter adapter) {
        listView.setAdapter(adapter);
        // The adapter also serves as the item click listener, so it handles taps on cities.
        listView.setOnItemClickListener(adapter);
    }

    public void loadCityList() {
        loadView.showLoading(listView);
        new MerchantRequest<CityList>()
                .setCall(SelfSettledApiProvider.getApiService().getMainCityList())
                .setSuccessListener(new SuccessCallback2<CityList>() {
                    @Override
                    public void onSuccess(@NonNull CityList cityList) {
                        loadView.showContent(listView);
                        onCityListLoaded(cityList);
                    }
                })
                .setLoadingListener(new CompletionListener() {
                    @Override
                    public void onComplete() {
                        loadView.showEmpty();
                    }
                })
                .execute();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.meituan.android.paladin.a.d(R.layout.selfsettle_selectcity_activity));
        initViews();
        loadCityList();
    }

    /**
     * Public hook for the loaded data; it always turns letter navigation on.
     */
    public void onCityListLoaded(CityList data) {
        bindCityList(data, true);
    }
}
