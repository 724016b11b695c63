/*
 * Runs text-to-speech tasks one at a time. startTTS sets a manager-wide running flag, checks with
 * DataManager2 that synthesis can start, records the params in activeTasks and queues a
 * TtsTaskRunnable on a single-thread executor. The runnable then either plays cached or freshly
 * synthesized audio through the two players (mode 0) or just hooks synthesisListener to the data
 * manager (mode 1). Player and synthesis callbacks update flags on the shared TtsSynthesisParams
 * and forward events to TTSCallbackDispatcher. Any terminal event goes through setTaskEnd, which
 * clears the running flag, removes the task and marks it prepared so a queued runnable for it will
 * not start.
 */
package unnamed

import android.os.SystemClock
import com.sankuai.android.jarvis.Jarvis
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 合成任务管理器
 */
class TtsTaskManager(dataManager: DataManager2) {
    /**
     * Copied from config.channels each time a runnable starts: 0 means synthesize and play here, 1
     * means only listen to data-manager events. stopTTS reads it to choose its stop path, so it
     * holds the mode of the most recently started task, not of the task being stopped.
     */
    private var taskMode = 0

    // 定义日志标签
    private val tag: String = "TTSTaskManager"

    // 初始化相关组件
    private var dataManager: DataManager2
    private var voicePlayer: AudioTrackVoicePlayer2
    private val filePlayer = TrackFilePlayer()

    /**
     * Filled by startTTS and emptied by setTaskEnd or cancelTask. The runnable checks membership,
     * so removing a task before the executor reaches it drops the task silently. The copy-on-write
     * list allows reads and writes from caller threads and the executor thread.
     */
    private val activeTasks = CopyOnWriteArrayList<TtsSynthesisParams>()
    /**
     * A single worker thread, so queued tasks start strictly in submit order and never overlap on
     * this thread.
     */
    private val executor: ScheduledExecutorService = Jarvis.newSingleThreadScheduledExecutor("fuse_tts_task")
    /**
     * One flag for the whole manager, not one per task. setTaskStart sets it; setTaskEnd and
     * resetTaskEnd clear it.
     */
    private val taskRunning = AtomicBoolean(false) //当前是否有合成任务在执行

    /**
     * Used only in mode 1 through bindDataListener. Every event is logged before the running
     * check, so dropped events still leave a log line.
     */
    private val synthesisListener: SynthesisCallback = object : SynthesisCallback {
        override fun onSynthesisFailed(ttsActualSynConfig: TtsSynthesisParams, i: Int, str: String) {
            TtsFuseLogger.logWithSessionOrNone(tag, "onSynthesisFailed, code=$i, message=$str", ttsActualSynConfig)
            // Once the task has ended through a stop, a reset or an earlier completion, late
            // events are dropped, so the dispatcher never sees a second failure or completion.
            if (!taskRunning.get()) return
            // The task is ended before the failure is dispatched, so listeners get onTaskEnd
            // before onSynthesisFailed.
            setTaskEnd(ttsActualSynConfig)
            TTSCallbackDispatcher.onSynthesisFailed(ttsActualSynConfig, i, str)
        }

        override fun onSynthesisStart(ttsActualSynConfig: TtsSynthesisParams) {
            TtsFuseLogger.logWithSessionOrNone(tag, "onSynthesisStart", ttsActualSynConfig)
            if (!taskRunning.get()) return
            TTSCallbackDispatcher.onSynthesisStart(ttsActualSynConfig)
        }

        override fun onDataReceived(ttsActualSynConfig: TtsSynthesisParams, bArr: ByteArray?, i: Int) {
            TtsFuseLogger.logWithSessionOrNone(
                tag,
                "onDataReceived, pkgIndex=" + i + "-dataSize=" + (bArr?.size),
                ttsActualSynConfig
            )
            if (!taskRunning.get()) return
            TTSCallbackDispatcher.onDataReceived(ttsActualSynConfig, bArr, i)
        }

        override fun onSynthesisComplete(ttsActualSynConfig: TtsSynthesisParams, z: Boolean) {
            TtsFuseLogger.logWithSessionOrNone(tag, "onSynthesisComplete==mTtsTaskMode=$taskMode", ttsActualSynConfig)
            if (!taskRunning.get()) return
            setTaskEnd(ttsActualSynConfig)
            TTSCallbackDispatcher.onSynthesisComplete(ttsActualSynConfig)
        }
    }

