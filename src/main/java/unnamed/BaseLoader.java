/*
 * Base for named, phased startup tasks that do their work in execute. initialize decides where
 * execute runs: nothing happens for a task MiniAppManager classes as an audio task, a task that
 * keeps isMainThreadRequired false runs on the calling thread, and any other task is posted to the
 * UI thread and deferred until its message queue goes idle. Each method first asks PatchProxy
 * whether a redirect is registered for it and, if so, dispatches there and skips its own body.
 */
package unnamed;

import android.app.Application;
import android.os.Looper;
import android.os.MessageQueue;
import android.support.annotation.NonNull;

import com.meituan.android.mrn.utils.UIThreadUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.List;

public abstract class BaseLoader extends KeyedEnumBase implements ClipTask {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Type codes reported by getTypes; never empty after construction, since null or empty input
     * becomes {-1}.
     */
    public int[] types;

    /**
     * Delegates with phase 0 and types {-1}.
     */
    public BaseLoader(@NonNull String name) {
        this(name, 0, -1);
        Object[] args = {name};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 9364299)) {
            PatchProxy.accessDispatch(args, this, redirect, 9364299);
        }
    }

    /**
     * Delegates with types {-1}, so getTypes returns {-1}.
     */
    public BaseLoader(@NonNull String name, int phase) {
        this(name, phase, -1);
        Object[] args = {name, Integer.valueOf(phase)};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 630963)) {
            PatchProxy.accessDispatch(args, this, redirect, 630963);
        }
    }

    public BaseLoader(@NonNull String name, int phase, int... types) {
        super(name, phase);
        Object[] args = {name, Integer.valueOf(phase), types};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 10522071)) {
            PatchProxy.accessDispatch(args, this, redirect, 10522071);
            return;
        }
        this.types = types;
        // Passing null or an empty array, e.g. new int[0], leaves types as {-1} instead.
        if (types == null || types.length == 0) {
            this.types = new int[]{-1};
        }
    }

    public abstract void execute(Application application);

    @Override
    public void initialize(Application app) {
        Object[] args = {app};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (!PatchProxy.isSupport(args, this, redirect, 872519)) {
            // Audio tasks are skipped here; execute is not called for them at all.
            if (!MiniAppManager.isAudioTask(this)) {
                if (!isMainThreadRequired()) {
                    execute(app);
                    return;
                }
                // Looper.myQueue in scheduleInit reads the queue of the current thread, so it must
                // run on the UI thread for the idle wait to apply to that thread's queue.
                UIThreadUtil.runOnUiThread(() -> scheduleInit(app));
                return;
            }
            return;
        }
        PatchProxy.accessDispatch(args, this, redirect, 872519);
    }

    /**
     * Returning false tells the MessageQueue to remove this idle handler, so execute runs once, on
     * the first idle.
     */
    private boolean onIdle(Application application) {
        Object[] args = {application};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 5679521)) {
            return ((Boolean) PatchProxy.accessDispatch(args, this, redirect, 5679521)).booleanValue();
        }
        execute(application);
        return false;
    }

    private void scheduleInit(Application application) {
        Object[] args = {application};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, 3551687)) {
            PatchProxy.accessDispatch(args, this, redirect, 3551687);
            return;
        }
        // Run the task once the UI thread's message queue is idle.
        Looper.myQueue().addIdleHandler(new MessageQueue.IdleHandler() {
            @Override
            public boolean queueIdle() {
                return BaseLoader.this.onIdle(application);
            }
        });
    }

    @Override
    public int[] getTypes() {
        return this.types;
    }

    @Override
    public FailableInitTask asLoader() {
        return this;
    }

    /**
     * Subclasses return true when execute must run on the UI thread.
     */
    public boolean isMainThreadRequired() {
        return false;
    }

    @Override
    public List<String> getWarnings() {
        // No warnings are reported; callers get null, not an empty list.
        return null;
    }

    @Override
    public List<String> getKeys() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Keys are looked up by task name in the MiniAppManager singleton.
        return PatchProxy.isSupport(args, this, redirect, 6315298) ? (List) PatchProxy.accessDispatch(args, this, redirect, 6315298) : MiniAppManager.getInstance().getNames(getTaskName());
    }
}
