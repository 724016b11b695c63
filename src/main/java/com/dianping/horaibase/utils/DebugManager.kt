package com.dianping.horaibase.utils

import android.app.Activity
import android.content.Context
import com.dianping.nvnetwork.NVAppMockManager
import com.dianping.nvnetwork.NVGlobal

object DebugManager {
    val DEBUG_EPASSPORT_ENV_ONLINE = 0
    var DEBUG_EPASSPORT_ENV_BETA = 1
        private set
    var KNB_DEBUG = false


    val DEBUG_ENV_ONLINE = 0
    var DEBUG_ENV_BETA = 1
        private set
    var DEBUG_ENV_MOCK = 2
        private set

    var TUNNEL_MOCK_IP = "10.66.70.32"
        private set
    var TUNNEL_MOCK_PORT = 8000
        private set

    /**
     * Online turns mocking and KNB debug off; beta points the tunnel at TUNNEL_MOCK_IP and
     * TUNNEL_MOCK_PORT; mock turns mocking on. Any other value changes nothing before
     * getEPassportEnv.
     */
    fun restoreDebugEnv(context: Context) {
        val env = getDebugEnv(context)
        if (env == DEBUG_ENV_ONLINE) {
            NVAppMockManager.instance().mock(false)
            KNB_DEBUG = false
            disableLXMock()
        }
        else if (env == DEBUG_ENV_BETA) {
            NVAppMockManager.instance().mock(false, false)
            NVGlobal.debugTunnelAddress(TUNNEL_MOCK_IP, TUNNEL_MOCK_PORT)
            // The toast appears only when context is an Activity; other contexts skip it.
            val activity = context as? Activity
            activity?.shortToast("当前环境为Beta")
            KNB_DEBUG = true
            disableLXMock()
        }
        else if (env == DEBUG_ENV_MOCK) {
            NVAppMockManager.instance().setMockUrl("https://appmock.example")
            NVAppMockManager.instance().mock(true)
            KNB_DEBUG = true
        }
        getEPassportEnv(context)
    }
}
