/*
 * Publishes app-local broadcasts that carry a string payload in the "data" extra.
 * sendVoicePushData keeps only voice items typed "order", serializes their non-null data with
 * fastjson, and routes the resulting JSON through sendNativeActionBroadcast.
 */
package com.sankuai.merchant.home.mrn

import android.content.Intent
import android.support.v4.content.LocalBroadcastManager
import com.alibaba.fastjson.JSON
import com.sankuai.merchant.enviroment.MerchantEnv
import com.sankuai.merchant.home.model.HomeVoiceIdDataModel
import com.sankuai.merchant.platform.utils.LogUtils2

object NativeActionBroadcaster {
    @JvmStatic
    fun sendNativeActionBroadcast(action: String?, data: String?) {
        // Null or empty payloads send nothing, so receivers always get a data extra.
        if(data.isNullOrEmpty())
            return
        val intent = Intent(action)
        intent.setPackage(MerchantEnv.application().packageName)
        intent.putExtra("data", data)
        LocalBroadcastManager.getInstance(MerchantEnv.application()).sendBroadcast(intent)
    }

    @JvmStatic
    fun sendVoicePushData(voiceDataList:List<HomeVoiceIdDataModel>?){
        if (voiceDataList.isNullOrEmpty()) {
            return
        }
        //只播报订单的数据
        val orderList = voiceDataList.filter { voiceDataModel -> voiceDataModel.type == "order" }.map { voiceDataModel-> voiceDataModel.data }.filterNotNull()
        if (orderList.isEmpty()) {
            return
        }
        try {
            // Serialization failures are caught and logged rather than thrown to the caller.
            sendNativeActionBroadcast("native_action_push_voice_data", JSON.toJSONString(orderList))
        } catch (ex: Exception) {
            LogUtils2.logException(ex, "发送push数据异常")
        }
    }
}
