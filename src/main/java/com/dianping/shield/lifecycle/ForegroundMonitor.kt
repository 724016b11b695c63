/*
 * Tracks whether the app has a started activity by counting Application lifecycle callbacks, and
 * calls ForegroundListener objects when that count reaches one or zero. Counting begins only after
 * register, and the listener list is locked on every add, remove and notification. A feature
 * switch picks between plain counting and counting only activities recorded at start.
 */
package com.dianping.shield.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.LinkedList
import unnamed.FeatureSwitch2
import unnamed.ForegroundListener

object ForegroundMonitor {

    /**
     * Rises on each create and falls on each destroy, so it tracks live activities; only the
     * tracker writes it.
     */
    var createdCount = 0
        private set
    private var startedCount = 0
    private var observerSwitch = false
    /**
     * Starts true, so isForeground reports foreground before any activity has started.
     */
    private var foreground = true
    private val callbacks = LinkedList<ForegroundListener>()
    /**
     * Hash codes of activities started while the switch was on; a stop counts only if its hash is
     * removed here.
     */
    private val activityHashes = HashSet<Int>()

    val isForeground: Boolean get() = foreground

    fun register(application: Application) {
        application.registerActivityLifecycleCallbacks(ActivityCountTracker())
    }

    fun addCallback(listener: ForegroundListener) {
        synchronized(callbacks) {
            callbacks.add(listener)
        }
    }

    fun removeCallback(listener: ForegroundListener) {
        synchronized(callbacks) {
            callbacks.remove(listener)
        }
    }

    private class ActivityCountTracker : Application.ActivityLifecycleCallbacks {

        override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
            createdCount++
        }

        override fun onActivityStarted(activity: Activity?) {
            // The switch is re-read on each start, and stops use whatever value the latest start
            // left.
            observerSwitch = FeatureSwitch2.getInstance().isEnabled("appObserverSwitch")
            if (observerSwitch) {
                // Remember which activities started so that only those are counted down when stopped
                activity?.let { activityHashes.add(it.hashCode()) }
                // For example, start A gives 1 and fires onForeground, then start B gives 2.
                startedCount = maxOf(1, startedCount + 1)
            } else {
                if (startedCount < 1) {
                    startedCount = 1
                } else {
                    startedCount++
                }
            }
            if (startedCount == 1) {
                // Listeners run over a copy, so a listener that edits the callbacks on this thread
                // does not break the loop.
                synchronized(callbacks) {
                    foreground = true
                    callbacks.toList().forEach { listener ->
                        listener.onForeground()
                    }
                }
            }
        }

        override fun onActivityResumed(activity: Activity?) {
        }

        override fun onActivityPaused(activity: Activity?) {
        }

        override fun onActivityStopped(activity: Activity?) {
            if (observerSwitch) {
                // A null activity counts as removed, so it still decrements.
                val removeSuccess = activity?.let { activityHashes.remove(it.hashCode()) } ?: true
                if (removeSuccess) {
                    // Continuing the example, stop A gives 1 and stop B gives 0, which fires
                    // onBackground.
                    startedCount = maxOf(0, startedCount - 1)
                }
            } else {
                if (startedCount < 1) {
                    startedCount = 0
                } else {
                    startedCount--
                }
            }
            if (startedCount == 0) {
                synchronized(callbacks) {
                    foreground = false
                    callbacks.toList().forEach { listener ->
                        listener.onBackground()
                    }
                }
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity?, outState: Bundle?) {
        }

        override fun onActivityDestroyed(activity: Activity?) {
            createdCount--
        }
    }
}
