/*
 * Holds a tab's page mode and text label as an immutable value, with equality, hashing and a
 * readable string all derived from both fields. The constructor and each override first hand their
 * arguments to PatchProxy under a fixed id, keyed on the shared changeQuickRedirect. The overrides
 * return the dispatched result when one is supported and otherwise run their own logic.
 */
package unnamed

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import com.sankuai.merchant.voucher.ScanToVerifyPageMode

class TabItem3(
    val id: ScanToVerifyPageMode,
    val text: String
) {

    init {
        val params = arrayOf<Any>(id, text)
        // Robust hot-patch hook
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 16193017)) {
            PatchProxy.accessDispatch(params, this, changeQuickRedirect, 16193017)
        }
    }

    override fun equals(other: Any?): Boolean {
        val params = arrayOf<Any?>(other)
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 10442305)) {
            return PatchProxy.accessDispatch(params, this, changeQuickRedirect, 10442305) as Boolean
        }
        // Two items are equal only when both id and text match, so a different label alone makes
        // them unequal.
        return if (this === other) true else other is TabItem3 && id == other.id && text == other.text
    }

    override fun hashCode(): Int {
        val params = arrayOfNulls<Any>(0)
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 15110985)) {
            return PatchProxy.accessDispatch(params, this, changeQuickRedirect, 15110985) as Int
        }

        // Combines both fields with the factor 31, in step with equals, so equal items always hash
        // alike.
        return id.hashCode() * 31 + text.hashCode()
    }

    override fun toString(): String {
        val params = arrayOfNulls<Any>(0)
        if (PatchProxy.isSupport(params, this, changeQuickRedirect, 4336472)) {
            return PatchProxy.accessDispatch(params, this, changeQuickRedirect, 4336472) as String
        }

        return "TabItem(id=$id, text=$text)"
    }

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(-4385334776075207560L)
        }
    }
}
