/*
 * Keeps a list of the app's live activities. When an exception reaching this instrumentation hook
 * is a DeadSystemException, it finishes those activities and kills the current process instead of
 * passing the error on. The constructor registers lifecycle callbacks on the given Application,
 * which add activities to allActivities as they are created and remove them as they are destroyed;
 * onException reads that list. Every other throwable, including a null one, goes to the parent
 * class's handling.
 */
package com.meituan.doraemon.sdk.launcher;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.os.Process;

import com.meituan.android.paladin.a;
import com.meituan.doraemon.api.log.MCLog;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.arbiter.hook.MTInstrumentation;

import java.util.ArrayList;
import java.util.List;

/**
 * MTInstrumentation proxy implementation: on a DeadSystemException it finishes all activities and kills the process
 */
public class MCInstrumentation extends MTInstrumentation {

    static {
        a.c(-4663039652945701429L);
    }

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Holds activities created since this instance was built and not yet destroyed. Only the
     * lifecycle callbacks below change it, so activities created before construction are never
     * listed.
     */
    public List<Activity> allActivities;

    public MCInstrumentation(Application application) {
        if (PatchProxy.isSupport(new Object[]{application}, this, changeQuickRedirect, 5524032)) {
            PatchProxy.accessDispatch(new Object[]{application}, this, changeQuickRedirect, 5524032);
            return;
        }
        allActivities = new ArrayList<>();
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                allActivities.add(activity);
            }

            // The remaining callbacks do nothing; only creation and destruction change the list.
            @Override
            public void onActivityStarted(Activity activity) {

            }

            @Override
            public void onActivityResumed(Activity activity) {

            }

            @Override
            public void onActivityPaused(Activity activity) {

            }

            @Override
            public void onActivityStopped(Activity activity) {

            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                allActivities.remove(activity);
            }
        });
    }

    @Override
    public boolean onException(Object instrumentation, Throwable t) {
        if (PatchProxy.isSupport(new Object[]{instrumentation, t}, this, changeQuickRedirect, 4551766)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[]{instrumentation, t}, this, changeQuickRedirect, 4551766);
        }
        if (t == null)
            return super.onException(instrumentation, t);
        String errorInfo = t.toString();
        // Matches on the text of toString, which holds the class name and message, so a throwable
        // that names DeadSystemException in its message also takes this branch.
        boolean deadSystemException = errorInfo.contains("android.os.DeadSystemException");
        if (deadSystemException) {
            // The cause is logged when present; otherwise a new Throwable carrying only the
            // message is logged.
            MCLog.codeLog("MCInstrumentation", t.getCause() == null ? new Throwable(t.getMessage()) : t.getCause());
            // Null entries are skipped; each other tracked activity gets finish() before the
            // process is killed.
            for (Activity curActivity : allActivities) {
                if (curActivity != null) {
                    curActivity.finish();
                }
            }
            // Kills the current process once the finish calls have been made; the return below
            // yields true, since the flag is set in this branch.
            Process.killProcess(Process.myPid());
            return deadSystemException;
        } else {
            return super.onException(instrumentation, t);
        }
    }
}
