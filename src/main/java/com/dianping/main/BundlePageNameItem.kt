/*
 * Holds a page name and a fragment name as a value pair whose equality, hash code and text all
 * come from both fields. Every method, the constructor included, first passes its arguments and
 * the shared changeQuickRedirect to PatchProxy.isSupport; when that returns true, the result of
 * PatchProxy.accessDispatch is used instead of the local logic.
 */
package com.dianping.main

import com.meituan.android.paladin.b
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class BundlePageNameItem {

    companion object {
        /**
         * JvmField makes changeQuickRedirect a plain static field that Java code can reach, and
         * all instances share it.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            b.a("1f5ffa58f3e9ab988026f7872a3a1882")
        }
    }

    lateinit var pageName: kotlin.String
        /**
         * The setters are private, so both fields can be set only by the constructor and stay
         * fixed afterwards.
         */
        private set
    lateinit var fragmentName: kotlin.String
        private set

    constructor(pageName: String, fragmentName: String) {
        val os: Array<Any?> = arrayOf(pageName, fragmentName)
        // Reading the shared field into a local once means isSupport and accessDispatch get the
        // same value.
        val changeQuickRedirect = changeQuickRedirect
        // A hot patch may take over construction, leaving the fields unset
        if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "c7298ee6ca344a604e1712717c4d1847", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "c7298ee6ca344a604e1712717c4d1847")
            return
        }
        this.pageName = pageName
        this.fragmentName = fragmentName
    }

    /**
     * The same instance is equal to itself. Another BundlePageNameItem is equal only when both
     * names match, and null or any other type is not equal.
     */
    override fun equals(other: Any?): Boolean {
        val os: Array<Any?> = arrayOf(other)
        val changeQuickRedirect = changeQuickRedirect
        return if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "ffce8221eb82b3c3164b0e7821ceaa12", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "ffce8221eb82b3c3164b0e7821ceaa12") as Boolean
        } else if (this !== other) {
            if (other is BundlePageNameItem) {
                val item = other as BundlePageNameItem
                if (pageName == item.pageName && fragmentName == item.fragmentName) {
                    return true
                }
            }
            false
        } else true
    }

    override fun hashCode(): Int {
        val os: Array<Any?> = arrayOf()
        val changeQuickRedirect = changeQuickRedirect
        return if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "e6a9b36311559cfd28e68c776d0750f0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "e6a9b36311559cfd28e68c776d0750f0") as Int
        } else run {

            // Both names feed the hash, so items that are equal hash alike; for pageName "a" and
            // fragmentName "b" it gives 97*31+98 = 3105.
            var result = this.pageName.hashCode()
            result = result * 31 + this.fragmentName.hashCode()
            result
        }
    }

    override fun toString(): String {
        val os: Array<Any?> = arrayOf()
        val changeQuickRedirect = changeQuickRedirect
        return if (PatchProxy.isSupport(os, this, changeQuickRedirect, false, "9a2898eab6a32ea732a22c9d78d344f0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(os, this, changeQuickRedirect, false, "9a2898eab6a32ea732a22c9d78d344f0") as String
        } else "BundlePageNameItem(pageName=" + pageName + ", fragmentName=" + fragmentName + ")"
    }

}
