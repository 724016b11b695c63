/*
 * Abstracts a container's children for layout code by giving indexed child access, the child
 * count, a child's layout position, the span count and the container's edge rectangle.
 */
package unnamed

import android.graphics.Rect
import android.view.View

interface ElementLayoutHelper {
    //获取子view
    fun getElementChildView(position: Int): View

    //获取子view的个数
    fun getElementChildCount(): Int

    //根据子view获取角标
    fun getElementChildLayoutPosition(child: View): Int

    //获取列setSpan的个数
    fun getContainerSpanCount(): Int

    //获取容器的边界
    fun getContainerEdgeRect(): Rect
}
