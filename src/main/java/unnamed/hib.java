package unnamed;

import java.util.Locale;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Builds a ThreadFactory: a(priority) sets the threads' priority, b(format) their names (a
 * String.format pattern taking the thread's number), c() builds the factory.
 */
public class hib {

    private Integer priority;
    private String nameFormat;

    public hib a(Integer priority) {
        this.priority = priority;
        return this;
    }

    public hib b(String nameFormat) {
        String.format(Locale.ROOT, nameFormat, 0);
        this.nameFormat = nameFormat;
        return this;
    }

    public ThreadFactory c() {
        final Integer threadPriority = priority;
        final String format = nameFormat;
        final ThreadFactory base = Executors.defaultThreadFactory();
        final AtomicLong count = format != null ? new AtomicLong(0) : null;
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable runnable) {
                Thread thread = base.newThread(runnable);
                if (format != null) {
                    thread.setName(String.format(Locale.ROOT, format, count.getAndIncrement()));
                }
                if (threadPriority != null) {
                    thread.setPriority(threadPriority);
                }
                return thread;
            }
        };
    }
}
