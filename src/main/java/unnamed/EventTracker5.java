package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.sankuai.meituan.interfaces.PreloadFacade;

import java.util.HashMap;
import java.util.Map;

/**
 * The KNB prerender's hand-offs to the preload framework: a prerender that a page used is
 * reported, and a degraded prerender is posted to start once the main thread is idle.
 */
public final class EventTracker5 {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private EventTracker5() {
    }

    /** Reports that the page of taskId used a preloaded result of the given type. */
    public static void track(String type, String taskId) {
        Map<String, String> tags = new HashMap<>();
        tags.put("type", type);
        tags.put("taskId", taskId);
        PreloadFacade.trackEvent("knb.preload.hit", tags);
    }

    /** Runs the task on AsyncExecutor once the main thread has nothing else to do. */
    public static void post(Runnable task) {
        if (task == null) {
            return;
        }
        MAIN.post(() -> Looper.myQueue().addIdleHandler(() -> {
            AsyncExecutor.execute(task);
            return false;
        }));
    }
}
