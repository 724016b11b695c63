/*
 * Folds each incoming TrafficRecord into running NetworkStats totals and a list of per-process
 * entries, then flags the holder when accumulated bytes cross the limits given to the constructor.
 * canHandle drives the path: it checks inputs, calls accumulateTraffic, finds or creates the
 * matching process entry, and hands the list to fillStatResult. The result is true when
 * holder.stats carries a type, which is how this handler reports an anomaly.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.text.TextUtils;

import com.meituan.android.common.kitefly.KiteFly;
import com.meituan.android.common.metricx.helpers.AppBus;
import com.meituan.metrics.Metrics;
import com.meituan.metrics.traffic.TrafficRecord;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

/**
 * 用于处理TrafficRecord数据
 */
public class TrafficStatCollector extends ChainedTaskHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(2910710410983472300L);
    }

    /**
     * Limit on the summed c plus b of all listed entries; crossing it marks TOTAL_NETSTAT.
     */
    public long totalMaxBytes;
    /**
     * Limit on the summed c of all listed entries; crossing it marks BG_NETSTAT.
     */
    public long bgMaxBytes;
    public TrafficStatCollector(long bgBytes, long totalBytes) {
        if (PatchProxy.isSupport(new Object[]{bgBytes, totalBytes}, this, changeQuickRedirect, 8277607)) {
            PatchProxy.accessDispatch(new Object[]{bgBytes, totalBytes}, this, changeQuickRedirect, 8277607);
            return;
        }
        bgMaxBytes = bgBytes;
        totalMaxBytes = totalBytes;
    }

    @SuppressLint("LongLogTag")
    private long accumulateTraffic(@NonNull TrafficRecord record, @NonNull NetworkStats networkStats) {
        if (PatchProxy.isSupport(new Object[]{record, networkStats}, this, changeQuickRedirect, 6668039)) {
            return (long) PatchProxy.accessDispatch(new Object[]{record, networkStats}, this, changeQuickRedirect, 6668039);
        }
        // 累加网络的基本信息
        networkStats.rxBytes += record.rxBytes;
        networkStats.txBytes += record.txBytes;
        // Example: rxBytes 300 and txBytes 200 add 500 to total, to one of wifiBytes or
        // mobileBytes, and to one of foregroundBytes or backgroundBytes.
        long currentTraffic = record.rxBytes + record.txBytes;
        networkStats.total += currentTraffic;
        if (com.sankuai.common.utils.b.l(Metrics.o().m())) {
            networkStats.wifiBytes += currentTraffic;
        } else {
            networkStats.mobileBytes += currentTraffic;
        }
        // 累加前后台流量
        if (AppBus.getInstance().isForeground()) {
            networkStats.foregroundBytes += currentTraffic;
        }else {
            networkStats.backgroundBytes += currentTraffic;
        }
        return currentTraffic;
    }

    /**
     * 计算items中的异常流量
     */
    private boolean fillStatResult(@NonNull TrafficRecordHolder holder, @NonNull List<TrafficRecord.b> items) {
        if (PatchProxy.isSupport(new Object[]{holder, items}, this, changeQuickRedirect, 1150357)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{holder, items}, this, changeQuickRedirect, 1150357);
        }
        // An empty list or a missing stats object reports no anomaly and leaves holder.stats
        // untouched.
        if (CollectionUtils4.isEmptyList(items)) {
            if (KiteFly.isDebug) {
            }
            return false;
        }
        if (holder.stats == null) {
            if (KiteFly.isDebug) {
            }
            return false;
        }
        // 统计流量
        long statForBg = 0;
        long statMax = 0;
        for (TrafficRecord.b item : items) {
            // Entries that are null or have an empty a are skipped and count toward neither sum.
            if (item != null && !TextUtils.isEmpty(item.a)) {
                statForBg += item.c;
                statMax += item.c + item.b;
                // 后台的平均总流量
                if (statForBg > bgMaxBytes) {
                    holder.stats.type = "BG_NETSTAT";
                    holder.stats.value = statForBg;
                    holder.stats.rawValue = statForBg;
                    if (KiteFly.isDebug) {
                        new StringBuilder().append("statForBg:").append(statForBg).append("record.statMobileTotalMaxForBg:");
                    }
                }
                // 总的平均总流量
                if (statMax > totalMaxBytes) {
                    holder.stats.type = "TOTAL_NETSTAT";
                    holder.stats.value = statMax;
                    holder.stats.rawValue = statMax;
                    if (KiteFly.isDebug) {
                        new StringBuilder().append("statMax:").append(statMax).append("record.statMobileTotalMax: ");
                    }
                }
            }
        }
        // A type already set on holder.stats before this call also makes this return true.
        return !TextUtils.isEmpty(holder.stats.type);
    }

    @Override
    @SuppressLint("LongLogTag")
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public boolean canHandle(@NonNull TrafficRecordHolder holder) {
        if (PatchProxy.isSupport(new Object[]{holder}, this, changeQuickRedirect, 14145201)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{holder}, this, changeQuickRedirect, 14145201);
        }
        TrafficRecord originTrafficRecord = holder.getRecord();
        NetworkStats networkStats = holder.getCallback();
        TrafficRecord.b currentProc = holder.getItem();
        List<TrafficRecord.b> items = holder.getItems();
        Context context = Metrics.o().m();
        // Any missing input stops here before anything is accumulated, so NetworkStats stays
        // unchanged.
        if (originTrafficRecord == null || currentProc == null || items == null || networkStats == null || context == null) {
            if (KiteFly.isDebug) {
            }
            return false;
        }
        // 累加流量到网络的基本信息
        long currentTraffic = accumulateTraffic(originTrafficRecord, networkStats);
        // 复用已有的进程实例
        if (items.contains(currentProc)) {
            TrafficRecord.b procForRecord = null;
            for (TrafficRecord.b tempProc : items) {
                if (tempProc != null && tempProc.equals(currentProc)) {
                    procForRecord = tempProc;
                    break;
                }
            }
            if (procForRecord == null) {
                if (KiteFly.isDebug) {
                }
                return false;
            }
            // 累加实例信息
            if (!com.sankuai.common.utils.b.l(context)) {
                if (AppBus.getInstance().isForeground()) {
                    procForRecord.b += currentTraffic;
                } else {
                    procForRecord.c += currentTraffic;
                }
            }
            // 更新时间信息
            procForRecord.f = System.currentTimeMillis();
            procForRecord.g = procForRecord.f - procForRecord.e;
        } else {
            // 新建
            TrafficRecord.b procForRecord = new TrafficRecord.b();
            procForRecord.e = System.currentTimeMillis();
            procForRecord.d = currentProc.d;
            procForRecord.a = currentProc.a;
            procForRecord.h = currentProc.h;
            procForRecord.i = currentProc.i;
            if (!com.sankuai.common.utils.b.l(context)) {
                if (AppBus.getInstance().isForeground()) {
                    procForRecord.b = currentTraffic;
                }else {
                    procForRecord.c = currentTraffic;
                }
            }
            items.add(procForRecord);
        }
        // 计算流量异常信息
        return fillStatResult(holder, items);
    }
}
