/*
 * Holds process-wide HTTP DNS settings in a lazily created singleton whose constructor starts with
 * a default Settings2, platform id -1 and an empty uuid. updateConfig swaps in a whole Settings2
 * object and stamps the time, while the getters read fields of whichever Settings2 is current at
 * that moment. Settings2 fields carry Gson SerializedName keys, so a JSON document maps onto them,
 * and its constructor supplies the defaults. The white-list and black-list checks hand the host
 * and the current list to HttpDnsUtils.isInList.
 */
package com.meituan.android.httpdns;

import com.google.gson.annotations.SerializedName;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.List;

import unnamed.ConnectionProvider;

@Deprecated
public class HttpDnsConfig {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static volatile HttpDnsConfig instance;
    /**
     * Replaced as a whole object rather than edited field by field; volatile so a swap made by
     * updateConfig is visible to getters running on other threads.
     */
    public volatile Settings2 config;
    public ConnectionProvider logger;
    /**
     * Holds -1 until setPlatformId is called; DnsReporter passes it to MetricBuilder and to the
     * shared DNSMonitorService.
     */
    public int platformId;
    public String uuid;
    /**
     * Milliseconds since the epoch of the last updateConfig call, 0 before the first one.
     */
    public long lastUpdateTime;
    public boolean ready;

    /**
     * Gson uses the no-argument constructor when a class has one, so keys missing from the JSON
     * keep the defaults set below.
     */
    @Deprecated
    public static class Settings2 {
        public static ChangeQuickRedirect changeQuickRedirect;
        @SerializedName("useCronet")
        public boolean useCronet;
        @SerializedName("enable")
        public boolean enable;
        @SerializedName("enableNetStateDelay")
        public boolean enableNetStateDelay;
        @SerializedName("prefetchTimeout")
        public int prefetchTimeout;
        @SerializedName("httpTimeout")
        public int httpTimeout;
        @SerializedName("retry")
        public boolean retry;
        @SerializedName("useHttps")
        public boolean useHttps;
        @SerializedName("use_new_ipv4_host")
        public boolean useNewIpv4Host;
        @SerializedName("ipv6Priority")
        public boolean ipv6Priority;
        @SerializedName("shouldReportJailInfo")
        public boolean shouldReportJailInfo;
        @SerializedName("whiteList")
        public List<String> whiteList;
        @SerializedName("blackList")
        public List<String> blackList;
        @SerializedName("optimizeEnable")
        public boolean optimizeEnable;
        @SerializedName("optimizeHost")
        public List<String> optimizeHost;
        @SerializedName("optimizeTimeout")
        public float optimizeTimeout;
        @SerializedName("optimizeFailKeepLocalTime")
        public float optimizeFailKeepLocalTime;
        /**
         * The constructor leaves this at 0.0f, along with useCronet, shouldReportJailInfo,
         * optimizeEnable at false, both integer timeouts at 0 and optimizeHost at null, unless the
         * JSON supplies them.
         */
        @SerializedName("optimizeIPv6Weight")
        public float optimizeIPv6Weight;

