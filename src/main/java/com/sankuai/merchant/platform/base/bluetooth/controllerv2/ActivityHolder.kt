/*
 * Wraps an Activity, assigned at construction, so it can be passed wherever an ActivityProvider is
 * expected.
 */
package com.sankuai.merchant.platform.base.bluetooth.controllerv2

import android.app.Activity
import com.sankuai.merchant.platform.base.bluetooth.controllerv2.BasePrinterController.ActivityProvider

class ActivityHolder : ActivityProvider {

    override lateinit var activity: Activity

    constructor(activity: Activity) {
        this.activity = activity
    }
}
