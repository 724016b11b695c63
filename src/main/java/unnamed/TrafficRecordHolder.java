/*
 * Bundles one traffic item, its TrafficRecord, the list it belongs to and a NetworkStats callback,
 * plus a RecordStats object created alongside them. The setters replace single fields without
 * touching stats. clear drops every reference at once, after which each getter returns null and
 * stats is null too.
 */
package unnamed;

import com.meituan.metrics.traffic.TrafficRecord;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public class TrafficRecordHolder<T extends TrafficRecord.b> {

    public static ChangeQuickRedirect changeQuickRedirect;
    
    static {
        com.meituan.android.paladin.a.c(1730494833158900089L);
    }

    public T item;
    public TrafficRecord record;
    public List<T> items;
    public NetworkStats callback;

    /**
     * A non-static inner class, so each RecordStats is tied to the holder that created it; this
     * class has no setter for it.
     */
    public TrafficRecordHolder<T>.RecordStats stats;

    public TrafficRecordHolder(T item, TrafficRecord record, List<T> items, NetworkStats callback) {
        Object[] objArr = {item, record, items, callback};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 10950517)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 10950517);
            // A patched constructor returns before the assignments, leaving every field null,
            // stats included.
            return;
        }
        this.item = item;
        this.record = record;
        this.items = items;
        this.callback = callback;
        // Created after the four arguments are stored, so the holder starts with type null and all
        // three numbers at 0.
        stats = new RecordStats();
    }

    public void clear() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 13678820)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 13678820);
            return;
        }
        item = null;
        record = null;
        items = null;
        callback = null;
        // With stats nulled, code that reads stats.type after clear throws NullPointerException
        // rather than seeing stale data.
        stats = null;
    }

    public T getItem() {
        return item;
    }

    public List<T> getItems() {
        return items;
    }

    public TrafficRecord getRecord() {
        return record;
    }

    public NetworkStats getCallback() {
        return callback;
    }

    public void setItem(T item) {
        this.item = item;
    }

    public void setItems(List<T> items) {
        this.items = items;
    }

    public void setRecord(TrafficRecord record) {
        this.record = record;
    }

    public void setCallback(NetworkStats callback) {
        this.callback = callback;
    }

    /**
     * What the holder's handlers found: the rule that matched (type, null until one does), the value
     * it measured, the value as it was counted, and the rule's threshold.
     */
    class RecordStats {

        public static ChangeQuickRedirect changeQuickRedirect;

        public String type;
        public long value;
        public long rawValue;
        public long threshold;

        /**
         * Empty, so the fields keep their defaults until assigned.
         */
        public RecordStats() {
        }
    }
}
