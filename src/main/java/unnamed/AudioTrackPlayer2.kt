/*
 * Wraps one Android AudioTrack that plays mono 16-bit PCM in stream mode. initPlayer or
 * initPlayerWithParam builds the track from a sample rate and the current stream type, releasing
 * any earlier track. After that, play() and repeated write() calls feed audio, and pause, stop or
 * release end playback. Methods that change or write to the track hold a lock on the player, and
 * most methods first offer the call to PatchProxy, returning its result and skipping the body when
 * it reports support. The preferred output device is kept in a field and applied to the track
 * before each write.
 */
package unnamed

import android.media.AudioDeviceInfo
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import android.os.Build
import com.meituan.ai.speech.fusetts.config.TTSSynthesisConfig
import com.meituan.android.paladin.Paladin
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

/**
 * audiotrack播放器
 */

class AudioTrackPlayer2{

lateinit var tag :String
@JvmField var streamType //音频流类型
 :Int = 0
@JvmField var channelConfig: Int = 0 //音频通道
@JvmField var audioFormat:Int = 0
@JvmField var mode = 0 //音频播放模式

/**
 * Current track: null before the first initPlayer and after release(), replaced on every
 * initPlayer, and left holding a released object after stop().
 */
@JvmField var audioTrack: AudioTrack? = null
/**
 * Buffer size in bytes chosen by the last initPlayer and given to the track; reset to 0 by stop().
 */
@JvmField var bufferSize = 0
/**
 * Holds bufferSize * 1000 / sampleRate from the last initPlayer; reset to 0 by stop().
 */
@JvmField var bufferDurationMs: Long = 0
/**
 * Handed to the track before every write; a null value clears any preference set on the track.
 */
@JvmField var preferredDevice: AudioDeviceInfo? = null

/**
 * These defaults are read only when initPlayer builds a track, so later changes to them take
 * effect from the next initPlayer.
 */
init{
    val args = arrayOf<Any?>()
    if (PatchProxy.isSupport(args, this, changeQuickRedirect, 2234904)) {
        PatchProxy.accessDispatch(args, this, changeQuickRedirect, 2234904)
    } else {
        tag = "TrackPlayer"
        streamType=TTSSynthesisConfig.defaultAudioSource
        channelConfig = AudioFormat.CHANNEL_OUT_MONO //音频通道
        audioFormat = AudioFormat.ENCODING_PCM_16BIT //音频编码格式
        this.mode = AudioTrack.MODE_STREAM
    }
}
    /** 获取AudioTrack当前被路由的设备 【实时值，不一定等于preferredDevice】 **/
    fun getRoutedDevice(): AudioDeviceInfo? {
        val args = arrayOf<Any?>()
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9681947)) {
            return PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9681947) as AudioDeviceInfo?
        }
        var routedDevice: AudioDeviceInfo? = null
        // Null below API 23, where AudioTrack has no getRoutedDevice, and whenever isInitialized()
        // is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isInitialized()) {
            audioTrack?.let {
                routedDevice = it.routedDevice
            }
        }
        return routedDevice
    }

      /**
     * 初始化播放器
     * @param sampleRate 采样频率（需和转码时保持一致）
     * @return 是否初始化成功
     */
    fun initPlayer(sampleRate: Int): Boolean {
        val args = arrayOf<Any?>(sampleRate)
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5784149)) {
            return PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5784149) as Boolean
        }
        TtsFuseLogger.logSessionless(tag,"initPlayer")
        // Asks the platform for the smallest workable buffer for this rate, channel layout and
        // encoding.
        bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat)
        // When the platform rejects the parameters or the query fails, 3200 * 2 = 6400 bytes is
        // used instead.
        if (bufferSize == AudioTrack.ERROR_BAD_VALUE || bufferSize == AudioTrack.ERROR) {
            bufferSize = 3200 * 2
        }
        // Worked example: 6400 bytes at 16000 gives 6400 * 1000 / 16000 = 400. A sampleRate of 0
        // throws ArithmeticException here, before any track is built.
        bufferDurationMs = bufferSize * 1000L / sampleRate
        // The old track is released before the new one is assigned, under the same lock that
        // write, play, pause, stop and release take, so none of them sees the swap half done.
        synchronized(this) {
            audioTrack?.release()
            audioTrack = AudioTrack(streamType, sampleRate, channelConfig, audioFormat, bufferSize, mode)
        }
        // True even when the new track did not reach STATE_INITIALIZED; only isInitialized()
        // tells. An exception from the AudioTrack constructor is not caught and reaches the
        // caller.
        return true
    }

    /**
     * 初始化播放器
     * @param audioTrackParam 播放参数（采样频率需和转码时保持一致）
     * @return 是否初始化成功
     */
    fun initPlayerWithParam(audioTrackParam: AudioTrackConfig2): Boolean {
        val args = arrayOf<Any?>(audioTrackParam)
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 4010704)) {
            return PatchProxy.accessDispatch(args, this, changeQuickRedirect, 4010704) as Boolean
        }
        TtsFuseLogger.logSessionless(tag,"initPlayer:$audioTrackParam")
        val sampleRate = audioTrackParam.sampleRate
        // Its result is returned unchanged; the device step below cannot turn it to false.
        val initialized = initPlayer(sampleRate)
        // setPreferredDevice keeps the device only once the new track is
        // initialized. It is skipped below API 23.
        audioTrackParam.audioDevice?.let {
            this.setPreferredDevice(it)
        }
        return initialized
    }

    /**
     * 检测Player是否已经被初始化
     * @return 是否初始化成功
     */
    fun isInitialized(): Boolean {
        val args = arrayOf<Any?>()
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16111305)) {
            return PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16111305) as Boolean
        }
        // Logs which check failed, a missing track or a state other than STATE_INITIALIZED, and
        // turns any exception into false.
        return try {
            if (audioTrack == null) {
                TtsFuseLogger.logSessionlessInfo(tag,"mAudioTrack == null")
            } else if (audioTrack?.getState() != AudioTrack.STATE_INITIALIZED) {
                TtsFuseLogger.logSessionlessInfo(tag,"mAudioTrack.state error " + audioTrack?.getState())
            }
            audioTrack != null && audioTrack?.getState() == AudioTrack.STATE_INITIALIZED
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    fun isPlaying(): Boolean {
        val args = arrayOf<Any?>()
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 607741)) {
            return PatchProxy.accessDispatch(args, this, changeQuickRedirect, 607741) as Boolean
        }
        // A released or never-built track reports neither playing nor paused, since both checks
        // first need isInitialized().
        return isInitialized() && audioTrack != null && audioTrack?.getPlayState() == AudioTrack.PLAYSTATE_PLAYING
    }

    fun isPaused(): Boolean {
        val args = arrayOf<Any?>()
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 16556499)) {
            return PatchProxy.accessDispatch(args, this, changeQuickRedirect, 16556499) as Boolean
        }
        return isInitialized() && audioTrack != null && audioTrack?.getPlayState() == AudioTrack.PLAYSTATE_PAUSED
    }

    fun pause() {
        val args = arrayOf<Any?>()
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11942620)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11942620)
            return
        }
        TtsFuseLogger.logSessionless(tag,"pause")
        // Acts only while playing; on a paused, stopped or uninitialized track the call just logs.
        if (isPlaying()) {
            synchronized(this) {
                try {
                    // Platform exceptions are printed and swallowed, so the caller gets no error.
                    audioTrack!!.pause()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * 播放音频数据
     * @param audioData 音频数据
     * @param sizeInBytes 数据长度
     * @return 写入出错时返回错误码，否则返回0；未初始化时返回-10
     */
    fun write(audioData: ByteArray, sizeInBytes: Int): Int {
        val args = arrayOf<Any?>(audioData, sizeInBytes)
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 377944)) {
            return PatchProxy.accessDispatch(args, this, changeQuickRedirect, 377944) as Int
        }
        return if (isInitialized()) {
            synchronized(this) {
                try {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        // Runs before every chunk, so a null preferredDevice also clears a
                        // preference set earlier.
                        audioTrack?.setPreferredDevice(preferredDevice)
                    }
                    // The write blocks until the data is queued while holding the player lock, so
                    // pause, play, stop and release from other threads wait for it.
                    val bytes = audioTrack!!.write(audioData, 0, sizeInBytes)
                    // Only these four error codes are passed back; any byte count, full or
                    // partial, ends as 0.
                    if (bytes == AudioTrack.ERROR_INVALID_OPERATION || bytes == AudioTrack.ERROR_BAD_VALUE || bytes == AudioManager.ERROR_DEAD_OBJECT || bytes == AudioTrack.ERROR)  // -1
                        return bytes
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                // Reached after a normal write or a caught exception, so both report 0.
                0
            }
        } else {
            TtsFuseLogger.logSessionlessInfo(tag," play not init")
            -10
        }
    }

    /**
     * 开始播放
     */
    fun play() {
        val args = arrayOf<Any?>()
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3214795)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3214795)
            return
        }
        // Starts playback only on an initialized track; otherwise it just logs, and platform
        // exceptions are printed, not thrown.
        if (isInitialized()) {
            TtsFuseLogger.logSessionless(tag,"playStart")
            synchronized(this) {
                try {
                    audioTrack!!.play()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        } else {
            TtsFuseLogger.logSessionless(tag,"playStart not init")
        }
    }

    /**
     * 释放播放器
     */
    fun release() {
        val args = arrayOf<Any?>()
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7317423)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7317423)
            return
        }
        // If stop() throws, for example on a track that never initialized, release() still runs
        // and the field is cleared.
        try {
            // Clearing the field makes isInitialized() false until the next initPlayer, unlike
            // stop(), which keeps the released object.
            synchronized(this) {
                audioTrack?.let {
                    try {
                        it.stop()
                    } catch (e: IllegalStateException) {
                        e.printStackTrace()
                    }
                    it.release()
                }
                audioTrack = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * 设置首选播放设备
     * @param audioDeviceInfo 音频设备信息
     */
    fun setPreferredDevice(audioDeviceInfo: AudioDeviceInfo) {
        val args = arrayOf<Any?>(audioDeviceInfo)
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13225827)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13225827)
            return
        }
        // Below API 23, or when no initialized track exists, the device is dropped silently and
        // preferredDevice keeps its old value.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (isInitialized()) {
                // 声明使用的首选播放设备，写入数据时生效
                preferredDevice = audioDeviceInfo
            }
        }
    }

    /** * 停止播放并释放AudioTrack */
    fun stop() {
        val args = arrayOf<Any?>()
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9031408)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9031408)
            return
        }
        TtsFuseLogger.logSessionless(tag,"stop")
        // The field keeps the released track; a released AudioTrack reports STATE_UNINITIALIZED,
        // so isInitialized() turns false. With no track, !! throws, which is caught and printed,
        // and the sizes below are still reset.
        synchronized(this) {
            try {
                audioTrack!!.stop()
                audioTrack!!.release()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        bufferSize = 0
        bufferDurationMs = 0
    }

    fun getBufferSize(): Int {
        return bufferSize
    }

    fun getBufferDurationMs(): Long {
        return bufferDurationMs
    }

    /**
     * 设置音频流类型
     * @param streamType value of AudioManager.STREAM_xxx
     */
    fun setStreamType(streamType: Int) {
        // Only read when initPlayer builds a track; the current track keeps the stream type it was
        // created with.
        this.streamType = streamType
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            Paladin.record(-2625421726577657861L)
        }
    }
}
