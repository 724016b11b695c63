/*
 * Handles push work: registering the device's push token with the server, turning an incoming
 * payload into a notification, a sound and an arrival report, and reporting opened messages and IM
 * message records. Token state lives in the CIPStorage channel "AppPushInfoRecord" as a reported
 * flag and the last token sent. init, the account listener, resetPushTokenState and the callbacks
 * in updatePushToken all read or write that state. Reports are queued on Jarvis's serial executor
 * and block there on execSync. The token update is sent through exec with a callback instead.
 */
package com.dianping.gc.push

import android.content.Context
import android.content.pm.ApplicationInfo
import android.text.TextUtils
import com.dianping.accountservice.AccountService
import com.dianping.dataservice.mapi.CacheType
import com.dianping.networklog.Logan
import com.meituan.android.cipstorage.CIPStorageCenter
import com.meituan.android.merchant.appshell.AppShellGlobal
import com.sankuai.android.jarvis.Jarvis
import java.io.File
import org.json.JSONException
import org.json.JSONObject
import unnamed.AccountChangeListener
import unnamed.CacheableResource
import unnamed.DataRequest
import unnamed.FileReadUtils
import unnamed.MTLog
import unnamed.MsgResponse
import unnamed.PlaySoundSender
import unnamed.PushConfig2
import unnamed.PushMessageHandler
import unnamed.PushNotifier
import unnamed.PushUtils
import unnamed.RequestCallback3
import unnamed.TraceLogger2

object PushHelper {

    @JvmStatic
    fun init() {
        // The flag defaults to false, so a token that was never reported is sent. Only the app key
        // "general" triggers the upload here.
        if (!CIPStorageCenter.instance(AppShellGlobal.getContext(), "AppPushInfoRecord").getBoolean("pushTokenReported", false)) {
            MTLog.logVerbose("updatepushtoken:pushTokenReported false")
            if ("general" == AppShellGlobal.getAppKey()) {
                updatePushToken()
            }
        } else {
            // Once the token has been reported, it is sent again only when remote config enables
            // repeated updates. updatePushToken checks the same switch when the token is
            // unchanged.
            val config = PushConfig2.getInstance()
            if (config.enableRepeatPushTokenUpdate == true) {
                MTLog.logVerbose("updatepushtoken:enableRepeatPushTokenUpdate true")
                if ("general" == AppShellGlobal.getAppKey()) {
                    updatePushToken()
                }
            }
        }
        // After an account switch the stored state is cleared first. The stored old token then
        // differs from any non-empty new token, so the request goes out without the app-key check
        // used above.
        com.dianping.app.ServiceContext.getInstance().sideHandler?.addListener(object : AccountChangeListener {
            override fun onAccountChanged(sender: AccountService) {
                resetPushTokenState()
                updatePushToken()

            }

            // Profile changes leave the push token alone.
            override fun onProfileChanged(sender: AccountService) {

            }
        })
    }

    /**
     * Clears both stored values, so the next updatePushToken treats the token as unsent.
     */
    @JvmStatic
    fun resetPushTokenState() {
        CIPStorageCenter.instance(AppShellGlobal.getContext(), "AppPushInfoRecord").setBoolean("pushTokenReported", false)
        CIPStorageCenter.instance(AppShellGlobal.getContext(), "AppPushInfoRecord").setString("pushTokenOld", "")
    }


    /***
     * 上报 IM 推送消息记录
     */
    @JvmStatic
    fun uploadPushMessageRecord(messageRecord: String?) {
        // A null or empty record is dropped before any task is queued.
        if (TextUtils.isEmpty(messageRecord)) {
            return
        }
        // Runs on the serial executor with CacheType.DISABLED. The record is appended to the URL
        // as the messageid query value.
        Jarvis.obtainSerialExecutor().execute(Runnable {
            try {
                val request = DataRequest.createGetWithType(
                        "https://mapi.dianping.com/dzim/message/merchant/pushmessagerecord.bin?messageid=" + messageRecord, CacheType.DISABLED)
                val response = AppShellGlobal.getApiService()?.execSync(request)
                TraceLogger2.infoTagged("imPushMessageRecord", response?.message()?.content())
            } catch (e: Exception) {
                TraceLogger2.debugTagged("imPushMessageRecord", e.localizedMessage)
            }
        })
    }


