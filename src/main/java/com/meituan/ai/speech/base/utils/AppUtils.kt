package com.meituan.ai.speech.base.utils

import android.app.ActivityManager
import android.content.Context
import java.util.UUID

private const val PREFS_NAME = "speech_sdk_app"
private const val KEY_UUID = "uuid"

/**
 * The device id the speech SDK names its sessions with: made once and kept in the SDK's
 * preferences. Empty when there is no context.
 */
fun getUuid(context: Context?): String {
    if (context == null) {
        return ""
    }
    val prefs = context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    var uuid = prefs.getString(KEY_UUID, null)
    if (uuid.isNullOrEmpty()) {
        uuid = UUID.randomUUID().toString().replace("-", "")
        prefs.edit().putString(KEY_UUID, uuid).apply()
    }
    return uuid
}

/** Whether this app's process is the one the user sees (foreground importance). */
fun isAppForeground(context: Context?): Boolean {
    if (context == null) {
        return false
    }
    val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager ?: return false
    val processes = manager.runningAppProcesses ?: return false
    val pid = android.os.Process.myPid()
    for (process in processes) {
        if (process.pid == pid) {
            return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND
        }
    }
    return false
}
