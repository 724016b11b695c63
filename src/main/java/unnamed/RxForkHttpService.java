/*
 * Sends each outgoing request to one of two executors, a shared default HTTP service or a CIP
 * service built on a TCP tunnel manager, and can hold low-priority requests in a priority queue
 * under a concurrency limit. exec is the entry point. When concurrency control is on, requests
 * below High are handed to enqueue, which stores the caller's subscriber by reqId and calls
 * processNextRequest; that method takes a semaphore permit and runs executeRequest, or starts a
 * periodic scan that runs requests whose wait has expired. Other requests go through
 * executeDirect. Both paths ask decideChannel, which walks configuration lists in a fixed order to
 * choose the executor. When a queued request finishes, onRequestDone returns its permit and pulls
 * the next one. setMaxConcurrentRequests must run before any queueing happens, because it creates
 * the semaphore and scheduler and switches control on.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;

import com.dianping.monitor.impl.MonitorServiceImpl;
import com.dianping.nvnetwork.NVGlobal;
import com.dianping.nvnetwork.NetConfig;
import com.dianping.nvnetwork.Request;
import com.dianping.nvnetwork.RequestStatistics;
import com.dianping.nvnetwork.Response;
import com.dianping.nvnetwork.debug.NVDebugEventCode;
import com.dianping.nvnetwork.http.impl.RxDefaultHttpService;
import com.dianping.nvnetwork.shark.monitor.NetMonitorStatus;
import com.meituan.android.paladin.ClassLoadRecorder;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.meituan.common.net.request.NetControllerCenterService;
import com.sankuai.meituan.common.net.request.RequestListenerFacade;
import com.sankuai.meituan.common.net.request.RequestPriority;
import com.sankuai.meituan.mquic.MQuicManager;

import java.io.InputStream;
import java.net.URL;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.PriorityBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.Semaphore;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import rx.Observable;
import rx.Subscriber;

/**
 * getInstance keeps one shared instance per process, built on the application context; the
 * executors and tunnel manager are static, so even a second instance built through the public
 * constructor shares them.
 */
public class RxForkHttpService implements RequestExecutor2 {
    /**
     * Passed to PatchProxy, along with the method's id, at the start of the constructor and of
     * each method; when PatchProxy reports support, the body below is skipped and PatchProxy's
     * result is returned instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created by the first constructor and never replaced. It is the fallback for every route that
     * does not pick the CIP service.
     */
    public static RxDefaultHttpService defaultHttpService;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance to
     * other threads.
     */
    public static volatile RxForkHttpService instance;
    /**
     * Stays null unless the tunnel condition in the constructor held; while it is null,
     * decideChannel sends everything to defaultHttpService with report "4".
     */
    public static RxHttpServiceImpl cipService;

    public static TcpTunnelManager tcpTunnelManager;

    /**
     * Selects which QUIC switch isQuicEnabled reads, and whether decideChannel and selectChannel
     * apply the sub-process host lists.
     */
    public boolean isMainProcess;

    /**
     * Created by setMaxConcurrentRequests or processNextRequest. Shut down and set to null by
     * scheduleTick after enough idle polls, or by cancelConcurrencyControl.
     */
    public volatile ScheduledExecutorService scheduler;

    /**
     * Counts consecutive scan ticks that found the queue empty. It is reset to 0 by any tick that
     * finds work.
     */
    public volatile AtomicInteger pollCount;
    /**
     * Ordered by comparePriority, so the highest priority is at the head. 40 is only the initial
     * capacity; the queue grows without bound.
     */
    public PriorityBlockingQueue<Request> requestQueue;
    /**
     * Maps reqId to the subscriber that enqueue stored. The entry is removed on response or error;
     * a second request with the same reqId overwrites the first one's subscriber.
     */
    public Map<String, Subscriber<? super Response>> subscribers;
    /**
     * Holds the reqIds that took a semaphore permit in processNextRequest. releasePermit returns a
     * permit only for ids found here, so requests run by expiry or with control off never give one
     * back.
     */
    public Set<String> runningRequestIds;

    public AtomicBoolean concurrencyControlEnabled;
    /**
     * Guards processNextRequest so only one periodic scan is scheduled at a time. It is cleared
     * whenever the scheduler is shut down.
     */
    public AtomicBoolean schedulerRunning;
    /**
     * Null until the first setMaxConcurrentRequests with a positive value; no code here sets it
     * back to null.
     */
    public volatile Semaphore concurrencySemaphore;
    public volatile int maxConcurrentRequests;

    static {
        ClassLoadRecorder.record(8676186191781513596L);
        instance = null;
    }

