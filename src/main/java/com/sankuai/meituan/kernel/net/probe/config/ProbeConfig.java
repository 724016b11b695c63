/*
 * Holds the probe settings read from the Horn key "network_probe_config" and decides whether
 * probing is enabled. The first init call starts a task on a Jarvis executor thread. That task
 * parses the cached config, starts ProbeLoader if the settings enable the service, and registers a
 * callback that reparses and calls ProbeLoader.init again on each non-empty change. isEnabled,
 * which DnsProbe and PingProbe check, needs three things: parsed settings, the enable switch on,
 * and the native library loaded. settings stays null until the background task has parsed
 * something.
 */
package com.sankuai.meituan.kernel.net.probe.config;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.meituan.android.common.horn.Horn;
import com.meituan.android.common.horn.HornCallback;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.meituan.kernel.net.probe.ProbeLogger;
import com.sankuai.meituan.kernel.net.probe.ProbeLoader;

/**
 * 探测配置类
 */
public class ProbeConfig {

    /**
     * Gson builds this class through its no-argument constructor, so any key missing from the JSON
     * keeps the default shown here. The two timeouts and the ping count have no initializer and
     * default to 0.
     */
    public static final class ProbeSettings {
        /**
         * 服务总开关
         */
        @SerializedName("enable")
        public boolean enable = true;
        /**
         * Dns拨测：是否使用服务端配置的目标域名
         */
        @SerializedName("use_static_target")
        public boolean useStaticTarget = false;
        /**
         * Dns拨测：服务端配置目标域名
         */
        @SerializedName("dns_probe_target")
        public String dnsProbeTarget = "apimobile.example";
        /**
         * Ping拨测：服务端配置目标域名
         */
        @SerializedName("ping_probe_target")
        public String pingProbeTarget = "apimobile.example";
        /**
         * Ping拨测：丢包率配置
         */
        @SerializedName("ping_probe_lossrate")
        public double pingProbeLossRate = 0.1; // 10%
        /**
         * Dns拨测：超时配置（单位毫秒）
         */
        @SerializedName("dns_probe_timeout")
        public long dnsProbeTimeout;
        /**
         * Ping拨测：探测次数
         */
        @SerializedName("ping_probe_times")
        public long pingProbeTimes;
        /**
         * Ping拨测：超时配置（单位毫秒）
         */
        @SerializedName("ping_probe_timeout")
        public long pingProbeTimeout;
        /**
         * 好网 弱网判定 单位：毫秒
         */
        @SerializedName("good_http_rtt")
        public long goodHttpRtt = 300;
        @SerializedName("weak_http_rtt")
        public long weakHttpRtt = 1000;
        /**
         * 弱网识别 连续判定阈值
         */
        @SerializedName("enter_weaknet_internal")
        public long enterWeaknetInterval = 600;
        /**
         * The JSON key spelling differs from the field name, and the config must use the key as
         * written.
         */
        @SerializedName("leave_weaknet_internal")
        public long leaveWeaknetInterval = 30;
    }

    /**
     * Volatile because the executor task and the Horn callback write it while probes read it from
     * other threads.
     */
    public static volatile ProbeSettings settings;

    public static Context context;
    public static ProbeLogger logger;
    public static final Gson gson = new Gson();

    public static volatile boolean initialized = false;
    public static volatile boolean remoteDisabled = false;

    public static void init(Context ctx, ProbeLogger log) {
        // Only the first call takes effect, and later calls keep the first context and logger.
        if (!initialized) {
            initialized = true;

            logger = log;
            context = ctx;

            // 启动异步线程
            Jarvis.obtainExecutor().execute(new Runnable() {
                @Override
                public void run() {
                    // Reads the cached value first, so settings are set before any change arrives.
                    String settingsJson = Horn.accessCache("network_probe_config");
                    updateSettings(settingsJson);
                    if (getSettings() != null && getSettings().enable) {
                        ProbeLoader.init(getContext(), getLogger());
                    }

                    // 监听settings变更
                    Horn.register("network_probe_config", new HornCallback() {
                        @Override
                        public void onChanged(boolean b, String s) {
                            // Applies only a change flagged true with a non-empty body. Otherwise
                            // the current settings stay.
                            if (b && !TextUtils.isEmpty(s)) {
                                updateSettings(s);
                                if (getSettings() != null && getSettings().enable) {
                                    // ProbeLoader.init returns at once while its initialization is
                                    // running or after the library has loaded, so repeated changes
                                    // do not reload it.
                                    ProbeLoader.init(getContext(), getLogger());
                                }
                            }
                        }
                    });
                }
            });

        }

    }

    @Nullable
    public static ProbeSettings peekSettings() {
        return settings;
    }

    private static void parseSettings(String settingsJson) {
        if (TextUtils.isEmpty(settingsJson)) {
            // Empty JSON resets settings to defaults, with enable true, even when remoteDisabled
            // is set.
            settings = new ProbeSettings();
        } else if (!remoteDisabled) {
            try {
                settings = gson.fromJson(settingsJson, ProbeSettings.class);
            } catch (Exception e) {
                logger.log(e.getMessage());
            }
        }
    }

    public static void updateSettings(String settingsJson) {
        parseSettings(settingsJson);
    }

    public static ProbeSettings getSettings() {
        return settings;
    }

    public static Context getContext() {
        return context;
    }

    public static ProbeLogger getLogger() {
        return logger;
    }

    public static boolean isEnabled() {
        // Example: with enable true but the library not yet loaded, this gives false, so DnsProbe
        // returns DISABLED and PingProbe returns UNKNOWN.
        return settings != null && settings.enable && ProbeLoader.isLoaded();
    }
}
