/*
 * Registers two SharkPush channels and turns their UTF-8 JSON payloads into app actions. The
 * "queueOrder" channel reads a JSON array. Queue take, cancel and scan entries become a QueueInfo
 * that is passed to pushNewOrder after refresh events are posted on EventBus, and new-message
 * entries become a MessageEventData post. The "sendLogan" channel reads one JSON object that
 * either uploads Logan logs for a given time or, by code, reloads shop info or logs out. Top-level
 * state connects the calls: registerSharkPush stores the ids and requests that unRegisterSharkPush
 * later uses, and isRegister decides whether queue pushes are acted on.
 */
package com.dianping.horai.service

import android.text.TextUtils
import android.util.Log
import com.dianping.dataservice.mapi.MApiRequest
import com.dianping.horai.constants.CommonConstants
import com.dianping.horai.constants.MessageEventData
import com.dianping.horai.constants.UpdateQueueEvent
import com.dianping.horai.dataservice.QueueDataEvent
import com.dianping.horai.initapplication.HoraiInitApp
import com.dianping.horai.mapimodel.OQWShopInfoAllResponse
import com.dianping.horai.model.MessageInfo
import com.dianping.horai.model.QueueInfo
import com.dianping.horai.utils.convertOnlineQueue
import com.dianping.horai.utils.getShopAllInfo
import com.dianping.horai.utils.getShopId
import com.dianping.horai.utils.mapiService
import com.dianping.horai.utils.postDeviceInfo
import com.dianping.horai.utils.pushNewOrder
import com.dianping.horai.utils.sendNovaCodeLog
import com.dianping.networklog.Logan
import com.dianping.sharkpush.SharkPush
import com.dianping.sharkpush.SharkPushRequest
import com.dianping.sharkpush.SharkPushService
import org.greenrobot.eventbus.EventBus
import org.json.JSONArray
import org.json.JSONObject
import java.nio.charset.Charset

/**
 * Registration id of the "queueOrder" channel, which unRegisterSharkPush later passes to
 * unRegisterPush; loganRequestId below plays the same role for "sendLogan".
 */
var requestId: Int = 0
var loganRequestId: Int = 0

/**
 * Gates only the queue channel: while false, queue payloads are dropped at the top of onReceive,
 * and the "sendLogan" channel ignores this flag.
 */
public var isRegister: Boolean = false
/**
 * Set only by push code 1002 so that unRegisterSharkPush can abort the pending reload; stays null
 * until that code arrives.
 */
var getShopInfoRequest: MApiRequest<OQWShopInfoAllResponse>? = null


