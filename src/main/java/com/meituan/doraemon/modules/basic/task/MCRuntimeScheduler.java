/*
 * Routes each FunctionTask to a thread chosen by the schedule mode its module reports. Mode 1 goes
 * to the UI thread through MCThreadUtil and mode 2 to this scheduler's own MCExecutor. Any other
 * value runs inline on the calling thread. The executor is created in the constructor, and destory
 * and reset are forwarded to it, so whoever holds a scheduler calls destory when finished with it.
 */
package com.meituan.doraemon.modules.basic.task;

import android.support.annotation.NonNull;

import com.meituan.doraemon.thread.MCExecutor;
import com.meituan.doraemon.thread.MCThreadUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MCRuntimeScheduler {
    /**
     * Values a module returns from getScheduleMode. scheduleTask switches on the literals 1 and 2
     * rather than these names, so renumbering them here would not change its routing.
     */
    public static final int RUN_ON_ORIGINAL = 0;
    public static final int RUN_ON_SUB = 2;
    public static final int RUN_ON_UI = 1;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Created once per scheduler in the constructor and used only for mode 2 tasks; destory and
     * reset act on this same instance.
     */
    private MCExecutor methodExecutor;

    /**
     * SOURCE retention means this marker exists only for tooling and is discarded at compile time;
     * it does not limit which int a module returns.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScheduleMode {
    }

    /**
     * Builds a new scheduler on every call rather than returning a shared one, so each caller owns
     * a separate executor and must destroy it itself.
     */
    public static MCRuntimeScheduler instance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MCRuntimeScheduler.changeQuickRedirect;
        // PatchProxy.isSupport is Robust's hook. When a redirect is installed it returns true and
        // accessDispatch runs in place of the body; the same guard opens every method here.
        if (!PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "490961691476fbfd5ac32380c257e416", 4611686018427387904L)) {
            return new MCRuntimeScheduler();
        }
        return (MCRuntimeScheduler) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "490961691476fbfd5ac32380c257e416");
    }

    public MCRuntimeScheduler() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MCRuntimeScheduler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "d2dba2e2176d2e4ea9a58ff7bc59f999", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "d2dba2e2176d2e4ea9a58ff7bc59f999");
            return;
        }
        this.methodExecutor = new MCExecutor();
    }

    public void scheduleTask(@NonNull FunctionTask task) {
        Object[] objArr = {task};
        ChangeQuickRedirect changeQuickRedirect = MCRuntimeScheduler.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "e4b327d9f8fab8bf9cc1379e9688000d", 4611686018427387904L)) {
            // the module decides on which thread its methods run
            switch (task.baseModule.getScheduleMode()) {
                // Mode 1 (RUN_ON_UI) hands the task to MCThreadUtil for the UI thread; mode 2
                // (RUN_ON_SUB) queues it on this scheduler's executor.
                case 1:
                    runOnUIThread(task);
                    return;
                case 2:
                    runOnExecutorThread(task);
                    return;
                // Mode 0 and any unrecognised value, for example 5, land here and run the module
                // method synchronously inside scheduleTask.
                default:
                    runOnOriginalThread(task);
                    return;
            }
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "e4b327d9f8fab8bf9cc1379e9688000d");
        }
    }

    public void destory() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MCRuntimeScheduler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "c84a714d1546c14cbed7f6797e238569", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "c84a714d1546c14cbed7f6797e238569");
            return;
        }
        this.methodExecutor.destory();
    }

    public void reset() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = MCRuntimeScheduler.changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a22916096eaa13c623c3cccde261d3bc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a22916096eaa13c623c3cccde261d3bc");
            return;
        }
        this.methodExecutor.reset();
    }

    private void runOnUIThread(@NonNull Runnable task) {
        Object[] objArr = {task};
        ChangeQuickRedirect changeQuickRedirect = MCRuntimeScheduler.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7a417fefa90fb3cea40c6c67a14eca97", 4611686018427387904L)) {
            MCThreadUtil.executeOnUiThread(task);
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7a417fefa90fb3cea40c6c67a14eca97");
        }
    }

    private void runOnOriginalThread(@NonNull Runnable task) {
        Object[] objArr = {task};
        ChangeQuickRedirect changeQuickRedirect = MCRuntimeScheduler.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "bacb9809eff0757d25a2feefd34d7207", 4611686018427387904L)) {
            // Runs on the caller's thread, so an exception thrown by the module method propagates
            // out through scheduleTask to its caller.
            task.run();
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "bacb9809eff0757d25a2feefd34d7207");
        }
    }

    private void runOnExecutorThread(@NonNull Runnable task) {
        Object[] objArr = {task};
        ChangeQuickRedirect changeQuickRedirect = MCRuntimeScheduler.changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "7e059141ad47d2edf2c6554479ac3af4", 4611686018427387904L)) {
            this.methodExecutor.execute(task);
        } else {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "7e059141ad47d2edf2c6554479ac3af4");
        }
    }
}
