/*
 * Callback that receives an integer result type when a refresh finishes.
 */
package unnamed

interface RefreshEndListener {

    fun onRefreshEnd(refreshResultType: Int)
}
