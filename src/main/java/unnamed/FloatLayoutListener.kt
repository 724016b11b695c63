/*
 * One-shot layout listener that puts a float view back where the user last dragged it.
 */
package unnamed

import android.view.ViewTreeObserver
import android.widget.FrameLayout
import com.sankuai.meituan.ditto.base.platform.view.floatview.GlobalFloatView

internal class FloatLayoutListener constructor(
        private val view: GlobalFloatView,
        private val manager: FloatViewManager,
        private val layout: FrameLayout
) : ViewTreeObserver.OnGlobalLayoutListener {
    override fun onGlobalLayout() {
        // It removes itself first, so the position is reapplied only on the view's first layout.
        // The offsets apply only after a drag has set moved; otherwise the layout params decide
        // the position.
        view.viewTreeObserver.removeOnGlobalLayoutListener(this)
        if (manager.moved) {
            view.x = manager.offsetX
            view.y = manager.offsetY
        }
    }
}
