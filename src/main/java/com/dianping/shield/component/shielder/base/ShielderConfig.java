/*
 * Process-wide Shielder settings, read from the "shielder_config" property of
 * ShieldConfigManager's provider. loadConfig parses that JSON into the flags, limits and
 * thresholds. It also turns each sample_config entry into a sample type picked once by SampleRule.
 * getSampleRate then looks up that type by page key.
 */
package com.dianping.shield.component.shielder.base;

import android.text.TextUtils;

import com.dianping.shield.component.shielder.utils.PageKeyUtils;
import com.dianping.shield.config.ShieldConfigManager;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ShielderConfig {

    public boolean enabled;
    public int maxDumpsPerPage;
    public long dumpsInterval;
    public int minCnrCountReport;
    public long falseTouchThreshold;
    public Map<String, Integer> sampleRates;
    public static volatile ShielderConfig instance;

    public ShielderConfig() {
        enabled = false;
        maxDumpsPerPage = 10;
        dumpsInterval = 1000;
        minCnrCountReport = 3;
        falseTouchThreshold = 300;
        sampleRates = new HashMap<>();
        // The constructor loads once. Until the provider returns a non-empty config with "enabled"
        // true, isEnabled stays false.
        loadConfig();
    }

    public static ShielderConfig getInstance() {
        if (instance == null) {
            synchronized (ShielderConfig.class) {
                if (instance == null) {
                    instance = new ShielderConfig();
                }
            }
        }
        return instance;
    }

    public String configJson;

    public void loadConfig() {
        String config = ShieldConfigManager.configProvider.getConfigProperty("shielder_config");
        // The raw string is cached, so repeated calls with an unchanged config skip parsing and
        // keep the already-drawn sample types.
        if (!TextUtils.isEmpty(config) && !TextUtils.equals(config, configJson)) {
            try {
                // The string is stored before parsing, so a malformed config that throws is not
                // retried until the provider's value changes.
                configJson = config;
                JSONObject json = new JSONObject(config);
                // Keys missing from a new config fall back to their defaults rather than keeping
                // earlier values.
                enabled = json.optBoolean("enabled", false);
                maxDumpsPerPage = json.optInt("max_dumps_per_page", 10);
                dumpsInterval = json.optLong("dumps_interval", 1000);
                minCnrCountReport = json.optInt("min_cnr_count_report", 3);
                falseTouchThreshold = json.optLong("false_touch_check_threshold", 300);
                JSONObject sampleConfigJson = json.optJSONObject("sample_config");
                if (sampleConfigJson != null) {
                    // loadConfig does not clear sampleRates, so keys from an earlier config that
                    // are missing now keep their old type.
                    Iterator<String> keys = sampleConfigJson.keys();
                    while (keys.hasNext()) {
                        String key = keys.next();
                        JSONObject ruleJson = sampleConfigJson.optJSONObject(key);
                        if (ruleJson != null) {
                            SampleRule rule = new SampleRule(ruleJson);
                            sampleRates.put(key, rule.pickSampleType());
                        } else {
                            // An entry whose value is not a JSON object gets type 1, the same as
                            // an unknown page.
                            sampleRates.put(key, 1);
                        }
                    }
                }
            } catch (JSONException e) {
            }
        }
    }

    public int getSampleRate(String pageName) {
        // The name is converted to its config key first, so callers pass the raw page name.
        pageName = PageKeyUtils.toConfigKey(pageName);
        if (sampleRates.containsKey(pageName)) {
            return sampleRates.get(pageName);
        }
        return 1;
    }

    public int getMaxDumpsPerPage() {
        return maxDumpsPerPage;
    }

    public long getDumpsInterval() {
        return dumpsInterval;
    }

    public int getMinCnrCountReport() {
        return minCnrCountReport;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public long getFalseTouchThreshold() {
        return falseTouchThreshold;
    }

}
