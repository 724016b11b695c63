package unnamed;

import android.support.annotation.NonNull;
import android.util.Log;

import com.meituan.msc.common.report.ReportEvent;

import java.util.Map;

/**
 * The reporter MachService uses while the host sets none: it writes each event to the device log.
 */
public class DefaultEventReporter implements EventReporter7 {
    private static final String TAG = "Mach";

    @Override
    public void reportDetail(String category, String action, String label, Map<String, Object> extra) {
        Log.i(TAG, "detail " + category + " " + action + " " + label + " " + extra);
    }

    @Override
    public void reportError(int type, String label, String msg) {
        Log.e(TAG, "error " + type + " " + label + " " + msg);
    }

    @Override
    public void reportCode(int type, @NonNull String summary, int msg) {
        Log.i(TAG, "code " + type + " " + summary + " " + msg);
    }

    @Override
    public void reportStats(Map<String, Number> values, Map<String, String> tags) {
        Log.i(TAG, "stats " + values + " " + tags);
    }

    @Override
    public void reportEvent(ReportEvent event) {
        reportEventWithId(null, event);
    }

    @Override
    public void reportEventWithId(String id, ReportEvent event) {
        Log.i(TAG, "event " + id + " " + event.getName() + "=" + event.getValue() + " " + event.getTags());
    }
}
