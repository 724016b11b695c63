package com.sankuai.merchant.home;

import android.os.Bundle;
import android.support.annotation.Keep;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.sankuai.merchant.home.model.PoiList;
import com.sankuai.merchant.platform.net.GsonProvider;

import java.util.HashMap;
import java.util.List;

import unnamed.ActionHandler;
import unnamed.PageSession;
import unnamed.PoiStorage;
import unnamed.TodoCountManager;
import unnamed.TodoOrderPanel;

@Keep
public class HomeActions implements ActionHandler {

    public static final String ACTION_POI_CHANGE = "action_poi_change";
    public static final String ACTIONS_GET_TODO_ORDER_COUNT = "action_get_todo_order_count";
    public static final String ACTION_GET_POI_LIST = "action_get_poilist";

    private Bundle getTodoOrderCount() {
        Bundle bundle = new Bundle();
        bundle.putInt("todoOrderCount", TodoCountManager.getInstance().getTodoCount());
        return bundle;
    }

    /** The stored city and store list, as JSON under "poi_list"; null before the list is loaded. */
    private Bundle getPoiList() {
        List<PoiList.CityPoiList> cityPoiLists = PoiStorage.getInstance().cityPoiLists;
        if (cityPoiLists == null) {
            return null;
        }
        Bundle bundle = new Bundle();
        bundle.putString("poi_list", GsonProvider.getGson().toJson(cityPoiLists));
        return bundle;
    }

    static {
        com.meituan.android.paladin.a.c(-5474635833064093375L);
    }

    @Nullable
    @Override
    public Bundle openAction(String action, PageSession pageSession) {
        if (ACTIONS_GET_TODO_ORDER_COUNT.equals(action)) {
            return getTodoOrderCount();
        }
        if (ACTION_GET_POI_LIST.equals(action)) {
            return getPoiList();
        }
        // Reads "poiId" of any type as a string (for example 123 becomes "123"), "epoiId" as an
        // int (0 when absent) and "poiName", and builds the target store from them.
        if (ACTION_POI_CHANGE.equals(action)) {
            Bundle extras = pageSession.args;
            // The queue screens send the id as an int, the others as a string.
            Object poiIdArg = extras.get("poiId");
            String poiIdStr = poiIdArg != null ? String.valueOf(poiIdArg) : null;
            int ePoiId = extras.getInt("epoiId");
            String poiName = extras.getString("poiName");
            PoiList.CityPoiList.Poi targetPoi = new PoiList.CityPoiList.Poi(poiIdStr, poiName, ePoiId);
            PoiList.CityPoiList.Poi savePoi = PoiStorage.getInstance().getSavedPoi();
            // A switch happens only when an id was given, a store is already saved and the id
            // differs from it; with no saved store, the request is ignored.
            if (!TextUtils.isEmpty(poiIdStr) && savePoi != null && !poiIdStr.equals(savePoi.getPoiIdStr())) {
                // Callbacks run only if PoiStorage accepts the target; each non-null callback gets
                // onPoiChanged first and then onPoiIdChanged with the id cast to int.
                if (PoiStorage.getInstance().selectPoiInCities(targetPoi)) {
                    for (PoiChangeCallback callback: callbackHashMap.values()) {
                        if (callback != null) {
                            callback.onPoiChanged(targetPoi);
                            callback.onPoiIdChanged((int) targetPoi.getPoiId());
                        }
                    }
                }
            }
        }
        if ("merchant_logout".equals(action)) {
            TodoOrderPanel.getInstance().clearOrders();
        }
        return null;
    }

    @Nullable
    @Override
    public Bundle openActionInBackground(String action, PageSession pageSession) {
        return null;
    }

    /**
     * Static and shared by all instances; registering an existing key replaces its callback, and
     * entries stay until unregistCallback removes them. HashMap gives no order for notifying
     * callbacks.
     */
    public static HashMap<String, PoiChangeCallback> callbackHashMap = new HashMap<>();

    static public void registCallback(String key, PoiChangeCallback callback) {
        callbackHashMap.put(key, callback);
    }

    static public void unregistCallback(String key) {
        callbackHashMap.remove(key);
    }

    public interface PoiChangeCallback {
        /**
         * Receives the target store built in openAction after PoiStorage has accepted it.
         */
        public void onPoiChanged(PoiList.CityPoiList.Poi poi);

        /** The id of the newly chosen store, told right after onPoiChanged. */
        default void onPoiIdChanged(int poiId) {
        }
    }
}
