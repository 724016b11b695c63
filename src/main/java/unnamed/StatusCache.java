package unnamed;

import android.util.SparseArray;

/**
 * The last evaluated quality of each network (by ClockUtil.getTimeKey), so a return to a known
 * network starts from its last status.
 */
public class StatusCache {
    private final SparseArray<NetMonitorRecord> records = new SparseArray<>();

    public synchronized void put(NetMonitorRecord record) {
        if (record != null) {
            records.put(ClockUtil.getTimeKey(), record);
        }
    }

    public synchronized NetMonitorRecord get(int key) {
        return records.get(key);
    }

    public synchronized void remove(int key) {
        records.remove(key);
    }
}