    /**
     * Passed to both players. Three flags on the params act as a small state machine: onCancel
     * sets isPendingPlay; onStop sets isInterrupted and onMute clears it; onData (online) or
     * onBufferStart (offline) sets isStopped. The guards in the terminal callbacks read these
     * flags.
     */
    private val playListener: TtsStateListener = object : TtsStateListener {
        override fun onError(ttsActualSynConfig: TtsSynthesisParams, i: Int, str: String) {
            TtsFuseLogger.logWithSessionOrNone(
                tag,
                "onSynthesisFailed, code=" + i + ", message=" + str + " isPlaying=" + ttsActualSynConfig.isInterrupted + " isTaskStart=" + ttsActualSynConfig.isPendingPlay + " isNetSyn=" + ttsActualSynConfig.isOnline,
                ttsActualSynConfig
            )
            // isStopped is cleared before the guard, so it is reset even when this error is then
            // ignored.
            ttsActualSynConfig.isStopped = false
            // The error is ignored while playback is interrupted, or once an earlier terminal
            // event has already cleared isPendingPlay.
            if (ttsActualSynConfig.isInterrupted || !ttsActualSynConfig.isPendingPlay) {
                return
            }
            finishPlayback(ttsActualSynConfig)
            TTSCallbackDispatcher.onTTSFailed(ttsActualSynConfig, i, str)
        }

        // isPendingPlay is cleared first, so a later onError or onRetry on the same params returns
        // early. setTaskEnd also sets isPrepared, so a still-queued runnable will skip this task.
        private fun finishPlayback(ttsActualSynConfig: TtsSynthesisParams) {
            ttsActualSynConfig.isPendingPlay = false
            setTaskEnd(ttsActualSynConfig)
        }

        override fun onStart(ttsActualSynConfig: TtsSynthesisParams) {
            TtsFuseLogger.logWithSessionOrNone(tag, "onPlayStart", ttsActualSynConfig)
            TTSCallbackDispatcher.onPlayStart(ttsActualSynConfig)
            // A single player start is reported to listeners as two events: start and playing.
            TTSCallbackDispatcher.onPlayPlaying(ttsActualSynConfig)
        }

        override fun onPause(ttsActualSynConfig: TtsSynthesisParams) {
            TtsFuseLogger.logWithSessionOrNone(tag, "onPlayBuffer", ttsActualSynConfig)
            // The params are marked as streaming before the buffering state is reported.
            ttsActualSynConfig.streaming = true
            TTSCallbackDispatcher.onPlayBuffer(ttsActualSynConfig)
        }

        override fun onData(ttsActualSynConfig: TtsSynthesisParams, bArr: ByteArray?, i: Int) {
            if (ttsActualSynConfig.isOnline) {
                // Only online tasks are flagged here; offline tasks get isStopped from
                // onBufferStart instead.
                ttsActualSynConfig.isStopped = true
            }
        }

        override fun onWarning(ttsActualSynConfig: TtsSynthesisParams, i: Int, str: String) {
            TtsFuseLogger.logWithSessionOrNone(tag, "onTryRestart", ttsActualSynConfig)
            // The warning code i is stored as chunkSize. switchSynthesisMode then flips between
            // online and offline and restarts the whole task with the same params object.
            ttsActualSynConfig.isSynthesizing = true
            ttsActualSynConfig.chunkSize = i
            switchSynthesisMode(ttsActualSynConfig)
        }

        override fun onResume(ttsActualSynConfig: TtsSynthesisParams) {
            TtsFuseLogger.logWithSessionOrNone(tag, "onSynthesisComplete " + ttsActualSynConfig.isInterrupted, ttsActualSynConfig)
            ttsActualSynConfig.isStopped = false
            // While interrupted, no completion is reported and the task stays running.
            if (ttsActualSynConfig.isInterrupted) {
                return
            }
            finishPlayback(ttsActualSynConfig)
            TTSCallbackDispatcher.onTTSCompleted(ttsActualSynConfig)
        }

        override fun onMute(ttsActualSynConfig: TtsSynthesisParams, isChangeSpeaker: Boolean) {
            TtsFuseLogger.logWithSessionOrNone(
                tag,
                "onPlayStopped, isSynthesising=" + ttsActualSynConfig.isStopped,
                ttsActualSynConfig
            )
            // onPlayStop is dispatched only when the stop comes with isChangeSpeaker set.
            if (isChangeSpeaker) {
                TTSCallbackDispatcher.onPlayStop(ttsActualSynConfig)
            }
            ttsActualSynConfig.isInterrupted = false
        }

        override fun onStop(ttsActualSynConfig: TtsSynthesisParams) {
            TtsFuseLogger.logWithSessionOrNone(tag, "onPlayReady", ttsActualSynConfig)
            ttsActualSynConfig.isInterrupted = true
            TTSCallbackDispatcher.onPlayReady(ttsActualSynConfig)
        }

        override fun onComplete(ttsActualSynConfig: TtsSynthesisParams) {
            TtsFuseLogger.logWithSessionOrNone(tag, "onPlayPaused", ttsActualSynConfig)
            TTSCallbackDispatcher.onPlayPaused(ttsActualSynConfig)
        }

        override fun onRetry(ttsActualSynConfig: TtsSynthesisParams, i: Int, str: String) {
            TtsFuseLogger.logWithSessionOrNone(
                tag,
                "onPlayFailed, " + ttsActualSynConfig.isStopped + " " + ttsActualSynConfig.isPendingPlay + " code=" + i + ", message=" + str,
                ttsActualSynConfig
            )
            // onPlayFailed is always dispatched. onTTSFailed follows only when isStopped is false
            // and the task is still pending, so a play failure after isStopped was set leaves the
            // task open.
            TTSCallbackDispatcher.onPlayFailed(ttsActualSynConfig, i, str)
            ttsActualSynConfig.isInterrupted = false
            if (ttsActualSynConfig.isStopped || !ttsActualSynConfig.isPendingPlay) {
                return
            }
            finishPlayback(ttsActualSynConfig)
            TTSCallbackDispatcher.onTTSFailed(ttsActualSynConfig, i, str)
        }

        override fun onCancel(ttsActualSynConfig: TtsSynthesisParams) {
            TtsFuseLogger.logWithSessionOrNone(tag, "onTaskStart", ttsActualSynConfig)
            ttsActualSynConfig.isInterrupted = false
            ttsActualSynConfig.isStopped = false
            ttsActualSynConfig.isPendingPlay = true
        }

        override fun onBufferStart(ttsActualSynConfig: TtsSynthesisParams) {
            TtsFuseLogger.logWithSessionOrNone(tag, "onSynthesisStart " + ttsActualSynConfig.isInterrupted, ttsActualSynConfig)
            if (ttsActualSynConfig.isOnline) {
                return
            }
            ttsActualSynConfig.isStopped = true
        }

        override fun onBufferEnd(ttsActualSynConfig: TtsSynthesisParams) {
            TtsFuseLogger.logWithSessionOrNone(tag, "onPlayCompleted", ttsActualSynConfig)
            // No guard here: completion is reported even if the task is interrupted or was already
            // finished by another terminal event.
            ttsActualSynConfig.isInterrupted = false
            TTSCallbackDispatcher.onPlayCompleted(ttsActualSynConfig)
            finishPlayback(ttsActualSynConfig)
            TTSCallbackDispatcher.onTTSCompleted(ttsActualSynConfig)
        }
    }

