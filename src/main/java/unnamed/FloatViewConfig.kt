package unnamed

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.view.View
import android.widget.FrameLayout

/**
 * What a global float view shows and how it behaves: the overlay provider decides on which
 * activities it shows, builds its view, params, bounds and the decor-view tag key; the listener
 * takes clicks, drag start and end, and clamps the dragged position.
 */
class FloatViewConfig private constructor(
    private val provider: StatusBarOverlayProvider,
    private val listener: GlobalFloatViewListener?
) {

    /**
     * The provider as seen by FloatViewManager and GlobalFloatView.
     */
    inner class Policy {
        fun shouldShow(activity: Activity): Boolean = provider.shouldShowOverlay(activity)

        fun createLayoutParams(context: Context?): FrameLayout.LayoutParams = provider.createLayoutParams(context)

        fun tagKey(): Int = provider.getOverlayOffset()

        fun movableArea(): Rect = provider.getBounds()

        fun createView(context: Context?): View? = provider.createOverlayView(context)
    }

    private val policy = Policy()

    fun viewPolicy(): Policy = policy

    fun viewConfig(): Policy = policy

    fun floatViewListener(): GlobalFloatViewListener? = listener

    fun touchHandler(): GlobalFloatViewListener? = listener

    class Builder {
        private var provider: StatusBarOverlayProvider = StatusBarOverlayProvider.DefaultOverlayProvider()
        private var listener: GlobalFloatViewListener? = null

        fun viewProvider(provider: StatusBarOverlayProvider): Builder {
            this.provider = provider
            return this
        }

        fun clickListener(listener: GlobalFloatViewListener?): Builder {
            this.listener = listener
            return this
        }

        fun build(): FloatViewConfig = FloatViewConfig(provider, listener)
    }

    companion object {
        @JvmStatic
        fun builder(): Builder = Builder()
    }
}
