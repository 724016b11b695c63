/*
 * Relays to-do order push messages as local broadcasts with action "home_native_action_todoorder",
 * wrapping each message as the JSON "data" field.
 */
package com.sankuai.merchant.home.push

import com.sankuai.merchant.home.mrn.NativeActionBroadcaster
import com.sankuai.merchant.platform.base.push.sharkpush.SharkPushManager
import com.sankuai.merchant.platform.utils.LogUtils2
import org.json.JSONException
import org.json.JSONObject

/**
 * push中的订单处理器
 */
class TodoOrderPushHandler : SharkPushManager.MessageListener {

    companion object {}

    override fun onReceive(msg: String?) {
        // Only null is skipped here; an empty message is still wrapped into a non-empty JSON
        // string and broadcast.
        msg?.let {
            try {
                val jsonObject = JSONObject()
                jsonObject.put("data", msg)
                NativeActionBroadcaster.sendNativeActionBroadcast("home_native_action_todoorder", jsonObject.toString())
            } catch (ex: JSONException) {
                LogUtils2.logMessage("cmd order handle error")
            }
        }
    }
}
