/*
 * Memory metric for one process that writes a single "mobile.process.memory" entry into a snapshot
 * JSON object. The constructor passes the memory level to MemorySnapshot, and callers set
 * processName, the enabled switch and pageCount as plain fields. appendMetrics tags the value with
 * the process name plus the memory max and max page read from the parent. It formats the memory
 * value with DisplayMetricsHolder2.valueFormat and stores a one-element array under "metrics".
 * getStaticInfo delegates to the parent's buildStaticInfo with false.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @Description: 进程内存指标
 */
public class ProcessMemoryMetric extends MemorySnapshot {
    public static ChangeQuickRedirect changeQuickRedirect;

    static {
        com.meituan.android.paladin.a.c(-4559160069265554627L);
    }

    public ProcessMemoryMetric(int memLevel) {
        // super(memLevel) always runs before the redirect check, because a constructor must call
        // it first, and construction continues after a dispatch.
        super(memLevel);
        ChangeQuickRedirect changeQuickRedirect = ProcessMemoryMetric.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{memLevel}, this, changeQuickRedirect, 14508459)) {
            PatchProxy.accessDispatch(new Object[]{memLevel}, this, changeQuickRedirect, 14508459);
        }
    }

    // 默认 false
    public boolean enabled;
    // 进程名
    public String processName;

    /**
     * Only the getter and setter use this; appendMetrics writes neither this field nor enabled.
     */
    public int pageCount;

    /**
     * 获取数据开关
     *
     * @return 开关
     */
    public boolean isEnabled() {
        return enabled;
    }

    /**
     * 设置数据开关
     *
     * @param enabled 开关
     */
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    /**
     * 设置进程名称
     *
     * @param processName 进程名称
     */
    public void setProcessName(String processName) {
        this.processName = processName;
    }

    /**
     * 设置页面统计
     *
     * @param pageCount 页面统计
     */
    public void setPageCount(int pageCount) {
        this.pageCount = pageCount;
    }

    /**
     * 获取指标名称
     */
    @Override
    public String getMetricName() {
        ChangeQuickRedirect changeQuickRedirect = ProcessMemoryMetric.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5247643)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5247643);
        }
        return "mobile.process.memory";
    }

    @Override
    public void appendMetrics(JSONObject snapshot) throws JSONException {
        ChangeQuickRedirect changeQuickRedirect = ProcessMemoryMetric.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{snapshot}, this, changeQuickRedirect, 1069354)) {
            PatchProxy.accessDispatch(new Object[]{snapshot}, this, changeQuickRedirect, 1069354);
            return;
        }
        JSONArray metricArray = new JSONArray();
        JSONObject tags = new JSONObject();
        // When processName is null, JSONObject.put removes the key, so the tag is simply absent.
        tags.put("processName", processName);
        tags.put("memoryMaxPage", getMemoryMaxPage());
        tags.put("mobile.memory.max", getMemoryMax());
        // extraData comes from the parent class and travels with the entry next to the tags.
        metricArray.put(MetricFactory.create("mobile.process.memory", DisplayMetricsHolder2.valueFormat.format(getMemoryValue()), tags, extraData));
        // This replaces any existing "metrics" entry in the snapshot rather than adding to it.
        snapshot.put("metrics", metricArray);

    }


    /**
     * 获取静态定义数据
     *
     * @return 数据信息
     */
    @Override
    public Map<String, Object> getStaticInfo() {
        ChangeQuickRedirect changeQuickRedirect = ProcessMemoryMetric.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 4821676)) {
            return (Map<String, Object>) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 4821676);
        }
        return super.buildStaticInfo(false);
    }

    public String getProcessName() {
        return processName;
    }

    public int getPageCount() {
        return pageCount;
    }
}
