package unnamed;

import java.util.ArrayDeque;
import java.util.Iterator;

/**
 * Keeps the most recent records up to a capacity: adding past it drops (and recycles) the oldest.
 * A merging buffer folds a record into the last one when both compare equal (the same view's
 * input, say) and recycles the folded one. drain gives each record's text, oldest first, and
 * with clearAfter empties the buffer.
 */
public class RecordBuffer<T extends Recyclable> {

    /** A record that can take in the content of a following record of the same kind. */
    public interface Mergeable<T> {
        void merge(T other);
    }

    private final int capacity;
    private final boolean mergeAdjacent;
    private final ArrayDeque<T> records = new ArrayDeque<>();

    public RecordBuffer(int capacity) {
        this(capacity, false);
    }

    public RecordBuffer(int capacity, boolean mergeAdjacent) {
        this.capacity = capacity;
        this.mergeAdjacent = mergeAdjacent;
    }

    @SuppressWarnings("unchecked")
    public synchronized void add(T record) {
        if (record == null) {
            return;
        }
        T last = records.peekLast();
        if (mergeAdjacent && last instanceof Mergeable && last instanceof Comparable
                && ((Comparable<T>) last).compareTo(record) == 0) {
            ((Mergeable<T>) last).merge(record);
            record.recycle();
            return;
        }
        records.addLast(record);
        while (capacity > 0 && records.size() > capacity) {
            records.pollFirst().recycle();
        }
    }

    public synchronized String[] drain(boolean clearAfter) {
        String[] texts = new String[records.size()];
        int i = 0;
        for (T record : records) {
            texts[i++] = String.valueOf(record);
        }
        if (clearAfter) {
            clear();
        }
        return texts;
    }

    public synchronized void clear() {
        Iterator<T> it = records.iterator();
        while (it.hasNext()) {
            T record = it.next();
            it.remove();
            record.recycle();
        }
    }

    public synchronized int size() {
        return records.size();
    }
}
