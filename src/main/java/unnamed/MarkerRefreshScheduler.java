/*
 * Drives periodic redraws of map markers from one background thread. The constructor starts a
 * fixed-rate task that calls refreshMarkers and then advances a shared frame counter, and each
 * marker is redrawn only on frames that match its own refresh rate. Markers are added and removed
 * through addMarker and removeMarker on a copy-on-write set, so the tick can iterate it while
 * other threads change it. cancelTask pauses the ticking, resume restarts it on the same executor,
 * and after shutdown resume no longer restarts it.
 */
package unnamed;

import com.meituan.msi.lib.map.view.model.MsiMarker;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

public class MarkerRefreshScheduler {
    public static ChangeQuickRedirect changeQuickRedirect;
    public long cycleLength;
    /**
     * Written by the ticking task after each refresh and volatile so other threads see the current
     * frame.
     */
    public volatile int frameIndex;
    public CopyOnWriteArraySet<MsiMarker> markers;
    public Runnable refreshRunnable;
    /**
     * Replaced by resume, which is why readers copy it to a local before checking it.
     */
    public volatile ScheduledFuture refreshTask;
    public volatile ScheduledExecutorService executor;

    static {
        com.meituan.android.paladin.a.c(7254082044558977379L);
    }

    public MarkerRefreshScheduler() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 7414525)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 7414525);
            return;
        }
        this.markers = new CopyOnWriteArraySet<>();
        this.cycleLength = 60L;
        this.frameIndex = 0;
        // A single thread means ticks never overlap, so refreshMarkers and the frameIndex update
        // never run at the same time as each other.
        ScheduledExecutorService newSingleThreadScheduledExecutor = Jarvis.newSingleThreadScheduledExecutor("trackViewChanges");
        // Ticks every 16 ms, cycling the frame index through 0..59
        Runnable runnable = new Runnable() {
            @Override // java.lang.Runnable
            public void run() {
                MarkerRefreshScheduler.this.refreshMarkers();
                // The increment comes after the refresh, so the first tick refreshes at frame 0,
                // and frame 59 wraps back to 0.
                MarkerRefreshScheduler.this.frameIndex = (MarkerRefreshScheduler.this.frameIndex + 1) % 60;
            }
        };
        // Starts with no delay; at 16 ms per tick a 60-frame cycle takes about 960 ms, so a
        // marker's refreshFps is counted per cycle rather than per exact second.
        this.refreshTask = newSingleThreadScheduledExecutor.scheduleAtFixedRate(runnable, 0L, 16L, TimeUnit.MILLISECONDS);
        // Kept so resume can schedule the same runnable again, which keeps the frame count
        // running.
        this.refreshRunnable = runnable;
        this.executor = newSingleThreadScheduledExecutor;
    }

    public boolean addMarker(MsiMarker msiMarker) {
        Object[] objArr = {msiMarker};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11025155)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11025155)).booleanValue();
        }
        // Returns false for a marker that is already present and true once it has been added.
        if (this.markers.contains(msiMarker)) {
            return false;
        }
        this.markers.add(msiMarker);
        return true;
    }

    public void shutdown() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 12667868)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 12667868);
        } else if (this.executor != null) {
            // shutdownNow interrupts a tick in progress and stops all later ones, and resume
            // checks isShutdown so it cannot restart them.
            this.executor.shutdownNow();
        }
    }

    public void cancelTask() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 11692724)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 11692724);
        } else if (this.refreshTask != null) {
            // cancel(true) may interrupt a tick in progress, but the executor stays alive so
            // resume can schedule again.
            this.refreshTask.cancel(true);
        }
    }

    // Reschedules the refresh task if it was cancelled while the executor is still alive
    public void resume() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 2403628)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 2403628);
            return;
        }
        ScheduledFuture scheduledFuture = this.refreshTask;
        ScheduledExecutorService scheduledExecutorService = this.executor;
        if (scheduledFuture == null || !scheduledFuture.isCancelled() || scheduledExecutorService == null || scheduledExecutorService.isShutdown()) {
            return;
        }
        try {
            // frameIndex is not reset, so counting goes on from the frame where ticking stopped.
            this.refreshTask = scheduledExecutorService.scheduleAtFixedRate(this.refreshRunnable, 0L, 16L, TimeUnit.MILLISECONDS);
        } catch (Exception unused) {
        }
    }

    public boolean removeMarker(MsiMarker msiMarker) {
        Object[] objArr = {msiMarker};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 5112901)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 5112901)).booleanValue();
        }
        if (this.markers.contains(msiMarker)) {
            this.markers.remove(msiMarker);
            return true;
        }
        return false;
    }

    public void refreshMarkers() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 14756138)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 14756138);
        } else if (this.markers.isEmpty()) {
        } else {
            Iterator<MsiMarker> it = this.markers.iterator();
            while (it.hasNext()) {
                MsiMarker next = it.next();
                if (next != null) {
                    int refreshFps = next.getRefreshFps();
                    // A rate of 0 means the marker is never redrawn by this scheduler.
                    if (refreshFps != 0) {
                        // Update only on frames that fall on the marker's own refresh rate
                        double IEEEremainder = Math.IEEEremainder(this.frameIndex, 60.0 / refreshFps);
                        // IEEEremainder rounds to the nearest multiple, so results fall between
                        // -period/2 and period/2, and only [0, 1) counts as a hit. Example: with
                        // refreshFps 20 the period is 3.0, so frame 6 gives 0 (redraw), frame 7
                        // gives 1 (skip) and frame 8 gives -1 (skip), which means 20 redraws per
                        // cycle.
                        if (IEEEremainder < 1.0d && IEEEremainder >= 0.0d) {
                            next.updateViewMarkerIcon();
                            next.updateMarkerInfoWindow();
                        }
                    }
                }
            }
        }
    }
}
