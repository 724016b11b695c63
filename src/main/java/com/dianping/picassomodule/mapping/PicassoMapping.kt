/*
 * Registers Picasso's view types and painter factories in one singleton and finds factories by
 * type string. The init block runs when the object is first accessed. It fills
 * DynamicModuleRegistry's view type map with three header and footer configs and puts the module
 * and page factories into handlers. getFactory looks up that map and returns null for unknown
 * types. Each factory pairs its own data factory with a PicassoDynamicPresenter over the same
 * chassis.
 */
package com.dianping.picassomodule.mapping

import com.dianping.codelog.NovaCodeLog
import com.dianping.shield.dynamic.model.DiffableInfo
import com.dianping.shield.dynamic.utils.DMConstant.DynamicModuleViewType
import org.json.JSONException
import org.json.JSONObject
import unnamed.CellManager
import unnamed.ComponentHolder
import unnamed.DynamicModuleRegistry
import unnamed.ModulePaintListener
import unnamed.PaintingRegistry
import unnamed.Painter
import unnamed.PicassoDynamicPresenter
import unnamed.PicassoImportedWrapper
import unnamed.PicassoVcSizeProvider
import unnamed.PicassoViewComponent
import unnamed.PicassoViewHolder
import unnamed.PicassoViewModule
import unnamed.PicassoViewProvider
import unnamed.ViewProvider2
import java.io.Serializable

object PicassoMapping : PaintingRegistry {

    @JvmField
    var handlers = HashMap<String, PaintingRegistry.Factory>()
    /**
     * Never throws: a JSON error is logged and keeps the fields already put, and any other
     * throwable is silently dropped. For example, a null map and module name m give
     * {"moduleName":"m"}.
     */
    internal fun buildArgumentsJson(argument: Map<String, Serializable>?, moduleName: String?,pageName:String? = null):JSONObject {
        val extraJson = JSONObject()
        try {
            try {
                if (argument != null) extraJson.put("extraInfo", JSONObject(argument))
                if (moduleName != null) extraJson.put("moduleName", moduleName)
                if(pageName != null) extraJson.put("pageName",pageName)
            } catch (e: JSONException) {
                NovaCodeLog.a(this.javaClass, "PicassoModule extraInfo error: $moduleName")
            }
        } catch (e: Throwable) {
        }
        return extraJson
    }

    init {
        // These entries exist only once PicassoMapping has been accessed, for example through
        // getDynamicMapping.
        DynamicModuleRegistry.viewTypeMap[DynamicModuleViewType.PicassoView] = object : PaintingRegistry.ChassisConfig {
            override fun getHeader(): ViewProvider2? {
                return PicassoViewProvider()
            }

            override fun getFooter(): ComponentHolder? {
                return PicassoViewHolder()
            }

            override fun isVisible(): Boolean {
                return false
            }
        }

        DynamicModuleRegistry.viewTypeMap[DynamicModuleViewType.PicassoVCView] = object : PaintingRegistry.ChassisConfig {
            override fun getHeader(): ViewProvider2? {
                return PicassoViewComponent()
            }

            override fun getFooter(): ComponentHolder? {
                return PicassoVcSizeProvider()
            }

            override fun isVisible(): Boolean {
                return false
            }
        }

        DynamicModuleRegistry.viewTypeMap[DynamicModuleViewType.PicassoVCImportedView] = object : PaintingRegistry.ChassisConfig {
            override fun getHeader(): ViewProvider2? {
                return PicassoViewModule()
            }

            override fun getFooter(): ComponentHolder? {
                return PicassoImportedWrapper()
            }

            // Of the three configs, only the imported view type reports itself visible.
            override fun isVisible(): Boolean {
                return true
            }
        }

        handlers["Dynamic_Module"] = object : PaintingRegistry.Factory {
            override fun createPainter(chassis: CellManager, paintingCallback: ModulePaintListener<out DiffableInfo>): Painter? {
                return Painter(ModuleDataFactory(chassis, paintingCallback), PicassoDynamicPresenter(chassis))
            }
        }
        handlers["Dynamic_PAGE"] = object : PaintingRegistry.Factory {
            override fun createPainter(chassis: CellManager, paintingCallback: ModulePaintListener<out DiffableInfo>): Painter? {
                return Painter(PageDataFactory(chassis, paintingCallback), PicassoDynamicPresenter(chassis))
            }
        }
    }



    override fun getFactory(type: String): PaintingRegistry.Factory? {
        return handlers[type]

    }
}
