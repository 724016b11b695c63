/*
 * Lets the user pick a store grouped by city, saves the pick and moves on. onCreate reads the
 * "isInit" extra. When it is false, LoadCitiesTask parses the cached city/store JSON off the main
 * thread and falls back to the network loader if that gives null. When it is true, the network
 * loader runs only if fewer than one store is saved; otherwise the screen goes straight to
 * MainActivity. Both paths end in showCities, which fills poisByCity and both list adapters.
 * onPoiSelected then saves the choice and either opens MainActivity or returns RESULT_OK.
 */
package com.sankuai.merchant.food.verify;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sankuai.merchant.food.ResIds.IdRes;
import com.sankuai.merchant.food.ResIds.LayoutRes;
import com.sankuai.merchant.food.analyze.AnalyticsTracker;
import com.sankuai.merchant.food.main.MainActivity;
import com.sankuai.merchant.food.network.loader.BizloginLoader;
import com.sankuai.merchant.coremodule.tools.util.KeyboardUtils;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.component.ui.EmptyLayout;
import com.sankuai.merchant.platform.net.ApiResponse;
import com.sankuai.merchant.platform.base.net.model.Bizlogin;
import com.sankuai.merchant.platform.base.net.model.City;
import com.sankuai.merchant.platform.base.net.model.Poi;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PoiSelectActivity extends BaseActivity implements View.OnClickListener {

    private ImageView backButton;
    private LinearLayout contentLayout;
    private ListView cityList;
    private ListView poiList;
    private EmptyLayout emptyLayout;

    private List<City> cities;
    /**
     * Maps a city name to its store list, filled by showCities; a repeated city name overwrites
     * the earlier entry.
     */
    private Map<String, List<Poi>> poisByCity;
    /**
     * Name of the first city in the last list given to showCities; it stays unset when that list
     * is empty.
     */
    private String selectedCity;

    private LoadCitiesTask loadCitiesTask;
    private boolean isInitMode; // 用来判断本页面是否为 初始化 打开的

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(LayoutRes.verify_poiselect);

        bindViews();
        poisByCity = new HashMap<String, List<Poi>>();
        // Defaults to true, so a launch without the extra is treated as an initial open.
        isInitMode = this.getIntent().getBooleanExtra("isInit", true);
        // INVISIBLE hides the back button but keeps its layout space.
        backButton.setVisibility(isInitMode ? View.INVISIBLE : View.VISIBLE);

        if (!isInitMode) {//如果不是初始化打开的
            // Drops any task still referenced so only one parse is pending at a time.
            cancelLoadCitiesTask();
            loadCitiesTask = new LoadCitiesTask();
            loadCitiesTask.execute();
        } else if (KeyboardUtils.getPoiCount() < 1) {//如果的从初始化打开
            startLoader(cityLoaderCallbacks);
        } else {
            startNewActivity(new Intent(this.instance, MainActivity.class), true);
        }
    }

    @Override
    public void onDestroy() {
        // A task cancelled with cancel(true) does not get onPostExecute, so the parse result
        // cannot reach views after destruction.
        cancelLoadCitiesTask();
        super.onDestroy();
    }

    private void cancelLoadCitiesTask() {
        if (loadCitiesTask != null) {
            loadCitiesTask.cancel(true);
            loadCitiesTask = null;
        }
    }

    class LoadCitiesTask extends AsyncTask<Void, Void, List<City>> {
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected List<City> doInBackground(Void... voids) {
            List<City> cities = null;
            Gson gson = new Gson();
            try {
                // A malformed cache throws JsonSyntaxException, which is swallowed so that null
                // goes back to the main thread.
                cities = gson.fromJson(KeyboardUtils.getPoiListJson(), new TypeToken<List<City>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
                // 解析失败时返回 null，随后改为从网络获取
            }
            return cities;
        }

        @Override
        protected void onPostExecute(List<City> cities) {
            // Runs on the main thread, so it may touch the views directly.
            onCitiesLoaded(cities);
        }

        protected void onCitiesLoaded(List<City> result) {
            if (result != null) {
                showCities(result);
            } else {
                // Null means the cache gave nothing usable, so the city list is requested from the
                // network instead.
                startLoader(cityLoaderCallbacks);
            }
        }
    }

    private void bindViews() {
        backButton = (ImageView) findViewById(IdRes.back);
        contentLayout = (LinearLayout) findViewById(IdRes.layout_content);
        cityList = (ListView) findViewById(IdRes.list_city);
        poiList = (ListView) findViewById(IdRes.list_poi);
        emptyLayout = (EmptyLayout) findViewById(IdRes.food_poi_empty);
        // A tap on the empty/error layout reaches onClick, which retries the network load.
        emptyLayout.setOnLayoutClickListener(this);
    }

    /**
     * Rebuilds both adapters with cityName highlighted; relies on cities and poisByCity having
     * been filled by showCities first.
     */
    public void showCity(String cityName) {
        CityListAdapter cityAdapter = new CityListAdapter(this, cities, cityName);
        cityList.setAdapter(cityAdapter);
        PoiListAdapter poiAdapter = new PoiListAdapter(this, poisByCity.get(cityName), cityName);
        poiList.setAdapter(poiAdapter);
    }

    public void onPoiSelected(String poiId, String poiName) {
        // The choice is stored before navigating, so the next screen can read it from saved state.
        KeyboardUtils.savePoi(poiId, poiName);

        //根据不同的打开类型进行区别跳转
        if (isInitMode) {//初始化
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        } else {
            // The result intent carries no extras; only RESULT_OK tells the caller that a store
            // was picked.
            setResult(RESULT_OK, new Intent());
        }

        finish();
    }

    private void showCities(List<City> cities) {

        if (cities != null) {
            this.cities = cities;
            // Index 0 sets selectedCity, so the first city is preselected; e.g. cities [A, B]
            // shows A's stores.
            for (int i = 0; i < cities.size(); i++) {
                City city = cities.get(i);
                poisByCity.put(city.getName(), city.getList());
                if (i == 0) {
                    selectedCity = city.getName();
                }
            }
            CityListAdapter cityAdapter = new CityListAdapter(this, cities, selectedCity);
            cityList.setAdapter(cityAdapter);
            PoiListAdapter poiAdapter = new PoiListAdapter(this, poisByCity.get(selectedCity), selectedCity);
            poiList.setAdapter(poiAdapter);

            //设置状态为可以显示结果
            emptyLayout.setShowType(4);

            AnalyticsTracker.track(AnalyticsTracker.STAT_POI, "poinum", String.valueOf(KeyboardUtils.getPoiCount()));
            AnalyticsTracker.track(AnalyticsTracker.STAT_BIZACCT, "ismaster", String.valueOf(userCenter.isMaster()));
            AnalyticsTracker.track(AnalyticsTracker.LOGIN_COMPLETE);
        }

    }



    @Override
    public void onClick(View v) {
        if (v.getId() == IdRes.food_poi_empty) {
            startLoader(cityLoaderCallbacks);
        }
    }

    //****************************************
    //网络获取
    LoaderManager.LoaderCallbacks<ApiResponse<Bizlogin>> cityLoaderCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<Bizlogin>>() {

        @Override
        public Loader<ApiResponse<Bizlogin>> onCreateLoader(int arg0, Bundle arg1) {
            // Show type 2 is set as soon as a request is created, before any result arrives.
            emptyLayout.setShowType(2);
            return new BizloginLoader(instance, true);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<Bizlogin>> loader, ApiResponse<Bizlogin> result) {
            handleResult(loader, result);
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<Bizlogin>> loader) {
            loader.stopLoading();
        }

        public void handleResult(Loader<ApiResponse<Bizlogin>> loader, ApiResponse<Bizlogin> result) {
            // Releases the loader kept under this callbacks object's hashCode, so a retry tap can
            // start a new request.
            getSupportLoaderManager().destroyLoader(cityLoaderCallbacks.hashCode());
            if (result == null) {
                emptyLayout.setShowType(3);
                return;
            }

            if (result.isSuccess() == false) {//false
                emptyLayout.setShowType(3);

            } else {//true
                // A success with a null list is treated like a failure: show type 3, with the
                // lists left unchanged.
                List<City> cities = result.getData().getList();
                if (cities == null) {
                    emptyLayout.setShowType(3);
                    return;
                }
                showCities(cities);
                int poiCount = result.getData().getPoiCount();
                // The lists are still filled first. For example, a count of 0 or 1 then goes on to
                // MainActivity, while 2 keeps this screen open for a choice.
                if (poiCount <= 1) {
                    Intent intent = new Intent(instance, MainActivity.class);
                    startNewActivity(intent, true);
                }
            }

        }
    };

}
