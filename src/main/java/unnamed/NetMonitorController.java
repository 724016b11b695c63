/*
 * Keeps a process-wide controller that tracks two control flags in statusFlags and, as flags are
 * set or cleared or counts refreshed, picks per-process short-link concurrency limits from the
 * tunnel configuration and reports them to CronetInnerService. The public update methods each take
 * the instance lock, change or read statusFlags, and choose one of three configured count maps, or
 * the per-key minimum of the conservation-scene and weak-net maps when both flags are set.
 * pushConcurrentCounts then keeps only the processes whose queueTypeFeatureMap mask contains the
 * stage being applied. Separately, static helpers derive a network status from NetStatusMonitor or
 * configured RTT thresholds, and set or reset Babel's log report intervals.
 */
package unnamed;

import com.dianping.nvnetwork.shark.monitor.NetMonitorStatus;
import com.meituan.android.common.babel.Babel;
import com.meituan.android.paladin.Paladin;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.common.net.cronet.CronetInnerService;
import com.sankuai.meituan.kernel.net.tunnel.TunnelConfigManager;
import com.sankuai.meituan.kernel.net.tunnel.TunnelConfigManager.ShortLinkConfig;
import com.sankuai.meituan.kernel.net.utils.DpMonitorUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * 根据网络质量控制Babel日志上报速率，并按状态标志位更新短连接的并发数。
 */
public class NetMonitorController {
    /**
     * volatile, so the double-checked locking in getInstance never hands another thread a
     * reference before the construction is visible to it.
     */
    public static volatile NetMonitorController instance; // 单例对象
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This class only ever merges or clears CRONET_AUTO_MODE (8) and TIME_CONTROL (32), inside
     * synchronized(this) in the update methods; ALL_CONTROL (64) is only passed as a stage to
     * pushConcurrentCounts and never stored here.
     */
    public int statusFlags;// 用于控制状态
    private static final int AUTO_MODE = 0; //未设置任何标志位
    /**
     * The stage values are distinct single bits, so they can be combined in statusFlags and each
     * tested on its own against the per-process masks in queueTypeFeatureMap.
     */
    private static final int CRONET_AUTO_MODE = 8; //cronet会触发的状态
    private static final int TIME_CONTROL = 32; //时间白名单负责的状态
    private static final int ALL_CONTROL = 64; //全部更新时使用的状态

    static {
        Paladin.record(-3184761667292621859L);
    }

