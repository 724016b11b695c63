/*
 * Implements ActivityLifecycleListener2 with no behavior of its own. The foreground, background
 * and paused callbacks are empty. onActivityResumed and onActivityStopped only hand the call to a
 * Robust patch through PatchProxy when changeQuickRedirect supports it, and otherwise do nothing.
 */
package unnamed

import android.app.Activity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

open class AppLifecycleObserver : ActivityLifecycleListener2 {
    companion object {
        @kotlin.jvm.JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(-7380094977998738426L)
        }
    }

    override fun onAppForeground() {}

    override fun onActivityPaused() {}
    override fun onActivityResumed(activity: Activity) {
        if (PatchProxy.isSupport(arrayOf(activity), this, changeQuickRedirect, 6526538)) {
            PatchProxy.accessDispatch(arrayOf(activity), this, changeQuickRedirect, 6526538)
            return
        }

    }

    override fun onActivityStopped(activity: Activity) {
        if (PatchProxy.isSupport(arrayOf(activity), this, changeQuickRedirect, 7269012)) {
            PatchProxy.accessDispatch(arrayOf(activity), this, changeQuickRedirect, 7269012)
            return
        }

    }

    override fun onAppBackground() {}
}
