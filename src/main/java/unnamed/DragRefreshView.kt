/*
 * View contract to trigger a drag refresh and show success or error.
 */
package unnamed

interface DragRefreshView {

    fun simulateDragRefresh()

    fun setSuccess()

    fun setError()


}
