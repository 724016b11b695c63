package unnamed;

import android.content.Context;

/**
 * Tracks when the network controller put a page under request control and when it let go, for the
 * control-duration report and the controller's status map.
 */
public class ControlTimeTracker {
    private static volatile ControlTimeTracker instance;

    private long enterControlTime;
    private long leaveControlTime;
    private long lastEnterPageControlTime;
    private long lastLeavePageControlTime;
    private boolean inControl;
    private int enterPageControlTimes;

    private ControlTimeTracker() {
    }

    /**
     * One tracker for the process; the context is not kept.
     */
    public static ControlTimeTracker getInstance(Context context) {
        if (instance == null) {
            synchronized (ControlTimeTracker.class) {
                if (instance == null) {
                    instance = new ControlTimeTracker();
                }
            }
        }
        return instance;
    }

    /**
     * Forgets the times of the current control period.
     */
    public synchronized void reset() {
        enterControlTime = 0;
        leaveControlTime = 0;
        inControl = false;
    }

    /**
     * A page has entered control at the given time.
     */
    public synchronized void setLastTime(long time) {
        enterControlTime = time;
        lastEnterPageControlTime = time;
        inControl = true;
        enterPageControlTimes++;
    }

    /**
     * Records leaving control at the given time. True only when a control period was open, so
     * its duration can be reported once.
     */
    public synchronized boolean shouldReport(long time) {
        if (!inControl || enterControlTime <= 0) {
            return false;
        }
        leaveControlTime = time;
        lastLeavePageControlTime = time;
        inControl = false;
        return true;
    }

    public synchronized long getEnterControlTime() {
        return enterControlTime;
    }

    public synchronized long getLeaveControlTime() {
        return leaveControlTime;
    }

    public synchronized long getLastEnterPageControlTime() {
        return lastEnterPageControlTime;
    }

    public synchronized long getLastLeavePageControlTime() {
        return lastLeavePageControlTime;
    }

    public synchronized boolean getInControl() {
        return inControl;
    }

    public synchronized int getEnterPageControlTimes() {
        return enterPageControlTimes;
    }
}
