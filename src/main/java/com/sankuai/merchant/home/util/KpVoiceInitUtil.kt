/*
 * Prepares voice and print settings when init is called. init submits three tasks to DttExecutor.
 * The first passes a "1" or "0" Wang POS flag to DelegateUtils.containsIgnoreCase. The second
 * saves a fixed map of defaults through the setting service. The third requests the kpVoice status
 * from the server, but only when DelegateUtils.normalizeUrl returns an empty value for the kpVoice
 * key. A successful reply is turned into "1" or "0" and passed to DelegateUtils.containsIgnoreCase
 * under that same key.
 */
package com.sankuai.merchant.home.util

import android.text.TextUtils
import com.sankuai.merchant.home.model.KPVoiceStatus
import com.sankuai.merchant.platform.base.util.PrinterHelper
import com.sankuai.merchant.platform.net.request.MerchantRequest
import kotlin.jvm.JvmStatic
import unnamed.AppEnvironment
import unnamed.CompletionListener
import unnamed.DelegateUtils
import unnamed.DttExecutor
import unnamed.HomepageApiHolder
import unnamed.LogUtils
import unnamed.ServiceLocator2
import unnamed.SuccessCallback2
import unnamed.UiUtils2
import java.util.HashMap

/**
 * @discription kpVoice 等语音设置相关初始化
 */
object KpVoiceInitUtil {
    private const val TAG = "KpVoiceInitUtil"

    /**
     * kpVoice 标记在 MSI 中的 key，此key的值为 1 或 0
     */
    private const val KP_VOICE_KEY = "merchant_kpVoice"

    /**
     * 初始化
     */
    @JvmStatic
    fun init() {
        // 保存 旺POS 标识 到 MSI
        saveWangPosFlag()

        // 设置默认值
        applyDefaultSettings()

        // 同步 KP播报状态 开关（从网络获取的）
        checkKpVoiceCache()
    }

    /**
     * 判断 MSI 中是否已有 kpVoice 标志，
     * 否则就去云端拉取
     */
    @JvmStatic
    private fun checkKpVoiceCache() {
        DttExecutor.getInstance().execute(kpVoiceCheckTask)
    }

    private val kpVoiceCheckTask = Runnable {
        val cacheData = DelegateUtils.normalizeUrl(KP_VOICE_KEY)
        // TextUtils.isEmpty treats null and "" alike. A stored "0" therefore counts as present and
        // no fetch is made.
        val isEmpty = TextUtils.isEmpty(cacheData)

        //当前app环境，没有云端kpVoice配置，从云端拉取状态刷新
        if (isEmpty) {
            fetchKpVoiceStatus()
        }
    }

    @JvmStatic
    private fun applyDefaultSettings() {
        DttExecutor.getInstance().execute(DefaultSettingsTask)
    }

    private val DefaultSettingsTask = Runnable {
        // 设置默认值
        val settingService = ServiceLocator2.getSettingService()
        // If no setting service is available, no defaults are written.
        if (settingService != null) {
            val map = HashMap<String, String>()
            map["merchant_no_disturb"] = "1"
            map["merchant_sound_remind"] = "1"
            map["merchant_vibrate_remind"] = "1"
            map["merchant_software_decoding_broadcast"] = "0"
            // 打印开关
            map["merchant_print"] = "1"
            // 语种
            map["merchant_language_mode"] = "默认语音"
            // The map holds fixed literals, such as merchant_print "1" and
            // merchant_software_decoding_broadcast "0", so every call saves the same values.
            settingService.saveSettings(map)
        }
    }

    /**
     * 判断是否旺POS设备，将标志存入 MSI
     */
    @JvmStatic
    private fun saveWangPosFlag() {
        DttExecutor.getInstance().execute(wangPosFlagTask)
    }


    private val wangPosFlagTask = Runnable {
        val isWangPos = PrinterHelper.isWangposDevice()
        // The value is "1" on a Wang POS device and "0" on any other device.
        DelegateUtils.containsIgnoreCase(
            "is_wang_pos",
            if (isWangPos) "1" else "0"
        )
        LogUtils.debugFormat("%s, %s", "MainActivity_SettingService", "设置 旺POS 标识到 MSI: $isWangPos")
    }

    /**
     * 从云端拉取 kpVoice 状态
     */
    @JvmStatic
    private fun fetchKpVoiceStatus() {
        LogUtils.debugFormat("%s, %s", TAG, "触发从云端拉取 kpVoice ...")

        // An empty poi id is sent as null rather than "".
        val poiId = if (TextUtils.isEmpty(UiUtils2.getPoiId())) null else UiUtils2.getPoiId()
        val signature = AppEnvironment.getAppSignature()

        // A successful reply goes to KpVoiceStatusCallback, and the completion event goes to
        // KpVoiceCompleteCallback.
        MerchantRequest<KPVoiceStatus>(null)
            .setCall(HomepageApiHolder.getService().getKPVoiceStatus(poiId, signature))
            .setSuccessListener(KpVoiceStatusCallback)
            .setLoadingListener(KpVoiceCompleteCallback)
            .execute()
    }

    private val KpVoiceStatusCallback: SuccessCallback2<KPVoiceStatus> = object : SuccessCallback2<KPVoiceStatus> {
        override fun onSuccess(response: KPVoiceStatus) {
            val status = response
            // Only kpVoice == 1 becomes "1"; any other value, such as 0 or 2, becomes "0".
            val isJoinReading = status.kpVoice == 1
            val msiValue = if (isJoinReading) "1" else "0"
            DelegateUtils.containsIgnoreCase(KP_VOICE_KEY, msiValue)
            LogUtils.debugFormat("%s, %s", TAG, "onSuccess: 从云端拉取 kpVoice 并写入 MSI，msiValue=$msiValue")
        }
    }

    private val KpVoiceCompleteCallback = object : CompletionListener {



        override fun onComplete() {
            LogUtils.debugWithFormat(
                "%s, %s", TAG,
                "onComplete: 从云端拉取 kpVoice 状态失败 !!!"
            )
        }
    }
}
