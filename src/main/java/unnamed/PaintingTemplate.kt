/*
 * Adapts a listener-based painting request to the base template's computation, which takes a
 * function callback.
 */
package unnamed

import com.dianping.shield.dynamic.template.a
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import java.util.ArrayList

class PaintingTemplate : a() {

    /**
     * Hands the list to [d]; the result is passed on to [StringSetListener.onPaintingFinish].
     */
    fun computePaintingList(computingList: ArrayList<out DiffViewItem>, callbackFun: StringSetListener) {
        val objArr = arrayOf<Any>(computingList, callbackFun)
        val changeQuickRedirect = PaintingTemplate.changeQuickRedirect
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, 8342323)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, 8342323)
        } else {
            // The bound reference captures callbackFun, so whatever d delivers goes straight to
            // onPaintingFinish. On a redirected call, d is not invoked by this method.
            d(computingList, callbackFun::onPaintingFinish)
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(4726155649067813208L)
        }
    }

}
