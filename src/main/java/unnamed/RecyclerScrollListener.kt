/*
 * Callback pair for RecyclerView scroll deltas and scroll state changes.
 */
package unnamed

import android.support.v7.widget.RecyclerView

internal interface RecyclerScrollListener {

    fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int)

    fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int)

}