    /**
     * Tests the FLAG_DEBUGGABLE bit of the application flags. A null context counts as not
     * debuggable.
     */
    private fun isDebuggable(context: Context?): Boolean {
        return if (context == null) {
            false
        } else 0 != context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE
    }

    /**
     * Parses the payload and rewrites its jump URL. Unless the message is in-app or the special IM
     * case, it shows a notification and records the message. It then sends the sound broadcast,
     * queues the arrival report and, in debuggable builds, writes the raw content to
     * files/push_report. Any exception is printed, and whatever JSON was built so far is returned.
     * Content that cannot be parsed yields an empty object.
     */
    @JvmStatic
    fun handlePushMessage(context: Context, content: String?, isAppInner: Boolean): JSONObject {
        var json: JSONObject? = null
        try {
            json = JSONObject(content)
            var jumpUrl = ""
            val extra = json.optJSONObject("extra")
            if (extra != null) {
                jumpUrl = extra.optString("jumpurl")
                // For the IM module, a non-empty chatDetailUrl replaces jumpurl.
                if (AppInnerPushController.moduleIdEnum.IM.value.equals(extra.optString("module"))) {
                    if (extra.optString("chatDetailUrl").length > 0) {
                        jumpUrl = extra.optString("chatDetailUrl")
                    }
                }
            }

            if (jumpUrl.startsWith("dpmer://chatuserlist") || jumpUrl.startsWith("dpwed://chatuserlist")) {
                if (jumpUrl.contains("userId")) {
                    // 已在聊天页时不跳转，否则改为跳转聊天详情
                    if ("BellChatActivity" == PushMessageHandler.getInstance().topActivityName) {
                        jumpUrl = ""
                    } else {
                        jumpUrl = jumpUrl.replace("chatuserlist", "chatdetaillist")
                    }
                }
            }
            // The final URL is written both into extra.jumpurl and into the top-level "url".
            extra.put("jumpurl", jumpUrl)
            json.put("extra", extra)
            json.put("url", jumpUrl)
            json.put("y", "3")
            // An IM message with isNew "1" and isRealTime "0" gets no notification, record or
            // sound, but still gets an arrival report.
            val isSpecial = AppInnerPushController.moduleIdEnum.IM.value
                    .equals(extra.optString("module")) && "1".equals(extra.optString("isNew")) && "0".equals(extra.optString("isRealTime"))
            // isAppInner suppresses only the system notification and the received record. The
            // sound still plays.
            if (!isAppInner && !isSpecial) {
                PushNotifier.getInstance(context).showNotification(json, content)
                PushUtils.recordReceivedMessage(context, content)
            }
            // The file name is customVoice plus ".mp3", so "order" gives "order.mp3" and a missing
            // key gives ".mp3".
            val custom = "${extra.optString("customVoice")}.mp3"
            val extraCustomVoice = extra.optString("extraCustomVoice")
            if (!isSpecial)
                PlaySoundSender.sendPlaySoundBroadcast(context, custom, extraCustomVoice, extra)
            // Uses the top-level pushmsgid, not a field of extra. An empty id skips the report.
            reportMessageArrival(json.optString("pushmsgid"))
            if (isDebuggable(context)) {
                FileReadUtils.writeToFile(File(context.filesDir, "push_report"), content)
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

        return json ?: JSONObject()
    }

    /**
     * Queues one task that posts the opened report and then, only when batchId is non-empty, a
     * haveRead post with that batchId. Each request has its own try, so a failure of the first
     * still lets the second run.
     */
    @JvmStatic
    fun reportMessageOpened(messageId: String?, batchId: String?) {
        if (TextUtils.isEmpty(messageId)) {
            return
        }
        Jarvis.obtainSerialExecutor().execute(Runnable {
            try {
                val request = DataRequest.createPostWithParams(
                        "https://apie.dianping.com/merchant/common/pushmessageopened.mp",
                        "edper",
                        AppShellGlobal.getLoginToken(),
                        "messageid",
                        messageId)
                val response = AppShellGlobal.getApiService()?.execSync(request)
                TraceLogger2.infoTagged("pushmessageopened", response?.message()?.content())
            } catch (e: Exception) {
                TraceLogger2.debugTagged("pushmessageopened", e.localizedMessage)
            }

            if (!TextUtils.isEmpty(batchId)) {
                try {
                    val request = DataRequest.createPostWithParams(
                            "https://apie.dianping.com/gateway/push/haveRead",
                            "batchId",
                            batchId)
                    val response = AppShellGlobal.getApiService()?.execSync(request)
                    TraceLogger2.infoTagged("pushmessageopened", response?.message()?.content())
                } catch (e: Exception) {
                    TraceLogger2.debugTagged("pushmessageopened", e.localizedMessage)
                }
            }
        })

    }

    fun reportMessageArrival(messageId: String?) {
        if (TextUtils.isEmpty(messageId)) {
            return
        }
        Jarvis.obtainSerialExecutor().execute(PushArrivalTask(messageId))
    }

    @JvmStatic
    fun logTokenReport(isRequestSucess: Boolean) {
        try {
            val json = JSONObject()
            json.put("pushTokenOld", CIPStorageCenter.instance(AppShellGlobal.getContext(), "AppPushInfoRecord").getString("pushTokenOld", ""))
            json.put("pushTokenReported", true)
            json.put("accountId", AppShellGlobal.getSessionUserId())
            json.put("isRequestSucess", isRequestSucess)
            Logan.w(json.toString(), 6)
        } catch (e: JSONException) {

        }
    }

    /**
     * Synchronized on the object, so concurrent callers read and compare stored state one at a
     * time. The lock is held only while this method runs.
     */
    @JvmStatic
    @Synchronized
    fun updatePushToken() {
        val newToken = PushUtils.getPushToken(AppShellGlobal.getContext())
        val userToken = AppShellGlobal.getLoginToken()
        val oldToken = CIPStorageCenter.instance(AppShellGlobal.getContext(), "AppPushInfoRecord").getString("pushTokenOld", "")

        // With no push token yet or no login token, nothing is sent and stored state is left
        // unchanged.
        if (TextUtils.isEmpty(newToken) || TextUtils.isEmpty(userToken)) {
            return
        }
        // A token equal to the last one stored is sent again only when repeated updates are
        // enabled.
        if (oldToken == newToken) {
            val config = PushConfig2.getInstance()
            if (!config.enableRepeatPushTokenUpdate) {
                return
            }
        }
        // oldpushtoken is read from storage again, and appname is the package name.
        val request = DataRequest.createPostWithParams(
                "https://apie.dianping.com/merchant/index/updatepushtoken.mp",
                "edper", userToken,
                "newpushtoken",
                newToken,
                "oldpushtoken",
                CIPStorageCenter.instance(AppShellGlobal.getContext(), "AppPushInfoRecord").getString("pushTokenOld", ""),
                "appname", AppShellGlobal.getContext().packageName)
        AppShellGlobal.getApiService()?.exec(request, object : RequestCallback3<CacheableResource<*>?, MsgResponse> {

            // A failure clears the reported flag but keeps the old token, so the next attempt
            // still sends the previous token as oldpushtoken.
            override fun onRequestFailed(request: CacheableResource<*>?, response: MsgResponse?) {
                CIPStorageCenter.instance(AppShellGlobal.getContext(), "AppPushInfoRecord").setBoolean("pushTokenReported", false)
                MTLog.logVerbose("updatepushtoken:onRequestFailed")
                logTokenReport(false)
            }

            override fun onRequestFinish(request: CacheableResource<*>?, response: MsgResponse?) {


                // After a success, a later call with the same token returns early unless repeated
                // updates are enabled.
                CIPStorageCenter.instance(AppShellGlobal.getContext(), "AppPushInfoRecord").setBoolean("pushTokenReported", true)
                CIPStorageCenter.instance(AppShellGlobal.getContext(), "AppPushInfoRecord").setString("pushTokenOld", newToken)
                MTLog.logVerbose("updatepushtoken:onRequestFinish")
                TraceLogger2.info("updatepushtoken $response")
                logTokenReport(true)

            }
        })
    }
}
