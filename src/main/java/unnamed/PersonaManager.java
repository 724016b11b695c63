/*
 * Process-wide singleton that runs a fixed sequence of startup tasks, one at a time, on its own
 * single-thread executor. When the sequence is done, it passes RemoteConfigManager to every queued
 * InitCallback. init queues or fires the caller's callback, starts the sequence at most once, and
 * calls runNextTask. runNextTask removes the head of tasks and executes it, or calls notifyReady
 * when none are left. The next task starts only when runNextTask is called again. started, ready
 * and callbacks are read and written under this object's monitor.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.jarvis.Jarvis;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class PersonaManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public volatile static PersonaManager instance;

    static {
        com.meituan.android.paladin.a.c(-536778707978947242L);
    }

    /**
     * instance is volatile, so a thread that sees it non-null outside the lock also sees a fully
     * built object.
     */
    public static PersonaManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 2717757)) {
            return (PersonaManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 2717757);
        }
        if (instance == null) {
            synchronized (PersonaManager.class) {
                if (instance == null) {
                    instance = new PersonaManager();
                }
            }
        }
        return instance;
    }

    public List<BaseTask3> tasks;
    public Executor executor;
    public Context appContext;
    public List<InitCallback> callbacks;
    public boolean started, ready;

    public interface InitCallback {
        void onComplete(@Nullable RemoteConfigManager manager, boolean hasHwDecodeModel);
    }

    public void init(@NonNull Context appContext, InitCallback callback) {
        if (PatchProxy.isSupport(new Object[]{appContext, callback}, this, changeQuickRedirect, 7897067)) {
            PatchProxy.accessDispatch(new Object[]{appContext, callback}, this, changeQuickRedirect, 7897067);
            return;
        }
        // Returns only when no context has ever been set. A call with a null context after startup
        // still registers its callback below.
        if (appContext == null && this.appContext == null) {
            return;
        }
        if (callback != null) {
            boolean fireNow;
            // ready is read and the callback queued under the same lock notifyReady uses. Each
            // callback is therefore either queued before the list is handed off or fired directly,
            // never dropped.
            synchronized (this) {
                fireNow = ready;
                if (!fireNow) {
                    if (callbacks == null) {
                        callbacks = new ArrayList<>();
                    }
                    callbacks.add(callback);
                }
            }
            // Fired outside the lock, on the caller's thread.
            if (fireNow) {
                callback.onComplete(RemoteConfigManager.getInstance(), RemoteConfigManager.getInstance().hasHwDecodeModel());
            }
        }
        // started makes the rest of init run once. Later calls only register callbacks.
        synchronized (this) {
            if (started) {
                return;
            }
            started = true;
        }
        this.appContext = appContext.getApplicationContext();
        // A single thread means the queued tasks never overlap.
        executor = Jarvis.newSingleThreadExecutor("mtvod_persona");
        // List order is execution order, because runNextTask always removes index 0.
        tasks = new ArrayList<BaseTask3>() {{
            // contextOf reads appContext, which is already assigned above, so every task receives
            // the application context.
            add(new PersonaConfigLoader(PersonaManager.this, contextOf(PersonaManager.this)));
            add(new PersonaCacheReadTask(PersonaManager.this, contextOf(PersonaManager.this)));
            add(new DelayedTask3(PersonaManager.this, 30 * 1000));
            add(new NetworkInitTask(PersonaManager.this));
            add(new HwDecodeConfigTask(PersonaManager.this));
            add(new StartupTask2(PersonaManager.this));
            add(new PersonaConfigFetcher(PersonaManager.this, contextOf(PersonaManager.this)));
        }};
        runNextTask();
    }

    public void notifyReady() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 11056870)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 11056870);
            return;
        }
        List<InitCallback> pending;
        // The list is detached under the lock and iterated outside it. Callbacks therefore run
        // without holding the monitor, on whichever thread called notifyReady.
        synchronized (this) {
            ready = true;
            pending = callbacks;
            callbacks = null;
        }

        if (pending != null) {
            for (InitCallback callback : pending) {
                callback.onComplete(RemoteConfigManager.getInstance(), RemoteConfigManager.getInstance().hasHwDecodeModel());
            }
            pending.clear();
        }
    }

    public void runNextTask() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 6996428)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 6996428);
            return;
        }
        final List<BaseTask3> tasks = this.tasks;
        // A null list, for example when runNextTask is called before init, is treated as finished,
        // and ready is set.
        if (tasks == null || tasks.size() <= 0) {
            notifyReady();
            return;
        }
        // The task is removed before it is handed to the executor, so each task is dispatched
        // once.
        final BaseTask3 task = tasks.remove(0);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                task.run();
            }
        });
    }

    public static Context contextOf(PersonaManager manager) {
        return manager.appContext;
    }

    public Context getAppContext() {
        return appContext;
    }

    public void initSimple(@NonNull Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 4903918)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 4903918);
            return;
        }
        init(context, null);
    }

    public void initInBackground(final Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, 7883823)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, 7883823);
            return;
        }
        // The runnable given to the loader starts the sequence, without a callback, only if
        // isPrimaryEnabled returns true.
        Jarvis.obtainExecutor().execute(new PersonaConfigLoader(context, new Runnable() {
            @Override
            public void run() {
                if (isPrimaryEnabled()) {
                    initSimple(context);
                }
            }
        }));
    }


    public boolean isPrimaryEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14815098)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14815098);
        }
        // && short-circuits, so the config experiment is consulted only when the PlayerFlags field
        // is true. The same holds for the two methods below.
        return PlayerFlags.isBuffering && ArenaDevicePersonaConfig.getInstance().isCacheExperiment();
    }

    public boolean isSecondaryEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 14206925)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 14206925);
        }
        return PlayerFlags.isPaused && ArenaDevicePersonaConfig.getInstance().isFetchExperiment();
    }

    public boolean isTertiaryEnabled() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 16209234)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 16209234);
        }
        return PlayerFlags.isReleased && ArenaDevicePersonaConfig.getInstance().isLiveFetchExperiment();
    }
}
