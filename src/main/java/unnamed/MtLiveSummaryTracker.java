/*
 * Accumulates traffic records whose detail source is "mtlive" into a running summary. handleRecord
 * filters the records, collect drops those without MtLive info, and appendRecord feeds each
 * remaining record into a TrafficRecordHolder that shares this tracker's NetworkStats and record
 * list. A TrafficStatCollector chained to a DurationNetstatFilter tests the holder after every
 * record. When the test passes, flush discards the holder, the collector, the stats and the list,
 * so the next record starts a fresh round. Every method first lets PatchProxy dispatch the call
 * elsewhere when it reports support.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.android.paladin.Paladin;
import com.meituan.metrics.traffic.TrafficRecord;
import com.meituan.metrics.traffic.trace.TrafficTraceHandler;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.CopyOnWriteArrayList;

public class MtLiveSummaryTracker extends TrafficTraceHandler {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The holder and the collector are created together on the first record of a round and set
     * back to null together by flush; appendRecord rebuilds both if either is null.
     */
    public TrafficRecordHolder engine;
    public NetworkStats store;
    public CopyOnWriteArrayList<TrafficRecord.MtLiveInfo> records;
    public TrafficStatCollector sizeLimiter;
    public long flushIntervalMs;
    public long lastFlushTime;
    public long maxSizeBytes;
    public long minSizeBytes;

    static {
        Paladin.trace(6401531804643331082L);
    }

    public MtLiveSummaryTracker() {
        super("mtliveSummary", true);
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6548705)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6548705);
            return;
        }
        this.store = new NetworkStats();
        this.records = new CopyOnWriteArrayList<>();
        this.sizeLimiter = null;
        // 3600000 ms is one hour; this value and lastFlushTime are passed to each new
        // DurationNetstatFilter.
        this.flushIntervalMs = 3600000L;
        this.lastFlushTime = 0L;
        // 52428800 and 104857600 bytes are 50 MiB and 100 MiB, passed as the two bounds of each
        // new TrafficStatCollector.
        this.minSizeBytes = 52428800L;
        this.maxSizeBytes = 104857600L;
    }

    @SuppressLint({"LongLogTag"})
    private void collect(@NonNull TrafficRecord trafficRecord) {
        Object[] objArr = {trafficRecord};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 16443070)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 16443070);
            return;
        }
        TrafficRecord.MtLiveInfo mtLive = trafficRecord.getMtLive();
        if (mtLive == null) {
            return;
        }
        // Throwables are caught and dropped here and inside appendRecord, so handleRecord still
        // reaches super.handleRecord after a failed append.
        try {
            appendRecord(trafficRecord, mtLive);
        } catch (Throwable th) {
            th.getMessage();
        }
    }

    @SuppressLint({"LongLogTag"})
    private void flush() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1077729)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1077729);
            return;
        }
        try {
            this.store = new NetworkStats();
            // The holder is cleared before being nulled; flush is only reached from appendRecord
            // after the holder was set, so it is non-null here.
            this.engine.clear();
            this.sizeLimiter = null;
            this.engine = null;
            this.records.clear();
        } catch (Throwable th) {
            th.getMessage();
        }
    }

    @SuppressLint({"LongLogTag"})
    private void appendRecord(@NonNull TrafficRecord trafficRecord, @NonNull TrafficRecord.MtLiveInfo mtLiveInfo) {
        Object[] objArr = {trafficRecord, mtLiveInfo};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14565230)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14565230);
            return;
        }
        try {
            if (this.engine == null || this.sizeLimiter == null) {
                this.engine = new TrafficRecordHolder(mtLiveInfo, trafficRecord, this.records, this.store);
                this.sizeLimiter = new TrafficStatCollector(this.minSizeBytes, this.maxSizeBytes);
                this.sizeLimiter.setNextHandler(new DurationNetstatFilter(this.flushIntervalMs, this.lastFlushTime));
            } else {
                // Later records in the same round reuse the holder, replacing its item, record,
                // list and stats with the current ones; the same list instance is passed each
                // time.
                this.engine.setItem(mtLiveInfo);
                this.engine.setRecord(trafficRecord);
                this.engine.setItems(this.records);
                this.engine.setCallback(this.store);
            }
            // Start over once the collector reports that its limits are reached
            if (this.sizeLimiter.test(this.engine)) {
                flush();
            }
        } catch (Throwable th) {
            th.getMessage();
        }
    }

    @Override
    public void handleRecord(TrafficRecord trafficRecord, int i) {
        Object[] objArr = {trafficRecord, new Integer(i)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7734694)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7734694);
        } else if (trafficRecord != null && trafficRecord.getDetail() != null && TextUtils.equals("mtlive", trafficRecord.getDetail().source)) {
            // Only records whose detail source equals "mtlive" reach here; they are collected
            // before super.handleRecord runs, and all other records skip both steps.
            collect(trafficRecord);
            super.handleRecord(trafficRecord, i);
        }
    }
}
