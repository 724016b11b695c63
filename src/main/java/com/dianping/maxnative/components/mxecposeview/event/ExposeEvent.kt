/*
 * Sends one appear or disappear notification for a native view to React Native JS as a pooled
 * event. Callers get instances from obtain, which reuses an idle event from a shared pool or
 * builds a new one, then sets the view tag, event type and integer code through init. On dispatch,
 * the event name comes from the stored ExposeEventType and the payload comes from the stored code.
 * onDispose hands the instance back to the pool so later obtain calls can reuse it.
 */
package com.dianping.maxnative.components.mxecposeview.event

import com.facebook.common.logging.FLog
import com.facebook.infer.annotation.Assertions
import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.WritableMap
import com.facebook.react.uimanager.events.Event
import com.facebook.react.uimanager.events.RCTEventEmitter
import com.meituan.android.paladin.a
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import unnamed.SynchronizedSimplePool

class ExposeEvent : Event<ExposeEvent>() {
    /**
     * Null until init runs, and getEventName asserts it is set, so an event that never went
     * through obtain cannot be dispatched.
     */
    private var mExposeEventType: ExposeEventType? = null
    private var mAppearOrDisappearType: Int? = null

    private fun init(viewTag: Int, eventType: ExposeEventType, appearOrDisappearType: Int) {
        // When a redirect is installed and PatchProxy reports support for this call, the call goes
        // to PatchProxy.accessDispatch and the body below is skipped; the same guard opens every
        // method in these files.
        if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf(viewTag, eventType, appearOrDisappearType), this, changeQuickRedirect, 13353124)) {
            PatchProxy.accessDispatch(arrayOf(viewTag, eventType, appearOrDisappearType), this, changeQuickRedirect, 13353124)
        } else {
            // super.init records viewTag, which dispatch later passes to receiveEvent.
            super.init(viewTag)
            mExposeEventType = eventType
            mAppearOrDisappearType = appearOrDisappearType
        }
    }

    override fun dispatch(rctEventEmitter: RCTEventEmitter?) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf(rctEventEmitter), this, changeQuickRedirect, 5606775)) {
            PatchProxy.accessDispatch(arrayOf(rctEventEmitter), this, changeQuickRedirect, 5606775)
        } else {
            // A null emitter skips delivery without error; the payload map is built anew on each
            // dispatch.
            rctEventEmitter?.receiveEvent(viewTag, getEventName(), serializeEventData())
        }
    }

    override fun getEventName(): String {
        return if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, 13814830)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, 13814830) as String
        } else {
            ExposeEventType.getJSEventName(Assertions.assertNotNull(mExposeEventType))
        }
    }

    private fun serializeEventData(): WritableMap {
        return if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, 1475167)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, 1475167) as WritableMap
        } else {
            val eventData = Arguments.createMap()
            // After obtain the code is always set, so code 1 gives the map {type: 1}; a null code
            // would leave the map empty.
            mAppearOrDisappearType?.let {
                eventData.putInt("type", mAppearOrDisappearType as Int)
            }
            return eventData;
        }
    }

    override fun onDispose() {
        if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, 6362722)) {
            PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, 6362722)
        } else {
            try {
                // Anything thrown while releasing is logged, not propagated, so disposing the
                // event never fails.
                EVENTS_POOL.release(this)
            } catch (e: Throwable) {
                FLog.e("[ExposeEvent@onDispose]", null, e)
            }
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        init {
            a.c(691340424245272481)
        }

        private val EVENTS_POOL = SynchronizedSimplePool<ExposeEvent>(3)

        fun obtain(viewTag: Int, exposeEventType: ExposeEventType, appearOrDisappearType: Int): ExposeEvent {
            if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf(viewTag, exposeEventType, appearOrDisappearType), this, changeQuickRedirect, 5077798)) {
                return PatchProxy.accessDispatch(arrayOf(viewTag, exposeEventType, appearOrDisappearType), this, changeQuickRedirect, 5077798) as ExposeEvent
            } else {
                // acquire yields null when nothing is idle; either way init overwrites the tag,
                // type and code left from any earlier use.
                var event = EVENTS_POOL.acquire()
                if (event == null) {
                    event = ExposeEvent()
                }
                event.init(viewTag, exposeEventType, appearOrDisappearType)
                return event
            }
        }
    }
}
