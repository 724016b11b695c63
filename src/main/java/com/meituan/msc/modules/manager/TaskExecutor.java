/*
 * Lets callers hand a Runnable to whichever executor applies without knowing where it runs.
 * resolve checks the module, then the provider, then falls back to defaultExecutor, which passes
 * the task to AsyncExecutor2.schedule; a null module or provider, or one whose getTaskExecutor
 * returns null, moves resolution on to the next choice.
 */
package com.meituan.msc.modules.manager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import unnamed.AsyncExecutor2;
import unnamed.BaseModule;
import unnamed.ExecutorProvider;

public abstract class TaskExecutor {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * defaultExecutor is public, static and not final, so reassigning it changes the fallback for
     * every later resolve call that reaches it.
     */
    public static TaskExecutor defaultExecutor = new TaskExecutor() {
        @Override
        public void execute(Runnable runnable) {
            AsyncExecutor2.schedule(runnable);
        }
    };

    public abstract void execute(Runnable runnable);

    // The module's executor wins over the provider's; otherwise the default is used.
    public static TaskExecutor resolve(ExecutorProvider executorProvider, BaseModule baseModule) {
        Object[] objArr = {executorProvider, baseModule};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, 12828629)) {
            return (TaskExecutor) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, 12828629);
        } else if (baseModule != null && baseModule.getTaskExecutor() != null) {
            return baseModule.getTaskExecutor();
        } else {
            if (executorProvider != null && executorProvider.getTaskExecutor() != null) {
                return executorProvider.getTaskExecutor();
            }
            return defaultExecutor;
        }
    }
}
