/*
 * Keeps the network layer's remote tunnel and request-control settings and answers feature-flag,
 * timeout and concurrency-limit queries from them. initAsync runs initHornConfig on a Jarvis
 * executor. That step parses the last cached Horn payloads into tunnelWhiteListConfig and
 * tunnelConfig, registers callbacks that reparse each new delivery, and copies selected flags into
 * CIPStorageCenter so a later start can answer from storage before any payload arrives. Plain
 * getters read tunnelConfig on every call and return fixed fallbacks while it is null. Other
 * getters fill static caches on first call, several with double-checked locking, from stored keys,
 * stored A/B arena JSON or the payload, narrowed by device level; nothing here clears those
 * caches, so a call made before parsing fixes the older answer.
 */
package com.sankuai.meituan.kernel.net.tunnel;

import android.app.Application;
import android.content.Context;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.dianping.networklog.Logan;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.meituan.android.cipstorage.CIPStorageCenter;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.meituan.metrics.util.DeviceUtil;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.meituan.kernel.net.controller.strategy.ConcurrencyPriorityURLManager;
import com.sankuai.meituan.kernel.net.utils.DpMonitorUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.AppContextHolder6;
import unnamed.MetricxSwitch;
import unnamed.NetStatusMonitor;
import unnamed.NetworkUtils4;
import unnamed.NetworkGlobals;
import unnamed.NetworkRiskChecker;

/**
 * Every member is static, so the class keeps all its state in the static fields below and is used
 * without instances.
 */
public class TunnelConfigManager {

  static {
    com.meituan.android.paladin.a.c(-2626396762379897848L);
  }

  /**
   * Null until parseTunnelConfig succeeds; each payload replaces the whole object rather than
   * editing it, so a reader holding the old reference keeps a consistent snapshot, and volatile
   * makes the new reference visible to other threads.
   */
  @Nullable public static volatile TunnelConfig tunnelConfig;
  /**
   * Set by parseStrategyConfig from the switch config payload and replaced whole on each delivery;
   * getTunnelWhiteList returns it as is.
   */
  public static volatile TunnelWhiteList tunnelWhiteListConfig;
  /**
   * These four are read from storage on first use: null means not read yet, and once set the value
   * is returned for the rest of the process because nothing in this class resets them.
   */
  public static Boolean commonControlEnabled;
  public static Boolean useQuic;
  public static Integer tunnelCount;
  public static Long tunnelAliveTime;
  /**
   * Cached result of getWhiteListSegments; an empty list also counts as loaded, so a failed or
   * empty read is not retried.
   */
  public static List<String[]> whiteListSegments;
  public static final Object unusedLockP = new Object();
  public static final Object unusedLockQ = new Object();
  public static final Object unusedLockR = new Object();
  /**
   * Null until isTunnelSwitchEnabled first runs; it is written only under tunnelSwitchLock.
   */
  public static volatile Boolean tunnelSwitchCache;
  /**
   * Null means the net control decision is not made yet; isNetControlHornEnabled fills it once
   * under enableHornLock and afterwards reads it without locking.
   */
  public static volatile AtomicBoolean enableHornCache;
  public static final Object enableHornLock = new Object();
  /**
   * Both are filled from stored JSON, or with a default object when nothing usable is stored, and
   * then reused without rereading storage.
   */
  public static AutoReleaseConfig autoReleaseConfigCache;
  public static LimitConfig commonControlLimit;
  /**
   * Device-level entry picked from reportControlConfigCache by getBabelConfig while holding the
   * BabelControlConfig class lock.
   */
  public static volatile BabelControlConfig babelConfigCache;
  public static volatile DeviceLevelConfig<BabelControlConfig> reportControlConfigCache;
  /**
   * strategyLvcHornCache keeps the config parsed from storage, while strategyLvcConfigCache keeps
   * the final pick after falling back to the net controller config or an empty object.
   */
  public static volatile StrategyLvcConfig strategyLvcHornCache;
  public static volatile StrategyLvcConfig strategyLvcConfigCache;
  public static volatile StrategyLimitConfig lvcLimitCache;
  /**
   * Page-strategy counterparts of the two strategy caches above, filled by
   * loadPageStrategyFromStorage and getPageStrategyLvcConfig.
   */
  public static volatile StrategyLvcConfig pageStrategyConfigCache;
  public static volatile StrategyLvcConfig pageStrategyCache;
  public static volatile StrategyLimitConfig pageLimitCache;
  public static final Object tunnelSwitchLock = new Object();
  public static final Object dpMonitorLock = new Object();
  public static final Object reportControlLock = new Object();
  /**
   * shortLinkControlCache holds the arena-or-Horn wrapper and shortLinkConfigCache the
   * device-level entry chosen from it.
   */
  public static volatile DeviceLevelConfig<ShortLinkConfig> shortLinkControlCache;
  public static volatile ShortLinkConfig shortLinkConfigCache;
  public static volatile AtomicBoolean shortLinkEnableCache;
  public static final Object shortLinkEnableLock = new Object();
  public static final Object shortLinkControlLock = new Object();
  /**
   * Cached once under dpMonitorLock, so later temp_config changes do not alter the dp monitor
   * answer.
   */
  public static volatile Boolean dpMonitorInterceptorCache;
  public static Integer longLinkQueueMaxTime;
  /**
   * Temp toggle object parsed from the stored string; getTempToggle uses it only when the live
   * config lacks temp_config.
   */
  public static JsonObject tempConfigCache;

  /**
   * Gson target for the common config payload. Gson runs the implicit no-arg constructor, so each
   * initializer is the value a missing key leaves, and fields without one stay false, zero or
   * null.
   */
  public static final class TunnelConfig {

    @SerializedName("trace_id_switch")
    public boolean traceIdSwitch = true;

    @SerializedName("trace_id_host_list")
    public List<String> traceIdHostList;

    @SerializedName("use_risk_component")
    public boolean useRiskComponent = true;

    @SerializedName("use_risk_at_injector")
    public boolean useRiskAtInjector = true;

    @SerializedName("enable_msi_pure_shark")
    public boolean enableMsiPureShark = false;

    @SerializedName("enable_response_handler")
    public boolean enableResponseHandler = false;

    /**
     * Returned by getTunnelConfigPriority, which falls back to the same 1 without a config.
     */
    @SerializedName("ok3_timeout_type")
    public int ok3TimeoutType = 1;

    @SerializedName("ok3_rw_timeout")
    public int ok3RwTimeout = 60;

    @SerializedName("ok3_conn_timeout")
    public int ok3ConnTimeout = 30;

    /**
     * Returned by getOk3TimeoutType, whose fallback of 60 matches this default.
     */
    @SerializedName("ok3_total_timeout")
    public int ok3TotalTimeout = 60;

    /**
     * getOk3PhoenixKeys returns this list object itself, not a copy.
     */
    @SerializedName("ok3_phoenix_keys")
    public List<String> ok3PhoenixKeys = Collections.emptyList();

    @SerializedName("enable_account_standard")
    public boolean enableAccountStandard = false;

    @SerializedName("enable_request_first_label_long_link")
    public boolean enableRequestFirstLabelLongLink = false;

    @SerializedName("enable_report_control_with_request")
    public boolean enableReportControlWithRequest = false;

    @SerializedName("enable_page_str_ignore_launch")
    public boolean enablePageStrIgnoreLaunch = false;

    /**
     * Used by getLongLinkQueueMaxTime as the default for its stored key, so a stored value takes
     * priority over it.
     */
    @SerializedName("max_long_link_queue_time")
    public int maxLongLinkQueueTime = 0;

    @SerializedName("set_concurrent_async")
    public boolean setConcurrentAsync = false;

    @SerializedName("enable_color_report_control_status")
    public boolean enableColorReportControlStatus = false;

    @SerializedName("enable_core_api_thread_priority")
    public boolean enableCoreApiThreadPriority = false;

    /**
     * Integer.MAX_VALUE is also what getCoreApiThreadPriority returns while there is no config.
     */
    @SerializedName("core_api_thread_priority")
    public int coreApiThreadPriority = Integer.MAX_VALUE;

    @SerializedName("auto_recycle_very_high_request_interval")
    public int autoRecycleVeryHighRequestInterval = 0;

    @SerializedName("disable_clear_running_list_when_enter_page")
    public boolean disableClearRunningListWhenEnterPage;

    @SerializedName("report_control_time_sample_rate")
    public int reportControlTimeSampleRate = 0;

    @SerializedName("enable_report_quit_control_time")
    public boolean enableReportQuitControlTime = false;

    @SerializedName("long_link_color_enable")
    public boolean longLinkColorEnable;

    /**
     * Read by containsWhiteListItem through getLongLinkColorWhiteList; it stays null when the key
     * is absent.
     */
    @SerializedName("long_link_color_enable_white_list")
    public List<String> longLinkColorEnableWhiteList;

    @SerializedName("enable_tab_route")
    public boolean enableTabRoute;

    @SerializedName("enable_br")
    public boolean enableBr = false;

    @SerializedName("enable_br_new_source")
    public boolean enableBrNewSource = false;

    @SerializedName("enable_retrofit_error_report")
    public boolean enableRetrofitErrorReport = false;

    @SerializedName("enable_br_business")
    public boolean enableBrBusiness = false;

    /**
     * Both br lists are turned into sets by toStringSet in parseTunnelConfig, so a missing list
     * reaches MetricxSwitch as an empty set.
     */
    @SerializedName("br_white_list")
    public List<String> brWhiteList;

    @SerializedName("br_business_white_list_v2")
    public List<String> brBusinessWhiteListV2;

    @SerializedName("br_exception_max_count")
    public int brExceptionMaxCount = 5;

    /**
     * Saved as advanced_map_enable by saveConfigToStorage, and pushed to MetricxSwitch on a later
     * start by applyStoredFlags.
     */
    @SerializedName("advanced_map_enable")
    public boolean advancedMapEnable = false;

