/*
 * Keeps a process-wide rating of network quality on two scales: tcpStatus, bucketed from a TCP
 * round-trip time and a connection status, and mediaStatus, scored from the left, top and right
 * figures of a ViewBounds against thresholds and weights in MonitorConfig. getNetInfo and
 * updateTcpStatus both first check isNetAvailable; updateMediaStatus does not. Both scales use
 * five levels, cut by four-entry threshold lists that are read from MonitorConfig on every update.
 * Callers read the volatile rating fields directly.
 */
package unnamed;

import com.dianping.nvnetwork.shark.monitor.NetMonitorStatus;
import com.dianping.nvnetwork.shark.monitor.media.MediaNetMonitorStatus;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

public class NetQualityMonitor3 {

    /**
     * Passed to every PatchProxy check in this class; when PatchProxy reports support for a method
     * id, the body below is skipped and the result comes from accessDispatch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds -1 until isNetAvailable first runs, then 1 for enabled or 0 for disabled; only a -1
     * can be swapped, so the value is fixed after that.
     */
    public AtomicInteger connectState;

    //根据 TCP RTT 得出的网络状态
    public volatile MediaNetMonitorStatus tcpStatus;
    //多媒体的网络质量
    public volatile MediaNetMonitorStatus mediaStatus;

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed object.
     */
    public static volatile NetQualityMonitor3 instance;

    static {
        com.meituan.android.paladin.a.c(-769376960141067162L);
    }

