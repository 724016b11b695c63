/*
 * Decides whether a traffic record group passes a duration-and-volume filter within a chain of
 * handlers. It adds up the duration and the upstream plus downstream bytes of every item in the
 * holder's list. It accepts the holder only when both sums reach the configured minimums. On
 * acceptance it writes a match type, the duration minimum and the byte total into the holder's
 * stats. A missing record, item, item list, callback or application context makes it reject the
 * holder.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;

import com.meituan.android.common.kitefly.KiteFly;
import com.meituan.android.paladin.Paladin;
import com.meituan.metrics.Metrics;
import com.meituan.metrics.traffic.TrafficRecord;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class DurationNetstatFilter extends ChainedTaskHandler {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long minBytes;
    public long minDuration;

    static {
        Paladin.record(2048979237254242686L);
    }

    /**
     * Both minimums are inclusive, so a holder whose sums exactly equal them is accepted.
     */
    public DurationNetstatFilter(long minDuration, long minBytes) {
        Object[] objArr = {new Long(minDuration), new Long(minBytes)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2338755)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2338755);
            return;
        }
        this.minDuration = minDuration;
        this.minBytes = minBytes;
    }

    @Override
    public boolean canHandle(@NonNull TrafficRecordHolder recordHolder) {
        Object[] objArr = {recordHolder};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        // When a hot patch is registered for this method, PatchProxy runs it and its result is
        // returned, so the body below is skipped.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11688374)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11688374)).booleanValue();
        }
        TrafficRecord trafficRecord = recordHolder.getRecord();
        NetworkStats callback = recordHolder.getCallback();
        TrafficRecord.b aggregationDistribution = recordHolder.getItem();
        List<TrafficRecord.b> records = recordHolder.getItems();
        Context context = Metrics.getInstance().getContext();
        // All five values must be present even though only the list feeds the sums; if any is null
        // the holder is rejected and stats stay untouched.
        if (trafficRecord != null && aggregationDistribution != null && records != null && callback != null && context != null) {
            long time = 0;
            long bytes = 0;
            // Null entries are skipped, and an empty list gives time 0 and bytes 0.
            for (TrafficRecord.b record : records) {
                if (record != null) {
                    time += record.duration;
                    bytes += record.upstreamBytes + record.downstreamBytes;
                }
            }
            // Example: minDuration 1000 and minBytes 5000 with items (600, 2000 up, 1000 down) and
            // (500, 1500 up, 800 down) give time 1100 and bytes 5300, so neither check fails and
            // the holder is accepted.
            if (time < this.minDuration || bytes < this.minBytes) {
                return false;
            }
            TrafficRecordHolder.RecordStats matchInfo = recordHolder.stats;
            if (matchInfo != null) {
                matchInfo.type = "DURATION_NETSTAT";
                matchInfo.threshold = this.minDuration;
                matchInfo.value = bytes;
            }
            return true;
        }
        boolean isDebug = KiteFly.isDebug;
        return false;
    }
}
