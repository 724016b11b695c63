/*
 * Stores the Activity given at construction and returns it from getCurrentActivity, serving as a
 * BasePrinter.ActivityProvider. The constructor asks PatchProxy first and assigns the field only
 * when no patch handles id 821604.
 */
package unnamed

import android.app.Activity
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class ActivityHolder(activity: Activity) : BasePrinter.ActivityProvider {
    lateinit var activity: Activity

    init {
        val objArr = arrayOf<Any>(activity)
        val changeQuickRedirect2 = changeQuickRedirect
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, 821604)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, 821604)
        } else {
            this.activity = activity
        }
    }

    override fun getCurrentActivity(): Activity {
        // Reading activity before it has been assigned throws, because it is a lateinit property.
        return activity
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(9030226731912167910L)
        }
    }
}
