/*
 * Singleton that times download tasks and reports metrics, both as a pv4 download status through
 * the inherited monitor and as MetricBuilder metrics tagged with appId. Per-task timestamps live
 * in two concurrent maps keyed by DownloadTask. onTaskStart records a start time, onTaskQueued
 * records a queue time and reports the wait since start, and onTaskFinish removes both entries and
 * reports status and total time. setConfig must run before any report method, since they read
 * config directly. Every MetricBuilder report passes through shouldSample first.
 */
package unnamed;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.statictunnel.download.DownloadTask;

import java.util.Collections;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 下载模块监控类
 * 
 * 该类负责收集和上报download模块相关的性能指标，包括：
 * 1. 连接耗时统计
 * 2. 响应耗时统计
 * 3. TLS握手耗时
 * 4. 任务队列耗时
 * 5. 并发数和等待队列数量
 * 
 */
public class DownloadMonitor extends com.dianping.monitor.impl.a {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed monitor
     * to other threads.
     */
    public static volatile DownloadMonitor instance;
    /**
     * Built once in the static initializer by concatenating the numeric app id with an empty
     * string, and attached as the "app_id" tag on every sampled metric.
     */
    public static final String appId;

    // 监控配置
    public DownloadConfig config;

    // 监控开关
    public boolean monitorEnabled;

    // 任务开始时间记录
    public Map<DownloadTask, Long> taskStartTimes;

    // 任务队列时间记录
    public Map<DownloadTask, Long> taskQueueTimes;

    // 采样概率计算
    public Random random;

    static {
        com.meituan.android.paladin.a.c(-4873957647081586632L);
        appId = TunnelSdk.getAppId() + "";
    }

