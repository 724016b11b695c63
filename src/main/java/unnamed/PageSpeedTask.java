package unnamed;

import com.meituan.android.common.babel.Babel;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 页面 (或一段流程) 的测速: 从起点开始按名字记下各步骤的耗时, 最后一起上报
 */
public class PageSpeedTask {

    public static final String TYPE = "PageSpeed";

    private final String mName;
    private final long mBaseTime;
    private final Map<String, Long> mSteps = new LinkedHashMap<>();
    private boolean mReported;

    public PageSpeedTask(String name, long baseTime) {
        mName = name;
        mBaseTime = baseTime;
    }

    /**
     * A task named after the page (its class name) or after the given text, timed from now.
     */
    public static PageSpeedTask create(Object page) {
        return new PageSpeedTask(page instanceof String ? (String) page : page == null ? "" : page.getClass().getName(),
                System.currentTimeMillis());
    }

    public static PageSpeedTask create(String name, long baseTime) {
        return new PageSpeedTask(name, baseTime);
    }

    public static PageSpeedTask start(Object page) {
        return create(page).mark("start");
    }

    public String getName() {
        return mName;
    }

    public synchronized PageSpeedTask recordTime(String step, long time) {
        mSteps.put(step, time - mBaseTime);
        return this;
    }

    public PageSpeedTask recordStep(String step) {
        return recordTime(step, System.currentTimeMillis());
    }

    public PageSpeedTask addStep(String step) {
        return recordStep(step);
    }

    public PageSpeedTask mark(String step) {
        return recordStep(step);
    }

    public synchronized Map<String, Long> getSteps() {
        return new LinkedHashMap<>(mSteps);
    }

    /**
     * Marks the end and reports once.
     */
    public PageSpeedTask end() {
        recordStep("end");
        report();
        return this;
    }

    public void report() {
        report(null);
    }

    public void report(Map<String, ?> extra) {
        synchronized (this) {
            if (mReported) {
                return;
            }
            mReported = true;
        }
        sendMetrics(extra);
    }

    /**
     * Sends the step durations (milliseconds from the start) with the extra tags.
     */
    public void sendMetrics(Map<String, ?> extra) {
        Map<String, Object> tags = new HashMap<>();
        if (extra != null) {
            tags.putAll(extra);
        }
        tags.put("page", mName);
        Babel.logRT(TYPE, new JSONObject(getSteps()).toString(), tags);
    }
}
