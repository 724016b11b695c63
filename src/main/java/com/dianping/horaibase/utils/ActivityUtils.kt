/*
 * Keeps a process-wide list of activities, filled and emptied by BaseActivity's lifecycle, so
 * finishAllActivity can finish each one not already finishing.
 */
package com.dianping.horaibase.utils

import android.app.Activity

object ActivityUtils {

    val activities = arrayListOf<Activity>()

    fun addActivity(activity: Activity) {
        activities.add(activity)
    }

    fun finishAllActivity() {
        activities.forEach {
            if (!it.isFinishing) {
                it.finish()
            }
        }
    }

    fun removeActivity(activity: Activity) {
        activities.remove(activity)
    }
}