    /**
     * Builds the queue state for this instance. The first construction in a process also builds
     * the shared executors.
     */
    public RxForkHttpService(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2923771)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2923771);
            return;
        }
        // With the comparator given here, poll and peek return the request with the largest
        // getPriority value.
        this.requestQueue = new PriorityBlockingQueue<>(40, (request, request2) -> comparePriority(request, request2));
        this.subscribers = new ConcurrentHashMap<>();
        this.runningRequestIds = Collections.newSetFromMap(new ConcurrentHashMap<>());
        this.concurrencyControlEnabled = new AtomicBoolean(false);
        this.schedulerRunning = new AtomicBoolean(false);
        this.pollCount = new AtomicInteger(0);

        Context appContext = context.getApplicationContext();

        if (defaultHttpService == null) {
            defaultHttpService = new RxDefaultHttpService();
        }

        isMainProcess = ConnectivityUtils.isMainProcess(appContext);

        // The tunnel manager is built only in the main process, or in a sub-process when the
        // sub-process tunnel switch is on. Otherwise it stays null and decideChannel falls
        // straight through to the default service.
        if (tcpTunnelManager == null && (isMainProcess || NetConfig.getInstance().isSubProcessTunnelEnabled())) {
            tcpTunnelManager = new TcpTunnelManager(appContext);
        }

        // Uses the same condition as the tunnel manager, so on the first construction the two are
        // created together. The CIP service is built on top of both the default service and the
        // tunnel manager.
        if (cipService == null && (isMainProcess || NetConfig.getInstance().isSubProcessTunnelEnabled())) {
            cipService = new RxHttpServiceImpl(defaultHttpService, tcpTunnelManager);
        }

        // Default limit used until setMaxConcurrentRequests changes it. executeRequest also reads
        // it to derive the in-flight count.
        this.maxConcurrentRequests = 4;
    }

    /**
     * One run of the periodic scan. For example, with maxPoll 3 and the queue empty from now on,
     * pollCount reaches 1, 2 and then 3, and the third empty tick shuts the scheduler down. A
     * maxPoll of 1 or less stops the scan on the first empty tick.
     */
    private void scheduleTick(int maxPoll) {
        Object[] objArr = {new Integer(maxPoll)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7884821)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7884821);
            return;
        }
        try {
            ErrorLogger3.debug("RxForkHttpService", "shark_priority_request_scheduler, run....");
            // Each pass checks only the head of the queue. The loop therefore stops at the first
            // head that has not waited long enough, even if lower-priority requests behind it
            // have.
            if (requestQueue.size() > 0) {
                pollCount.set(0);
                // 依次执行所有已超过最大等待时间的请求
                while (expireWaitingRequest()) {

                }
            } else {
                int oldValue = pollCount.incrementAndGet();
                if (oldValue >= maxPoll) {
                    ErrorLogger3.info("RxForkHttpService", "队列为空，超过最大轮询次数，结束定时任务");
                    // After this, the next processNextRequest that fails to get a permit builds a
                    // new scheduler, because both scheduler and schedulerRunning were cleared.
                    scheduler.shutdown();
                    scheduler = null;
                    schedulerRunning.set(false);
                }
            }
        } catch(Exception e) {
            // Catching here keeps the fixed-delay task alive; a ScheduledExecutorService cancels
            // later runs of a task once it throws.
            ErrorLogger3.error("RxForkHttpService", "shark_priority_request_scheduler exception", e);
        }
    }

    /**
     * Matches keys case-insensitively, so "content-type" counts as "Content-Type". A null map
     * returns false.
     */
    private boolean containsHeader(Map<String, String> headers, String key) {
        Object[] objArr = {headers, key};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14137727)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14137727)).booleanValue();
        }
        if (headers == null) {
            return false;
        }
        for (Map.Entry<String, String> entry : headers.entrySet()) {
            if (entry.getKey().equalsIgnoreCase(key)) {
                return true;
            }
        }
        return false;
    }

    private void failSubscriber(String reqId, Throwable e) {
        Object[] objArr = {reqId, e};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6041013)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6041013);
            return;
        }
        // Removing the entry before calling onError means a second call for the same reqId finds
        // nothing, so the subscriber gets onError at most once from here.
        Subscriber<? super Response> subscriber = subscribers.remove(reqId);
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.onError(e);
        }
    }

    /**
     * Advances the queue. With control off it runs the head at once. With control on it first runs
     * an expired head without a permit, otherwise it waits for a permit, and if none comes it
     * makes sure a periodic scan exists to pick up requests that later expire.
     */
    private void processNextRequest() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15589082)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15589082);
            return;
        }
        try {
            // With control off, executeRequest's finally block calls back into this method. Each
            // run therefore pulls the next request, and the queue drains one request at a time.
            if (!concurrencyControlEnabled.get()) {
                Request request = requestQueue.poll();
                if (request != null) {
                    ErrorLogger3.debug("RxForkHttpService", "已取消并发管控，直接执行请求，url:" + request.url());
                    executeRequest(request);
                }
                return;
            }

            // An expired head runs without a permit, and this call then returns without taking a
            // permit for another request.
            if (expireWaitingRequest()) {
                return;
            }

            if (concurrencySemaphore != null && concurrencySemaphore.tryAcquire(100, TimeUnit.MILLISECONDS)) {
                Request request = requestQueue.poll();
                if (request != null) {
                    runningRequestIds.add(request.reqId());
                    executeRequest(request);
                } else {
                    concurrencySemaphore.release();
                }
            } else if (schedulerRunning.compareAndSet(false, true)) {
                // 定时检查队列，在等待请求获取信号量超时后，立即执行完等待的请求
                if (scheduler == null) {
                    scheduler = Jarvis.newSingleThreadScheduledExecutor("shark_priority_request_scheduler");
                }
                if (scheduler != null) {
                    // Both values are read once, when the scan is scheduled; later configuration
                    // changes take effect only when a new scan starts. The initial delay is 0, so
                    // the first tick runs at once.
                    int delay = NetConfig.getInstance().getQueueScanInterval();
                    int maxPoll = NetConfig.getInstance().getQueueMaxIdlePolls();
                    scheduler.scheduleWithFixedDelay(() -> scheduleTick(maxPoll), 0, delay, TimeUnit.MILLISECONDS);
                }
            }
        } catch (Exception e) {
            ErrorLogger3.error("RxForkHttpService", "processNextRequest exception", e);
            // On failure, including an interrupt during tryAcquire, another attempt to advance the
            // queue is posted one second later.
            DelayedTaskRunner2.getInstance().postDelayed(() -> retryProcessNext(), 1000);
        }
    }

    /**
     * Gives back a permit for a request that took one. The id is removed in finally, so a repeated
     * call with the same reqId does not release a second permit.
     */
    private void releasePermit(String reqId) {
        Object[] objArr = {reqId};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10226074)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10226074);
            return;
        }
        if (concurrencySemaphore == null) {
            // 未开启过并发管控，直接返回
            return;
        }

        if (runningRequestIds.contains(reqId)) {
            try {
                concurrencySemaphore.release();
                ErrorLogger3.debug("RxForkHttpService", "释放并发槽位, reqId: " + reqId);
            } catch (Exception e) {
                ErrorLogger3.error("RxForkHttpService", "释放信号量异常", e);
            } finally {
                runningRequestIds.remove(reqId);
            }
        }
    }

    /**
     * Callers here pass host plus path as host, and the matched special-route key as hostport. In
     * a sub-process, a CIP result is kept only when the sub-process CIP list contains "*" or that
     * value; otherwise it reports "9" and returns the default service.
     */
    private RequestExecutor2 selectChannel(Request request, String host, String hostport) {
        Object[] objArr = {request, host, hostport};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2782864)) {
            return (RequestExecutor2) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2782864);
        }
        // 子进程只对配置中的 host 走 CIP
        RequestExecutor2 result = selectCipChannel(request, host, hostport);

        if (!this.isMainProcess && result == cipService) {
            Set<String> cipAllowed = NetConfig.getInstance().getSubProcessCipHosts();
            if (!(cipAllowed.contains("*") || cipAllowed.contains(host))) {
                RouteReporter.report(request, "9", hostport);
                return defaultHttpService;
            }
        }

        return result;
    }

    /**
     * Returns the first executor that a fixed series of configuration checks settles on. Along the
     * way it writes perf extras and sets the refused, only-TCP, failover and only-QUIC flags on
     * the request for the chosen executor to read. It falls back to the default service with
     * report "4" and key "*" when the tunnel manager or CIP service is missing, or when the
     * request forces the HTTP tunnel.
     */
    private RequestExecutor2 decideChannel(Request request) throws Exception {
        Object[] objArr = {request};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 541783)) {
            return (RequestExecutor2) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 541783);
        }
        if (tcpTunnelManager != null && cipService != null && !request.forceHttpTunnel()) {
            String url = request.url();
            // A malformed URL throws here. executeDirect turns that into Observable.error, and
            // executeRequest passes it to the stored subscriber.
            URL urlObj = new URL(request.url());
            String host = urlObj.getHost();
            String path = urlObj.getPath();
            NetConfig netConfig = NetConfig.getInstance();
            // Lists below are matched against host plus path, without scheme, port or query. For
            // example, host "h" and path "/p/q" give "h/p/q".
            String hostPath = host + path;
            InputStream inputStream = request.input();
            String hit = null;
            // hit is only a label passed on to RouteReporter and routeByTunnelType. "*" takes
            // precedence over an exact match, and hit stays null when neither is present.
            Set<String> tunnelSpecialRoutes = netConfig.getTunnelSpecialRoutes();
            if (tunnelSpecialRoutes != null && tunnelSpecialRoutes.size() > 0) {
                if (tunnelSpecialRoutes.contains("*")) {
                    hit = "*";
                } else {
                    if (tunnelSpecialRoutes.contains(hostPath)) {
                        hit = hostPath;
                    }
                }
            }
            if (request.getPriority() > 0) {
                request.getPerfExtraMap().put("priority", String.valueOf(request.getPriority()));
            }
            request.getPerfExtraMap().put("abTag", netConfig.getAbTag());
            NetMonitorStatus netMonitorStatus = NetStatusMonitor.getInstance().getStatus();
            request.getPerfExtraMap().put("netStatus", netMonitorStatus.getType() + "");
            int inputSize = 0;
            if (inputStream != null) {
                // available() is the number of bytes readable without blocking, and 0 when there
                // is no body. This size is later compared with the QUIC and tunnel body limits.
                inputSize = inputStream.available();
            }
            Set<String> tunnelBanHosts = netConfig.getTunnelBanHosts();
            // A banned route is only flagged as refused; the checks below still choose an executor
            // for it.
            if (tunnelBanHosts != null && tunnelBanHosts.size() > 0 && tunnelBanHosts.contains(hostPath)) {
                request.setIsRefused(true);
            }
            // A path ending in any configured suffix goes to the default service with report "2",
            // before every tunnel, CIP and QUIC check.
            List<String> httpHostSuffixFilter = netConfig.getHttpPathSuffixes();
            if (httpHostSuffixFilter != null && httpHostSuffixFilter.size() > 0) {
                for (String item : httpHostSuffixFilter) {
                    if (path != null && path.endsWith(item)) {
                        RouteReporter.report(request, "2", hit);
                        return defaultHttpService;
                    }
                }
            }
            Set<String> tunnelOnlyHosts = netConfig.getTcpOnlyHosts();
            // Only-TCP routes use tunnel type 2, which gives the CIP service unless it is null or
            // disabled.
            if (tunnelOnlyHosts != null && tunnelOnlyHosts.size() > 0 && tunnelOnlyHosts.contains(hostPath)) {
                request.setIsOnlyTcp(true);
                return routeByTunnelType(request, 2, hit);
            }
            // The exact list and then the prefix list both turn failover on. The no-failover list
            // runs last, so it wins. For example, a route that matches a failover prefix and also
            // sits in the no-failover list ends with both flags false.
            Set<String> failoverHosts = netConfig.getFailoverHosts();
            if (failoverHosts != null && failoverHosts.size() > 0) {
                if (failoverHosts.contains(hostPath)) {
                    request.setIsFailOver(true);
                    request.setIsPostFailOver(true);
                }
            }
            Set<String> postFailoverHosts = netConfig.getFailoverPrefixes();
            if (postFailoverHosts != null && postFailoverHosts.size() > 0) {
                for (String item : postFailoverHosts) {
                    if (hostPath.startsWith(item)) {
                        request.setIsFailOver(true);
                        request.setIsPostFailOver(true);
                        break;
                    }
                }
            }
            Set<String> noFailoverHosts = netConfig.getNoFailoverHosts();
            if (noFailoverHosts != null && noFailoverHosts.size() > 0 && noFailoverHosts.contains(hostPath)) {
                request.setIsFailOver(false);
                request.setIsPostFailOver(false);
            }

            // A sub-process may use the tunnel only for hosts in its list, or for all hosts when
            // the list has "*". Here plain host is compared, not host plus path. A null or empty
            // list sends every request to the default service with report "4".
            if (!isMainProcess) {
                Set<String> onlyMainProcessHosts = netConfig.getSubProcessTunnelHosts();
                if (onlyMainProcessHosts != null && onlyMainProcessHosts.size() > 0) {
                    if (onlyMainProcessHosts.contains("*") || onlyMainProcessHosts.contains(host)) {
                        // allow
                    } else {
                        RouteReporter.report(request, "4", hit);
                        return defaultHttpService;
                    }
                } else {
                    RouteReporter.report(request, "4", hit);
                    return defaultHttpService;
                }
            }

            ////force tunnel
            if (NVGlobal.debug() && NVGlobal.forceTunnel() != -1) {
                NvNetworkLog.logVerbose("force select nioTunnel :" + tunnelName(NVGlobal.forceTunnel()));
                if (QuicHelper.isCipUrl(url)) {
                    return selectChannel(request, hostPath, hit);
                }
                return routeByTunnelType(request, NVGlobal.forceTunnel(), hit);
            }

            Set<String> tunnelSkipHosts = netConfig.getHttpOnlyHosts();
            // isDifferentTunnel ignores this list when the global tunnel type is already 3, the
            // type that routeByTunnelType sends to the default service anyway.
            if (isDifferentTunnel(tunnelSkipHosts, netConfig.getTunnelType(), 3)) {
                if (tunnelSkipHosts.contains(hostPath)) {
                    RouteReporter.report(request, "5", hit);
                    return defaultHttpService;
                }
            }

            Set<String> cipHosts = netConfig.getCipHosts();
            boolean pri = netConfig.isCipDisabled();
            // CIP hosts are looked up only when CIP is not disabled and the global type is not
            // already 2. A CIP URL also needs canUseCip, or it gets report "6" and the default
            // service; any other URL on the list goes straight to the CIP service.
            if (cipService != null && !pri) {
                if (isDifferentTunnel(cipHosts, netConfig.getTunnelType(), 2)) {
                    if (cipHosts.contains(hostPath)) {
                        if (QuicHelper.isCipUrl(url)) {
                            if (canUseCip(hostPath)) {
                                return cipService;
                            }
                            RouteReporter.report(request, "6", hit);
                            return defaultHttpService;
                        }
                        return cipService;
                    }
                }
            }
            boolean quicEnable = isQuicEnabled(netConfig);
            request.getPerfExtraMap().put("quic_enable", quicEnable ? "1" : "0");

            boolean quicSo = false;
            boolean quicVersion = false;
            if (quicEnable) {
                quicSo = MQuicManager.isQuicLoadedOk();
                request.getPerfExtraMap().put("quic_loadStatus", String.valueOf(MQuicManager.soLoadStatus.get()));
                quicVersion = MQuicManager.isQuicVersionOk();
                request.getPerfExtraMap().put("quic_versionOk", quicVersion ? "1" : "0");
            }

            // The device qualifies only when it is 64-bit and runs at least the configured minimum
            // SDK level.
            boolean quicDevice = QuicHelper.is64Bit() && Build.VERSION.SDK_INT >= netConfig.getQuicMinSdkVersion();
            request.getPerfExtraMap().put("quic_deviceSupport", quicDevice ? "1" : "0");
            boolean udpAvailable = NetworkProbe.getInstance(NVGlobal.context()).isUdpAvailable();
            request.getPerfExtraMap().put("quic_udpOk", udpAvailable ? "1" : "0");
            // Also stores the UDP result in this request's RequestStatistics entry, keyed by
            // reqId.
            RequestStatistics.get(request.reqId()).udpOk = udpAvailable;
            boolean udpEnable = NetworkProbe.getInstance(NVGlobal.context()).isUdpProbeEnabled();
            request.getPerfExtraMap().put("quic_enableUdpProbe", udpEnable ? "1" : "0");
            boolean tcpProbeSwitch = NetConfig.getInstance().isQuicTcpRttEnabled();
            request.getPerfExtraMap().put("quic_enableWithTcpRtt", tcpProbeSwitch ? "1" : "0");
            // With the TCP RTT switch on, NetQualityMonitor decides for this host. Otherwise the
            // gate passes when the bad-network switch is off; when that switch is on, it passes
            // only while the network status is BAD.
            boolean tcpRtt = false;
            if (tcpProbeSwitch) {
                tcpRtt = NetQualityMonitor.getInstance(NVGlobal.context()).shouldUseQuic(host);
            } else {
                boolean badNetProbeSwitch = NetConfig.getInstance().quicBadNetEnabled;
                request.getPerfExtraMap().put("quic_enableBadNet", badNetProbeSwitch ? "1" : "0");
                if (!badNetProbeSwitch || netMonitorStatus == NetMonitorStatus.BAD) {
                    tcpRtt = true;
                }
            }

            // The priority term depends on the QUIC-only-for-VeryHigh setting. With it on, only
            // VeryHigh requests qualify; with it off, VeryHigh requests never take QUIC.
            if (quicEnable && quicDevice && quicSo && quicVersion && udpAvailable && tcpRtt
                    && (RequestListenerFacade.isQuicOnlyForVeryHigh()
                            ? request.getPriority() == RequestPriority.VeryHigh.getValue()
                            : request.getPriority() != RequestPriority.VeryHigh.getValue())) {
                Set<String> quicHosts = netConfig.getQuicHosts();
                Set<String> quicPartialHosts = netConfig.getQuicHostPrefixes();

                if (netConfig.isQuicLogEnabled()) {
                    LogUtils3.logWarning("Start to enter the QUIC channel.");
                }
                // An exact or "*" match whose body is larger than the QUIC limit ends routing at
                // once with report "10" and the default service; the prefix check is not reached.
                // A blacklisted match only records "black" and falls through to the prefix check.
                if (quicHosts != null && quicHosts.size() > 0 && (quicHosts.contains(hostPath) || quicHosts.contains("*"))) {
                    if (inputSize > netConfig.getQuicMaxBodySize()) {
                        request.getPerfExtraMap().put("quic_notUseReason", "size");
                        RouteReporter.report(request, "10", hit);
                        return defaultHttpService;
                    }
                    if (!isBlacklisted(hostPath)) {
                        request.setIsOnlyQuic(true);
                        // Type 5 resolves to the CIP service when it exists and is enabled, the
                        // same as type 2.
                        return routeByTunnelType(request, 5, hit);
                    } else {
                        request.getPerfExtraMap().put("quic_notUseReason", "black");
                    }
                }
                // Prefix matches follow the same size and blacklist rules as the exact list above.
                boolean qualityHit = false;
                if (quicPartialHosts != null && quicPartialHosts.size() > 0) {
                    for (String item : quicPartialHosts) {
                        if (hostPath.startsWith(item)) {
                            qualityHit = true;
                            break;
                        }
                    }
                }
                if (qualityHit) {
                    if (inputSize > netConfig.getQuicMaxBodySize()) {
                        request.getPerfExtraMap().put("quic_notUseReason", "size");
                        RouteReporter.report(request, "10", hit);
                        return defaultHttpService;
                    }
                    if (!isBlacklisted(hostPath)) {
                        request.setIsOnlyQuic(true);
                        return routeByTunnelType(request, 5, hit);
                    } else {
                        request.getPerfExtraMap().put("quic_notUseReason", "black");
                    }
                }
                // Reached whenever neither list routed the request to QUIC. It overwrites any
                // earlier "black" reason with "white", then continues to the body-size and
                // tunnel-type checks.
                request.getPerfExtraMap().put("quic_notUseReason", "white");
                if (netConfig.isQuicLogEnabled()) {
                    LogUtils3.logWarning("Failed to enter the QUIC channel.");
                }
            } else {
                // This branch only logs; routing continues below.
                if (quicEnable && netConfig.isQuicLogEnabled()) {
                    // Quic SO boolean information
                    boolean is64 = QuicHelper.is64Bit();
                    int version = Build.VERSION.SDK_INT;
                    boolean build_32_SO = MQuicManager.isQuicLoadedOk();
                    boolean isApiOk = MQuicManager.isQuicVersionOk();
                    LogUtils3.logWarning("Failed to enter the QUIC channel. The reasons are: is64 " + is64 + " version " + version + " isQuicLoadedOk " + build_32_SO + " isQuicVersionOk " + isApiOk);
                }
            }
            // A body over the tunnel limit may stay on the tunnel only for routes on the
            // large-body list, and then only up to the large-body limit. For example, with limits
            // of 100 and 1000, a listed route with 500 bytes continues, while 1500 bytes gets
            // report "1" and the default service.
            if (inputSize > netConfig.getTunnelMaxBodySize()) {
                Set<String> httpHostOverSpecial = netConfig.getLargeBodyHosts();
                boolean hitSpecial = httpHostOverSpecial != null && httpHostOverSpecial.size() > 0 && httpHostOverSpecial.contains(hostPath);
                if (hitSpecial && inputSize <= netConfig.getLargeBodyMaxSize()) {
                    // allow
                } else {
                    RouteReporter.report(request, "1", hit);
                    return defaultHttpService;
                }
            }
            // CIP URLs go through the whitelist checks in selectChannel; all other URLs follow the
            // global tunnel type.
            if (QuicHelper.isCipUrl(url)) {
                return selectChannel(request, hostPath, hit);
            }
            return routeByTunnelType(request, netConfig.getTunnelType(), hit);
        }
        RouteReporter.report(request, "4", "*");
        return defaultHttpService;
    }

    // 按白名单和通道类型判断是否走 CIP 通道
    private RequestExecutor2 selectCipChannel(Request request, String host, String hostport) {
        Object[] objArr = {request, host, hostport};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12454533)) {
            return (RequestExecutor2) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12454533);
        }
        NetConfig netConfig = NetConfig.getInstance();
        List<String> whiteList = netConfig.getCipWhitelist();
        int cipMode = netConfig.getTunnelType();
        if (NVGlobal.debug() && NVGlobal.forceTunnel() != -1) {
            cipMode = NVGlobal.forceTunnel();
        }
        if (whiteList == null || whiteList.isEmpty() || cipMode == 4) {
            RouteReporter.report(request, "7", hostport);
            return defaultHttpService;
        }
        if (
                !netConfig.isCipDisabled() &&
                        (whiteList.contains(host) || (whiteList.size() == 1 && whiteList.contains("*"))) &&   // 白名单中有这个 host，或者白名单中只有一个 *
                        cipMode == 2 &&  // 通道类型为 cip
                        netConfig.isCipReady() &&
                        !netConfig.isCipBlocked()
        ) {
            return cipService;
        }
        RouteReporter.report(request, "8", hostport);
        return defaultHttpService;
    }

    /**
     * 检查等待中的请求是否超过最大允许等待时间
     *
     * @return true 如果有请求被执行，false 队列为空或无需处理
     */
    private boolean expireWaitingRequest() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1662974)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1662974)).booleanValue();
        }
        boolean expired = false;
        // A non-positive limit from RequestListenerFacade falls back to the NetConfig value.
        int expireMs = RequestListenerFacade.getMaxQueueWaitTime();

        if (expireMs <= 0) {
            expireMs = NetConfig.getInstance().getQueueMaxWaitTime();
        }
        Request nextRequest = requestQueue.peek();
        if (nextRequest != null) {
            long nowMs = System.currentTimeMillis();
            // For example, a request queued at 1000 and checked at 1600 has waited 600 ms. With a
            // 500 ms limit it runs now.
            long waitTime = nowMs - nextRequest.getWaitStartTime();

            if (waitTime >= expireMs) {
                Request request = nextRequest;
                // remove returns false when another thread has already taken this request, for
                // example by poll in processNextRequest, so it is not executed twice.
                if (requestQueue.remove(request)) {
                    try {
                        ErrorLogger3.info("RxForkHttpService", "请求超过最大等待时间 (" + waitTime + "ms)，直接执行，req:" +request.reqId());
                        ((MonitorServiceImpl)NVGlobal.monitorService()).pvShark(
                                request.getWaitStartTime(),
                                "shark_request_wait_timeout",
                                0, 0, 0, 0, 0, 0, 0, (int) waitTime,
                                null, null, 100,
                                request.url(), null,
                                request.method(),
                                null, null, null, null, null);
                    } catch (Throwable ignore) {}
                    // Runs without a permit, and the reqId is not added to runningRequestIds, so
                    // releasePermit does nothing when this request ends.
                    executeRequest(request);
                    expired = true;
                }
            }
        }
        return expired;
    }

    /**
     * Runs a request that was not queued, recording no wait-time extras. Exceptions become
     * Observable.error. The AssertionError thrown in debug builds is an Error, not an Exception,
     * so it is not caught here and reaches the caller of exec.
     */
    private Observable<Response> executeDirect(Request request) {
        Object[] objArr = {request};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7697016)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7697016);
        }
        try {
            RequestInfo requestInfo = null;
            boolean isRetry = NetControllerCenterService.getInstance().isRetryEnabled();
            if (isRetry) {
                requestInfo = request.getInnerExtra("requestInfo", RequestInfo.class);
            }
            if (requestInfo == null) {
                requestInfo = new RequestInfo(request.url(), request.reqId());
            }
            RequestListenerFacade.onRequestStart(requestInfo, "shark");

            if (request.input() != null) {
                if (request.headers() == null || !containsHeader(request.headers(), "Content-Type")) {
                    if (NVGlobal.debug()) {
                        NvNetworkLog.logWarning("request body is not empty and must be set http header Content-Type");
                        throw new AssertionError("request body is not empty and must be set http header Content-Type");
                    }
                    // Outside debug builds, a request with a body but no Content-Type header gets
                    // a form-encoded one instead of failing.
                    request.addHeaders("Content-Type", "application/x-www-form-urlencoded");
                }
            }
            // Each execution adds a fresh trace id header.
            request.addHeaders("M-SHARK-TRACEID", TraceIdProvider.getInstance().newTraceId());
            RequestExecutor2 requestHttpService = decideChannel(request);
            if (requestHttpService instanceof RxHttpServiceImpl) {
                DebugEventReporter.report(NVDebugEventCode.NV_DEBUG_EVENT_CODE_SHARK_CIP_REQUEST_COUNT_ADD);
            } else {
                DebugEventReporter.report(NVDebugEventCode.NV_DEBUG_EVENT_CODE_SHARK_HTTP_REQUEST_COUNT_ADD);
            }
            return requestHttpService.exec(request);
        } catch (Exception e) {
            e.printStackTrace();
            return Observable.error(e);
        }
    }

    /**
     * Runs a queued request. The result goes to the subscriber that enqueue stored, through
     * onResponse or onRequestError, not back to a caller. Any failure before subscribing returns
     * the permit and fails that subscriber. The finally block keeps the queue moving when control
     * is off.
     */
    private void executeRequest(Request request) {
        Object[] objArr = {request};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7574444)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7574444);
            return;
        }
        try {
            RequestInfo requestInfo = null;
            boolean isRetry = NetControllerCenterService.getInstance().isRetryEnabled();
            if (isRetry) {
                requestInfo = request.getInnerExtra("requestInfo", RequestInfo.class);
            }
            if (requestInfo == null) {
                requestInfo = new RequestInfo(request.url(), request.reqId());
            }
            RequestListenerFacade.onRequestStart(requestInfo, "shark");

            request._internalSetWaitEndTime(System.currentTimeMillis());
            // Queue wait is the time from enqueue's stamp to this stamp. For example, queued at
            // 1000 and starting at 1250 gives "250".
            long waitTime = request.getWaitEndTime() - request.getWaitStartTime();
            request.getPerfExtraMap().put("queueWaitTime", String.valueOf(waitTime));
            request.getPerfExtraMap().put("queueWaitCount", String.valueOf(requestQueue.size()));
            // Despite its name, this is the number of permits in use. For example, a limit of 4
            // with 1 permit available gives 3. A negative result, possible after
            // cancelConcurrencyControl released extra permits, is not recorded.
            int availablePermits = maxConcurrentRequests - concurrencySemaphore.availablePermits();
            if (availablePermits >= 0) {
                request.getPerfExtraMap().put("parallelReqCount", String.valueOf(availablePermits));
            }
            if (request.input() != null) {
                if (request.headers() == null || !containsHeader(request.headers(), "Content-Type")) {
                    if (NVGlobal.debug()) {
                        NvNetworkLog.logWarning("request body is not empty and must be set http header Content-Type");
                        throw new AssertionError("request body is not empty and must be set http header Content-Type");
                    }
                    request.addHeaders("Content-Type", "application/x-www-form-urlencoded");
                }
            }
            request.addHeaders("M-SHARK-TRACEID", TraceIdProvider.getInstance().newTraceId());
            if (NVGlobal.debug()) {
                ErrorLogger3.debug("RxForkHttpService", "开始执行, 排队开始时间:" + request.getWaitStartTime() + ", 排队结束时间:" + request.getWaitEndTime() + ", 排队时间:" + waitTime + "ms, 队列等待请求数:" + requestQueue.size() + ", 并发请求数:" + availablePermits + ", url:" + request.url());
            }
            ErrorLogger3.info("RxForkHttpService", "请求排队结束，req: " + request.reqId());
            RequestExecutor2 requestHttpService = decideChannel(request);
            if (requestHttpService instanceof RxHttpServiceImpl) {
                DebugEventReporter.report(NVDebugEventCode.NV_DEBUG_EVENT_CODE_SHARK_CIP_REQUEST_COUNT_ADD);
            } else {
                DebugEventReporter.report(NVDebugEventCode.NV_DEBUG_EVENT_CODE_SHARK_HTTP_REQUEST_COUNT_ADD);
            }
            // In RxJava 1, doOnTerminate runs its action before passing the terminal event on. On
            // error, the permit is therefore returned and the next request started before the
            // caller's subscriber gets onError. On success, onResponse has already run in onNext.
            requestHttpService.exec(request)
                    .doOnTerminate(() -> onRequestDone(request))
                    .subscribe(
                            response -> onResponse(request, response),
                            error -> onRequestError(request, error)
                    );
        } catch (Throwable e) {
            releasePermit(request.reqId());
            failSubscriber(request.reqId(), e);
            ErrorLogger3.error("RxForkHttpService", "executeRequest, req:" + request.reqId() + ", exception", e);
        } finally {
            if (!concurrencyControlEnabled.get()) {
                ErrorLogger3.debug("RxForkHttpService", "已取消并发管控，直接取队列下一个请求");
                processNextRequest();
            }
        }
    }

    /**
     * Types 2 and 5 give the CIP service unless it is null or disabled, which gives report "3".
     * Type 3 gives report "4", and type 4 or any unknown type gives "9"; these all return the
     * default service. key is passed through to the report unchanged.
     */
    private RequestExecutor2 routeByTunnelType(Request request, int type, String key) {
        Object[] objArr = {request, new Integer(type), key};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12721500)) {
            return (RequestExecutor2) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12721500);
        }
        switch (type) {
            case 2:
                if (cipService == null) {
                    RouteReporter.report(request, "3", key);
                    return defaultHttpService;
                }
                if (NetConfig.getInstance().isCipDisabled()) {
                    RouteReporter.report(request, "3", key);
                    return defaultHttpService;
                }
                return cipService;
            case 3:
                RouteReporter.report(request, "4", key);
                return defaultHttpService;
            case 4:
            default:
                RouteReporter.report(request, "9", key);
                return defaultHttpService;
            case 5:
                if (cipService == null) {
                    RouteReporter.report(request, "3", key);
                    return defaultHttpService;
                }
                if (NetConfig.getInstance().isCipDisabled()) {
                    RouteReporter.report(request, "3", key);
                    return defaultHttpService;
                }
                return cipService;
        }
    }

    /**
     * Double-checked locking on the volatile field means only the first caller builds the
     * instance. Passing the application context avoids holding on to a caller's short-lived
     * context.
     */
    public static RxForkHttpService getInstance(Context context) {
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8262198)) {
            return (RxForkHttpService) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8262198);
        }
        if (instance == null) {
            synchronized (RxForkHttpService.class) {
                if (instance == null) {
                    instance = new RxForkHttpService(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    /**
     * Receives host plus path from decideChannel. It matches either an exact blacklist entry or
     * any blacklisted prefix.
     */
    private boolean isBlacklisted(String host) {
        Object[] objArr = {host};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12299921)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12299921)).booleanValue();
        }
        Set<String> blacklist = NetConfig.getInstance().getQuicBlackHosts();
        Set<String> blacklistPrefix = NetConfig.getInstance().getQuicBlackPrefixes();
        if (blacklist != null && blacklist.contains(host)) {
            return true;
        }
        if (blacklistPrefix != null) {
            for (String item : blacklistPrefix) {
                if (host.startsWith(item)) {
                    return true;
                }
            }
        }
        return false;
    }

    private boolean isQuicEnabled(NetConfig netConfig) {
        Object[] objArr = {netConfig};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15786052)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15786052)).booleanValue();
        }
        // The main process and sub-processes each have their own QUIC switch.
        return isMainProcess ? netConfig.isQuicEnabled() : netConfig.isSubProcessQuicEnabled();
    }

    /**
     * True only when the whitelist contains hostPath or is exactly ["*"], CIP is ready and CIP is
     * not blocked. Unlike selectCipChannel, it does not check the disabled switch or the tunnel
     * type; its caller has already checked the disabled switch.
     */
    private boolean canUseCip(String hostPath) {
        Object[] objArr = {hostPath};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13683312)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13683312)).booleanValue();
        }
        NetConfig netConfig = NetConfig.getInstance();
        List<String> whiteList = netConfig.getCipWhitelist();
        return !(
                whiteList == null ||
                        (!whiteList.contains(hostPath) && (whiteList.size() != 1 || !whiteList.contains("*"))) ||
                        !netConfig.isCipReady() ||
                        netConfig.isCipBlocked()
        );
    }

    /**
     * Runs when the Observable returned by exec is subscribed, so each subscription queues the
     * request again.
     */
    private void enqueue(Request request, Subscriber<? super Response> subscriber) {
        Object[] objArr = {request, subscriber};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15022071)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15022071);
            return;
        }
        // The comparator ignores the wait time, so stamping it before offer does not change the
        // order.
        request._internalSetWaitStartTime(System.currentTimeMillis());
        // The subscriber is stored before offer, so a request that another thread polls at once
        // can still find its subscriber.
        subscribers.put(request.reqId(), subscriber);
        requestQueue.offer(request);
        ErrorLogger3.info("RxForkHttpService", "request: " + request.reqId() + " 进入队列（" + requestQueue.size() + "个）, 请求优先级:" + request.getPriority() + ", url:" + request.url());

        // Tries to start the request right away; if no permit is free, it waits in the queue.
        processNextRequest();
    }

    /**
     * Called from doOnTerminate for queued requests. With control off, executeRequest's finally
     * block has already advanced the queue, so it is not advanced again here.
     */
    private void onRequestDone(Request request) {
        Object[] objArr = {request};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9591784)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9591784);
            return;
        }
        ErrorLogger3.info("RxForkHttpService", "请求完成，req: " + request.reqId() + ", priority:" + request.getPriority() + ", queueWaitCount:" + requestQueue.size());
        releasePermit(request.reqId());
        if (concurrencyControlEnabled.get()) {
            processNextRequest();
        }
    }

    private void onResponse(Request request, Response response) {
        Object[] objArr = {request, response};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 264860)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 264860);
            return;
        }
        String reqId = request.reqId();
        Subscriber<? super Response> subscriber = subscribers.get(reqId);
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            // A successful response is followed by completion, so the caller sees a single value.
            subscriber.onNext(response);
            subscriber.onCompleted();
        }
        // Removed even when the subscriber has unsubscribed, so the map does not keep finished
        // requests.
        subscribers.remove(reqId);
    }

    private void onRequestError(Request request, Throwable e) {
        Object[] objArr = {request, e};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13534512)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13534512);
            return;
        }
        failSubscriber(request.reqId(), e);
    }

    /**
     * Synchronized on the instance, as cancelConcurrencyControl is. A positive value turns control
     * on and resizes the semaphore. Zero or less only turns control off; the semaphore and
     * scheduler are left as they are.
     */
    public synchronized void setMaxConcurrentRequests(int maxConcurrent) {
        Object[] objArr = {new Integer(maxConcurrent)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9669952)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9669952);
            return;
        }
        if (maxConcurrent > 0) {
            ErrorLogger3.info("RxForkHttpService", "setMaxConcurrentRequests: old:" + maxConcurrentRequests + ", new:" + maxConcurrent);
            // While control is off, the previous limit is estimated as available permits plus
            // requests still holding one. Otherwise the stored field is used.
            int oldMax = (concurrencySemaphore != null && !concurrencyControlEnabled.get())
                    ? concurrencySemaphore.availablePermits() + runningRequestIds.size() : maxConcurrentRequests;
            int diff = maxConcurrent - oldMax;
            this.maxConcurrentRequests = maxConcurrent;

            if (scheduler == null) {
                // The first scheduler is created here; processNextRequest replaces one that the
                // idle scan has shut down. processNextRequest cannot start the periodic scan until
                // this has run.
                this.scheduler = Jarvis.newSingleThreadScheduledExecutor("shark_priority_request_scheduler");
            }
            this.concurrencyControlEnabled.set(true);

            if (concurrencySemaphore == null) {
                concurrencySemaphore = new Semaphore(maxConcurrent);
            } else if (diff > 0) {
                // For example, raising the limit from 4 to 6 releases 2 more permits.
                this.concurrencySemaphore.release(diff);
            } else if (diff < 0) {
                // attempt to reduce actual semaphore permits by draining extra permits
                int currentAvailable = this.concurrencySemaphore.availablePermits();
                int wantToReduce = -diff;
                // Only free permits can be taken back, and each attempt waits at most 10 ms. For
                // example, lowering the limit from 4 to 2 with 1 permit free takes 1, and the
                // stored limit becomes 4 - 1 = 3. When no permit is free, the new value set above
                // stays in place.
                int canReduce = Math.min(currentAvailable, wantToReduce);
                ErrorLogger3.info("RxForkHttpService", "Current available permits:" + currentAvailable + ", wantToReduce:" + wantToReduce);
                if (canReduce > 0) {
                    int reduced = 0;
                    try {
                        for (int i = 0; i < canReduce; i++) {
                            if (this.concurrencySemaphore.tryAcquire(10, TimeUnit.MILLISECONDS)) {
                                reduced++;
                            } else break;
                        }
                        // adjust our max to reflect permanently reduced permits
                        this.maxConcurrentRequests = oldMax - reduced;
                        ErrorLogger3.info("RxForkHttpService", "reduced permits by " + reduced + ", 最大并发数：" + this.maxConcurrentRequests);
                    } catch (InterruptedException e) {
                        ErrorLogger3.info("RxForkHttpService", "Interrupted while reducing permits");
                        // Restores the interrupt flag that tryAcquire cleared, so the calling
                        // thread can still see it.
                        Thread.currentThread().interrupt();
                    }
                }
            }
        } else {
            this.concurrencyControlEnabled.set(false);
        }
    }

    /**
     * Returns -10000 when there is no tunnel manager.
     */
    public int getPrimaryTunnelCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8625423)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8625423)).intValue();
        }
        TcpTunnelManager manager = tcpTunnelManager;
        if (manager != null) {
            return manager.getTunnelCount();
        }
        return -10000;
    }

    /**
     * Returns the manager's limit only while the tunnel limit switch is on and a manager exists;
     * otherwise Integer.MAX_VALUE.
     */
    public int getSecondaryTunnelLimit() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16694058)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16694058)).intValue();
        }
        if (NetConfig.getInstance().isTunnelLimitEnabled()) {
            TcpTunnelManager manager2 = tcpTunnelManager;
            if (manager2 != null) {
                return manager2.getTunnelLimit();
            }
        }
        return Integer.MAX_VALUE;
    }

    /**
     * Reports the tunnel count only while the limit switch is off; otherwise, or with no manager,
     * it returns -10000.
     */
    public int getFallbackTunnelCount() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 9914041)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 9914041)).intValue();
        }
        if (!NetConfig.getInstance().isTunnelLimitEnabled()) {
            TcpTunnelManager t = tcpTunnelManager;
            if (t != null) {
                return t.getTunnelCount();
            }
        }
        return -10000;
    }

    /**
     * Entry point for requests. It attaches a RequestInfo, applies the control record's priority
     * and may raise the thread priority. Low-priority requests are queued when control is on;
     * everything else, including any request whose control step throws, runs directly.
     */
    @Override
    public Observable<Response> exec(Request request) {
        Object[] objArr = {request};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12767296)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12767296);
        }

        try {
            RequestInfo requestInfo = null;
            boolean isRetry = NetControllerCenterService.getInstance().isRetryEnabled();
            if (isRetry) {
                requestInfo = request.getInnerExtra("requestInfo", RequestInfo.class);
            }
            // When retry is enabled, the RequestInfo stored on the request is reused. Otherwise a
            // new one is made and stored, so a later retry of this request finds it.
            if (requestInfo == null) {
                requestInfo = new RequestInfo(request.url(), request.reqId());
                request.setInnerExtra("requestInfo", requestInfo);
            }

            if (RequestListenerFacade.isColorTagEnabled()) {
                requestInfo.setColorTags(request.getColorTags());
            }
            RequestControlInfo info = RequestListenerFacade.getRecord(requestInfo, "shark");
            if (requestInfo.getExtraInfo() != null && request.getPerfExtraMap() != null) {
                request.getPerfExtraMap().put("extraInfo", requestInfo.getExtraInfo());
            }

            if (isMainProcess && RequestListenerFacade.isEnabled() && info != null) {
                Object threadPriorityObj = request.getInnerExtra("threadPriorityWhenVeryHigh");
                RequestPriority priority = info.getPriority();
                if (priority == RequestPriority.VeryHigh) {
                    if (threadPriorityObj instanceof Integer) {
                        Integer threadPriority = (Integer) threadPriorityObj;
                        if (QuicHelper.isValidThreadPriority(threadPriority)) {
                            request.getPerfExtraMap().put("beforeThreadPriority", android.os.Process.getThreadPriority(android.os.Process.myTid()));
                            // Changes the priority of the calling thread itself; this method does
                            // not restore it.
                            android.os.Process.setThreadPriority(threadPriority);
                            request.getPerfExtraMap().put("afterThreadPriority", threadPriorityObj);
                        }
                    }
                }

                // The record's priority replaces the request's own, and the queue's ordering uses
                // it from then on.
                request.setPriority(info.getPriority().getValue());
                if (concurrencyControlEnabled.get() && info.getPriority() != RequestPriority.VeryHigh && info.getPriority() != RequestPriority.High) {
                    // Queuing is deferred until the Observable is subscribed. VeryHigh and High
                    // requests skip the queue even while control is on.
                    return Observable.create(subscriber -> enqueue(request, subscriber));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils3.logWarning("exec with request control exception, req:" + request.reqId() + ", msg:" + e.getMessage());
        }
        return executeDirect(request);
    }

    public void addTunnelListener(@NonNull TunnelListener listener) {
        Object[] objArr = {listener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13241373)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13241373);
            return;
        }
        // Locks the instance while adding the listener; a null listener or a missing tunnel
        // manager makes this a no-op.
        synchronized (this) {
            if (tcpTunnelManager != null && listener != null) {
                tcpTunnelManager.addTunnelListener(listener);
            }
        }
    }

    public void addTcpTunnel(RequestPriority priority, int i2) {
        Object[] objArr = {priority, new Integer(i2)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1617010)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1617010);
            return;
        }
        // Only VeryHigh requests change the tunnel pool; i2 is passed through unchanged.
        if (tcpTunnelManager != null && priority == RequestPriority.VeryHigh) {
            ErrorLogger3.info("RxForkHttpService", "addTcpTunnel, priority:" + priority.getValue() + ", connectionCount:" + i2);
            tcpTunnelManager.addTcpTunnel(priority, i2);
        }
    }

    /**
     * Acts only on the call that switches control from on to off. It releases one permit per
     * queued request, then drains the queue with control off, and stops the periodic scan.
     */
    public synchronized void cancelConcurrencyControl() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2043352)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2043352);
            return;
        }
        ErrorLogger3.info("RxForkHttpService", "取消并发请求管控");
        if (concurrencyControlEnabled.compareAndSet(true, false)) {
            try {
                // Release all waiting requests in queue first
                int queueSize = requestQueue.size();
                if (concurrencySemaphore != null && queueSize > 0) {
                    // With control off, processNextRequest no longer takes permits. These extra
                    // permits only raise the available count, which can make executeRequest's
                    // in-use figure negative.
                    concurrencySemaphore.release(queueSize);
                }
            } catch (Exception e) {
                // ignore
            }

            if (!requestQueue.isEmpty()) {
                // Starts the chain in which each executeRequest's finally block calls
                // processNextRequest, until the queue is empty.
                processNextRequest();
            }
            try {
                if (scheduler != null) {
                    scheduler.shutdown();
                    scheduler = null;
                }
            } finally {
                schedulerRunning.set(false);
            }
        }
    }

    public void drainTcpTunnel(RequestPriority priority) {
        Object[] objArr = {priority};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 3605646)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 3605646);
            return;
        }
        // As with addTcpTunnel, any priority other than VeryHigh is ignored.
        if (tcpTunnelManager != null && priority == RequestPriority.VeryHigh) {
            ErrorLogger3.info("RxForkHttpService", "drainTcpTunnel, priority:" + priority.getValue());
            tcpTunnelManager.drainTcpTunnel(priority);
        }
    }

    /**
     * Skips decideChannel, the queue and the Content-Type and trace headers, and routes only by
     * the given tunnel type with an empty report key.
     */
    public Observable<Response> executeWithTunnel(Request request, int tunnelType) {
        Object[] objArr = {request, new Integer(tunnelType)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5403303)) {
            return (Observable) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5403303);
        }
        RequestExecutor2 requestHttpService = routeByTunnelType(request, tunnelType, "");
        if (requestHttpService instanceof RxHttpServiceImpl) {
            DebugEventReporter.report(NVDebugEventCode.NV_DEBUG_EVENT_CODE_SHARK_CIP_REQUEST_COUNT_ADD);
        } else {
            DebugEventReporter.report(NVDebugEventCode.NV_DEBUG_EVENT_CODE_SHARK_HTTP_REQUEST_COUNT_ADD);
        }
        return requestHttpService.exec(request);
    }

    // 优先级高的请求排在队列前面
    private static int comparePriority(Request requestA, Request requestB) {
        Object[] objArr = {requestA, requestB};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 6480830)) {
            return ((Integer) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 6480830)).intValue();
        }
        // For example, A with priority 1 and B with priority 3 give compare(3, 1) > 0, so A sorts
        // after B. PriorityBlockingQueue does not keep arrival order for equal priorities.
        return Integer.compare(requestB.getPriority(), requestA.getPriority());
    }

    private void retryProcessNext() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8238038)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8238038);
            return;
        }
        // Runs from the delayed task that processNextRequest posts after a failure.
        processNextRequest();
    }

    private boolean isDifferentTunnel(Set<String> set, int globalTunnelConfig, int type) {
        Object[] objArr = {set, new Integer(globalTunnelConfig), new Integer(type)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12478595)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12478595)).booleanValue();
        }
        // Compares only the tunnel types and checks that the set exists; its contents are not
        // looked at. An empty set returns true, and the caller's contains check then fails.
        return set != null && (globalTunnelConfig != type);
    }

    public String tunnelName(int type) {
        Object[] objArr = {new Integer(type)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 15175925)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 15175925);
        }
        // Used only in the debug force-tunnel log; type 5 and any unknown type print "?".
        switch (type) {
            case 2:
                return "cip";
            case 3:
                return "http";
            case 4:
                return "wns";
            default:
                return "?";
        }
    }
}
