/*
 * Pooled React Native event that tells a view whether its group content is empty. obtain takes an
 * instance from a shared pool, or creates one, and initialize sets the view tag, event type and
 * empty flag. dispatch sends a map with an "isEmpty" entry under a name built from the event type.
 * onDispose returns the instance to the pool. Because instances are reused, every field must be
 * set again in initialize before each dispatch.
 */
package unnamed

import com.dianping.maxnative.components.mcgroup.event.MCGroupEventType
import com.facebook.common.logging.FLog
import com.facebook.infer.annotation.Assertions
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class MCGroupEvent : Event<MCGroupEvent>() {
    /**
     * Stays null until initialize runs. getEventName asserts that it is non-null.
     */
    private var eventType: MCGroupEventType? = null
    private var contentEmpty = false

    private fun initialize(viewTag: Int, eventType: MCGroupEventType, contentEmpty: Boolean) {
        if (PatchProxy.isSupport(arrayOf<Any>(viewTag, eventType, contentEmpty), this, changeQuickRedirect, 16353818)) {
            PatchProxy.accessDispatch(arrayOf<Any>(viewTag, eventType, contentEmpty), this, changeQuickRedirect, 16353818)
            return
        }
        // super.init takes the view tag, which dispatch later reads through viewTag.
        super.init(viewTag)
        this.eventType = eventType
        this.contentEmpty = contentEmpty
    }

    override fun getEventName(): String {
        return if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, 15728206)) {
            PatchProxy.accessDispatch(arrayOfNulls(0), this, changeQuickRedirect, 15728206) as String
        } else MCGroupEventType.Companion.a(Assertions.assertNotNull<MCGroupEventType>(eventType))
    }

    private fun serializeEventData(): WritableMap {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, 16715599)) {
            return PatchProxy.accessDispatch(arrayOfNulls(0), this, changeQuickRedirect, 16715599) as WritableMap
        }
        val eventData: WritableMap = Arguments.createMap()
        eventData.putBoolean("isEmpty", this.contentEmpty)
        return eventData
    }

    override fun onDispose() {
        if (PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, 4589429)) {
            PatchProxy.accessDispatch(arrayOfNulls(0), this, changeQuickRedirect, 4589429)
            return
        }
        super.onDispose()
        // Any Throwable from release is caught and logged, so disposing never throws from this
        // step.
        try {
            pool.release(this)
        } catch (e: Throwable) {
            FLog.e("[MCGroupEvent@onDispose]", null as String?, e)
        }
    }

    override fun dispatch(emitter: RCTEventEmitter?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(emitter), this, changeQuickRedirect, 6641279)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(emitter), this, changeQuickRedirect, 6641279)
            return
        }
        // When the emitter is null, nothing is sent.
        if (emitter != null) {
            emitter.receiveEvent(this.viewTag, getEventName(), this.serializeEventData())
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(-8026750470881337606L)
        }

        /**
         * A single pool, built with capacity argument 3, is shared by all instances.
         */
        private val pool = SynchronizedSimplePool<MCGroupEvent>(3)

        fun obtain(viewTag: Int, eventType: MCGroupEventType, isContentEmpty: Boolean): MCGroupEvent {
            if (PatchProxy.isSupport(arrayOf<Any>(viewTag, eventType, isContentEmpty), this, changeQuickRedirect, 15011030)) {
                return PatchProxy.accessDispatch(arrayOf<Any>(viewTag, eventType, isContentEmpty), this, changeQuickRedirect, 15011030) as MCGroupEvent
            }
            // When acquire returns null, a new instance is created. Both new and recycled
            // instances pass through initialize, so no values are left over from an earlier use.
            val event = pool.acquire()
                    ?: MCGroupEvent()
            event.initialize(viewTag, eventType, isContentEmpty)
            return event
        }
    }
}
