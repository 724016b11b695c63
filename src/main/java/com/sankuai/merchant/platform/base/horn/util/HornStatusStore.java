/*
 * Stores Horn debug settings and service strategy maps in the default SharedPreferences, using one
 * static editor and preferences pair. Maps are written as JSON with Gson and read back with the
 * TypeToken types declared here; int and boolean flags are stored directly. Every method except
 * getLocalStatus is static synchronized on the class, so reads and writes through the shared
 * editor do not interleave. apply() makes each change visible to later reads at once and writes it
 * to disk in the background.
 */
package com.sankuai.merchant.platform.base.horn.util;

import android.content.SharedPreferences;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.sankuai.merchant.platform.base.horn.data.StrategyData;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

import unnamed.SharedPrefsProvider;

public class HornStatusStore {

    private static final String Horn_Status_Key = "Horn_Status_Key";
    private static final String Horn_Status_Key_strategy = "Horn_Status_Key_strategy";
    private static final String Horn_Status_Key_service = "Horn_Status_Key_service";
    private static final String Horn_Status_Key_service_DZ = "Horn_Status_Key_service_DZ";

    private static final String horn_local_status = "horn_local_status";
    /**
     * Gson needs this full generic Type rather than Map.class to know the key and value types;
     * strategyDataMapType below does the same so values come back as StrategyData objects.
     */
    public static final Type mapStringStringType = new TypeToken<Map<String, String>>() {
    }.getType();

    public static final Type strategyDataMapType = new TypeToken<Map<String, StrategyData>>() {
    }.getType();

    /**
     * Every save method uses this one editor, putting its key and calling apply while it holds the
     * class lock, so one caller's edits are never committed by another caller.
     */
    public static SharedPreferences.Editor editor = SharedPrefsProvider.getDefaultPrefsEditor();
    public static SharedPreferences preferences = SharedPrefsProvider.getDefaultPrefs();

    public static synchronized Map<String, StrategyData> getServiceDzStrategies() {
        Map<String, StrategyData> imMap;
        try {
            // Stored JSON that fails to parse falls back to an empty map; getServiceStrategies
            // follows the same pattern for its own key.
            imMap = new Gson().fromJson(preferences.getString(Horn_Status_Key_service_DZ, ""), strategyDataMapType);
        } catch (JsonSyntaxException e) {
            imMap = new HashMap<>();
        }
        return imMap;
    }

    public static synchronized Map<String, StrategyData> getServiceStrategies() {
        Map<String, StrategyData> imMap;
        try {
            imMap = new Gson().fromJson(preferences.getString(Horn_Status_Key_service, ""), strategyDataMapType);
        } catch (JsonSyntaxException e) {
            imMap = new HashMap<>();
        }
        return imMap;
    }

    /**
     * 保存 DZ 服务开关信息
     */
    public static synchronized void saveServiceDzStrategies(Map<String, StrategyData> strategies) {
        // A null map returns early and keeps the stored value, while an empty map is written as {}
        // and replaces it.
        if (strategies == null) return;
        editor.putString(Horn_Status_Key_service_DZ, new Gson().toJson(strategies));
        editor.apply();
    }

    /**
     * 保存服务开关信息
     */
    public static synchronized void saveServiceStrategies(Map<String, StrategyData> strategies) {
        if (strategies == null) return;
        editor.putString(Horn_Status_Key_service, new Gson().toJson(strategies));
        editor.apply();
    }

    public static boolean getLocalStatus() {
        return preferences.getBoolean(horn_local_status, false);
    }

    public static synchronized int getHornStatus() {
        // Returns 0 until setHornStatus has stored a value.
        return preferences.getInt(Horn_Status_Key, 0);
    }

    public static synchronized Map<String, String> getStrategyMap() {
        // Unlike the service getters, a JsonSyntaxException from malformed stored JSON is not
        // caught here and reaches the caller.
        return new Gson().fromJson(preferences.getString(Horn_Status_Key_strategy,""),mapStringStringType);
    }

    /** The Horn debug switch of the debug page: 1 on, 0 off. */
    public static synchronized void setHornStatus(int status) {
        editor.putInt(Horn_Status_Key, status);
        editor.apply();
    }

    /** Whether rules come from the debug page's local choices (see {@link #getStrategyMap()}). */
    public static synchronized void setLocalStatus(boolean enabled) {
        editor.putBoolean(horn_local_status, enabled);
        editor.apply();
    }

    /** The debug page's chosen rule for each key. A null map leaves the stored one untouched. */
    public static synchronized void saveStrategyMap(Map<String, String> strategies) {
        if (strategies == null) return;
        editor.putString(Horn_Status_Key_strategy, new Gson().toJson(strategies));
        editor.apply();
    }
}
