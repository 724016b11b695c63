/*
 * Builds pooled React Native intersection events that carry a hover view's tag, an event type, a
 * trend and a content offset. Callers get instances from obtain, which reuses a pooled event or
 * creates a new one, then fills it through init. onDispose hands the event back to the pool. On
 * dispatch, the type only picks the JS event name, while the trend and offset make up the payload
 * map.
 */
package com.dianping.maxnative.components.mchoverview.event

import com.facebook.common.logging.FLog
import com.facebook.infer.annotation.Assertions
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.PixelUtil
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.meituan.android.paladin.a
import unnamed.SynchronizedSimplePool

class IntersectionEvent private constructor() : Event<IntersectionEvent>() {

    /**
     * Null until init runs, and getEventName asserts that it is set, so an event must come from
     * obtain before it is dispatched.
     */
    private var mIntersectionEventType: IntersectionEventType? = null
    private var mTrend: IntersectionEventType.Trend? = null
    private var mContentOffset = 0.0

    companion object {
        init {
            a.c(5869281195014658572L)
        }

        private val EVENTS_POOL = SynchronizedSimplePool<IntersectionEvent>(3)
        fun obtain(
            viewTag: Int, intersectionEventType: IntersectionEventType, trend: IntersectionEventType.Trend, contentOffset: Double
        ): IntersectionEvent {
            // A pooled instance still holds the previous event's fields, which init overwrites in
            // full.
            var event = EVENTS_POOL.acquire()
            if (event == null) {
                event = IntersectionEvent()
            }
            event.init(viewTag, intersectionEventType, trend, contentOffset)
            return event
        }
    }

    private fun init(
        viewTag: Int, intersectionEventType: IntersectionEventType, trend: IntersectionEventType.Trend, contentOffset: Double
    ) {
        super.init(viewTag)
        mIntersectionEventType = intersectionEventType
        mTrend = trend
        mContentOffset = contentOffset
    }

    private fun serializeEventData(): WritableMap {
        val eventData = Arguments.createMap()
        eventData.putString("trend", mTrend?.value)
        // The payload has just two keys; a null trend gives a null "trend" value, and the offset
        // goes through toDIPFromPixel.
        eventData.putDouble("contentOffset", PixelUtil.toDIPFromPixel(mContentOffset.toFloat()).toDouble())
        return eventData
    }

    /**
     * Returns the event to the pool once it has been disposed.
     */
    override fun onDispose() {
        super.onDispose()
        // A failure to release is logged and swallowed, so disposal itself never throws.
        try {
            EVENTS_POOL.release(this)
        } catch (e: Throwable) {
            FLog.e("[HoverEvent@onDispose]", null, e)
        }
    }

    override fun dispatch(rctEventEmitter: RCTEventEmitter?) {
        rctEventEmitter?.receiveEvent(
            viewTag,
            eventName,
            serializeEventData()
        )
    }

    override fun getEventName(): String =
        IntersectionEventType.getJSEventName(
            Assertions.assertNotNull(mIntersectionEventType)
        )
}
