/*
 * Shared base for the bridge handlers: it turns a result into a JSON reply of code, msg and status
 * and sends it back through the inherited callback.
 */
package com.sankuai.meituan.ditto.base.bridges.api.knb

import com.dianping.titans.js.jshandler.BaseJsHandler
import org.json.JSONObject
import unnamed.ShieldLogger

abstract class DttBaseJsHandler : BaseJsHandler() {
    lateinit var TAG: String
    init {
        TAG = "DttBaseJsHandler"
    }

    fun jsCall(code: Int, msg: String, status: String) {
        val json = JSONObject()
        try {
            json.put("code", code)
            json.put("msg", msg)
            json.put("status", status)
        } catch (e: Exception) {
            ShieldLogger.logVerbose(TAG, "jsCall exception:" + e.message)
        }
        jsCallback(json)
    }

    fun jsCallbackFail(code: Int, errorMsg: String) {
        jsCall(code, errorMsg, "fail")
    }

    fun jsCallbackSuccess(code: Int = 0, msg: String = "") {
        jsCall(code, msg, "success")
    }

}
