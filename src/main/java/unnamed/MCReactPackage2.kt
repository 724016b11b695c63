/*
 * Supplies native code to a React Native host: the bridge asks the package for native modules and
 * view managers. It answers with one anchor module bound to the application context and a fixed
 * list of twelve view managers. Both methods build new instances on every call, so no state is
 * shared between calls or between React instances.
 */
package unnamed

import com.dianping.maxnative.components.mcgapview.MCGapViewManager
import com.dianping.maxnative.components.mcgroup.MCGroupManager
import com.dianping.maxnative.components.mchoverview.MCHoverViewManager
import com.dianping.maxnative.components.mcinterceptview.MCIgnoreRequestedDisallowInterceptTouchViewManager
import com.dianping.maxnative.components.mclist.item.MCItemWrapperManager
import com.dianping.maxnative.components.mclist.reuse.MCReuseItemWrapperManager
import com.dianping.maxnative.components.mclist.reuse.MCReuseNativeManager
import com.dianping.maxnative.components.mcpage.MCPageManager
import com.dianping.maxnative.components.mcpagecontentcontainer.MCPageContentContainerManager
import com.dianping.maxnative.components.mcseparatorlineview.MCSeparatorLineViewManager
import com.dianping.maxnative.components.mcview.MCViewManager
import com.dianping.maxnative.components.mxecposeview.MCExposeViewManager
import com.dianping.maxnative.managers.anchor.MCAnchorManager
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

class MCReactPackage2 : ReactPackage {
    /**
     * The anchor manager is the only native module here and the only object that receives the
     * application context.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        return mutableListOf(MCAnchorManager(reactContext))
    }

    /**
     * Every manager is built with no arguments, so context reaches each view only through the
     * framework's own view creation.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> {
        return mutableListOf(
                MCPageManager(),
                MCPageContentContainerManager(),
                MCGroupManager(),
                MCViewManager(),
                MCHoverViewManager(),
                MCSeparatorLineViewManager(),
                MCGapViewManager(),
                MCIgnoreRequestedDisallowInterceptTouchViewManager(),
                MCExposeViewManager(),
                MCReuseNativeManager(),
                MCReuseItemWrapperManager(),
                MCItemWrapperManager(),
        )
    }
}
