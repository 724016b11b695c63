/*
 * Plays streamed voice data through AudioTrackPlayer on a dedicated thread, pulling chunks from
 * DataManager and reporting progress to a PlayerListener. initPlayer must run first to configure
 * the player and set the listener; onAction or startPlay then restarts the play thread. That
 * thread loops, reading into a buffer of player.bufferSize bytes and writing whatever it gets.
 * Negative read results select buffering, end or error callbacks, and a shared retry counter
 * limits consecutive buffer waits and exceptions. stopPlay and stopPlayThread interrupt the loop,
 * and the start and stop methods are synchronized on this instance.
 */
package unnamed

import com.sankuai.android.jarvis.Jarvis
import java.util.concurrent.atomic.AtomicInteger

/**
 * AudioTrack播放器控制类
 */
class AudioTrackVoicePlayer(private val dataManager: DataManager) : ActionListener2 {

    companion object {
        init {
            com.meituan.android.paladin.a.c(3466688177334049730L)
        }
    }

    private var tag: String = "DttAudioTrackVoicePlayController"

    private var player: AudioTrackPlayer = AudioTrackPlayer()
    private var playThread: Thread? = null //播放线程
    private var listener: PlayerListener? = null

    /**
     * Counts consecutive empty reads and loop exceptions together; any successful read resets it,
     * so only back-to-back failures reach maxRetryCount.
     */
    private val retryCount = AtomicInteger(0)
    private var maxRetryCount = 30

    override fun onAction() {
        ShieldLogger.instance.logVerbose(tag, "onVoiceDataReady")
        // Without a configured player the thread would exit at once, so the error is reported
        // instead of starting.
        if (!player.isInited) {
            ShieldLogger.instance.logVerbose(tag, "onVoiceDataReady not init")
            listener?.onError("未初始化AudioTrackPlayer")
            return
        }

        startPlay()
    }

    @Synchronized
    fun createPlayThread() {
        stopPlayThread()
        // stopPlayThread interrupts the old loop but only waits up to 200 ms, so it may still
        // be running when this thread starts.
        playThread = Jarvis.newThread("Track_Stream_Voice_Play", Runnable {
            try {
                if (!player.isInited) {
                    ShieldLogger.instance.logVerbose(tag, "createPlayThread not inited")
                    return@Runnable
                }

                player.play()
                // One buffer is reused for the whole run; readVoiceData fills it and returns the
                // byte count, and only that many bytes are written.
                val data = ByteArray(player.bufferSize)

                var hasStartCallback = false
                //开始播放
                ShieldLogger.instance.logVerbose(tag, "createPlayThread ${player.isStopped}")
                if (!player.isStopped) {
                    // 循环直到播放线程被中断
                    do {
                        var writeflag = -1
                        try {
                            //回调一次onStart
                            if (!hasStartCallback) {
                                hasStartCallback = true
                                listener?.onStart()
                            }

                            writeflag = dataManager.readVoiceData(data)
                            if (writeflag > 0) {
                                retryCount.set(0)
                                // A nonzero write result is reported as an error, but the loop
                                // keeps reading.
                                if (player.write(data, writeflag) != 0) {
                                    listener?.onError("AudioTrack播放失败")
                                }
                            } else {
                                ShieldLogger.instance.logVerbose(tag, "getPlayVoiceDataFail $writeflag")

                                //返回异常
                                when (writeflag) {
                                    -1 -> {
                                        // With maxRetryCount 30, the count climbs from 0 to 31
                                        // over 31 buffering waits. The next -1 then sees 31 > 30,
                                        // reports the error, resets to 0 and keeps looping without
                                        // sleeping.
                                        if (retryCount.get() > maxRetryCount) {
                                            retryCount.set(0)
                                            listener?.onError("缓冲重试次数已超过最大值")
                                        } else {
                                            retryCount.set(retryCount.get() + 1)
                                            listener?.onBuffer()
                                            Thread.sleep(player.bufferDurationMs)
                                        }
                                    }
                                    -2 -> {
                                        // -2 marks the end of the stream; the check after the try
                                        // then ends the loop because -2 < -1.
                                        retryCount.set(0)
                                        listener?.onEnd()
                                    }
                                    -3 -> {
                                    }
                                    -4 -> {
                                        retryCount.set(0)
                                        listener?.onError("数据为空")
                                    }
                                    -5 -> {
                                        retryCount.set(0)
                                        listener?.onError("数据已清空")
                                    }
                                    -6 -> {
                                    }
                                    else -> {
                                    }
                                }
                            }
                        } catch (e: InterruptedException) {
                            // Interruption here means stopPlayThread was called, so the loop exits
                            // without any callback.
                            break
                        } catch (e: Exception) {
                            ShieldLogger.instance.logWarn(tag, "getPlayVoiceData loop error:${e.message}")
                            // Exceptions draw on the same retry budget as -1 reads and sleep the
                            // same buffer duration between attempts.
                            if (retryCount.get() > maxRetryCount) {
                                retryCount.set(0)
                                listener?.onError("getVoiceData error ${e.message}")
                            } else {
                                retryCount.set(retryCount.get() + 1)
                                try {
                                    Thread.sleep(player.bufferDurationMs)
                                } catch (ie: InterruptedException) {
                                    break
                                }
                            }
                        }

                        // Every code below -1 ends the thread, including -3 and -6, which send no
                        // callback. Only -1 and exceptions, which leave writeflag at -1, keep
                        // looping.
                        if (writeflag < -1) {
                            break
                        }
                    } while (!Thread.currentThread().isInterrupted)
                }
            } catch(e: Exception){
                // Covers failures outside the read loop, such as player.play() throwing.
                ShieldLogger.instance.logWarn(tag, "createPlayThread error:${e.message}")
                listener?.onError("startPlay error ${e.message}")
            }
        })
        playThread?.start()
    }

