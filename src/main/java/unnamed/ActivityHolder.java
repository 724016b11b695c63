/*
 * Process-wide static holder for one weakly referenced FragmentActivity plus several shared
 * strings, a counter and a class. Only the activity reference goes through accessors, and both of
 * those lock the class monitor.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;

import com.meituan.robust.ChangeQuickRedirect;

import java.lang.ref.WeakReference;

public class ActivityHolder {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static int counter;
    public static Class<?> targetClass;

    static {
        com.meituan.android.paladin.a.c(-5436415898437121588L);
    }

    public static WeakReference<FragmentActivity> activityRef = null;
    public static String category = "";
    public static String referrer = "";
    public static String sourceUrl = "";
    public static String title = "";

    /**
     * The reference is stored exactly as given; it is null until first set, and its get() returns
     * null once the activity has been collected.
     */
    public static synchronized void setActivityRef(WeakReference<FragmentActivity> weakReference) {
        synchronized (ActivityHolder.class) {
            activityRef = weakReference;
        }
    }

    public static synchronized WeakReference<FragmentActivity> getActivityRef() {
        synchronized (ActivityHolder.class) {
            return activityRef;
        }
    }
}
