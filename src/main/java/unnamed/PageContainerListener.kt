/*
 * Contract for receiving float scroll offsets and bind notifications from a page container
 * recycler view.
 */
package unnamed

import com.dianping.shield.component.widgets.PageContainerRecyclerView

interface PageContainerListener {
    fun onContainerScrolled(pageContainer: PageContainerRecyclerView, dx: Float, dy: Float)

    fun onContainerBound(pageContainer: PageContainerRecyclerView)
}
