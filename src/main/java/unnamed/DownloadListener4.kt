package unnamed

import android.net.Uri

/**
 * Callbacks to monitor the download progress of a file.
 */
interface DownloadListener4 {
  /**
   * Fired when the file starts downloading.
   *
   */
   fun onDownloadStart()

  /**
   * Fired when the download succeeds.
   *
   * @param downloadResult Successful download result
   */
   fun onSuccess(downloadResult: Uri)

  /**
   * Fired while the download is in progress.
   *
   * @param currentBytes amount downloaded so far
   * @param totalBytes   total amount to download
   */
   fun onProgress(currentBytes: Long, totalBytes: Long)

  /**
   * Download failed callback
   *
   * @param errorMessage Error message
   */
   fun onError(errorMessage: String)
}
