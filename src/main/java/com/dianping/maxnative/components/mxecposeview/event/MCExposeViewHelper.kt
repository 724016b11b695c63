/*
 * Sends appear and disappear notifications from a native ViewGroup to JS. The two public entry
 * points differ only in which enum supplies the integer code. Both pass through emitExposeEvent,
 * which finds the event dispatcher for the view's id and queues a pooled ExposeEvent carrying that
 * id, the event type and the code. If no dispatcher is found, nothing is emitted.
 */
package com.dianping.maxnative.components.mxecposeview.event

import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.UIManagerHelper
import com.meituan.android.paladin.a
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import android.view.ViewGroup

class MCExposeViewHelper {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            a.c(8411653617156689913);
        }

        private fun emitExposeEvent(viewGroup: ViewGroup, type: ExposeEventType, appearState: Int) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf(viewGroup, type, appearState), this, changeQuickRedirect, 10797038)) {
                PatchProxy.accessDispatch(arrayOf(viewGroup, type, appearState), this, changeQuickRedirect, 10797038)
            } else {
                // The cast requires the view's context to be a ReactContext; the view id serves as
                // the React tag, both to find the dispatcher and as the event's target.
                val dispatcher = UIManagerHelper.getEventDispatcherForReactTag(viewGroup.context as ReactContext, viewGroup.id)
                dispatcher?.let {
                    dispatcher.dispatchEvent(ExposeEvent.obtain(viewGroup.id, type, appearState))
                }
            }
        }

        /**
         * Forwards appearType.value as the payload's type code; the event name is chosen by
         * exposeEventType alone.
         */
        fun emitOnAppearEvent(exposeView: ViewGroup, exposeEventType: ExposeEventType, appearType: ExposeEventType.AppearType) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf(exposeView, exposeEventType, appearType), this, changeQuickRedirect, 16468712)) {
                PatchProxy.accessDispatch(arrayOf(exposeView, exposeEventType, appearType), this, changeQuickRedirect, 16468712)
            } else {
                emitExposeEvent(exposeView, exposeEventType, appearType.value)
            }
        }

        /**
         * Same path as emitOnAppearEvent, with the code taken from DisappearType.value instead.
         */
        fun emitOnDisappearEvent(exposeView: ViewGroup, exposeEventType: ExposeEventType, disappearType: ExposeEventType.DisappearType) {
            if (changeQuickRedirect != null && PatchProxy.isSupport(arrayOf(exposeView, exposeEventType, disappearType), this, changeQuickRedirect, 1967678)) {
                PatchProxy.accessDispatch(arrayOf(exposeView, exposeEventType, disappearType), this, changeQuickRedirect, 1967678)
            } else {
                emitExposeEvent(exposeView, exposeEventType, disappearType.value)
            }
        }
    }

}
