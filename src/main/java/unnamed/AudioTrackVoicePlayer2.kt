/*
 * Plays synthesized speech for one TtsSynthesisParams session through an AudioTrackPlayer2,
 * pulling audio bytes from a DataManager2 on a worker thread and turning each outcome into
 * TtsStateListener callbacks. The expected order is setCallback, then startPlaySynthesis, which
 * marks the session with isEnded and re-initializes the player; the data side then reports through
 * the StatusCallback methods, and onStatusChanged launches the worker. Two per-session flags drive
 * the flow: isEnded decides whether a ready signal may start playback, and isReleased keeps the
 * read loop running. realStopPlay clears both, so it ends playback. Pause, resume and stop all act
 * on the same shared thread reference under the object's lock.
 */
package unnamed

import android.os.Build
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.android.jarvis.Jarvis
import java.util.concurrent.atomic.AtomicInteger

class AudioTrackVoicePlayer2(dataManager: DataManager2) : StatusCallback {

    /**
     * Written under the object's lock by start and stop, but read by the worker in its loop
     * condition without the lock, hence volatile. A worker that is no longer this reference leaves
     * its loop after its current pass.
     */
    @Volatile
    private var playThread: Thread? = null
    private val logTag: String = "AudioTrackVoicePlay"
    /**
     * Set by setCallback; every notification uses a safe call, so events before setCallback reach
     * no one.
     */
    private var callback: TtsStateListener? = null
    /**
     * Source of audio bytes for the worker; assigned only in the constructor's local branch.
     */
    private lateinit var dataManager: DataManager2
    /**
     * Limit on consecutive -1 reads. The check is "greater than", so the worker sleeps 21 times
     * (count 0 to 20) and reports failure on the 22nd consecutive -1, when the count is already
     * 21.
     */
    private val maxRetryCount = 20
    /**
     * One player instance serves every session; startSynthesisForPlay releases and re-initializes
     * it rather than creating a new one.
     */
    private var player: AudioTrackPlayer2 = AudioTrackPlayer2()
    /**
     * Counts consecutive -1 results from readData. Successful reads, terminal statuses and worker
     * exceptions set it back to 0. It lives on this object, not on the params, so it carries over
     * between sessions.
     */
    private var retryCount: AtomicInteger = AtomicInteger(0)

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(3011359366046482250L)
        }
    }

    init {
        // Each method first asks PatchProxy whether a redirect exists for its numeric id. If one
        // does, the arguments go to accessDispatch and the local body is skipped, so edits to a
        // body have no effect while a redirect for it is active.
        if (PatchProxy.isSupport(
                arrayOf(dataManager),
                this,
                changeQuickRedirect,
                6396077
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf(dataManager),
                this,
                changeQuickRedirect,
                6396077
            )
        } else {
            this.dataManager = dataManager
        }
    }

    /**
     * Detaches the current worker. It waits at most 200 ms for the worker to end, then drops the
     * reference even if the worker is still alive. That worker then fails the playThread identity
     * check in its loop condition and exits after its current pass. Both session flags are also
     * cleared here.
     */
    @Synchronized
    private fun stopPlayThread(synthesisParams: TtsSynthesisParams?) {
        if (PatchProxy.isSupport(
                arrayOf(synthesisParams),
                this,
                changeQuickRedirect,
                7525599
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf(synthesisParams),
                this,
                changeQuickRedirect,
                7525599
            )
            return
        }
        try {
            synthesisParams?.isEnded = false
            synthesisParams?.isReleased = false
            playThread?.let {
                // When the worker itself reaches here through realStopPlay, the join is skipped,
                // so the thread does not wait on itself for the whole timeout.
                if (it.isAlive && it !== Thread.currentThread()) {
                    // The caller holds the object's lock during this join. A worker blocked on a
                    // synchronized method such as realStopPlay cannot finish, so in that case the
                    // wait ends only when the 200 ms run out.
                    playThread!!.join(200)
                }
                playThread = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Decides how a synthesis error ends the session, as a warning or as an error. The warning
     * path needs isEnded still set, isModeZeroOrTwo and isPlayable both true, and a code other
     * than 605424 or 605425, which are the codes this class itself sends for stop and pause
     * failures. Example: 605424 on an otherwise eligible session falls to the else branch; since
     * it is not 605352, playback stops and onError is sent.
     */
    private fun checkVoiceFailed(actualSynthesisParams: TtsSynthesisParams, code: Int, message: String) {
        if (PatchProxy.isSupport(
                arrayOf(actualSynthesisParams, code, message),
                this,
                changeQuickRedirect,
                12572606
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf(actualSynthesisParams, code, message),
                this,
                changeQuickRedirect,
                12572606
            )
            return
        }
        if (actualSynthesisParams.isEnded && actualSynthesisParams.isModeZeroOrTwo()
            && isPlayable(actualSynthesisParams) && shouldHandleError(code)
            && code != 605424
            && code != 605425
        ) {
            TtsFuseLogger.logWithSession(
                logTag,
                "checkVoiceFailed~~切换，code=$code, message=$message",
                actualSynthesisParams
            )
            // Stopping before notifying clears isEnded, so a ready signal that arrives later no
            // longer restarts this session.
            realStopPlay(actualSynthesisParams)
            callback?.onWarning(actualSynthesisParams, code, message)
        } else {
            TtsFuseLogger.logWithSession(
                logTag,
                "checkVoiceFailed~~不支持切换，" +
                        "${actualSynthesisParams.isEnded} " +
                        "${actualSynthesisParams.isModeZeroOrTwo()} " +
                        "${isPlayable(actualSynthesisParams)} " +
                        "${shouldHandleError(code)} code=$code, message=$message",
                actualSynthesisParams
            )
            // 605352 is only logged: the worker keeps playing and the listener hears nothing.
            if (code != 605352) {
                realStopPlay(actualSynthesisParams)
                callback?.onError(actualSynthesisParams, code, message)
            }
        }
    }

    /**
     * Replaces any existing worker with a new one for the given session; null params only detach
     * the old worker.
     */
    @Synchronized
    private fun startPlayThread(actualSynthesisParams: TtsSynthesisParams?) {
        if (PatchProxy.isSupport(
                arrayOf(actualSynthesisParams),
                this,
                changeQuickRedirect,
                4313495
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf(actualSynthesisParams),
                this,
                changeQuickRedirect,
                4313495
            )
            return
        }
        TtsFuseLogger.logWithSession(logTag, "createPlayThread", actualSynthesisParams)
        // Detaching first keeps playThread pointing at no more than one live worker. This also
        // clears isReleased, which the new worker sets back as its first step.
        stopPlayThread(actualSynthesisParams)
        actualSynthesisParams?.let {
            playThread = Jarvis.newThread("track_voice_play", Runnable {
                try {
                    // Must be set inside the worker, after stopPlayThread has cleared it;
                    // otherwise the loop condition would fail on the first pass.
                    it.isReleased = true
                    // If the player is not initialized (startPlaySynthesis was not called or its
                    // init failed), the worker reports 605420 without touching the player.
                    if (player!!.isInitialized()) {
                        player!!.play()
                        var totalSize = 0
                        // One buffer of the player's own size is reused for every read. A
                        // non-negative readData result is taken as the byte count to write; a
                        // negative one is a status handled below.
                        val bufferSize = player!!.getBufferSize()
                        val data = ByteArray(bufferSize)
                        var ret: Int
                        // Makes the routed-device lookup and onStart happen once, on the first
                        // non-negative read, not when the thread starts.
                        var isStartCallback = true
                        TtsFuseLogger.logWithSession(
                            logTag,
                            "createPlayThread bufferSize = $bufferSize ${it.isReleased}",
                            it
                        )
                        // The loop continues while readData returns -1 or a byte count, isReleased
                        // is still true, and this thread is still playThread. Statuses -2 to -5
                        // always end it. Any realStopPlay or pausePlay clears isReleased, so the
                        // loop exits after the current pass.
                        do {
                            ret = dataManager.readData(it, data)
                            if(FuseTtsConfig.isDebugEnabled) {
                                TtsFuseLogger.logWithSession(
                                    logTag,
                                    "read data bufferLen = $ret, size=$bufferSize ${it.isReleased}",
                                    it
                                )
                            }

                            // A return of 0 takes the normal branch: it resets the retry count,
                            // can trigger onStart, and passes a zero-length write to the player.
                            if (ret < 0) {
                                when (ret) {
                                    -2 -> {
                                        TtsFuseLogger.logWithSession(
                                            logTag,
                                            "BUFFER_ALL_END totalSize=$totalSize",
                                            it
                                        )
                                        // -2 ends the session and reports onBufferEnd; in this
                                        // class it is the only path that calls onBufferEnd.
                                        retryCount.set(0)
                                        realStopPlay(it)
                                        callback?.onBufferEnd(it)
                                    }

                                    -1 -> {
                                        // -1 means the data is not ready yet. Below the limit the
                                        // worker sends onPause and sleeps before reading again;
                                        // see maxRetryCount for the exact counts.
                                        if (retryCount.get() > maxRetryCount) {
                                            TtsFuseLogger.logWithSession(
                                                logTag,
                                                "缓冲重试次数超过最大值，已经重试次数=${retryCount}",
                                                it
                                            )
                                            retryCount.set(0)
                                            // Running out of retries ends the session through
                                            // notifyPlayError, so the listener gets onRetry with
                                            // 605413 after the stop.
                                            notifyPlayError(
                                                it,
                                                605413,
                                                "缓冲重试次数超过最大值"
                                            )
                                        } else {
                                            retryCount.set(retryCount.get() + 1)
                                            TtsFuseLogger.logWithSession(
                                                logTag,
                                                "缓冲中，次数=${retryCount}，时长=${player!!.getBufferDurationMs()}",
                                                it
                                            )
                                            callback?.onPause(it)
                                            // The sleep lasts one buffer duration. The loop
                                            // condition is checked only after it, so a stop issued
                                            // during the sleep takes effect when the sleep ends.
                                            Thread.sleep(player!!.getBufferDurationMs().toLong())
                                        }
                                    }

                                    -3 -> {
                                        TtsFuseLogger.logWithSession(
                                            logTag,
                                            "BUFFER_ALL_END SessionId不匹配",
                                            it
                                        )
                                        // -3 means the data carries a different session id; the
                                        // session ends with 605303.
                                        retryCount.set(0)
                                        notifyPlayError(
                                            it,
                                            605303,
                                            "SessionId不匹配"
                                        )
                                    }

                                    -4 -> {
                                        TtsFuseLogger.logWithSession(
                                            logTag,
                                            "BUFFER_END_ERROR_DATA_EMPTY 当前数据为空",
                                            it
                                        )
                                        // -4 means there is nothing to read; the session ends with
                                        // 605423.
                                        retryCount.set(0)
                                        notifyPlayError(
                                            it,
                                            605423,
                                            "数据为空"
                                        )
                                    }

                                    -5 -> {
                                        TtsFuseLogger.logWithSession(logTag, "读取数据已清空", it)
                                        // -5 means the read data was cleared. It shares 605423
                                        // with -4, so only the message tells the two apart.
                                        retryCount.set(0)
                                        notifyPlayError(
                                            it,
                                            605423,
                                            "读取数据已清空"
                                        )
                                    }
                                }
                            } else {
                                //正常读取
                                totalSize += ret
                                // Any non-negative read breaks a run of -1 results, so the retry
                                // limit counts only consecutive waits.
                                retryCount.set(0)
                                if (isStartCallback) {
                                    isStartCallback = false
                                    try {
                                        // The routed-device lookup runs only on API 23 (M) and
                                        // later; on older releases trackCallback gets no
                                        // onRoutedDevice call.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            val routedDevice = player!!.getRoutedDevice()
                                            it.trackCallback?.let { trackCallback ->
                                                trackCallback.onRoutedDevice(routedDevice)
                                            }
                                            TtsFuseLogger.logSessionless(
                                                logTag,
                                                "callback routedDevice is null:${routedDevice != null}"
                                            )
                                        }
                                    } catch (e: Exception) {
                                        // A failed lookup is only logged, so onStart below still
                                        // fires.
                                        TtsFuseLogger.logSessionlessInfo(
                                            logTag,
                                            "Error occurred: ${e.message}"
                                        )
                                    }
                                    callback?.onStart(it)
                                }

                                // 播放逻辑
                                if (!it.isReleased) {
                                    TtsFuseLogger.logWithSession(
                                        logTag,
                                        "createPlayThread has stop totalSize",
                                        it
                                    )
                                    // isReleased was cleared after this chunk was taken from
                                    // dataManager, so the chunk is dropped, not written.
                                    break
                                }
                                val write = player!!.write(data, ret)
                                // Any non-zero write result counts as failure. notifyPlayError
                                // then clears isReleased, which ends the loop.
                                if (write != 0) {
                                    notifyPlayError(
                                        it,
                                        605423,
                                        "AudioTrack播放错误, ret=$write"
                                    )
                                }
                            }
                        } while (ret >= -1 && it.isReleased && playThread === Thread.currentThread())
                    } else {
                        notifyPlayError(
                            it,
                            605420,
                            "play voice track player not init"
                        )
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                    retryCount.set(0)
                    TtsFuseLogger.logWithSessionInfo(logTag, "---createPlayThread ex=$e", it)
                    // Any exception in the worker ends the session with 605423. Clearing
                    // isReleased afterwards leaves the flag off whichever step threw.
                    notifyPlayError(
                        it,
                        605423,
                        "play error, $e"
                    )
                    it.isReleased = false
                }
            })
            // Started only after the assignment, so the worker's identity check against playThread
            // holds from its first pass.
            playThread?.start()
        }
    }

    /**
     * Common failure exit. It stops the session first, then sends onRetry with the given code, so
     * the listener reacts with playback already stopped.
     */
    private fun notifyPlayError(
        actualSynthesisParams: TtsSynthesisParams,
        errorCode: Int,
        message: String
    ) {
        if (PatchProxy.isSupport(
                arrayOf(actualSynthesisParams, errorCode, message),
                this,
                changeQuickRedirect,
                3587678
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf(actualSynthesisParams, errorCode, message),
                this,
                changeQuickRedirect,
                3587678
            )
            return
        }
        realStopPlay(actualSynthesisParams)
        callback?.onRetry(actualSynthesisParams, errorCode, message)
    }

    /**
     * Synchronized entry used by onStatusChanged to launch the worker.
     */
    @Synchronized
    private fun startPlay(actualSynthesisParams: TtsSynthesisParams?) {
        if (PatchProxy.isSupport(
                arrayOf(actualSynthesisParams),
                this,
                changeQuickRedirect,
                16274604
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf(actualSynthesisParams),
                this,
                changeQuickRedirect,
                16274604
            )
            return
        }
        startPlayThread(actualSynthesisParams)
    }

    /**
     * Central stop used by every end path, including calls from the worker itself. It clears both
     * flags, detaches the worker, then stops the player only when isPaused() reports true and
     * passes that value to onMute. If the player throws, onRetry 605424 is sent instead of onMute.
     * With null params the worker is still detached and the player may be stopped, but no callback
     * fires.
     */
    @Synchronized
    private fun realStopPlay(actualSynthesisParams: TtsSynthesisParams?) {
        if (PatchProxy.isSupport(
                arrayOf(actualSynthesisParams),
                this,
                changeQuickRedirect,
                571474
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf(actualSynthesisParams),
                this,
                changeQuickRedirect,
                571474
            )
            return
        }
        // The flags are cleared before the detach, so a running worker sees isReleased false and
        // can leave its loop while stopPlayThread waits for it.
        actualSynthesisParams?.isEnded = false
        actualSynthesisParams?.isReleased = false
        TtsFuseLogger.logWithSession(logTag, "realStopPlay", actualSynthesisParams)
        stopPlayThread(actualSynthesisParams)
        try {
            val paused = player!!.isPaused()
            if (paused) {
                player!!.stop()
            }
            TtsFuseLogger.logWithSession(logTag, "realStopPlay is already stop : $paused", actualSynthesisParams)
            actualSynthesisParams?.let {
                callback?.onMute(actualSynthesisParams, paused)
            }
        } catch (e: Exception) {
            actualSynthesisParams?.let {
                callback?.onRetry(
                    actualSynthesisParams,
                    605424,
                    "AudioTrack停止播放错误, $e"
                )
            }
        }
    }

    /**
     * Re-initializes the player for a new session. A player that is already initialized is
     * released first, then set up from the session's audioDevice and sampleRate. An init failure
     * goes through notifyPlayError as 605422, so the session ends before any data is played.
     */
    private fun startSynthesisForPlay(actualSynthesisParams: TtsSynthesisParams) {
        if (PatchProxy.isSupport(
                arrayOf(actualSynthesisParams),
                this,
                changeQuickRedirect,
                988132
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf(actualSynthesisParams),
                this,
                changeQuickRedirect,
                988132
            )
            return
        }
        TtsFuseLogger.logWithSession(
            logTag,
            "startSynthesisForPlay sampleRate=${actualSynthesisParams.sampleRate}",
            actualSynthesisParams
        )
        try {
            if (player?.isInitialized() == true) {
                player!!.release()
                TtsFuseLogger.logWithSessionInfo(
                    logTag,
                    "startSynthesis~~ AudioTrackPlayer error 已经进行初始",
                    actualSynthesisParams
                )
            }
            var config = AudioTrackConfig2()
            config.audioDevice = actualSynthesisParams.audioDevice
            config.sampleRate = actualSynthesisParams.sampleRate
            player!!.initPlayerWithParam(config)
        } catch (e: Exception) {
            notifyPlayError(
                actualSynthesisParams,
                605422,
                "AudioTrack初始化错误, $e"
            )
            actualSynthesisParams.isEnded = false
        }
    }

    /**
     * Public stop: realStopPlay plus a log line.
     */
    fun stopPlay(actualSynthesisParams: TtsSynthesisParams?) {
        if (PatchProxy.isSupport(
                arrayOf(actualSynthesisParams),
                this,
                changeQuickRedirect,
                3828445
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf(actualSynthesisParams),
                this,
                changeQuickRedirect,
                3828445
            )
            return
        }
        TtsFuseLogger.logWithSession(logTag, "stopPlay", actualSynthesisParams)
        realStopPlay(actualSynthesisParams)
    }

    override fun onError(actualSynthesisParams: TtsSynthesisParams, code: Int, message: String) {
        if (PatchProxy.isSupport(
                arrayOf(actualSynthesisParams, code, message),
                this,
                changeQuickRedirect,
                3307923
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf(actualSynthesisParams, code, message),
                this,
                changeQuickRedirect,
                3307923
            )
            return
        }
        TtsFuseLogger.logWithSession(
            logTag,
            "dataSynthesisFail==code=$code, message=$message",
            actualSynthesisParams
        )
        // Errors that arrive while the params report isPaused are ignored; otherwise
        // checkVoiceFailed chooses between warning and error.
        if (actualSynthesisParams.isPaused) {
            return
        }
        checkVoiceFailed(actualSynthesisParams, code, message)
    }

    override fun onStatusChanged(actualSynthesisParams: TtsSynthesisParams) {
        if (PatchProxy.isSupport(
                arrayOf(actualSynthesisParams),
                this,
                changeQuickRedirect,
                3148661
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf(actualSynthesisParams),
                this,
                changeQuickRedirect,
                3148661
            )
            return
        }
        TtsFuseLogger.logWithSession(logTag, "onVoiceReady==可播放", actualSynthesisParams)
        // Ready signal from the data side. The worker starts only if the player is initialized and
        // the session still has isEnded from startPlaySynthesis; a session that was already
        // stopped ignores the signal.
        if (player!!.isInitialized()) {
            if (actualSynthesisParams.isEnded) {
                // The listener gets onStop just before the new worker starts.
                callback?.onStop(actualSynthesisParams)
                startPlay(actualSynthesisParams)
            } else {
                TtsFuseLogger.logWithSession(
                    logTag,
                    "onVoiceDataReady isSynPlayStarted = false ",
                    actualSynthesisParams
                )
            }
        } else {
            // If the player is not initialized, the session is marked ended and onRetry 605422 is
            // sent, so a later ready signal will not start it.
            actualSynthesisParams.isEnded = false
            TtsFuseLogger.logWithSession(logTag, "onVoiceDataReady", actualSynthesisParams)
            callback?.onRetry(
                actualSynthesisParams,
                605422,
                "real start play track voice, player init error"
            )
        }
    }

    fun pausePlay(actualSynthesisParams: TtsSynthesisParams?) {
        if (PatchProxy.isSupport(
                arrayOf(actualSynthesisParams),
                this,
                changeQuickRedirect,
                10351920
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf(actualSynthesisParams),
                this,
                changeQuickRedirect,
                10351920
            )
            return
        }
        TtsFuseLogger.logWithSession(
            logTag,
            "pausePlay isPlaying=${player!!.isPaused()}",
            actualSynthesisParams
        )
        actualSynthesisParams?.apply {
            // Clearing isReleased makes the worker leave its loop after its current pass, and any
            // chunk it has just read is dropped. playThread keeps its reference until the next
            // start or stop replaces it.
            isReleased = false
        }
        // pause() and then onComplete run only when isPaused() reports true; if pause() throws,
        // onRetry 605425 is sent.
        if (player!!.isPaused()) {
            try {
                player!!.pause()
                actualSynthesisParams?.let {
                    callback?.onComplete(actualSynthesisParams)
                }
            } catch (e: Exception) {
                actualSynthesisParams?.let {
                    callback?.onRetry(
                        actualSynthesisParams,
                        605425,
                        "AudioTrack暂停播放错误, $e"
                    )
                }
            }
        }
    }

    fun resumePlay(actualSynthesisParams: TtsSynthesisParams?) {
        if (PatchProxy.isSupport(
                arrayOf(actualSynthesisParams),
                this,
                changeQuickRedirect,
                4122228
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf(actualSynthesisParams),
                this,
                changeQuickRedirect,
                4122228
            )
            return
        }
        // Null or busy sessions are ignored. A new worker starts when the player reports
        // isPlaying() or does not report isPaused().
        if (actualSynthesisParams != null && !actualSynthesisParams.isBusy) {
            TtsFuseLogger.logWithSession(logTag, "resumePlay", actualSynthesisParams)
            if (player!!.isPlaying() || !player!!.isPaused()) {
                // startPlayThread clears this again through stopPlayThread, and the new worker
                // sets it true as its first step.
                actualSynthesisParams.isReleased = true
                startPlayThread(actualSynthesisParams)
            }
        }
    }

    fun setCallback(streamType: Int, callback: TtsStateListener) {
        if (PatchProxy.isSupport(
                arrayOf(streamType, callback),
                this,
                changeQuickRedirect,
                9271710
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf(streamType, callback),
                this,
                changeQuickRedirect,
                9271710
            )
            return
        }
        // The stream type goes straight to the player; the listener replaces any earlier one.
        this.callback = callback
        player!!.setStreamType(streamType)
    }

    fun startPlaySynthesis(actualSynthesisParams: TtsSynthesisParams) {
        if (PatchProxy.isSupport(
                arrayOf(actualSynthesisParams),
                this,
                changeQuickRedirect,
                16446356
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf(actualSynthesisParams),
                this,
                changeQuickRedirect,
                16446356
            )
            return
        }
        // Sets isEnded, which onStatusChanged later requires before starting playback. The
        // listener gets onCancel before the player is re-initialized.
        actualSynthesisParams.isEnded = true
        TtsFuseLogger.logWithSessionOrNone(
            logTag,
            "startPlaySynthesis isSynPlayStarted == true",
            actualSynthesisParams
        )
        callback?.onCancel(actualSynthesisParams)
        startSynthesisForPlay(actualSynthesisParams)
    }

    private fun shouldHandleError(code: Int): Boolean {
        return true
    }

    private fun isPlayable(ttsActualSynConfig: TtsSynthesisParams): Boolean {
        if (PatchProxy.isSupport(
                arrayOf(ttsActualSynConfig),
                this,
                changeQuickRedirect,
                3682028
            )
        ) {
            return (PatchProxy.accessDispatch(
                arrayOf(ttsActualSynConfig),
                this,
                changeQuickRedirect,
                3682028
            ) as Boolean)
        }else{
            // Playable means offline mode 2 or online mode 0. On the redirect path above, the
            // dispatched result is cast to Boolean.
            return ttsActualSynConfig.isOfflineMode2() || ttsActualSynConfig.isOnlineMode0()
        }
    }

    override fun onStart(actualSynthesisParams: TtsSynthesisParams) {
        if (PatchProxy.isSupport(
                arrayOf(actualSynthesisParams),
                this,
                changeQuickRedirect,
                1220435
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf(actualSynthesisParams),
                this,
                changeQuickRedirect,
                1220435
            )
            return
        }
        // The data-side start is forwarded as onBufferStart. The listener's onStart comes later,
        // from the worker, on the first chunk.
        callback?.onBufferStart(actualSynthesisParams)
    }

    override fun onData(actualSynthesisParams: TtsSynthesisParams, data: ByteArray?, length: Int) {
        if (PatchProxy.isSupport(
                arrayOf(actualSynthesisParams, data, length),
                this,
                changeQuickRedirect,
                14304000
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf(actualSynthesisParams, data, length),
                this,
                changeQuickRedirect,
                14304000
            )
            return
        }
        // Forwarded unchanged, null data included; playback does not use these bytes and reads
        // through dataManager instead.
        callback?.onData(actualSynthesisParams, data, length)
    }

    override fun onStateChanged(actualSynthesisParams: TtsSynthesisParams, isFinished: Boolean) {
        if (PatchProxy.isSupport(
                arrayOf(actualSynthesisParams, isFinished),
                this,
                changeQuickRedirect,
                8702515
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf(actualSynthesisParams, isFinished),
                this,
                changeQuickRedirect,
                8702515
            )
            return
        }
        // Every call is forwarded to the listener as onResume.
        callback?.onResume(actualSynthesisParams)
    }

    fun isPlayerInitialized(): Boolean {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, 8392614)) {
            return (PatchProxy.accessDispatch(
                arrayOf<Any?>(),
                this,
                changeQuickRedirect,
                8392614
            ) as Boolean)
        }else{
            // Reports the shared player's state without looking at any session.
            return player.isInitialized()
        }
    }

}
