/*
 * Bridge call that shows a float window for a business scene, after three checks in order: overlay
 * permission, then a registered show implementation, then that implementation's own check of the
 * arguments. Each failed step ends the call with its own error code.
 */
package com.sankuai.meituan.ditto.base.bridges.api.knb

import com.sankuai.meituan.ditto.base.bridges.impl.floatwindow.IShowFloatWindow
import unnamed.MetaServiceLoader
import unnamed.OverlayPermissionHelper
import unnamed.ShieldLogger

class DttShowFloatWindowJSHandler : DttBaseJsHandler() {

    companion object {
        const val KEY = "ditto.bridges.show_float_window"
        const val TAG = "DttShowFloatWindowJSHandler"
        const val SIGNATURE = "mbCqUdI3yPUdVdyDjtr+gSaUqlklFW8yqWNujKtHtdBqoxrs0VM3fvNVSN7EZ1GF/ENZhvPmMVTSkHknXsD4TQ=="
    }

    override fun exec() {
        ShieldLogger.logVerbose(DttShowFloatWindowJSHandler.TAG, "exec")
        if (!OverlayPermissionHelper.canDrawOverlays()) {
            jsCallbackFail(100201, "no overlay permission")
            return
        }
        val businessScene = jsBean().argsJson.optString("businessScene", "")
        // Null when extraData is absent or is not an object, and in that case null is passed on.
        val extraData = jsBean().argsJson.optJSONObject("extraData")

        // Only the first implementation registered under KEY is used, and any others are ignored.
        val show = MetaServiceLoader.loadServices(IShowFloatWindow::class.java, KEY).firstOrNull()
        if (show != null) {
            if (show.showFloatWindow(businessScene, extraData)) {
                jsCallbackSuccess()
            } else {
                jsCallbackFail(100101, "validation failed for argument")
            }
        } else {
            ShieldLogger.logError(DttShowFloatWindowJSHandler.TAG, "no impl")
            jsCallbackFail(100301, "no float view impl")
        }
    }

}
