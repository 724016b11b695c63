/*
 * Handles failures of printer status update requests by driving the optional controller passed in
 * by sendPrinterStatus. A failure response stops it and a thrown error starts it. With a null
 * controller it only logs.
 */
package com.sankuai.merchant.platform.base.bluetooth.print

import com.sankuai.merchant.platform.net.ApiResponse
import unnamed.BaseController
import unnamed.ErrorCallback3
import unnamed.LogUtils

class StatusUpdateErrorListener(private val controller: BaseController?) :
    ErrorCallback3<ApiResponse.Error?> {
    /**
     * Called with the server's error response, which stops the controller.
     */
    override fun onFail(error: ApiResponse.Error?) {
        LogUtils.verbose("[PrinterStatus] updatePrinterStatus failure:$error")
        if (controller != null) {
            controller.stop()
        }
    }

    /**
     * Called when the request throws instead, and this starts the controller rather than stopping
     * it.
     */
    override fun onError(error: Throwable?) {
        LogUtils.verbose("[PrinterStatus] updatePrinterStatus error:" + error?.message)
        controller?.start()
    }
}
