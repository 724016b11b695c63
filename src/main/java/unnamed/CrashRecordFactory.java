package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The crashes recorded in this process, newest last; at most {@link #MAX_RECORDS} are kept.
 */
public class CrashRecordFactory {
    static final int MAX_RECORDS = 20;

    private static final CrashRecordFactory INSTANCE = new CrashRecordFactory();

    private final List<CrashRecord> records = new ArrayList<>();

    public static CrashRecordFactory getInstance() {
        return INSTANCE;
    }

    public synchronized void add(CrashRecord record) {
        records.add(record);
        while (records.size() > MAX_RECORDS) {
            records.remove(0);
        }
    }

    /** The newest record with this message, or null. */
    public synchronized CrashRecord getRecord(String message) {
        for (int i = records.size() - 1; i >= 0; i--) {
            CrashRecord record = records.get(i);
            if (record.message.equals(message)) {
                return record;
            }
        }
        return null;
    }

    /** Takes all records out, oldest first. */
    public synchronized List<CrashRecord> drain() {
        List<CrashRecord> out = new ArrayList<>(records);
        records.clear();
        return out;
    }

    public synchronized boolean isEmpty() {
        return records.isEmpty();
    }
}
