/*
 * Logs the target path, wraps the url and file in a request, and passes it to DownloadStarter.
 */
package unnamed

import java.io.File

public object FileDownloader {
    @JvmStatic
    public fun downloadFile(url: String, file: File, listener: StateListener3) {
        ShieldLogger.instance.logVerbose("RetrofitDownloader", "file:" + file.absolutePath)
        var request = DownloadRequest4(url, file, true)
        // The listener is passed to DownloadStarter along with the request.
        DownloadStarter.getInstance().start(request, listener)
    }
}
