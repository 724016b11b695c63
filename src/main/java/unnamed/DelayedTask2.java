/*
 * Runs a runnable over and over on a Handler, waiting delayMillis between runs, until cancel() is
 * called or the runnable throws. start() sets the scheduled flag and posts the task once; after
 * each successful run the task posts itself again through scheduleNext with no extra delay. All
 * methods share the scheduled flag, and schedule() posts only while it is set, so clearing it ends
 * the chain. Each method first asks PatchProxy whether a replacement is registered and, if so,
 * returns the dispatched result instead of running its own body.
 */
package unnamed;

import android.os.Handler;
import android.support.annotation.IntRange;
import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class DelayedTask2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long delayMillis;
    public Handler handler;
    /**
     * True from start() until cancel() or a run that throws; it keeps start() from opening a
     * second chain and lets schedule() post.
     */
    public boolean scheduled;
    public Runnable task;

    static {
        com.meituan.android.paladin.a.c(5575543869738367559L);
    }

    public DelayedTask2(@IntRange(from = 1) long delayMillis, @NonNull Handler handler, @NonNull final Runnable runnable) {
        Object[] args = {new Long(delayMillis), handler, runnable};
        ChangeQuickRedirect changeQuickRedirect = DelayedTask2.changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4705746)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4705746);
            return;
        }
        this.scheduled = false;
        this.delayMillis = delayMillis;
        this.handler = handler;
        // After each run the task reposts itself with no extra delay. If the runnable throws, the
        // exception is swallowed and the chain stops, and scheduled is cleared so start() can
        // begin a new chain.
        this.task = new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                    DelayedTask2.scheduleNext(DelayedTask2.this, 0L);
                } catch (Exception e) {
                    DelayedTask2.this.scheduled = false;
                }
            }
        };
    }

    /**
     * Called by the task after each successful run with extraDelay 0, so every later run comes
     * exactly delayMillis after the previous one ended.
     */
    public static void scheduleNext(DelayedTask2 delayedTask2, long extraDelay) {
        delayedTask2.schedule(extraDelay);
    }

    /**
     * Posts after delayMillis + extraDelay, e.g. 1000 + 500 = 1500 ms for start(500); when
     * scheduled is false it posts nothing.
     */
    private void schedule(long extraDelay) {
        ChangeQuickRedirect changeQuickRedirect = DelayedTask2.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Long(extraDelay)}, this, changeQuickRedirect, 7884901)) {
            PatchProxy.accessDispatch(new Object[]{new Long(extraDelay)}, this, changeQuickRedirect, 7884901);
        } else if (this.scheduled) {
            this.handler.postDelayed(this.task, this.delayMillis + extraDelay);
        }
    }

    public void cancel() {
        ChangeQuickRedirect changeQuickRedirect = DelayedTask2.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16633979)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16633979);
            return;
        }
        // If cancel() is called from inside the runnable, the cleared flag stops the repost that
        // follows it; removeCallbacks drops any post already queued.
        this.scheduled = false;
        this.handler.removeCallbacks(this.task);
    }

    /**
     * Returns false and posts nothing while a chain is active, so repeated calls never stack
     * duplicate posts.
     */
    public boolean start(long extraDelay) {
        ChangeQuickRedirect changeQuickRedirect = DelayedTask2.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{new Long(extraDelay)}, this, changeQuickRedirect, 2801464)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{new Long(extraDelay)}, this, changeQuickRedirect, 2801464)).booleanValue();
        } else if (!this.scheduled) {
            this.scheduled = true;
            schedule(extraDelay);
            return true;
        } else {
            return false;
        }
    }

    /**
     * Same as start(0): the first run still waits delayMillis, it does not run at once.
     */
    public boolean startNow() {
        ChangeQuickRedirect changeQuickRedirect = DelayedTask2.changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 2126419)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 2126419)).booleanValue();
        }
        return start(0);
    }
}
