/*
 * Callback contract receiving a view's new and previous layout bounds, plus scroll deltas.
 */
package unnamed

import android.view.View

interface LayoutListener {
    fun onLayoutChanged(
        view: View?, left: Int, top: Int, right: Int, bottom: Int,
        oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int
    )

    fun onScrollChanged(dx: Int, dy: Int)
}
