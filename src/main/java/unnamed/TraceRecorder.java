package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The render batches one thread worked on, each as {@link SampleStats}: its key (the batch number, in count),
 * when it started (total) and ended (min), in System.nanoTime(), and the time it spent in each stage. Batches
 * are kept in the order they started.
 */
public class TraceRecorder {
    private final int stageCount;
    private final List<SampleStats> entries = new ArrayList<>();

    public TraceRecorder(int stageCount) {
        this.stageCount = stageCount;
    }

    /** Adds the time from startNanos to now to the stage of the batch, making the batch's entry if needed. */
    public synchronized void record(int batchId, int stage, long startNanos) {
        long now = System.nanoTime();
        SampleStats entry = null;
        for (int i = entries.size() - 1; i >= 0; i--) {
            if (entries.get(i).getCount() == batchId) {
                entry = entries.get(i);
                break;
            }
        }
        if (entry == null) {
            entry = new SampleStats(stageCount);
            entry.setCount(batchId);
            entry.setTotal(startNanos);
            entry.setMin(now);
            entries.add(entry);
        }
        if (stage >= 0 && stage < stageCount) {
            entry.addSample(stage, Math.max(0, now - startNanos));
        }
        if (startNanos < entry.getTotal()) {
            entry.setTotal(startNanos);
        }
        if (now > entry.getMin()) {
            entry.setMin(now);
        }
    }

    /** The batches so far, as a series reports can slice. */
    public synchronized StatSeries getSeries() {
        return new StatSeries(new ArrayList<>(entries));
    }

    public synchronized void clear() {
        entries.clear();
    }
}