    @SerializedName("httpdns_async_horn")
    public boolean httpdnsAsyncHorn = false;

    /**
     * Raw JSON object of boolean toggles; getTempToggle reads keys from it, and
     * saveConfigToStorage stores its text for the next start.
     */
    @SerializedName("temp_config")
    public JsonObject tempConfig;

    @SerializedName("enable_network_capability_exposure")
    public boolean enableNetworkCapabilityExposure = false;

    /**
     * Source for the priority, tunnel count and control getters; when it is null they return their
     * fallbacks.
     */
    @SerializedName("net_controller_config")
    public NetControllerConfig netControllerConfig;

    /**
     * Horn copy of the report control config; getReportControlConfig uses it only when no arena
     * config is stored.
     */
    @SerializedName("report_conf_control_config")
    public DeviceLevelConfig<BabelControlConfig> reportConfControlConfig;

    /**
     * Horn copy of the short link config; getShortLinkConfigState reads its enable flag directly,
     * while getShortLinkControlConfig prefers a stored arena config.
     */
    @SerializedName("short_link_config")
    public DeviceLevelConfig<ShortLinkConfig> shortLinkConfig;

    @SerializedName("request_counter_config")
    public RequestCounterConfig requestCounterConfig;

    /**
     * Both net limiter flags are saved to storage so isSharkNetLimiterEnabled and
     * isOkhttpNetLimiterEnabled can answer from storage while tunnelConfig is null.
     */
    @SerializedName("enable_shark_netlimiter")
    public boolean enableSharkNetlimiter = false;

    @SerializedName("enable_okhttp_netlimiter")
    public boolean enableOkhttpNetlimiter = false;

    // These fields are read by Gson under their own names.
    public boolean S = false;

    public boolean T = false;

    /**
     * Read by isTunnelSwitchEnabled, which caches the answer on its first call.
     */
    public boolean U = false;

    public boolean V = false;

    /**
     * V and W are copied to storage by saveConfigToStorage under the two optimize task keys.
     */
    public boolean W = false;

    public boolean X = false;

    /**
     * Returned by getPrimaryTaskDelay; the default 10 matches that getter's fallback.
     */
    public long Y = 10L;

    /**
     * Saved by saveConfigToStorage as optimized_net_secondary_task_delay and read back only
     * through getOptimizedSecondaryTaskDelay, whose own fallback is also 3.
     */
    public long Z = 3L;
  }

  /**
   * Nested under net_controller_config; every priority, white list and control getter reaches it
   * through getNetControllerConfig.
   */
  public static final class NetControllerConfig {

    @SerializedName("net_controller_enable")
    public boolean netControllerEnable;

    @SerializedName("very_high_priority_white_list")
    public List<String> veryHighPriorityWhiteList;

    /**
     * getTunnelCount adopts it only when above zero, so zero or a negative value leaves the count
     * at 1 unless storage holds a positive one.
     */
    @SerializedName("very_high_tunnel_count")
    public int veryHighTunnelCount;

    @SerializedName("common_control_config")
    public CommonControlConfig commonControlConfig;

    @SerializedName("other_page_very_high_priority_white_list")
    public Map<String, List<Map<String, List<String>>>> otherPageVeryHighPriorityWhiteList;

    @SerializedName("high_priority_white_list")
    public List<String> highPriorityWhiteList;

    @SerializedName("other_page_high_priority_white_list")
    public Map<String, List<Map<String, List<String>>>> otherPageHighPriorityWhiteList;

    @SerializedName("strategy_lvc_config")
    public StrategyLvcConfig strategyLvcConfig;

    @SerializedName("page_strategy_lvc_config")
    public StrategyLvcConfig pageStrategyLvcConfig;

    @SerializedName("lvc_home_page_list")
    public List<String> lvcHomePageList;

    @SerializedName("default_high_priority_enable")
    public boolean defaultHighPriorityEnable;

    @SerializedName("host_priority_enable")
    public boolean hostPriorityEnable;

    /**
     * Exact host strings; isVeryHighPriorityKey uses List.contains, so there is no wildcard or
     * suffix matching.
     */
    @SerializedName("very_high_priority_host_list")
    public List<String> veryHighPriorityHostList;

    /**
     * Picks the very-high or high map by isVeryHigh, looks the rule list up by scheme, host and
     * path, and lets matchUriRules choose a value list. Every path returns a list, empty when the
     * map, uri or rule list is missing, the rules give null, or anything throws. A null host or
     * path is concatenated as the text null, so it only matches a key written that way.
     */
    public List<String> matchUriWhiteList(Uri uri, boolean isVeryHigh) {
        try {
            Map<String, List<Map<String, List<String>>>> map =
                    isVeryHigh ? this.otherPageVeryHighPriorityWhiteList : this.otherPageHighPriorityWhiteList;
            if (map == null || uri == null) {
                return Collections.emptyList();
            }
            // Rules are keyed by scheme://host/path, without the query string.
            List<Map<String, List<String>>> rules =
                    map.get(uri.getScheme() + "://" + uri.getHost() + uri.getPath());
            if (rules != null) {
                List<String> value = TunnelConfigManager.matchUriRules(uri, rules);
                return value == null ? Collections.<String>emptyList() : value;
            }
        } catch (Throwable ignored) {
        }
        return Collections.emptyList();
    }
  }

  /**
   * Per-device report control settings picked from a DeviceLevelConfig map. Both interval lists
   * are read by index through getIntervalAt, and Arrays.asList gives three zero entries by
   * default, so indexes 0 to 2 read 0 and larger ones fall back to 0.
   */
  public static class BabelControlConfig {
    @SerializedName("babel_common_control_enable")
    public boolean babelCommonControlEnable;

    @SerializedName("horn_control_enable")
    public boolean hornControlEnable;

    @SerializedName("babel_control_enable")
    public boolean babelControlEnable;

    @SerializedName("babel_nrt_interval_list")
    public List<Integer> babelNrtIntervalList = Arrays.asList(0, 0, 0);

    @SerializedName("babel_rt_interval_list")
    public List<Integer> babelRtIntervalList = Arrays.asList(0, 0, 0);
  }

  /**
   * Wraps per-device variants of T; selectByDeviceLevel reads deviceConfigMap under the keys high,
   * middle, low and default, while enable gates the feature as a whole and is read apart from the
   * chosen entry.
   */
  public static class DeviceLevelConfig<T> {
    @SerializedName("enable")
    public boolean enable = false;

    @SerializedName("device_config_map")
    public Map<String, T> deviceConfigMap = new HashMap<>();

    // Strategy key read from storage; the field name is also its JSON name.
    public String a;
  }

  /**
   * Parsed from the switch config payload; holds the short and long tunnel white lists and their
   * shared enable flag.
   */
  public static final class TunnelWhiteList {
    @SerializedName("short_tunnel_white_list")
    public List<String> shortTunnelWhiteList;

    @SerializedName("long_tunnel_white_list")
    public List<String> longTunnelWhiteList;

    @SerializedName("enable")
    public boolean enable = false;
  }

  /**
   * Request counting settings read through getRequestCounterConfig; getters return fixed fallbacks
   * only when this whole object is absent.
   */
  public static final class RequestCounterConfig {
    @SerializedName("enable")
    public boolean enable = false;

    @SerializedName("peak_enable")
    public boolean peakEnable = false;

    @SerializedName("fix_okhttp2_bug")
    public boolean fixOkhttp2Bug = false;

    @SerializedName("peak_exclude_horn")
    public boolean peakExcludeHorn = false;

    /**
     * The default 200 matches getMaxRecordCount's fallback when there is no request counter
     * config.
     */
    @SerializedName("max_record_count")
    public long maxRecordCount = 200;

    @SerializedName("ffp_traffic_report_enable")
    public boolean ffpTrafficReportEnable = false;

    @SerializedName("ffp_peak_duration_mils")
    public long ffpPeakDurationMils;

    /**
     * No initializer, so a config that omits this key yields 0, while getFfpMaxRecordCount returns
     * 200 only when the whole request counter config is missing.
     */
    @SerializedName("ffp_max_record_count")
    public long ffpMaxRecordCount;

    @SerializedName("file_host_list")
    public List<String> fileHostList;

    @SerializedName("img_host_list")
    public List<String> imgHostList;

    @SerializedName("conf_host_list")
    public List<String> confHostList;

    @SerializedName("report_host_list")
    public List<String> reportHostList;

    @SerializedName("ext_category")
    public HashMap<String, String> extCategory;
  }

  /**
   * Auto-release tuning; getAutoReleaseConfig builds it from stored JSON, and ShortLinkConfig
   * carries its own nested copy.
   */
  public static final class AutoReleaseConfig {
    @SerializedName("max_request_concurrent_cnt")
    public int maxRequestConcurrentCnt = 40;

    @SerializedName("auto_release_concurrent_interval")
    public int autoReleaseConcurrentInterval = 500;

    @SerializedName("auto_release_concurrent_ratio")
    public float autoReleaseConcurrentRatio = 1.5f;

    @SerializedName("concurrent_count_change_limit")
    public int concurrentCountChangeLimit = 20;

    @SerializedName("concurrent_update_delay_mils")
    public int concurrentUpdateDelayMils = 0;

    @SerializedName("concurrent_timeout")
    public int concurrentTimeout = 3000;
  }

  /**
   * getCommonControlConfig may replace limitConfig here with the stored limit and writes onto
   * defLongLinkConfig on each call, so this object is shared mutable state.
   */
  public static final class CommonControlConfig {
    @SerializedName("enable")
    public boolean enable;

    @SerializedName("def_long_link_config")
    public ConcurrencyPriorityURLManager.ControlConfig defLongLinkConfig;

    @SerializedName("limit_config")
    public LimitConfig limitConfig;

    @SerializedName("use_business_limit")
    public boolean useBusinessLimit;
  }

