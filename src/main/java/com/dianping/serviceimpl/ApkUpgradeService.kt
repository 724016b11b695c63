/*
 * Queues a download of the URL string passed to onResult through the upgrade manager and installs
 * the result when it finishes. A completed file whose path ends in "apk" goes to the system
 * package installer. A failed download is restarted through the default download service with the
 * app name and logo. isEnabled reports true only when an account name is present.
 */
package com.dianping.serviceimpl

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.support.v4.content.FileProvider
import com.dianping.common.IntentReceiver
import com.dianping.download.DefaultDownloadService
import com.dianping.utils.AppNavigationUtils
import com.dianping.utils.Logger2
import com.meituan.android.merchant.appshell.AppShellGlobal
import com.sankuai.meituan.merchant.R
import com.sankuai.merchant.platform.base.upgrade.UpgradeManager2
import java.io.File
import java.net.URI

class ApkUpgradeService : IntentReceiver {
    override fun onReceive(context: Context?, intent: Intent?) {
        AppNavigationUtils.openLoginWithIntent(context, intent)
    }

    override fun isEnabled(): Boolean {
        return !AppShellGlobal.getAccountName().isNullOrEmpty()
    }

    override fun onResult(data: String?) {
        // With null or empty data nothing is queued and no listener is created.
        if (data.isNullOrEmpty()) {
            return
        }
        val request = UpgradeManager2.DownloadRequest2(Uri.parse(data), object : UpgradeManager2.DownloadListener2 {
            override fun onDownloadComplete(currentSize: Long, fileName: String?) {
                fileName?.let {
                    // fileName must be an absolute file: URI string, because File(URI) throws
                    // IllegalArgumentException for a plain path or any other scheme.
                    val file = File(URI(it))
                    if (file.exists() && file.absolutePath.endsWith("apk")) {
                        installApk(file)
                    }
                }
            }

            override fun onDownloadFailed() {
                // Fall back to the default download service
                DefaultDownloadService.startDownload(AppShellGlobal.getContext(), data,
                    Logger2.getAppName(AppShellGlobal.getContext()),
                    R.drawable.merlogo)
            }

            override fun onDownloadStarted(totalSize: Long) {

            }

            override fun onStatusChanged(downloadId: Long, status: Int) {

            }

            override fun onProgress(downloadId: Long, downloadedSize: Int, totalSize: Int) {

            }

            override fun onDownloadCancelled(totalSize: Long) {

            }

        })
        request.setNotificationVisible(true)
        request.setRetryOnFailure(true)
        // Evaluates to 1,800,000.
        request.setTimeout(3600 * 500)
        UpgradeManager2.getInstance(AppShellGlobal.getContext()).enqueue(request)
    }

    fun installApk(file: File) {
        Logger2.log("777", file.absolutePath)
        val i = Intent()
        i.action = Intent.ACTION_VIEW
        if (Build.VERSION.SDK_INT >= 24) {
            i.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            i.setDataAndType(
                FileProvider.getUriForFile(
                    AppShellGlobal.getContext(),
                    AppShellGlobal.getContext().packageName + ".fileprovider",
                    file
                ), "application/vnd.android.package-archive"
            )
        } else {
            i.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
        }
        // addFlags keeps the read-permission flag set earlier; NEW_TASK is required when starting
        // an activity from a non-Activity context.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        AppShellGlobal.getContext().startActivity(i)
    }
}
