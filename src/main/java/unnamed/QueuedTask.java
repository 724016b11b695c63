package unnamed;

import java.util.concurrent.atomic.AtomicLong;

/**
 * A task waiting in TaskThrottler's queue. A higher priority runs first; equal priorities run in the
 * order they were queued.
 */
public class QueuedTask implements Runnable, Comparable<QueuedTask> {
    private static final AtomicLong SEQUENCE = new AtomicLong();

    public final Runnable task;
    public final int priority;
    public final long sequence;

    public QueuedTask(Runnable task, int priority) {
        this.task = task;
        this.priority = priority;
        this.sequence = SEQUENCE.getAndIncrement();
    }

    @Override
    public void run() {
        task.run();
    }

    @Override
    public int compareTo(QueuedTask other) {
        if (priority != other.priority) {
            return priority > other.priority ? -1 : 1;
        }
        return Long.compare(sequence, other.sequence);
    }
}
