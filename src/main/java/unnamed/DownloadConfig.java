package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Settings of the static-tunnel downloader. The defaults are those that TunnelUtils.loadHornConfig
 * falls back to; the "static_tunnel_sdk" Horn entry overrides them. Durations are in TIME_UNIT.
 */
public class DownloadConfig {
    public static final TimeUnit TIME_UNIT = TimeUnit.MILLISECONDS;
    public static final float DEFAULT_METRIC_UPLOAD_SAMPLING_RATE = 0.1f;

    /** Read buffer of a worker, in KB. */
    public int bufferSizeKb = 8;
    /** Bodies smaller than this (in KB) are kept in memory, larger ones go to a temp file. */
    public int memoryThresholdKb = 100;
    /** Bodies up to this many bytes may be read whole into a byte array. */
    public int getBytesSizeLimit = 102400;
    /** Share of metrics reported, from 0 (none) to 1 (all). */
    public float metricUploadSamplingRate = DEFAULT_METRIC_UPLOAD_SAMPLING_RATE;
    public boolean supportDownloadPriority = false;
    /** Whether waiting tasks are queued by priority (STPriorityBlockingQueue). */
    public boolean chooseStPriorityQueue = false;
    /** Threads that deliver callbacks (CallbackDispatcher). */
    public int maxDispatcherCount = 3;
    public int progressCacheSize = 50;
    public int progressUploadCacheSize = 1024;
    public int maxConcurrentUploads = 25;
    /** Whether finished downloads are reported to the monitor (DownloadMonitor). */
    public boolean monitorEnabled = true;

    private List<String> retryErrors = new ArrayList<>();
    private int retryCount = 0;
    private boolean useJarvis = false;
    private boolean enableHttpDns = true;
    private boolean enableCdnRescue = true;
    private int maxConcurrentDownloads = 25;
    private int maxIdleConnections = 8;
    private long keepAliveDuration = TimeUnit.SECONDS.toMillis(300);
    private long connectTimeout = TimeUnit.SECONDS.toMillis(20);
    private long callTimeout = 0;
    private long requestTimeout = TimeUnit.SECONDS.toMillis(60);
    private long responseTimeout = TimeUnit.SECONDS.toMillis(60);

    public boolean isMonitorEnabled() {
        return monitorEnabled;
    }

    /** The status and error codes (as strings) after which a download is tried again. */
    public List<String> getRetryCodes() {
        return retryErrors;
    }

    public void setRetryErrors(List<String> retryErrors) {
        this.retryErrors = retryErrors == null ? new ArrayList<String>() : retryErrors;
    }

    public int getRetryCount() {
        return retryCount;
    }

    public void setRetryCount(int retryCount) {
        this.retryCount = retryCount;
    }

    public boolean isJarvisEnabled() {
        return useJarvis;
    }

    public void setUseJarvis(boolean useJarvis) {
        this.useJarvis = useJarvis;
    }

    public boolean isHttpDnsOn() {
        return enableHttpDns;
    }

    public void setEnableHttpDns(boolean enableHttpDns) {
        this.enableHttpDns = enableHttpDns;
    }

    public boolean isCdnPhoenixOn() {
        return enableCdnRescue;
    }

    public void setEnableCdnRescue(boolean enableCdnRescue) {
        this.enableCdnRescue = enableCdnRescue;
    }

    public int getMaxConcurrentDownloads() {
        return maxConcurrentDownloads;
    }

    public void setMaxConcurrentDownloads(int maxConcurrentDownloads) {
        this.maxConcurrentDownloads = maxConcurrentDownloads;
    }

    public int getMaxIdleConnections() {
        return maxIdleConnections;
    }

    public void setMaxIdleConnections(int maxIdleConnections) {
        this.maxIdleConnections = maxIdleConnections;
    }

    public long getKeepAliveDuration() {
        return keepAliveDuration;
    }

    public void setKeepAliveDuration(long keepAliveDuration) {
        this.keepAliveDuration = keepAliveDuration;
    }

    public long getConnectTimeout() {
        return connectTimeout;
    }

    public void setConnectTimeout(long connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

    public long getCallTimeout() {
        return callTimeout;
    }

    public void setCallTimeout(long callTimeout) {
        this.callTimeout = callTimeout;
    }

    /** Time allowed to send the request. */
    public long getWriteTimeout() {
        return requestTimeout;
    }

    public void setRequestTimeout(long requestTimeout) {
        this.requestTimeout = requestTimeout;
    }

    /** Time allowed to read the response. */
    public long getReadTimeout() {
        return responseTimeout;
    }

    public void setResponseTimeout(long responseTimeout) {
        this.responseTimeout = responseTimeout;
    }

    /** The sampling rate that page-view reports go out with, in percent. */
    public int getPvReportFlag() {
        return Math.round(metricUploadSamplingRate * 100);
    }
}
