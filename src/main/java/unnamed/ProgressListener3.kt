/*
 * Callback reporting integer progress updates and a final integer completion status.
 */
package unnamed

interface ProgressListener3 {
    fun onComplete(status: Int)
    fun onProgress(progress: Int)
}
