/*
 * Callbacks for reporting a log entry, an error, a named event with data, and named details.
 */
package unnamed;

import com.meituan.android.common.kitefly.Log;

import java.util.Map;

public interface KiteflyReporter {
    void onLog(Log log);

    void onError(Throwable e);

    void onEvent(String name, Map<String, Object> data);

    void onDetails(String name, int type, String[] data);
}
