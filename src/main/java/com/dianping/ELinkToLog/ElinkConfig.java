package com.dianping.ELinkToLog;

import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * ELink's switches from the Horn config "ELINK_CONFIG": whether ELink runs, whether common
 * parameters are inserted into requests and reported, the report sample rate (overall and per app
 * key) and the parameter keys that are never inserted. Until a config arrives ELink is off.
 */
public class ElinkConfig {
    private static volatile ElinkConfig instance;

    private volatile boolean enabled;
    private volatile boolean insertEnabled;
    private volatile boolean reportEnabled;
    private volatile double sampleRate = 1;
    private volatile Map<String, Double> appSampleRates = Collections.emptyMap();
    private volatile Set<String> blacklist = Collections.emptySet();

    public static ElinkConfig getInstance() {
        if (instance == null) {
            synchronized (ElinkConfig.class) {
                if (instance == null) {
                    instance = new ElinkConfig();
                    Horn.register("ELINK_CONFIG", new HornCallback() {
                        @Override
                        public void onChanged(boolean enable, String result) {
                            if (enable && !TextUtils.isEmpty(result)) {
                                instance.update(result);
                            }
                        }
                    });
                }
            }
        }
        return instance;
    }

    /** Reads a pushed config; a config that doesn't parse leaves the settings as they were. */
    void update(String config) {
        try {
            JSONObject json = new JSONObject(config);
            enabled = json.optBoolean("enable", false);
            insertEnabled = json.optBoolean("insertEnable", false);
            reportEnabled = json.optBoolean("reportEnable", false);
            sampleRate = json.optDouble("sampleRate", 1);
            Map<String, Double> rates = new HashMap<>();
            JSONObject appRates = json.optJSONObject("appSampleRate");
            if (appRates != null) {
                JSONArray keys = appRates.names();
                for (int i = 0; keys != null && i < keys.length(); i++) {
                    String key = keys.optString(i);
                    rates.put(key, appRates.optDouble(key, sampleRate));
                }
            }
            appSampleRates = rates;
            Set<String> keys = new HashSet<>();
            JSONArray black = json.optJSONArray("blackList");
            for (int i = 0; black != null && i < black.length(); i++) {
                keys.add(black.optString(i));
            }
            blacklist = keys;
        } catch (Exception e) {
            // keeps the previous settings
        }
    }

    public boolean isEnabled() {
        return enabled;
    }

    public boolean isInsertEnabled() {
        return enabled && insertEnabled;
    }

    public boolean isReportEnabled() {
        return enabled && reportEnabled;
    }

    public double getSampleRate() {
        return sampleRate;
    }

    /** The app key's own sample rate, else the overall one. */
    public double getSampleRate(String appKey) {
        Double rate = appKey == null ? null : appSampleRates.get(appKey);
        return rate != null ? rate : sampleRate;
    }

    public boolean isBlacklisted(String key) {
        return key != null && blacklist.contains(key);
    }
}
