/*
 * Sends string payloads as local broadcasts limited to the app's own package. sendVoiceData keeps
 * only models whose type is "order" and collects their data into a list. It turns that list into
 * JSON with fastjson and sends it under "native_action_push_voice_data" through sendBroadcast.
 * sendBroadcast puts the payload in the "data" extra. Null or empty input at either step sends
 * nothing.
 */
package unnamed

import android.content.Intent

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.alibaba.fastjson.JSON
import com.sankuai.merchant.enviroment.MerchantEnv
import com.sankuai.merchant.home.model.HomeVoiceIdDataModel

import kotlin.jvm.JvmStatic

object VoicePushHelper {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    init {
        com.meituan.android.paladin.a.c(1215290164748488279L)
    }

    @JvmStatic
    fun sendBroadcast(action: String?, data: String?) {
        val patch = changeQuickRedirect
        if (!PatchProxy.isSupport(arrayOf<Any?>(action, data), null, patch, 4440627)) {
            // A null or empty payload is dropped without any log.
            if (data == null || data.isEmpty()) {
                return
            }

            val intent = Intent(action)
                .setPackage(MerchantEnv.application().packageName)
            intent.putExtra("data", data)

            LocalBroadcastHelper.getInstance(MerchantEnv.application()).sendBroadcast(intent)
        } else {
            PatchProxy.accessDispatch(arrayOf<Any?>(action, data), null, changeQuickRedirect, 4440627)
        }
    }

    /**
     * 筛选type为order的数据并广播
     */
    @JvmStatic
    fun sendVoiceData(voiceModel: MutableList<HomeVoiceIdDataModel?>?) {
        val patch = changeQuickRedirect
        if (!PatchProxy.isSupport(arrayOf<Any?>(voiceModel), null, patch, 4774442)) {
            if (voiceModel == null || voiceModel.isEmpty()) {
                return
            }
            val orderModel: MutableList<HomeVoiceIdDataModel?> = ArrayList<HomeVoiceIdDataModel?>()
            for (homeVoiceIdDataModel in voiceModel) {
                // !! throws NullPointerException on a null entry. That happens before the try
                // below, so the exception reaches the caller.
                if (homeVoiceIdDataModel!!.getType() == "order") {
                    orderModel.add(homeVoiceIdDataModel)
                }
            }
            val listData: MutableList<Any?> = ArrayList<Any?>()
            for (homeVoiceIdDataModel in orderModel) {
                // Only each model's data is sent, not its type. Example: types order, other, order
                // give a two-element list.
                listData.add(homeVoiceIdDataModel!!.getData())
            }

            val listFinal = listData.toList()
            // Empty when no model has type "order", so nothing is sent.
            if (listFinal.isEmpty()) {
                return
            }
            // Serialization and send failures are logged here and never reach the caller.
            try {
                sendBroadcast("native_action_push_voice_data", JSON.toJSONString(listFinal))
            } catch (e: Exception) {
                LogUtils.logException(e, "发送push数据异常")
            }
        } else {
            PatchProxy.accessDispatch(arrayOf<Any?>(voiceModel), null, changeQuickRedirect, 4774442)
        }
    }
}