    /**
     * The voice player is built from the data manager, so the data manager must be assigned first.
     */
    init {
        this.dataManager = dataManager
        voicePlayer = AudioTrackVoicePlayer2(this.dataManager)
    }

    /**
     * Example: for online params where isOnlineMode0() holds, isOnline becomes false, caching is
     * disabled, and speaker and sampleRate are replaced by embedded values. Encoding is forced to
     * "pcm" so that mapAudioFormat picks the stream-player path. When neither mode test holds,
     * nothing changes, but the task is still restarted.
     */
    private fun switchSynthesisMode(ttsActualSynConfig: TtsSynthesisParams) {
        val z: Boolean = ttsActualSynConfig.isOnline

        if (ttsActualSynConfig.isOnlineMode0()) {
            TtsFuseLogger.logWithSessionOrNone(tag, "synModeNetEmbedSwitch 在线 --> 离线", ttsActualSynConfig)

            ttsActualSynConfig.isOnline = false
            ttsActualSynConfig.isCacheEnabled = false

            //切离线合成内部音色
            val lastEmbedVoice: String = ttsActualSynConfig.speaker
            val lastSampleRate: Int = ttsActualSynConfig.sampleRate

            //内部音色可能会变化
            ttsActualSynConfig.speaker = EmbedVoiceHelper.getEmbedVoiceName(
                ttsActualSynConfig.speaker,
                ttsActualSynConfig.headers,
                ttsActualSynConfig.params
            )
            ttsActualSynConfig.sampleRate =
                EmbedVoiceHelper.getSampleRate(ttsActualSynConfig.speaker, ttsActualSynConfig.counters)
            if (ttsActualSynConfig.speaker != lastEmbedVoice) {
                TtsFuseLogger.logWithSessionOrNone(
                    tag,
                    "synModeNetEmbedSwitch $lastEmbedVoice --> " + ttsActualSynConfig.speaker,
                    ttsActualSynConfig
                )
            }
            if (ttsActualSynConfig.sampleRate != lastSampleRate) {
                TtsFuseLogger.logWithSessionOrNone(
                    tag,
                    "synModeNetEmbedSwitch $lastSampleRate --> " + ttsActualSynConfig.sampleRate,
                    ttsActualSynConfig
                )
            }
            // 离线合成必为pcm，所以强制赋值
            ttsActualSynConfig.encoding = "pcm"
        } else if (ttsActualSynConfig.isOfflineMode2()) {
            TtsFuseLogger.logWithSessionOrNone(tag, "synModeNetEmbedSwitch 离线 --> 在线", ttsActualSynConfig)
            ttsActualSynConfig.isOnline = true
        }

        // Readiness is rechecked only when the online flag actually changed. Its result is
        // ignored, and the restart runs either way.
        if (z != ttsActualSynConfig.isOnline) {
            dataManager.checkSynthesisReady(ttsActualSynConfig)
        }
        restartPlayback(ttsActualSynConfig)
    }