    public DownloadMonitor() {
        super(TunnelSdk.getAppContext(), TunnelSdk.getAppId());
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3030102)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3030102);
            return;
        }
        // Concurrent maps let the start, queue and finish callbacks add and remove entries without
        // locking; ConcurrentHashMap rejects null keys, so a null task throws on put.
        taskStartTimes = new ConcurrentHashMap<>();
        taskQueueTimes = new ConcurrentHashMap<>();
        random = new Random();
    }

    public static DownloadMonitor getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 107817)) {
            return (DownloadMonitor) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 107817);
        }
        // Double-checked locking: the unsynchronized read avoids locking once the instance exists,
        // and the second check inside the lock stops two threads from each creating one.
        if (instance == null) {
            synchronized (DownloadMonitor.class) {
                if (instance == null) {
                    instance = new DownloadMonitor();
                }
            }
        }
        return instance;
    }

    // 按配置的采样率决定本次是否上报
    private boolean shouldSample() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13969882)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13969882)).booleanValue();
        }
        // nextFloat is uniform in [0, 1), so a rate of 0.25 keeps about a quarter of reports, a
        // rate of 0 drops all of them and a rate of 1 or more keeps all of them.
        if (random.nextFloat() >= config.metricUploadSamplingRate) {
            TunnelSdk.isEnabled();
            return false;
        }
        return true;
    }
    /**
     * 设置下载配置
     * @param downloadConfig
     */
    public void setConfig(DownloadConfig downloadConfig) {
        if (PatchProxy.isSupport(new Object[]{downloadConfig}, this, changeQuickRedirect, 6112456)) {
            PatchProxy.accessDispatch(new Object[]{downloadConfig}, this, changeQuickRedirect, 6112456);
            return;
        }
        // monitorEnabled gates only the two reports sent from onTaskFinish; the public report
        // methods and onTaskQueued do not check it.
        monitorEnabled = downloadConfig.isMonitorEnabled();
        this.config = downloadConfig;
    }

    /**
     * 上报download下载状态
     * @param url
     * @param requestCode
     * @param responseCode
     * @param cost
     */
    public void reportDownloadStatus(String url, int requestCode, int responseCode, int cost) {
        if (PatchProxy.isSupport(new Object[]{url, requestCode, responseCode, cost}, this, changeQuickRedirect, 1312576)) {
            PatchProxy.accessDispatch(new Object[]{url, requestCode, responseCode, cost}, this, changeQuickRedirect, 1312576);
            return;
        }

        // Unlike the MetricBuilder reports, this pv4 call is not sampled; the unused numeric slots
        // are passed as 0 and the extra fields as null, with the flag taken from config.
        super.pv4(
                0,
                url,
                0,
                0,
                requestCode,
                0,
                responseCode,
                cost,
                null,
                null,
                config.getPvReportFlag());
    }

    /**
     * 上报连接耗时
     * 
     * @param urlHost 请求的hostname
     * @param protocol 协议类型 (https, http)
     * @param httpCode HTTP响应状态码 (200, 404, 500等)
     * @param connectTime 连接耗时
     * @param isIpv6 是否使用ipv6
     */
    public void reportConnect(String urlHost, String protocol, int httpCode, float connectTime, boolean isIpv6) {
        Object[] args = new Object[]{urlHost, protocol, httpCode, connectTime, Byte.valueOf(isIpv6 ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15511891)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15511891);
            return;
        }
        // Each sampled report builds a new MetricBuilder per call and sends it immediately.
        if (!shouldSample()) {
            return;
        }
        MetricBuilder metricBuilder = new MetricBuilder(TunnelSdk.getVersion(), TunnelSdk.getAppContext(), TunnelSdk.getAppKey());
        metricBuilder.addTags("url_host", urlHost);
        metricBuilder.addTags("protocol", protocol);
        metricBuilder.addTags("app_id", appId);
        // Numeric tags are converted to strings, because tags are passed as string values.
        metricBuilder.addTags("http_code", httpCode + "");
        metricBuilder.addTags("ip_protocol", isIpv6 ? "ipv6" : "ipv4");
        metricBuilder.addValues("download_connect_time", Collections.singletonList(connectTime));
        metricBuilder.send();
    }

    /**
     * 上报TLS握手耗时
     */
    public void reportTlsHandshake(String tlsVersion, long cost) {
        if (PatchProxy.isSupport(new Object[]{tlsVersion, cost}, this, changeQuickRedirect, 9064786)) {
            PatchProxy.accessDispatch(new Object[]{tlsVersion, cost}, this, changeQuickRedirect, 9064786);
            return;
        }
        if (!shouldSample()) {
            return;
        }
        MetricBuilder metricBuilder = new MetricBuilder(TunnelSdk.getVersion(), TunnelSdk.getAppContext(), TunnelSdk.getAppKey());
        metricBuilder.addTags("app_id", appId);
        // A null or empty TLS version is tagged as "unknown" so the tag always has a value.
        metricBuilder.addTags("tls_ver", TextUtils.isEmpty(tlsVersion) ? "unknown" : tlsVersion);
        metricBuilder.addValues("tls_handshake_time", Collections.singletonList((float) cost));
        metricBuilder.send();
    }

    /**
     * 上报response耗时
     * 
     * 用于统计download模块的请求总耗时等指标
     * 
     * 
     * @param httpCode HTTP响应码
     * @param responseTime 响应时间
     */
    public void reportResponse(int httpCode, float responseTime) {
        if (PatchProxy.isSupport(new Object[]{httpCode, responseTime}, this, changeQuickRedirect, 9694909)) {
            PatchProxy.accessDispatch(new Object[]{httpCode, responseTime}, this, changeQuickRedirect, 9694909);
            return;
        }
        if (!shouldSample()) {
            return;
        }
        MetricBuilder metricBuilder = new MetricBuilder(TunnelSdk.getVersion(), TunnelSdk.getAppContext(), TunnelSdk.getAppKey());
        // The CDN and HTTP DNS switches from config are attached as "1"/"0" tags, so response
        // times can be split by those settings.
        metricBuilder.addTags("cdn_phoenix_on", config.isCdnPhoenixOn() ? "1" : "0");
        metricBuilder.addTags("http_dns_on", config.isHttpDnsOn() ? "1" : "0");
        metricBuilder.addTags("app_id", appId);
        metricBuilder.addTags("http_code", httpCode + "");
        metricBuilder.addValues("download_response_time", Collections.singletonList(responseTime));

        metricBuilder.send();
    }

    @Override
    public String getCommand(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, 1266737)) {
            return (String) PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, 1266737);
        }
        if (url == null || url.length() == 0) {
            return "";
        }

        int queryIndex = url.indexOf('?');
        if (queryIndex < 0) {
            queryIndex = url.length();
        }

        int startIndex = url.indexOf("://");
        if (startIndex < 0) {
            // Without a scheme the start becomes -3 + 3 = 0, so the text before any query is
            // returned whole.
            startIndex = -3;
        }
        startIndex += 3;
        return url.substring(startIndex, queryIndex);
    }

    /**
     * 上报在waitQueue 的时长
     */
    public void reportTaskWait(DownloadTask.TaskPriority priority, long waitCost) {
        if (PatchProxy.isSupport(new Object[]{priority, waitCost}, this, changeQuickRedirect, 15221833)) {
            PatchProxy.accessDispatch(new Object[]{priority, waitCost}, this, changeQuickRedirect, 15221833);
            return;
        }
        if (!shouldSample()) {
            return;
        }
        MetricBuilder metricBuilder = new MetricBuilder(TunnelSdk.getVersion(), TunnelSdk.getAppContext(), TunnelSdk.getAppKey());
        metricBuilder.addTags("app_id", appId);
        // The priority's description and the two priority-related config switches are sent as
        // tags, so wait times can be compared across queue settings.
        metricBuilder.addTags("priority", priority.getDesc());
        metricBuilder.addTags("supportPriority", config.supportDownloadPriority ? "1" : "0");
        metricBuilder.addTags("chooseSTPriorityQueue", config.chooseStPriorityQueue ? "1" : "0");
        metricBuilder.addValues("static_tunnel_task_wait_time", Collections.singletonList((float) waitCost));
        metricBuilder.send();
    }

    /**
     * 上报等待队列的数量
     */
    public void reportQueueSize(int threadCount, int queueSize) {
        if (PatchProxy.isSupport(new Object[]{threadCount, queueSize}, this, changeQuickRedirect, 12658756)) {
            PatchProxy.accessDispatch(new Object[]{threadCount, queueSize}, this, changeQuickRedirect, 12658756);
            return;
        }
        if (!shouldSample()) {
            return;
        }
        MetricBuilder metricBuilder = new MetricBuilder(TunnelSdk.getVersion(), TunnelSdk.getAppContext(), TunnelSdk.getAppKey());
        metricBuilder.addTags("app_id", appId);
        metricBuilder.addTags("concurrent_count", String.valueOf(threadCount));
        metricBuilder.addValues("wait_queue_size", Collections.singletonList((float) queueSize));
        metricBuilder.send();
    }

     /**
     * 任务开始时调用
     */
    public void onTaskStart(DownloadTask task) {
        if (PatchProxy.isSupport(new Object[]{task}, this, changeQuickRedirect, 16540022)) {
            PatchProxy.accessDispatch(new Object[]{task}, this, changeQuickRedirect, 16540022);
            return;
        }

        // Wall-clock milliseconds; both durations computed later subtract from this same clock.
        long startTime = System.currentTimeMillis();

        // 记录任务开始时间
        taskStartTimes.put(task, startTime);
    }

    /**
     * 任务完成时调用
     */
    public void onTaskFinish(DownloadTask task, int requestCode, int responseCode) {
        if (PatchProxy.isSupport(new Object[]{task, requestCode, responseCode}, this, changeQuickRedirect, 3181651)) {
            PatchProxy.accessDispatch(new Object[]{task, requestCode, responseCode}, this, changeQuickRedirect, 3181651);
            return;
        }

        // Both entries are removed whether or not they are reported, so the maps do not grow with
        // finished tasks; a task that was never started or queued reports nothing.
        Long startTime = taskStartTimes.remove(task);

        Long queueTime = taskQueueTimes.remove(task);

        if (startTime != null && startTime > 0) {
            // The elapsed milliseconds are narrowed to int for the pv4 cost.
            int cost = (int)(System.currentTimeMillis() - startTime);

            if (monitorEnabled) {
                // The task URL names the pv4 record, with "static_tunnel_download" used when the
                // URL is null.
                String name = (task.getUrl() != null ) ? task.getUrl() : "static_tunnel_download";
                reportDownloadStatus(name, requestCode, responseCode, cost);
            }

        }

        // The total is measured from the queue entry, not from the start, and is passed to
        // reportResponse, which applies its own sampling.
        if (queueTime != null && queueTime > 0 && monitorEnabled) {
            // 计算总耗时
            int totalCost = (int)(System.currentTimeMillis() - queueTime);
            StaticTunnelLogger.debugAssert("STMonitor", "task download time:" + totalCost);
            // 只上报完成时的总耗时
            reportResponse(requestCode, totalCost);
        }
    }

    /**
     * Records when a task is queued and, if a start time exists, reports the wait since start; for
     * example, a start at 1000 ms and a queue at 1250 ms reports 250 ms.
     */
    public void onTaskQueued(DownloadTask task) {
        if (PatchProxy.isSupport(new Object[]{task}, this, changeQuickRedirect, 3396568)) {
            PatchProxy.accessDispatch(new Object[]{task}, this, changeQuickRedirect, 3396568);
            return;
        }
        long currentTime = System.currentTimeMillis();
        // Queuing the same task again overwrites the earlier queue time, so onTaskFinish measures
        // from the latest one.
        taskQueueTimes.put(task, currentTime);

        // The start entry is read but not removed, so onTaskFinish can still compute the status
        // cost from it.
        Long startTime = taskStartTimes.get(task);
        if (startTime != null && startTime > 0) {
            long totalCost = currentTime - startTime;
            StaticTunnelLogger.debugAssert("STMonitor", "task queue wait time:" + totalCost);
            reportTaskWait(task.getPriority(), totalCost);
        }
    }

    @Override
    public String getUnionid() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4573762)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4573762);
        }
        // The app key doubles as the union id for the inherited monitor.
        return TunnelSdk.getAppKey();
    }
}
