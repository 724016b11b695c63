/*
 * Emits an IntersectionEvent for a hover view through the event dispatcher found by the view's
 * context and id, converting the offset from pixels to DIP first.
 */
package com.dianping.maxnative.components.mchoverview.event

import com.dianping.maxnative.components.mchoverview.MCHoverView
import com.facebook.react.uimanager.PixelUtil
import com.facebook.react.uimanager.UIManagerHelper
import com.meituan.android.paladin.a

class MCHoverViewHelper {
    companion object {
        init {
            a.c(6064360236055204484L)
        }

        fun emitIntersectionChangeEvent(
            view: MCHoverView, type: IntersectionEventType, trend: IntersectionEventType.Trend, d: Double
        ) {
            // If no dispatcher is found for the tag, nothing is taken from the pool and no event
            // is sent.
            val eventDispatcher = UIManagerHelper.getEventDispatcherForReactTag(view.context, view.id)
            eventDispatcher?.dispatchEvent(
                IntersectionEvent.obtain(
                    view.id,
                    type,
                    trend,
                    PixelUtil.toDIPFromPixel(d.toFloat()).toDouble()
                )
            )
        }
    }
}