  /**
   * Thresholds compared with the TCP round-trip time in getCommonControlConfig; with the
   * Long.MAX_VALUE defaults every finite RTT is below goodConnDuration, so an unset config always
   * selects goodLimitCount.
   */
  public static final class LimitConfig {
    @SerializedName("weakLimitCount")
    public int weakLimitCount;

    @SerializedName("normalLimitCount")
    public int normalLimitCount;

    @SerializedName("goodLimitCount")
    public int goodLimitCount;

    @SerializedName("goodConnDuration")
    public long goodConnDuration = Long.MAX_VALUE;

    @SerializedName("weakConnDuration")
    public long weakConnDuration = Long.MAX_VALUE;
  }

  /**
   * Per-device short link settings chosen by getShortLinkConfig; cronetTimeoutEnable is also saved
   * to storage by saveConfigToStorage.
   */
  public static final class ShortLinkConfig {
    @SerializedName("concurrent_count_at_weak_net")
    public Map<String, Integer> concurrentCountAtWeakNet;

    @SerializedName("concurrent_count_at_non_weak_net")
    public Map<String, Integer> concurrentCountAtNonWeakNet;

    @SerializedName("concurrent_count_at_conservation_scene")
    public Map<String, Integer> concurrentCountAtConservationScene;

    @SerializedName("weak_net_status_type")
    public int weakNetStatusType = 1;

    @SerializedName("good_net_tcp_rtt")
    public int goodNetTcpRtt;

    @SerializedName("bad_net_tcp_rtt")
    public int badNetTcpRtt;

    /**
     * When the payload omits this key the nested object keeps its own defaults, such as 40
     * concurrent requests.
     */
    @SerializedName("auto_release_concurrent_config")
    public AutoReleaseConfig autoReleaseConcurrentConfig = new AutoReleaseConfig();

    @SerializedName("dd_concurrent_count_map")
    public Map<String, Integer> ddConcurrentCountMap;

    @SerializedName("limit_color_list")
    public Map<String, List<String>> limitColorList;

    @SerializedName("bundle_white_list")
    public List<String> bundleWhiteList;

    @SerializedName("is_cronet_timeout_enable")
    public boolean cronetTimeoutEnable;

    @SerializedName("queue_type_map")
    public Map<String, String> queueTypeMap;

    @SerializedName("queue_type_feature_map")
    public Map<String, Integer> queueTypeFeatureMap;
  }

  /**
   * Strategy settings that may come from storage or from the net controller config;
   * strategyLvcDeviceConfig is keyed by the device level names selectByDeviceLevel uses.
   */
  public static final class StrategyLvcConfig {
    // Strategy key read from storage; the field name is also its JSON name.
    public String a;

    @SerializedName("strategy_lvc_enable")
    public boolean strategyLvcEnable;

    @SerializedName("strategy_lvc_device_config")
    public Map<String, StrategyLimitConfig> strategyLvcDeviceConfig;
  }

  /**
   * Limits chosen per device by getStrategyLimitConfig and getPageStrategyLimitConfig; an unset
   * object keeps appendTunnelCount 1, strategyTimeout 6 and pageStrategyRequestTimeout 500, and
   * the MAX_VALUE durations.
   */
  public static final class StrategyLimitConfig {
    @SerializedName("weakLimitCount")
    public int weakLimitCount;

    @SerializedName("normalLimitCount")
    public int normalLimitCount;

    @SerializedName("goodLimitCount")
    public int goodLimitCount;

    @SerializedName("append_tunnel_count")
    public int appendTunnelCount = 1;

    @SerializedName("goodConnDuration")
    public long goodConnDuration = Long.MAX_VALUE;

    @SerializedName("weakConnDuration")
    public long weakConnDuration = Long.MAX_VALUE;

    @SerializedName("strategyTimeout")
    public int strategyTimeout = 6;

    @SerializedName("page_strategy_request_timeout")
    public long pageStrategyRequestTimeout = 500;
  }

  /**
   * Like the other plain getters below, this reads the current tunnelConfig on each call without
   * caching, so a new payload takes effect on the next call, and the value returned without a
   * config is the fallback.
   */
  public static boolean isResponseHandlerEnabled() {
    if (tunnelConfig == null) {
      return false;
    }
    return tunnelConfig.enableResponseHandler;
  }

  /**
   * Goes through getBabelConfig, so the answer is fixed when the babel config cache is first
   * filled and later payloads do not change it.
   */
  public static boolean isBabelCommonControlEnabled() {
    BabelControlConfig babelConfig = getBabelConfig();
    return babelConfig == null ? false : babelConfig.babelCommonControlEnable;
  }

  /**
   * True without a config, matching the field's initializer.
   */
  public static boolean isUseRiskComponent() {
    if (tunnelConfig == null) {
      return true;
    }
    return tunnelConfig.useRiskComponent;
  }

  public static boolean isBabelControlEnabled() {
    BabelControlConfig babelConfig = getBabelConfig();
    return babelConfig == null ? false : babelConfig.babelControlEnable;
  }

  /**
   * 200 only when there is no request counter config; a present config lacking the key gives 0.
   */
  public static long getFfpMaxRecordCount() {
    RequestCounterConfig config = getRequestCounterConfig();
    return config == null ? 200 : config.ffpMaxRecordCount;
  }

  public static boolean isTabRouteEnabled() {
    if (tunnelConfig == null) {
      return false;
    }
    return tunnelConfig.enableTabRoute;
  }

  public static long getFfpPeakDurationMils() {
    RequestCounterConfig config = getRequestCounterConfig();
    return config == null ? 0 : config.ffpPeakDurationMils;
  }

  public static boolean isFfpTrafficReportEnabled() {
    RequestCounterConfig config = getRequestCounterConfig();
    return config == null ? false : config.ffpTrafficReportEnable;
  }

  /**
   * Starts at 1, takes veryHighTunnelCount when positive, then lets a positive stored
   * core_tunnel_count override both. Example: remote 3 and stored 5 give 5, remote 3 and stored 0
   * give 3, neither gives 1. The result is cached even when the application was null, so an early
   * call fixes the count without storage.
   */
  public static int getTunnelCount() {
    if (tunnelCount != null) {
      return tunnelCount;
    }

    int count = 1;
    NetControllerConfig config = getNetControllerConfig();
    if (config != null && config.veryHighTunnelCount > 0) {
      count = config.veryHighTunnelCount;
    }

    Application application = NetworkGlobals.getApplication();
    if (application != null) {
      CIPStorageCenter storage = NetworkRiskChecker.getStorageCenter(application);
      int cnt = storage.getInteger("core_tunnel_count", 0);
      if (cnt > 0) {
        count = cnt;
      }
    }

    tunnelCount = count;
    return tunnelCount;
  }

  public static boolean isHornControlEnabled() {
    BabelControlConfig babelConfig = getBabelConfig();
    return babelConfig == null ? false : babelConfig.hornControlEnable;
  }

  /**
   * A null application gives a fresh default without caching, so a later call can still read
   * storage. An empty stored string makes Gson return null, and malformed JSON throws and is
   * swallowed; both end in the cached default with maxRequestConcurrentCnt 40 and interval 500.
   */
  public static AutoReleaseConfig getAutoReleaseConfig() {
    if (autoReleaseConfigCache != null) {
      return autoReleaseConfigCache;
    }

    Application application = NetworkGlobals.getApplication();
    if (application == null) {
      return new AutoReleaseConfig();
    }

    try {
      CIPStorageCenter storage = NetworkRiskChecker.getStorageCenter(application);
      String storageConfig = storage.getString("net_control_auto_release_key", "");
      if (storageConfig != null) {
        Gson gson = new Gson();
        autoReleaseConfigCache = gson.fromJson(storageConfig, AutoReleaseConfig.class);
      }
    } catch (Throwable e) {
    }

    if (autoReleaseConfigCache == null) {
      autoReleaseConfigCache = new AutoReleaseConfig();
    }
    return autoReleaseConfigCache;
  }

  /**
   * Double-checked under tunnelSwitchLock: the first call fixes the answer, so a call made before
   * any payload is parsed caches false for the process.
   */
  public static boolean isTunnelSwitchEnabled() {
    if (tunnelSwitchCache != null) {
      return tunnelSwitchCache;
    }

    synchronized (tunnelSwitchLock) {
      if (tunnelSwitchCache == null) {
        tunnelSwitchCache = tunnelConfig != null && tunnelConfig.U;
      }
    }
    return tunnelSwitchCache;
  }

  public static boolean isLongLinkColorEnabled() {
    if (tunnelConfig == null) {
      return false;
    }
    return tunnelConfig.longLinkColorEnable;
  }

  /**
   * Returns the config's list as is, which is null when the key is absent; containsWhiteListItem
   * handles that.
   */
  public static List<String> getLongLinkColorWhiteList() {
    if (tunnelConfig == null) {
      return Collections.emptyList();
    }
    return tunnelConfig.longLinkColorEnableWhiteList;
  }

  /**
   * Loads like getAutoReleaseConfig, but a null application returns null instead of a default.
   * getCommonControlConfig adopts the result only when goodLimitCount is above zero, which a
   * default LimitConfig is not.
   */
  public static LimitConfig getCommonControlLimit() {
    if (commonControlLimit != null) {
      return commonControlLimit;
    }

    Application application = NetworkGlobals.getApplication();
    if (application == null) {
      return null;
    }

    try {
      CIPStorageCenter storage = NetworkRiskChecker.getStorageCenter(application);
      String storageConfig =
              storage.getString("net_control_common_control_limit_key", "");
      if (storageConfig != null) {
        Gson gson = new Gson();
        commonControlLimit = gson.fromJson(storageConfig, LimitConfig.class);
      }
    } catch (Throwable e) {
    }

    if (commonControlLimit == null) {
      commonControlLimit = new LimitConfig();
    }
    return commonControlLimit;
  }

