/*
 * Keeps one shared BlockLiveData handle per target and value type, creating it on first request
 * and returning the same one afterward. Each method first asks PatchProxy whether a redirect
 * applies for its id and, if so, passes its arguments there instead of running its own body.
 * clearAll clears every handle and then empties the map. Subclasses supply the arguments bundle.
 */
package unnamed

import android.os.Bundle

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import kotlin.reflect.KClass

abstract class ServiceRegistry {

    lateinit var liveDataByKey: MutableMap<String, BlockLiveData<Any>>

    init {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, 5365145)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, 5365145);
        } else {
            liveDataByKey = mutableMapOf()
        }
    }

    fun clearAll() {
        if (PatchProxy.isSupport(arrayOf<Any?>(), this, changeQuickRedirect, 10665035)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(), this, changeQuickRedirect, 10665035);
            return
        }
        // Handles are cleared before the map drops them, because callers may still hold references
        // from getOrCreate.
        liveDataByKey.values.forEach { it.clear() }
        liveDataByKey.clear()
    }

    @Suppress("UNCHECKED_CAST")
    fun <T : Any> getOrCreate(target: String, type: KClass<T>): BlockLiveData<T> {
        if (PatchProxy.isSupport(arrayOf<Any?>(target, type), this, changeQuickRedirect, 8816999)) {
            return PatchProxy.accessDispatch(arrayOf<Any?>(target, type), this, changeQuickRedirect, 8816999) as BlockLiveData<T>;
        } else {
            // One shared handle per target and value type
            val key = "${target}_${type.qualifiedName}"
            // For target "header" and type String the key is "header_kotlin.String"; types without
            // a qualified name share the text "null" in their key.
            if (!liveDataByKey.containsKey(key)) {
                val todoCache: BlockLiveData<Any> = BlockLiveData()
                liveDataByKey[key] = todoCache
            }
            // The unchecked cast only checks BlockLiveData, so it succeeds for any stored entry.
            return liveDataByKey[key] as? BlockLiveData<T>
                ?: throw TypeCastException("null cannot be cast to non-null type com.sankuai.meituan.ditto.base.platform.block.BlockLiveData<T>")
        }
    }

    abstract fun getArgumentsBundle(): Bundle?

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }
}
