/*
 * Defines a pooled React Native event that reports a child layout height to JavaScript.
 * Factory.obtain takes an instance from the shared pool, or builds a new one when the pool is
 * empty, and fills it through populate and setUp. dispatch then sends a map holding only "height",
 * under a name taken from eventType. onDispose hands the instance back to the pool, so events must
 * come from obtain, which sets eventType before dispatch.
 */
package unnamed

import com.dianping.maxnative.components.mclist.event.ChildrenLayoutEventType
import com.facebook.common.logging.FLog
import com.facebook.infer.annotation.Assertions
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter

class ChildrenLayoutEvent : Event<ChildrenLayoutEvent>() {

    var height: Double = 0.0
    var eventType: ChildrenLayoutEventType? = null

    private fun setUp(viewTag: Int, eventType: ChildrenLayoutEventType, height: Double) {
        super.init(viewTag)
        this.eventType = eventType
        this.height = height
    }

    override fun getEventName(): String {
        // Assertions.assertNotNull fails when eventType is still null, so an instance that skipped
        // setUp cannot produce a name.
        return ChildrenLayoutEventType.getEventName(Assertions.assertNotNull(eventType))
    }

    private fun serializeEventData(): WritableMap {
        val eventData = Arguments.createMap()
        eventData.putDouble("height", height)
        return eventData
    }

    override fun onDispose() {
        super.onDispose()
        try {
            // An error from release is logged and swallowed, so disposal itself never throws.
            pool.release(this)
        } catch (e: Throwable) {
            FLog.e("[ChildrenLayoutEvent@onDispose]", null, e)
        }
    }

    override fun dispatch(emitter: RCTEventEmitter?) {
        // With a null emitter nothing is sent.
        emitter?.receiveEvent(viewTag, eventName, serializeEventData())
    }

    class Factory {
        // Reuses a pooled event when one is available
        fun obtain(viewTag: Int, eventType: ChildrenLayoutEventType, height: Double): ChildrenLayoutEvent {
            // An empty pool makes acquire return null, and a new event is built. populate then
            // overwrites viewTag, eventType and height, so a reused event carries none of its old
            // values.
            val event = ChildrenLayoutEvent.pool.acquire() ?: ChildrenLayoutEvent()
            populate(event, viewTag, eventType, height)
            return event
        }
    }

    companion object {
        init {
            com.meituan.android.paladin.a.c(9146490475103972456L)
        }

        val factory = Factory()

        /**
         * One pool, built with 3, is shared by every event of this class.
         */
        val pool = SynchronizedSimplePool<ChildrenLayoutEvent>(3)
        fun populate(tb: ChildrenLayoutEvent, viewTag: Int, eventType: ChildrenLayoutEventType, height: Double) {
            tb.setUp(viewTag, eventType, height)
        }
    }
}