    /**
     * The hash comparison only gates the string comparisons. Only the exact string "pcm" can yield
     * ValuePair.first and only "mp3" can yield ValuePair.second; every other encoding gives -1.
     */
    private fun mapAudioFormat(str: String): Int {
        val hashCode = str.hashCode()
        if (hashCode != 108272) {
            if (hashCode == 110810 && str == "pcm") {
                return ValuePair.first
            }
        } else if (str == "mp3") {
            return ValuePair.second
        }
        return -1
    }

    private val isPlayerBusy: Boolean
        /**
         * 检查播放器是否正在使用中
         */
        get() {
            // Busy means the voice player is initialized or the file player is playing. pausePlay
            // and resumePlay do nothing when neither holds.
            if (voicePlayer.isPlayerInitialized()) {
                TtsFuseLogger.logSessionlessInfo(tag, "Voice AudioTrack播放器正在使用中")
                return true
            } else if (filePlayer.isPlaying()) {
                TtsFuseLogger.logSessionlessInfo(tag, "File AudioTrack播放器正在使用中")
                return true
            }
            TtsFuseLogger.logSessionless(tag, "checkCanPlay 播放器可用")
            return false
        }

    /**
     * The restart skips the cache lookup in startActualSynthesisAndPlay and goes straight to
     * synthesis.
     */
    private fun restartPlayback(ttsActualSynConfig: TtsSynthesisParams) {
        TTSCallbackDispatcher.onTaskRestart(ttsActualSynConfig)
        startSynthesisAndPlay(ttsActualSynConfig)
    }

    private fun playCachedData(ttsActualSynConfig: TtsSynthesisParams, arrayList: ArrayList<Byte>) {
        TtsFuseLogger.logWithSessionOrNone(tag, "realStartPlayData data=" + arrayList.size, ttsActualSynConfig)
        TTSCallbackDispatcher.onCacheMatched(ttsActualSynConfig)
        // Cached bytes are played only for the ValuePair.first format.
        val audioFormat = mapAudioFormat(ttsActualSynConfig.encoding)
        if (ValuePair.first == audioFormat) {
            // isFileMode routes later pause, resume and stop calls to filePlayer. Both timestamps
            // are reset to the current elapsedRealtime.
            ttsActualSynConfig.isFileMode = true
            ttsActualSynConfig.lastActiveTime = SystemClock.elapsedRealtime()
            ttsActualSynConfig.lastWriteTime = SystemClock.elapsedRealtime()
            filePlayer.initPlayer(ttsActualSynConfig.audioSource, playListener)
            filePlayer.startPlayCache(ttsActualSynConfig, arrayList)
        }
    }

