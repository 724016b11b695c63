/*
 * Lets the user drag a floating view and snaps it to the left or right side on release. A down
 * event records the window's position and the raw touch point. Each move sets the position to that
 * start plus the finger's travel, so moves rely on the last down; an up event snaps horizontally.
 * Every method first offers its arguments to PatchProxy and, when a redirect is supported, returns
 * the dispatched result instead of running its body.
 */
package unnamed

import android.annotation.SuppressLint
import android.util.DisplayMetrics
import android.view.MotionEvent
import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.meituan.ditto.base.platform.floatwindow.DttFloatWindow

class FloatWindowTouchListener(
        manager: DttFloatWindow,
        horizontalMargin: Int
) : View.OnTouchListener {

    private var initialX: Int = 0
    private var initialY: Int = 0
    private var touchDownX: Float = 0.toFloat()
    private var touchDownY: Float = 0.toFloat()

    //view刷新管理器
    lateinit var floatWindow: DttFloatWindow
    //靠边间距
    var horizontalMargin: Int = 0

    init {
        val args = arrayOf<Any?>(manager, horizontalMargin)
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 7183286)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 7183286)
        } else {
            this.floatWindow = manager
            this.horizontalMargin = horizontalMargin
        }
    }

    @SuppressLint("Recycle")
    private fun snapToEdge(view: View) {
        val args = arrayOf<Any?>(view)
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 6269151)) {
            PatchProxy.accessDispatch(args, this, changeQuickRedirect, 6269151)
            return
        }

        //根据当前位置贴靠左/右侧边
        val displayMetrics = DisplayMetrics()
        val windowManager = floatWindow.b
        windowManager.defaultDisplay.getMetrics(displayMetrics)
        val width = displayMetrics.widthPixels

        var locationx = 0
        //在左侧,靠左侧边
        if (floatWindow.c.x < 0) {
            // x below 0 counts as the left side. Example: screen width 1080, view width 200 and
            // margin 20 give (-1080+200)/2+20 = -420 here, and 440-20 = 420 on the right.
            locationx = (-width + view.width) / 2 + horizontalMargin
            //在右侧,靠右侧边
        } else {
            locationx = (width - view.width) / 2 - horizontalMargin
        }
        floatWindow.c.x = locationx
        floatWindow.b.updateViewLayout(view, floatWindow.c)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val args = arrayOf<Any?>(v, event)
        if (PatchProxy.isSupport(args, this, changeQuickRedirect, 12391974)) {
            return PatchProxy.accessDispatch(args, this, changeQuickRedirect, 12391974) as Boolean
        }
        // event.action is compared whole, so events such as cancel return false and do not snap.
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                initialX = floatWindow.c.x
                initialY = floatWindow.c.y
                touchDownX = event.rawX
                touchDownY = event.rawY
                // Returning true claims the gesture, so the later move and up events arrive here.
                return true
            }
            MotionEvent.ACTION_UP -> {
                snapToEdge(v)
                return true
            }
            MotionEvent.ACTION_MOVE -> {
                // Raw coordinates keep the delta independent of the view moving under the finger.
                floatWindow.c.x = initialX + (event.rawX - touchDownX).toInt()
                floatWindow.c.y = initialY + (event.rawY - touchDownY).toInt()
                floatWindow.b.updateViewLayout(v, floatWindow.c)
                return true
            }
        }
        return false
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(-3849366580772299460L)
        }
    }
}