  /**
   * Without an application or network this returns false on every call without caching. Otherwise
   * the first call decides: state 1 or 0 from a present controller config, or for state -1 the
   * flag saveConfigToStorage last wrote. Example: no controller config and a stored true give
   * true, cached for the process.
   */
  public static boolean isNetControlHornEnabled() {
    Application application = NetworkGlobals.getApplication();
    if (application == null) {
      return false;
    }

    if (!NetworkUtils4.isNetworkAvailable(application)) {
      return false;
    }

    if (enableHornCache != null) {
      return enableHornCache.get();
    }

    synchronized (enableHornLock) {
      if (enableHornCache == null) {
        int netControlState = getNetControlState();
        boolean enable = netControlState == 1;
        if (netControlState == -1) {
          CIPStorageCenter storage = NetworkRiskChecker.getStorageCenter(application);
          enable = storage.getBoolean("net_control_enable_horn_key", false);
        }
        enableHornCache = new AtomicBoolean(enable);
      }
    }
    return enableHornCache.get();
  }

  public static boolean isStrategyLvcEnabled() {
    StrategyLvcConfig strategyLvcConfig = getStrategyLvcConfig();
    return strategyLvcConfig == null ? false : strategyLvcConfig.strategyLvcEnable;
  }

  public static boolean isPageStrategyLvcEnabled() {
    StrategyLvcConfig pageStrategyLvcConfig = getPageStrategyLvcConfig();
    return pageStrategyLvcConfig == null ? false : pageStrategyLvcConfig.strategyLvcEnable;
  }

  /**
   * While no payload is parsed this answers from the flag saveConfigToStorage stored; once
   * tunnelConfig exists the live value wins. Nothing is cached, unlike most getters here.
   */
  public static boolean isOkhttpNetLimiterEnabled(Context context) {
    TunnelConfig config = getTunnelConfig();
    if (config == null) {
      if (context != null) {
        CIPStorageCenter storage = NetworkRiskChecker.getStorageCenter(context);
        return storage.getBoolean("okhttp_net_limiter_enable", false);
      }
      return false;
    }
    return config.enableOkhttpNetlimiter;
  }

  /**
   * The wrapper from getReportControlConfig is cached on first use, so this flag does not follow
   * later payloads.
   */
  public static boolean isReportControlEnabled() {
    DeviceLevelConfig<BabelControlConfig> config = getReportControlConfig();
    return config == null ? false : config.enable;
  }

  /**
   * Each comma-separated entry is split on asterisks: a*b,c gives [a, b] and [c]. An entry that is
   * only an asterisk splits to an empty array and is dropped. A null application returns an empty
   * list without caching, so storage is read on a later call.
   */
  public static List<String[]> getWhiteListSegments() {
    if (whiteListSegments != null) {
      return whiteListSegments;
    }

    Application application = NetworkGlobals.getApplication();
    if (application == null) {
      return Collections.emptyList();
    }

    // Set before parsing so that an exception thrown below still leaves an empty list cached
    // instead of a null that would retry.
    whiteListSegments = Collections.<String[]>emptyList();
    try {
      CIPStorageCenter storage = NetworkRiskChecker.getStorageCenter(application);
      String whiteListStr = storage.getString("core_whitelist", "");
      if (!TextUtils.isEmpty(whiteListStr)) {
        List<String> segments = Arrays.asList(whiteListStr.split(","));
        if (!segments.isEmpty()) {
          List<String[]> list = new ArrayList<>(segments.size());
          for (String seg : segments) {
            String[] strings = seg.split("\\*");
            if (strings.length > 0) {
              list.add(strings);
            }
          }
          whiteListSegments = list;
        }
      }
    } catch (Throwable e) {
    }
    return whiteListSegments;
  }

  public static boolean isPeakEnabled() {
    RequestCounterConfig config = getRequestCounterConfig();
    return config == null ? false : config.peakEnable;
  }

  /**
   * Same storage fallback as isOkhttpNetLimiterEnabled, using the shark_net_limiter_enable key.
   */
  public static boolean isSharkNetLimiterEnabled(Context context) {
    TunnelConfig config = getTunnelConfig();
    if (config == null) {
      if (context != null) {
        CIPStorageCenter storage = NetworkRiskChecker.getStorageCenter(context);
        return storage.getBoolean("shark_net_limiter_enable", false);
      }
      return false;
    }
    return config.enableSharkNetlimiter;
  }

  public static boolean isAccountStandardEnabled() {
    if (tunnelConfig == null) {
      return false;
    }
    return tunnelConfig.enableAccountStandard;
  }

  /**
   * Same shape as isNetControlHornEnabled, using the short link state and the
   * short_link_enable_horn_key flag under shortLinkEnableLock.
   */
  public static boolean isShortLinkEnabled() {
    Application application = NetworkGlobals.getApplication();
    if (application == null) {
      return false;
    }

    if (!NetworkUtils4.isNetworkAvailable(application)) {
      return false;
    }

    if (shortLinkEnableCache != null) {
      return shortLinkEnableCache.get();
    }

    synchronized (shortLinkEnableLock) {
      if (shortLinkEnableCache == null) {
        int configState = getShortLinkConfigState();
        boolean enable = configState == 1;
        if (configState == -1) {
          CIPStorageCenter storage = NetworkRiskChecker.getStorageCenter(application);
          enable = storage.getBoolean("short_link_enable_horn_key", false);
        }
        shortLinkEnableCache = new AtomicBoolean(enable);
      }
    }
    return shortLinkEnableCache.get();
  }

  /**
   * The remote maxLongLinkQueueTime, or 0 without a config, becomes the default for the stored
   * key. Example: remote 200 with no stored key gives 200; a stored 50 gives 50.
   */
  public static int getLongLinkQueueMaxTime() {
    if (longLinkQueueMaxTime != null) {
      return longLinkQueueMaxTime;
    }

    // Assigned before storage is read, so with no application the remote value or 0 stays cached
    // and storage is not consulted later.
    longLinkQueueMaxTime = 0;

    if (tunnelConfig != null) {
      longLinkQueueMaxTime = tunnelConfig.maxLongLinkQueueTime;
    }

    Application application = NetworkGlobals.getApplication();
    if (application == null) {
      return longLinkQueueMaxTime;
    }

    CIPStorageCenter storage = NetworkRiskChecker.getStorageCenter(application);
    longLinkQueueMaxTime =
            storage.getInteger(
                    "net_control_longlink_queue_max_time_key", longLinkQueueMaxTime);

    return longLinkQueueMaxTime;
  }

  // -1: no remote config, 1: enabled, 0: disabled.
  private static int getShortLinkConfigState() {
    if (tunnelConfig == null) {
      return -1;
    }
    // Reads the Horn copy directly, not the arena-preferred result of getShortLinkControlConfig.
    DeviceLevelConfig<ShortLinkConfig> shortLinkConfig = tunnelConfig.shortLinkConfig;
    if (shortLinkConfig == null) {
      return -1;
    }
    return shortLinkConfig.enable ? 1 : 0;
  }

  /**
   * 200 only when there is no request counter config; otherwise the config's value, default 200.
   */
  public static long getMaxRecordCount() {
    RequestCounterConfig config = getRequestCounterConfig();
    return config == null ? 200 : config.maxRecordCount;
  }

  /**
   * Returns the shared defLongLinkConfig after writing limitCount, isCommonControl and networkType
   * onto it, so callers share one instance and see each later call's writes. A positive stored
   * goodLimitCount replaces the payload's limitConfig on the config itself. Without a controller
   * or default long-link config, each call builds a new ControlConfig with zero limits and empty
   * lists.
   */
  public static ConcurrencyPriorityURLManager.ControlConfig getCommonControlConfig() {
    NetControllerConfig netControllerConfig = getNetControllerConfig();
    if (netControllerConfig == null) {
      return new ConcurrencyPriorityURLManager.ControlConfig(
              0, Collections.emptyList(), Collections.emptyList(), 0);
    }

    CommonControlConfig commonControlConfig = netControllerConfig.commonControlConfig;
    if (commonControlConfig == null || commonControlConfig.defLongLinkConfig == null) {
      return new ConcurrencyPriorityURLManager.ControlConfig(
              0, Collections.emptyList(), Collections.emptyList(), 0);
    }

    double tcpRtt = NetStatusMonitor.getInstance().getTcpRtt();
    int netStatusType = 0;

    LimitConfig originalLimit = getCommonControlLimit();
    if (originalLimit != null && originalLimit.goodLimitCount > 0) {
      commonControlConfig.limitConfig = originalLimit;
    }

    LimitConfig limitConfig =
            commonControlConfig.limitConfig != null ? commonControlConfig.limitConfig : new LimitConfig();
    // Below goodConnDuration is good (0), above weakConnDuration weak (2), otherwise normal (1).
    // Example: bounds 100 and 400 put 80 in good, 250 in normal and 500 in weak; an RTT equal to
    // either bound is normal.
    if (tcpRtt < limitConfig.goodConnDuration) {
      commonControlConfig.defLongLinkConfig.limitCount = limitConfig.goodLimitCount;
      netStatusType = 0;
    } else if (tcpRtt > limitConfig.weakConnDuration) {
      commonControlConfig.defLongLinkConfig.limitCount = limitConfig.weakLimitCount;
      netStatusType = 2;
    } else {
      commonControlConfig.defLongLinkConfig.limitCount = limitConfig.normalLimitCount;
      netStatusType = 1;
    }
    commonControlConfig.defLongLinkConfig.isCommonControl = true;
    commonControlConfig.defLongLinkConfig.networkType = netStatusType;
    return commonControlConfig.defLongLinkConfig;
  }

  /**
   * True when the payload enables common control; otherwise the stored flag decides through
   * isCommonControlEnabled. A missing controller or common control config gives false without
   * reading storage.
   */
  public static boolean isCommonControlActive() {
    NetControllerConfig netControllerConfig = getNetControllerConfig();
    if (netControllerConfig == null) {
      return false;
    }

    CommonControlConfig commonControlConfig = netControllerConfig.commonControlConfig;
    if (commonControlConfig == null) {
      return false;
    }

    boolean enabled = commonControlConfig.enable;
    return !enabled ? isCommonControlEnabled() : true;
  }

