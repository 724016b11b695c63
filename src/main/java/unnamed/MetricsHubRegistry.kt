/*
 * Keeps one MetricsHub per unique code in a shared map. getHub creates and stores a hub on first
 * request, findHub only looks one up, and removeHub drops it so the next getHub builds a fresh
 * one. All three methods work on the same hubs map and defer to PatchProxy first.
 */
package unnamed

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

object MetricsHubRegistry {
    @JvmField
    var changeQuickRedirect: ChangeQuickRedirect? = null

    init {
        com.meituan.android.paladin.a.c(-349448515276091114L)
    }

    /**
     * Public, so callers can also change entries directly and bypass getHub's lazy creation.
     */
    @JvmField
    val hubs = HashMap<String, MetricsHub>()

    fun getHub(uniqueCode: String): MetricsHub {
        val iArr = arrayOf<Any?>(uniqueCode)
        val changeQuickRedirect: ChangeQuickRedirect? = changeQuickRedirect
        if (PatchProxy.isSupport(
                iArr,
                this,
                changeQuickRedirect,
                7670379
            )
        ) {
            return PatchProxy.accessDispatch(
                iArr,
                this,
                changeQuickRedirect,
                7670379
            ) as MetricsHub
        }
        // A repeated code returns the stored hub. A new code, for example "a" on its first call,
        // gets a hub from MetricsHub.factory, which is stored before being returned.
        var metricsHub = hubs[uniqueCode]
        if (metricsHub != null) {
            return metricsHub
        }
        val created = MetricsHub.factory.create()
        hubs[uniqueCode] = created
        return created
    }

    fun removeHub(uniqueCode: String) {
        val iArr = arrayOf<Any?>(uniqueCode)
        val changeQuickRedirect: ChangeQuickRedirect? = changeQuickRedirect
        if (PatchProxy.isSupport(
                iArr,
                this,
                changeQuickRedirect,
                12971841
            )
        ) {
            PatchProxy.accessDispatch(iArr, this, changeQuickRedirect, 12971841)
        } else hubs.remove(uniqueCode)
    }

    /**
     * Returns null for an unknown code instead of creating a hub.
     */
    fun findHub(uniqueCode: String): MetricsHub? {
        val iArr = arrayOf<Any?>(uniqueCode)
        val changeQuickRedirect: ChangeQuickRedirect? = changeQuickRedirect
        return if (PatchProxy.isSupport(
                iArr,
                this,
                changeQuickRedirect,
                194373
            )
        ) PatchProxy.accessDispatch(
            iArr,
            this,
            changeQuickRedirect,
            194373
        ) as MetricsHub? else hubs[uniqueCode]
    }
}
