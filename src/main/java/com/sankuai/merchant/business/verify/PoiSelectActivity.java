/*
 * Lets the user pick a POI: first a city in listCity, then one of that city's POIs in listPoi, and
 * stores the choice through KeyboardUtils.savePoi. The city list comes from one of two sources:
 * JSON kept by KeyboardUtils, parsed off the main thread by ParsePoiListTask, or the network
 * through PoiListLoader. Both paths end in generateList, which fills cityPois and the two
 * adapters. isInit, read once in onCreate, decides whether a selection opens MainActivity or
 * returns RESULT_OK to the caller. Most methods first ask PatchProxy whether a redirect exists
 * and, if so, let accessDispatch handle the call and skip their own body.
 */
package com.sankuai.merchant.business.verify;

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
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.merchant.R;
import com.sankuai.merchant.business.main.data.City;
import com.sankuai.merchant.business.main.data.Poi;
import com.sankuai.merchant.business.verify.data.Bizlogin;
import com.sankuai.merchant.business.verify.loader.PoiListLoader;
import com.sankuai.merchant.coremodule.net.base.ApiResponse;
import com.sankuai.merchant.coremodule.tools.util.KeyboardUtils;
import com.sankuai.merchant.home.MainActivity;
import com.sankuai.merchant.platform.base.component.ui.BaseActivity;
import com.sankuai.merchant.platform.base.component.ui.EmptyLayout;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PoiSelectActivity extends BaseActivity implements View.OnClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cities from the last generateList call, kept so refreshList can rebuild the city adapter for
     * another selection; null until a list has been drawn.
     */
    private List<City> mCityList;
    private ImageView back;
    /**
     * POIs per city name, filled by generateList and never cleared. A repeated load overwrites
     * names it sees again and keeps the rest, and a duplicate name within one list keeps the last
     * city's POIs.
     */
    private Map<String, List<Poi>> cityPois;
    /**
     * Name of the first city in the last non-empty list, used as the default selection.
     */
    private String tempCity;
    private ListView listCity;
    private ListView listPoi;
    /**
     * True unless the starting intent passes isInit=false; onCreate and poiSeleted branch on it.
     */
    private boolean isInit;
    private ParsePoiListTask mParsePoiListTask;
    EmptyLayout mEmptyLayout;
    private LinearLayout layoutContent;

    /**
     * Network callbacks for the city and POI list; startLoader receives this object from onCreate,
     * from the empty-layout retry and from the parse fallback.
     */
    LoaderManager.LoaderCallbacks<ApiResponse<Bizlogin>> poiListCallbacks = new LoaderManager.LoaderCallbacks<ApiResponse<Bizlogin>>() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public Loader<ApiResponse<Bizlogin>> onCreateLoader(int id, Bundle args) {
            // When PatchProxy.isSupport finds a redirect for this method, accessDispatch runs and
            // its result is returned instead; the same guard opens the other methods below.
            if (PatchProxy.isSupport(new Object[]{new Integer(id), args}, this, changeQuickRedirect, false, 17996, new Class[]{Integer.TYPE, Bundle.class}, Loader.class)) {
                return (Loader) PatchProxy.accessDispatch(new Object[]{new Integer(id), args}, this, changeQuickRedirect, false, 17996, new Class[]{Integer.TYPE, Bundle.class}, Loader.class);
            }
            // Show type 2 is set as the request starts, before the loader object exists.
            mEmptyLayout.setShowType(2);
            return new PoiListLoader(instance, true);
        }

        @Override
        public void onLoadFinished(Loader<ApiResponse<Bizlogin>> loader, ApiResponse<Bizlogin> response) {
            if (PatchProxy.isSupport(new Object[]{loader, response}, this, changeQuickRedirect, false, 17997, new Class[]{Loader.class, ApiResponse.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{loader, response}, this, changeQuickRedirect, false, 17997, new Class[]{Loader.class, ApiResponse.class}, Void.TYPE);
                return;
            }
            // The loader is destroyed as soon as its result arrives, keyed by this object's hash
            // code. If that id is started again, LoaderManager calls onCreateLoader for a new
            // loader rather than redelivering this result.
            getSupportLoaderManager().destroyLoader(poiListCallbacks.hashCode());

            // A null response, a failed response or a null city list all end in show type 3; a tap
            // on the empty layout then restarts the loader through onClick.
            if (null == response) {
                mEmptyLayout.setShowType(3);
            } else {
                if (response.isSuccess()) {
                    List<City> list = response.getData().getList();
                    if (null == list) {
                        mEmptyLayout.setShowType(3);
                    } else {
                        generateList(list);
                        // After the list is drawn, a count of 0 or 1 opens MainActivity straight
                        // away. For example, one city with one POI gives 1, and an empty list
                        // gives 0.
                        if (response.getData().getPoiCount() <= 1) {
                            Intent intent = new Intent(instance, MainActivity.class);
                            startNewActivity(intent, true);
                        }
                    }
                } else {
                    mEmptyLayout.setShowType(3);
                }
            }
        }

        @Override
        public void onLoaderReset(Loader<ApiResponse<Bizlogin>> loader) {
            if (PatchProxy.isSupport(new Object[]{loader}, this, changeQuickRedirect, false, 17998, new Class[]{Loader.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{loader}, this, changeQuickRedirect, false, 17998, new Class[]{Loader.class}, Void.TYPE);
            } else {
                // Stops any request still running when the loader manager resets this loader.
                loader.stopLoading();
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.isSupport(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18003, new Class[]{Bundle.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 18003, new Class[]{Bundle.class}, Void.TYPE);
            return;
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.verify_poiselect);
        findView();
        cityPois = new HashMap<>();

        // A missing extra counts as true.
        isInit = getIntent().getBooleanExtra("isInit", true);
        // INVISIBLE, not GONE, so the back button keeps its layout space even on the first entry,
        // where it is hidden.
        back.setVisibility(isInit ? View.INVISIBLE : View.VISIBLE);
        // A non-initial entry reads the city list saved by KeyboardUtils instead of fetching it
        // again. A parse failure falls back to the network loader.
        if (!isInit) {
            // A task from an earlier run is cancelled before a new one starts, so only one parse
            // result reaches generateList.
            cancelTask();
            mParsePoiListTask = new ParsePoiListTask();
            mParsePoiListTask.execute();
        } else if (KeyboardUtils.getPoiCount() < 1) {
            startLoader(poiListCallbacks);
        } else {
            Intent intent = new Intent(instance, MainActivity.class);
            startNewActivity(intent, true);
        }
    }

    private void cancelTask() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18004, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18004, new Class[0], Void.TYPE);
            return;
        }
        if (mParsePoiListTask != null) {
            // cancel(true) may interrupt doInBackground, and a cancelled AsyncTask calls
            // onCancelled instead of onPostExecute, so applyParsedList does not run for it.
            mParsePoiListTask.cancel(true);
            mParsePoiListTask = null;
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps a parse that ends after destruction from drawing lists or starting
        // a loader.
        cancelTask();
        super.onDestroy();
    }

    private void findView() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 18005, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 18005, new Class[0], Void.TYPE);
            return;
        }
        // These ids come from other modules' R classes; they must exist in verify_poiselect, or
        // findViewById returns null.
        back = (ImageView) findViewById(com.sankuai.merchant.home.R.id.back);
        layoutContent = (LinearLayout) findViewById(com.sankuai.merchant.h5.R.id.layout_content);
        listCity = (ListView) findViewById(R.id.list_city);
        listPoi = (ListView) findViewById(R.id.list_poi);
        mEmptyLayout = (EmptyLayout) findViewById(R.id.food_poi_empty);
        // Registering the activity as listener routes empty-layout taps to onClick.
        mEmptyLayout.setOnLayoutClickListener(this);
    }

    /**
     * Rebuilds both adapters with city as the selected entry. A city that is not a key of cityPois
     * gives PoiAdapter a null list.
     */
    public void refreshList(String city) {
        if (PatchProxy.isSupport(new Object[]{city}, this, changeQuickRedirect, false, 18006, new Class[]{String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{city}, this, changeQuickRedirect, false, 18006, new Class[]{String.class}, Void.TYPE);
            return;
        }
        CityAdapter adapter = new CityAdapter(this, mCityList, city);
        listCity.setAdapter(adapter);
        PoiAdapter poiAdapter = new PoiAdapter(this, cityPois.get(city), city);
        listPoi.setAdapter(poiAdapter);
    }

    public void poiSeleted(String poiId, String poiName) {
        if (PatchProxy.isSupport(new Object[]{poiId, poiName}, this, changeQuickRedirect, false, 18007, new Class[]{String.class, String.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{poiId, poiName}, this, changeQuickRedirect, false, 18007, new Class[]{String.class, String.class}, Void.TYPE);
            return;
        }
        // The choice is stored before leaving, in both modes.
        KeyboardUtils.savePoi(poiId, poiName);
        // On the first entry MainActivity is started; otherwise the caller receives RESULT_OK with
        // an empty intent. The activity finishes either way.
        if (isInit) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            setResult(RESULT_OK, new Intent());
        }
        finish();
    }

    /**
     * Runs on the main thread from onLoadFinished and applyParsedList. Example: city A with POIs
     * [p1, p2] and city B with [p3] give cityPois {A=[p1,p2], B=[p3]} and tempCity A, so listPoi
     * shows p1 and p2. An empty list leaves tempCity unchanged, so a first load passes null to
     * PoiAdapter.
     */
    void generateList(List<City> list) {
        if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, 18008, new Class[]{List.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, 18008, new Class[]{List.class}, Void.TYPE);
            return;
        }
        if (null != list) {
            mCityList = list;
            for (int i = 0; i < list.size(); i++) {
                City city = list.get(i);
                cityPois.put(city.getName(), city.getList());
                if (i == 0) {
                    tempCity = city.getName();
                }
            }
            CityAdapter adapter = new CityAdapter(this, list, tempCity);
            listCity.setAdapter(adapter);

            PoiAdapter poiAdapter = new PoiAdapter(this, cityPois.get(tempCity), tempCity);
            listPoi.setAdapter(poiAdapter);
            // Show type 4 is set only after both adapters are in place, including for an empty
            // list.
            mEmptyLayout.setShowType(4);
        }
    }

    @Override
    public void onClick(View v) {
        if (PatchProxy.isSupport(new Object[]{v}, this, changeQuickRedirect, false, 18009, new Class[]{View.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{v}, this, changeQuickRedirect, false, 18009, new Class[]{View.class}, Void.TYPE);
            return;
        }
        // Only the empty layout's id is handled; a tap on that view retries the network load.
        switch (v.getId()) {
            case R.id.food_poi_empty:
                startLoader(poiListCallbacks);
                break;
        }
    }

    /**
     * Reads the city list that KeyboardUtils keeps as JSON and hands it to generateList; a null
     * result sends the activity to the network loader instead.
     */
    class ParsePoiListTask extends AsyncTask<Void, Void, List<City>> {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void onPreExecute() {
            if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 17988, new Class[0], Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 17988, new Class[0], Void.TYPE);
            } else {
                super.onPreExecute();
            }
        }

        @Override
        public List<City> doInBackground(Void... params) {
            if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, 17989, new Class[]{Void[].class}, List.class)) {
                return (List<City>) PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, 17989, new Class[]{Void[].class}, List.class);
            }
            // This local shadows the activity's mCityList; the field is set later, by generateList
            // on the main thread.
            List<City> mCityList = null;
            try {
                Gson gson = new Gson();
                mCityList = gson.fromJson(KeyboardUtils.getPoiListJson(), new TypeToken<List<City>>() {
                }.getType());
            } catch (JsonSyntaxException e) {
            }
            return mCityList;
        }

        @Override
        public void onPostExecute(List<City> list) {
            // onPostExecute runs on the main thread, so applyParsedList may update the views.
            applyParsedList(list);
        }

        public void applyParsedList(List<City> list) {
            if (PatchProxy.isSupport(new Object[]{list}, this, changeQuickRedirect, false, 17990, new Class[]{List.class}, Void.TYPE)) {
                PatchProxy.accessDispatch(new Object[]{list}, this, changeQuickRedirect, false, 17990, new Class[]{List.class}, Void.TYPE);
            } else if (null != list) {
                generateList(list);

            } else {
                startLoader(poiListCallbacks);
            }
        }
    }
}
