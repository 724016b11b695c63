package unnamed;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The user action recorder's settings: whether it records at all, whether it captures the view
 * tree with each action, and which requests it records (host to path patterns). It records
 * nothing until switched on.
 */
public final class RecordConfig {
    private static volatile RecordConfig instance;

    private volatile boolean recordEnabled;
    private volatile boolean viewTreeCaptureEnabled;
    private volatile Map<String, List<String>> requestWhitelist = Collections.emptyMap();

    public static RecordConfig getInstance() {
        if (instance == null) {
            synchronized (RecordConfig.class) {
                if (instance == null) {
                    instance = new RecordConfig();
                }
            }
        }
        return instance;
    }

    public boolean isRecordEnabled() {
        return recordEnabled;
    }

    public void setRecordEnabled(boolean recordEnabled) {
        this.recordEnabled = recordEnabled;
    }

    public boolean isViewTreeCaptureEnabled() {
        return viewTreeCaptureEnabled;
    }

    public void setViewTreeCaptureEnabled(boolean viewTreeCaptureEnabled) {
        this.viewTreeCaptureEnabled = viewTreeCaptureEnabled;
    }

    public Map<String, List<String>> getRequestWhitelist() {
        return requestWhitelist;
    }

    public void setRequestWhitelist(Map<String, List<String>> requestWhitelist) {
        this.requestWhitelist = requestWhitelist == null
                ? Collections.<String, List<String>>emptyMap()
                : new HashMap<>(requestWhitelist);
    }
}
