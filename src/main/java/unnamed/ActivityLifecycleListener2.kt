/*
 * Callbacks for the app switching between foreground and background, and for an activity resuming,
 * pausing or stopping.
 */
package unnamed

import android.app.Activity

interface ActivityLifecycleListener2 {
    // App回到前台
    fun onAppForeground()

    // App退到后台
    fun onAppBackground()

    fun onActivityResumed(activity: Activity)

    // Activity Pause
    fun onActivityPaused()

    // Activity stop
    fun onActivityStopped(activity: Activity)
}
