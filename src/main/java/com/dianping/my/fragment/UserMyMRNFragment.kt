/*
 * Forwards a native broadcast to the JS side. onCreate hands redDotReceiver to BroadcastUtils for
 * the red-alerts action, and each matching intent makes the receiver publish a JSON object
 * carrying ACTION through JsHandlerFactory. onDestroy then unregisters the receiver from the host
 * activity.
 */
package com.dianping.my.fragment

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dianping.titans.js.JsHandlerFactory
import com.meituan.android.mrn.container.MRNBaseFragment
import com.meituan.android.paladin.a
import org.json.JSONObject
import unnamed.BroadcastUtils

class UserMyMRNFragment : MRNBaseFragment() {

    companion object {
        init {
            a.c(4025420281560426734L)
        }
    }

    /**
     * Goes out as the payload's "action" value; it is not the intent action the receiver matches
     * on.
     */
    val ACTION = "JVRedDotDidHideDotNotification"

    private var redDotReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if ("com.dianping.merchant.action.RedAlerts" == intent.action) {
                // Any failure while building or publishing the payload is only printed, so it
                // never leaves onReceive.
                try {
                    val obj = JSONObject()
                    obj.put("action", ACTION)
                    JsHandlerFactory.publish(obj)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        BroadcastUtils.registerReceiver(activity, redDotReceiver, "com.dianping.merchant.action.RedAlerts")
    }

    override fun onDestroy() {
        super.onDestroy()
        activity?.unregisterReceiver(redDotReceiver)
    }
}
