/*
 * Abstract base that keeps a LayoutListener that subclasses can read and replace, and declares
 * finish and progress callbacks.
 */
package unnamed

abstract class ListenerBase(protected var listener: LayoutListener) {
    abstract fun onFinish()

    abstract fun onProgress(finished: Int, total: Int, completed: Boolean)
}
