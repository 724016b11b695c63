/*
 * Routes each FunctionTask to a thread chosen by its module's schedule mode: inline on the
 * caller's thread, on the UI thread through MCThreadUtil, or on a pool owned by this scheduler.
 * The constructor creates that MCExecutor, and no other scheduler shares it. destory shuts the
 * pool down for good, so later sub-thread tasks are silently discarded, while reset leaves it
 * accepting work.
 */
package com.meituan.doraemon.api.task;

import android.support.annotation.NonNull;

import com.meituan.android.paladin.a;
import com.meituan.doraemon.api.thread.MCExecutor;
import com.meituan.doraemon.api.thread.MCThreadUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class MCRuntimeScheduler {

    /**
     * Source-only marker for the three mode values below; nothing checks it at runtime.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface ScheduleMode {}

    /**
     * With mode 0 the task finishes before scheduleTask returns.
     */
    public static final int RUN_ON_ORIGINAL = 0;

    public static final int RUN_ON_UI = 1;

    public static final int RUN_ON_SUB = 2;

    public static ChangeQuickRedirect changeQuickRedirect;

    public MCExecutor methodExecutor;

    static {
        a.c(6309363628629874091L);
    }

    public MCRuntimeScheduler() {
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 3787241)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 3787241);
            return;
        }
        methodExecutor=new MCExecutor();
    }

    public void scheduleTask(@NonNull FunctionTask task){
        if(PatchProxy.isSupport(new Object[]{task}, this, changeQuickRedirect, 652762)) {
            PatchProxy.accessDispatch(new Object[]{task}, this, changeQuickRedirect, 652762);
            return;
        }
        // Values other than 0, 1 or 2 fall to the default case and run inline, so mode 5 behaves
        // like RUN_ON_ORIGINAL.
        int scheduleMode=task.baseModule.getScheduleMode();
        switch (scheduleMode){
            case MCRuntimeScheduler.RUN_ON_ORIGINAL:
                runOnOriginalThread(task);
                break;
            case MCRuntimeScheduler.RUN_ON_SUB:
                runOnExecutorThread(task);
                break;
            case MCRuntimeScheduler.RUN_ON_UI:
                runOnUIThread(task);
                break;
            default:
                runOnOriginalThread(task);
        }
    }

    /**
     * Every call builds a new scheduler with its own executor, so destory or reset on one leaves
     * the others untouched.
     */
    public static MCRuntimeScheduler instance(){
        if(PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, 4693723)) {
            return (MCRuntimeScheduler) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, 4693723);
        }
        return new MCRuntimeScheduler();
    }

    private void runOnExecutorThread(@NonNull Runnable runnable) {
        if(PatchProxy.isSupport(new Object[]{runnable}, this, changeQuickRedirect, 16416169)) {
            PatchProxy.accessDispatch(new Object[]{runnable}, this, changeQuickRedirect, 16416169);
            return;
        }
        methodExecutor.execute(runnable);
    }

    private void runOnOriginalThread(@NonNull Runnable runnable) {
        if(PatchProxy.isSupport(new Object[]{runnable}, this, changeQuickRedirect, 8522147)) {
            PatchProxy.accessDispatch(new Object[]{runnable}, this, changeQuickRedirect, 8522147);
            return;
        }
        runnable.run();
    }

    private void runOnUIThread(@NonNull Runnable runnable){
        if(PatchProxy.isSupport(new Object[]{runnable}, this, changeQuickRedirect, 7489294)) {
            PatchProxy.accessDispatch(new Object[]{runnable}, this, changeQuickRedirect, 7489294);
            return;
        }
        MCThreadUtil.executeOnUiThread(runnable);
    }

    public void destory(){
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 950210)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 950210);
            return;
        }
        // shutdownNow interrupts running tasks and drops queued ones without running them, and
        // later RUN_ON_SUB tasks are discarded without error.
        methodExecutor.destory();
    }

    public void reset(){
        if(PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, 5908259)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, 5908259);
            return;
        }
        methodExecutor.reset();
    }

}
