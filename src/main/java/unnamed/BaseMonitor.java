package unnamed;

import android.app.Activity;

import java.util.Map;

/**
 * A jank monitor that LaggyMonitor forwards the app's events to, while it is enabled: page resumes, events,
 * stage times, durations and counts, custom metrics and named values, and the page and response callbacks of
 * the containers. Each hook does nothing unless the monitor handles that event.
 */
public abstract class BaseMonitor {

    public abstract boolean isEnabled();

    /** The page of pageHashCode (an activity) came to the front. */
    public void onPageResumed(Activity activity, int pageHashCode) {
    }

    public void dispatchEvent(int event, long time) {
    }

    public void notifyData(int eventDefine, EventData data) {
    }

    public void onStageTime(int stageDefine, long stageTime) {
    }

    public void onStageDuration(int stageDefine, long stageDuration) {
    }

    public void onStageCount(int stageDefine, long count) {
    }

    public void onCustomMetrics(long time, long value, Map<String, Object> metrics) {
    }

    public void onNamedValue(String event, long value) {
    }

    public void onPageCreated(Activity activity, Object page, Object pageUUID) {
    }

    public void onPageResumedWithObject(Activity activity, Object page, Object pageUUID) {
    }

    public void onPageDestroyed(Activity activity, Object page) {
    }

    public void putMrnComponentInfo(int pageHashCode, BundleInfo2 componentInfo) {
    }

    public void onJsResponseStart(int pageHashCode, long time) {
    }

    public void onJsResponseEnd(int pageHashCode, long time) {
    }

    public void onMscResponseStart(String pageClassName, long time) {
    }

    public void onMscResponseEnd(long time, long endTime, Map<String, Object> tags) {
    }

    public void onNativeResponseStart(int pageHashCode, long time) {
    }

    public void onNativeResponseEnd(int pageHashCode, long time) {
    }
}
