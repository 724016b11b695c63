/*
 * Bridge that looks up IGetMerchantInfo implementations registered under its name and forwards the
 * call context to the first one found. The name is set in the constructor, and handleCall depends
 * on it being non-null.
 */
package unnamed

import com.meituan.android.paladin.Paladin
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.meituan.ditto.base.bridges.impl.merchantinfo.IGetMerchantInfo

class MerchantInfoBridge : BaseModule2<Void>() {

    @JvmField
    var bridgeName: String? = null

    fun getBridgeName(): String {
        // Throws if bridgeName is null; the constructor sets it unless PatchProxy dispatches
        // instead.
        return bridgeName!!
    }

    fun handleCall(v: Void?, callContext: MsiContext2?) {
        val os = arrayOf<Any?>(v, callContext)
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 449246)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 449246)
            return
        }
        val serviceList = MetaServiceLoader.loadServices(IGetMerchantInfo::class.java, getBridgeName())
        // With no implementation, it logs "no impl" under the bridge name and returns without
        // touching callContext.
        if (serviceList.isNullOrEmpty()) {
            ShieldLogger.instance.log(getBridgeName(), "no impl")
            return
        }
        // Only the first loaded service is used; any others are ignored.
        serviceList.firstOrNull()?.getMerchantInfo(callContext)
    }
    init {
        val os = arrayOf<Any?>()
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, 1794664)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, 1794664)
        } else {
            bridgeName = "ditto.bridges.get_merchant_info"
        }
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            Paladin.record(7526813917262134708L)
        }
    }
}
