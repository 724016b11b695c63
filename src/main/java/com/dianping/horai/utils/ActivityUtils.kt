/*
 * Tracks activities through weak references in one shared list so finishAllActivity can finish
 * each live, unfinished one; entries leave the list only through removeActivity.
 */
package com.dianping.horai.utils

import android.app.Activity

import java.lang.ref.WeakReference

object ActivityUtils {
    val activities = ArrayList<WeakReference<Activity>>()

    fun addActivity(activity: Activity) {
        activities.add(WeakReference(activity))
    }

    fun removeActivity(activity: Activity) {
        for (weakReference in activities) {
            if (weakReference.get() != null && weakReference.get() == activity) {
                // Leaving the loop right after the removal keeps the iterator from advancing over
                // the changed list.
                activities.remove(weakReference)
                break
            }
        }
    }

    fun finishAllActivity() {
        for (weakReference in activities) {
            if (weakReference.get()?.isFinishing == true) continue
            weakReference.get()?.finish()
        }
    }
}
