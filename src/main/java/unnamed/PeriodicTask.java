/*
 * Runs a subclass's run method repeatedly on a shared scheduler, with a delay in seconds between
 * the end of one run and the start of the next. interval also acts as the running flag: start and
 * setInterval store it, stop resets it to 0, and setInterval restarts only when the value changes.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public abstract class PeriodicTask implements Runnable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by every instance, so at most three runs across all tasks execute at once. The
     * remove-on-cancel policy drops cancelled tasks from the queue straight away.
     */
    public static ScheduledThreadPoolExecutor scheduler = new ScheduledThreadPoolExecutor(3);

    static {
        scheduler.setRemoveOnCancelPolicy(true);
    }

    public long interval;
    public ScheduledFuture future;

    public void start(long interval) {
        Object[] objArr = {new Long(interval)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14795823)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14795823);
            return;
        }
        this.interval = interval;
        if (interval > 0) {
            // The first run comes one full interval after start. A value of 0 or less is stored,
            // but nothing is scheduled.
            this.future = scheduler.scheduleWithFixedDelay(this, interval, interval, TimeUnit.SECONDS);
        }
    }

    public void stop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2108335)) {
            this.interval = 0;
            if (this.future != null) {
                // Passing false lets a run already in progress finish; only later runs are
                // prevented.
                this.future.cancel(false);
                this.future = null;
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2108335);
    }

    public void setInterval(long interval) {
        Object[] objArr = {new Long(interval)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5058319)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5058319);
        } else if (interval <= 0) {
            stop();
        } else if (this.interval <= 0) {
            start(interval);
        } else if (this.interval != interval) {
            stop();
            start(interval);
        }
    }
}
