package unnamed;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Process-wide store of recorded items (e.g. privacy permission requests with their status); an
 * item saved again keeps one entry, holding its latest status.
 */
public class RecordStore {
    private static final List<DownloadItem> records = new CopyOnWriteArrayList<>();

    public static void save(DownloadItem item) {
        if (item == null) {
            return;
        }
        if (!records.contains(item)) {
            records.add(item);
        }
    }
}
