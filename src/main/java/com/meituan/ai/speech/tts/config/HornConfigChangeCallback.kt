/*
 * Parses each pushed remote configuration from JSON into HornConfigData and passes it to
 * HornMonitor, logging the error instead of throwing when parsing or applying fails.
 */
package com.meituan.ai.speech.tts.config

import com.google.gson.Gson
import com.meituan.ai.speech.tts.log.SPLog
import com.meituan.android.common.horn.HornCallback

object HornConfigChangeCallback : HornCallback {
    override fun onChanged(success: Boolean, content: String?) {
        try {
            val configData = Gson().fromJson(content, HornConfigData::class.java)
            HornMonitor.handleHornConfigData(configData)
        } catch (e: Exception) {
            SPLog.e("HornMonitor", "[HornMonitor Failed] msg=${e.message}")
        }
    }
}
