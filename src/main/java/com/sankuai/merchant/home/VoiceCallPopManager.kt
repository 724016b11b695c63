/*
 * Schedules a one-off voice-call push query, controlled by a Horn switch. registerAlertSwitch
 * parses the switch config into popModel once. If voice calls should show, it posts a delayed
 * main-thread task that sends the query with a VoiceCallPushCallback to handle the reply.
 */
package com.sankuai.merchant.home

import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import com.meituan.android.common.horn.Horn
import com.meituan.android.common.horn.HornCallback
import com.sankuai.merchant.home.model.VoiceCallPopModel
import unnamed.GsonProvider
import unnamed.HomepageApiHolder2

class VoiceCallPopManager {

    /**
     * Null until the first enabled, non-empty config arrives. After that, later configs are
     * ignored for this instance.
     */
    var popModel: VoiceCallPopModel? = null

    private fun queryVoiceCallPush() {
        HomepageApiHolder2.getHomepageApi().requestQueryVoiceCallPush().let {
            it.enqueue(VoiceCallPushCallback())
        }
    }

    fun registerAlertSwitch() {
        Horn.register("kdb_home_voice_call_alert_switch", object : HornCallback {
            override fun onChanged(enable: Boolean, result: String?) {

                if (enable && !TextUtils.isEmpty(result)) {
                    // Only the first valid config is taken
                    if (popModel != null) {
                        return
                    }

                    try {
                        popModel = GsonProvider.getGson().fromJson(result, VoiceCallPopModel::class.java)
                    } catch (e: Exception) {
                        // A parse failure still leaves popModel non-null, so a default model built
                        // with 5 and true decides the query and later configs are skipped.
                        popModel = VoiceCallPopModel(5, true)
                    }

                    popModel?.let {
                        if (!it.isShowVoiceCall()) {
                            return
                        }

                        var time = it.getTime()
                        // A negative delay falls back to 5 seconds and zero posts at once. For
                        // example, a time of 3 posts the query after 3000 ms.
                        if (time < 0) {
                            time = 5
                        }

                        Handler(Looper.getMainLooper()).postDelayed(object : Runnable {
                            override fun run() {
                                queryVoiceCallPush()
                            }
                        }, time * 1000L)
                    }
                }
            }
        })
    }

    companion object {
        init {
            com.meituan.android.paladin.a.c(1489599888220013482L)
        }
    }
}
