/*
 * Bridge call that removes the float window registered for the business scene given by the page.
 */
package com.sankuai.meituan.ditto.base.bridges.api.knb

import com.sankuai.meituan.ditto.base.platform.floatwindow.FloatWindowManager
import unnamed.ShieldLogger

class DttDismissFloatWindowJSHandler : DttBaseJsHandler() {

    companion object {
        const val KEY = "ditto.bridges.dismiss_float_window"
        const val TAG = "DttDismissFloatWindowJSHandler"
        const val SIGNATURE = "oXTKvtnQeJuSFDIF8/PkX83J4s8j5UKfzeedw6LZWF4Hc+MpXBktggx4ySaOuBSUHYH9H9TyxCd6hC2ndFQFQw=="

    }

    override fun exec() {
        ShieldLogger.logVerbose(DttDismissFloatWindowJSHandler.TAG, "exec")
        // A missing businessScene becomes an empty string, which is passed to remove as it is
        // rather than rejected.
        val businessScene = jsBean().argsJson.optString("businessScene", "")
        FloatWindowManager.getInstance().remove(businessScene)
    }
}
