/*
 * A modal dialog that, once shown, downloads the offline TTS voice file if it is needed and then
 * any broadcast mp3 files, showing progress in two text views. show() picks the starting stage,
 * and the TTS success callback either chains into the mp3 stage or finishes. Both the success and
 * error paths end by calling the listener and dismissing the dialog. The mp3 callbacks post their
 * view updates through progressTxt, while the TTS callbacks set the views directly.
 */
package com.dianping.horai.view

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.util.Log

import com.dianping.horai.common.R
import com.dianping.horai.listener.DownloadAllMp3Listener
import com.dianping.horai.listener.DownloadOfflineDatFileListener
import com.dianping.horai.manager.DownloadManager
import com.dianping.horai.manager.OfflineResourceManger
import com.dianping.horai.manager.VoiceManager
import com.dianping.horai.model.BroadcastInfo
import com.dianping.horai.sound.broadcastplayer.BroadcastDownloader
import com.dianping.horai.utils.app
import com.dianping.horai.utils.FileUtils
import com.sankuai.meituan.android.ui.widget.a
import kotlinx.android.synthetic.main.dialog_fragment_download.*

import java.io.File

class BroadcastDownloadDialog : Dialog {
    /**
     * Set only by the three-argument constructor; with the one-argument constructor both fields
     * stay null.
     */
    private var broadcastInfos: List<BroadcastInfo>? = null
    private var listener: OfflineResourceManger.DownloadListener? = null
    constructor(context: Context?) : super(context)
    constructor(context: Context, infos: List<BroadcastInfo>?, listener: OfflineResourceManger.DownloadListener?) : this(context) {
        broadcastInfos = infos
        this.listener = listener
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.dialog_fragment_download)
        // Touches outside the dialog do not close it, so the download flow is not cut short.
        setCanceledOnTouchOutside(false)
    }

    fun downloadTTSPackage() {
        val file = File(FileUtils.getFilePath(OfflineResourceManger.MEDIA_CACHE_PATH))
        if (!file.exists()) {
            file.mkdirs()
        }
        // The media cache directory is created first, and this dialog is handed to the listener
        // object.
        OfflineResourceManger.downloadOfflineDatFile(DownloadOfflineDatFileListener(this))
    }

    fun downloadTTSOnStart() {
    }

    /**
     * 初始化TTS，开始下载mp3
     */
    fun downloadTTSOnSuccess(size: Long) {
        Log.e("md5", FileUtils.getFileMD5(OfflineResourceManger.voiceFile.absolutePath))
        VoiceManager.getInstance().initTTS(app())
        // Once TTS is initialised, any pending mp3 downloads start; otherwise success is reported
        // with 0 after a 1500 ms delay.
        if (BroadcastDownloader.needDownloadMp3(broadcastInfos)) {
            downloadAllMp3()
        } else {
            progressTxt.postDelayed(object : Runnable {
                override fun run() {
                    listener?.onSuccess(0)
                    dismiss()
                }
            }, 1500)
        }
    }

    /**
     * A TTS failure ends the whole flow, and the mp3 stage is never started.
     */
    fun downloadTTSOnError(msg: String?) {
        shortToast("语音包下载失败，请检查网络")
        listener?.onError(msg)
        dismiss()
    }

    fun downloadTTSOnProgress(progress: Float) {
        progressTxt.text = "正在下载TTS语音包..."
        // The float is printed as is, so 42.5 shows as "42.5%".
        progressTextView.text = progress.toString() + "%"
    }

    fun shortToast(text: String) {
        a(this, text, -1).a()
    }

    override fun show() {
        try {
            // super.show() runs first so onCreate has set the layout before any callback touches
            // progressTxt. If neither download is needed, the dialog stays open and the listener
            // is not called.
            super.show()
            if (BroadcastDownloader.needDownloadTTSFile(broadcastInfos)) {
                downloadTTSPackage()
            } else if (BroadcastDownloader.needDownloadMp3(broadcastInfos)) {
                downloadAllMp3()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    fun downloadAllMp3() {
        val file = File(FileUtils.getFilePath(OfflineResourceManger.MEDIA_CACHE_PATH))
        if (!file.exists()) {
            file.mkdirs()
        }
        DownloadManager.getInstance(app()).startDownload3(broadcastInfos, DownloadAllMp3Listener(this))
    }

    /**
     * @param curIndex：当前下载的第几个
     * @param size：总共多少个
     */
    fun downloadAllMp3OnProgress(curIndex: Int, size: Int) {
        progressTxt.post {
            // For example, curIndex 3 and size 10 show "正在下载语音文件3/10".
            progressTxt.text = "正在下载语音文件" + curIndex + "/" + size
        }
    }

    fun downloadAllMp3OnError(msg: String?) {
        progressTxt.post {
            listener?.onError(msg)
            dismiss()
        }
    }

    fun downloadAllMp3OnProgress(progress: Float) {
        progressTxt.post {
            progressTextView.text = progress.toString() + "%"
        }
    }

    /**
     * size is ignored, and 0 is passed to onSuccess after the same 1500 ms delay as the no-mp3
     * path.
     */
    fun downloadAllMp3OnSuccess(size: Long) {
        progressTxt.post {
            progressTxt.postDelayed(object : Runnable {
                override fun run() {
                    listener?.onSuccess(0)
                    dismiss()
                }
            }, 1500)
        }
    }

    override fun dismiss() {
        // Exceptions from super.dismiss() are printed rather than rethrown, so the delayed
        // callbacks can call it late without failing.
        try {
            super.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
