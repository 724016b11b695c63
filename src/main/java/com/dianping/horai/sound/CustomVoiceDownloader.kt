package com.dianping.horai.sound

import com.dianping.horai.utils.FileUtils

/**
 * The custom call-number voice packages on this device: whether a package's files are all there,
 * fetching them (the outcome is posted as CustomVoiceDownloadEvent), and removing them.
 */
object CustomVoiceDownloader {

    @JvmStatic
    fun isDownloaded(packageId: Long): Boolean = QueueVoiceUtils.checkoutVoiceFilesComplete(packageId)

    @JvmStatic
    fun download(packageId: Long) {
        QueueVoiceUtils.downloadVoicePackage(packageId)
    }

    /** Deletes the package's folder with all its voice files. */
    @JvmStatic
    fun deleteVoiceFiles(packageId: Long) {
        val path = QueueVoiceUtils.getVoiceFileDirectory(packageId)
        if (path.isNotEmpty()) {
            FileUtils.deleteDirectory(path)
        }
    }
}
