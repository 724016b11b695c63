/*
 * Holds one lazily loaded, process-wide live-messaging configuration, read from the Horn cache
 * under the key "pike_live_config" and parsed with Gson into PikeLiveConfig, along with the
 * polling rules and per-business channel domains nested in it. getInstance builds the singleton
 * with double-checked locking, and every instance accessor goes through getLiveConfig, which
 * parses once and then reuses the result. Parsing falls back to a default-filled PikeLiveConfig on
 * empty input or error, so callers never receive null. The first successful parse also copies one
 * flag into a static field that later reads share. Many methods first ask PatchProxy whether a
 * patch replaces them and, if so, return the patch's result instead of running the body.
 */
package unnamed;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.common.horn.Horn;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicBoolean;

public class ConfigHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public volatile boolean loaded;
    /**
     * Volatile so the double-checked locking in getInstance never hands out a reference to a
     * half-built object.
     */
    public static volatile ConfigHolder instance = null;
    public volatile PikeLiveConfig liveConfig;
    /**
     * Flipped once by the first successful parse, so multiReceiverFixEnabled is assigned at most
     * once per process.
     */
    public static final AtomicBoolean configParsed = new AtomicBoolean(false);
    /**
     * Stays true until a parsed config supplies agg_fix_multi_receiver_enable.
     */
    public static volatile boolean multiReceiverFixEnabled = true;


    static {
        com.meituan.android.paladin.a.c(-7018710056610985452L);
    }

    public ConfigHolder() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // A registered patch runs in place of the body; otherwise loaded starts false.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13435223)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13435223);
        } else {
            this.loaded = false;
        }
    }

    private PikeLiveConfig getLiveConfig() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1568054)) {
            return (PikeLiveConfig) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1568054);
        }
        // parseConfig never returns null, so once this field is set the Horn cache is not read
        // again by this instance, and later cache changes go unseen.
        if (this.liveConfig == null) {
            this.liveConfig = parseConfig(Horn.accessCache("pike_live_config"));
        }
        return this.liveConfig;
    }

    public static ConfigHolder getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5808567)) {
            return (ConfigHolder) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5808567);
        }
        // First check avoids locking once the instance exists; the second, under the class lock,
        // keeps two racing threads from both constructing one.
        if (instance == null) {
            synchronized (ConfigHolder.class) {
                if (instance == null) {
                    instance = new ConfigHolder();
                }
            }
        }
        return instance;
    }

    private PikeLiveConfig parseConfig(String str) {
        Object[] objArr = new Object[1];
        objArr[0] = str;
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8801369)) {
            return (PikeLiveConfig) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8801369);
        }
        PikeLiveConfig pikeLiveConfig = null;
        // A null or empty cache string skips Gson entirely and leads to the defaults below.
        if (!TextUtils.isEmpty(str)) {
            try {
                // Keys missing from the JSON keep the values set in PikeLiveConfig's no-argument
                // constructor, which Gson uses when creating the object.
                pikeLiveConfig = new Gson().fromJson(str, PikeLiveConfig.class);
                // Only the first successfully parsed config sets the static flag
                if (configParsed.compareAndSet(false, true)) {
                    multiReceiverFixEnabled = PikeLiveConfig.isAggFixMultiReceiverEnable(pikeLiveConfig);
                }
            } catch (Exception e2) {
                // The failure is reported with code "0", the exception message and the raw string,
                // then control falls through to the default config.
                PikeMonitor.getInstance().reportError("0", e2.getMessage(), str);
            }
        }
        // For example, an empty cache yields a fresh PikeLiveConfig with
        // imptChannelDelayReleaseDuration 30000 and imptChannelFailSelectType 1.
        return pikeLiveConfig == null ? new PikeLiveConfig() : pikeLiveConfig;
    }


    public boolean isDebug() {
        return getLiveConfig().isDebug();
    }

    public boolean isAggLiveChannelEnable() {
        return getLiveConfig().aggLiveChannelEnable;
    }

    /** The domain configured for a room of the business, or null. */
    public String getDomainConfig(String bizId, String roomId) {
        return getLiveConfig().getDomain(bizId, roomId);
    }

    /** Whether the room is one of the business's live-map values. */
    public boolean hasDomainMapping(String bizId, String roomId) {
        return getLiveConfig().containsLiveMapValue(bizId, roomId);
    }

    /** How a failed dedicated channel falls back (impt_channel_fail_select_type). */
    public int getFallbackMode() {
        // Falls back to 1 when the key is absent.
        return getLiveConfig().imptChannelFailSelectType;
    }

    /** Milliseconds before idle dedicated tunnels are released. */
    public long getDestroyDelay() {
        // Falls back to 30000, that is 30 seconds, when the key is absent.
        return getLiveConfig().imptChannelDelayReleaseDuration;
    }

    public static boolean isMultiReceiverFixEnabled() {
        // Process-wide value, not tied to any one instance's parsed config.
        return multiReceiverFixEnabled;
    }


    public static PikeLiveConfig getConfig() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5761378)) {
            return (PikeLiveConfig) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5761378);
        }
        // Static shortcut that creates the singleton if needed and triggers the first parse.
        return getInstance().getLiveConfig();
    }


    /**
     * Per-business channel mapping from agg_channel_config: getDomain looks up a room id among the
     * keys of domains, while containsLiveMapValue searches the values of liveMaps.
     */
    private static class DomainConfig {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("livemaps")
        public Map<String, String> liveMaps;
        @SerializedName("domains")
        public Map<String, String> domains;

        public DomainConfig() {
        }

        /**
         * Static accessors let the outer class read the private nested fields.
         */
        public static Map getLiveMaps(DomainConfig domainConfig) {
            return domainConfig.liveMaps;
        }

        public static Map getDomains(DomainConfig domainConfig) {
            return domainConfig.domains;
        }

    }

    /**
     * One entry of agg_polling_frequency, matched by bizId and aggId; its polling and pullCount
     * come from the same JSON object.
     */
    private static class BizPollingRule extends PollingConfig {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("bizId")
        public String bizId;
        @SerializedName("aggId")
        public String aggId;

        public static String getBizId(BizPollingRule bizPollingRule) {
            return bizPollingRule.bizId;
        }

        public static String getAggId(BizPollingRule bizPollingRule) {
            return bizPollingRule.aggId;
        }

        protected BizPollingRule() {
            // Starts at zero, so an entry without polling or pullCount ends up clamped to 50 ms
            // and 5 by the getters.
            super(0L, 0);
        }

    }

    public static class PollingConfig {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Used whenever no rule matches: 50 ms interval and 10 items per pull, both already inside
         * the clamp ranges.
         */
        public static PollingConfig defaultConfig = new PollingConfig(50, 10);
        public PollingConfig(long j, int i) {
            Object[] objArr = {new Long(j), new Integer(i)};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10916294)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10916294);
                return;
            }
            this.polling = j;
            this.pullCount = i;
        }

        public long getPollingInterval() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15375461)) {
                return ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15375461)).longValue();
            }
            // Clamps to the range 50 to 2000, for example 10 becomes 50, 5000 becomes 2000 and 300
            // stays 300.
            return Math.max(Math.min(2000, this.polling), 50);
        }


        public int getPullCount() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7173227)) {
                return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7173227)).intValue();
            }
            // Clamps to the range 5 to 50, for example 0 becomes 5 and 80 becomes 50.
            return Math.max(Math.min(50, this.pullCount), 5);
        }

        @SerializedName("polling")
        public long polling;
        @SerializedName("pullCount")
        public int pullCount;
    }


    /**
     * Gson target for the whole live config, with each field bound to a JSON key; it also answers
     * domain, live-map and polling lookups from its nested maps and list.
     */
    public static class PikeLiveConfig {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("debug")
        public boolean debug;
        @SerializedName("agg_pull_retry_times")
        public int aggPullRetryTimes;
        @SerializedName("enable_agg_timeout_dynamic")
        public boolean enableAggTimeoutDynamic;
        @SerializedName("max_agg_fetch_timeout")
        public int maxAggFetchTimeout;
        @SerializedName("logan_detail_info_enable")
        public boolean loganDetailInfoEnable;
        @SerializedName("is_agg_client_sla_enable")
        public boolean aggClientSlaEnable;
        @SerializedName("monitor_enable")
        public boolean monitorEnable;
        @SerializedName("agg_sla_report_sampling_rate")
        public int aggSlaReportSamplingRate;

        @SerializedName("is_agg_live_channel_enable")
        public boolean aggLiveChannelEnable;
        @SerializedName("agg_channel_config")
        public Map<String, DomainConfig> aggChannelConfig;
        @SerializedName("impt_channel_fail_select_type")
        public int imptChannelFailSelectType;
        @SerializedName("impt_channel_delay_realase_duration")
        public long imptChannelDelayReleaseDuration;
        @SerializedName("enable_fix_agg_knb_oom")
        public boolean enableFixAggKnbOom;
        @SerializedName("enable_fix_agg_knb_release_oom")
        public boolean enableFixAggKnbReleaseOom;
        @SerializedName("mlive_pike_msg_metric_disable")
        public boolean mlivePikeMsgMetricDisable;
        @SerializedName("build_tunnel_report_sampling_rate")
        public int buildTunnelReportSamplingRate;

        public PikeLiveConfig() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6656039)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6656039);
                return;
            }
            // These defaults serve both as the fallback config and for any key absent from the
            // parsed JSON.
            this.debug = false;
            this.aggPullRetryTimes = 3;
            this.enableAggTimeoutDynamic = false;
            this.maxAggFetchTimeout = 1;
            this.aggClientSlaEnable = false;
            this.monitorEnable = true;
            this.aggSlaReportSamplingRate = 100;
            this.enableFixAggKnbOom = true;
            this.loganDetailInfoEnable = true;
            // The field is declared near the end of the class along with the polling list.
            this.aggFixMultiReceiverEnable = true;
            this.aggLiveChannelEnable = false;
            this.aggChannelConfig = null;
            this.imptChannelFailSelectType = 1;
            this.imptChannelDelayReleaseDuration = 30000L;
            this.enableFixAggKnbReleaseOom = true;
            this.mlivePikeMsgMetricDisable = false;
            this.buildTunnelReportSamplingRate = 100;
        }

        public String getDomain(String str, String str2) {
            Object[] objArr = {str, str2};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 967531)) {
                return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 967531);
            }
            String str3 = null;
            try {
                // Two-level lookup: bizId selects a DomainConfig, then roomId selects a domain;
                // any missing map or entry yields null, and exceptions are swallowed to the same
                // result.
                Map<String, DomainConfig> aggChannelConfig2 = getAggChannelConfig();
                if (aggChannelConfig2 != null) {
                    DomainConfig domainConfig = aggChannelConfig2.get(str);
                    if (!(domainConfig == null || DomainConfig.getDomains(domainConfig) == null)) {
                        str3 = (String) DomainConfig.getDomains(domainConfig).get(str2);
                    }
                }
            } catch (Exception unused) {
            }
            return str3;
        }

        public PollingConfig findPollingConfig(String str, String str2) {
            Object[] objArr = {str, str2};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15997928)) {
                return (PollingConfig) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15997928);
            } else if (this.aggPollingFrequency == null) {
                return PollingConfig.defaultConfig;
            } else {
                // An aggId of "-1" matches any aggregation id
                for (BizPollingRule bizPollingRule : new ArrayList<>(this.aggPollingFrequency)) {
                    // Iterates over a copy of the list; bizId must match exactly (two nulls count
                    // as equal), and the first matching rule in list order wins, so rules [bizId
                    // A, aggId -1] then [bizId A, aggId 7] return the first for aggId 7.
                    if (Objects.equals(str, BizPollingRule.getBizId(bizPollingRule)) && ("-1".equals(BizPollingRule.getAggId(bizPollingRule)) || Objects.equals(BizPollingRule.getAggId(bizPollingRule), str2))) {
                        return bizPollingRule;
                    }
                }
                return PollingConfig.defaultConfig;
            }
        }

        public boolean containsLiveMapValue(String str, String str2) {
            Object[] objArr = {str, str2};
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16158437)) {
                return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16158437)).booleanValue();
            } else {
                try {
                    Map<String, DomainConfig> aggChannelConfig2 = getAggChannelConfig();
                    if (aggChannelConfig2 != null) {
                        DomainConfig domainConfig = aggChannelConfig2.get(str);
                        if (domainConfig != null && DomainConfig.getLiveMaps(domainConfig) != null) {
                            // Searches the map's values rather than its keys, which is a linear
                            // scan of the entries.
                            return DomainConfig.getLiveMaps(domainConfig).containsValue(str2);
                        }
                    }
                } catch (Exception unused) {
                }
                return false;
            }
        }

        public Map<String, DomainConfig> getAggChannelConfig() {
            return this.aggChannelConfig;
        }

        public boolean isDebug() {
            return this.debug;
        }

        public int getAggPullRetryTimes() {
            return this.aggPullRetryTimes;
        }

        public boolean isEnableAggTimeoutDynamic() {
            return this.enableAggTimeoutDynamic;
        }

        public int getMaxAggFetchTimeout() {
            return this.maxAggFetchTimeout;
        }

        public boolean isEnableFixAggKnbOom() {
            return this.enableFixAggKnbOom;
        }

        public boolean isEnableFixAggKnbReleaseOom() {
            return this.enableFixAggKnbReleaseOom;
        }

        public boolean isLoganDetailInfoEnable() {
            return this.loganDetailInfoEnable;
        }

        public boolean isAggClientSlaEnable() {
            return this.aggClientSlaEnable;
        }

        public boolean isMlivePikeMsgMetricDisabled() {
            return this.mlivePikeMsgMetricDisable;
        }

        public boolean isMonitorEnable() {
            return this.monitorEnable;
        }

        public boolean isAggLiveChannelEnable() {
            return this.aggLiveChannelEnable;
        }

        public int getAggSlaReportSamplingRate() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9173075)) {
                return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9173075)).intValue();
            }
            // Never below 1, so a configured 0 or negative rate reads as 1.
            return Math.max(1, this.aggSlaReportSamplingRate);
        }

        public int getBuildTunnelReportSamplingRate() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12728444)) {
                return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12728444)).intValue();
            }
            // Negative rates read as 0; the default is 100.
            return Math.max(0, this.buildTunnelReportSamplingRate);
        }

        public long getImptChannelDelayReleaseDuration() {
            return this.imptChannelDelayReleaseDuration;
        }

        public int getImptChannelFailSelectType() {
            return this.imptChannelFailSelectType;
        }

        public static boolean isAggFixMultiReceiverEnable(PikeLiveConfig pikeLiveConfig) {
            // Static accessor so parseConfig can read the parsed flag.
            return pikeLiveConfig.aggFixMultiReceiverEnable;
        }

        public boolean isMultiReceiverFixEnabled() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15219149)) {
                return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15219149)).booleanValue();
            }
            // Returns the process-wide flag, which can differ from this object's own
            // aggFixMultiReceiverEnable when this config was not the first one parsed.
            return ConfigHolder.isMultiReceiverFixEnabled();
        }

        @SerializedName("agg_fix_multi_receiver_enable")
        public boolean aggFixMultiReceiverEnable;
        @SerializedName("agg_polling_frequency")
        public List<BizPollingRule> aggPollingFrequency;
    }
}
