/*
 * Sends native actions over the app's local broadcast bus. sendNativeAction wraps a non-empty
 * string payload in an Intent under the "data" extra. pushOrderVoiceData keeps only models of type
 * "order", turns their data fields into one JSON array with fastjson and passes it to
 * sendNativeAction. Before its body runs, each method asks PatchProxy whether a hot patch replaces
 * it, and if one does, dispatches to the patch and returns.
 */
package com.sankuai.merchant.home.mrn

import android.content.Intent
import android.support.v4.content.LocalBroadcastManager
import com.alibaba.fastjson.JSON
import com.meituan.android.paladin.PaladinResources
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.merchant.enviroment.MerchantEnv
import com.sankuai.merchant.home.model.HomeVoiceIdDataModel
import com.sankuai.merchant.platform.utils.LogUtils2

object NativeActionSender {

    init {
        PaladinResources.record("def0a64552708f63ce2d35b21aac8134")
    }

    // Set by the Robust hot-patch framework
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    @JvmStatic
    fun sendNativeAction(action: String?, data: String?) {

        // When a patch is installed for this method id, the patch runs in place of the body below.
        val patch = PatchProxy.isSupport(arrayOf(action, data), null, changeQuickRedirect, 4440627)
        if (patch) {
            PatchProxy.accessDispatch(arrayOf(action, data), null, changeQuickRedirect, 4440627)
            return
        }

        // A null or empty payload sends nothing; the action string itself is not checked.
        if (data == null || data.isEmpty()) {
            return
        }
        val intent = Intent(action)
        intent.setPackage(MerchantEnv.application().packageName)
        intent.putExtra("data", data)
        LocalBroadcastManager.getInstance(MerchantEnv.application()).sendBroadcast(intent)
    }

    @JvmStatic
    fun pushOrderVoiceData(dataList: List<HomeVoiceIdDataModel>?) {
        val patch = PatchProxy.isSupport(arrayOf(dataList), null, changeQuickRedirect, 4774442)
        if (patch) {
            PatchProxy.accessDispatch(arrayOf(dataList), null, changeQuickRedirect, 4774442)
            return
        }


        if (dataList == null || dataList.isEmpty()) {
            return
        }
        // With models typed order, other, order, the result holds the two order data values in
        // input order.
        val orderVoiceList = dataList.filter {
            it.type == "order"
        }.map {
            it.data
        }.toList()
        // If no model is typed order, no broadcast goes out.
        if (orderVoiceList.isEmpty()) {
            return
        }
        // Exceptions from serialization or sending are logged here and not passed to the caller.
        try {
            sendNativeAction("native_action_push_voice_data", JSON.toJSONString(orderVoiceList))
        } catch (e: Exception) {
            LogUtils2.logException(e, "发送push数据异常")
        }
    }

}
