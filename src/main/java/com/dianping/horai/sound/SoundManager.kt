/*
 * Speaks short strings aloud clip by clip from bundled assets, and separately plays single media
 * files from local paths or URLs. init loads every asset under video_res into a single-stream
 * SoundPool and records each clip's duration. play queues strings in strDeque and starts a chain
 * of SOUND_PLAY messages on handler, where each message plays one clip and schedules the next
 * after that clip's duration. playLock and strDeque are shared by play and the handler, so only
 * one string is spoken at a time. The MediaPlayer half (creatPlayer, playMedia, stopMedia,
 * pauseMedia, destory) keeps one lazily built player whose listeners drive start, reset and error
 * reporting.
 */
package com.dianping.horai.sound

import android.content.Context
import android.media.AudioAttributes
import android.media.AudioManager
import android.media.MediaPlayer
import android.media.SoundPool
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.Log

import com.dianping.codelog.NovaCodeLog
import com.dianping.horai.constants.EventManager
import com.dianping.horai.impl.OnMediaListener
import com.dianping.horai.manager.config.ConfigManager
import com.dianping.horai.utils.DownloadManager
import com.dianping.horai.utils.ToastUtil
import com.dianping.horai.utils.app
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import java.io.File
import java.io.IOException
import java.util.ArrayDeque
import java.util.HashMap

import org.greenrobot.eventbus.EventBus

class SoundManager(context: Context) {

