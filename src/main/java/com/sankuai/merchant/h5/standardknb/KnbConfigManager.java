/*
 * Holds the process-wide merchant standard KNB routing config, loaded from the Horn key
 * "merchant_standard_knb_config". getConfig loads the cached value once, behind an atomic flag,
 * and registers a callback so that later pushes replace the volatile config through setConfig.
 * KnbConfig.parse turns the JSON into a switch flag, a black URL list, white rules with string
 * startup parameters and two pass flags. A disabled, empty or malformed payload falls back to the
 * all-off default, and URLs in both lists are passed through StandardKnbRouter.normalizeHttpUrl.
 */
package com.sankuai.merchant.h5.standardknb;

import android.text.TextUtils;

import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.Logger22;

public final class KnbConfigManager {

    /**
     * compareAndSet lets only the first caller load and register. A concurrent caller that loses
     * the race gets the current value, which may still be the default. The flag stays true after a
     * failure, so loading is never retried.
     */
    private static final AtomicBoolean initialized = new AtomicBoolean(false);

    /**
     * Volatile so that a config written from the Horn callback is seen by reader threads. It
     * starts as the default, so reads before loading see every flag off.
     */
    private static volatile KnbConfig config = KnbConfig.defaultConfig();

    public static void init() {
        // The returned config is discarded; the call only triggers the one-time load.
        getConfig();
    }

    // Reads the cached Horn config and registers for updates on first use only.
    public static KnbConfig getConfig() {
        if (initialized.compareAndSet(false, true)) {
            try {
                // The cached content is parsed before registering. If either Horn call throws, the
                // catch below reverts to the default.
                config = KnbConfig.parse(true, Horn.accessCache("merchant_standard_knb_config"));
                Horn.register("merchant_standard_knb_config", new HornCallback() {
                    @Override
                    public void onChanged(boolean enable, String content) {
                        // A push that is disabled or unparsable resets to the default rather than
                        // keeping the previous config.
                        setConfig(KnbConfig.parse(enable, content));
                    }
                });
            } catch (Throwable throwable) {
                config = KnbConfig.defaultConfig();
                Logger22.logException(throwable, "Merchant standard KNB Horn initialization failed");
            }
        }
        return config;
    }

    public static KnbConfig setConfig(KnbConfig knbConfig) {
        // The whole object is replaced at once, so readers never see a half-updated config.
        return config = knbConfig;
    }

    static final class KnbConfig {
        public boolean switchEnabled;
        public List<String> blackUrls;
        public List<WhiteRule> whiteRules;
        public boolean allPassEnabled;
        public boolean legacyFullPassEnabled;
        public KnbConfig(boolean switchEnabled, List<String> blackUrls, List<WhiteRule> whiteRules, boolean allPassEnabled, boolean legacyFullPassEnabled) {
            this.switchEnabled = switchEnabled;
            this.blackUrls = blackUrls;
            this.whiteRules = whiteRules;
            this.allPassEnabled = allPassEnabled;
            this.legacyFullPassEnabled = legacyFullPassEnabled;
        }
        public static KnbConfig defaultConfig() {
            return new KnbConfig(false, Collections.emptyList(), Collections.emptyList(), false, false);
        }
        public static KnbConfig parse(boolean enable, String content) {
            // Horn's enable flag overrides the JSON, so a disabled key yields all flags off
            // whatever the content.
            if (!enable || TextUtils.isEmpty(content)) {
                return defaultConfig();
            }
            try {
                JSONObject json = new JSONObject(content);
                boolean switchEnabled = json.optBoolean("switch", false);
                // getJSONArray in the helper throws if black_urls is present but not an array,
                // which discards the whole config.
                List<String> blackUrls = parseBlackUrls(json, "black_urls");
                // optJSONArray returns null for a missing or non-array white_urls, which yields an
                // empty list instead of a failure.
                List<WhiteRule> whiteRules = parseWhiteRules(json.optJSONArray("white_urls"));
                boolean allPassEnabled = json.optBoolean("all_pass_enable", false);
                boolean legacyFullPassEnabled = json.optBoolean("legacy_full_pass_enable", false);
                return new KnbConfig(switchEnabled, blackUrls, whiteRules, allPassEnabled, legacyFullPassEnabled);
            } catch (Throwable throwable) {
                Logger22.logException(throwable, "Merchant standard KNB Horn config parse failed");
                return defaultConfig();
            }
        }
        private static List<String> parseBlackUrls(JSONObject json, String key) throws JSONException {
            if (!json.has(key)) {
                return Collections.emptyList();
            }
            JSONArray jsonArray = json.getJSONArray(key);
            List<String> result = new ArrayList<>(jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                String url = jsonArray.getString(i);
                // Empty entries are skipped, but a non-empty URL that fails normalization aborts
                // the parse.
                if (!TextUtils.isEmpty(url)) {
                    String normalized = StandardKnbRouter.normalizeHttpUrl(url);
                    if (TextUtils.isEmpty(normalized)) {
                        throw new JSONException("invalid black url");
                    }
                    result.add(normalized);
                }
            }
            return Collections.unmodifiableList(result);
        }
        private static List<WhiteRule> parseWhiteRules(JSONArray jsonArray) throws JSONException {
            if (jsonArray == null) {
                return Collections.emptyList();
            }
            List<WhiteRule> result = new ArrayList<>(jsonArray.length());
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject ruleJson = jsonArray.getJSONObject(i);
                String url = ruleJson.getString("url");
                if (TextUtils.isEmpty(url)) {
                    throw new JSONException("white rule url is empty");
                }
                // startupParams is required on every rule. Use an empty object when there are
                // none, or getJSONObject throws.
                JSONObject paramsJson = ruleJson.getJSONObject("startupParams");
                // Insertion order follows names(), so parameters keep the order in which they were
                // read.
                Map<String, String> params = new LinkedHashMap<>();
                JSONArray paramNames = paramsJson.names();
                if (paramNames != null) {
                    for (int j = 0; j < paramNames.length(); j++) {
                        String name = paramNames.getString(j);
                        Object value = paramsJson.get(name);
                        // Non-string values are rejected, so {"a":1} fails the whole config rather
                        // than being coerced.
                        if (!(value instanceof String)) {
                            throw new JSONException("startup parameter must be a string: " + name);
                        }
                        params.put(name, (String) value);
                    }
                }
                String normalizedUrl = StandardKnbRouter.normalizeHttpUrl(url);
                if (TextUtils.isEmpty(normalizedUrl)) {
                    throw new JSONException("invalid white url");
                }
                result.add(new WhiteRule(normalizedUrl, Collections.unmodifiableMap(params)));
            }
            return Collections.unmodifiableList(result);
        }
    }
    /**
     * Pairs one normalized white URL with its read-only startup parameters.
     */
    static final class WhiteRule {
        public String url;
        public Map<String, String> startupParams;
        public WhiteRule(String url, Map<String, String> startupParams) {
            this.url = url;
            this.startupParams = startupParams;
        }
    } // WhiteRule ends
} // KnbConfigManager ends
