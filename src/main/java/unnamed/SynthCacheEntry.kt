/*
 * Holds one synthesis cache record, made of a key, a hash string, a file path and tags, all
 * mutable. The hash string behaves like a lateinit property: reading it before any assignment
 * throws UninitializedPropertyAccessException. Both of its accessors first let PatchProxy take
 * over the call when changeQuickRedirect supports the given method id.
 */
package unnamed

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class SynthCacheEntry {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            com.meituan.android.paladin.a.c(-2514658553625370353L)
        }
    }
    var cacheKey: String? = null

    var hashCode: String
        get() {
            if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, 13550669)) {
                return PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, 13550669) as String
            }
            return hashCodeValue ?: throw UninitializedPropertyAccessException("hashcode")
        }
        set(value) {
            // When the setter is taken over by PatchProxy, hashCodeValue keeps its old value, so a
            // later read can still throw.
            if (PatchProxy.isSupport(arrayOf<Any?>(value), this, changeQuickRedirect, 15390275)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(value), this, changeQuickRedirect, 15390275)
                return
            }
            hashCodeValue = value
        }

    /**
     * Backing store for hashCode; null means it was never assigned.
     */
    private var hashCodeValue: String? = null

    var filePath: String? = null

    var tags: Array<String>? = null
}
