/*
 * Relays each non-empty SharkPushManager message as a local broadcast with action
 * "home_native_action_order", whose payload is the JSON string of an object with the message under
 * "data".
 */
package com.sankuai.merchant.home.push

import android.text.TextUtils
import com.sankuai.merchant.home.mrn.NativeActionBroadcaster
import com.sankuai.merchant.platform.base.push.sharkpush.SharkPushManager
import com.sankuai.merchant.platform.utils.LogUtils2
import org.json.JSONException
import org.json.JSONObject

class OrderPushHandler : SharkPushManager.MessageListener {

    companion object {}

    override fun onReceive(msg: String?) {
        if (!TextUtils.isEmpty(msg)) {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("data", msg)
                NativeActionBroadcaster.sendNativeActionBroadcast("home_native_action_order", jsonObject.toString())
            } catch (ex: JSONException) {
                LogUtils2.logMessage("cmd order handle error")
            }
        }
    }
}
