/*
 * Bridges JavaScript handlers to a speech player. init builds the speech manager and one shared
 * TTSPlayer. play, stop, pause and resume drive that player and do nothing until init has run.
 * Player events become JsResult objects sent through the handler's action callback. The send
 * helpers also serialize results with Gson, or report errors directly.
 */
package unnamed

import android.content.Context
import android.media.AudioManager
import com.dianping.titans.js.DelegatedJsHandler
import com.dianping.titans.js.jshandler.BaseJsHandler
import com.google.gson.Gson
import com.meituan.ai.speech.tts.TTSConfig
import com.meituan.ai.speech.tts.TTSManager
import com.meituan.ai.speech.tts.knb.JsResult
import com.meituan.ai.speech.tts.player.TTSPlayer
import com.meituan.ai.speech.tts.player.TTSPlayerCallback
import kotlin.jvm.JvmStatic

object TtsHelper {
    private var appKey = ""
    private var player: TTSPlayer? = null

    @JvmStatic
    fun sendError(handler: BaseJsHandler, errorCode: Int, errorMsg: String) {
        handler.jsCallbackError(errorCode, errorMsg)
    }

    @JvmStatic
    fun sendSuccess(handler: BaseJsHandler, successData: String) {
        // Success results always carry code 1 and the message "success", whatever the data.
        val result = JsResult<String>().apply {
            this.errorCode = 1
            errorMsg = "success"
            data = successData
        }

        handler.jsCallback(Gson().toJson(result))
    }

    @JvmStatic
    fun sendActionSuccess(handler: DelegatedJsHandler<*, in JsResult<String>>, errorCode: Int, infoMsg: String) {
        val result = JsResult<String>().apply {
            this.errorCode = errorCode
            errorMsg = "success"
            data = infoMsg
        }
        handler.actionCallback(result)
    }

    @JvmStatic
    fun sendActionFailure(handler: DelegatedJsHandler<*, in JsResult<String>>, errorCode: Int, errorMsg: String) {
        val result = JsResult<String>().apply {
            // The result code is fixed at 17 and the text at "failed". The player's own code and
            // message go into data as a map's toString, for example {code=5, msg=timeout}.
            this.errorCode = 17
            this.errorMsg = "failed"
            data = hashMapOf("code" to errorCode, "msg" to errorMsg).toString()
        }

        handler.actionCallback(result)
    }

    @JvmStatic
    fun init(context: Context, appKey: String, secretKey: String, qualityGrade: Int) {
        TTSManager.Builder().apply {
            setAuthParams(appKey, secretKey)
            setCatId(230)
        }.build(context)

        player = TTSPlayer.Builder().apply {
            // Only grades 0 to 10 pick the music stream. Any other grade leaves the audio source
            // to the builder's default.
            if (qualityGrade in 0..10) {
                setAudioSource(AudioManager.STREAM_MUSIC)
            }
        }.build()

        this.appKey = appKey
    }

    @JvmStatic
    fun play(handler: DelegatedJsHandler<*, in JsResult<String>>, appKey: String, text: String, config: TTSConfig) {
        // Each play call replaces the key stored by init, so getAppKey returns the key from the
        // latest call.
        this.appKey = appKey
        // Each player event reports a fixed code through sendActionSuccess: ready 11, start 12,
        // end 13, buffer 14, pause 15, stop 16. Failures go through sendActionFailure instead.
        player?.play(appKey, text, config, object : TTSPlayerCallback {
            override fun onFailed(errorCode: Int, message: String) {
                sendActionFailure(handler, errorCode, message)
            }

            override fun onReady() {
                sendActionSuccess(handler, 11, "播放准备中")
            }

            override fun onStart() {
                sendActionSuccess(handler, 12, "播放开始")
            }

            override fun onBuffer() {
                sendActionSuccess(handler, 14, "播放缓冲中")
            }

            override fun onPause() {
                sendActionSuccess(handler, 15, "播放暂停")
            }

            override fun onStop() {
                sendActionSuccess(handler, 16, "播放停止")
            }

            override fun onEnd() {
                sendActionSuccess(handler, 13, "播放结束")
            }
        })
    }

    @JvmStatic
    fun isPlaying() = player != null

    @JvmStatic
    fun stop() {
        player?.stop()
    }

    @JvmStatic
    fun pause() {
        player?.pause()
    }

    @JvmStatic
    fun resume() {
        player?.resume()
    }

    fun getAppKey() = appKey
}
