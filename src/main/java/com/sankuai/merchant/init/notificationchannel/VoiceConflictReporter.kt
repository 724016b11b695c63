/*
 * Reads a JSON status string and, only when it allows upload and names a non-empty display scene,
 * sends one notify-action report to the business service carrying the shop id, login account id
 * and user token. Any exception thrown while parsing or building the request is caught and written
 * to the debug log. The request's success and loading listeners are two shared singletons: the
 * success callback ignores the result, and the completion callback writes a Logan warning.
 */
package com.sankuai.merchant.init.notificationchannel

import android.text.TextUtils
import com.dianping.networklog.Logan
import com.meituan.android.merchant.appshell.AppShellGlobal
import com.sankuai.merchant.business.setting.data.ReportNotifyParams
import com.sankuai.merchant.platform.net.request.MerchantRequest
import com.sankuai.merchant.user.UserManager
import org.json.JSONException
import org.json.JSONObject
import unnamed.BizServiceHolder
import unnamed.CompletionListener
import unnamed.LogUtils
import unnamed.SuccessCallback2
import unnamed.UiUtils2

/**
 * 语音冲突中断上报工具类
 */
object VoiceConflictReporter {
    init {
        com.meituan.android.paladin.a.c(8342592959288869318L)
    }

    @JvmStatic
    fun reportVoiceConflict(jsonStatus: String?, actionType: Int) {
        // A null status string returns before any parsing, so no report is sent.
        jsonStatus ?: return

        try {
            val jsonObject = JSONObject(jsonStatus)
            // A missing key counts as false. A value that getBoolean cannot read as a boolean
            // throws JSONException, which is caught and also treated as false.
            val canUploadStatus = if (jsonObject.has("canUploadStatus")) {
                try {
                    jsonObject.getBoolean("canUploadStatus")
                } catch (e: JSONException) {
                    false // 默认不上报
                }
            } else false

            // canUploadStatus为true时才进行上报
            if (!canUploadStatus) return

            var displayScene = ""
            if (jsonObject.has("displayScene")) {
                displayScene = jsonObject.getString("displayScene")
            }

            // Both a missing key and an empty string leave displayScene empty, and the method
            // stops here.
            if (TextUtils.isEmpty(displayScene)) return

            // botId and notifyType are fixed at 1. The caller only controls actionType, and the
            // status JSON only supplies notifySubType.
            val reportParams = ReportNotifyParams()
            reportParams.apply {
                botId = 1
                mtShopId = UiUtils2.getPoiId()
                notifyType = 1
                notifySubType = displayScene
                this.actionType = actionType
                mtAccountId = AppShellGlobal.getLoginUserId()
            }

            MerchantRequest<Any?>()
                .setCall(
                    BizServiceHolder.getBizService().reportHomepageNotifyAction(
                        UserManager.getInstance().getToken(), reportParams
                    )
                )
                .setSuccessListener(EmptySuccessCallback.instance)
                .setLoadingListener(ReportFailureLogger.instance)
                .execute()
        } catch (e: Exception) {
            // This also catches a JSONException from malformed jsonStatus. Nothing is rethrown, so
            // callers never see a failure.
            LogUtils.debug(e.message)
        }
    }

    class EmptySuccessCallback<T> : SuccessCallback2<Any?> {
        companion object {
            /**
             * A single instance is reused by every report.
             */
            val instance = EmptySuccessCallback<Any?>()
        }

        override fun onSuccess(any: Any) {
            // do nothing
        }
    }

    class ReportFailureLogger : CompletionListener {
        companion object {
            val instance = ReportFailureLogger()
        }

        override fun onComplete() {
            Logan.w("语音冲突中断上报失败", 3)
        }
    }
}
