/*
 * Pairs an Int time with a name and gives the pair value equality, hashing and a text form. Each
 * of the three methods first asks PatchProxy whether the companion's changeQuickRedirect should
 * answer instead. Otherwise they all use the same two fields, so equals and hashCode stay
 * consistent.
 */
package com.dianping.horai.model

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

data class BroadcastInterval(var time: Int, var name: String) {
    companion object {
        // Robust hot-patch redirect; calls are dispatched to the patch when it is set
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    override fun equals(other: Any?): Boolean {
        val arguments = arrayOf<Any?>(other)
        val redirect = changeQuickRedirect
        // Both calls use the same local copy of the redirect. A dispatched result is cast to
        // Boolean, so whatever answers must return one.
        if (PatchProxy.isSupport(arguments, this, redirect, false, "2d96bdbfe1071f5e298f1865e8878ea7", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(arguments, this, redirect, false, "2d96bdbfe1071f5e298f1865e8878ea7") as Boolean
        }
        if (this === other) return true
        if (other !is BroadcastInterval) return false

        if (time != other.time) return false
        if (name != other.name) return false

        return true
    }

    override fun hashCode(): Int {
        val arguments = arrayOfNulls<Any>(0)
        val redirect = changeQuickRedirect
        if (PatchProxy.isSupport(arguments, this, redirect, false, "947daa46851b36ebad25752de416504e", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(arguments, this, redirect, false, "947daa46851b36ebad25752de416504e") as Int
        }
        // Example: time 5 and a name hashing to h give 155 + h. Both fields are var, so changing
        // either while the object sits in a hashed collection leaves it in the wrong bucket.
        var result = time
        result = 31 * result + name.hashCode()
        return result
    }

    override fun toString(): String {
        val arguments = arrayOfNulls<Any>(0)
        val redirect = changeQuickRedirect
        if (PatchProxy.isSupport(arguments, this, redirect, false, "98194a561cf98bd0bdc54aba2aea91d2", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(arguments, this, redirect, false, "98194a561cf98bd0bdc54aba2aea91d2") as String
        }
        return "BroadcastInterval(time=$time, name=$name)"
    }
}
