/*
 * Carries a single Float progress value as an immutable event, with equals, hashCode and toString
 * written out by hand. The init block and each of these methods first check PatchProxy against
 * changeQuickRedirect, returning the dispatched result when a redirect exists. Otherwise equality
 * and hashing both rely on the float's bit pattern, so equal events always hash alike.
 */
package com.dianping.horai.constants

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

data class ProgressEvent(val progress: Float) {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    /**
     * The progress property is assigned from the constructor before this block runs, so its value
     * is already available to pass to the redirect.
     */
    init {
        if (PatchProxy.isSupport(arrayOf<Any>(progress), this, changeQuickRedirect, false,
                        "6aedf00378fdb6665a806dc7be5ad2ac", 4611686018427387904L,
                        arrayOf<Class<*>>(java.lang.Float.TYPE), Void.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(progress), this, changeQuickRedirect, false,
                    "6aedf00378fdb6665a806dc7be5ad2ac", arrayOf<Class<*>>(java.lang.Float.TYPE),
                    Void.TYPE)
        }
    }

    public override fun equals(other: Any?): Boolean {
        // The dispatched result is cast to Boolean, so a redirect must return one or the cast
        // throws; hashCode and toString likewise cast to Int and String.
        return if (PatchProxy.isSupport(arrayOf<Any?>(other), this, changeQuickRedirect, false,
                        "718bbbbc37f3a9c9593196114b32a39e", 4611686018427387904L,
                        arrayOf<Class<*>>(Any::class.java), java.lang.Boolean.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(other), this, changeQuickRedirect, false,
                    "718bbbbc37f3a9c9593196114b32a39e", arrayOf<Class<*>>(Any::class.java),
                    java.lang.Boolean.TYPE) as Boolean
        } else {
            // The same reference counts as equal without further checks; null or any other type
            // gives false.
            if (this !== other) {
                if (other !is ProgressEvent) return false
                // Float.compare is used instead of ==, so two NaN events are equal, while
                // ProgressEvent(0.0f) differs from ProgressEvent(-0.0f) because compare ranks 0.0f
                // above -0.0f.
                if (java.lang.Float.compare(progress, other.progress) != 0) return false
            }
            true
        }
    }

    public override fun hashCode(): Int {
        return if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false,
                        "c8f6fd89d6fa0854ac73ecded66f5d7f", 4611686018427387904L,
                        arrayOf<Class<*>>(), Integer.TYPE)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false,
                    "c8f6fd89d6fa0854ac73ecded66f5d7f", arrayOf<Class<*>>(),
                    Integer.TYPE) as Int
        } else {
            // floatToIntBits agrees with Float.compare: all NaNs hash alike, 0.0f and -0.0f hash
            // apart, and 1.0f gives 1065353216.
            java.lang.Float.floatToIntBits(progress)
        }
    }

    /**
     * With no redirect, ProgressEvent(0.5f) prints as ProgressEvent(progress=0.5).
     */
    public override fun toString(): String {
        return if (PatchProxy.isSupport(arrayOf<Any>(), this, changeQuickRedirect, false,
                        "436c3bb07dc3b6e79fbede6786481f10", 4611686018427387904L,
                        arrayOf<Class<*>>(), String::class.java)) {
            PatchProxy.accessDispatch(arrayOf<Any>(), this, changeQuickRedirect, false,
                    "436c3bb07dc3b6e79fbede6786481f10", arrayOf<Class<*>>(),
                    String::class.java) as String
        } else {
            "ProgressEvent(progress=$progress)"
        }
    }
}
