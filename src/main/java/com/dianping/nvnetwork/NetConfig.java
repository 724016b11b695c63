package com.dianping.nvnetwork;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The shark network settings that route each request: which tunnel type is used (2 CIP, 3 HTTP,
 * 4 WNS, 5 QUIC), the host and path lists that override it, body-size limits, QUIC and CIP
 * switches, and the limits of the request queue. One instance per process; the values below are
 * the defaults that stand until a config is applied.
 */
public class NetConfig {

    /** Told when the tunnel is switched on or off (see TunnelSwitch). */
    public interface TunnelListener {
        void onTunnelSwitch(boolean enable);
    }

    private static volatile NetConfig instance;

    public volatile int tunnelType = 3;
    public volatile boolean interceptorSync;
    public volatile boolean subProcessTunnelEnabled;
    public volatile boolean subProcessQuicEnabled;
    public volatile boolean tunnelLimitEnabled;
    public volatile long tunnelSwitchDelay = 2000;
    public volatile int queueScanInterval = 100;
    public volatile int queueMaxIdlePolls = 50;
    public volatile int queueMaxWaitTime = 3000;
    public volatile String abTag = "";
    public volatile Set<String> tunnelSpecialRoutes = new HashSet<>();
    public volatile Set<String> tunnelBanHosts = new HashSet<>();
    public volatile List<String> httpPathSuffixes = new CopyOnWriteArrayList<>();
    public volatile Set<String> tcpOnlyHosts = new HashSet<>();
    public volatile Set<String> failoverHosts = new HashSet<>();
    public volatile Set<String> failoverPrefixes = new HashSet<>();
    public volatile Set<String> noFailoverHosts = new HashSet<>();
    public volatile Set<String> subProcessTunnelHosts = new HashSet<>();
    public volatile Set<String> subProcessCipHosts = new HashSet<>();
    public volatile Set<String> httpOnlyHosts = new HashSet<>();
    public volatile Set<String> cipHosts = new HashSet<>();
    public volatile List<String> cipWhitelist = new CopyOnWriteArrayList<>();
    public volatile boolean cipDisabled;
    public volatile boolean cipReady;
    public volatile boolean cipBlocked;
    public volatile boolean quicEnabled;
    public volatile boolean quicEnabledForSpecialNetwork;
    public volatile boolean quicPreconnectEnabled;
    public volatile boolean quicLogEnabled;
    public volatile boolean quicTcpRttEnabled;
    public volatile boolean quicBadNetEnabled;
    public volatile int quicMinSdkVersion = 21;
    public volatile int quicMaxBodySize = 64 * 1024;
    public volatile Set<String> quicHosts = new HashSet<>();
    public volatile Set<String> quicHostPrefixes = new HashSet<>();
    public volatile Set<String> quicBlackHosts = new HashSet<>();
    public volatile Set<String> quicBlackPrefixes = new HashSet<>();
    public volatile boolean enable0Rtt;
    public volatile int maxRetransmitDuration = 10000;
    public volatile int tunnelMaxBodySize = 64 * 1024;
    public volatile Set<String> largeBodyHosts = new HashSet<>();
    public volatile int largeBodyMaxSize = 1024 * 1024;

    public static NetConfig getInstance() {
        if (instance == null) {
            synchronized (NetConfig.class) {
                if (instance == null) {
                    instance = new e();
                }
            }
        }
        return instance;
    }

    public int getTunnelType() {
        return tunnelType;
    }

    public boolean isInterceptorSync() {
        return interceptorSync;
    }

    public boolean isSubProcessTunnelEnabled() {
        return subProcessTunnelEnabled;
    }

    public boolean isSubProcessQuicEnabled() {
        return subProcessQuicEnabled;
    }

    public boolean isTunnelLimitEnabled() {
        return tunnelLimitEnabled;
    }

    public long getTunnelSwitchDelay() {
        return tunnelSwitchDelay;
    }

    public int getQueueScanInterval() {
        return queueScanInterval;
    }

    public int getQueueMaxIdlePolls() {
        return queueMaxIdlePolls;
    }

    public int getQueueMaxWaitTime() {
        return queueMaxWaitTime;
    }

    public String getAbTag() {
        return abTag;
    }

    public Set<String> getTunnelSpecialRoutes() {
        return tunnelSpecialRoutes;
    }

    public Set<String> getTunnelBanHosts() {
        return tunnelBanHosts;
    }

    public List<String> getHttpPathSuffixes() {
        return httpPathSuffixes;
    }

    public Set<String> getTcpOnlyHosts() {
        return tcpOnlyHosts;
    }

    public Set<String> getFailoverHosts() {
        return failoverHosts;
    }

    public Set<String> getFailoverPrefixes() {
        return failoverPrefixes;
    }

    public Set<String> getNoFailoverHosts() {
        return noFailoverHosts;
    }

    public Set<String> getSubProcessTunnelHosts() {
        return subProcessTunnelHosts;
    }

    public Set<String> getSubProcessCipHosts() {
        Set<String> hosts = subProcessCipHosts;
        return hosts == null ? Collections.<String>emptySet() : hosts;
    }

    public Set<String> getHttpOnlyHosts() {
        return httpOnlyHosts;
    }

    public Set<String> getCipHosts() {
        return cipHosts;
    }

    public List<String> getCipWhitelist() {
        return cipWhitelist;
    }

    public boolean isCipDisabled() {
        return cipDisabled;
    }

    public boolean isCipReady() {
        return cipReady;
    }

    public boolean isCipBlocked() {
        return cipBlocked;
    }

    public boolean isQuicEnabled() {
        return quicEnabled;
    }

    public boolean isQuicEnabledForSpecialNetwork() {
        return quicEnabledForSpecialNetwork;
    }

    public boolean isQuicPreconnectEnabled() {
        return quicPreconnectEnabled;
    }

    public boolean isQuicLogEnabled() {
        return quicLogEnabled;
    }

    public boolean isQuicTcpRttEnabled() {
        return quicTcpRttEnabled;
    }

    public int getQuicMinSdkVersion() {
        return quicMinSdkVersion;
    }

    public int getQuicMaxBodySize() {
        return quicMaxBodySize;
    }

    public Set<String> getQuicHosts() {
        return quicHosts;
    }

    public Set<String> getQuicHostPrefixes() {
        return quicHostPrefixes;
    }

    public Set<String> getQuicBlackHosts() {
        return quicBlackHosts;
    }

    public Set<String> getQuicBlackPrefixes() {
        return quicBlackPrefixes;
    }

    public boolean getEnable0Rtt() {
        return enable0Rtt;
    }

    public int getMaxRetransmitDuration() {
        return maxRetransmitDuration;
    }

    public int getTunnelMaxBodySize() {
        return tunnelMaxBodySize;
    }

    public Set<String> getLargeBodyHosts() {
        return largeBodyHosts;
    }

    public int getLargeBodyMaxSize() {
        return largeBodyMaxSize;
    }

    @Override
    public String toString() {
        return "NetConfig{tunnelType=" + tunnelType + ", cipDisabled=" + cipDisabled + ", quicEnabled=" + quicEnabled
                + ", abTag=" + abTag + "}";
    }
}
