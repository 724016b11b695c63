/*
 * Turns the reply of the voice-call push query into a local push message. onResponse checks the
 * HTTP code, the body and both nested data levels, and requires a non-empty jump URL. It then
 * builds a CIPPushJson with the title, the content and the URL in its extra, and hands it to
 * VoiceCallManager. Every failure path, including exceptions and network errors, only logs and
 * drops the reply.
 */
package com.sankuai.merchant.home

import android.text.TextUtils
import com.sankuai.meituan.retrofit2.Call
import com.sankuai.meituan.retrofit2.Response
import com.sankuai.merchant.home.data.VoiceCallPushBaseModel
import com.sankuai.merchant.platform.base.push.data.CIPPushJson
import com.sankuai.merchant.platform.base.push.data.CIPPushJsonExtra
import com.sankuai.merchant.platform.net.ApiResponse
import unnamed.LogUtils
import unnamed.NetworkCallback4
import unnamed.VoiceCallManager

class VoiceCallPushCallback : NetworkCallback4<ApiResponse<VoiceCallPushBaseModel>> {
    override fun onResponse(call: Call<ApiResponse<VoiceCallPushBaseModel>>, response: Response<ApiResponse<VoiceCallPushBaseModel>>) {
        try {
            // Only a 200 response with both data levels present goes on, and the !! below relies
            // on this check.
            if (response.body() == null || response.code() != 200 ||
                    response.body().data == null || response.body().data.data == null) {
                LogUtils.debugWithFormat("%s", "QueryVoiceCallPush failed");
                return
            }

            val dataModel = response.body().data.data!!
            // A null jump URL becomes empty and stops here, so no push is built without a target.
            var jumpUrl: String = dataModel.jumpUrl ?: ""
            if (TextUtils.isEmpty(jumpUrl)) {
                LogUtils.debugWithFormat("%s", "QueryVoiceCallPush failed");
                return
            }

            var title = dataModel.title
            var content = dataModel.content

            val cipPushJson = CIPPushJson()
            cipPushJson.setTitle(title)
            cipPushJson.setContent(content)
            val ciPushJsonExtra = CIPPushJsonExtra()
            ciPushJsonExtra.setJumpurl(jumpUrl)
            cipPushJson.setExtra(ciPushJsonExtra)

            VoiceCallManager.getInstance().handlePushMessage(cipPushJson, title)
        } catch (e: Exception) {
            LogUtils.debugWithFormat("%s", "QueryVoiceCallPush failed")
        }
    }

    override fun onFailure(call: Call<ApiResponse<VoiceCallPushBaseModel>>, throwable: Throwable) {
        LogUtils.debugWithFormat("%s", "QueryVoiceCallPush failed");
    }
}
