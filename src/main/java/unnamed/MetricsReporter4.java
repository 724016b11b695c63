/*
 * Abstract base that builds ReportEvent objects carrying a shared tag map, keeps named timestamps,
 * and hands the actual sending to subclasses through realSendEntry and realSendBatchEntry. Callers
 * create an event with record, once or buildEntry and pass it to sendEntry or to one of the two
 * batch senders. sendEntry sends an event whose acc flag is false only once per name, tracked in
 * sentUnrepeatableMetrics, while the batch paths skip that check. The constructor and each
 * concrete method first ask PatchProxy and, if it supports the call, use the dispatched result
 * instead of the body.
 */
package unnamed;

import com.meituan.msc.common.report.ReportEvent;
import com.meituan.msc.common.utils.MPConcurrentHashMap;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * metric上报基类
 */
public abstract class MetricsReporter4 {

    /**
     * Static and shared by all instances; passed to each PatchProxy check together with that
     * method's numeric id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Maps a mark name to wall-clock milliseconds written by markPoint; marking the same name
     * again overwrites the earlier time.
     */
    public Map<String, Long> markPointMap;

    public Map<String, Object> commonTags;
    /**
     * Names of non-acc events already sent through sendEntry; a plain HashSet, unlike the two
     * concurrent maps, and nothing in this class removes entries.
     */
    public Set<String> sentUnrepeatableMetrics;

    public MetricsReporter4() {
        // If the patch handles construction, the method returns here and all three collections
        // stay null.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3837171)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3837171);
            return;
        }
        markPointMap = new MPConcurrentHashMap<>();
        commonTags = new MPConcurrentHashMap<>();
        sentUnrepeatableMetrics = new HashSet<>();
    }

    /**
     * 批量上报，非实时
     */
    public void sendBatchDelay(List<ReportEvent> batch) {
        if (PatchProxy.isSupport(new Object[]{batch}, this, changeQuickRedirect, 12108172)) {
            PatchProxy.accessDispatch(new Object[]{batch}, this, changeQuickRedirect, 12108172);
            return;
        }
        // Null or empty batches are dropped here; sendBatchRealTime has no such check and forwards
        // whatever it receives.
        if (batch == null || batch.isEmpty()) {
            return;
        }
        realSendBatchEntry(batch, false);
    }

    /**
     * 单条上报
     */
    public void sendEntry(ReportEvent point, boolean sendRealtime) {
        if (PatchProxy.isSupport(new Object[]{point, new Byte(sendRealtime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 550226)) {
            PatchProxy.accessDispatch(new Object[]{point, new Byte(sendRealtime ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 550226);
            return;
        }
        // point is dereferenced, so it must be non-null. Example: sending once("x") twice reaches
        // realSendEntry only on the first call, while record("x") events pass every time.
        if (!point.isAcc() && sentUnrepeatableMetrics.contains(point.getName())) {
            return;
        }
        realSendEntry(point, sendRealtime);
        // The name is added only after realSendEntry returns, so if that call throws the name
        // stays unmarked and a later call can send it again.
        if (!point.isAcc()) { // ignore acc
            sentUnrepeatableMetrics.add(point.getName());
        }
    }

    /**
     * 监控场景上报时构造上报对象
     *
     * @param metricName ReportEvent的name字段
     * @param acc        构造ReportEvent时acc字段如何赋值
     */
    public ReportEvent buildEntry(String metricName, boolean acc) {
        if (PatchProxy.isSupport(new Object[]{metricName, new Byte(acc ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 310090)) {
            return (ReportEvent) PatchProxy.accessDispatch(new Object[]{metricName, new Byte(acc ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, 310090);
        }
        // acc is true when called from record, giving a repeatable event, and false from once,
        // making the event subject to sendEntry's per-name check.
        return new ReportEvent(this, acc, metricName).tags(commonTags);
    }

    /**
     * @param value 单个对象
     */
    public MetricsReporter4 commonTag(String key, Object value) {
        if (PatchProxy.isSupport(new Object[]{key, value}, this, changeQuickRedirect, 13356811)) {
            return (MetricsReporter4) PatchProxy.accessDispatch(new Object[]{key, value}, this, changeQuickRedirect, 13356811);
        }
        // A null key is ignored and nothing is stored; this is returned either way for chaining.
        if (key != null) {
            commonTags.put(key, value);
        }
        return this;
    }

    public MetricsReporter4 commonTags(Map<String, Object> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, changeQuickRedirect, 13716701)) {
            return (MetricsReporter4) PatchProxy.accessDispatch(new Object[]{map}, this, changeQuickRedirect, 13716701);
        }
        // Unlike commonTag, no null filtering is done; every entry of map goes straight to putAll.
        commonTags.putAll(map);
        return this;
    }

    public Map<String, Object> getCommonTags() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 7809202)) {
            return (Map<String, Object>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 7809202);
        }
        // A read-only view of the live map, so tags added later through commonTag or commonTags
        // show through it.
        return Collections.unmodifiableMap(commonTags);
    }

    public long getCurrentTime() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 13604912)) {
            return (long) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 13604912);
        }
        // The only clock markPoint uses; it is public and non-final, so a subclass can supply
        // another time source.
        return System.currentTimeMillis();
    }

    public Map<String, Long> getMarkPointMap() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16092489)) {
            return (Map<String, Long>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16092489);
        }
        return Collections.unmodifiableMap(markPointMap);
    }

    public Long getMarkPointTime(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, 15641910)) {
            return (Long) PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, 15641910);
        }
        // Returns null when the name was never marked.
        return markPointMap.get(name);
    }

    public void markDurationStart(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, 4970103)) {
            PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, 4970103);
            return;
        }
        // Same as markPoint: the current time is stored under name.
        markPoint(name);
    }

    public void markPoint(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, 15295216)) {
            PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, 15295216);
            return;
        }
        markPointMap.put(name, getCurrentTime());
    }

    /**
     * 实际上报逻辑
     */
    public abstract void realSendEntry(ReportEvent point, boolean sendRealtime);

    /**
     * allRealTime is false when called from sendBatchDelay and true from sendBatchRealTime.
     */
    public abstract void realSendBatchEntry(List<ReportEvent> entryList, boolean allRealTime);

    /**
     * 计数
     */
    public ReportEvent record(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, 2452794)) {
            return (ReportEvent) PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, 2452794);
        }
        return buildEntry(name, true);
    }

    /**
     * 仅执行一次
     */
    public ReportEvent once(String name) {
        if (PatchProxy.isSupport(new Object[]{name}, this, changeQuickRedirect, 7881489)) {
            return (ReportEvent) PatchProxy.accessDispatch(new Object[]{name}, this, changeQuickRedirect, 7881489);
        }
        return buildEntry(name, false);
    }

    /**
     * 批量上报，实时上报
     */
    public void sendBatchRealTime(List<ReportEvent> batch) {
        if (PatchProxy.isSupport(new Object[]{batch}, this, changeQuickRedirect, 6586925)) {
            PatchProxy.accessDispatch(new Object[]{batch}, this, changeQuickRedirect, 6586925);
            return;
        }
        // No null or empty check is made, and, as in sendBatchDelay, the events bypass sendEntry's
        // per-name check for non-acc events.
        realSendBatchEntry(batch, true);
    }
}
