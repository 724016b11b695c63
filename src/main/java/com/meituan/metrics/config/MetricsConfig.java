package com.meituan.metrics.config;

import com.google.gson.Gson;
import com.meituan.metrics.Metrics;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The page-level switches of Metrics, read from the JSON config that Metrics holds (see
 * com.meituan.metrics.MetricsConfig): lists of the pages (or page nicknames, business modules) that a
 * measurement is on for, and the traffic thresholds.
 */
public final class MetricsConfig {

    /** The traffic monitor's thresholds, in bytes; -1 means no threshold. */
    public static class TrafficConfig {
        public long p0Threshold = -1L;
        public long p1Threshold = -1L;
        public long bgThreshold = -1L;
        public long saveThreshold = 1024 * 1024 * 10;
        public long totalThreshold = -1L;
        /** Traffic name to the URL fragments counted for it. */
        public Map<String, Set<String>> customTrafficConfig = new HashMap<>();
    }

    private static final MetricsConfig INSTANCE = new MetricsConfig();
    private final Gson gson = new Gson();
    private JSONObject trafficParsedFrom;
    private TrafficConfig trafficConfig = new TrafficConfig();

    private MetricsConfig() {
    }

    public static MetricsConfig getInstance() {
        return INSTANCE;
    }

    private static JSONObject json() {
        JSONObject json = Metrics.getInstance().l().getConfigJson();
        return json == null ? new JSONObject() : json;
    }

    /** Whether name is listed under key (a JSON array of names; "*" lists every name). */
    private static boolean listed(String key, String name) {
        JSONArray names = json().optJSONArray(key);
        if (names == null || name == null) {
            return false;
        }
        for (int i = 0; i < names.length(); i++) {
            String listedName = names.optString(i);
            if ("*".equals(listedName) || name.equals(listedName)) {
                return true;
            }
        }
        return false;
    }

    public synchronized TrafficConfig getTrafficConfig() {
        JSONObject json = json();
        if (json != trafficParsedFrom) {
            trafficParsedFrom = json;
            TrafficConfig parsed = null;
            JSONObject traffic = json.optJSONObject("traffic");
            if (traffic != null) {
                try {
                    parsed = gson.fromJson(traffic.toString(), TrafficConfig.class);
                } catch (RuntimeException e) {
                    parsed = null;
                }
            }
            trafficConfig = parsed != null ? parsed : new TrafficConfig();
        }
        return trafficConfig;
    }

    /** How many scroll hitches of the past a page keeps. */
    public int getScrollHitHistoryMaxSize() {
        return json().optInt("scroll_hitch_history_max_size", 10);
    }

    public boolean isPageNicknameEnabled(String pageNickname) {
        return listed("page_nickname_list", pageNickname);
    }

    public boolean isBizModuleEnabled(String pageName) {
        return listed("biz_module_pages", pageName);
    }

    public boolean isBizModuleHitchEnabled(String pageName) {
        return listed("biz_module_hitch_pages", pageName);
    }

    public boolean isWebBizModuleHitchEnabled(String pageName) {
        return listed("web_biz_module_hitch_pages", pageName);
    }

    public boolean isBizPageResponseEnabled(String pageName) {
        return listed("biz_page_response_pages", pageName);
    }

    /** Whether the cost of each response is measured. */
    public boolean isResponseCostEnabled() {
        return json().optBoolean("response_cost_enable", false);
    }

    public boolean isResponsePageEnabled(String pageName) {
        return listed("response_pages", pageName);
    }

    public boolean isResponseReportEnabled(String pageName) {
        return listed("response_report_pages", pageName);
    }

    /** Whether the feedback of blocked pages may sample this run (the sampler decides). */
    public boolean isFeedbackBlockEnabled() {
        return json().optBoolean("feedback_block_enable", false);
    }

    /** Whether the frame rate of the page is sampled. */
    public boolean isFpsSamplePageEnabled(String pageName) {
        return listed("fps_sample_pages", pageName);
    }

    /** Whether the FFP tags of the JS page are added to its reports. */
    public boolean isFfpJsTagsEnabled(String pageName) {
        return listed("ffp_js_tags_pages", pageName);
    }

    /** Whether the memory of the page is sampled while it is shown. */
    public boolean isMemoryPageEnabled(String pageName) {
        return listed("memory_pages", pageName);
    }

    /**
     * The share of processes that sample the page: its rate under "page_sample_rates", else
     * "page_sample_rate", else 1 (every process).
     */
    public double getPageSampleRate(String pageName) {
        JSONObject json = json();
        JSONObject rates = json.optJSONObject("page_sample_rates");
        if (rates != null && pageName != null && rates.has(pageName)) {
            return rates.optDouble(pageName, 1d);
        }
        return json.optDouble("page_sample_rate", 1d);
    }

    /** How long (ms) after the last scroll change of a fling the scroll counts as ended. */
    public int getFlingTimeoutMs() {
        return json().optInt("fling_timeout_ms", 300);
    }

    /** How long (ms) after the finger is lifted without a fling the scroll counts as ended. */
    public int getScrollStopTimeoutMs() {
        return json().optInt("scroll_stop_timeout_ms", 100);
    }

    /** Whether the scroll sampler handles touches and frames off the main thread. */
    public boolean isScrollAsyncEnabled() {
        return json().optBoolean("scroll_async_enable", false);
    }

    /** Whether the scroll frame rate of the page is sampled. */
    public boolean shouldSampleScrollFps(String pageName) {
        return listed("fps_scroll_pages", pageName);
    }

    /** Whether the scroll hitches of the page are sampled. */
    public boolean shouldSampleScrollHitch(String pageName) {
        return listed("scroll_hitch_pages", pageName);
    }

    /** Whether the scroll hitches sampled on the page are reported. */
    public boolean isScrollHitchReportEnabled(String pageName) {
        return listed("scroll_hitch_report_pages", pageName);
    }

    /** Whether the page's frames and scrolls are followed at all. */
    public boolean isScrollTrackEnabled(String pageName) {
        return listed("scroll_track_pages", pageName);
    }

    /** Whether the page mixes native views and web views (its scrolls may be a web view's). */
    public boolean isWebMixPage(String pageName) {
        return listed("web_mix_pages", pageName);
    }

    /** Whether the pages of the tech stack are left out of the response measurement. */
    public boolean isResponseTechStackFiltered(String techStack) {
        return listed("response_filter_tech_stacks", techStack);
    }
}