  /**
   * Reads storage only, not the payload; a null application gives false without caching.
   */
  public static boolean isCommonControlEnabled() {
    if (commonControlEnabled != null) {
      return commonControlEnabled;
    }

    Application application = NetworkGlobals.getApplication();
    if (application == null) {
      return false;
    }

    CIPStorageCenter storage = NetworkRiskChecker.getStorageCenter(application);
    commonControlEnabled = storage.getBoolean("net_control_common_control_key", false);
    return commonControlEnabled;
  }

  public static NetControllerConfig getNetControllerConfig() {
    return tunnelConfig == null ? null : tunnelConfig.netControllerConfig;
  }

  /**
   * Example: [5, 10, 20] with index 1 gives 10, and index 3 gives 0 because size 3 is not above 3;
   * a null or empty list also gives 0.
   */
  public static long getIntervalAt(int index, List<Integer> intervalList) {
    if (intervalList == null || intervalList.isEmpty() || intervalList.size() <= index) {
      return 0;
    }
    return intervalList.get(index);
  }

  // -1: no remote config, 1: enabled, 0: disabled.
  public static int getNetControlState() {
    if (tunnelConfig == null) {
      return -1;
    }
    NetControllerConfig config = getNetControllerConfig();
    if (config == null) {
      return -1;
    }
    return config.netControllerEnable ? 1 : 0;
  }

  /**
   * Double-checked under reportControlLock. parseControlConfig prefers a stored arena config over
   * the Horn copy and otherwise returns the empty wrapper passed in, so the result is non-null. A
   * call before parsing caches the arena or empty wrapper for the process.
   */
  public static DeviceLevelConfig<BabelControlConfig> getReportControlConfig() {
    if (reportControlConfigCache != null) {
      return reportControlConfigCache;
    }

    synchronized (reportControlLock) {
      if (reportControlConfigCache != null) {
        return reportControlConfigCache;
      }

      TypeToken<DeviceLevelConfig<BabelControlConfig>> typeToken =
              new TypeToken<DeviceLevelConfig<BabelControlConfig>>() {};
      DeviceLevelConfig<BabelControlConfig> localConfig =
              tunnelConfig == null ? null : tunnelConfig.reportConfControlConfig;
      reportControlConfigCache =
              parseControlConfig(
                      typeToken,
                      "babel_control",
                      localConfig,
                      new DeviceLevelConfig<BabelControlConfig>());
      return reportControlConfigCache;
    }
  }

  /**
   * Holds the BabelControlConfig class lock while getReportControlConfig takes reportControlLock,
   * so keep that nesting order. The device-level entry wins, and a fresh BabelControlConfig stands
   * in when the map has neither a matching nor a default entry.
   */
  public static BabelControlConfig getBabelConfig() {
    if (babelConfigCache != null) {
      return babelConfigCache;
    }

    synchronized (BabelControlConfig.class) {
      if (babelConfigCache != null) {
        return babelConfigCache;
      }

      BabelControlConfig controlConfig = new BabelControlConfig();
      DeviceLevelConfig<BabelControlConfig> config = getReportControlConfig();
      if (config == null) {
        babelConfigCache = controlConfig;
      } else {
        BabelControlConfig selectedConfig =
                selectByDeviceLevel(config.deviceConfigMap, controlConfig);
        babelConfigCache = selectedConfig;
      }
      return babelConfigCache;
    }
  }

  public static RequestCounterConfig getRequestCounterConfig() {
    return tunnelConfig == null ? null : tunnelConfig.requestCounterConfig;
  }

  /**
   * Tries the stored strategy JSON, then the payload's strategyLvcConfig, then an empty config
   * with strategyLvcEnable false and a null device map; the first non-null is cached. It shares
   * the StrategyLvcConfig class lock with getPageStrategyLvcConfig.
   */
  public static StrategyLvcConfig getStrategyLvcConfig() {
    if (strategyLvcConfigCache != null) {
      return strategyLvcConfigCache;
    }

    synchronized (StrategyLvcConfig.class) {
      if (strategyLvcConfigCache != null) {
        return strategyLvcConfigCache;
      }

      StrategyLvcConfig config = loadStrategyLvcFromStorage();
      if (config == null) {
        config = getStrategyLvcFromNetController();
      }

      if (config == null) {
        config = new StrategyLvcConfig();
      }

      strategyLvcConfigCache = config;
      return strategyLvcConfigCache;
    }
  }

  /**
   * Empty storage returns null without caching, so a later call rereads it. A stored strategy key,
   * when present, is copied into a. A parse error is swallowed and the cache keeps whatever it
   * held before.
   */
  private static StrategyLvcConfig loadStrategyLvcFromStorage() {
    if (strategyLvcHornCache != null) {
      return strategyLvcHornCache;
    }

    Application application = NetworkGlobals.getApplication();
    if (application == null) {
      return null;
    }

    CIPStorageCenter storage = NetworkRiskChecker.getStorageCenter(application);
    String json = storage.getString("net_control_lvc_strategy_CONFIG_horn_key", "");
    if (TextUtils.isEmpty(json)) {
      return null;
    }

    try {
      Gson gson = new Gson();
      StrategyLvcConfig config = gson.fromJson(json, StrategyLvcConfig.class);
      String keyCacheJson = storage.getString("net_control_lvc_strategy_key_horn_key", "");
      if (!TextUtils.isEmpty(keyCacheJson)) {
        config.a = keyCacheJson;
      }
      strategyLvcHornCache = config;
    } catch (Throwable e) {
    }

    return strategyLvcHornCache;
  }

  private static StrategyLvcConfig getStrategyLvcFromNetController() {
    NetControllerConfig config = getNetControllerConfig();
    return config == null ? null : config.strategyLvcConfig;
  }

  /**
   * Same order, caching and class lock as getStrategyLvcConfig, using the page strategy storage
   * keys and pageStrategyLvcConfig.
   */
  public static StrategyLvcConfig getPageStrategyLvcConfig() {
    if (pageStrategyConfigCache != null) {
      return pageStrategyConfigCache;
    }

    synchronized (StrategyLvcConfig.class) {
      if (pageStrategyConfigCache != null) {
        return pageStrategyConfigCache;
      }

      StrategyLvcConfig config = loadPageStrategyFromStorage();
      if (config == null) {
        config = getPageStrategyFromNetController();
      }

      if (config == null) {
        config = new StrategyLvcConfig();
      }

      pageStrategyConfigCache = config;
      return pageStrategyConfigCache;
    }
  }

  /**
   * Mirrors loadStrategyLvcFromStorage with the page strategy CONFIG and key entries.
   */
  private static StrategyLvcConfig loadPageStrategyFromStorage() {
    if (pageStrategyCache != null) {
      return pageStrategyCache;
    }

    Application application = NetworkGlobals.getApplication();
    if (application == null) {
      return null;
    }

    CIPStorageCenter storage = NetworkRiskChecker.getStorageCenter(application);
    String json = storage.getString("net_control_page_strategy_CONFIG_horn_key", "");
    if (TextUtils.isEmpty(json)) {
      return null;
    }

    try {
      Gson gson = new Gson();
      StrategyLvcConfig config = gson.fromJson(json, StrategyLvcConfig.class);
      String keyCacheJson = storage.getString("net_control_page_strategy_key_horn_key", "");
      if (!TextUtils.isEmpty(keyCacheJson)) {
        config.a = keyCacheJson;
      }
      pageStrategyCache = config;
    } catch (Throwable e) {
    }

    return pageStrategyCache;
  }

  private static StrategyLvcConfig getPageStrategyFromNetController() {
    NetControllerConfig config = getNetControllerConfig();
    return config == null ? null : config.pageStrategyLvcConfig;
  }

  /**
   * Holds the StrategyLimitConfig class lock while getStrategyLvcConfig takes the
   * StrategyLvcConfig class lock, so the nesting is limit then strategy. That getter returns a
   * non-null object on every path, so only its map needs a null check; a null map or no entry for
   * this device gives a default StrategyLimitConfig.
   */
  public static StrategyLimitConfig getStrategyLimitConfig() {
    if (lvcLimitCache != null) {
      return lvcLimitCache;
    }

    synchronized (StrategyLimitConfig.class) {
      if (lvcLimitCache != null) {
        return lvcLimitCache;
      }

      StrategyLvcConfig config = getStrategyLvcConfig();
      if (config.strategyLvcDeviceConfig == null) {
        StrategyLimitConfig limitConfig = new StrategyLimitConfig();
        lvcLimitCache = limitConfig;
        return lvcLimitCache;
      }

      StrategyLimitConfig strategyLimitConfig =
              selectByDeviceLevel(config.strategyLvcDeviceConfig, null);
      if (strategyLimitConfig == null) {
        strategyLimitConfig = new StrategyLimitConfig();
      }
      lvcLimitCache = strategyLimitConfig;
      return lvcLimitCache;
    }
  }

  /**
   * Same as getStrategyLimitConfig with the page strategy config; both use the same class lock, so
   * their first fills run one at a time.
   */
  public static StrategyLimitConfig getPageStrategyLimitConfig() {
    if (pageLimitCache != null) {
      return pageLimitCache;
    }

    synchronized (StrategyLimitConfig.class) {
      if (pageLimitCache != null) {
        return pageLimitCache;
      }

      StrategyLvcConfig config = getPageStrategyLvcConfig();
      if (config.strategyLvcDeviceConfig == null) {
        StrategyLimitConfig limitConfig = new StrategyLimitConfig();
        pageLimitCache = limitConfig;
        return pageLimitCache;
      }

      StrategyLimitConfig strategyLimitConfig =
              selectByDeviceLevel(config.strategyLvcDeviceConfig, null);
      if (strategyLimitConfig == null) {
        strategyLimitConfig = new StrategyLimitConfig();
      }
      pageLimitCache = strategyLimitConfig;
      return pageLimitCache;
    }
  }

