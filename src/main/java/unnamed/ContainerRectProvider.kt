/*
 * Returns the container's edge rect afresh on each getRect call, and the container field can be
 * replaced later.
 */
package unnamed

import android.graphics.Rect

class ContainerRectProvider(container: ElementLayoutHelper) : RectProvider {
    companion object {
        init {
            com.meituan.android.paladin.a.c(-4115647554098100281L)
        }
    }
    var container: ElementLayoutHelper = container
    override fun getRect(): Rect = container.getContainerEdgeRect()
}
