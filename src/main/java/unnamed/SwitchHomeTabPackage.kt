/*
 * React Native package that contributes one native module, MRNSwitchHomeTabModule, and no view
 * managers. React Native calls createNativeModules and createViewManagers with the application
 * context when it assembles its modules. Each method returns PatchProxy's dispatched list when a
 * redirect is registered for its id, and otherwise its built-in result.
 */
package unnamed

import android.view.View
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.meituan.ditto.base.bridges.api.rn.MRNSwitchHomeTabModule
import java.util.Collections

class SwitchHomeTabPackage : ReactPackage {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(-4133189963718415211L)
        }
    }

    /**
     * Builds a new module instance on each call, bound to the given context.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> {
        val arguments = arrayOf<Any?>(reactContext)
        return if (PatchProxy.isSupport(
                arguments,
                this,
                changeQuickRedirect,
                2488461
            )
        ) PatchProxy.accessDispatch(
            arguments,
            this,
            changeQuickRedirect,
            2488461
        ) as List<NativeModule> else listOf<NativeModule>(MRNSwitchHomeTabModule(reactContext))
    }

    /**
     * The empty list means this package adds no native UI components.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
        val arguments = arrayOf<Any?>(reactContext)
        return if (PatchProxy.isSupport(
                arguments,
                this,
                changeQuickRedirect,
                14441666
            )
        ) PatchProxy.accessDispatch(
            arguments, this,
            changeQuickRedirect, 14441666
        ) as List<ViewManager<View, ReactShadowNode<*>>> else Collections.emptyList()
    }

}
