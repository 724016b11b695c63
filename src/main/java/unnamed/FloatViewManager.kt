/*
 * Adds a floating view to an activity's decor FrameLayout and removes it later. It shares one drag
 * position across every view it creates. Attach checks the view policy, then adds a
 * GlobalFloatView under the policy's tag key; the tag stops a second view on the same decor. Each
 * drag writes offsetX, offsetY and moved, and FloatLayoutListener reads them back on the next
 * view's first layout. Detach finds the view by the same tag. Both entry points lock the manager.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.widget.FrameLayout
import com.sankuai.meituan.ditto.base.platform.view.floatview.GlobalFloatView

internal class FloatViewManager(private val config: FloatViewConfig) {

    private var layoutParams: FrameLayout.LayoutParams? = null
    /**
     * Stays true once any view is dragged, so every later view starts at the last offsets.
     */
    @Volatile internal var moved = false
    internal var offsetX = 0f
    internal var offsetY = 0f
    private var floatView: GlobalFloatView? = null

    private fun attachFloatView(activity: Activity) {
        if (!config.viewPolicy().shouldShow(activity)) {
            return
        }

        //缓存
        if (layoutParams == null) {
            layoutParams = config.viewPolicy().createLayoutParams(activity)
        }

        val decorView =
            activity.window.decorView as? FrameLayout
        if (decorView != null) {
            val view = decorView.getTag(config.viewPolicy().tagKey())
            // A tagged view already in this decor means the activity already shows one, so nothing
            // is added.
            if (view == null) {
                floatView = GlobalFloatView(activity, config)
                floatView!!.setTouchListener(object : GlobalFloatView.TouchListener {
                    override fun onPositionChanged(x: Float, y: Float) {
                        offsetX = x
                        offsetY = y

                        if (!moved) {
                            moved = true
                        }
                    }
                })
                floatView!!.viewTreeObserver.addOnGlobalLayoutListener(FloatLayoutListener(floatView!!, this, decorView))
                decorView.addView(floatView, layoutParams)
                // The tag must be set under the same key that detachFloatView and the check above
                // read.
                decorView.setTag(config.viewPolicy().tagKey(), floatView)
                config.floatViewListener()?.onDragStart(floatView!!)
            }
        }
    }

    private fun detachFloatView(activity: Activity) {
        val decorView =
            activity.window.decorView as? FrameLayout
        if (decorView != null) {
            // With no tagged view this does nothing, and onDragEnd is not called.
            val view = decorView.getTag(config.viewPolicy().tagKey()) as GlobalFloatView?
            if (view != null) {
                decorView.removeView(view)
                decorView.setTag(config.viewPolicy().tagKey(), null)
                config.floatViewListener()?.onDragEnd(view)
            }
        }
    }

    fun attach(activity: Activity) {
        synchronized(this) { attachFloatView(activity) }
    }

    fun detach(activity: Activity) {
        synchronized(this) { detachFloatView(activity) }
    }

    companion object {
        fun dp2px(context: Context, dpValue: Float): Int {
            val scale = context.resources.displayMetrics.density
            // Rounds to the nearest pixel, for example 10 dp at density 2.75 gives 27.5 + 0.5,
            // which is 28.
            return (dpValue * scale + 0.5f).toInt()
        }
    }
}
