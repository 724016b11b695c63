/*
 * Builds the header and parameter maps for a TTS synthesis request from a TtsSynthesisParams.
 * buildHeaders reads one date string from DateGenerator and uses it both as the Date header and as
 * input to DateGenerator.sign. buildParams copies the synthesis settings as strings. Each call
 * returns a new HashMap, and each method defers to PatchProxy when it reports a redirect.
 */
package unnamed

import com.meituan.android.time.SntpClock
import com.meituan.android.paladin.a
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.HashMap

object TtsRequestBuilder {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    init {
        a.c(-1403092805695468491L)
    }

    /**
     * 构建请求头
     * @param isGet 是否是GET
     * @param urlPath 地址
     * @param ttsActualSynConfig 参数
     * @return 请求头参数
     */
    fun buildHeaders(isGet: Boolean, urlPath: String, ttsActualSynConfig: TtsSynthesisParams): HashMap<String, String> {
        if (PatchProxy.isSupport(arrayOf<Any?>((if (isGet) 1 else 0).toByte(), urlPath, ttsActualSynConfig), this, changeQuickRedirect, 9935219)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>((if (isGet) 1 else 0).toByte(), urlPath, ttsActualSynConfig), this, changeQuickRedirect, 9935219) as HashMap<String, String>
        }
        val dateGenerator: DateGenerator = DateGenerator
        // Read once, so the Date header and the date passed to sign are the same string.
        val dateStr: String = dateGenerator.date
        val headers = HashMap<String, String>()
        val configManager = ConfigManager

        // 设备ID
        headers["DeviceId"] = configManager.getDeviceId()

        // 会话ID
        headers["SessionId"] = ttsActualSynConfig.sessionId
        // The session id is sent under two keys that differ only in case; HashMap keys are
        // case-sensitive, so both entries are kept.
        headers["SessionID"] = ttsActualSynConfig.sessionId

        // 时间
        headers["Date"] = dateStr

        // Only version "2" adds the Set header; any other value leaves it out.
        if ("2" == ttsActualSynConfig.version) {
            headers["Set"] = "proxy-ms"
        }

        // 鉴权
        headers["Authorization"] = dateGenerator.sign(ttsActualSynConfig.appKey, ttsActualSynConfig.token,
                if (isGet) "GET" else "POST", urlPath, dateStr)

        // 版本信息
        headers["Speech_SDK_Version"] = configManager.getSdkVersion()
        // Taken from SntpClock as a decimal string of milliseconds after the signature is built,
        // and not passed to sign.
        headers["Request-Time"] = SntpClock.currentTimeMillis().toString()
        return headers
    }

    /**
     * 构造请求参数
     * @param config 合成参数
     * @return 请求参数
     */
    fun buildParams(config: TtsSynthesisParams): HashMap<String, String> {
        if (PatchProxy.isSupport(arrayOf<Any?>(config), this, changeQuickRedirect, 13515397)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(config), this, changeQuickRedirect, 13515397) as HashMap<String, String>
        }
        val params = HashMap<String, String>()
        params["voice_name"] = config.speaker
        params["language"] = config.language
        // Numbers become strings via toString: an Int 50 gives "50", while a Float 1.0 gives
        // "1.0".
        params["speed"] = config.speed.toString()
        params["volume"] = config.volume.toString()
        params["sample_rate"] = config.sampleRate.toString()
        params["text"] = config.text
        // encoding fills both stream_codec and audio_format.
        params["stream_codec"] = config.encoding
        params["audio_format"] = config.encoding
        val customTimbre: String? = config.customTimbre
        // feature is added only for a non-empty customTimbre; when it is null or empty, the key is
        // left out.
        if (customTimbre != null && customTimbre.isNotEmpty()) {
            params["feature"] = customTimbre
        }
        return params
    }
}
