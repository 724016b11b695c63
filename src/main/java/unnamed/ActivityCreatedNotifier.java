package unnamed;

import android.os.SystemClock;

/**
 * Records that the process has created an activity: how many so far and when the first one came.
 * A process started only for a service or receiver keeps a count of 0.
 */
public class ActivityCreatedNotifier {
    private static volatile ActivityCreatedNotifier instance;

    private volatile int createdCount;
    private volatile long firstCreatedTime = -1;

    public static ActivityCreatedNotifier getInstance() {
        if (instance == null) {
            synchronized (ActivityCreatedNotifier.class) {
                if (instance == null) {
                    instance = new ActivityCreatedNotifier();
                }
            }
        }
        return instance;
    }

    public synchronized void notifyActivityCreated() {
        if (createdCount == 0) {
            firstCreatedTime = SystemClock.uptimeMillis();
        }
        createdCount++;
    }

    public boolean hasActivityCreated() {
        return createdCount > 0;
    }

    public int getCreatedCount() {
        return createdCount;
    }

    /**
     * SystemClock.uptimeMillis() of the first create, or -1 while none has come.
     */
    public long getFirstCreatedTime() {
        return firstCreatedTime;
    }
}
