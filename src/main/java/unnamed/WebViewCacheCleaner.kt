/*
 * Clears WebView Chromium's stored preferences, then deletes the GPUCache folder under app_webview
 * in the app data directory, logging whether deletion succeeded. Any exception is logged and
 * swallowed, so a failed cleanup never reaches the caller.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.os.Build
import java.io.File

// 用于清理webView 本身的缓存文件
public object WebViewCacheCleaner {

    @JvmStatic
    fun clearWebViewCache(appContext: Application) {
        // Context.getDataDir exists only from API 24, so older devices skip all cleanup.
        if (Build.VERSION.SDK_INT < 24) {
            return
        }
        try {
            val sharedPreferences = appContext.getSharedPreferences(
                    "WebViewChromiumPrefs", Context.MODE_PRIVATE
            )
            // apply writes the cleared preferences asynchronously, and any failure in that write
            // is not reported here.
            sharedPreferences.edit().clear().apply()
            // With no data directory the method returns after clearing preferences, without
            // touching files.
            val dataDir = appContext.dataDir ?: return
            val file = File(dataDir.path + File.separator + "app_webview" + File.separator + "GPUCache")
            if (file.exists()) {
                LogUtils8.debugFormat("删除缓存的结果: " + FileUtils.deleteFile(file.path))
            } else {
                LogUtils8.debugFormat("文件不存在!")
            }
        } catch (e: Exception) {
            LogUtils8.logException(e, "")
        }
    }
}