    /**
     * The voice player gets the listener and is started before the data manager is asked to
     * synthesize into it.
     */
    private fun startSynthesisAndPlay(ttsActualSynConfig: TtsSynthesisParams) {
        TtsFuseLogger.logWithSessionOrNone(tag, "realStartSynthesisAndPlay", ttsActualSynConfig)
        val audioFormat = mapAudioFormat(ttsActualSynConfig.encoding)
        // Cleared so that pausePlay, resumePlay and stopTTS address voicePlayer rather than
        // filePlayer.
        ttsActualSynConfig.isFileMode = false
        if (ValuePair.first == audioFormat) {
            voicePlayer.setCallback(ttsActualSynConfig.audioSource, playListener)
            voicePlayer.startPlaySynthesis(ttsActualSynConfig)
            dataManager.startSynthesis(ttsActualSynConfig, voicePlayer)
        } else {
            // Any format other than ValuePair.first ends the task and fails it with the same code
            // that startTTS uses when it refuses a task.
            setTaskEnd(ttsActualSynConfig)
            TTSCallbackDispatcher.onTTSFailed(ttsActualSynConfig, 605301, "暂不能合成")
        }
    }

    /**
     * Runs on the executor thread, possibly well after startTTS has returned.
     */
    private inner class TtsTaskRunnable(private val config: TtsSynthesisParams) : Runnable {
        override fun run() {
            TtsFuseLogger.logWithSessionOrNone(tag, "TTSTask start", config)
            // The task was cancelled or ended before the executor reached it.
            if (!activeTasks.contains(config)) {
                return
            }
            // setTaskEnd sets isPrepared, so a task that already ended will not start here.
            if (config.isPaused || config.isPrepared) {
                return
            }
            taskMode = config.channels
            // A channels value other than 0 or 1 starts nothing.
            when (taskMode) {
                0 -> startActualSynthesisAndPlay(config)
                1 -> bindDataListener(config)
            }
            TtsFuseLogger.logWithSessionOrNone(tag, "TTSTask start-end", config)
        }
    }

    private fun startActualSynthesisAndPlay(ttsActualSynConfig: TtsSynthesisParams) {
        TtsFuseLogger.logWithSessionOrNone(tag, "startActualSynthesisAndPlay text=" + ttsActualSynConfig.text, ttsActualSynConfig)
        // Non-empty cached data goes to the file player. An empty cache, or caching turned off,
        // falls back to live synthesis.
        if (ttsActualSynConfig.isCacheEnabled) {
            val cachedData = dataManager.getCachedData(ttsActualSynConfig)
            TtsFuseLogger.logWithSessionOrNone(
                tag,
                "startActualSynthesisAndPlay --- cacheData=" + cachedData.size,
                ttsActualSynConfig
            )
            if (cachedData.size > 0) {
                playCachedData(ttsActualSynConfig, cachedData)
            } else {
                startSynthesisAndPlay(ttsActualSynConfig)
            }
        } else {
            startSynthesisAndPlay(ttsActualSynConfig)
        }
    }

    // 重置任务状态相关方法
    fun isRecallPending(): Boolean {
        // Returns only the shared running flag. It stays true from startTTS until any task ends or
        // is reset.
        TtsFuseLogger.logSessionless(tag, "SessionStarting checkReCall: " + taskRunning.get())
        return taskRunning.get()
    }

    private fun resetTaskEnd() {
        // Unlike setTaskEnd, this leaves activeTasks and the params untouched and dispatches no
        // onTaskEnd.
        taskRunning.set(false)
        TtsFuseLogger.logSessionless(tag, "SessionStarting resetTaskEnd  " + taskRunning.get())
    }

    /**
     * A null config still clears the running flag, and removing null from the list changes
     * nothing. For a real config, onTaskEnd is dispatched and isPrepared is set, which blocks its
     * runnable.
     */
    private fun setTaskEnd(config: TtsSynthesisParams?) {
        taskRunning.set(false)
        activeTasks.remove(config)
        if (config != null) {
            TtsFuseLogger.logWithSessionOrNone(tag, "SessionStarting setTaskEnd: " + taskRunning.get(), config)
            TTSCallbackDispatcher.onTaskEnd(config)
            config.isPrepared = true
        }
    }

