/*
 * Snaps a dragged floating view to the left or right edge of its movable area; the drag and click
 * callbacks take no local action. Every method first asks PatchProxy.isSupport whether the call
 * can be redirected through changeQuickRedirect, and if so accessDispatch handles it and its
 * result is returned instead of running the body below.
 */
package unnamed

import android.graphics.PointF
import android.graphics.Rect
import android.view.View

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.meituan.ditto.base.platform.view.floatview.GlobalFloatView

open class FloatViewEdgeSnapper : GlobalFloatViewListener {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null;

        init {
            com.meituan.android.paladin.a.c(5213156329486535616L)
        }
    }

    /**
     * 将浮窗位置顶到[movableArea]的左边或右边
     */
    override fun clampPosition(floatView: GlobalFloatView, point: PointF, movableArea: Rect): PointF? {
        if (PatchProxy.isSupport(arrayOf(floatView, point, movableArea), this, changeQuickRedirect, 10521688)) {
            return PatchProxy.accessDispatch(arrayOf(floatView, point, movableArea), this, changeQuickRedirect,
                    10521688) as PointF?
        }
        // The side follows the screen center: with center 540, x 600 goes right and x 540 goes
        // left.
        if (point.x > floatView.screenWidthCenter) {
            // Subtracting the view width puts its right edge on movableArea.right, e.g. right 1080
            // and width 200 give x 880.
            point.x = (movableArea.right - floatView.width).toFloat()
        } else {
            point.x = movableArea.left.toFloat()
        }
        return point
    }

    override fun onDragStart(floatView: GlobalFloatView) {
        if (PatchProxy.isSupport(arrayOf(floatView), this, changeQuickRedirect, 60907)) {
            PatchProxy.accessDispatch(arrayOf(floatView), this, changeQuickRedirect, 60907)
            return
        }
    }

    override fun onDragEnd(floatView: GlobalFloatView) {
        if (PatchProxy.isSupport(arrayOf(floatView), this, changeQuickRedirect, 7207126)) {
            PatchProxy.accessDispatch(arrayOf(floatView), this, changeQuickRedirect, 7207126)
            return
        }
    }

    override fun onClick(view: View) {
        if (PatchProxy.isSupport(arrayOf(view), this, changeQuickRedirect, 198901)) {
            PatchProxy.accessDispatch(arrayOf(view), this, changeQuickRedirect, 198901)
            return
        }
    }
}
