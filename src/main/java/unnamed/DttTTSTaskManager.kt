/*
 * Coordinates text-to-speech per session: requestToken obtains or reuses authorization on a worker
 * thread, startTextToVoice opens a session with its config as task 1, and translateTextToVoice
 * appends further tasks. DataManager drives synthesis into one shared AudioTrackVoicePlayer.
 * Player events go to every registered callback. An end or an error triggers reset, which stops
 * playback, cancels the current session and rewinds the request index. The methods that change
 * session state are synchronized on this instance.
 */
package unnamed

import com.sankuai.android.jarvis.Jarvis
import com.sankuai.meituan.ditto.base.platform.player.data.request.net.bean.AuthResponse
import com.sankuai.meituan.ditto.base.platform.player.tts.DttTTSConfig

class DttTTSTaskManager {
    private val tag = "DttTTSTaskManager"

    //处理TTS请求合成/播放逻辑
    private lateinit var dataManager: DataManager

    //TTS缓存配置
    private lateinit var ttsConfigCaches: HashMap<String, DttTTSConfig>

    //TTS回调列表
    private lateinit var ttsCallbacks: ArrayList<ResultCallback14>

    //TTS播放器
    private lateinit var ttsPlayer: AudioTrackVoicePlayer

    //TTS请求索引
    private var requestCounter = 1

    constructor(dataManager: DataManager) {
        this.dataManager = dataManager
        this.ttsPlayer = AudioTrackVoicePlayer(dataManager)
        ttsConfigCaches = HashMap()
        ttsCallbacks = ArrayList()
    }

    fun bindPlayerCallback(callback: ResultCallback14) {
        addCallback(callback)
        // Each call re-initialises the player with a new listener, and every listener event is
        // reported through onError with a status code, including states that are not errors.
        ttsPlayer.initPlayer(object : PlayerListener {
            override fun onReady() {
                for (call in ttsCallbacks) {
                    call.onError(11, "播放准备中")
                }
            }

            override fun onBuffer() {
                for (call in ttsCallbacks) {
                    call.onError(14, "播放缓冲中")
                }
            }

            override fun onStart() {
                for (call in ttsCallbacks) {
                    call.onError(12, "播放开始")
                }
            }

            //停止播放
            override fun onStop() {
                for (call in ttsCallbacks) {
                    call.onError(16, "播放停止")
                }
            }

            override fun onEnd() {
                for (call in ttsCallbacks) {
                    call.onError(13, "播放结束")
                }
                // Resetting here lets the next startTextToVoice begin a fresh session numbered
                // from 1.
                reset()
            }

            override fun onError(errorMsg: String) {
                for (call in ttsCallbacks) {
                    call.onError(17, "播放失败，$errorMsg")
                }
                reset()
            }

        })
    }

    /**
     * 启动Token获取
     */
    fun requestToken(appKey: String, secretKey: String, callback: ResultCallback14) {
        Logger8.log(tag, "requestToken appKey:$appKey")
        // A cached valid auth returns before the parameter checks, so empty keys still succeed
        // when a cache exists.
        if (AuthManager.hasValidAuth(appKey)) {
            callback.onSuccess("使用鉴权缓存数据")
            return
        }

        if (appKey.isEmpty() || secretKey.isEmpty()) {
            callback.onFail(100000, "参数不合法")
        } else {
            // The fetch runs on a new thread, so callback results arrive off the caller's thread.
            Jarvis.newThread("TTS-Token", Runnable {
                val authProvider = TtsAuthProvider()
                authProvider.fetchToken(appKey, secretKey, object : AuthCallback {
                    override fun onAuthResult(response: AuthResponse?) {
                        Logger8.log(tag, "onAuthSuccess expires:${response?.expiresIn}")
                        AuthManager.saveAuthResponse(appKey, response)
                        callback.onSuccess("鉴权成功")
                    }

                    override fun onAuthError(msg: String) {
                        callback.onFail(100000, "鉴权失败，$msg")
                    }

                })
            }).start()
        }
    }

    /**
     * 设置缓存Config，启动合成
     */
    @Synchronized
    fun startTextToVoice(
        ttsConfig: DttTTSConfig,
        text: String,
        sessionId: String,
        finished: Boolean,
        callback: ResultCallback14
    ) {
        Logger8.log(tag, "startTextTranslateToVoice, sessionId: $sessionId ,finished: $finished")
        AuthManager.sessionId = sessionId
        // The config is cached per session so later translateTextToVoice calls reuse it, and reset
        // does not clear this map.
        ttsConfigCaches[sessionId] = ttsConfig
        val task = TranslateTask(text, 1, sessionId, ttsConfig, callback)
        task.markFinished(finished)

        dataManager.startTask(sessionId, task, ttsPlayer)
    }

    /**
     * 提交文本，启动合成
     */
    @Synchronized
    fun translateTextToVoice(text: String, sessionId: String, finished: Boolean, callback: ResultCallback14) {
        Logger8.log(tag, "inputTextTranslateToVoice sessionId:$sessionId")
        // Unknown sessions fall back to a default config.
        val ttsConfig = ttsConfigCaches[sessionId] ?: DttTTSConfig()
        // Pre-increment continues numbering from the start task: after startTextToVoice uses 1,
        // the next two calls yield 2 and 3.
        val task = TranslateTask(text, ++requestCounter, sessionId, ttsConfig, callback)
        task.markFinished(finished)

        dataManager.addTask(sessionId, task)
    }

    @Synchronized
    fun reset() {
        //发送停止事件
        ttsPlayer.stopPlay()
        //释放当前会话的合成任务
        dataManager.cancelSession(AuthManager.sessionId)
        dataManager.clear()
        //重置请求索引
        requestCounter = 1
        AuthManager.clearSessionId()
    }

    fun getPlayState(): Int {
        return ttsPlayer.getPlayerStatus()
    }

    fun addCallback(callback: ResultCallback14) {
        ttsCallbacks.add(callback)
    }

    fun removeCallback(callback: ResultCallback14) {
        ttsCallbacks.remove(callback)
    }

    companion object
}
