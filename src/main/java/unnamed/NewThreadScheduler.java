package unnamed;

import io.reactivex.Scheduler;

import io.reactivex.annotations.NonNull;
import io.reactivex.internal.schedulers.NewThreadWorker;
import io.reactivex.internal.schedulers.RxThreadFactory;

import java.util.concurrent.ThreadFactory;

/**
 * Scheduler whose workers create their threads with the given thread factory.
 */
public final class NewThreadScheduler extends Scheduler {

    private static final RxThreadFactory defaultThreadFactory;

    static {
        int priority = Math.max(Thread.MIN_PRIORITY, Math.min(Thread.MAX_PRIORITY,
                Integer.getInteger("rx2.newthread-priority", Thread.NORM_PRIORITY)));

        defaultThreadFactory = new RxThreadFactory("RxNewThreadScheduler", priority);
    }

    final ThreadFactory threadFactory;

    public NewThreadScheduler() {
        this(defaultThreadFactory);
    }

    /**
     * Construct an instance with the specified thread factory.
     *
     * @param threadFactory thread factory to use for creating new threads
     */
    public NewThreadScheduler(ThreadFactory threadFactory) {
        this.threadFactory = threadFactory;
    }

    @NonNull
    @Override
    public Scheduler.Worker createWorker() {
        return new NewThreadWorker(threadFactory);
    }
}
