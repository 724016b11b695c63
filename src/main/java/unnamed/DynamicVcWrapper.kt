/*
 * Adapts PicassoHostWrapper, passing the five constructor arguments through and an empty string as
 * the last one. It maps the two overridden hooks to calls made by name through callMethod: m()
 * sends dispatchOnVcDisappear and d() sends dispatchOnVcAppear. Each member first asks PatchProxy
 * whether changeQuickRedirect handles that call. If it does, accessDispatch runs instead, and m()
 * and d() then return without calling callMethod.
 */
package unnamed

import com.dianping.shield.dynamic.model.DiffableInfo
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import org.json.JSONObject

class DynamicVcWrapper(content: String, data: JSONObject?, alias: String?, dynamicChassis: CellManager, paintingCallback: ModulePaintListener<out DiffableInfo>) : com.dianping.picassomodule.hostwrapper.PicassoHostWrapper(content, data, alias, dynamicChassis, paintingCallback, "")  {

    init {
        if (PatchProxy.isSupport(arrayOf<Any?>(content, data, alias, dynamicChassis, paintingCallback), this, changeQuickRedirect, 12444503)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(content, data, alias, dynamicChassis, paintingCallback), this, changeQuickRedirect, 12444503)
        }
    }

    /**
     * Reached when the host reports disappearance; forwards it as the dispatchOnVcDisappear call.
     */
    override fun m() {
        if (PatchProxy.isSupport(emptyArray<Any?>(), this, changeQuickRedirect, 7825888)) {
            PatchProxy.accessDispatch(emptyArray<Any?>(), this, changeQuickRedirect, 7825888)
            return
        } else {
            callMethod("dispatchOnVcDisappear")
        }
    }

    /**
     * Mirrors m(), sending dispatchOnVcAppear, and is skipped in the same way when dispatch takes
     * over.
     */
    override fun d() {
        if (PatchProxy.isSupport(emptyArray<Any?>(), this, changeQuickRedirect, 13847760)) {
            PatchProxy.accessDispatch(emptyArray<Any?>(), this, changeQuickRedirect, 13847760)
            return
        } else {
            callMethod("dispatchOnVcAppear")
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(7666420088133673913L)
        }
    }
}
