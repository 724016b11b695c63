/*
 * Calls a Listener every 500 ms from a single-thread scheduled executor, but only while the poller
 * is started or resumed. Lifecycle calls set the shared AtomicInteger state and the running flag.
 * The periodic task reads both the state and the listener on the executor thread. start installs
 * the listener and creates the executor if none is live. pause and resume only change state.
 * cancel and stop also clear the listener and shut the executor down, so a later start builds a
 * new one.
 */
package unnamed;

import com.meituan.robust.ChangeQuickRedirect;
import unnamed.NetworkStatusPoller.Listener;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

public class NetworkStatusPoller {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Written as -1 at construction, 0 by start, 1 by pause, 2 by resume, 3 by cancel and 4 by
     * stop.
     */
    public AtomicInteger state;
    public AtomicReference<Listener> listener;
    /**
     * Set true only by pause and false by start, resume, cancel and stop; start reads it to send a
     * paused poller to resume.
     */
    public boolean running;
    /**
     * Null until the first start, and set back to null by cancel or stop.
     */
    public ScheduledExecutorService scheduler;

    static {
        com.meituan.android.paladin.a.c(-2075794149721071221L);
    }

    public interface Listener {
        void onTick();
    }

    public NetworkStatusPoller() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 6681291)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 6681291);
            return;
        }
        this.state = new AtomicInteger(-1);
        this.listener = new AtomicReference<>();
    }

    private void releaseScheduler() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 32447)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 32447);
            return;
        }
        // The listener is cleared first, so a tick already running that reads it afterwards finds
        // null and skips onTick.
        this.listener.set(null);
        try {
            ScheduledExecutorService scheduledExecutorService = this.scheduler;
            if (scheduledExecutorService != null) {
                // shutdownNow interrupts a running tick and drops pending runs; any Throwable from
                // it is swallowed.
                scheduledExecutorService.shutdownNow();
                this.scheduler = null;
            }
        } catch (Throwable unused) {
        }
    }

    private void schedulePolling() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 8465623)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 8465623);
            return;
        }
        // A missing or shut-down executor is replaced. A live executor already runs the periodic
        // task, so nothing more is added to it.
        if (this.scheduler != null && !this.scheduler.isShutdown()) {
            return;
        }
        this.scheduler = Jarvis.newSingleThreadScheduledExecutor("ks_player_net_status");
        // The first run happens at once, then every 500 ms. On the single thread, a slow onTick
        // delays later runs instead of overlapping them. An exception escaping onTick stops all
        // later runs.
        this.scheduler.scheduleAtFixedRate(new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                // Only state 0 (start) or 2 (resume) lets a tick reach the listener, so pause
                // mutes callbacks while the executor keeps running.
                if (NetworkStatusPoller.this.state.get() == 2 || NetworkStatusPoller.this.state.get() == 0) {
                    Listener listener = NetworkStatusPoller.this.listener.get();
                    if (listener != null) {
                        listener.onTick();
                    }
                }
            }
        }, 0L, 500L, TimeUnit.MILLISECONDS);
    }

    public void pause() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1094456)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1094456);
            return;
        }
        // Nothing stops the executor here; each run simply skips onTick until resume or start.
        this.running = true;
        this.state.set(1);
    }

    public void stop() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11354124)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11354124);
            return;
        }
        // Like cancel, stop clears running.
        this.state.set(4);
        this.running = false;
        releaseScheduler();
    }

    public void resume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11391504)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11391504);
            return;
        }
        // Lets ticks through again on the existing executor. After cancel, stop or no start at
        // all, no executor exists, so nothing fires.
        this.state.set(2);
        this.running = false;
    }

    public void start(Listener listener) {
        Object[] objArr = {listener};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 1956172)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 1956172);
            return;
        }
        // After pause, start only resumes: the listener argument is not installed and the executor
        // is not rechecked.
        if (this.running) {
            resume();
            return;
        }
        this.state.set(0);
        this.running = false;
        // Passing the same listener again skips the write; a different one replaces the old one,
        // which then gets no further ticks.
        if (this.listener.get() != listener) {
            this.listener.getAndSet(listener);
        }
        // Safe to repeat, because a live executor makes this return at once.
        schedulePolling();
    }

    public void cancel() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 4141834)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 4141834);
            return;
        }
        // Differs from stop only in writing 3 instead of 4; both clear the listener and release
        // the executor.
        this.state.set(3);
        this.running = false;
        releaseScheduler();
    }
}