    public NetMonitorController() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3198609)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3198609);
            return;
        }
        // With no flags set, a stopCounting call before any update pushes
        // concurrentCountAtNonWeakNet under ALL_CONTROL.
        statusFlags = AUTO_MODE;
    }

    public static NetMonitorController getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 15303333)) {
            return (NetMonitorController) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 15303333);
        }
        // The first check skips the lock once the instance exists; the second, inside the lock,
        // stops two threads that both saw null from each constructing one.
        if (instance == null) {
            synchronized (NetMonitorController.class) {
                if (instance == null) {
                    instance = new NetMonitorController();
                }
            }
        }
        return instance;
    }

    /**
     * Returns concurrentCountAtWeakNet, or a new empty map when the config or the field is null, so
     * callers never get null.
     */
    private Map<String, Integer> getCountMapA() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6473776)) {
            return (Map<String, Integer>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6473776);
        }
        // 并发任务数
        Map<String, Integer> countMapA = null;
        if (TunnelConfigManager.getShortLinkConfig() != null) {
            countMapA = TunnelConfigManager.getShortLinkConfig().concurrentCountAtWeakNet;
        }
        if (countMapA == null) {
            // An empty map makes pushConcurrentCounts return before logging or reporting, so a
            // missing config or field sends nothing.
            countMapA = new HashMap<>();
        }
        return countMapA;
    }

    /**
     * Same as getCountMapA but reads concurrentCountAtNonWeakNet.
     */
    private Map<String, Integer> getCountMapB() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11122467)) {
            return (Map<String, Integer>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11122467);
        }
        Map<String, Integer> countMapB = null;
        if (TunnelConfigManager.getShortLinkConfig() != null) {
            countMapB = TunnelConfigManager.getShortLinkConfig().concurrentCountAtNonWeakNet;
        }
        if (countMapB == null) {
            countMapB = new HashMap<>();
        }
        return countMapB;
    }

    /**
     * Same as getCountMapA but reads concurrentCountAtConservationScene.
     */
    private Map<String, Integer> getCountMapC() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9591813)) {
            return (Map<String, Integer>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9591813);
        }
        Map<String, Integer> countMapC = null;
        if (TunnelConfigManager.getShortLinkConfig() != null) {
            countMapC = TunnelConfigManager.getShortLinkConfig().concurrentCountAtConservationScene;
        }
        if (countMapC == null) {
            countMapC = new HashMap<>();
        }
        return countMapC;
    }

    /**
     * Builds the map pushed when both TIME_CONTROL and CRONET_AUTO_MODE are set: keys come only
     * from concurrentCountAtConservationScene, each taking the smaller of its two values. For
     * example, C {a:4, b:10} and A {a:6, c:2} give {a:4, b:10}; c is dropped because C lacks it.
     */
    private Map<String, Integer> getMergedCountMap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2699537)) {
            return (Map<String, Integer>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2699537);
        }
        Map<String, Integer> countMapC = getCountMapC();
        Map<String, Integer> countMapA = getCountMapA();
        Map<String, Integer> mergedMap = new HashMap<>();
        if (countMapC != null && countMapA != null) {
            for (String key : countMapC.keySet()) {
                Integer countC = countMapC.get(key);
                Integer countA = countMapA.get(key);
                // A key whose conservation value is null takes the weak-net value, or
                // Integer.MAX_VALUE when that is null too, and that number is then reported as the
                // count.
                int minCount = countC != null ? countC : Integer.MAX_VALUE;
                if (countA != null) minCount = Math.min(countA, minCount);
                mergedMap.put(key, minCount);
            }
        }
        return mergedMap;
    }

    /**
     * Pushes concurrentCountAtNonWeakNet under ALL_CONTROL and leaves statusFlags unchanged.
     */
    public void updateAllCounts(){
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2736376)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2736376);
            return;
        }
        synchronized (this){
            // Pushes under stage 64, so only processes whose mask has that bit receive the
            // non-weak-net counts.
            int targetStage = ALL_CONTROL;
            updateByType(targetStage);
        }
    }

    /**
     * Leaving a controlled page: the counts of the flags still set are pushed again (the merged
     * minimum when both are set), or concurrentCountAtNonWeakNet when none is.
     */
    public void stopCounting() {
        synchronized (this) {
            // Flags are only read here, so repeated calls push the same selection; the stage is
            // TIME_CONTROL whenever that flag is set, including for the merged map.
            boolean timeControl = BitMaskUtils.hasFlags(statusFlags, TIME_CONTROL);
            boolean cronetAuto = BitMaskUtils.hasFlags(statusFlags, CRONET_AUTO_MODE);
            if (timeControl && cronetAuto) {
                pushConcurrentCounts(TIME_CONTROL, getMergedCountMap());
            } else if (timeControl) {
                pushConcurrentCounts(TIME_CONTROL, getCountMapC());
            } else if (cronetAuto) {
                pushConcurrentCounts(CRONET_AUTO_MODE, getCountMapA());
            } else {
                updateByType(ALL_CONTROL);
            }
        }
    }

    /**
     * Sets TIME_CONTROL. If CRONET_AUTO_MODE is also set, it pushes the merged minimum map,
     * otherwise concurrentCountAtConservationScene.
     */
    public void updateMergedCount() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 12598985)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 12598985);
            return;
        }
        synchronized (this) {
            int targetStage = TIME_CONTROL;
            // The flag is recorded before the push, so a later updateFlag8WithA sees TIME_CONTROL
            // and pushes the merged map.
            statusFlags = BitMaskUtils.merge(statusFlags, targetStage);
            if (BitMaskUtils.hasFlags(statusFlags, CRONET_AUTO_MODE)) {
                pushConcurrentCounts(targetStage, getMergedCountMap());
            } else {
                pushConcurrentCounts(targetStage, getCountMapC());
            }
        }
    }

    /**
     * Clears TIME_CONTROL. If CRONET_AUTO_MODE is still set, it falls back to concurrentCountAtWeakNet,
     * otherwise to concurrentCountAtNonWeakNet.
     */
    public void updateWithCountMapA() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5076610)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5076610);
            return;
        }
        synchronized (this) {
            int targetStage = TIME_CONTROL;
            // The push still uses TIME_CONTROL as the stage, so only processes whose mask includes
            // 32 receive the fallback counts, whether weak-net or non-weak-net.
            statusFlags = BitMaskUtils.clearFlags(statusFlags, targetStage);
            if (BitMaskUtils.hasFlags(statusFlags, CRONET_AUTO_MODE)) {
                pushConcurrentCounts(targetStage, getCountMapA());
            } else {
                updateByType(targetStage);
            }
        }
    }

    /**
     * Sets CRONET_AUTO_MODE. If TIME_CONTROL is already set, the merged minimum map is pushed
     * instead of concurrentCountAtWeakNet.
     */
    public void updateFlag8WithA() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9229831)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9229831);
            return;
        }
        synchronized (this) {
            int targetStage = CRONET_AUTO_MODE;
            statusFlags = BitMaskUtils.merge(statusFlags, targetStage);
            // Pushed under stage CRONET_AUTO_MODE even when merged, so the minimum reaches only
            // processes whose mask includes 8; updateMergedCount pushes the same merged map under
            // 32.
            if (BitMaskUtils.hasFlags(statusFlags, TIME_CONTROL)) {
                pushConcurrentCounts(targetStage, getMergedCountMap());
            } else {
                pushConcurrentCounts(targetStage, getCountMapA());
            }
        }
    }

    /**
     * Clears CRONET_AUTO_MODE. If TIME_CONTROL is still set, concurrentCountAtConservationScene is pushed again.
     */
    public void updateFlag8() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4279204)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4279204);
            return;
        }
        synchronized (this) {
            int targetStage = CRONET_AUTO_MODE;
            statusFlags = BitMaskUtils.clearFlags(statusFlags, targetStage);

            // Clearing CRONET_AUTO_MODE while TIME_CONTROL stays set pushes
            // concurrentCountAtConservationScene under stage 8, so it reaches processes whose mask
            // includes 8.
            if (BitMaskUtils.hasFlags(statusFlags, TIME_CONTROL)) {
                pushConcurrentCounts(targetStage, getCountMapC());
            } else if (statusFlags == AUTO_MODE) {
                updateByType(targetStage);
            }
        }
    }

    /**
     * 根据不同的状态进行应用相应的值
     */
    private void updateByType(int targetStage) {
        // Always pushes concurrentCountAtNonWeakNet under the given stage.
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(targetStage)}, this, changeQuickRedirect, 3737345)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(targetStage)}, this, changeQuickRedirect, 3737345);
            return;
        }
        pushConcurrentCounts(targetStage, getCountMapB());
    }

    /**
     * Reports only processes whose queueTypeFeatureMap mask contains targetStage. For example, a mask of
     * 40 (32|8) passes for TIME_CONTROL and CRONET_AUTO_MODE but not for ALL_CONTROL.
     */
    private void pushConcurrentCounts(int targetStage, Map<String, Integer> countMap) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(targetStage), countMap}, this, changeQuickRedirect, 2658646)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(targetStage), countMap}, this, changeQuickRedirect, 2658646);
            return;
        }
        // Returning here also skips the log line and the report, so an empty source map sends
        // nothing to CronetInnerService.
        if (countMap == null || countMap.isEmpty()) {
            return;
        }
        Map<String, Integer> queueTypeCountMap = new HashMap<>();
        for (String process : countMap.keySet()) {
            int queueMaxCount = getQueueMaxCount(process);
            // A process missing from queueTypeFeatureMap gets mask 0, so it is never reported.
            if (BitMaskUtils.hasFlags(queueMaxCount, targetStage)) {
                Integer count = countMap.get(process);
                // Keys mapped to null are left out, so the report holds only processes with a
                // concrete count.
                if (count != null) {
                    queueTypeCountMap.put(process, count);
                }
            }
        }
        // Logged and reported even when filtering left the map empty, so the log also shows stages
        // that matched no process.
        DpMonitorUtil.log("short_link:updateConcurrentCount:" + targetStage + ",queueTypeCountMap:" + queueTypeCountMap);
        CronetInnerService service = CronetInnerService.getInstance();
        // Without a service instance the counts are only logged.
        if (service != null) {
            service.reportCounts(queueTypeCountMap);
        }
    }

    /**
     * Returns 0, a mask with no bits set, when the config is missing, queueTypeFeatureMap is empty, or
     * the process is not listed.
     */
    private int getQueueMaxCount(String process) {
        if (PatchProxy.isSupport(new Object[]{process}, this, changeQuickRedirect, 2712257)) {
            return (Integer) PatchProxy.accessDispatch(new Object[]{process}, this, changeQuickRedirect, 2712257);
        }
        ShortLinkConfig shortLinkConfig = TunnelConfigManager.getShortLinkConfig();
        if (shortLinkConfig == null) {
            return 0;
        }
        Map<String, Integer> queueTypeMap = shortLinkConfig.queueTypeFeatureMap;
        if (queueTypeMap == null || queueTypeMap.isEmpty()) {
            return 0;
        }
        Integer integer = queueTypeMap.get(process);
        if (integer == null) {
            return 0;
        }
        return integer;
    }

    /**
     * Maps the config's weakNetStatusType to a source: 1 uses NetStatusMonitor's quality, 2 the
     * RTT thresholds in getSpeedStatus, 3 reports BAD when either says BAD; any other type, short
     * links disabled or a null config give UNKNOWN.
     */
    public static NetMonitorStatus getNetStatus() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 6609064)) {
            return (NetMonitorStatus) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 6609064);
        }
        if (!TunnelConfigManager.isShortLinkEnabled()) {
            return NetMonitorStatus.UNKNOWN;
        }
        ShortLinkConfig shortLinkConfig = TunnelConfigManager.getShortLinkConfig();
        if (shortLinkConfig == null) {
            return NetMonitorStatus.UNKNOWN;
        }
        int type = shortLinkConfig.weakNetStatusType;
        if (type == 2) {
            return getSpeedStatus();
        } else if (type == 1) {
            return NetStatusMonitor.getInstance().getQuality();
        } else if (type == 3) {
            NetMonitorStatus status1 = NetStatusMonitor.getInstance().getQuality();
            NetMonitorStatus status2 = getSpeedStatus();
            // Type 3 yields only BAD or UNKNOWN, never GOOD or MODERATE, even when both sources
            // agree on one of those.
            NetMonitorStatus status = NetMonitorStatus.UNKNOWN;
            if (status1 == NetMonitorStatus.BAD) {
                status = NetMonitorStatus.BAD;
            } else if (status2 == NetMonitorStatus.BAD) {
                status = NetMonitorStatus.BAD;
            }
            return status;
        }
        return NetMonitorStatus.UNKNOWN;
    }

    /**
     * 外部通过这个接口来控制Babel发送日志的速率
     *
     * @param status 网络状态
     */
    public static void startControl(int status, boolean permanent) {
        if (PatchProxy.isSupport(new Object[]{Integer.valueOf(status), Byte.valueOf(permanent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 2378257)) {
            PatchProxy.accessDispatch(new Object[]{Integer.valueOf(status), Byte.valueOf(permanent ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, 2378257);
            return;
        }
        if (!TunnelConfigManager.isBabelControlEnabled()) {
            return;
        }
        // Each interval is looked up by status and applied on its own; a value of 0 or less leaves
        // that Babel interval untouched, though the log line still shows it.
        long nrtInterval = TunnelConfigManager.getFfpNrtInterval(status);
        if (nrtInterval > 0) {
            Babel.setNrtLogReportIntervalNew(nrtInterval);
        }

        long interval = TunnelConfigManager.getRtInterval(status);
        if (interval > 0) {
            Babel.setRtLogReportIntervalNew(interval);
        }

        DpMonitorUtil.logEvent("babel_control:startControl,持续管控：" + permanent + ",nrtInterval:" + nrtInterval + ",rtInterval:" + interval);
    }

    /**
     * 当外部网络质量变好的时候调用停止控制
     */
    public static void stopControl() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 1538239)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 1538239);
            return;
        }
        // Gated by the same switch as startControl, so while Babel control is disabled neither
        // method changes Babel's intervals.
        if (!TunnelConfigManager.isBabelControlEnabled()) {
            return;
        }
        Babel.resetNrtLogReportIntervalNew();
        Babel.resetRtLogReportIntervalNew();
        DpMonitorUtil.log("babel_control:stopControl");
    }

    /**
     * Classifies the TCP RTT by the comparisons below: with goodNetTcpRtt 100 and badNetTcpRtt
     * 300, an RTT of 80 gives GOOD, 200 gives BAD and 400 gives MODERATE.
     */
    private static NetMonitorStatus getSpeedStatus() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 12557038)) {
            return (NetMonitorStatus) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 12557038);
        }
        if (!TunnelConfigManager.isShortLinkEnabled()) {
            return NetMonitorStatus.UNKNOWN;
        }
        ShortLinkConfig shortLinkConfig = TunnelConfigManager.getShortLinkConfig();
        if (shortLinkConfig == null) {
            return NetMonitorStatus.UNKNOWN;
        }
        long tcpRtt = (long) NetStatusMonitor.getInstance().getTcpRtt();
        if (tcpRtt <= 0) {//rtt不大于0时视为未知
            return NetMonitorStatus.UNKNOWN;
        }
        if (tcpRtt < shortLinkConfig.goodNetTcpRtt) {
            return NetMonitorStatus.GOOD;
        } else if (tcpRtt < shortLinkConfig.badNetTcpRtt) {
            return NetMonitorStatus.BAD;
        }
        return NetMonitorStatus.MODERATE;
    }
}
