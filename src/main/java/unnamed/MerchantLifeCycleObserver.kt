/*
 * Holds app-wide foreground state and passes activity and app lifecycle events to listeners
 * registered under string keys. The dispatch methods update isForeground, a weak reference to the
 * last resumed activity and a background flag, then call every registered listener. The background
 * flag decides whether dispatchAppForeground reports onAppForeground or onActivityPaused.
 */
package unnamed

import android.app.Activity
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap
import kotlin.jvm.JvmStatic

object MerchantLifeCycleObserver {

    /**
     * Set by dispatchAppBackground and cleared by the next dispatchAppForeground, so
     * onAppForeground fires once per background period.
     */
    private var wasBackgrounded: Boolean = false

    var isForeground: Boolean = false
        private set

    /**
     * Weak so it does not keep an activity alive; it is not cleared on stop, so get() may return a
     * stopped activity or null.
     */
    var resumedActivity: WeakReference<Activity>? = null
        private set

    private val listeners = ConcurrentHashMap<String, ActivityLifecycleListener2>()

    @JvmStatic
    fun dispatchActivityResumed(activity: Activity) {
        resumedActivity = WeakReference<Activity>(activity)
        for (listener in listeners.values) {
            listener.onActivityResumed(activity)
        }
    }

    @JvmStatic
    fun dispatchActivityStopped(activity: Activity) {
        for (listener in listeners.values) {
            listener.onActivityStopped(activity)
        }
    }

    @JvmStatic
    fun dispatchAppBackground() {
        LogUtils8.warnFormat("%s %s", "MerchantLifeCycleObserver", "onAppBackground")
        isForeground = false
        wasBackgrounded = true
        for (listener in listeners.values) {
            listener.onAppBackground()
        }
    }

    @JvmStatic
    fun dispatchAppForeground() {
        LogUtils8.warnFormat("%s %s", "MerchantLifeCycleObserver", "onAppForeground")
        isForeground = true
        // Without a prior background event, such as the first foreground call, listeners get
        // onActivityPaused instead.
        if (wasBackgrounded) {
            wasBackgrounded = false
            for (listener in listeners.values) {
                listener.onAppForeground()
            }
        } else {
            for (listener in listeners.values) {
                listener.onActivityPaused()
            }
        }
    }

    @JvmStatic
    fun registerListener(key: String, listener: ActivityLifecycleListener2) {
        // An existing key's listener is replaced; the concurrent map lets registration happen
        // while a dispatch loop iterates.
        listeners.put(key, listener)
    }

    @JvmStatic
    fun unregisterListener(key: String) {
        listeners.remove(key)
    }
}
