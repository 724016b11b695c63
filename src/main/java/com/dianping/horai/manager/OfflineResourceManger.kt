/*
 * Checks for, downloads and locates offline voice resources: a text-to-speech data file and a
 * media cache directory for broadcast audio. On first use the object fixes the voice file path and
 * creates the cache directory. showVoiceDialog asks the user to download missing broadcast audio
 * and opens a BroadcastDownloadDialog on confirm. downloadOfflineDatFile fetches the voice file
 * through DownloadManager, posts its callbacks to the main thread and records the download id, so
 * release can stop every recorded download later.
 */
package com.dianping.horai.manager

import android.app.Activity
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.view.Window
import com.dianping.horai.manager.config.ShopConfigManager
import com.dianping.horai.model.BroadcastInfo
import com.dianping.horai.sound.broadcastplayer.BroadcastDownloader
import com.dianping.horai.utils.FileUtil
import com.dianping.horai.utils.DownloadManager
import com.dianping.horai.utils.FileUtils
import com.dianping.horai.utils.LogClick
import com.dianping.horai.utils.app
import com.dianping.horai.utils.getNetwork
import com.dianping.horai.view.BroadcastDownloadDialog
import com.dianping.horai.view.CommonDialog
import java.io.File

object  OfflineResourceManger{

    /**
     * Set true just before the voice file download starts, and false when it succeeds, fails or
     * release is called.
     */
    var isDownloadVoiceDatFile = false
    /**
     * Id returned by startDownload2 for the latest voice file download; it is also added to
     * downloadIdList.
     */
    var datId = 0L
    val voiceFile: File

    var MEDIA_CACHE_PATH = "/mediacache/"
        private set
    var downloadIdList = HashSet<Long>();

    /**
     * Runs on first access to the object, so the media cache directory exists before the first
     * path from generateLocalFilePath is used.
     */
    init {
        voiceFile = File(FileUtils.getFilePath("tts_resource") + "/" + "bd_etts_text.dat")
        MEDIA_CACHE_PATH = "/mediacache/"
        downloadIdList =  HashSet<Long>()
        with(File(FileUtils.getFilePath(MEDIA_CACHE_PATH))) {
            if (!exists()) {
                mkdirs()
            }
        }
    }

    fun showVoiceDialog(context: Activity, broadcasts: List<BroadcastInfo>,
                        downloadClick: ((view: View) -> Unit)?,
                        cancelClick: ((view: View) -> Unit)?,
                        lis: DownloadListener?): CommonDialog? {
        try {
            val commonDialog = CommonDialog(context)
            commonDialog.setTitle("未下载语音广播")
            // The message depends on what is missing: both the TTS file and MP3s give a message
            // with a rough size, either one alone gives a shorter message, and neither leaves the
            // content unset.
            if (BroadcastDownloader.needDownloadTTSFile(broadcasts) && BroadcastDownloader.needDownloadMp3(broadcasts)) {
                commonDialog.setContent("您还未下载语音包，请下载后播放，约 7M")
            } else if (BroadcastDownloader.needDownloadTTSFile(broadcasts)) {
                commonDialog.setContent("您还未下载语音广播，请下载后播放")
            } else if (BroadcastDownloader.needDownloadMp3(broadcasts)) {
                commonDialog.setContent("您还未下载语音广播，请下载后播放")
            }
            commonDialog.setCancelButton("取消") { view ->
                cancelClick?.invoke(view);
                commonDialog.dismiss()
            }
            // The confirm dialog is dismissed only after the download dialog shows without
            // throwing; otherwise it stays open.
            commonDialog.setConfirmButton("立即下载") { view ->
                downloadClick?.invoke(view);
                LogClick(context, "broadcast_list_page", "download_click")
                val downloadDialog = BroadcastDownloadDialog(context, broadcasts, lis)
                downloadDialog.requestWindowFeature(Window.FEATURE_NO_TITLE)
                try {
                    downloadDialog.show()
                    commonDialog.dismiss()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
            commonDialog.show()
            return commonDialog
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
        return null

    }

    fun isVoiceFileExit(): Boolean {
        return voiceFile.exists()
    }

    /**
     * True only if the file exists and its MD5 equals a fixed expected digest, so a partial or
     * corrupt file counts as incomplete and is fetched again.
     */
    fun isTTSDatFileComplete(): Boolean {
        var datFileComplete = false
        if (isVoiceFileExit()) {
            val md5 = FileUtils.getFileMD5(voiceFile.absolutePath)
            datFileComplete = (md5 == "be1f93f92821faf6129ecd95b0ffc22c")
        }
        return datFileComplete
    }

    fun downloadOfflineDatFile(progressListener: DownloadListener) {
        // Without network, onError fires at once. If the temp directory can't be created or the
        // file is already complete, no listener method is called.
        if (getNetwork() == -1) {
           progressListener.onError("网络异常")
        } else {
            if (!TextUtils.isEmpty(FileUtil.createTmpDir(app()))) {
                // 开始下载
                if (!isTTSDatFileComplete()) {
                    isDownloadVoiceDatFile = true;

                    progressListener.onStart();
                    datId = DownloadManager.getInstance(com.dianping.horai.utils.app()).startDownload2(
                            ShopConfigManager.getInstance().getVoiceFileUrl(), voiceFile,
                            object : DownloadManager.DownloadListener{
                                // Each callback is posted to the main looper, so the listener runs
                                // on the main thread whatever thread DownloadManager reports from.
                                override fun onSuccess(id: Long) {
                                    isDownloadVoiceDatFile = false;
                                    Handler(Looper.getMainLooper()).post({
                                        progressListener.onSuccess(id);
                                    })
                                }

                                override fun onError(error: String?) {
                                    isDownloadVoiceDatFile = false;
                                    Handler(Looper.getMainLooper()).post({
                                        progressListener.onError(error);
                                    })
                                }

                                override fun onProgress(progress: Float) {
                                    Handler(Looper.getMainLooper()).post({
                                        progressListener.onProgress(progress);
                                    })
                                }
                            })
                    // Recorded so release can stop this download.
                    downloadIdList.add(datId);
                }
            }
        }
    }

    fun generateLocalFilePath(fileName: String): String {
        return FileUtils.getFilePath(MEDIA_CACHE_PATH) + File.separator + fileName
    }

    /**
     * The name comes from UploadManager.getOriginFileName, so the same URL always maps to the same
     * cache path.
     */
    fun generateLocalFilePathWithUrl(url: String): String {
        return FileUtils.getFilePath(MEDIA_CACHE_PATH) + File.separator + UploadManager.getOriginFileName(url)
    }

    /**
     * Clears the flag and asks DownloadManager to stop every id recorded so far.
     */
    fun release() {
        isDownloadVoiceDatFile = false;
        if(!downloadIdList.isNullOrEmpty()){
            for ( id in downloadIdList){
                DownloadManager.getInstance(app()).stopDownload(id);
            }
        }
    }

    /**
     * onStart is called on the caller's thread before the download begins; the other three methods
     * are called on the main thread.
     */
    interface DownloadListener{
        fun onStart();
        fun onSuccess(id: Long);
        fun onError(error: String?);
        fun onProgress(progress: Float);
    }

}
