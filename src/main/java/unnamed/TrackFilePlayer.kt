/*
 * Plays a whole cached buffer of synthesized voice bytes through an audio track, with pause,
 * resume and stop. startPlayCache copies the bytes and resets the read cursor. realPlayFile then
 * builds a fresh track and starts a PlayFileRunnable thread, which pulls chunks through
 * readVoiceData. Callers and the worker coordinate through the config's isReleased and isBusy
 * flags: clearing isReleased ends the loop after its current chunk. The cursor hadOutSize survives
 * a pause, so resumePlay continues where reading stopped.
 */
package unnamed

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.android.jarvis.Jarvis
import java.util.Collections
import java.util.concurrent.locks.ReentrantReadWriteLock

class TrackFilePlayer {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(-4368841642162969238L)
        }
    }

    lateinit var audioTrackWrapper: AudioTrackPlayer2
    var callback: TtsStateListener? = null
    /**
     * Read cursor into voiceDataList, counting bytes already handed to the track; it goes back to
     * 0 on a new cache or on a stop for the owning session.
     */
    var hadOutSize: Int = 0
    /**
     * Session id of the data now held; realStopPlay clears the data only for a config carrying
     * this id.
     */
    lateinit var playId: String
    var playThread: Thread? = null
    lateinit var tag: String
    lateinit var voiceDataList: MutableList<Byte>
    /**
     * Taken as a write lock in readVoiceData, because each read moves hadOutSize as well as
     * reading the list.
     */
    lateinit var dataLock: ReentrantReadWriteLock

    constructor() {
        val _changeQuickRedirect = changeQuickRedirect
        if (PatchProxy.isSupport(emptyArray(), this, _changeQuickRedirect, 9306126)) {
            PatchProxy.accessDispatch(emptyArray(), this, _changeQuickRedirect, 9306126)
            return
        }
        tag = "TrackFilePlay"
        audioTrackWrapper = AudioTrackPlayer2()
        playId = ""
        voiceDataList = Collections.synchronizedList(ArrayList<Byte>())
        dataLock = ReentrantReadWriteLock()
    }

    @Synchronized
    private fun startPlayThread(ttsConfig: TtsSynthesisParams?) {
        val _changeQuickRedirect = changeQuickRedirect
        if (PatchProxy.isSupport(arrayOf(ttsConfig), this, _changeQuickRedirect, 6958780)) {
            PatchProxy.accessDispatch(arrayOf(ttsConfig), this, _changeQuickRedirect, 6958780)
            return
        }
        TtsFuseLogger.logWithSession(tag, "createPlayFileThread", ttsConfig)

        if (ttsConfig != null) {
            // Every start, each resume included, makes a new thread; the reference is kept so
            // realStopPlay can wait for it.
            playThread = Jarvis.newThread("track_file_play", PlayFileRunnable(ttsConfig, this, ttsConfig))
            playThread?.start()
        }
    }

    /**
     * Until this runs, callback is null and every callback below is skipped; the stream type is
     * left on the wrapper for the track built later.
     */
    fun initPlayer(streamType: Int, callback: TtsStateListener) {
        val _changeQuickRedirect = changeQuickRedirect
        if (PatchProxy.isSupport(arrayOf(streamType, callback), this, _changeQuickRedirect, 12358003)) {
            PatchProxy.accessDispatch(arrayOf(streamType, callback), this, _changeQuickRedirect, 12358003)
            return
        }
        this.callback = callback
        audioTrackWrapper.streamType = streamType
    }

    @Synchronized
    fun startPlayCache(ttsConfig: TtsSynthesisParams, voiceDataList: ArrayList<Byte>) {
        val _changeQuickRedirect = changeQuickRedirect
        if (PatchProxy.isSupport(arrayOf(ttsConfig, voiceDataList), this, _changeQuickRedirect, 16066421)) {
            PatchProxy.accessDispatch(arrayOf(ttsConfig, voiceDataList), this, _changeQuickRedirect, 16066421)
            return
        }
        TtsFuseLogger.logWithSession(tag, "startPlayCache size =" + voiceDataList.size, ttsConfig)
        playId = ttsConfig.sessionId
        // The caller's bytes are copied in, so later changes to the passed list do not reach
        // playback; the cursor restarts at 0 and this session becomes the data's owner.
        hadOutSize = 0
        this.voiceDataList.clear()
        this.voiceDataList.addAll(voiceDataList)
        callback?.onCancel(ttsConfig)
        realPlayFile(ttsConfig)
    }

    @Synchronized
    fun stopPlay(ttsConfig: TtsSynthesisParams?) {
        val _changeQuickRedirect = changeQuickRedirect
        if (PatchProxy.isSupport(arrayOf(ttsConfig), this, _changeQuickRedirect, 15386113)) {
            PatchProxy.accessDispatch(arrayOf(ttsConfig), this, _changeQuickRedirect, 15386113)
            return
        }
        TtsFuseLogger.logWithSession(tag, "stopPlay", ttsConfig)
        realStopPlay(ttsConfig)
    }

    @Synchronized
    private fun realPlayFile(ttsConfig: TtsSynthesisParams) {
        val _changeQuickRedirect = changeQuickRedirect
        if (PatchProxy.isSupport(arrayOf(ttsConfig), this, _changeQuickRedirect, 545563)) {
            PatchProxy.accessDispatch(arrayOf(ttsConfig), this, _changeQuickRedirect, 545563)
            return
        }
        TtsFuseLogger.logWithSession(
            tag,
            "realPlayFile size =" + voiceDataList.size + " " + ttsConfig.isBusy,
            ttsConfig
        )
        when {
            // An empty cache ends the request at once: isReleased is cleared and onRetry reports
            // it, with no track or thread created.
            voiceDataList.isEmpty() -> {
                ttsConfig.isReleased = false
                callback?.onRetry(ttsConfig, 605423, "play track file, data is null")
            }
            else -> {
                try {
                    // Any earlier track is released first, so each play starts on a new track set
                    // to this config's audio device and sample rate.
                    if (audioTrackWrapper.isInitialized()) {
                        audioTrackWrapper.release()
                    }
                    val trackConfig = AudioTrackConfig2()
                    trackConfig.audioDevice = ttsConfig.audioDevice
                    trackConfig.sampleRate = ttsConfig.sampleRate
                    // When initPlayerWithParam returns false, no thread starts and no callback
                    // reports it.
                    if (audioTrackWrapper.initPlayerWithParam(trackConfig)) {
                        callback?.onStop(ttsConfig)
                        startPlayThread(ttsConfig)
                    }
                } catch (e: Exception) {
                    notifyError(ttsConfig, 605422, "AudioTrack\u521d\u59cb\u5316\u9519\u8bef, " + e)
                }

            }
        }
    }

    fun pausePlay(ttsConfig: TtsSynthesisParams?) {
        val _changeQuickRedirect = changeQuickRedirect
        if (PatchProxy.isSupport(arrayOf(ttsConfig), this, _changeQuickRedirect, 3619504)) {
            PatchProxy.accessDispatch(arrayOf(ttsConfig), this, _changeQuickRedirect, 3619504)
            return
        }
        TtsFuseLogger.logWithSession(tag, "pausePlay", ttsConfig)
        // Clearing isReleased makes the play loop leave after its current chunk. The track is
        // paused only when isPaused() reports true, and onComplete follows a pause that did not
        // throw.
        if (ttsConfig != null) {
            ttsConfig.isReleased = false
        }
        if (audioTrackWrapper.isPaused()) {
            try {
                audioTrackWrapper.pause()
                if (ttsConfig != null) {
                    callback?.onComplete(ttsConfig)
                }
            } catch (e: Exception) {
                if (ttsConfig != null) {
                    callback?.onRetry(ttsConfig, 605425, "AudioTrack\u6682\u505c\u64ad\u653e\u9519\u8bef, " + e)
                }
            }
        }
    }

    fun resumePlay(ttsConfig: TtsSynthesisParams?) {
        val _changeQuickRedirect = changeQuickRedirect
        if (PatchProxy.isSupport(arrayOf(ttsConfig), this, _changeQuickRedirect, 2520433)) {
            PatchProxy.accessDispatch(arrayOf(ttsConfig), this, _changeQuickRedirect, 2520433)
            return
        }
        TtsFuseLogger.logWithSession(tag, "resumePlay", ttsConfig)
        // A new thread starts only for a non-busy config whose track reports playing or not
        // paused; the cursor was kept, so reading resumes at the next unread byte.
        if (ttsConfig != null && !ttsConfig.isBusy && (audioTrackWrapper.isPlaying() || !audioTrackWrapper.isPaused())) {
            ttsConfig.isReleased = true
            startPlayThread(ttsConfig)
        }
    }

    /**
     * Used by the worker and by realPlayFile: reports the code through onRetry, then stops through
     * realStopPlay.
     */
    internal fun notifyError(ttsConfig: TtsSynthesisParams, code: Int, message: String) {
        val _changeQuickRedirect = changeQuickRedirect
        if (PatchProxy.isSupport(arrayOf(ttsConfig, code, message), this, _changeQuickRedirect, 8316471)) {
            PatchProxy.accessDispatch(arrayOf(ttsConfig, code, message), this, _changeQuickRedirect, 8316471)
            return
        }
        if (callback != null) {
            callback?.onRetry(ttsConfig, code, message)
        }
        realStopPlay(ttsConfig)
    }

    internal fun realStopPlay(ttsConfig: TtsSynthesisParams?) {
        val _changeQuickRedirect = changeQuickRedirect
        if (PatchProxy.isSupport(arrayOf(ttsConfig), this, _changeQuickRedirect, 11254124)) {
            PatchProxy.accessDispatch(arrayOf(ttsConfig), this, _changeQuickRedirect, 11254124)
            return
        }
        TtsFuseLogger.logWithSession(tag, "realStopPlay", ttsConfig)
        try {
            if (playThread != null) {
                // The flag is cleared first so the worker's loop can see it; the join then waits
                // up to 200 ms for that thread, and the stop goes on even if it is still alive.
                if (ttsConfig != null) {
                    ttsConfig.isReleased = false
                }
                if (playThread!!.isAlive()) {
                    playThread!!.join(200L)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        try {
            // The track is stopped only when isPaused() reports true, and that same value is
            // handed to onMute.
            val isPaused = audioTrackWrapper.isPaused()
            if (isPaused) {
                audioTrackWrapper.stop()
            }
            if (ttsConfig != null) {
                callback?.onMute(ttsConfig, isPaused)
            }
        } catch (e: Exception) {
            if (ttsConfig != null) {
                callback?.onRetry(ttsConfig, 605424, "AudioTrack\u505c\u6b62\u64ad\u653e\u9519\u8bef, " + e)
            }
        }
        // Data and cursor are cleared only for the owning session. With playId "A", a stop for
        // sessionId "B" keeps A's bytes, and a null config keeps them too.
        if (ttsConfig != null && playId == ttsConfig.sessionId) {
            voiceDataList.clear()
            hadOutSize = 0
        }
    }

    /**
     * The result is the track wrapper's isInitialized(), not whether bytes are being written.
     */
    fun isPlaying(): Boolean {
        val _changeQuickRedirect = changeQuickRedirect
        if (PatchProxy.isSupport(emptyArray(), this, _changeQuickRedirect, 13688363)) {
            return PatchProxy.accessDispatch(emptyArray(), this, _changeQuickRedirect, 13688363) as Boolean
        }
        return audioTrackWrapper.isInitialized()
    }

    internal fun readVoiceData(buffer: ByteArray, ttsConfig: TtsSynthesisParams): Int {
        val _changeQuickRedirect = changeQuickRedirect
        if (PatchProxy.isSupport(arrayOf(buffer, ttsConfig), this, _changeQuickRedirect, 16722846)) {
            return PatchProxy.accessDispatch(arrayOf(buffer, ttsConfig), this, _changeQuickRedirect, 16722846) as Int
        }
        val _this = dataLock
        _this.writeLock().lock()
        return try {
            var _ret: Int
            val voiceSize = voiceDataList.size
            val bufferSize = buffer.size
            val restSize = voiceSize - hadOutSize
            // Worked case: 10000 bytes, hadOutSize 8192 and an 8192-byte buffer give restSize
            // 1808. Those 1808 bytes go to the buffer's start, hadOutSize becomes 10000 and 1808
            // is returned; the next call gets -2.
            if (restSize > 0) {
                val targetSize = restSize.coerceAtMost(bufferSize)
                for (i in 0..<targetSize) {
                    buffer[i] = voiceDataList.get(hadOutSize + i)
                }
                hadOutSize += targetSize
                _ret = targetSize
            } else {
                _ret = -2
                TtsFuseLogger.logWithSession(
                    tag,
                    "getVoiceData $voiceSize $hadOutSize ",
                    ttsConfig
                )
            }
            // An exception also yields -2, which the play loop treats like the end of data; the
            // finally block releases the lock on every path.
            _ret
        } catch (e: Exception) {
            -2
        } finally {
            _this.writeLock().unlock()
        }
    }
}
