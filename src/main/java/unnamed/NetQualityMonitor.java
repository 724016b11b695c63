/*
 * Keeps one process-wide network-quality monitor. It turns evaluation results into a current
 * status, caches them and publishes status changes. The constructor builds the long- and
 * short-link samplers and their counting policies, and registers this object as the result
 * listener of two evaluators. Each result then flows through onResult into updateStatus. The
 * report methods do nothing until startMonitoring has set started while the config is enabled;
 * after that they queue work on MonitorExecutor. Network changes are listened for from 3 seconds
 * after start. Each change resets the samplers and evaluators and re-seeds the status from the
 * network type, the cache, or OFFLINE.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.dianping.nvnetwork.shark.monitor.NetMonitorStatus;
import com.dianping.nvnetwork.shark.monitor.longlink.LongLinkRequestResultPolicy;
import com.dianping.nvnetwork.shark.monitor.shortlink.ShortLinkRequestResultPolicy;
import com.dianping.nvnetwork.shark.monitor.util.CategoryUtil;

import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public class NetQualityMonitor implements ResultCallback11 {

    static {
        com.meituan.android.paladin.a.c(-3475519466407166884L);
    }

    /**
     * Volatile so the double-checked locking in getInstance never hands another thread a reference
     * to a half-built monitor.
     */
    public static volatile NetQualityMonitor instance;
    // 质量评估结果监听
    public interface ResultListener {
        /**
         * Called on whichever thread is running updateStatus, right after a result is evaluated
         * and cached, and before any status-change logging.
         */
        void onResult(NetMonitorRecord netMonitorRecord, NetworkInfo2 currentNetworkInfo);
    }
    // 短链计数上报
    public ShortLinkRequestResultPolicy shortLinkPolicy;
    // 长链计数上报
    public LongLinkRequestResultPolicy longLinkPolicy;
    // 网络测速
    public SpeedSampler reporter;
    // 网络状态V1
    public volatile NetMonitorStatus qualityStatus;
    // 网络状态V2
    public volatile NetMonitorStatus v2QualityStatus;
    // 质量评估
    public volatile StatusEvaluator qualityEvaluator;
    // 长链质量采样
    public NetQualityReporter longLinkMonitor;
    // 短链质量采样
    public ShortLinkQualityReporter shortLinkMonitor;
    // 评估结果缓存
    public volatile StatusCache statusCache;
    // 网络质量检测启动标志
    public AtomicBoolean started;
    // 最新一次评估
    public volatile NetworkInfo2 currentResult;
    // 评估结果监听listener
    public volatile ResultListener listener;

    /**
     * When built through getInstance this is the application context, so the monitor never holds
     * an Activity.
     */
    public Context context;

    /**
     * Order matters: ClockUtil is initialised before anything reads time, and both samplers are
     * created before the policies that take them as arguments.
     */
    public NetQualityMonitor(Context context) {
        // Starts false and stays false until startMonitoring succeeds, which keeps every report
        // method inert.
        started = new AtomicBoolean();
        // 维护网络质量状态
        qualityStatus =NetMonitorStatus.UNKNOWN;
        v2QualityStatus = NetMonitorStatus.UNKNOWN;

        this.context = context;

        // 时钟初始化
        ClockUtil.init(context);
        // 监控配置
        MonitorConfig config = MonitorConfig.getInstance();
        // Hands a log listener that holds this monitor to the traffic log manager.
        com.meituan.metrics.traffic.report.NetLogManager.addListener(new NetQualityLogListener(this));
        // 初始化长链质量采样
        longLinkMonitor = new NetQualityReporter(config.getLongLinkWindowMillis(), config.getSampleThreshold(), config.getSampleCount(),this);
        // 初始化短链质量采样
        shortLinkMonitor = new ShortLinkQualityReporter(config.getShortLinkWindowMillis(), config.getSampleThreshold(), config.getSampleCount(), this);


        // 监听
        NetQualityMonitor2.getInstance().setListener(this);
        // From here both evaluators deliver their records to this object's onResult.
        NetworkQualityEvaluator.getInstance().setListener(this);
        // 计数上传
        longLinkPolicy = new LongLinkRequestResultPolicy(this, longLinkMonitor);
        shortLinkPolicy = new ShortLinkRequestResultPolicy(this, shortLinkMonitor);
        // 测速
        reporter = new SpeedSampler();
        // 质量评估
        qualityEvaluator = StatusEvaluator.getInstance();
        // 结果缓存
        statusCache = new StatusCache();
    }

    private void updateStatus(NetMonitorRecord record) {
        // Stored in a volatile field so isCategoryDegraded, shouldUseQuic and getCurrentResult see
        // the newest evaluation without locking.
        currentResult = qualityEvaluator.evaluate(record);
        // 缓存评估结果
        statusCache.put(currentResult);
        if (listener != null) {
            listener.onResult(record, currentResult);
        }
        // With enableLog set, both change notices are joined into one log line, separated by ";".
        // Otherwise each notice is logged as soon as it is built.
        StringBuilder logBuilder = new StringBuilder();
        // Only transitions are logged and pushed to NetStatusMonitor. For example, UNKNOWN
        // followed by BAD logs "UNKNOWN ==> BAD" and stores BAD, and a second BAD result logs
        // nothing.
        if (currentResult.getStatus() != qualityStatus) {
            String notice = "网络质量评估结果变更, " + qualityStatus + " ==> " + currentResult.getStatus() + ", " + (currentResult != null ? currentResult.toString() : "source = 0");
            if (MonitorConfig.getInstance().enableLog) {
                logBuilder.append(notice);
                logBuilder.append(";");
            } else {
                NetLog.log(notice);
            }
            qualityStatus = currentResult.getStatus();
            NetStatusMonitor.getInstance().setStatus(currentResult.getStatus());
        }
        // V2 status is compared only while V2 is enabled; when it is off, v2QualityStatus keeps
        // its last value.
        if (MonitorConfig.getInstance().isV2Enabled() && currentResult.getV2Status() != v2QualityStatus) {
            String notice = "V2网络质量评估结果变更, " + v2QualityStatus + " ==> " + currentResult.getV2Status() + ", " + (currentResult != null ? currentResult.toString() : "source = 0");
            if (MonitorConfig.getInstance().enableLog) {
                logBuilder.append(notice);
            } else {
                NetLog.log(notice);
            }
            v2QualityStatus = currentResult.getV2Status();
            NetStatusMonitor.getInstance().setQuality(currentResult.getV2Status());
        }

        if (logBuilder.length() > 0) {
            NetLog.log(logBuilder.toString());
        }
        // Records of type 2 ask the sampler that produced them to refresh with argument 20000:
        // NetQualityInfo goes to the long-link sampler, NetTimingRecord to the short-link one.
        if (record.getType() == 2) {
            if (record instanceof NetQualityInfo) {
                longLinkMonitor.requestRefresh(20000);
            }
            if (record instanceof NetTimingRecord) {
                shortLinkMonitor.requestRefresh(MonitorConfig.getInstance().getMonitorTag(), 20000);
            }
        }
    }

    /**
     * Double-checked locking: only the first caller's context is used, and later contexts are
     * ignored.
     */
    public static NetQualityMonitor getInstance(Context context) {
        if (instance == null) {
            synchronized (NetQualityMonitor.class) {
                if (instance == null) {
                    instance = new NetQualityMonitor(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
    /**
     * 重置数据
     *
     * @param isConnected
     */
    private void refreshStatus(boolean isConnected) {
        // Every counter and evaluator is cleared before re-seeding, so samples from the previous
        // network cannot shape the status of the new one.
        reporter.reset();
        longLinkPolicy.a();
        shortLinkPolicy.a();
        NetQualityMonitor2.getInstance().reset();
        NetworkQualityEvaluator.getInstance().reset();
        if (isConnected) {
            int netType = NetworkTypeHelper.getNetworkType();
            // 弱网返回走下面分支
            if (netType == 2 || netType == 3) {
                // Weak types skip the cache and are marked BAD at once.
                updateStatus(new NetworkInfo2(8, NetMonitorStatus.BAD));
            } else {
                // A cached result is reused only while it is younger than the status timeout. For
                // example, with a 600000 ms timeout and a record started 700000 ms ago, the entry
                // is removed and the status becomes UNKNOWN.
                int timeKey = ClockUtil.getTimeKey();
                NetMonitorRecord record = statusCache.get(timeKey);
                if (record == null || (ClockUtil.currentTimeMillis() - record.getStartTime() >= MonitorConfig.getInstance().getStatusTimeout())) {
                    statusCache.remove(timeKey);
                    updateStatus(new NetworkInfo2(8, NetMonitorStatus.UNKNOWN));
                } else {
                    updateStatus(new NetworkInfo2(8, record.getStatus()));
                }
            }
            // After any connected change both samplers are asked to refresh with a zero argument,
            // unlike the 20000 used after type-2 records.
            longLinkMonitor.requestRefresh(0);
            shortLinkMonitor.requestRefresh(MonitorConfig.getInstance().getMonitorTag(), 0);
        } else {
            // When disconnected, the status becomes OFFLINE and neither sampler is refreshed.
            updateStatus(new NetworkInfo2(8, NetMonitorStatus.OFFLINE));
        }
    }
    /**
     * 更新网络状态
     *
     * @param connectionType
     * @param subNetworkType
     * @param isConnected
     */
    private void onNetChanged(int connectionType, int subNetworkType, boolean isConnected) {
        String notice = "net status has changed, connectionType=" + connectionType + ", subNetworkType=" + subNetworkType + ", isConnected=" + isConnected;
        NetLog.log(notice);
        // The reset and re-evaluation run on MonitorExecutor, not on the thread that delivered the
        // network callback.
        MonitorExecutor.getInstance().execute(() -> refreshStatus(isConnected));
    }
    /**
     * 统计事件
     *
     * @param k
     */
    public void reportEvent(@NonNull String k) {
        // Each report method follows the same pattern: drop the call unless monitoring is enabled
        // and started, then queue the real work on MonitorExecutor.
        if (!isMonitoringEnabled()) return;
        MonitorExecutor.getInstance().execute(() -> reportEventRaw(k));
    }

    /**
     * 上传整型数据（短链）
     *
     * @param k
     * @param v
     */
    public void reportSampled(@NonNull String k, @NonNull int v) {
        if (!isMonitoringEnabled()) return;
        // Arguments are forwarded to shortLinkPolicy.b in the order (v, k).
        MonitorExecutor.getInstance().execute(() -> reportCoded(v, k));
    }

    /**
     * 上传文本数据
     *
     * @param k
     */
    public void reportTag(@NonNull String k) {
        if (!isMonitoringEnabled()) return;
        MonitorExecutor.getInstance().execute(() -> reportLog(k));
    }

    /**
     * 上传计数数据（长链）
     *
     * @param o
     * @param k
     * @param v
     */
    public void reportCount(@NonNull String o, @NonNull String k, int v) {
        if (!isMonitoringEnabled()) return;
        // Only v reaches longLinkPolicy.b.
        MonitorExecutor.getInstance().execute(() -> reportStat(v));
    }

    /**
     * 上传数据
     *
     * @param k
     * @param v
     */
    public void reportDuration(@NonNull String k, long v) {
        if (!isMonitoringEnabled()) return;
        MonitorExecutor.getInstance().execute(() -> reportTimed(k, v));
    }

    public void startMonitoringDefault() {
        startMonitoring(MonitorConfig.getInstance().getMonitorTag());
    }

    public void startMonitoring(String caller) {
        // If the config is disabled, start is a no-op and started stays false.
        if (!MonitorConfig.getInstance().isEnabled()) return;
        // compareAndSet lets only the first call start the samplers. Later calls, even with a
        // different caller, change nothing.
        if (started.compareAndSet(false, true)) {
            longLinkMonitor.start();
            shortLinkMonitor.start(caller);
            // 延迟3秒注册网络变化监听
            MonitorExecutor.getInstance().schedule(() -> onMonitorTick(), 3000L, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * 上传数值
     *
     * @param value
     */
    public void reportValue(double value) {
        if (!isMonitoringEnabled()) {
            return;
        }

        MonitorExecutor.getInstance().execute(() -> reportNetValue(value));
    }

    /**
     * 带数据
     *
     * @param name
     * @param value
     */
    public void reportNamedValue(String name, double value) {
        if (!isMonitoringEnabled()) {
            return;
        }
        MonitorExecutor.getInstance().execute(() -> reportShortLinkValue(name, value));
    }

    /**
     * 长链带数据
     *
     * @param name
     * @param value
     */
    public void reportRateValue(String name, double value) {
        if (!isMonitoringEnabled()) {
            return;
        }
        MonitorExecutor.getInstance().execute(() -> reportLongLinkValue(name, value));
    }

    /**
     * 判断网络是否降级
     *
     * @param category
     */
    public boolean isCategoryDegraded(String category) {
        // Returns false before the first evaluation. A category code of 1 checks the long-link
        // value and 4 checks the short-link value, each with a strict greater-than, so with a
        // threshold of 300 a value of 300 gives false and 301 gives true. Any other code also
        // gives false.
        if (currentResult != null) {
            int c = CategoryUtil.a(category);
            if (c == 1) {
                return currentResult.longLinkValue > MonitorConfig.getInstance().getLongLinkBadThreshold();
            } else if (c == 4) {
                return currentResult.shortLinkValue > MonitorConfig.getInstance().getShortLinkBadThreshold();
            }
        }

        return false;
    }

    /**
     * These three static forwarders run on MonitorExecutor and pass values straight to the
     * evaluator singletons.
     */
    private static void reportNetValue(double rttMillis) {
        NetQualityMonitor2.getInstance().recordTcpRtt(rttMillis);
    }

    private static void reportShortLinkValue(String category, double latencyMillis) {
        NetworkQualityEvaluator.getInstance().addSample(category, latencyMillis);
    }

    private static void reportLongLinkValue(String category, double latencyMillis) {
        NetQualityMonitor2.getInstance().recordRequest(category, latencyMillis);
    }

    private void registerNetListener() {
        // Registered under the name "shark". Each callback is passed unchanged to onNetChanged.
        NetworkTypeHelper.registerListener(context, "shark", (connectionType, subNetworkType, isConnected) -> onNetChanged(connectionType, subNetworkType, isConnected));
    }

    /**
     * 判断开关
     *
     * @return
     */
    private boolean isMonitoringEnabled() {
        // Both conditions are needed, so turning the config off after start silences every report
        // method again.
        return MonitorConfig.getInstance().isEnabled() &&
                started.get();
    }

    private void reportEventRaw(String k) {
        reporter.onRequestStart(k);
    }

    private void reportCoded(int v, String k) {
        shortLinkPolicy.b(v, k);
    }

    private void reportLog(String k) {
        reporter.onRequestEnd(k);
    }

    private void reportStat(int v) {
        longLinkPolicy.b(v);
    }

    private void reportTimed(String k, long v) {
        reporter.onBytesSample(k, v);
    }

    private void onMonitorTick() {
        registerNetListener();
    }

    @Override
    public void onResult(NetMonitorRecord record) {
        updateStatus(record);
    }
    /**
     * Whether QUIC should be tried instead of the TCP tunnel: only while the evaluated quality of
     * the network is BAD. The host does not change the answer.
     */
    public boolean shouldUseQuic(String host) {
        // Reading the volatile field once means the null check and the status check use the same
        // result object.
        NetworkInfo2 result = currentResult;
        return result != null && result.getStatus() == NetMonitorStatus.BAD;
    }

    public NetQualityReporter getLongLinkMonitor() {
        return longLinkMonitor;
    }

    public NetworkInfo2 getCurrentResult() {
        return currentResult;
    }

    public ShortLinkQualityReporter getShortLinkMonitor() {
        return shortLinkMonitor;
    }

}
