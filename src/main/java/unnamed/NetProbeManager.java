/*
 * Turns per-request results passed to a() into decisions about when to probe the network. It keeps
 * consecutive success and failure counts, and, under a static try-lock, starts at most one probe
 * per call based on the response code, the ttfb value and elapsed-time throttles. startProbe sets
 * the static probing flag, captures the pre-probe state and submits runProbe to a shared cached
 * thread pool; the task clears the flag when it ends. runProbe resolves DNS, pings a target picked
 * from that answer, passes both results to NetStatusProvider, reports them, and moves
 * intervalIndex, lastProbeTime and lastTtfbProbeTime, which a() reads on later calls.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;
import com.sankuai.meituan.kernel.net.probe.NetStatusProvider;
import com.sankuai.meituan.kernel.net.probe.utils.HostUtils;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

public class NetProbeManager implements com.meituan.metrics.traffic.report.b.a {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final Executor executor;
    /**
     * Static and volatile, so it is shared by all instances: startProbe sets it on the calling
     * thread and the submitted task clears it, and a() returns early while it is true.
     */
    public static volatile boolean probing;
    /**
     * Only tryLock is used, so a caller that finds it held drops its decision instead of waiting.
     */
    public static final Lock lock;

    static {
        com.meituan.android.paladin.a.c(3902137332807566906L);
        executor = Jarvis.newCachedThreadPool("net-probe");
        probing = false;
        lock = new ReentrantLock();
        // Extra values added to settings.l in the check taken while weak is true, indexed by
        // intervalIndex, so the wait grows as the index climbs.
        intervalSeconds = new Integer[]{0, 60, 120, 180, 300, 480};
    }

    public NetProbeService probeService;
    public com.sankuai.meituan.kernel.net.probe.a logger;
    /**
     * Streaks: a success increments successCount and zeroes failureCount, and a failure does the
     * reverse.
     */
    public AtomicInteger successCount;
    public AtomicInteger failureCount;
    /**
     * Set when the not-weak ttfb check or the failure check starts a probe; runProbe zeroes it
     * when a probe goes from not weak to weak, so the next not-weak check passes at once.
     */
    public volatile long lastProbeTime;
    /**
     * Set by the weak ttfb check; runProbe zeroes it when a probe goes from weak to not weak, so
     * the next weak spell's first check passes at once.
     */
    public volatile long lastTtfbProbeTime;
    public volatile int intervalIndex;

    public static final Integer[] intervalSeconds;

    public NetProbeManager(NetProbeService probeService, com.sankuai.meituan.kernel.net.probe.a logger) {
        Object[] args = {probeService, logger};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 1401611)) {
            PatchProxy.accessDispatch(args, this, redirect, 1401611);
        } else {
            this.successCount = new AtomicInteger(0);
            this.failureCount = new AtomicInteger(0);
            this.lastProbeTime = 0L;
            this.lastTtfbProbeTime = 0L;
            this.intervalIndex = 0;
            this.probeService = probeService;
            this.logger = logger;
        }
    }

    // 将探测信息上报
    private void reportProbeResult(DnsProbeResult dnsProbeResult, PingResult pingProbeResult) {
        Object[] args = {dnsProbeResult, pingProbeResult};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 15770975)) {
            PatchProxy.accessDispatch(args, this, redirect, 15770975);
            return;
        }
        // 网络协议栈
        Map<String, Object> netInfo = new LinkedHashMap<>();
        netInfo.put("netIPStack", NetStatusProvider.a());
        // 网络质量
        netInfo.put("netQuality", NetStatusProvider.b());
        // 是否弱网
        netInfo.put("isWeakNet", NetStatusProvider.d());

        // 探测结果
        Map<String, Object> probeInfo = new LinkedHashMap<>();
        // The same map object is stored, so the puts made on probeInfo below appear inside
        // netInfo.
        netInfo.put("probeInfo", probeInfo);
        // 探测时间
        probeInfo.put("lastUpdateTime", NetStatusProvider.c());

        // Dns探测结果
        if (dnsProbeResult != null) {
            probeInfo.put("dns_code", dnsProbeResult.getCode());
            probeInfo.put("dns_target", dnsProbeResult.getTarget());
            probeInfo.put("dns_totalTime", dnsProbeResult.getTotalTime());
            probeInfo.put("dns_server", dnsProbeResult.getServer());
            probeInfo.put("dns_server_list", dnsProbeResult.getServerList());
            probeInfo.put("dns_ipList", dnsProbeResult.getIpList());
        }

        // Ping探测结果
        if (pingProbeResult != null) {
            probeInfo.put("ping_code", pingProbeResult.getCode());
            probeInfo.put("ping_target", pingProbeResult.getTarget());
            probeInfo.put("ping_totalTime", pingProbeResult.getTotalTime());
            probeInfo.put("ping_times", pingProbeResult.getTimes());
            probeInfo.put("ping_lossRate", pingProbeResult.getLossRate());
            probeInfo.put("ping_avgTime", pingProbeResult.getAvgTime());
        }

        // 网络状态信息
        com.meituan.metrics.traffic.report.b.i(netInfo);
    }

    private void runProbe(com.sankuai.meituan.kernel.net.probe.config.a.b settings, String host, String offlineNetQuality, boolean isWeakBeforeTest) {
        Object[] args = {settings, host, offlineNetQuality, isWeakBeforeTest ? (byte) 1 : (byte) 0};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 14176628)) {
            PatchProxy.accessDispatch(args, this, redirect, 14176628);
            return;
        }
        // 开始探测
        logger.log("开始探测");
        // 1、先探测dns
        String target = settings.c;
        if (!settings.b && HostUtils.a(host) == HostUtils.HOST_TYPE.HOST) {
            target = host;
        }
        // Dns探测结果：包含DNS解析的ip列表
        DnsProbeResult dnsProbeResult = probeService.probeDns(target);
        logger.log("DNS探测结果：" + dnsProbeResult.getSummary());
        // 2、ping定向关键域名
        target = settings.e;
        if (!settings.b && dnsProbeResult.getIpList() != null && !dnsProbeResult.getIpList().isEmpty()) {
            for (String ip : dnsProbeResult.getIpList()) {
                // 针对不同协议，ping不同的地址
                if ((HostUtils.a(ip) == HostUtils.HOST_TYPE.IPv4 && dnsProbeResult.getIpStack() != 1) || (HostUtils.a(ip) == HostUtils.HOST_TYPE.IPv6 && dnsProbeResult.getIpStack() != 0)) {
                    target = ip;
                    break;
                }
            }
        }
        PingResult pingProbeResult = probeService.probePing(target);
        logger.log("Ping探测结果：" + pingProbeResult.getSummary());
        // 3、更新探测结果
        NetStatusProvider.e(dnsProbeResult.getIpStack());
        NetStatusProvider.f(dnsProbeResult, pingProbeResult, settings.h);
        String netQuality = NetStatusProvider.b();
        if (!netQuality.equals(offlineNetQuality)) {
            logger.log("网络质量由" + offlineNetQuality + "变更为" + netQuality);
        }
        // 4、上报探测结果
        reportProbeResult(dnsProbeResult, pingProbeResult);

        // 下面的内容为控制轮询
        boolean isWeakAfterTest = NetStatusProvider.d();
        if (isWeakBeforeTest && isWeakAfterTest && intervalIndex + 1 < intervalSeconds.length) {
            intervalIndex++;
        }
        // 弱网恢复后重置退出弱网的探测间隔
        if (isWeakBeforeTest && !isWeakAfterTest) {
            lastTtfbProbeTime = 0L;
            intervalIndex = 0;
        }
        if (!isWeakBeforeTest && isWeakAfterTest) {
            lastProbeTime = 0L;
        }
        logger.log("完成探测");
    }

    // 启动dns和ping探测
    private void startProbe(final String host) {
        Object[] args = {host};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 11899424)) {
            PatchProxy.accessDispatch(args, this, redirect, 11899424);
            return;
        }
        // Set before submission, so a() calls that arrive before the task starts already return
        // early.
        setProbing(true);
        final String quality = NetStatusProvider.b();
        final boolean weak = NetStatusProvider.d();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // Settings are fetched again inside the task; if they are null, nothing is probed,
                // but probing is still cleared.
                com.sankuai.meituan.kernel.net.probe.config.a.b settings = com.sankuai.meituan.kernel.net.probe.config.a.f();
                if (settings != null) {
                    runProbe(settings, host, quality, weak);
                }
                setProbing(false);
            }
        });
    }

    @Override
    public void a(Map<String, Object> map, JSONObject json) {
        Object[] args = {map, json};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5569177)) {
            PatchProxy.accessDispatch(args, this, redirect, 5569177);
            return;
        }
        long now = System.currentTimeMillis();
        if (map == null || !map.containsKey("net_response_code")) {
            return;
        }
        // The value must be an Integer, because the (int) cast unboxes it; another type throws
        // ClassCastException and null throws NullPointerException.
        int responseCode = (int) map.get("net_response_code");
        String host = (String) map.get("host");
        boolean isSuccess = isSuccessCode(responseCode);

        // 统计请求连续成功和失败的次数
        if (isSuccess) {
            successCount.incrementAndGet();
            failureCount.set(0);
        } else {
            failureCount.incrementAndGet();
            successCount.set(0);
        }
        // 探测中直接返回
        if (probing || !lock.tryLock()) {
            // probing is tested first, so tryLock is never tried while a probe runs; tryLock fails
            // at once when another thread holds the lock, and this call is dropped.
            return;
        }
        if (com.sankuai.meituan.kernel.net.probe.config.a.f() == null) {
            lock.unlock();
            return;
        }
        com.sankuai.meituan.kernel.net.probe.config.a.b settings = com.sankuai.meituan.kernel.net.probe.config.a.f();
        boolean weak = NetStatusProvider.d();
        // Only one branch of this chain runs, and inside the ttfb branch the weak and not-weak
        // checks exclude each other, so at most one probe starts per call; this first branch
        // passes a null host and leaves both timestamps untouched.
        if (NetStatusProvider.c() <= 0 && com.sankuai.meituan.kernel.net.probe.config.a.e()) {
            // 探测结果为空，探测dns和ping操作
            this.startProbe(null);
        } else if (isSuccess && json != null && json.has("net_ttfb_time")) {
            // 指定轮询次数，判断是否需要触发探测-1
            // 根据ttfb耗时判断网络质量是否变更
            try {
                double ttfb = json.getDouble("net_ttfb_time");
                // 已处于弱网, 并且当前时间和最近一次探测时间的间隔达到退出弱网的探测间隔
                long leaveInterval = (settings.l + intervalSeconds[intervalIndex]) * 1000L;
                if (weak && now - this.lastTtfbProbeTime >= leaveInterval) {
                    // 如果ttfb实际耗时小于阈值或连续成功次数为4的倍数，触发dns和ping探测
                    if (ttfb < settings.i || successCount.get() % 4 == 0) {
                        // Reached when ttfb is below settings.i or the success streak is a
                        // multiple of 4, so streaks of 4 or 8 trigger a probe whatever the ttfb.
                        lastTtfbProbeTime = System.currentTimeMillis();
                        startProbe(host);
                    }
                }

                // 指定轮询次数，判断是否需要触发探测-2
                long enterInterval = settings.k * 1000L;
                if (!weak && now - lastProbeTime >= enterInterval && ttfb >= settings.j) {
                    lastProbeTime = System.currentTimeMillis();
                    startProbe(host);
                }
            } catch (JSONException e) {
                logger.log(e.getMessage());
            }
        } else if (!isSuccess && !weak && failureCount.get() / 2 == 1 && failureCount.get() % 2 == 0) {
            // 指定轮询次数，判断是否需要触发探测-3 连续失败两次时触发探测
            lastProbeTime = System.currentTimeMillis();
            startProbe(host);
        }
        lock.unlock();
    }

    private static boolean isSuccessCode(int code) {
        Object[] args = {new Integer(code)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, 12925215)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, 12925215)).booleanValue();
        }
        // Accepts 100–103, all of 200–299 through code / 100 == 2, 300–307, 450–460, and the
        // values -513, -596 and -597; e.g. 404 and 500 count as failures, 451 as a success.
        return (code >= 100 && code <= 103) || code / 100 == 2 || ((code >= 300 && code <= 307) || ((code >= 450 && code <= 460) || code == -513 || code == -596 || code == -597));
    }

    public static boolean setProbing(boolean value) {
        probing = value;
        return value;
    }
}
