/*
 * Turns a measured child-layout height into a React Native event on the container's view. The
 * height is converted from pixels to DIP and sent as a CHILDREN_LAYOUT event through the
 * dispatcher that UIManagerHelper finds for the container's id.
 */
package unnamed

import com.dianping.maxnative.components.mclist.event.ChildrenLayoutEventType
import com.dianping.maxnative.components.mclist.item.MCItemWrapperView
import com.facebook.react.bridge.ReactContext
import com.facebook.react.uimanager.PixelUtil
import com.facebook.react.uimanager.UIManagerHelper
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ChildrenLayoutDispatcher {
    companion object {
        init {
            com.meituan.android.paladin.a.c(-239361115136931292L)
        }

        public fun dispatchChildrenLayout(container: MCItemWrapperView?, height: Float) {
            if (PatchProxy.isSupport(arrayOf<Any?>(
                    container,
                    height
                ), this, changeQuickRedirect, 11864224)
            ) {
                PatchProxy.accessDispatch(arrayOf<Any?>(container, height), this, changeQuickRedirect, 11864224)
                return
            }
            // Nothing is sent when the container is null, its context is not a ReactContext, or no
            // dispatcher is found for its id.
            if (container != null) {
                val context: ReactContext? = container.context as? ReactContext
                if (context != null) {
                    // For example, 300 px on a screen with density 2 is sent as 150.0.
                    UIManagerHelper.getEventDispatcherForReactTag(
                        context,
                        container.id
                    )
                        ?.dispatchEvent(ChildrenLayoutEvent.factory.obtain(container.id, ChildrenLayoutEventType.CHILDREN_LAYOUT, PixelUtil.toDIPFromPixel(height).toDouble()))
                }
            }
        }

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
