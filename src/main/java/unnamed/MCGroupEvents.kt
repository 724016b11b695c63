/*
 * Sends a CONTENT_CHANGE event carrying a boolean from an MCGroup view to React Native, through
 * the event dispatcher that UIManagerHelper finds for the view's context and id.
 */
package unnamed

import com.facebook.react.bridge.ReactContext

import com.dianping.maxnative.components.mcgroup.MCGroup
import com.dianping.maxnative.components.mcgroup.event.MCGroupEventType
import com.facebook.react.uimanager.UIManagerHelper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class MCGroupEvents {
    companion object {

        init {
            com.meituan.android.paladin.a.c(-6791212734291482480L)
        }

        /**
         * When PatchProxy.isSupport is true, the call goes to accessDispatch with the boolean as
         * byte 1 or 0, and the method returns without dispatching anything itself.
         */
        fun dispatchContentChange(mcGroup: MCGroup, contentChange: Boolean) {
            val changeQuickRedirect = changeQuickRedirect
            if (PatchProxy.isSupport(
                    arrayOf<Any?>(mcGroup, if (contentChange) 1.toByte() else 0.toByte()),
                    this,
                    changeQuickRedirect,
                    (16486000).toInt()
                )
            ) {
                PatchProxy.accessDispatch(
                    arrayOf<Any?>(mcGroup, if (contentChange) 1.toByte() else 0.toByte()),
                    this,
                    changeQuickRedirect,
                    (16486000).toInt()
                )
                return
            }
            // If the context is not a ReactContext, or no dispatcher is found for the id, nothing
            // is sent and no error is raised.
            val dispatcher =
                (mcGroup.context as? ReactContext)?.let { UIManagerHelper.getEventDispatcherForReactTag(it, mcGroup.id) }
            if (dispatcher != null) {
                // The event carries mcGroup.id, the same id that located the dispatcher.
                dispatcher.dispatchEvent(
                    MCGroupEvent.obtain(
                        mcGroup.id,
                        MCGroupEventType.CONTENT_CHANGE,
                        contentChange
                    )
                )
            }
        }

        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