    /**
     * Used by init to open assets and by creatPlayer to build the MediaPlayer; the setter first
     * offers the write to PatchProxy, as every method body here does.
     */
    var context: Context = context
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any>(value), this, changeQuickRedirect, false, "1c12536b68082943bc64f8a2b9b3d5c8", 4611686018427387904L, arrayOf<Class<*>>(Context::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<Any>(value), this, changeQuickRedirect, false, "1c12536b68082943bc64f8a2b9b3d5c8", arrayOf<Class<*>>(Context::class.java), Void.TYPE)
            } else {
                field = value
            }
        }
    /**
     * Created with one stream, so starting a clip cuts off any clip still sounding.
     */
    var pool: SoundPool? = null
    /**
     * Bound to the Looper of the thread that constructs this object, so all sequencing runs on
     * that thread.
     */
    val handler: Handler
    /**
     * Keyed by asset file name up to its first dot: "pre", "end" and one-character names that
     * play() content is spelled with.
     */
    var map = HashMap<String, SoundData>()
        private set
    /**
     * Message codes for handler; they only need to differ from each other.
     */
    var SOUND_PLAY = 0
        private set
    var SOUND_STOP = 1538
        private set

    /**
     * Pending strings; play appends to the tail and the handler takes from the head, so strings
     * are spoken in arrival order.
     */
    var strDeque: ArrayDeque<String> = ArrayDeque()
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any>(value), this, changeQuickRedirect, false, "52ab60efed53bd12d633b4f3233641e7", 4611686018427387904L, arrayOf<Class<*>>(ArrayDeque::class.java), Void.TYPE)) {
                PatchProxy.accessDispatch(arrayOf<Any>(value), this, changeQuickRedirect, false, "52ab60efed53bd12d633b4f3233641e7", arrayOf<Class<*>>(ArrayDeque::class.java), Void.TYPE)
            } else {
                field = value
            }
        }

    /**
     * audioFileNum is set by init from the asset count; audioFileReadyNum grows in the
     * load-complete callback.
     */
    var audioFileNum: Int = 0
    var audioFileReadyNum: Int = 0
    /**
     * True while a SOUND_PLAY chain is running; cleared only when the chain ends with no repeats
     * left.
     */
    var playLock: Boolean = false
    /**
     * Example: 5 assets with 3 loaded gives false, 5 of 5 gives true, and 0 assets gives false.
     */
    val isReady: Boolean
        get() = !(audioFileNum == 0 || audioFileNum != audioFileReadyNum)

    var mediaPlayer: MediaPlayer? = null
    /**
     * Appended to the external storage root to form the download cache folder for playMedia.
     */
    var MEDIA_CACHE_PATH = "/mediacache/"
        private set

    init {
        // Message state lives in the Bundle: "content" is the string, "index" the next position
        // (-1 means the "pre" clip) and "time" the repeats still owed.
        handler = object : Handler(Looper.myLooper()) {
            // Plays the "pre" clip, then one clip per character, then the "end" clip; repeats "time" more times
            override fun handleMessage(msg: Message?) {
                if (PatchProxy.isSupport(arrayOf<Any?>(msg), this, changeQuickRedirect, false, "8656a5f0cacadeed2208094418d4d3ed", 4611686018427387904L, arrayOf<Class<*>>(Message::class.java), Void.TYPE)) {
                    PatchProxy.accessDispatch(arrayOf<Any?>(msg), this, changeQuickRedirect, false, "8656a5f0cacadeed2208094418d4d3ed", arrayOf<Class<*>>(Message::class.java), Void.TYPE)
                } else {
                    // A null message gives a null what, which matches neither branch and is
                    // ignored.
                    val what = msg?.what
                    when (what) {
                        SOUND_PLAY -> {
                            val content = msg!!.data?.getString("content")
                            val index = msg.data.getInt("index")
                            val time = msg.data.getInt("time")
                            // A fresh message carries the next step; its what stays at the default
                            // 0, which equals SOUND_PLAY.
                            val msg1 = Message.obtain()
                            msg1.data.putInt("index", index + 1)
                            msg1.data.putString("content", content)
                            msg1.data.putInt("time", time)
                            var soundData: SoundData? = null
                            // For content "12": index -1 plays "pre", 0 plays "1", 1 plays "2", 2
                            // plays "end", and 3 reaches the repeat or finish branch below.
                            if (index == -1) {
                                soundData = map["pre"]
                            } else if (content!!.length > index) {
                                soundData = map[content!![index].toString()]
                            } else {
                                soundData = map["end"]
                            }
                            // Positions -1 through content.length are playable, so one pass takes
                            // content.length + 2 messages.
                            if (index < content!!.length + 1) {
                                if (soundData != null) {
                                    // The pause event is posted before every clip so other
                                    // playback stays quiet for the whole chain.
                                    EventBus.getDefault().post(EventManager.EVENT_PAUSE_PLAY_MEDIA)
                                    pool!!.play(soundData!!.soundId, 1f, 1f, 1, 0, 1f)
                                    // Waits the clip's measured length; a duration of 0 from a
                                    // failed getDuration sends the next step at once.
                                    sendMessageDelayed(msg1, soundData!!.soundDuration.toLong())
                                } else {
                                    // A character with no loaded clip is skipped without delay.
                                    sendMessage(msg1)
                                }
                            } else if (time > 0) {
                                msg1.data.putInt("time", time - 1)
                                msg1.data.putInt("index", -1)
                                sendMessage(msg1)
                            } else {
                                // Unlocks before calling play so the next queued string can take
                                // the lock.
                                playLock = false
                                if (strDeque.size > 0) {
                                    // Passes true so the string just taken from the queue is not
                                    // added again.
                                    play(strDeque.poll(), true)
                                } else {
                                    // Only when the queue is empty does SOUND_STOP run and post
                                    // the resume event.
                                    val msg2 = Message.obtain()
                                    msg2.what = SOUND_STOP
                                    sendMessage(msg2)
                                }
                            }
                        }
                        SOUND_STOP -> {
                            EventBus.getDefault().post(EventManager.EVENT_RESUME_PLAY_MEDIA)
                        }
                    }

                }
            }
        }
        // Builder needs API 21; older devices use the deprecated constructor with the same
        // one-stream music setup.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            pool = SoundPool.Builder().setMaxStreams(1).setAudioAttributes(AudioAttributes
                    .Builder().setLegacyStreamType(AudioManager.STREAM_MUSIC).build()).build()
        } else {
            pool = SoundPool(1, AudioManager.STREAM_MUSIC, 0)
        }
        // Counts each completed load so isReady can compare it with audioFileNum.
        pool?.setOnLoadCompleteListener(object : SoundPool.OnLoadCompleteListener {
            override fun onLoadComplete(pool: SoundPool?, sampleId: Int, status: Int) {
                if (PatchProxy.isSupport(arrayOf<Any?>(pool, sampleId, status), this, changeQuickRedirect, false, "7344e087a021699a9375f0da1d5fa518", 4611686018427387904L, arrayOf<Class<*>>(SoundPool::class.java, Integer.TYPE, Integer.TYPE), Void.TYPE)) {
                    PatchProxy.accessDispatch(arrayOf<Any?>(pool, sampleId, status), this, changeQuickRedirect, false, "7344e087a021699a9375f0da1d5fa518", arrayOf<Class<*>>(SoundPool::class.java, Integer.TYPE, Integer.TYPE), Void.TYPE)
                } else {
                    audioFileReadyNum++
                }
            }
        })
    }

    fun init() {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, "afa2d4b034edc5e01e4364ea13a80751", 4611686018427387904L, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, "afa2d4b034edc5e01e4364ea13a80751", arrayOf<Class<*>>(), Void.TYPE)
        } else {
            // Must run before play, since the handler finds clips only through map.
            val assets = context.resources.assets.list("video_res")
            this.audioFileNum = assets.size
            for (assetName in assets) {
                val afd = context.assets.openFd("video_res/$assetName")
                // Example: "a.mp3" becomes key "a"; the SoundPool id and the duration in
                // milliseconds are stored together.
                this.map[assetName.split(".")[0]] = SoundData(assetName, pool!!.load(afd, 1), getDuration(context, assetName))
                afd.close()
            }
        }

    }

    fun release() {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, "2935aac735116a190bb51ab0c171ea51", 4611686018427387904L, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, "2935aac735116a190bb51ab0c171ea51", arrayOf<Class<*>>(), Void.TYPE)
        } else {
            // The pool is not nulled, so play after release still reaches the released pool.
            pool!!.release()
        }
    }

    fun clearDeque() {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, "81fb1438c46f39e371927548eb05a48f", 4611686018427387904L, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, "81fb1438c46f39e371927548eb05a48f", arrayOf<Class<*>>(), Void.TYPE)
        } else {
            // Drops strings still waiting; a chain already running finishes its current string.
            strDeque.clear()
        }
    }

    fun play(content: String) {
        if (PatchProxy.isSupport(arrayOf<Any>(content), this, changeQuickRedirect, false, "c4b70adf462cf2c493e056ea9d9abdda", 4611686018427387904L, arrayOf<Class<*>>(String::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(content), this, changeQuickRedirect, false, "c4b70adf462cf2c493e056ea9d9abdda", arrayOf<Class<*>>(String::class.java), Void.TYPE)
        } else {
            // External calls go through the queue path.
            play(content, false)
        }
    }

    fun play(content: String, fromStringDeque: Boolean) {
        if (PatchProxy.isSupport(arrayOf<Any>(content, (if (fromStringDeque) 1 else 0).toByte()), this, changeQuickRedirect, false, "8eb483b45b77cec5c1cd754603f0e05f", 4611686018427387904L, arrayOf<Class<*>>(String::class.java, java.lang.Boolean.TYPE), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(content, (if (fromStringDeque) 1 else 0).toByte()), this, changeQuickRedirect, false, "8eb483b45b77cec5c1cd754603f0e05f", arrayOf<Class<*>>(String::class.java, java.lang.Boolean.TYPE), Void.TYPE)
        } else {
            // A call from outside queues the string; a call from the handler has already taken it
            // from the queue.
            if (!fromStringDeque) {
                strDeque.add(content)
            }
            // While a chain is running, the string only waits in strDeque and is picked up when
            // the chain ends.
            if (!playLock) {
                playLock = true
                val msg = Message.obtain()
                msg.what = SOUND_PLAY
                val bundle = Bundle()
                if (fromStringDeque) {
                    bundle.putString("content", content)
                } else {
                    // Takes the queue head, which is the oldest waiting string.
                    bundle.putString("content", strDeque.poll())
                }
                bundle.putInt("index", -1)
                // Extra passes after the first: callVoiceMode 1 speaks once, 3 speaks three times.
                bundle.putInt("time", ConfigManager.callVoiceMode - 1)
                msg.data = bundle
                // Clears any pending step or SOUND_STOP before the new chain starts.
                handler.removeCallbacksAndMessages(null)
                handler.sendMessage(msg)
            }
        }
    }

    /**
     * Returns the clip length in milliseconds, or 0 when opening or preparing it throws.
     */
    fun getDuration(context: Context, file: String): Int {
        return if (PatchProxy.isSupport(arrayOf<Any>(context, file), this, changeQuickRedirect, false, "1fdf90b87191b91623825cccb1cc02c9", 4611686018427387904L, arrayOf<Class<*>>(Context::class.java, String::class.java), Integer.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(context, file), this, changeQuickRedirect, false, "1fdf90b87191b91623825cccb1cc02c9", arrayOf<Class<*>>(Context::class.java, String::class.java), Integer.TYPE) as Int
        } else {
            try {
                val afd = context.assets.openFd("video_res/$file")
                // A throwaway player is prepared synchronously only to read its duration.
                val metaRetriver = getMediaPlayer(context)
                try {
                    metaRetriver.setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
                    metaRetriver.prepare()
                    metaRetriver.duration
                } finally {
                    // Released in finally so a failed prepare still frees the player and
                    // descriptor.
                    metaRetriver.release()
                    afd.close()
                }
            } catch (e: Exception) {
                NovaCodeLog.e(SoundManager::class.java, e.message)
                0
            }
        }
    }

    /**
     * Always returns a new MediaPlayer, with the subtitle setup below tried only on API 19 and up.
     */
    private fun getMediaPlayer(context: Context): MediaPlayer {
        if (PatchProxy.isSupport(arrayOf<Any>(context), this, changeQuickRedirect, false, "7c0990874a8f83a55a9f3f564a5b2cfc", 4611686018427387904L, arrayOf<Class<*>>(Context::class.java), MediaPlayer::class.java)) {
            return PatchProxy.accessDispatch(arrayOf<Any>(context), this, changeQuickRedirect, false, "7c0990874a8f83a55a9f3f564a5b2cfc", arrayOf<Class<*>>(Context::class.java), MediaPlayer::class.java) as MediaPlayer
        } else {
            val result = MediaPlayer()
            if (Build.VERSION.SDK_INT >= 19) {
                // Attach a SubtitleController that owns its own Handler, via reflection on hidden APIs
                try {
                    // Reflection on hidden platform classes; any failure is swallowed and the
                    // plain player is returned.
                    val cMTP = Class.forName("android.media.MediaTimeProvider")
                    val cSTL = Class.forName("android.media.SubtitleController")
                    val cSTA = Class.forName("android.media.SubtitleController\$Anchor")
                    val cSTLIS = Class.forName("android.media.SubtitleController\$Listener")
                    val constructor = cSTL.getConstructor(Context::class.java, cMTP, cSTLIS)
                    val subtitleInstance = constructor.newInstance(context, null, null)
                    val f = cSTL.getDeclaredField("mHandler")
                    f.setAccessible(true)
                    try {
                        // Gives the subtitle controller a Handler on the calling thread's Looper.
                        f.set(subtitleInstance, Handler())
                    } catch (e: IllegalAccessException) {
                        // The finally block still restores accessibility before this return.
                        return result
                    } finally {
                        f.setAccessible(false)
                    }
                    val setsubtitleanchor = result.javaClass.getMethod("setSubtitleAnchor", cSTL, cSTA)
                    setsubtitleanchor.invoke(result, subtitleInstance, null)
                } catch (e: Exception) {
                }
            }

            return result
        }
    }

    /**
     * Builds the player only when none exists, so the listener from the first call stays in use
     * until destory clears the player.
     */
    fun creatPlayer(listener: OnMediaListener) {
        if (PatchProxy.isSupport(arrayOf<Any>(listener), this, changeQuickRedirect, false, "3348a7729c3bd2ed8249ceff1689c6c7", 4611686018427387904L, arrayOf<Class<*>>(OnMediaListener::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(listener), this, changeQuickRedirect, false, "3348a7729c3bd2ed8249ceff1689c6c7", arrayOf<Class<*>>(OnMediaListener::class.java), Void.TYPE)
        } else {
            if (mediaPlayer == null) {
                mediaPlayer = getMediaPlayer(context)
                mediaPlayer?.setOnErrorListener(object : MediaPlayer.OnErrorListener {
                    override fun onError(player: MediaPlayer?, what: Int, extra: Int): Boolean {
                        if (PatchProxy.isSupport(arrayOf<Any?>(player, what, extra), this, changeQuickRedirect, false, "b6ecc8354f4773b03ecef9d0b2ab470d", 4611686018427387904L, arrayOf<Class<*>>(MediaPlayer::class.java, Integer.TYPE, Integer.TYPE), java.lang.Boolean.TYPE)) {
                            return PatchProxy.accessDispatch(arrayOf<Any?>(player, what, extra), this, changeQuickRedirect, false, "b6ecc8354f4773b03ecef9d0b2ab470d", arrayOf<Class<*>>(MediaPlayer::class.java, Integer.TYPE, Integer.TYPE), java.lang.Boolean.TYPE) as Boolean
                        } else {
                            Log.e("alex", what.toString())
                            listener.onError()
                            ToastUtil.show(app(), "播放失败，请检查网络")
                            // Returning false makes MediaPlayer call the completion listener too,
                            // so onFinish and reset also follow an error.
                            return false
                        }
                    }
                })
                mediaPlayer?.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
                    override fun onCompletion(player: MediaPlayer?) {
                        if (PatchProxy.isSupport(arrayOf<Any?>(player), this, changeQuickRedirect, false, "0c602776e307cf1650708255c3bd7796", 4611686018427387904L, arrayOf<Class<*>>(MediaPlayer::class.java), Void.TYPE)) {
                            PatchProxy.accessDispatch(arrayOf<Any?>(player), this, changeQuickRedirect, false, "0c602776e307cf1650708255c3bd7796", arrayOf<Class<*>>(MediaPlayer::class.java), Void.TYPE)
                        } else {
                            listener.onFinish()
                            // Reset to the idle state so the next playMedia can set a new data
                            // source.
                            mediaPlayer?.reset()
                        }
                    }
                })
                mediaPlayer?.setOnPreparedListener(object : MediaPlayer.OnPreparedListener {
                    override fun onPrepared(player: MediaPlayer?) {
                        if (PatchProxy.isSupport(arrayOf<Any?>(player), this, changeQuickRedirect, false, "ea3b1bf8043ffbe45942abbe95a84d4b", 4611686018427387904L, arrayOf<Class<*>>(MediaPlayer::class.java), Void.TYPE)) {
                            PatchProxy.accessDispatch(arrayOf<Any?>(player), this, changeQuickRedirect, false, "ea3b1bf8043ffbe45942abbe95a84d4b", arrayOf<Class<*>>(MediaPlayer::class.java), Void.TYPE)
                        } else {
                            // Playback begins here, after prepareAsync in playMedia completes.
                            mediaPlayer?.start()
                        }
                    }
                })
            }
        }
    }

    /**
     * Remote paths are streamed or served from the cache; local paths are checked first; the
     * player is then reset, given the source and prepared asynchronously.
     */
    fun playMedia(originPath: String, listener: OnMediaListener) {
        if (PatchProxy.isSupport(arrayOf<Any>(originPath, listener), this, changeQuickRedirect, false, "257410c7479f26103ef513fa6382a91f", 4611686018427387904L, arrayOf<Class<*>>(String::class.java, OnMediaListener::class.java), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(originPath, listener), this, changeQuickRedirect, false, "257410c7479f26103ef513fa6382a91f", arrayOf<Class<*>>(String::class.java, OnMediaListener::class.java), Void.TYPE)
        } else {
            var url = originPath
            if (originPath.contains("http") || originPath.contains("https")) {
                val fileName = originPath.substring(originPath.indexOf("/") + 1)
                val cacheDir = File(Environment.getExternalStorageDirectory().toString() + MEDIA_CACHE_PATH)
                val file = File(Environment.getExternalStorageDirectory().toString() + "$MEDIA_CACHE_PATH$fileName")
                // When the resolved path is not inside the cache folder, the URL is played
                // directly with no caching.
                if (!isInsideDir(file, cacheDir)) {
                    url = originPath
                } else if (!file.exists()) {
                    // Downloads in the background while the URL plays now; success only shows a
                    // toast, and a later call finds the file.
                    DownloadManager.getInstance(app()).startDownload(originPath, file, object : DownloadManager.DownloadListener {
                        override fun onSuccess(length: Long) {
                            if (PatchProxy.isSupport(arrayOf<Any>(length), this, changeQuickRedirect, false, "7a679d3ed2dda726b6b93ac33ee9059f", 4611686018427387904L, arrayOf<Class<*>>(java.lang.Long.TYPE), Void.TYPE)) {
                                PatchProxy.accessDispatch(arrayOf<Any>(length), this, changeQuickRedirect, false, "7a679d3ed2dda726b6b93ac33ee9059f", arrayOf<Class<*>>(java.lang.Long.TYPE), Void.TYPE)
                            } else {
                                ToastUtil.show(app(), "已缓存至本地，可离线播放")
                            }
                        }

                        override fun onError(message: String) {
                            if (PatchProxy.isSupport(arrayOf<Any>(message), this, changeQuickRedirect, false, "d197ee938d2cafaaea17560cc74b49e2", 4611686018427387904L, arrayOf<Class<*>>(String::class.java), Void.TYPE)) {
                                PatchProxy.accessDispatch(arrayOf<Any>(message), this, changeQuickRedirect, false, "d197ee938d2cafaaea17560cc74b49e2", arrayOf<Class<*>>(String::class.java), Void.TYPE)
                            } else {
                                ToastUtil.show(app(), "下载失败，请检查网络")
                                listener.onError()
                            }
                        }

                    })
                } else {
                    // A cached copy exists, so it plays from local storage.
                    url = file.absolutePath
                }
            } else {
                // Missing or empty local files report onError and stop before the player is
                // touched.
                val file = File(url)
                if (!file.exists() || file.length() == 0L) {
                    ToastUtil.show(app(), "语音文件出错了，请检查文件")
                    listener.onError()
                    return
                }
            }
            creatPlayer(listener)
            try {
                // Stopping and resetting returns the player to idle, the only state where
                // setDataSource is allowed.
                if (mediaPlayer!!.isPlaying) {
                    mediaPlayer?.stop()
                }
                mediaPlayer?.reset()
                mediaPlayer?.setDataSource(url)
            } catch (e: Exception) {
                // On failure the player is torn down and one retry is made on a fresh player.
                destory()
                try {
                    creatPlayer(listener)
                    mediaPlayer?.setDataSource(url)
                } catch (e: Exception) {
                    ToastUtil.show(app(), "语音文件出错了，请检查文件")
                    listener.onError()
                    return
                }
            }

            // Async prepare; the prepared listener starts playback.
            mediaPlayer?.prepareAsync()
        }
    }

    /**
     * Canonical paths resolve ".." and links; adding the separator keeps "/mediacacheX" from
     * matching "/mediacache"; an IOException counts as outside.
     */
    private fun isInsideDir(file: File, dir: File): Boolean {
        return try {
            file.canonicalPath.startsWith(dir.canonicalPath + File.separator)
        } catch (e: IOException) {
            false
        }
    }

    fun stopMedia() {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, "3f3db6eb0988b9d0b09024f4d8f8e761", 4611686018427387904L, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, "3f3db6eb0988b9d0b09024f4d8f8e761", arrayOf<Class<*>>(), Void.TYPE)
        } else {
            // Only a playing player is stopped and reset; a paused one is left as it is.
            if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                mediaPlayer?.stop()
                mediaPlayer?.reset()
            }
        }
    }

    fun pauseMedia() {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, "da1b319b764b26dab72d923b1603caf3", 4611686018427387904L, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, "da1b319b764b26dab72d923b1603caf3", arrayOf<Class<*>>(), Void.TYPE)
        } else {
            if (mediaPlayer != null && mediaPlayer!!.isPlaying) {
                // Pauses only while playing; calling prepareAsync again through playMedia is the
                // only restart path shown.
                mediaPlayer?.pause()
            }
        }
    }

    /**
     * Listeners are removed before reset and release so no callback runs on the dying player;
     * nulling it makes creatPlayer build a new one.
     */
    fun destory() {
        if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false, "88f1825f01651cfee63fc17f29545e52", 4611686018427387904L, arrayOf<Class<*>>(), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false, "88f1825f01651cfee63fc17f29545e52", arrayOf<Class<*>>(), Void.TYPE)
        } else {
            try {
                if (mediaPlayer != null) {
                    mediaPlayer?.setOnCompletionListener(null)
                    mediaPlayer?.setOnPreparedListener(null)
                    mediaPlayer?.setOnErrorListener(null)
                    mediaPlayer?.reset()
                    mediaPlayer?.release()
                    mediaPlayer = null
                }
            } catch (e: Exception) {

            }

        }
    }


    /**
     * Shared static field that every PatchProxy check in this class reads.
     */
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
