/*
 * Abstract success and failure callback pair that holds the PrinterController passed in at
 * construction.
 */
package com.sankuai.merchant.platform.base.bluetooth.controllerv2

abstract class BaseController {

    lateinit var controller: PrinterController

    constructor(controller: PrinterController) {
        this.controller = controller
    }

    abstract fun onSuccess()

    abstract fun onFailure()

}
