/*
 * Holds callbacks for a draggable floating view. clampPosition may return a corrected point inside
 * movableArea or null, and the other callbacks report drag start, drag end and clicks.
 */
package unnamed

import android.graphics.PointF
import android.graphics.Rect
import android.view.View
import com.sankuai.meituan.ditto.base.platform.view.floatview.GlobalFloatView

interface GlobalFloatViewListener {
    // 限定悬浮窗拖动区域
    fun clampPosition(
        floatView: GlobalFloatView,
        point: PointF,
        movableArea: Rect
    ): PointF?

    // 悬浮窗拖动开始
    fun onDragStart(globalFloatView: GlobalFloatView)

    // 悬浮窗拖动结束
    fun onDragEnd(globalFloatView: GlobalFloatView)

    // 悬浮窗点击回调
    fun onClick(view: View)
}
