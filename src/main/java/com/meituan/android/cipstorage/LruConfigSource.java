package com.meituan.android.cipstorage;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import unnamed.PathMatcher;

/**
 * What the storage settings say about LRU cleaning: one set of configs a framework, picked by user
 * tier, and overrides of the pre-download limits. TaskParams gives them out.
 */
public interface LruConfigSource {

    /** LRU configs of one framework: one a user tier. A null slot means "not set". */
    class LruConfigSet {
        public boolean enabled;
        public CIPSStrategy.LruConfig normalConfig;
        public CIPSStrategy.LruConfig lowFreqConfig;
        public CIPSStrategy.LruConfig midFreqConfig;
        public CIPSStrategy.LruConfig highFreqConfig;
        public CIPSStrategy.LruConfig lowFreqAndStorageConfig;
        /** Names left alone (bundles, for the multi-version clean); null when not set. */
        public List<String> whitelist;

        public LruConfigSet() {
        }

        public LruConfigSet(boolean enabled, CIPSStrategy.LruConfig normalConfig, CIPSStrategy.LruConfig lowFreqConfig,
                List<String> whitelist) {
            this.enabled = enabled;
            this.normalConfig = normalConfig;
            this.lowFreqConfig = lowFreqConfig;
            this.whitelist = whitelist;
        }

        /** Reads {"enable":true,"normal":{...},"lowFreq":{...},"midFreq":{...},"highFreq":{...},"lowFreqAndStorage":{...}}. */
        public static LruConfigSet fromJson(JSONObject json) {
            if (json == null) {
                return null;
            }
            LruConfigSet set = new LruConfigSet();
            set.enabled = json.optBoolean("enable", false);
            set.normalConfig = lruConfig(json.optJSONObject("normal"));
            set.lowFreqConfig = lruConfig(json.optJSONObject("lowFreq"));
            set.midFreqConfig = lruConfig(json.optJSONObject("midFreq"));
            set.highFreqConfig = lruConfig(json.optJSONObject("highFreq"));
            set.lowFreqAndStorageConfig = lruConfig(json.optJSONObject("lowFreqAndStorage"));
            return set;
        }

        /** {"maxSize":..,"duration":..,"strategy":"duration_lru","whitelist":[..]}; null when absent. */
        static CIPSStrategy.LruConfig lruConfig(JSONObject json) {
            if (json == null) {
                return null;
            }
            JSONArray whitelist = json.optJSONArray("whitelist");
            return new CIPSStrategy.LruConfig(json.optInt("maxSize", 10240), json.optInt("duration", 365),
                    whitelist == null ? null : PathMatcher.toStringList(whitelist), json.optString("strategy", null));
        }
    }

    /** Pre-download limits of one framework: a bundle whitelist and an interval in days. */
    class LruConfigOverride {
        private final boolean enabled;
        private final List<String> whitelist;
        private final int interval;

        public LruConfigOverride(boolean enabled, List<String> whitelist, int interval) {
            this.enabled = enabled;
            this.whitelist = whitelist != null ? whitelist : new ArrayList<String>();
            this.interval = interval;
        }

        /** Reads {"enable":true,"whitelist":[..],"interval":days}; a missing interval is -1 (no limit). */
        public static LruConfigOverride fromJson(JSONObject json) {
            if (json == null) {
                return null;
            }
            return new LruConfigOverride(json.optBoolean("enable", false),
                    PathMatcher.toStringList(json.optJSONArray("whitelist")), json.optInt("interval", -1));
        }

        public boolean isEnabled() {
            return enabled;
        }

        public List<String> getWhitelist() {
            return whitelist;
        }

        public int getInterval() {
            return interval;
        }
    }
}