  public static long getPrimaryTaskDelay() {
    if (tunnelConfig == null) {
      return 10;
    }
    return tunnelConfig.Y;
  }

  /**
   * Reads storage only, never the live payload: the value saveConfigToStorage copied from Z, or 3
   * without a context or stored value.
   */
  public static long getOptimizedSecondaryTaskDelay() {
    Context context = AppContextHolder6.getAppContext();
    if (context != null) {
      CIPStorageCenter storage = NetworkRiskChecker.getStorageCenter(context);
      return storage.getLong("optimized_net_secondary_task_delay", 3);
    }
    return 3;
  }

  /**
   * With the opt_app_mock toggle off this returns true in any build; with it on, the answer
   * follows NetworkGlobals.isDebugEnabled. Example: toggle on in a non-debug build gives false.
   */
  public static boolean isBusinessMockEnabled() {
    boolean mockOptEnableValue = isAppMockOptEnabled();
    if (!mockOptEnableValue) {
      return true;
    }

    return NetworkGlobals.isDebugEnabled();
  }

  public static int getConnTimeout() {
    return tunnelConfig == null ? 30 : tunnelConfig.ok3ConnTimeout;
  }

  public static boolean isPeakExcludeHorn() {
    RequestCounterConfig config = getRequestCounterConfig();
    return config == null ? false : config.peakExcludeHorn;
  }

  public static List<String> getOk3PhoenixKeys() {
    // Returns the config's own list, which callers share.
    return tunnelConfig == null ? Collections.<String>emptyList() : tunnelConfig.ok3PhoenixKeys;
  }

  public static int getReportControlTimeSampleRate() {
    return tunnelConfig == null ? 0 : tunnelConfig.reportControlTimeSampleRate;
  }

  public static int getAutoRecycleVeryHighRequestInterval() {
    return tunnelConfig == null ? 0 : tunnelConfig.autoRecycleVeryHighRequestInterval;
  }

  public static int getRwTimeout() {
    return tunnelConfig == null ? 60 : tunnelConfig.ok3RwTimeout;
  }

  public static boolean isSetConcurrentAsync() {
    if (tunnelConfig == null) {
      return false;
    }
    return tunnelConfig.setConcurrentAsync;
  }

  /**
   * The index selects an entry of babelRtIntervalList for this device, and an out-of-range index
   * gives 0.
   */
  public static long getRtInterval(int index) {
    BabelControlConfig babelConfig = getBabelConfig();
    return babelConfig == null ? 0 : getIntervalAt(index, babelConfig.babelRtIntervalList);
  }

  public static boolean isSetCoreApiThreadPriority() {
    if (tunnelConfig == null) {
      return false;
    }
    return tunnelConfig.enableCoreApiThreadPriority;
  }

  public static int getCoreApiThreadPriority() {
    if (tunnelConfig == null) {
      return Integer.MAX_VALUE;
    }
    return tunnelConfig.coreApiThreadPriority;
  }

  /**
   * Returns ok3TimeoutType, 1 without a config.
   */
  public static int getTunnelConfigPriority() {
    return tunnelConfig == null ? 1 : tunnelConfig.ok3TimeoutType;
  }

  public static boolean isDisableClearRunningListWhenEnterPage() {
    if (tunnelConfig == null) {
      return false;
    }
    return tunnelConfig.disableClearRunningListWhenEnterPage;
  }

  public static boolean isReportControlWithRequest() {
    if (tunnelConfig == null) {
      return false;
    }
    return tunnelConfig.enableReportControlWithRequest;
  }

  public static boolean isStatisticThreadFirstLabelLongLinkEnabled() {
    if (tunnelConfig == null) {
      return false;
    }
    return tunnelConfig.enableRequestFirstLabelLongLink;
  }

  public static boolean isPageStrIgnoreLaunchEnabled() {
    if (tunnelConfig == null) {
      return false;
    }
    return tunnelConfig.enablePageStrIgnoreLaunch;
  }

  /**
   * With this on, requests matching no white list are High while no page is under control.
   */
  public static boolean isDefaultHighPriorityEnabled() {
    NetControllerConfig config = getNetControllerConfig();
    return config != null && config.defaultHighPriorityEnable;
  }

  public static boolean isHostPriorityEnabled() {
    NetControllerConfig config = getNetControllerConfig();
    return config != null && config.hostPriorityEnable;
  }

  /**
   * True when the key (a request's host) is in very_high_priority_host_list.
   */
  public static boolean isVeryHighPriorityKey(String key) {
    NetControllerConfig config = getNetControllerConfig();
    if (key == null || config == null || config.veryHighPriorityHostList == null) {
      return false;
    }
    // Exact, case-sensitive match through List.contains.
    return config.veryHighPriorityHostList.contains(key);
  }

  /**
   * Called when a page enters or leaves request control; logged when control status reporting is
   * on.
   */
  public static void onControlStateChanged() {
    if (isColorReportControlStatusEnabled()) {
      DpMonitorUtil.log("net_controller:control_state_changed");
    }
  }

  public static boolean isColorReportControlStatusEnabled() {
    if (tunnelConfig == null) {
      return false;
    }
    return tunnelConfig.enableColorReportControlStatus;
  }

  public static boolean isUseRiskAtInjector() {
    if (tunnelConfig == null) {
      return true;
    }
    return tunnelConfig.useRiskAtInjector;
  }

  public static boolean isMsiPureSharkEnabled() {
    if (tunnelConfig == null) {
      return false;
    }
    return tunnelConfig.enableMsiPureShark;
  }

  /**
   * Reads storage only; a null application gives 0 without caching.
   */
  public static long getTunnelAliveTime() {
    if (tunnelAliveTime != null) {
      return tunnelAliveTime;
    }

    Application application = NetworkGlobals.getApplication();
    if (application == null) {
      return 0;
    }

    CIPStorageCenter storage = NetworkRiskChecker.getStorageCenter(application);
    tunnelAliveTime = storage.getLong("net_control_tunnel_alive_time_key", 0L);
    return tunnelAliveTime;
  }

  /**
   * Example with bounds 100 and 300: 50 gives 0, both 100 and 300 give 1, and 301 gives 2.
   */
  public static int getWeakNetLevel(long lowRttThresh, long highRttThresh) {
    double rtt = NetStatusMonitor.getInstance().getTcpRtt();
    if (rtt < lowRttThresh) {
      return 0;
    }

    if (rtt > highRttThresh) {
      return 2;
    }
    return 1;
  }

  public static boolean isReportQuitControlTime() {
    if (tunnelConfig == null) {
      return false;
    }
    return tunnelConfig.enableReportQuitControlTime;
  }

  /**
   * Reads storage only and caches once an application exists; before that it returns false without
   * caching.
   */
  public static boolean isUseQuic() {
    if (useQuic != null) {
      return useQuic;
    }

    Application application = NetworkGlobals.getApplication();
    if (application != null) {
      CIPStorageCenter storage = NetworkRiskChecker.getStorageCenter(application);
      useQuic = storage.getBoolean("core_usequic", false);
      return useQuic;
    }
    return false;
  }

  /**
   * May return null when the controller config exists but the list key is absent.
   */
  public static List<String> getHighPriorityWhiteList() {
    NetControllerConfig config = getNetControllerConfig();
    return config != null ? config.highPriorityWhiteList : Collections.<String>emptyList();
  }

  public static List<String> getVeryHighPriorityWhiteList() {
    NetControllerConfig config = getNetControllerConfig();
    return config != null ? config.veryHighPriorityWhiteList : Collections.<String>emptyList();
  }

  /**
   * Empty list when there is no controller config or no high-priority page map; otherwise
   * matchUriWhiteList picks the value list for the uri.
   */
  public static List<String> getHighPriorityUriList(Uri uri) {
    NetControllerConfig config = getNetControllerConfig();
    if (config == null) {
      return Collections.<String>emptyList();
    }
    if (config.otherPageHighPriorityWhiteList == null) {
      return Collections.<String>emptyList();
    } else {
      return config.matchUriWhiteList(uri, false);
    }
  }

  /**
   * Same as getHighPriorityUriList, using the very-high page map.
   */
  public static List<String> getVeryHighPriorityUriList(Uri uri) {
    NetControllerConfig config = getNetControllerConfig();
    if (config == null) {
      return Collections.<String>emptyList();
    }
    if (config.otherPageVeryHighPriorityWhiteList == null) {
      return Collections.<String>emptyList();
    } else {
      return config.matchUriWhiteList(uri, true);
    }
  }

  /**
   * True as soon as any tunnel name appears in the long link color white list; a null or empty
   * list on either side gives false. Example: white list [a, b] and tunnels [c, b] give true.
   */
  public static boolean containsWhiteListItem(List<String> tunnels) {
    List<String> whiteList = getLongLinkColorWhiteList();
    if (whiteList == null || whiteList.isEmpty() || tunnels == null || tunnels.isEmpty()) {
      return false;
    }

    for (String item : tunnels) {
      if (whiteList.contains(item)) {
        return true;
      }
    }
    return false;
  }

  /**
   * May return null when the controller config exists but lacks the key.
   */
  public static List<String> getLvcHomePageList() {
    NetControllerConfig config = getNetControllerConfig();
    return config != null ? config.lvcHomePageList : Collections.<String>emptyList();
  }

  public static boolean isBrEnabled() {
    if (tunnelConfig == null) {
      return false;
    }
    return tunnelConfig.enableBr;
  }

  /**
   * Needs both the cached dp monitor toggle and opt_get_code; when the former is false the latter
   * is not read.
   */
  public static boolean isDnsInterceptorOptEnabled() {
    if (!isDpMonitorInterceptorEnabled()) {
      return false;
    }

    return getTempToggle(tunnelConfig, "opt_get_code", false);
  }

