package com.meituan.android.privacy.interfaces;

import android.app.Activity;
import android.content.Context;

/**
 * The permission guard under the name older callers use; Privacy.createPermissionGuard() hands
 * out one, so it serves both names. It also follows which activity is on top of each task, so
 * that permission dialogs show only over the activity the user sees.
 */
public interface PermissionGuard extends IPermissionGuard {

    /** The process's guard, the one Privacy.createPermissionGuard() hands out. */
    final class b {
        public static final PermissionGuard a = Privacy.createPermissionGuard();

        private b() {
        }
    }

    /** Keeps the application context of the first activity handed in; returns the context kept. */
    Context getContext(Context context);

    /** The platform's permission state as the guard last read it. */
    SysPermissionState getSys();

    /** Records activity as the top (resumed) activity of its task. */
    void putTaskTopActivity(Activity activity);

    /** Forgets activity as the top of its task, when it still is. */
    void removeTaskTopActivity(Activity activity);

    /** True when activity is the top (resumed) activity of its task. */
    boolean topActivityIsCurrent(Activity activity);
}
