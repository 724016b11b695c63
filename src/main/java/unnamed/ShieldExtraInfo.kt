/*
 * Mutable holder for optional extras (tags, a label, MidasInfo and MGEInfo), each null until a
 * caller sets it.
 */
package unnamed

import com.dianping.shield.dynamic.model.extra.MGEInfo
import com.dianping.shield.dynamic.model.extra.MidasInfo
import com.meituan.robust.ChangeQuickRedirect

class ShieldExtraInfo {

    companion object {

        init {
            com.meituan.android.paladin.a.c(1042070100773180989L)
        }

        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * Both the list and its entries may be null.
     */
    var tags: ArrayList<String?>? = null
    var label: String? = null
    var midasInfo: MidasInfo? = null
    var mgeInfo: MGEInfo? = null
}