  public static boolean isDpMonitorInterceptorEnabled() {
    if (dpMonitorInterceptorCache != null) {
      return dpMonitorInterceptorCache;
    }

    synchronized (dpMonitorLock) {
      if (dpMonitorInterceptorCache == null) {
        dpMonitorInterceptorCache = getTempToggle(tunnelConfig, "opt_dp_monitor_interceptor", false);
      }
    }
    return dpMonitorInterceptorCache;
  }

  /**
   * Read fresh on each call, as are the other temp toggles below except the dp monitor one.
   */
  public static boolean isAppMockOptEnabled() {
    return getTempToggle(tunnelConfig, "opt_app_mock", false);
  }

  public static boolean isCacheEnabled() {
    return getTempToggle(tunnelConfig, "opt_cache", false);
  }

  /**
   * Checks connectivity on each call without caching; false when there is no application.
   */
  public static boolean isConnected() {
    Application application = NetworkGlobals.getApplication();
    return application != null && NetworkUtils4.isNetworkAvailable(application);
  }

  public static boolean isNetworkCapabilityExposureEnabled() {
    if (tunnelConfig == null) {
      return false;
    }
    return tunnelConfig.enableNetworkCapabilityExposure;
  }

  public static boolean isDnsInterceptorOptEnabledFlag() {
    return getTempToggle(tunnelConfig, "opt_dns_interceptor", false);
  }

  public static boolean isDnsInterceptorDisabled() {
    return getTempToggle(tunnelConfig, "disable_dns_interceptor", false);
  }

  public static boolean isDevModeInterceptorDisabled() {
    return getTempToggle(tunnelConfig, "disable_dev_mode_interceptor", false);
  }

  public static boolean isSimuNetInterceptorDisabled() {
    return getTempToggle(tunnelConfig, "disable_simu_net_interceptor", false);
  }

  public static boolean isBrBusinessCodeEnabled() {
    return getTempToggle(tunnelConfig, "br_enable_business_code", false);
  }

  public static boolean isNetLibInterceptorDisabled() {
    return getTempToggle(tunnelConfig, "disable_net_lib_interceptor", false);
  }

