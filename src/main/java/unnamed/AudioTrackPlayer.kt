/*
 * Streams mono 16-bit PCM through an Android AudioTrack in stream mode on the music stream.
 * applyParams builds a track for a sample rate, play starts it, write pushes PCM bytes, and stop
 * or release tear it down. Before its own body, every method and getter asks PatchProxy whether a
 * replacement is registered under changeQuickRedirect with its own integer id, and if so
 * dispatches there and skips the body. Creating, writing, playing, stopping and releasing the
 * track lock on this instance, while the state getters read the reference without the lock. Call
 * applyParams before play or write, because both do nothing useful until isInited is true.
 */
package unnamed

import android.media.AudioDeviceInfo
import android.media.AudioFormat
import android.media.AudioManager
import android.media.AudioTrack
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.concurrent.atomic.AtomicBoolean

class AudioTrackPlayer {
    private var audioTrack: AudioTrack? = null
    /**
     * Byte size of the current track's buffer, readable from outside; createTrack sets it and stop
     * resets it to 0.
     */
    var bufferSize = 0
        private set
    /**
     * Playback length, in milliseconds, derived from bufferSize in createTrack; stop resets it to
     * 0.
     */
    var bufferDurationMs: Long = 0
        private set
    private lateinit var tag: String
    private var channelConfig = 0
    private var audioFormat = 0
    private var transferMode = 0
    private var streamType = 0
    private lateinit var stateFlag: AtomicBoolean

