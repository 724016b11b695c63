/*
 * Tracks AppEngine instances and reports those that still look leaked when a delayed check runs
 * after a scan flags them. monitorTasks maps each tracked engine to its pending check, or to null
 * when none is pending, and as a WeakHashMap it drops engines that have been garbage-collected.
 * addRuntime registers an engine and checkAllRuntimeLeaks schedules checks for flagged engines.
 * Each check either reports and removes its engine or resets its slot, and cancelMonitor cancels a
 * pending check. Every map access is synchronized on the map object itself.
 */
package unnamed;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.Paladin;
import com.meituan.msc.modules.engine.AppEngine;
import com.meituan.msc.modules.engine.AppEngineManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ScheduledFuture;

public class RuntimeMemoryLeakMonitor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * getMonitorTasks returns this same object, so code locking either name shares one lock.
     */
    public static final Map<AppEngine, ScheduledFuture<?>> monitorTasks;

    static {
        Paladin.register(-652104164625653602L);
        monitorTasks = new WeakHashMap<>();
    }

    public static void addRuntime(AppEngine appEngine) {
        Object[] objArr = {appEngine};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 5621396)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 5621396);
            return;
        }
        TagLogger.debug("RuntimeMemoryLeakMonitor", "add MSCRuntime");
        Map<AppEngine, ScheduledFuture<?>> map = monitorTasks;
        synchronized (map) {
            // An engine that is already present keeps its existing future, so re-adding never
            // drops a pending check.
            if (!map.containsKey(appEngine)) {
                map.put(appEngine, null);
            }
        }
    }

    public static void checkAllRuntimeLeaks() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 15320672)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 15320672);
            return;
        }
        TagLogger.info("RuntimeMemoryLeakMonitor", "checkAllMSCRuntimeLeaks: start");
        Map<AppEngine, ScheduledFuture<?>> map = monitorTasks;
        synchronized (map) {
            // setValue on an entry changes no keys, so it is allowed during this iteration. Only
            // entries without a pending check are scheduled, which keeps each engine at one check
            // at a time; the delay 360000 is six minutes in milliseconds, as the log says.
            for (Map.Entry<AppEngine, ScheduledFuture<?>> entry : map.entrySet()) {
                AppEngine key = entry.getKey();
                if (entry.getValue() == null && isLeakPossible(key)) {
                    TagLogger.info("RuntimeMemoryLeakMonitor", "checkAllMSCRuntimeLeaks: schedule check after 6min");
                    entry.setValue((ScheduledFuture<?>) AsyncExecutors.scheduler.schedule(createLeakCheckRunnable(key), 360000L));
                }
            }
        }
    }

    private static Runnable createLeakCheckRunnable(AppEngine appEngine) {
        Object[] objArr = {appEngine};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 8213980)) {
            return (Runnable) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 8213980);
        }
        // A queued check keeps only a weak reference, so it does not itself keep the engine alive.
        // If the engine is collected first, get returns null and the check does nothing.
        final WeakReference weakReference = new WeakReference(appEngine);
        return new Runnable() {
            @Override
            public void run() {
                TagLogger.info("RuntimeMemoryLeakMonitor", "MSCRuntimeCheckAfterGC: start");
                AppEngine appEngine2 = (AppEngine) weakReference.get();
                if (appEngine2 != null) {
                    // The engine is no longer suspect, so its slot is reset to null and a later
                    // scan can schedule it again.
                    if (!RuntimeMemoryLeakMonitor.checkLeakPossible(appEngine2)) {
                        synchronized (RuntimeMemoryLeakMonitor.getMonitorTasks()) {
                            RuntimeMemoryLeakMonitor.getMonitorTasks().put(appEngine2, null);
                        }
                        return;
                    }
                    // After reporting, the engine is removed from tracking, so later scans skip it
                    // until addRuntime adds it again.
                    if (appEngine2.destroyed) {
                        TagLogger.info("RuntimeMemoryLeakMonitor", "MSCRuntimeCheckAfterGC: MSC_RUNTIME_LEAK");
                        appEngine2.getReporter().report("MSCRuntimeLeak");
                    } else {
                        TagLogger.info("RuntimeMemoryLeakMonitor", "MSCRuntimeCheckAfterGC: MSC_RUNTIME_POSSIBLE_LEAK");
                        appEngine2.getReporter().report("MSCRuntimePossibleLeak");
                    }
                    synchronized (RuntimeMemoryLeakMonitor.getMonitorTasks()) {
                        RuntimeMemoryLeakMonitor.getMonitorTasks().remove(appEngine2);
                    }
                }
            }
        };
    }

    /**
     * The order of the tests matters. The keep-alive engine is never suspect, even when destroyed,
     * and any other destroyed engine is suspect whatever its use count. Example: a live engine
     * with use count 2 and a null container gives true, while use count 0 gives false.
     */
    private static boolean isLeakPossible(@NonNull AppEngine appEngine) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{appEngine}, null, changeQuickRedirect2, 716863)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{appEngine}, null, changeQuickRedirect2, 716863)).booleanValue();
        }
        TagLogger.debug("RuntimeMemoryLeakMonitor", "isMSCRuntimeLeakPossible: start");
        if (appEngine == AppEngineManager.getKeepAliveEngine()) {
            return false;
        }
        if (appEngine.destroyed) {
            return true;
        }
        if (appEngine.getUseCount() <= 0) {
            return false;
        }
        return appEngine.getContainer() == null;
    }

    /**
     * Cancels any pending check, interrupting it if it is running, then stores null; this also
     * starts tracking an engine that was not present.
     */
    public static void cancelMonitor(AppEngine appEngine) {
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(new Object[]{appEngine}, null, changeQuickRedirect2, 5717119)) {
            PatchProxy.accessDispatch(new Object[]{appEngine}, null, changeQuickRedirect2, 5717119);
            return;
        }
        TagLogger.debug("RuntimeMemoryLeakMonitor", "cancel monitorTimer when reActive keepAliveEngine");
        Map<AppEngine, ScheduledFuture<?>> map = monitorTasks;
        synchronized (map) {
            ScheduledFuture<?> scheduledFuture = map.get(appEngine);
            if (scheduledFuture != null) {
                scheduledFuture.cancel(true);
            }
            map.put(appEngine, null);
        }
    }

    public static boolean checkLeakPossible(AppEngine appEngine) {
        return isLeakPossible(appEngine);
    }

    public static Map<AppEngine, ScheduledFuture<?>> getMonitorTasks() {
        return monitorTasks;
    }
}