  // Reads a boolean toggle from the remote temp config, falling back to the stored copy.
  private static boolean getTempToggle(
          TunnelConfig config, String key, boolean defaultValue) {
    if (TextUtils.isEmpty(key)) {
      return defaultValue;
    }

    // Lookup order is the live temp_config, then tempConfigCache, then the stored string, which is
    // parsed once and kept in tempConfigCache. A missing key or a non-primitive value gives
    // defaultValue. Malformed stored JSON, or JSON that is not an object, throws, is printed, and
    // gives defaultValue without caching.
    try {
      JsonObject tempConfig = config == null ? null : config.tempConfig;
      if (tempConfig == null) {
        tempConfig = tempConfigCache;
      }

      if (tempConfig == null) {
        Application application = NetworkGlobals.getApplication();
        if (application != null) {
          CIPStorageCenter storage = NetworkRiskChecker.getStorageCenter(application);
          String cache = storage.getString("net_temp_toggle_value_map", "");
          if (!TextUtils.isEmpty(cache)) {
            JsonParser parser = new JsonParser();
            tempConfig = parser.parse(cache).getAsJsonObject();
            tempConfigCache = tempConfig;
          }
        }
      }

      if (tempConfig == null || !tempConfig.has(key)) {
        return defaultValue;
      }

      // Gson's getAsBoolean takes a JSON boolean directly and parses any other primitive as text,
      // so true and the string true give true, while the number 1 gives false.
      JsonElement value = tempConfig.get(key);
      if (value != null && value.isJsonPrimitive()) {
        return value.getAsBoolean();
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    return defaultValue;
  }

  public static long getFfpNrtInterval(int index) {
    BabelControlConfig babelConfig = getBabelConfig();
    return babelConfig == null ? 0 : getIntervalAt(index, babelConfig.babelNrtIntervalList);
  }

  /**
   * Returns ok3TotalTimeout, 60 without a config.
   */
  public static int getOk3TimeoutType() {
    return tunnelConfig == null ? 60 : tunnelConfig.ok3TotalTimeout;
  }

  /**
   * Pushes flags saved by saveConfigToStorage in an earlier run into MetricxSwitch so they apply
   * before any payload arrives; both are false when never stored.
   */
  public static void applyStoredFlags(Context context) {
    if (context == null) {
      return;
    }

    CIPStorageCenter storage = NetworkRiskChecker.getStorageCenter(context);
    boolean cronetTimeoutEnableFlag =
            storage.getBoolean("cronet_timeout_enable", false);
    MetricxSwitch.setCronetTimeoutEnabled(cronetTimeoutEnableFlag);

    boolean advanceMapFlag = storage.getBoolean("advanced_map_enable", false);
    MetricxSwitch.setAdvancedMapEnabled(advanceMapFlag);
  }

  /**
   * Public entry to findMatchingRule; the raw List holds the matching rule's value list, or null.
   */
  public static List matchUriRules(Uri uri, List<Map<String, List<String>>> rules) {
    return findMatchingRule(uri, rules);
  }

  /**
   * Cached payloads are parsed before registering, so getters see the last known config even if no
   * update arrives; each registration then reparses every delivery. The common config registration
   * passes the device level in its map. The callback runs last, after the cached payloads are
   * parsed but not necessarily after any live update.
   */
  private static void initHornConfig(Context context, Runnable callback) {
    parseStrategyConfig(Horn.accessCache("network_tunnel_switch_config"));

    Horn.register(
            "network_tunnel_switch_config",
            (success, config) -> onNetworkControlConfigResult(success, config));

    parseTunnelConfig(Horn.accessCache("network_tunnel_common_config_v1"));

    HornCallback hornCallback =
            (success, config) -> onCommonConfigResult(context, success, config);

    Map<String, Object> map = new HashMap<>(1);
    map.put("deviceLevel", DeviceUtil.l(NetworkGlobals.getApplication()).getValue());
    Horn.register("network_tunnel_common_config_v1", hornCallback, map);

    // Saving here as well as in the callback stores flags from the cached payload even if no live
    // update arrives; it is skipped while the network is down.
    saveConfigToStorage(context, tunnelConfig);

    boolean netWorkCapabilityExposureFlag = isNetworkCapabilityExposureEnabled();
    MetricxSwitch.setNetworkCapabilityExposure(netWorkCapabilityExposureFlag);

    if (callback != null) {
      callback.run();
    }
  }

  /**
   * Returns at once; the Horn setup and the callback run on the executor thread.
   */
  public static void initAsync(Context context, Runnable runnable) {
    Jarvis.obtainExecutor().execute(() -> initHornConfig(context, runnable));
  }

  @Nullable
  public static TunnelConfig getTunnelConfig() {
    return tunnelConfig;
  }

  @Nullable
  public static TunnelWhiteList getTunnelWhiteList() {
    return tunnelWhiteListConfig;
  }

  /**
   * A failed or empty delivery keeps the previous tunnelWhiteListConfig.
   */
  private static void onNetworkControlConfigResult(boolean success, String config) {
    System.out.println("TunnelConfig, result: " + config);
    if (!success || TextUtils.isEmpty(config)) {
      return;
    }
    parseStrategyConfig(config);
  }

  /**
   * Parses and then saves, so storage follows the new payload. Caches filled from the old payload,
   * such as tunnelSwitchCache or babelConfigCache, are not cleared here.
   */
  private static void onCommonConfigResult(Context context, boolean success, String config) {
    System.out.println("TunnelCommonConfig, result: " + config);
    if (!success || TextUtils.isEmpty(config)) {
      return;
    }
    parseTunnelConfig(config);
    saveConfigToStorage(context, tunnelConfig);
  }

  /**
   * Does nothing without network. Both call sites pass tunnelConfig, so when it is null both
   * states are -1 and the two horn keys are written as false.
   */
  private static void saveConfigToStorage(Context context, TunnelConfig config) {
    if (!NetworkUtils4.isNetworkAvailable(context)) {
      return;
    }
    CIPStorageCenter storage = NetworkRiskChecker.getStorageCenter(context);
    storage.setBoolean("net_control_enable_horn_key", getNetControlState() == 1);
    storage.setBoolean("short_link_enable_horn_key", getShortLinkConfigState() == 1);

    if (config != null) {
      storage.setBoolean("shark_net_limiter_enable", config.enableSharkNetlimiter);

      // temp_config is stored only when present, so an absent key keeps the previously stored
      // toggles for getTempToggle's fallback.
      JsonElement tempConfig = config.tempConfig;
      if (tempConfig != null) {
        storage.setString("net_temp_toggle_value_map", tempConfig.toString());
      }
      storage.setBoolean("okhttp_net_limiter_enable", config.enableOkhttpNetlimiter);
      storage.setBoolean("advanced_map_enable", config.advancedMapEnable);

      // getShortLinkConfig fills shortLinkConfigCache as a side effect, so this call fixes the
      // short link config chosen at this point for the rest of the process.
      ShortLinkConfig shortLinkConfig = getShortLinkConfig();
      boolean cronetTimeoutEnabled =
              shortLinkConfig == null ? false : shortLinkConfig.cronetTimeoutEnable;
      storage.setBoolean("cronet_timeout_enable", cronetTimeoutEnabled);

      storage.setBoolean("enable_optimize_store_task", config.V);
      storage.setBoolean("enable_optimize_base_config_preload_task", config.W);
      storage.setLong("optimized_net_secondary_task_delay", config.Z);
    }
  }

  public static boolean isHttpdnsAsyncHorn() {
    if (tunnelConfig == null) {
      return false;
    }
    return tunnelConfig.httpdnsAsyncHorn;
  }

  /**
   * A parse error is logged and leaves the previous tunnelConfig. An exception after parsing, from
   * MetricxSwitch or storage, keeps the new config assigned but skips the remaining pushes.
   */
  private static void parseTunnelConfig(String config) {
    if (TextUtils.isEmpty(config)) {
      return;
    }
    try {
      Gson gson = new Gson();
      tunnelConfig = gson.fromJson(config, TunnelConfig.class);

      MetricxSwitch.setEnableBr(tunnelConfig.enableBr);
      MetricxSwitch.setBrWhiteList(toStringSet(tunnelConfig.brWhiteList));
      MetricxSwitch.setBrExceptionMaxCount(tunnelConfig.brExceptionMaxCount);
      MetricxSwitch.setRetrofitErrorReport(tunnelConfig.enableRetrofitErrorReport);
      MetricxSwitch.setEnableBrNewSource(tunnelConfig.enableBrNewSource);
      MetricxSwitch.setEnableBrBusiness(tunnelConfig.enableBrBusiness);
      // The business white list and its stored set are pushed only when enableBrBusiness is on;
      // otherwise MetricxSwitch keeps what it held.
      if (tunnelConfig.enableBrBusiness) {
        MetricxSwitch.setBrBusinessWhiteList(toStringSet(tunnelConfig.brBusinessWhiteListV2));
        Application application = NetworkGlobals.getApplication();
        CIPStorageCenter storage = NetworkRiskChecker.getStorageCenter(application);
        Set<String> set =
                storage.getStringSet("net_br_business_white_list_storage_key", new HashSet<>());
        MetricxSwitch.setBrBusinessWhiteListStorage(set);
      }
    } catch (Exception eex) {
      logException(eex);
    }
  }

  /**
   * A parse error is logged and leaves the previous white list in place.
   */
  private static void parseStrategyConfig(String config) {
    if (TextUtils.isEmpty(config)) {
      return;
    }

    try {
      Gson gson = new Gson();
      tunnelWhiteListConfig = gson.fromJson(config, TunnelWhiteList.class);
    } catch (Exception eex) {
      logException(eex);
    }
  }

  // Prefers the A/B arena config from storage, then the Horn config, then the default.
  private static <T extends DeviceLevelConfig<?>> T parseControlConfig(
          TypeToken<T> typeToken, String key, T config, T defaultConfig) {
    if (typeToken == null) {
      return defaultConfig;
    }

    Type type = typeToken.getType();
    if (type == null) {
      return defaultConfig;
    }

    // Example for key babel_control: the JSON sits under babel_control_abtest_config_cip_key and
    // the strategy key under babel_control_abtest_strategy_cip_key.
    String cacheKey = buildCipKey(key, 2);
    String throttleKey = buildCipKey(key, 3);
    if (TextUtils.isEmpty(cacheKey) || TextUtils.isEmpty(throttleKey)) {
      return defaultConfig;
    }

    T cachedConfig = loadConfigFromArena(cacheKey, throttleKey, type);
    if (cachedConfig != null) {
      DpMonitorUtil.log("net_control:config:" + key + ", config from arena");
      config = cachedConfig;
    }

    // The arena path logs twice, once on load and once with the horn-or-arena message that the
    // Horn path also uses.
    if (config == null) {
      DpMonitorUtil.log("net_control:config:" + key + ", config from default");
    } else {
      DpMonitorUtil.log("net_control:config:" + key + ", config from horn or arena");
      defaultConfig = config;
    }

    return defaultConfig;
  }

  /**
   * Returns null, so the caller keeps the Horn copy, when there is no application, no stored JSON,
   * or the JSON fails to parse. A stored strategy key, when present, is copied into a.
   */
  private static <T extends DeviceLevelConfig<?>> T loadConfigFromArena(
          String cacheKey, String throttleKey, Type type) {
    Application application = NetworkGlobals.getApplication();
    if (application == null) {
      return null;
    }

    CIPStorageCenter storage = NetworkRiskChecker.getStorageCenter(application);
    String json = storage.getString(cacheKey, "");
    if (TextUtils.isEmpty(json)) {
      return null;
    }

    try {
      Gson gson = new Gson();
      T config = gson.fromJson(json, type);
      String keyCacheJson = storage.getString(throttleKey, "");
      if (!TextUtils.isEmpty(keyCacheJson)) {
        config.a = keyCacheJson;
      }
      return config;
    } catch (Throwable e) {
      return null;
    }
  }

  /**
   * Component 1 prefixes the key, 2 and 3 suffix it, and any other value gives the empty string.
   * Example: short_link_control with 3 gives short_link_control_abtest_strategy_cip_key.
   */
  public static String buildCipKey(String key, int component) {
    if (component == 1) {
      return "ab_arena_net_" + key;
    }
    if (component == 2) {
      return key + "_abtest_config_cip_key";
    }
    if (component == 3) {
      return key + "_abtest_strategy_cip_key";
    }
    return "";
  }

  /**
   * Maps the device level to high, middle or low, and an unknown level to default; a level outside
   * these, or a missing entry, falls back to the default key and then to defaultConfig. Example: a
   * low device with only a default entry gets that entry, and with neither gets defaultConfig,
   * which the strategy limit callers pass as null.
   */
  private static <T> T selectByDeviceLevel(Map<String, T> configMap, T defaultConfig) {
    if (configMap == null) {
      return defaultConfig;
    }

    T selected = null;
    int deviceLevel = DeviceUtil.l(NetworkGlobals.getApplication()).getValue();
    if (deviceLevel == DeviceUtil.LEVEL.HIGH.getValue()) {
      selected = configMap.get("high");
    } else if (deviceLevel == DeviceUtil.LEVEL.MIDDLE.getValue()) {
      selected = configMap.get("middle");
    } else if (deviceLevel == DeviceUtil.LEVEL.LOW.getValue()) {
      selected = configMap.get("low");
    } else if (deviceLevel == DeviceUtil.LEVEL.UN_KNOW.getValue()) {
      selected = configMap.get("default");
    }

    if (selected == null) {
      selected = configMap.get("default");
    }

    if (selected == null) {
      return defaultConfig;
    }
    return selected;
  }

  /**
   * Always returns a new mutable set, empty for a null or empty list; duplicates collapse.
   */
  private static Set<String> toStringSet(List<String> list) {
    Set<String> set = new HashSet<>();
    if (list != null && !list.isEmpty()) {
      set.addAll(list);
    }
    return set;
  }

  // A rule matches when every "param:prefix" entry of its "key" list matches the uri's query;
  // a rule without keys supplies the fallback value.
  private static List<String> findMatchingRule(
          Uri uri, List<Map<String, List<String>>> rules) {
    if (rules == null) {
      return null;
    }

    try {
      List<String> defaultValue = null;
      // Rules are scanned in order and the first keyed rule whose conditions all hold wins; a
      // keyless rule only sets the fallback, and a later keyless rule replaces an earlier one.
      // Example: [{key:[from:home], value:[A]}, {value:[B]}] gives [A] for from=homepage and [B]
      // for from=search.
      for (Map<String, List<String>> map : rules) {
        List<String> matchArray = map.get("key");
        if (matchArray == null || matchArray.isEmpty()) {
          defaultValue = map.get("value");
        } else {
          boolean matchRet = true;
          for (String item : matchArray) {
            String[] sublist = item.split(":");
            // Items without exactly one colon are skipped rather than failed: from: splits to one
            // part because split drops the trailing empty string, and a:b:c gives three. A rule
            // whose items are all skipped matches every uri.
            if (sublist.length != 2) {
              continue;
            }

            // A null uri throws here; the catch below turns that into a null result.
            String uriParam = uri.getQueryParameter(sublist[0]);
            if (TextUtils.isEmpty(uriParam) || !uriParam.startsWith(sublist[1])) {
              matchRet = false;
              break;
            }
          }

          if (matchRet) {
            return map.get("value");
          }
        }
      }
      return defaultValue;
    } catch (Throwable e) {
      return null;
    }
  }

  /**
   * Prints only in debug builds, but always passes the stack trace to Logan.w.
   */
  private static void logException(Exception e) {
    String error = Log.getStackTraceString(e);
    if (NetworkGlobals.isDebugEnabled()) {
      System.out.println("catchException error: " + error);
    }
    Logan.w(error, 3);
  }

  /**
   * Same arena-first resolution as getReportControlConfig under shortLinkControlLock with key
   * short_link_control; the empty wrapper passed as default keeps the result non-null.
   */
  private static DeviceLevelConfig<ShortLinkConfig> getShortLinkControlConfig() {
    if (shortLinkControlCache != null) {
      return shortLinkControlCache;
    }

    synchronized (shortLinkControlLock) {
      if (shortLinkControlCache != null) {
        return shortLinkControlCache;
      }

      TypeToken<DeviceLevelConfig<ShortLinkConfig>> typeToken =
              new TypeToken<DeviceLevelConfig<ShortLinkConfig>>() {};
      DeviceLevelConfig<ShortLinkConfig> config =
              tunnelConfig == null ? null : tunnelConfig.shortLinkConfig;
      shortLinkControlCache =
              parseControlConfig(
                      typeToken,
                      "short_link_control",
                      config,
                      new DeviceLevelConfig<ShortLinkConfig>());
      return shortLinkControlCache;
    }
  }

  /**
   * Holds the ShortLinkConfig class lock while getShortLinkControlConfig takes
   * shortLinkControlLock. The device-level entry is cached, or a fresh ShortLinkConfig with
   * weakNetStatusType 1 and a default AutoReleaseConfig when no entry matches.
   */
  public static ShortLinkConfig getShortLinkConfig() {
    if (shortLinkConfigCache != null) {
      return shortLinkConfigCache;
    }

    synchronized (ShortLinkConfig.class) {
      if (shortLinkConfigCache != null) {
        return shortLinkConfigCache;
      }

      ShortLinkConfig controlConfig = new ShortLinkConfig();
      DeviceLevelConfig<ShortLinkConfig> deviceConfig = getShortLinkControlConfig();

      if (deviceConfig == null) {
        shortLinkConfigCache = controlConfig;
      } else {
        ShortLinkConfig selectedConfig =
                selectByDeviceLevel(deviceConfig.deviceConfigMap, controlConfig);
        shortLinkConfigCache = selectedConfig;
      }
      return shortLinkConfigCache;
    }
  }
}