    public NetQualityMonitor3() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3438957)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3438957);
            return;
        }
        connectState = new AtomicInteger(-1);
        tcpStatus = MediaNetMonitorStatus.UnKnown;
        mediaStatus = MediaNetMonitorStatus.UnKnown;
    }

    public static NetQualityMonitor3 getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 11584523)) {
            return (NetQualityMonitor3) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 11584523);
        }
        // The unlocked test skips the lock once the instance exists; the locked test stops two
        // racing first callers from each creating one.
        if (instance == null) {
            synchronized (NetQualityMonitor3.class) {
                if (instance == null) {
                    instance = new NetQualityMonitor3();
                }
            }
        }
        return instance;
    }


    /***
     * 获取指定类型的网络指标
     */
    public MediaNetInfo getNetInfo(boolean isEnableUdp) {
        if (PatchProxy.isSupport(new Object[]{(byte) (isEnableUdp ? 1 : 0)}, this, changeQuickRedirect, 8233985)) {
            return (MediaNetInfo) PatchProxy.accessDispatch(new Object[]{(byte) (isEnableUdp ? 1 : 0)}, this, changeQuickRedirect, 8233985);
        }
        MediaNetInfo netInfo = new MediaNetInfo();
        // When monitoring is disabled, or the provider has no bounds, the result is an empty
        // MediaNetInfo rather than null.
        if (!isNetAvailable()) {
            return netInfo;
        }
        ViewBounds viewBounds;
        if (isEnableUdp) {
            viewBounds = ViewBoundsProvider.getInstance().getUdpBounds();
        } else {
            viewBounds = ViewBoundsProvider.getInstance().getTcpBounds();
        }
        if (viewBounds == null) {
            return netInfo;
        }
        netInfo.setLeft(viewBounds.getLeft());
        netInfo.setTop(viewBounds.getTop());
        netInfo.setRight(viewBounds.getRight());
        netInfo.setBottom(viewBounds.getBottom());
        netInfo.setScale(viewBounds.getScale());
        return netInfo;
    }

    /***
     * 根据 TCP RTT 与连接状态更新 tcpStatus
     * @param actualTcpRtt 小于 0 时不更新
     */
    public void updateTcpStatus(int actualTcpRtt, NetMonitorStatus status) {
        if (PatchProxy.isSupport(new Object[]{actualTcpRtt, status}, this, changeQuickRedirect, 15227909)) {
            PatchProxy.accessDispatch(new Object[]{actualTcpRtt, status}, this, changeQuickRedirect, 15227909);
            return;
        }
        if (!isNetAvailable()) {
            return;
        }
        // OFFLINE and UNKNOWN are mapped straight across and take priority over any rtt passed
        // with them.
        if (status == NetMonitorStatus.OFFLINE) {
            tcpStatus = MediaNetMonitorStatus.OFFLINE;
            return;
        }
        if (status == NetMonitorStatus.UNKNOWN) {
            tcpStatus = MediaNetMonitorStatus.UnKnown;
            return;
        }
        // A negative rtt keeps the previous tcpStatus and skips the log.
        if (actualTcpRtt < 0) {
            return;
        }
        // Levels are tested from best to worst, so the list should grow from index 3 to index 0.
        // For example, with [800, 500, 300, 100], an rtt of 250 fails < 100, passes < 300 and
        // becomes MODERATE. A missing or short list makes every getter return -1, so any rtt that
        // reaches here is rated VeryBAD.
        if (actualTcpRtt < getTcpGoodThreshold()) {
            tcpStatus = MediaNetMonitorStatus.GOOD;
        } else if (actualTcpRtt < getTcpModerateThreshold()) {
            tcpStatus = MediaNetMonitorStatus.MODERATE;
        } else if (actualTcpRtt < getTcpPoorThreshold()) {
            tcpStatus = MediaNetMonitorStatus.POOR;
        } else if (actualTcpRtt < getTcpBadThreshold()) {
            tcpStatus = MediaNetMonitorStatus.BAD;
        } else {
            tcpStatus = MediaNetMonitorStatus.VeryBAD;
        }

        NetLog.log("calculateMediaNetStatus: " + tcpStatus + "tcpRtt:" + actualTcpRtt);
    }

    /***
     * 综合多媒体测速指标计算 mediaStatus
     * @param hasTop 是否使用 top 值，使用时替代 left 值参与计算
     * @param hasLeft 是否使用 left 值
     * @param hasRight 是否使用 right 值
     */
    public void updateMediaStatus(boolean hasTop, boolean hasLeft, boolean hasRight, ViewBounds viewBounds) {
        if (PatchProxy.isSupport(new Object[]{(byte) (hasTop ? 1 : 0), (byte) (hasLeft ? 1 : 0), (byte) (hasRight ? 1 : 0), viewBounds}, this, changeQuickRedirect, 9389996)) {
            PatchProxy.accessDispatch(new Object[]{(byte) (hasTop ? 1 : 0), (byte) (hasLeft ? 1 : 0), (byte) (hasRight ? 1 : 0), viewBounds}, this, changeQuickRedirect, 9389996);
            return;
        }

        // Both figures start at -1, meaning absent, and a figure counts only when its flag is set
        // and its value is above 0. Left is lower-is-better: it is ok at or below its threshold.
        // Right is higher-is-better: it is ok only when strictly above its threshold.
        boolean leftOk = false;
        boolean rightOk = false;
        int left = -1;
        int leftThreshold = -1;
        int right = -1;
        int rightThreshold = -1;

        if (hasLeft && viewBounds.getLeft() > 0) {
            left = viewBounds.getLeft();
            // The ratio below uses this truncated int, while the ok test compares against the raw
            // config value.
            leftThreshold = (int) MonitorConfig.getInstance().leftThreshold;
            if (left <= MonitorConfig.getInstance().leftThreshold) {
                leftOk = true;
            }
        }
        // 有 top 值时，用它替代 left 值；已达标的标记不会被清除
        if (hasTop && viewBounds.getTop() > 0) {
            left = viewBounds.getTop();
            leftThreshold = (int) MonitorConfig.getInstance().topThreshold;
            if (left <= MonitorConfig.getInstance().topThreshold) {
                leftOk = true;
            }
        }
        if (hasRight && viewBounds.getRight() > 0) {
            right = viewBounds.getRight();
            rightThreshold = (int) MonitorConfig.getInstance().rightThreshold;
            if (right > MonitorConfig.getInstance().rightThreshold) {
                rightOk = true;
            }
        }

        // With neither figure present, mediaStatus is left unchanged. When all flags are false,
        // viewBounds is never read, because each test short-circuits first.
        if (left < 0 && right < 0) {
            return;
        }

        // rightThreshold divides the right term below, so a zero returns early.
        if (left == 0 || rightThreshold == 0) {
            return;
        }

        if (!((left >= 0 && !leftOk) || (right >= 0 && !rightOk))) {
            mediaStatus = MediaNetMonitorStatus.GOOD;
            return;
        }

        // Each term is a weight times a ratio that equals 1 at the threshold and grows as the
        // figure improves. When both figures miss, the config weights apply. When only one misses,
        // the other side gets 0 and the missing side keeps 100. For example, left alone at 400
        // with a threshold of 200 gives 100 * 200 / 400 = 50. An absent side adds 0, since its
        // weight is 0.
        double leftValuePercent = 100;
        double rightValuePercent = 100;

        if (right >= 0 && !rightOk) {
            leftValuePercent = leftOk ? 0 : (left >= 0 ? MonitorConfig.getInstance().leftWeight : 0);
        }

        if (left >= 0 && !leftOk) {
            rightValuePercent = rightOk ? 0 : (right >= 0 ? MonitorConfig.getInstance().rightWeight : 0);
        }


        double value = leftValuePercent * leftThreshold / left +
                rightValuePercent * right / rightThreshold;

        // Here higher is better, the reverse of TCP, so the list should rise from index 0 to index
        // 3. For example, with [25, 50, 75, 100], a score of 50 fails >= 100 and >= 75, passes >=
        // 50, and becomes POOR.
        if (value >= getMediaGoodThreshold()) {
            mediaStatus = MediaNetMonitorStatus.GOOD;
        } else if (value >= getMediaModerateThreshold()) {
            mediaStatus = MediaNetMonitorStatus.MODERATE;
        } else if (value >= getMediaPoorThreshold()) {
            mediaStatus = MediaNetMonitorStatus.POOR;
        } else if (value >= getMediaBadThreshold()) {
            mediaStatus = MediaNetMonitorStatus.BAD;
        } else {
            mediaStatus = MediaNetMonitorStatus.VeryBAD;
        }
    }


    /***
     * 根据配置判断是否开启，配置只在首次调用时读取
     */
    public boolean isNetAvailable() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15005594)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15005594);
        }
        // The config switch is evaluated on every call, but compareAndSet stores it only while the
        // state is still -1, so only the first stored value ever counts.
        connectState.compareAndSet(-1, MonitorConfig.getInstance().isMediaMonitorEnabled() ? 1 : 0);
        return connectState.get() == 1;
    }

    private int getMediaRttThreshold(int index) {
        if (PatchProxy.isSupport(new Object[]{index}, this, changeQuickRedirect, 15825742)) {
            return (int) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(index)}, this, changeQuickRedirect, 15825742);
        }
        List<Integer> thresholds = MonitorConfig.getInstance().mediaThresholds;
        // The list needs at least four entries; otherwise -1 is returned and compared by the
        // callers as if it were a real threshold.
        if (thresholds != null && thresholds.size() >= 4 && index < thresholds.size()) {
            return thresholds.get(index);
        }
        return -1;
    }

    private int getTcpRttThreshold(int index) {
        if (PatchProxy.isSupport(new Object[]{index}, this, changeQuickRedirect, 5448565)) {
            return (int) PatchProxy.accessDispatch(new Object[]{Integer.valueOf(index)}, this, changeQuickRedirect, 5448565);
        }
        List<Integer> thresholds = MonitorConfig.getInstance().tcpRttThresholds;
        if (thresholds != null && thresholds.size() >= 4 && index < thresholds.size()) {
            return thresholds.get(index);
        }
        return -1;
    }

    /**
     * Index 3 is the GOOD bound, 2 MODERATE, 1 POOR and 0 BAD; the TCP getters below use the same
     * mapping.
     */
    private int getMediaGoodThreshold() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14685687)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14685687);
        }
        return getMediaRttThreshold(3);
    }

    private int getMediaBadThreshold() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9932148)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9932148);
        }
        return getMediaRttThreshold(0);
    }

    private int getMediaPoorThreshold() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 418443)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 418443);
        }
        return getMediaRttThreshold(1);
    }

    private int getMediaModerateThreshold() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11199594)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11199594);
        }
        return getMediaRttThreshold(2);
    }

    private int getTcpGoodThreshold() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6354875)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6354875);
        }
        return getTcpRttThreshold(3);
    }

    private int getTcpBadThreshold() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 9598226)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 9598226);
        }
        return getTcpRttThreshold(0);
    }

    private int getTcpPoorThreshold() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 931048)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 931048);
        }
        return getTcpRttThreshold(1);
    }

    private int getTcpModerateThreshold() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 15536437)) {
            return (int) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 15536437);
        }
        return getTcpRttThreshold(2);
    }

}
