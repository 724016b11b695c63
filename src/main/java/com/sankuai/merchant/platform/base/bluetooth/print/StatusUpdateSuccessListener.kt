/*
 * Success callback for printer status updates. It only logs the response, so one shared instance
 * serves every request.
 */
package com.sankuai.merchant.platform.base.bluetooth.print

import unnamed.LogUtils
import unnamed.RequestSuccessCallback

class StatusUpdateSuccessListener : RequestSuccessCallback<String> {
    override fun onSuccess(response: String) {
        LogUtils.verbose("[PrinterStatus] updatePrinterStatus response:$response")
    }

    companion object {
        /**
         * The instance is stateless, so sharing it across concurrent requests carries no
         * per-request data.
         */
        val instance = StatusUpdateSuccessListener()
    }
}
