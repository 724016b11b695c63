/*
 * Decides, per bizId and monitorKey, when requests are failing badly enough to count as degraded
 * and when they have recovered. reportAsync queues each result on one worker thread; recordResult
 * appends a TimedFlag, updates the counters, drops records older than the window and lets
 * evaluateState pick a transition. Degrading needs connectivity, a minimum request count, a
 * failure rate and a run of recent failures together, while the first success after that recovers
 * and clears all state. Listeners are told on a separate pool, and each result may be sampled into
 * a report.
 */
package unnamed;

import android.os.SystemClock;
import unnamed.FaultMonitor.Listener;
import android.support.annotation.NonNull;

import com.meituan.android.paladin.Paladin;
import com.meituan.met.mercury.load.fault.FaultMonitorConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.util.Deque;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentLinkedDeque;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicLong;

public class FaultMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Single thread shared by every FaultMonitor, so recordResult calls, with the counter and
     * deque updates inside them, run one at a time in submission order.
     */
    public static final ExecutorService workerExecutor;

    static {
        Paladin.record(-466050012071953094L);
        workerExecutor = Jarvis.newSingleThreadExecutor("fault-monitor-worker");
    }

    /**
     * 回调线程池
     */
    private static final class ExecutorHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final ExecutorService executor = Jarvis.newCachedThreadPool("fault-monitor-cb");

        public ExecutorHolder() {
        }
    }

    private static ExecutorService getCallbackExecutor() {
        return ExecutorHolder.executor;
    }

    public interface Listener {
        void onDegrade();

        void onRecover();
    }

    public String bizId;
    public String monitorKey;
    public Listener listener;
    public AtomicBoolean degraded = new AtomicBoolean(false);
    /**
     * Results inside the time window, oldest first; totalCount and failCount mirror its size and
     * its failure count, and reset clears all three together.
     */
    public Deque<TimedFlag> records = new ConcurrentLinkedDeque<>();
    public AtomicInteger failCount = new AtomicInteger(0);
    public AtomicInteger totalCount = new AtomicInteger(0);
    /**
     * Milliseconds spent degraded, set only on recovery and zeroed on every other evaluation; it
     * is the value sent with each sampled report.
     */
    public volatile long duration;
    public Random random = new Random();
    // 记录什么时候开始故障时长
    public AtomicLong degradeStartTime = new AtomicLong(0);

    public FaultMonitor(String bizId, String monitorKey) {
        Object[] args = {bizId, monitorKey};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3897134)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3897134);
            return;
        }
        this.bizId = bizId;
        this.monitorKey = monitorKey;
    }

    public boolean isDegraded() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4156950)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4156950);
        }
        return degraded.get();
    }

    public void reportAsync(boolean success, int httpCode) {
        Object[] args = {Byte.valueOf(success ? (byte) 1 : (byte) 0), Integer.valueOf(httpCode)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14020698)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14020698);
            return;
        }
        workerExecutor.execute(new Runnable() {
            @Override
            public void run() {
                recordResult(success, httpCode);
            }
        });
    }

    private int evaluateState(@NonNull FaultMonitorConfig config, boolean isSuccess) {
        Object[] args = {config, Byte.valueOf(isSuccess ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 14171172)) {
            return (Integer) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 14171172);
        }
        // 无网不触发
        boolean validNetwork = !NetworkMonitor.getInstance().isDisconnected();
        boolean reachMinRequest = totalCount.get() >= config.minRequestCount;
        // failCount > 0 is tested first, which also skips 0/0. Example: 10 results in the window
        // with 5 failed, the last 3 included, meets minRequestCount 10, failRateThreshold 0.5 and
        // consecutiveFailThreshold 3, so with network the monitor degrades.
        boolean failRateHit = failCount.get() > 0 && (double) failCount.get() / totalCount.get() >= config.failRateThreshold;
        boolean consecutiveHit = hasConsecutiveFailures(config.consecutiveFailThreshold);
        int transResult = 0;
        duration = 0;
        // While degraded, failures change nothing and the first success recovers, emptying the
        // window so degrading again needs minRequestCount new results. transResult is 0 for no
        // change, 1 for entering degraded and 2 for recovery.
        if (degraded.get()) {
            // 故障恢复
            if (isSuccess) {
                transResult = 2;
                // Example: degraded at elapsedRealtime 10000 and a success at 25000 gives a
                // duration of 15000 ms.
                duration = SystemClock.elapsedRealtime() - degradeStartTime.get();
                Logger12.log(String.format(Locale.getDefault(), "故障恢复,bizId=%s,monitorKry=%s,duration=%d", bizId, monitorKey, duration));
                reset();
                notifyListener(false);
            }
        } else {
            // 正常状态
            if (validNetwork && reachMinRequest && failRateHit && consecutiveHit) {
                // 触发故障：有网、最小请求数、失败率和连续失败都满足才算是故障
                degraded.set(true);
                // Keeps the first entry time of this episode; reset zeroes it on recovery, so the
                // next episode starts its own clock.
                if (degradeStartTime.get() == 0) {
                    degradeStartTime.set(SystemClock.elapsedRealtime());
                }
                Logger12.log(String.format(Locale.getDefault(), "触发故障,bizId=%s,monitorKry=%s,总请求数=%d,失败数=%d", bizId, monitorKey, totalCount.get(), failCount.get()));
                transResult = 1;
                notifyListener(true);
            }
        }
        return transResult;
    }

    private void notifyListener(boolean isDegrade) {
        Object[] args = {Byte.valueOf(isDegrade ? (byte) 1 : (byte) 0)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10563873)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10563873);
            return;
        }
        if (listener == null) {
            return;
        }
        // Callbacks run on the cached pool, not the worker thread, so a slow listener does not
        // hold up recording; callbacks from two quick transitions can run at the same time.
        getCallbackExecutor().execute(new Runnable() {
            @Override
            public void run() {
                if (isDegrade) {
                    listener.onDegrade();
                } else {
                    listener.onRecover();
                }
            }
        });
    }

    /**
     * 是否连续失败
     */
    private boolean hasConsecutiveFailures(int threshold) {
        Object[] args = {Integer.valueOf(threshold)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8359258)) {
            return (Boolean) PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8359258);
        }
        // Fewer results than threshold cannot form a run; a threshold of 0 or less always passes,
        // and otherwise the newest threshold records, walked newest first, must all be failures.
        if (totalCount.get() < threshold) {
            return false;
        }
        Iterator<TimedFlag> it = records.descendingIterator();
        for (int i = 0; i < threshold && it.hasNext(); i++) {
            TimedFlag flag = it.next();
            if (flag == null || flag.enabled) {
                return false;
            }
        }
        return true;
    }

    private void trimExpiredRecords(@NonNull FaultMonitorConfig config) {
        Object[] args = {config};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9245342)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9245342);
            return;
        }
        long now = SystemClock.elapsedRealtime();
        int windowSeconds = config.windowSeconds;
        while (!records.isEmpty()) {
            TimedFlag flag = records.peekFirst();
            if (flag == null) {
                break;
            }
            // Oldest-first order lets the first in-window record end the scan. Example: a 60 s
            // window at now = 100000 ms removes a record at 39000 (61000 ms old) and keeps one at
            // 40000 (exactly 60000).
            if (now - flag.timestampMs <= windowSeconds * 1000L) {
                break;
            }
            records.removeFirst();
            totalCount.decrementAndGet();
            if (!flag.enabled) {
                failCount.decrementAndGet();
            }
        }
    }

    private void recordResult(boolean success, int httpCode) {
        Object[] args = {Byte.valueOf(success ? (byte) 1 : (byte) 0), Integer.valueOf(httpCode)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11383711)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11383711);
            return;
        }
        FaultMonitorConfig config = MonitorConfig2.config;
        // With no config or detection switched off, nothing is recorded; any state is wiped and a
        // recovery callback fires only if the monitor had been degraded.
        if (config == null || !config.enable) {
            // 停用故障检测，触发恢复
            Logger12.log(String.format("停用故障检测，触发恢复,bizId=%s,monitorKey=%s", bizId, monitorKey));
            boolean wasDegraded = degraded.get();
            reset();
            if (wasDegraded) {
                notifyListener(false);
            }
            return;
        }
        // 判断请求是否成功
        boolean isSuccess = success && (httpCode < 500 || httpCode >= 600);
        // 创建带时间戳的记录结果
        TimedFlag flag = new TimedFlag(isSuccess);
        // The isSuccess line above treats any 5xx code as failure even when success is true:
        // (true, 503) fails, (true, 404) passes, (false, 200) fails. Appending at the tail keeps
        // the deque oldest-first.
        records.addLast(flag);
        totalCount.incrementAndGet();
        if (!isSuccess) {
            failCount.incrementAndGet();
        }
        // 清除过期的记录
        trimExpiredRecords(config);
        // Trimming runs after the new record is added and before evaluation, so the counters
        // evaluateState reads cover only the current window.
        int transResult = evaluateState(config, isSuccess);
        // 判断当前节点是否命中上报
        boolean nodeHit = random.nextDouble() < config.reportSample;
        // reportSample is the chance of reporting this result: 0.1 reports about one in ten, 0
        // never, 1 or more always; the rate itself goes out as $sr.
        if (nodeHit) {
            Map<String, Object> params = new HashMap<>();
            params.put("bizId", bizId);
            params.put("monitorKey", monitorKey);
            params.put("isDegraded", degraded.get());
            params.put("stateTrans", transResult);
            params.put("$sr", config.reportSample);
            MonitorReporter3.getInstance().report("net.fault.monitor", duration, params);
        }
    }

    private void reset() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9946836)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9946836);
            return;
        }
        degraded.set(false);
        records.clear();
        failCount.set(0);
        totalCount.set(0);
        degradeStartTime.set(0);
    }

}
