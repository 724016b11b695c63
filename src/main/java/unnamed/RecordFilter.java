package unnamed;

import android.text.TextUtils;

import com.meituan.metrics.traffic.TrafficRecord;
import com.meituan.metrics.traffic.TrafficRecorder;

/**
 * Whether a request's body may be captured for its detail: only while the detail capture is
 * switched on, and only for a request with a URL.
 */
public final class RecordFilter {

    private RecordFilter() {
    }

    public static boolean isEligible(TrafficRecord record) {
        return record != null && !TextUtils.isEmpty(record.url)
                && TrafficRecorder.getInstance().getNamedToggle().isSelected();
    }
}
