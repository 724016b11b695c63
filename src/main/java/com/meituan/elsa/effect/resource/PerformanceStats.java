/*
 * Collects timing samples in memory and sends them as metrics through a StatisticsReporter.
 * addTime keeps a running count and sum for one series, while recordModelTime and recordFilterTime
 * keep a count and total for each model type or filter id. reportStats turns each entry into an
 * average and a count, and adds the overall addTime average. setReporter must be called before
 * reportStats, which uses the reporter directly. reportStats does not clear the totals, so a later
 * report again includes earlier samples.
 */
package com.meituan.elsa.effect.resource;

import com.meituan.elsa.statistics.StatisticsReporter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class PerformanceStats {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.b.a("213b8c159df3cfa061c77bed17681cdc");
    }

    public PerformanceStats() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7062689)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7062689);
            return;
        }
        // Starts at 0; reportStats reports 0 when no call was recorded. Three addTime calls of
        // 10, 20 and 30 report 60 / 3 = 20.
        callCount = 0;
        totalTime = 0;
        modelStats = new HashMap<>();
        filterStats = new HashMap<>();
    }

    public void setReporter(StatisticsReporter reporter) {
        this.reporter = reporter;
    }

    public void addTime(long time) {
        Object[] args = {new Long(time)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12676017)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12676017);
            return;
        }
        ++callCount;
        totalTime += time;
    }

    /**
     * The first sample for a type creates its entry with count 1, and later samples add to it; the
     * method holds this instance's lock while updating the map.
     */
    public synchronized void recordModelTime(String modelType, float time) {
        Object[] args = {modelType, new Float(time)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9390748)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9390748);
            return;
        }
        if (!modelStats.containsKey(modelType)) {
            StatEntry entry = new StatEntry();
            entry.totalValue = time;
            entry.count = 1;
            modelStats.put(modelType, entry);
        } else {
            StatEntry entry = modelStats.get(modelType);
            entry.count++;
            entry.totalValue += time;
        }
    }

    public void recordFilterTime(int filterId, float time) {
        Object[] args = {new Integer(filterId), new Float(time)};
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7979324)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7979324);
            return;
        }
        // For example, times 4 and then 6 for filter 7 leave count 2 and total 10, which
        // reportStats turns into an average of 5.
        if (!filterStats.containsKey(filterId)) {
            StatEntry entry = new StatEntry();
            entry.totalValue = time;
            entry.count = 1;
            filterStats.put(filterId, entry);
        } else {
            StatEntry entry = filterStats.get(filterId);
            entry.count++;
            entry.totalValue += time;
        }
    }

    public void reportStats() {
        Object[] args = new Object[0];
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4452702)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4452702);
            return;
        }
        // Model 检测统计
        Iterator<Map.Entry<String, StatEntry>> modelIt = modelStats.entrySet().iterator();
        while (modelIt.hasNext()) {
            HashMap<String, String> tags = new HashMap<>();
            Map.Entry<String, StatEntry> entry = modelIt.next();
            tags.put("MODEL_TYPE", entry.getKey());

            StatEntry stat = entry.getValue();
            // Every stored entry starts with count 1 and only grows, so this division always has a
            // non-zero divisor.
            float average = stat.totalValue / stat.count;
            reporter.reportTaggedMetric("elsa_distributedata_average_time", average, tags);
            reporter.reportTaggedMetric("elsa_detect_count", stat.count, tags);
        }

        // Filter 渲染统计
        Iterator<Map.Entry<Integer, StatEntry>> filterIt = filterStats.entrySet().iterator();
        while (filterIt.hasNext()) {
            HashMap<String, String> tags = new HashMap<>();
            Map.Entry<Integer, StatEntry> entry = filterIt.next();
            tags.put("FILTER_ID", String.valueOf(entry.getKey()));

            StatEntry stat = entry.getValue();
            float average = stat.totalValue / stat.count;
            reporter.reportTaggedMetric("elsa_render_average_time", average, tags);
            reporter.reportTaggedMetric("elsa_render_count", stat.count, tags);
        }

        // setRenderData 平均耗时
        reporter.reportMetric("elsa_setrenderdata_average_time", callCount == 0 ? 0 : totalTime / callCount);
    }

    /**
     * Running count and sum fed by addTime in this class.
     */
    public int callCount;
    public long totalTime;
    /**
     * Must be set through setReporter before reportStats runs.
     */
    public StatisticsReporter reporter;

    // key: 模型类型
    public Map<String, StatEntry> modelStats;
    // key: 滤镜 id
    public Map<Integer, StatEntry> filterStats;

    /**
     * Running total and sample count for one key; the average is computed only when reportStats
     * runs.
     */
    class StatEntry {
        public float totalValue;
        public int count;

        public StatEntry() {
        }
    }

}
