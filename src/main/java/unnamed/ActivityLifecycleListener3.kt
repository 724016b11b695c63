/*
 * Gives empty bodies for five lifecycle callbacks, so subclasses override only the callbacks they
 * need.
 */
package unnamed

import android.app.Activity

open class ActivityLifecycleListener3 : ActivityLifecycleListener2 {
    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onAppForeground() {
    }

    override fun onAppBackground() {
    }

    override fun onActivityPaused() {
    }
}
