package unnamed;

import com.meituan.android.common.babel.Babel;

import java.util.HashMap;
import java.util.Map;

/**
 * Counts the screenshots found in this process and reports each one to Babel with the running
 * count.
 */
public class ScreenShotStatistics {
    private static volatile ScreenShotStatistics instance;
    private int count;

    public static ScreenShotStatistics getInstance() {
        if (instance == null) {
            synchronized (ScreenShotStatistics.class) {
                if (instance == null) {
                    instance = new ScreenShotStatistics();
                }
            }
        }
        return instance;
    }

    public synchronized void record() {
        count++;
        Map<String, Object> tags = new HashMap<>();
        tags.put("count", count);
        Babel.log("screenshot_found", "", tags);
    }
}
