/*
 * Handles a share request by parsing a JSON body for a url and an optional filename, checking
 * storage permissions on the context's activity, and then handing the download to ShareHelper. The
 * nested ShareCallback receives the downloaded file's Uri, shares it on the UI thread and reports
 * success, or it forwards download errors with code 1011. If permissions are missing, a permission
 * request is made and error 1001 is reported at once, so the caller has to retry after granting
 * them. Parse failures and other exceptions are logged and reported with code 500.
 */
package unnamed

import android.Manifest
import android.app.Activity
import android.content.pm.PackageManager
import android.net.Uri
import android.support.v4.app.ActivityCompat
import android.support.v4.content.ContextCompat
import com.sankuai.meituan.ditto.base.bridges.impl.systemshare.SystemShareParams
import com.sankuai.titans.widget.media.utils.ThreadUtil
import org.json.JSONObject
import unnamed.Logger

class SystemShareHandler : BaseModule2<SystemShareParams>() {

    override fun handleShare(params: SystemShareParams, msiCustomContext: MsiContext2) {
        params.body?.let {
            // A null or blank body returns without calling either onSuccess or onError.
            if (it.isNotBlank()) {
                try {
                    val jsonObject = JSONObject(it)
                    val url = jsonObject.optString("url")
                    // A missing filename defaults to empty, and a missing url is not rejected
                    // here.
                    val filename = jsonObject.optString("filename", "")

                    Logger.d("SystemShareModule", "url:${url}")
                    val shareCallback = ShareCallback(msiCustomContext)
                    var activity = msiCustomContext.activity
                    // With no activity on the context, nothing is downloaded and no callback
                    // fires.
                    activity?.let { a ->
                        if (!hasStoragePermission(a)) {
                            //申请存储权限
                            ActivityCompat.requestPermissions(
                                a,
                                arrayOf(
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                                ),
                                1000)
                            // The permission result is not awaited, so this request ends with an
                            // error even if the user grants access.
                            msiCustomContext.onError(1001, "没有读写权限，请设置后重试")//要授权一下，然后才能发分享
                            return
                        }
                        // The final outcome is reported through shareCallback, not by this method.
                        ShareHelper.downloadFile(a, url, filename, shareCallback)
                    }

                } catch (e: Exception) {
                    val errorMessage = e.message ?: e.toString()
                    // An exception whose message is null is reported with its class name instead.
                    errorMessage?.let { em ->
                        Logger.e("SystemShareModule", em)
                        msiCustomContext.onError(500, em)
                    }
                }
            }
        }
    }



    /**
     * Connects download events to the context's success and error callbacks.
     */
    class ShareCallback(private val msiCustomContext: MsiContext2) : DownloadListener4 {

        override fun onSuccess(result: Uri) {
            Logger.e("SystemShareModule", result.toString())
            // Sharing and the success report are posted to the UI thread.
            ThreadUtil.getInstance().executeOnUIThread {
                val activity: Activity = msiCustomContext.activity
                ShareHelper.shareFile(activity, result)
                msiCustomContext.onSuccess("成功调用分享")
            }
        }

        override fun onError(msg: String) {
            Logger.e("SystemShareModule", msg)
            msiCustomContext.onError(1011, msg)
        }

        /**
         * Start and progress events are ignored.
         */
        override fun onDownloadStart() {
        }

        override fun onProgress(curLength: Long, totalLength: Long) {}
    }

    /**
     * Returns true only when both write and read permissions are granted.
     */
    private fun hasStoragePermission(context: Activity): Boolean {
        // 检查是否有存储权限
        val permissionWrite = ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val permissionRead = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE)
        return permissionWrite == PackageManager.PERMISSION_GRANTED && permissionRead == PackageManager.PERMISSION_GRANTED
    }

    companion object
}