    init {
        val args = arrayOf<Any?>()
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5215962)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5215962)
        } else {
            // These defaults are assigned only when no patch intercepts construction.
            tag = "DttAudioTrackPlayer"
            channelConfig = AudioFormat.CHANNEL_OUT_MONO
            audioFormat = AudioFormat.ENCODING_PCM_16BIT
            transferMode = AudioTrack.MODE_STREAM
            streamType = AudioManager.STREAM_MUSIC
            stateFlag = AtomicBoolean(false)
        }
    }

    /**
     * Sizes and builds a new track for sampleRate, replacing any existing one, and always returns
     * true once it gets past the patch check.
     */
    private fun createTrack(sampleRate: Int): Boolean {
        val args = arrayOf<Any?>(sampleRate)
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10804835)) {
            return PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10804835) as Boolean
        }
        bufferSize = AudioTrack.getMinBufferSize(sampleRate, channelConfig, audioFormat)
        if (bufferSize == AudioTrack.ERROR || bufferSize == AudioTrack.ERROR_BAD_VALUE) {
            // getMinBufferSize reports an unsupported configuration with an error code instead of
            // a size, so a fixed 6400-byte buffer is used instead.
            bufferSize = 6400
        }
        // Divides bytes by sample rate; for example, 6400 bytes at 16000 Hz gives 6400 * 1000 /
        // 16000 = 400 ms.
        bufferDurationMs = bufferSize * 1000L / sampleRate
        synchronized(this) {
            // The old track is released under the same lock that write and play take, so they
            // never touch a track that is being replaced.
            audioTrack?.release()
            audioTrack = AudioTrack(streamType, sampleRate, channelConfig, audioFormat, bufferSize, transferMode)
        }
        return true
    }

    /**
     * Applies the optional output device first, then rebuilds the track, so each call discards the
     * previous track and any audio buffered in it.
     */
    fun applyParams(audioTrackParam: AudioTrackConfig) {
        val args = arrayOf<Any?>(audioTrackParam)
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10194363)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10194363)
            return
        }
        val sampleRate = audioTrackParam.sampleRate
        val device = audioTrackParam.deviceInfo
        if (device != null) {
            setPreferredDevice(device)
        }
        createTrack(sampleRate)
    }

    val isInited: Boolean
        get() {
            val args = arrayOf<Any?>()
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 10654951)) {
                return PatchProxy.accessDispatch(args, this, changeQuickRedirect, 10654951) as Boolean
            }
            // True only when a track exists and reports STATE_INITIALIZED; otherwise the reason is
            // logged, and any exception is logged and yields false.
            return try {
                if (null == audioTrack) {
                    ShieldLogger.instance.logVerbose(tag, "AudioTrack is null")
                } else if (audioTrack!!.state != AudioTrack.STATE_INITIALIZED) {
                    ShieldLogger.instance.logVerbose(tag, "AudioTrack state error")
                }
                null != audioTrack && audioTrack!!.state == AudioTrack.STATE_INITIALIZED
            } catch (ex: Exception) {
                ShieldLogger.instance.logWarn(tag, "isInited " + ex.message)
                false
            }
        }

    val isPlaying: Boolean
        get() {
            val args = arrayOf<Any?>()
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 5336226)) {
                return PatchProxy.accessDispatch(args, this, changeQuickRedirect, 5336226) as Boolean
            }
            // Requires isInited first, so a released track never counts as playing or stopped.
            return isInited && null != audioTrack && audioTrack!!.playState == AudioTrack.PLAYSTATE_PLAYING
        }

    val isStopped: Boolean
        get() {
            val args = arrayOf<Any?>()
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 3938343)) {
                return PatchProxy.accessDispatch(args, this, changeQuickRedirect, 3938343) as Boolean
            }
            return isInited && null != audioTrack && audioTrack!!.playState == AudioTrack.PLAYSTATE_STOPPED
        }

    /**
     * Returns the AudioTrack error code when write reports ERROR_BAD_VALUE,
     * ERROR_INVALID_OPERATION or ERROR, and -10 when no initialized track exists.
     */
    fun write(audioData: ByteArray, sizeInBytes: Int): Int {
        val args = arrayOf<Any?>(audioData, sizeInBytes)
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 13096385)) {
            return PatchProxy.accessDispatch(args, this, changeQuickRedirect, 13096385) as Int
        }
        if (isInited) {
            synchronized(this) {
                try {
                    val result = audioTrack!!.write(audioData, 0, sizeInBytes)
                    if (result == AudioTrack.ERROR_BAD_VALUE || result == AudioTrack.ERROR_INVALID_OPERATION || result == AudioTrack.ERROR) {
                        return result
                    }
                } catch (ex: Exception) {
                    ShieldLogger.instance.logWarn(tag, "play " + ex.message)
                }
            }
            // Success returns 0 rather than the number of bytes written, and an exception thrown
            // by write also ends here after being logged.
            return 0
        } else {
            return -10
        }
    }

    fun release() {
        val args = arrayOf<Any?>()
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 8389856)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 8389856)
            return
        }
        ShieldLogger.instance.logVerbose(tag, "release")
        try {
            synchronized(this) {
                if (audioTrack != null) {
                    // stop throws IllegalStateException on an uninitialized track; it is caught
                    // here so release and the null assignment below still run.
                    try {
                        audioTrack!!.stop()
                    } catch (ex: IllegalStateException) {
                        ShieldLogger.instance.logWarn(tag, "release " + ex.message)
                    }
                }
                if (audioTrack != null) {
                    audioTrack!!.release()
                }
            }
            // Dropping the reference makes isInited false until applyParams builds a new track.
            audioTrack = null
        } catch (ex: Exception) {
            // Any other failure during stop or release is logged and swallowed, and the reference
            // may then stay set.
            ShieldLogger.instance.logWarn(tag, "release " + ex.message)
        }
    }

    fun play() {
        val args = arrayOf<Any?>()
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 9507147)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 9507147)
            return
        }
        if (isInited) {
            synchronized(this) {
                try {
                    // Runs only when isInited is true; otherwise play does nothing and logs
                    // nothing.
                    audioTrack!!.play()
                } catch (ex: Exception) {
                    ShieldLogger.instance.logWarn(tag, "startPlay " + ex.message)
                }
            }
        }
    }

    /**
     * Stops and releases the track but keeps the reference, so isInited reports false afterwards;
     * if no track exists, the null assertion throws and is caught and logged.
     */
    fun stop() {
        val args = arrayOf<Any?>()
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 11677952)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 11677952)
            return
        }
        synchronized(this) {
            try {
                audioTrack!!.stop()
                audioTrack!!.release()
            } catch (ex: Exception) {
                ShieldLogger.instance.logWarn(tag, "stop " + ex.message)
            }
        }
        // The sizes are cleared even when stopping failed.
        bufferSize = 0
        bufferDurationMs = 0
    }

    val playState: Int
        get() {
            val args = arrayOf<Any?>()
            if (PatchProxy.isSupport(args, this, changeQuickRedirect, 15516132)) {
                return PatchProxy.accessDispatch(args, this, changeQuickRedirect, 15516132) as Int
            }
            // Returns -1 when no track exists; otherwise it returns the track's own play state
            // even after it is released.
            return if (audioTrack != null) {
                audioTrack!!.playState
            } else {
                -1
            }
        }

    fun setPreferredDevice(deviceInfo: AudioDeviceInfo) {
        val args = arrayOf<Any?>(deviceInfo)
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 1350281)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 1350281)
        }
    }

    companion object {
        /**
         * Shared by every PatchProxy check in this class, and each check pairs it with its own
         * integer id.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(-2595118041732024258L)
        }
    }
}
