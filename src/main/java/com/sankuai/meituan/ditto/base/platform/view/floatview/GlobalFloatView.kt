/*
 * Hosts one child view built by the config inside a frame the user can drag within a movable
 * rectangle. The constructor stores the config and calls setupView, which reads screen metrics,
 * fills the unset edges of the movable area and adds the child. onTouchEvent records the press on
 * ACTION_DOWN and follows the finger on ACTION_MOVE while the view stays inside the area. On
 * ACTION_UP it either reports a click or lets the touch handler clamp the drop point, then tells
 * the TouchListener.
 */
package com.sankuai.meituan.ditto.base.platform.view.floatview

import android.content.Context
import android.graphics.PointF
import android.graphics.Rect
import android.util.AttributeSet
import android.view.MotionEvent
import android.widget.FrameLayout
import unnamed.FloatViewConfig

class GlobalFloatView : FrameLayout {
    @JvmField
    var downRawX: Float = 0f

    @JvmField
    var downRawY: Float = 0f

    @JvmField
    var downX: Float = 0f

    @JvmField
    var downY: Float = 0f

    @JvmField
    var lastX: Float = 0f

    @JvmField
    var lastY: Float = 0f
    var screenWidth: Int = 0
        private set
    /**
     * Half the screen width, taken with a right shift; 1080 pixels gives 540.
     */
    var screenWidthCenter: Int = 0
        private set
    var screenHeight: Int = 0
        private set
    var statusBarHeight: Int = 0
        private set
    private var touchListener: TouchListener? = null
    lateinit var movableArea: Rect
    @JvmField
    var config: FloatViewConfig? = null
    

    constructor(context: Context, config: FloatViewConfig) : this(context, null, config)

    constructor(context: Context, attrs: AttributeSet?, config: FloatViewConfig) : this(
        context,
        attrs,
        0,
        config
    )

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int, config: FloatViewConfig) : super(
        context,
        attrs,
        defStyleAttr
    ) {

        this.config = config
        setupView()
    }

    /**
     * A zero right, top or bottom edge counts as unset and becomes the screen width, the status
     * bar height or the screen height. Left keeps its value, so an all-zero rect becomes the whole
     * screen below the status bar.
     */
    private fun applyDefaultBounds(rect: Rect) {
        if (rect.right == 0) rect.right = screenWidth
        if (rect.top == 0) rect.top = statusBarHeight
        if (rect.bottom == 0) rect.bottom = screenHeight
    }

    /**
     * Looks up the platform status_bar_height dimension by name and returns 0 when that resource
     * is not found.
     */
    private fun measureStatusBarHeight(context: Context): Int {
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        return if (resourceId > 0) {
            context.resources.getDimensionPixelSize(resourceId)
        } else 0
    }

    private fun setupView() {
        val cfg = config ?: return
        val ctx = this.getContext() ?: return
        screenWidth = ctx.resources.displayMetrics.widthPixels
        screenWidthCenter = screenWidth shr 1
        screenHeight = ctx.resources.displayMetrics.heightPixels
        statusBarHeight = measureStatusBarHeight(ctx)
        movableArea = cfg.viewConfig().movableArea()
        applyDefaultBounds(movableArea)

        cfg.viewConfig().createView(ctx)?.let { addView(it, LayoutParams(-2, -2)) }
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downRawX = event.rawX
                downRawY = event.rawY
                downX = x
                downY = y
            }
            MotionEvent.ACTION_MOVE -> {
                if (config == null) return true
                val rawY = event.rawY.toInt()
                val rawX = event.rawX.toInt()
                // The new left edge is the view's left at press time plus the finger's travel;
                // downX 100, downRawX 150 and rawX 180 give 130. Each axis is applied only when it
                // lies strictly inside the area minus the view size, so one axis can move while
                // the other stays put.
                val moveX = downX + rawX - downRawX
                if (moveX > movableArea.left && moveX < movableArea.right - width) {
                    x = moveX.toFloat()
                }
                val moveY = downY + rawY - downRawY
                if (moveY > movableArea.top && moveY < movableArea.bottom - height) {
                    y = moveY.toFloat()
                }
            }
            MotionEvent.ACTION_UP -> {
                // Movement within 6px counts as a click
                if (Math.abs(event.rawX - downRawX) <= 6f && Math.abs(event.rawY - downRawY) <= 6f) {
                    config?.touchHandler()?.onClick(this)
                } else {
                    // After a drag, the touch handler may return a corrected position within
                    // movableArea. Without a handler or a result, the view stays where it was
                    // dropped.
                    val behavior = config?.touchHandler()
                    val position = behavior?.clampPosition(
                        this,
                        PointF(this.x, this.y),
                        movableArea
                    )
                    if (position != null) {
                        lastX = position.x
                        lastY = position.y
                        x = lastX
                        y = lastY
                    } else {
                        lastX = x
                        lastY = y
                    }
                    touchListener?.onPositionChanged(lastX, lastY)
                }
            }
        }
        // Consumes every event so the view keeps receiving the MOVE and UP events that follow a
        // DOWN.
        return true
    }


    fun setTouchListener(listener: TouchListener) {
        this.touchListener = listener
    }

    interface TouchListener {
        fun onPositionChanged(x: Float, y: Float)
    }

    companion object
}