fun registerSharkPush() {
    requestId = SharkPush.registerPush("queueOrder", object : SharkPushRequest.PushCallback {
        override fun onReceive(msgType: String?, content: ByteArray?) {
            // A single exception, such as an array element that is not an object, stops the rest
            // of the array from being handled and is only reported through sendNovaCodeLog.
            try {
                if (!isRegister) {
                    return
                }
                if (content != null) {
                    val s = String(content, Charset.forName("utf-8"))
                    val jsonArray = JSONArray(s)
                    for (i in 0 until jsonArray.length()) {
                        val jsonObject = jsonArray.get(i) as JSONObject
                        // An entry without pushCode gets -1, which matches neither branch below,
                        // so the entry is skipped.
                        val code = if (jsonObject.has("pushCode")) jsonObject.getInt("pushCode") else -1


                        if (code == CommonConstants.SHARK_QUEUE_TAKE || code == CommonConstants.SHARK_QUEUE_CANCEL || code == CommonConstants.SHARk_QUEUE_SCAN) {
                            val list = arrayListOf<QueueInfo>()
                            // Missing fields fall back to defaults: tableType and source become 1,
                            // peopleCount and scanCodeStatus become 0, and the strings become
                            // empty.
                            val orderViewId = if (jsonObject.has("orderViewId")) jsonObject.getString("orderViewId") else ""
                            val tableType = if (jsonObject.has("tableType")) jsonObject.getInt("tableType") else 1
                            val source = if (jsonObject.has("source")) jsonObject.getInt("source") else 1
                            val peopleCount = if (jsonObject.has("peopleCount")) jsonObject.getInt("peopleCount") else 0
                            val phoneNo = if (jsonObject.has("phoneNo")) jsonObject.optString("phoneNo") else ""
                            val orderRemark = if (jsonObject.has("orderRemark")) jsonObject.optString("orderRemark") else ""
                            val scanCodeStatus = if (jsonObject.has("scanCodeStatus")) jsonObject.getInt("scanCodeStatus") else 0
                            val tempQueue = convertOnlineQueue(code, orderViewId, tableType, source, peopleCount, phoneNo, orderRemark, scanCodeStatus)
                            // A converted queue with an empty orderViewId is not added. The
                            // refresh events are still posted, and pushNewOrder then gets an empty
                            // list.
                            if (!TextUtils.isEmpty(tempQueue.orderViewId)) {
                                list.add(tempQueue)
                            }

                            EventBus.getDefault().post(UpdateQueueEvent(true))
                            EventBus.getDefault().post(QueueDataEvent())
                            pushNewOrder(list)
                        } else if (code == CommonConstants.SHARK_MESSAGE_NEW) {

                            // Fields are read untyped and converted through toString, so "12" sent
                            // as a string and 12 sent as a number both give 12. A non-numeric
                            // value throws NumberFormatException, which the catch below reports.
                            val messageId = if (jsonObject.has("messageId")) jsonObject.get("messageId") else 1
                            val title = if (jsonObject.has("title")) jsonObject.get("title") else ""
                            val url = if (jsonObject.has("url")) jsonObject.get("url") else ""
                            val type = if (jsonObject.has("type")) jsonObject.get("type") else 0
                            val createTime = if (jsonObject.has("createTime")) jsonObject.get("createTime") else 0
                            val content = if (jsonObject.has("content")) jsonObject.get("content") else ""
                            val status = if (jsonObject.has("status")) jsonObject.get("status") else 0
                            val pushCount = if (jsonObject.has("againPushCount")) jsonObject.get("againPushCount") else 0

                            EventBus.getDefault().post(MessageEventData("event_message_show", MessageInfo(messageId.toString().toLong(), title.toString(), content.toString(), createTime.toString().toLong(), url.toString(), status.toString().toInt(), type.toString().toInt(), pushCount.toString().toInt())))
                        }
                    }
                }
            } catch (e: Exception) {
                sendNovaCodeLog(SharkPushService::class.java, "sharkPush", e)
            }
        }

        // Reports the message text, or the error code as text when the message is null.
        override fun onError(tag: String?, errorCode: Int, message: String?) {
            sendNovaCodeLog(SharkPushService::class.java, "sharkPush", message ?: errorCode.toString())
            Log.e("$tag$errorCode", message)
        }
    })
    loganRequestId = SharkPush.registerPush("sendLogan", object : SharkPushRequest.PushCallback {
        override fun onReceive(msgType: String?, content: ByteArray?) {
            if (content != null) {
                try {
                    val s = String(content, Charset.forName("utf-8"))
                    val jsonObject = JSONObject(s)
                    // logTime takes precedence, so a payload that carries both logTime and code
                    // only triggers the upload.
                    if (jsonObject.has("logTime")) {
                        val logTime = jsonObject.getString("logTime") ?: ""
                        if (!TextUtils.isEmpty(logTime)) {
                            // Uploads the logs for the one given time under a key made of the shop
                            // id and the current millis, for example shop 42 gives "42_<millis>".
                            Logan.s(arrayOf(logTime), "${getShopId()}_${System.currentTimeMillis()}")
                        }
                    } else if (jsonObject.has("code")) {
                        val code = jsonObject.getInt("code")
                        when (code) {
                            1002 -> {// reload the shop info
                                getShopInfoRequest = getShopAllInfo()
                            }
                            1003 -> {// log out with the given message
                                // If no msg is sent, a fixed default text is passed to callLogout.
                                val msg = if (jsonObject.has("msg")) jsonObject.getString("msg") else "账户出现问题，请重新登录"
                                HoraiInitApp.getInstance().callLogout(msg)
                            }
                            else -> {

                            }
                        }
                    }

                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }

        override fun onError(tag: String?, errorCode: Int, message: String?) {
            Log.e("$tag$errorCode", message)
        }
    })

    val statusListener = SharkPush.StatusListener { connected ->
        sendNovaCodeLog(SharkPushService::class.java, "sharkPush", "StatusListener:$connected")
        postDeviceInfo(2)
    }
}

/**
 * Only turns on handling of queue pushes; the SharkPush registration itself is left unchanged.
 */
fun registerOrderPush() {
    isRegister = true
}

fun unRegisterOrderPush() {
    isRegister = false
}


/**
 * First aborts any shop-info reload started by code 1002, then unregisters both channels using the
 * ids stored by registerSharkPush.
 */
fun unRegisterSharkPush() {
    mapiService().abort(getShopInfoRequest, null, true)
    SharkPush.unRegisterPush(requestId)
    SharkPush.unRegisterPush(loganRequestId)
}