    private fun setTaskStart(sessionId: String) {
        // This runs before any checks, so a refused start still emits onTaskStart, followed by
        // onTaskEnd from setTaskEnd.
        taskRunning.set(true)
        TtsFuseLogger.logSessionless(tag, "SessionStarting setTaskStart: " + taskRunning.get() + " " + sessionId)
        TTSCallbackDispatcher.onTaskStart(sessionId)
    }

    // 公共控制方法
    fun startTTS(ttsActualSynConfig: TtsSynthesisParams) {
        TtsFuseLogger.logWithSessionOrNone(tag, "startTTS", ttsActualSynConfig)
        setTaskStart(ttsActualSynConfig.sessionId)
        // Both checks must pass. Because of short-circuit evaluation, readiness is checked only
        // when canSynthesize returns true.
        if (dataManager.canSynthesize(ttsActualSynConfig) && dataManager.checkSynthesisReady(ttsActualSynConfig)) {
            activeTasks.add(ttsActualSynConfig)
            executor.submit(TtsTaskRunnable(ttsActualSynConfig))
        } else {
            //不能合成
            setTaskEnd(ttsActualSynConfig)
            TTSCallbackDispatcher.onTTSFailed(ttsActualSynConfig, 605301, "暂不能合成")
        }
    }

    fun pausePlay(ttsActualSynConfig: TtsSynthesisParams?) {
        TtsFuseLogger.logWithSessionOrNone(tag, "pausePlay", ttsActualSynConfig)
        if (!isPlayerBusy) {
            return
        }
        // A null config, or idle players, leaves playback unchanged.
        if (ttsActualSynConfig != null) {
            if (ttsActualSynConfig.isFileMode) {
                filePlayer.pausePlay(ttsActualSynConfig)
            } else {
                voicePlayer.pausePlay(ttsActualSynConfig)
            }
        }
    }

    fun resumePlay(ttsActualSynConfig: TtsSynthesisParams?) {
        TtsFuseLogger.logWithSessionOrNone(tag, "resumePlay", ttsActualSynConfig)
        if (!isPlayerBusy) {
            return
        }
        if (ttsActualSynConfig != null) {
            if (ttsActualSynConfig.isFileMode) {
                filePlayer.resumePlay(ttsActualSynConfig)
            } else {
                voicePlayer.resumePlay(ttsActualSynConfig)
            }
        }
    }

    fun cancelTask(ttsActualSynConfig: TtsSynthesisParams?) {
        // Removing the task first means its runnable skips it if it has not started yet.
        activeTasks.remove(ttsActualSynConfig)
        stopTTS(ttsActualSynConfig)
    }

    private fun stopTTS(ttsActualSynConfig: TtsSynthesisParams?) {
        TtsFuseLogger.logWithSessionOrNone(
            tag,
            "realStopTTS mTtsTaskMode=" + taskMode + ", mCurrentPlayMode=" + (ttsActualSynConfig?.isFileMode),
            ttsActualSynConfig
        )
        // The data manager's task is cleared on both stop paths.
        dataManager.clearTask(ttsActualSynConfig)
        // This uses the manager-wide taskMode of the last started task, not the channels of the
        // params passed in.
        if (taskMode == 1) {
            // In mode 1, no player is touched and no onTaskEnd is sent. The running flag is reset
            // only when the data manager reports the task finished.
            if (dataManager.isTaskFinished(ttsActualSynConfig) && taskRunning.get()) {
                resetTaskEnd()
            }
            return
        }

        if (ttsActualSynConfig != null) {
            if (ttsActualSynConfig.isFileMode) {
                // Both branches pause the voice player first. Then the player that isFileMode
                // selects is stopped.
                voicePlayer.pausePlay(ttsActualSynConfig)
                filePlayer.stopPlay(ttsActualSynConfig)
            } else {
                voicePlayer.pausePlay(ttsActualSynConfig)
                voicePlayer.stopPlay(ttsActualSynConfig)
            }
        }
        // The task ends here even when config is null.
        setTaskEnd(ttsActualSynConfig)
    }

    private fun bindDataListener(ttsActualSynConfig: TtsSynthesisParams) {
        // In mode 1, events come from the data manager through synthesisListener rather than from
        // the players.
        dataManager.bindListener(ttsActualSynConfig, synthesisListener)
    }

    // 资源释放
    fun releaseResources() {
        // Only the data manager is released here; the executor and players are not touched by this
        // call.
        dataManager.release()
    }

    companion object {
        init {
            com.meituan.android.paladin.a.c(-1599171457066759742L)
        }
    }
}
