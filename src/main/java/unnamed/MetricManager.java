package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Registry of the metric uploaders in this process, so that all of them can be flushed together.
 */
public class MetricManager {

    private static final MetricManager INSTANCE = new MetricManager();

    private final List<MetricUploader> uploaders = new CopyOnWriteArrayList<>();

    public static MetricManager getInstance() {
        return INSTANCE;
    }

    public void register(MetricUploader uploader) {
        if (uploader != null && !uploaders.contains(uploader)) {
            uploaders.add(uploader);
        }
    }

    /** Sends whatever every registered uploader still holds, e.g. before the app goes away. */
    public void flushAll() {
        for (MetricUploader uploader : uploaders) {
            uploader.flush();
        }
    }
}
