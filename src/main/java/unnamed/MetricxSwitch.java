package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Switches of the Retrofit network stack, pushed from the tunnel and cronet configurations
 * (TunnelConfigManager, CronetConfigManager) and read by the interceptors and parameter handlers.
 */
public final class MetricxSwitch {
    /** Brotli decoding failures so far; at maxExceptionCount() brotli is no longer asked for. */
    public static final AtomicInteger exceptionCount = new AtomicInteger();

    private static volatile boolean enableBr;
    private static volatile Set<String> brWhiteList = Collections.emptySet();
    private static volatile int brExceptionMaxCount = 5;
    private static volatile boolean retrofitErrorReport;
    private static volatile boolean enableBrNewSource;
    private static volatile boolean enableBrBusiness;
    private static volatile Set<String> brBusinessWhiteList = Collections.emptySet();
    private static volatile Set<String> brBusinessWhiteListStorage = Collections.emptySet();
    private static volatile boolean cronetTimeoutEnabled;
    private static volatile boolean advancedMapEnabled;
    private static volatile boolean networkCapabilityExposure;
    private static volatile boolean retrofitMetricxEnabled;

    private MetricxSwitch() {
    }

    public static void setEnableBr(boolean enable) {
        enableBr = enable;
    }

    /** Whether responses may be asked for in brotli. */
    public static boolean isEnabled() {
        return enableBr;
    }

    /** Host+path prefixes for which brotli is asked; "*" means every request. */
    public static void setBrWhiteList(Set<String> prefixes) {
        brWhiteList = prefixes == null ? Collections.<String>emptySet() : prefixes;
    }

    public static Set<String> prefixes() {
        return brWhiteList;
    }

    public static void setBrExceptionMaxCount(int count) {
        brExceptionMaxCount = count;
    }

    public static int maxExceptionCount() {
        return brExceptionMaxCount;
    }

    public static void setRetrofitErrorReport(boolean enable) {
        retrofitErrorReport = enable;
    }

    public static boolean isRetrofitErrorReportEnabled() {
        return retrofitErrorReport;
    }

    /** With the new source a brotli body is decoded behind a fresh source instead of in one buffer. */
    public static void setEnableBrNewSource(boolean enable) {
        enableBrNewSource = enable;
    }

    public static boolean isBufferingEnabled() {
        return !enableBrNewSource;
    }

    public static void setEnableBrBusiness(boolean enable) {
        enableBrBusiness = enable;
    }

    public static boolean isWhitelistEnabled() {
        return enableBrBusiness;
    }

    public static void setBrBusinessWhiteList(Set<String> rules) {
        brBusinessWhiteList = rules == null ? Collections.<String>emptySet() : rules;
    }

    public static void setBrBusinessWhiteListStorage(Set<String> rules) {
        brBusinessWhiteListStorage = rules == null ? Collections.<String>emptySet() : rules;
    }

    /** The business rules ("%" is a wildcard): the configured ones and the stored ones. */
    public static Set<String> whitelist() {
        Set<String> rules = new HashSet<>(brBusinessWhiteList);
        rules.addAll(brBusinessWhiteListStorage);
        return rules;
    }

    /** Per-call timeouts given as service-method arguments take effect only while this is on. */
    public static void setCronetTimeoutEnabled(boolean enable) {
        cronetTimeoutEnabled = enable;
    }

    public static boolean isIntegerParamsEnabled() {
        return cronetTimeoutEnabled;
    }

    /** @HeaderMap arguments are applied only while this is on. */
    public static void setAdvancedMapEnabled(boolean enable) {
        advancedMapEnabled = enable;
    }

    public static boolean isHeaderMapEnabled() {
        return advancedMapEnabled;
    }

    public static void setNetworkCapabilityExposure(boolean enable) {
        networkCapabilityExposure = enable;
    }

    public static boolean isNetworkCapabilityExposure() {
        return networkCapabilityExposure;
    }

    public static void setRetrofitMetricxEnabled(boolean enable) {
        retrofitMetricxEnabled = enable;
    }

    public static boolean isRetrofitMetricxEnabled() {
        return retrofitMetricxEnabled;
    }
}
