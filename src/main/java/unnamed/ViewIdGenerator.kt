/*
 * Singleton that hands out view ids taken from View.generateViewId, keeping only even values of at
 * least 100.
 */
package unnamed

import android.view.View
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.concurrent.atomic.AtomicInteger

object ViewIdGenerator
{
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    init
    {
        com.meituan.android.paladin.a.c(2252996231315610305)
    }

    @JvmField
    var counter = AtomicInteger(100)

    /**
     * 获取ViewId，取不小于100的偶数
     */
    fun nextViewId(): Int
    {
        if (PatchProxy.isSupport(arrayOf(), this, changeQuickRedirect, 9873013)) {
            return PatchProxy.accessDispatch(arrayOf(), this, changeQuickRedirect, 9873013) as Int
        }
        var newValue: Int
        do {
            newValue = View.generateViewId()
        } while (newValue % 2 != 0 || newValue < 100)
        return newValue
    }
}