    fun initPlayer(listener: PlayerListener?){
        //如果已经初始化，则重新设置参数
        if (player.isInited) {
            ShieldLogger.instance.logVerbose(tag, "initPlayer hasInited, release")
            player.release()
        }

        player.applyParams(AudioTrackConfig())
        // The listener is set only after the new params are applied.
        this.listener = listener
    }

    @Synchronized
    fun startPlay() {
        // 重启播放线程
        createPlayThread()
        // onReady is sent after the thread has started, so the loop's onStart can arrive before
        // it.
        listener?.onReady()
    }

    /**
     * 停止播放
     */
    @Synchronized
    fun stopPlay() {
        // The thread is ended first so no more writes reach the player before it is stopped;
        // onStop fires only if it was playing.
        stopPlayThread()
        try {
            if (player.isPlaying) {
                player.stop()
                listener?.onStop()
            }
        } catch (e: Exception) {
            ShieldLogger.instance.logWarn(tag, "stopPlay error:${e.message}")
            listener?.onError("stopPlay error:" + e.message)
        }
    }

    /**
     * 停止播放线程
     */
    @Synchronized
    fun stopPlayThread() {
        try {
            if (null != playThread) {
                if (playThread!!.isAlive) {
                    // Interrupting ends the running loop; it is given up to 200 ms to finish.
                    playThread!!.interrupt()
                    playThread!!.join(200L)
                }
                // The reference is cleared even if join timed out, so a thread still finishing is
                // no longer tracked.
                playThread = null
            }
        } catch (e: Exception) {
            ShieldLogger.instance.logWarn(tag, "stopPlayThread error:${e.message}")
        }
    }

    /**
     * 错误信息
     */
    override fun onMessage(errorMsg: String) {
        listener?.onError(errorMsg)
    }

    /**
     * 外部获取播放状态
     */
    fun getPlayerStatus(): Int {
        return player.playState
    }
}
