/*
 * Turns a download request from the DownloadBridge interface into an UpgradeDownloader job. When
 * the job finishes with an existing file whose path ends in "apk", it opens the system package
 * installer on that file. recordEvent and download build the same request and listener; only
 * recordEvent passes a guessed file name. If the downloader falls back, the URL goes to
 * DefaultDownloadService instead. Every method first offers the call to the patch dispatcher in
 * changeQuickRedirect, and login state comes from the shell's stored token.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.support.v4.content.FileProvider
import android.text.TextUtils
import android.webkit.URLUtil
import com.dianping.download.DefaultDownloadService
import com.meituan.android.merchant.appshell.AppShellGlobal
import com.meituan.android.paladin.Paladin
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.meituan.android.knb.util.UriUtil
import com.sankuai.meituan.merchant.R
import com.sankuai.merchant.platform.base.upgrade.UpgradeDownloader
import java.io.File
import java.net.URI

open class ApkUpdater : DownloadBridge {
    companion object {
        /**
         * Shared by all instances; while it is null or does not claim a method id, each method
         * runs its own body.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            // Runs once, when the class is first loaded.
            Paladin.record(-6992681073983677078L)
        }
    }

    override fun recordEvent(url: String?, userAgent: String?, contentDisposition: String?, mimetype: String?, contentLength: Long) {
        val args = arrayOf<Any?>(url, userAgent, contentDisposition, mimetype, contentLength)
        val redirect = changeQuickRedirect
        // If the dispatcher supports this method id, it gets the same arguments and the body below
        // is skipped.
        if (PatchProxy.isSupport(args, this, redirect, 11692839)) {
            PatchProxy.accessDispatch(args, this, redirect, 11692839)
            return
        }
        // Null and empty URLs are ignored, with no download and no callback.
        if (url != null) {
            if (!url.isEmpty()) {
                // The name is guessed from the URL, Content-Disposition and MIME type. If this
                // helper yields null or empty, Android's URLUtil guess is used instead.
                var guessFileName = UriUtil.guessFileName(url, contentDisposition, mimetype)
                if (TextUtils.isEmpty(guessFileName)) {
                    guessFileName = URLUtil.guessFileName(url, contentDisposition, mimetype)
                }
                val request = UpgradeDownloader.Request(Uri.parse(url), object : UpgradeDownloader.Listener {
                    override fun onComplete(downloadId: Long, fileUri: String?) {
                        // A file is installed only if the URI is non-null, names an existing file
                        // and has an absolute path ending in "apk"; for example, "update.apk"
                        // passes. In any other case the job ends with no action here. A URI that
                        // is not an absolute hierarchical file URI makes the File constructor
                        // throw.
                        if (fileUri != null) {
                            val file = File(URI(fileUri))
                            if (file.exists()) {
                                val absolutePath = file.absolutePath
                                if (absolutePath.endsWith("apk")) {
                                    installApk(file = file)
                                }
                            }
                        }
                    }

                    // Start, progress, failure and timeout take no action in this listener.
                    override fun onStart(downloadId: Long) {}

                    override fun onProgress(downloadId: Long, current: Int, total: Int) {}

                    override fun onFailed(downloadId: Long, reason: Int) {}

                    // Falls back to the default download service
                    override fun onFallback() {
                        // Passes the app name and the logo resource to the fallback service; a
                        // file downloaded this way is not routed to installApk by this code.
                        DefaultDownloadService.startDownload(AppShellGlobal.getContext(), url,
                            AppInfo10.getAppName(AppShellGlobal.getContext()), Paladin.trace(R.drawable.merlogo))
                    }

                    override fun onTimeout(downloadId: Long) {}
                }, guessFileName)
                // Turns on the notification, permits mobile data and sets the timeout, then hands
                // the request to the shared downloader instance.
                request.setShowNotification(true)
                request.setAllowMobileNetwork(true)
                request.setTimeout(1800000)
                UpgradeDownloader.getInstance(AppShellGlobal.getContext()).enqueue(request)
            }
        }
    }

    /**
     * Open, so a subclass can replace the install step. The path is logged under a fixed tag
     * before the intent is built.
     */
    open fun installApk(file: File) {
        val args = arrayOf<Any?>(file)
        val redirect = changeQuickRedirect
        if (PatchProxy.isSupport(args, this, redirect, 10866716)) {
            PatchProxy.accessDispatch(args, this, redirect, 10866716)
            return
        }
        val absolutePath = file.absolutePath
        val TAG = "777"
        AppInfo10.log(TAG, absolutePath)
        val intent = Intent()
        intent.action = "android.intent.action.VIEW"
        if (Build.VERSION.SDK_INT >= 24) {
            intent.flags = Intent.FLAG_GRANT_READ_URI_PERMISSION
            intent.setDataAndType(FileProvider.getUriForFile(AppShellGlobal.getContext(),
                AppShellGlobal.getContext().getPackageName() + ".fileprovider", file), "application/vnd.android.package-archive")
        } else {
            // Below API 24 a plain file URI is used and no read grant is set.
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive")
        }
        // Added after the flags are assigned, so the read grant on API 24+ is kept. Starting an
        // activity from a context that is not an Activity without this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        AppShellGlobal.getContext().startActivity(intent)
    }

    /**
     * Same pipeline as recordEvent, but no file name is given, so naming is left to the
     * downloader.
     */
    override fun download(url: String?) {
        val args = arrayOf<Any?>(url)
        val redirect = changeQuickRedirect
        if (PatchProxy.isSupport(args, this, redirect, 9492064)) {
            PatchProxy.accessDispatch(args, this, redirect, 9492064)
            return
        }
        if (url != null) {
            if (!url.isEmpty()) {
                val request = UpgradeDownloader.Request(Uri.parse(url), object : UpgradeDownloader.Listener {
                    override fun onComplete(downloadId: Long, fileUri: String?) {
                        if (fileUri != null) {
                            val file = File(URI(fileUri))
                            if (file.exists()) {
                                val absolutePath = file.absolutePath
                                if (absolutePath.endsWith("apk")) {
                                    installApk(file = file)
                                }
                            }
                        }
                    }

                    override fun onStart(downloadId: Long) {}

                    override fun onProgress(downloadId: Long, current: Int, total: Int) {}

                    override fun onFailed(downloadId: Long, reason: Int) {}

                    // Falls back to the default download service
                    override fun onFallback() {
                        DefaultDownloadService.startDownload(AppShellGlobal.getContext(), url,
                            AppInfo10.getAppName(AppShellGlobal.getContext()), Paladin.trace(R.drawable.merlogo))
                    }

                    override fun onTimeout(downloadId: Long) {}
                })
                request.setShowNotification(true)
                request.setAllowMobileNetwork(true)
                request.setTimeout(1800000)
                UpgradeDownloader.getInstance(AppShellGlobal.getContext()).enqueue(request)
            }
        }
    }

    override fun launchIntent(context: Context?, intent: Intent?) {
        val args = arrayOf<Any?>(context, intent)
        val redirect = changeQuickRedirect
        if (PatchProxy.isSupport(args, this, redirect, 335042)) {
            PatchProxy.accessDispatch(args, this, redirect, 335042)
            return
        }
        // Passes both arguments through unchanged, nulls included.
        AccountNavigator2.launchUnifyLoginWithIntent(context, intent)
    }

    override fun isLogin(): Boolean {
        val args = arrayOf<Any?>()
        val redirect = changeQuickRedirect
        if (PatchProxy.isSupport(args, this, redirect, 15663078)) {
            // The dispatched result is cast to Boolean, so a patch must return one.
            return PatchProxy.accessDispatch(args, this, redirect, 15663078) as Boolean
        }
        val token: CharSequence? = AppShellGlobal.getLoginToken()
        // Logged in means the shell holds a non-null, non-empty token; null or "" gives false.
        return !(token == null || token.isEmpty())
    }
}