        public Settings2() {
            Object[] objArr = new Object[0];
            ChangeQuickRedirect changeQuickRedirect = Settings2.changeQuickRedirect;
            if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 13768287)) {
                PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 13768287);
                return;
            }
            this.ipv6Priority = false;
            this.enable = true;
            this.useHttps = false;
            this.useNewIpv4Host = false;
            // Arrays.asList gives a fixed-size list, so adding or removing hosts needs a new list
            // rather than edits to this one.
            this.whiteList = Arrays.asList("p0.cdn.example", "p1.cdn.example", "img.cdn.example", "s3plus.cdn.example", "layout.cdn.example", "apimobile.api.example", "ddplus.cdn.example", "w.cdn.example", "mrn.cdn.example", "mrn-backup.cdn.example");
            // No black list by default; isBlackListed passes this null straight to
            // HttpDnsUtils.isInList.
            this.blackList = null;
            this.optimizeTimeout = 0.5f;
            this.optimizeFailKeepLocalTime = 600.0f;
            this.retry = true;
            this.enableNetStateDelay = false;
        }
    }

    static {
        com.meituan.android.paladin.a.c(-2573609338699758304L);
        instance = null;
    }

    public HttpDnsConfig() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HttpDnsConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 14849654)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 14849654);
            return;
        }
        this.config = new Settings2();
        this.platformId = -1;
        this.uuid = "";
    }

    /**
     * Double-checked locking: the unlocked check avoids taking the class lock once the instance
     * exists, and the second check inside the lock stops two threads from both constructing it;
     * the volatile field makes the finished object visible.
     */
    public static HttpDnsConfig getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = HttpDnsConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, 1350960)) {
            return (HttpDnsConfig) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, 1350960);
        }
        if (instance == null) {
            synchronized (HttpDnsConfig.class) {
                if (instance == null) {
                    instance = new HttpDnsConfig();
                }
            }
        }
        return instance;
    }

    /**
     * Replacing the reference in one step means readers see either the old or the new Settings2 in
     * full, never a mix of the two.
     */
    public void updateConfig(Settings2 settings2) {
        Object[] objArr = {settings2};
        ChangeQuickRedirect changeQuickRedirect = HttpDnsConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4043067)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4043067);
            return;
        }
        // A null config keeps the current one but still refreshes the timestamp
        if (settings2 != null) {
            this.config = settings2;
        }
        this.lastUpdateTime = System.currentTimeMillis();
    }

    public Settings2 getConfig() {
        return this.config;
    }

    public ConnectionProvider getLogger() {
        return this.logger;
    }

    public boolean isReady() {
        return this.ready;
    }

    public int getPlatformId() {
        return this.platformId;
    }

    public String getUuid() {
        return this.uuid;
    }

    /**
     * Synchronized on this instance; updateConfig does not take that lock, so the list checked is
     * whichever Settings2 the volatile field holds when it is read.
     */
    public synchronized boolean isBlackListed(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = HttpDnsConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8579842)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8579842)).booleanValue();
        }
        return HttpDnsUtils.isInList(str, this.config.blackList);
    }

    public synchronized boolean isWhiteListed(String str) {
        Object[] objArr = {str};
        ChangeQuickRedirect changeQuickRedirect = HttpDnsConfig.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 4779383)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 4779383)).booleanValue();
        }
        return HttpDnsUtils.isInList(str, this.config.whiteList);
    }

    /**
     * True under the default Settings2, so HTTP DNS counts as enabled until a config turns it off.
     */
    public boolean isEnabled() {
        return this.config.enable;
    }

    public boolean isNetStateDelayEnabled() {
        return this.config.enableNetStateDelay;
    }

    /**
     * Both timeouts default to 0 because the Settings2 constructor never assigns them; only a
     * supplied config sets a non-zero value.
     */
    public int getPrefetchTimeout() {
        return this.config.prefetchTimeout;
    }

    public int getHttpTimeout() {
        return this.config.httpTimeout;
    }

    public boolean isUseHttps() {
        return this.config.useHttps;
    }

    public boolean isUseNewIpv4Host() {
        return this.config.useNewIpv4Host;
    }

    public boolean isIpv6Priority() {
        return this.config.ipv6Priority;
    }

    /**
     * Returns 0 until updateConfig has run at least once.
     */
    public long getLastUpdateTime() {
        return this.lastUpdateTime;
    }

    /**
     * DnsReporter sends this value as the "uuid" tag on every metric; it stays an empty string
     * until set.
     */
    public void setUuid(String str) {
        this.uuid = str;
    }

    /**
     * A change after the first monitored event reaches MetricBuilder, but the shared
     * DNSMonitorService keeps the id it was created with.
     */
    public void setPlatformId(int i) {
        this.platformId = i;
    }
}
