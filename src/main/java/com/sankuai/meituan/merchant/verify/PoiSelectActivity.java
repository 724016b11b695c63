package com.sankuai.meituan.merchant.verify;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.sankuai.meituan.merchant.BaseActivity;
import com.sankuai.meituan.merchant.R;
import com.sankuai.meituan.merchant.data.BizAccData;
import com.sankuai.meituan.merchant.data.BizAccStore;
import com.sankuai.meituan.merchant.main.MainActivity;
import com.sankuai.meituan.merchant.model.Bizlogin;
import com.sankuai.meituan.merchant.model.City;
import com.sankuai.merchant.coremodule.tools.util.KeyboardUtils;

import java.util.ArrayList;
import java.util.List;

import unnamed.BizLoginLoader;

/**
 * Picks the shop the screens work for: the cities of the account on the left, the shops of the
 * chosen city on the right. Opened after sign-in ("isInit", the default) it goes on to the main
 * screen; opened from a screen (isInit false) it shows a back button and answers RESULT_OK.
 */
public class PoiSelectActivity extends BaseActivity {
    private ListView cityList;
    private ListView poiList;
    private List<City> cities = new ArrayList<>();
    private String selectedCity;
    private boolean isInit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_poiselect);
        isInit = getIntent().getBooleanExtra("isInit", true);
        View back = findViewById(R.id.back);
        back.setVisibility(isInit ? View.INVISIBLE : View.VISIBLE);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        cityList = (ListView) findViewById(R.id.list_city);
        poiList = (ListView) findViewById(R.id.list_poi);
        cityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                showCity(cities.get(position).getName());
            }
        });

        List<City> saved = readSavedCities();
        if (saved != null) {
            showCities(saved);
        } else {
            startLoader(loaderCallbacks);
        }
    }

    /** The cities as saved when the shop list last loaded; null when none were or they can't be read. */
    private List<City> readSavedCities() {
        String json = KeyboardUtils.getPoiListJson();
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, new TypeToken<List<City>>() {
            }.getType());
        } catch (JsonParseException e) {
            return null;
        }
    }

    final LoaderManager.LoaderCallbacks<Bizlogin> loaderCallbacks = new LoaderManager.LoaderCallbacks<Bizlogin>() {
        @Override
        public Loader<Bizlogin> onCreateLoader(int id, Bundle args) {
            showProgressDialog("正在加载门店...");
            return new BizLoginLoader(PoiSelectActivity.this);
        }

        @Override
        public void onLoadFinished(Loader<Bizlogin> loader, Bizlogin data) {
            getSupportLoaderManager().destroyLoader(loaderCallbacks.hashCode());
            hideProgressDialog();
            showCities(data == null ? new ArrayList<City>() : data.getList());
        }

        @Override
        public void onLoaderReset(Loader<Bizlogin> loader) {
            loader.reset();
        }
    };

    final void showCities(List<City> list) {
        cities = list == null ? new ArrayList<City>() : list;
        String city = KeyboardUtils.getSavedCityName();
        boolean known = false;
        for (City c : cities) {
            if (c.getName() != null && c.getName().equals(city)) {
                known = true;
            }
        }
        showCity(known ? city : (cities.isEmpty() ? null : cities.get(0).getName()));
    }

    /** Lists the cities with cityName marked, and the shops of cityName. */
    final void showCity(String cityName) {
        selectedCity = cityName;
        List<String> names = new ArrayList<>();
        City chosen = null;
        int chosenIndex = -1;
        for (int i = 0; i < cities.size(); i++) {
            City c = cities.get(i);
            names.add(c.getName());
            if (c.getName() != null && c.getName().equals(cityName)) {
                chosen = c;
                chosenIndex = i;
            }
        }
        cityList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        cityList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_activated_1, names));
        if (chosenIndex >= 0) {
            cityList.setItemChecked(chosenIndex, true);
        }
        poiList.setAdapter(new PoiSelectAdapter(this, chosen == null ? new ArrayList<com.sankuai.meituan.merchant.model.Poi>() : chosen.getList(), null));
    }

    /** Keeps the chosen shop for the screens and the account, then leaves as opened. */
    public void saveSelectionAndFinish(int poiId, String poiName) {
        KeyboardUtils.savePoi(String.valueOf(poiId), poiName);
        if (selectedCity != null) {
            KeyboardUtils.saveCityName(selectedCity);
        }
        BizAccData account = BizAccStore.getAccount();
        BizAccStore.saveAccount(this, new BizAccData(account.getId(), account.getToken(), account.getLogin(),
                account.isMaster(), String.valueOf(poiId), poiName));
        if (isInit) {
            startNewActivity(new Intent(this, MainActivity.class), true);
        } else {
            setResult(Activity.RESULT_OK);
            finish();
        }
    }
}
