package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/**
 * The memory of a page (or, in ProcessMemoryMetric, the process) while it is shown: the last sample
 * of each stat that MemoryMonitor takes, and the highest total PSS seen with the page it was seen
 * on. Sizes are in KB; -1 marks a stat that could not be read.
 */
public class MemorySnapshot {

    /** 1: the process, 2: a page. */
    public int type = 1;
    /** Tags of the page, added when it is reported. */
    public Map<String, Object> tags;
    /** When the snapshot was taken, in ms. */
    public long extraData;

    /** The page's class name; null for the process. */
    public final String pageCid;
    /** The Java heap limit, in KB. */
    public final int maxMemoryKb;

    private String sessionId;
    private int activityCount;
    private String pageName;
    private String appSecret;
    private String appKey;
    private String appName;

    private int totalPss = -1;
    private int javaHeap = -1;
    private int nativeHeap = -1;
    private int code = -1;
    private int stack = -1;
    private int graphics = -1;
    private int usedMemory = -1;
    private int vmSize = -1;
    private int privateOther = -1;
    private int sampleCount;
    private int memoryMax = -1;
    private String memoryMaxPage;

    public MemorySnapshot(int maxMemoryKb) {
        this(null, maxMemoryKb);
    }

    public MemorySnapshot(String pageCid, int maxMemoryKb) {
        this.pageCid = pageCid;
        this.maxMemoryKb = maxMemoryKb;
        this.extraData = System.currentTimeMillis();
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setActivityCount(int activityCount) {
        this.activityCount = activityCount;
    }

    public void setPageName(String pageName) {
        this.pageName = pageName;
    }

    public String getPageName() {
        return pageName;
    }

    public void setAppSecret(String appSecret) {
        this.appSecret = appSecret;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /** One sample; the highest total PSS is kept with the page shown then. */
    public synchronized void setMemoryStats(int totalPss, int javaHeap, int nativeHeap, int code, int stack,
                                            int graphics, int usedMemory, int vmSize, int privateOther) {
        this.totalPss = totalPss;
        this.javaHeap = javaHeap;
        this.nativeHeap = nativeHeap;
        this.code = code;
        this.stack = stack;
        this.graphics = graphics;
        this.usedMemory = usedMemory;
        this.vmSize = vmSize;
        this.privateOther = privateOther;
        sampleCount++;
        if (totalPss > memoryMax) {
            memoryMax = totalPss;
            memoryMaxPage = pageName != null ? pageName : pageCid;
        }
    }

    /** The total PSS of the last sample, in KB. */
    public int getMemoryValue() {
        return totalPss;
    }

    /** The highest total PSS sampled, in KB. */
    public int getMemoryMax() {
        return memoryMax;
    }

    /** The page the highest total PSS was sampled on. */
    public String getMemoryMaxPage() {
        return memoryMaxPage;
    }

    public int getSampleCount() {
        return sampleCount;
    }

    public String getMetricName() {
        return "mobile.memory.v2";
    }

    /** Writes the report's "metrics" array: the page's total PSS and its Java heap in use. */
    public void appendMetrics(JSONObject snapshot) throws JSONException {
        JSONArray metricArray = new JSONArray();
        JSONObject metricTags = new JSONObject();
        metricTags.put("pageName", pageName);
        metricArray.put(MetricFactory.create(getMetricName(), DisplayMetricsHolder2.valueFormat.format(getMemoryValue()), metricTags, extraData));
        metricArray.put(MetricFactory.create("mobile.memory.java.used", DisplayMetricsHolder2.valueFormat.format(usedMemory), metricTags, extraData));
        snapshot.put("metrics", metricArray);
    }

    public Map<String, Object> getStaticInfo() {
        return buildStaticInfo(true);
    }

    /** The stats of the last sample and the session; withApp adds the page's app. */
    protected Map<String, Object> buildStaticInfo(boolean withApp) {
        Map<String, Object> info = new HashMap<>();
        info.put("sessionId", sessionId);
        info.put("activityCount", activityCount);
        info.put("maxMemory", maxMemoryKb);
        info.put("totalPss", totalPss);
        info.put("javaHeap", javaHeap);
        info.put("nativeHeap", nativeHeap);
        info.put("code", code);
        info.put("stack", stack);
        info.put("graphics", graphics);
        info.put("usedMemory", usedMemory);
        info.put("vmSize", vmSize);
        info.put("privateOther", privateOther);
        info.put("sampleCount", sampleCount);
        if (withApp) {
            info.put("pageName", pageName);
            info.put("appKey", appKey);
            info.put("appName", appName);
        }
        return info;
    }
}
