/*
 * Helpers that download a remote file into storage and hand a local file to other apps through the
 * system share sheet. downloadFile accepts only URLs whose scheme starts with "http" and passes
 * the request to DttDownloader, whose listener reports the result. shareFile checks a
 * background-start permission, then builds an ACTION_SEND intent for the uri and opens a chooser.
 */
package unnamed

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.support.annotation.MainThread
import android.widget.Toast
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.meituan.ditto.base.platform.download.DttDownloader
import kotlin.jvm.JvmStatic

object ShareHelper {

    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    init {
        com.meituan.android.paladin.a.c(-1518851062916727944L)
    }

    @JvmStatic
    fun downloadFile(
        context: Context, url: String?, fileName: String?, listener: DownloadListener4
    ) {
        if (PatchProxy.isSupport(
                arrayOf(context, url, fileName, listener),
                null,
                changeQuickRedirect,
                12266124
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf(context, url, fileName, listener),
                null,
                changeQuickRedirect,
                12266124
            )
            return
        }
        if (url.isNullOrBlank()) return
        // If the url has no colon, or the colon is at index 0, there is no scheme and the call
        // returns silently. Example: for "https:x" the colon is at 5 and the header is "https",
        // which passes the prefix check; an "ftp" header is ignored.
        val urlTypeEnd = url.indexOf(":")
        if (urlTypeEnd <= 0) {
            return
        }
        val urlHeader = url.substring(0, urlTypeEnd)
        if (urlHeader.startsWith("http")) {
            ShieldLogger.instance.logVerbose("DttShare", "start download filename is:$fileName")
            // fileName and listener go to the downloader as given, with EXTERNAL_AUTO storage;
            // results arrive only through the listener.
            DttDownloader.a(
                DttDownloader.a.f.a().b(context).f(url)
                    .e(DttDownloader.StorageType.EXTERNAL_AUTO)
                    .c(fileName).d(listener).a()
            )
        }
    }

    @JvmStatic
    @MainThread
    fun shareFile(
        context: Context, uri: Uri
    ) {
        if (PatchProxy.isSupport(
                arrayOf(context, uri),
                null,
                changeQuickRedirect,
                6195185
            )
        ) {
            PatchProxy.accessDispatch(
                arrayOf(context, uri),
                null,
                changeQuickRedirect,
                6195185
            )
            return
        }
        // Without this permission the user gets a long toast asking them to enable it in settings,
        // and nothing is shared.
        if (!PermissionUtils5.hasBackgroundStartPermission(context)) {
            ShieldLogger.instance.logVerbose("DttShare", "has no background start permission")
            Toast.makeText(context, "请在“设置”中打开“后台弹出界面”后分享", Toast.LENGTH_LONG).show()
            return
        }
        val type = com.sankuai.meituan.ditto.base.platform.utils.a.c(uri.toString())
        ShieldLogger.instance.logError("DttShare", "share file uri:$uri")
        ShieldLogger.instance.logError("DttShare", "share file type:$type")
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            setType(type)
            putExtra(Intent.EXTRA_STREAM, uri)
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // The read grant lets the app that receives the intent open the uri.
            addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        }
        val chooser = Intent.createChooser(intent, null)
        // Read access on the uri is also granted directly to one fixed package, whatever the user
        // picks in the chooser.
        context.grantUriPermission("com.tencent.mm", uri, Intent.FLAG_GRANT_READ_URI_PERMISSION)
        context.startActivity(chooser)
    }

}
