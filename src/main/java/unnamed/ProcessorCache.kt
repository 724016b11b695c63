/*
 * Memoizes instances by key in a HashMap: get looks the key up and, on a miss, asks the subclass's
 * create and stores a non-null result through put. A null from create is never cached, so the next
 * get for that key calls create again. Each method first asks PatchProxy.isSupport with its own id
 * and, when that reports true, uses accessDispatch instead of its local body.
 */
package unnamed

import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.HashMap

/**
 * 按 key 缓存实例，缓存中没有时由 create 创建
 */
abstract class ProcessorCache<T> {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    lateinit var cache: HashMap<Any, T>

    init {
        if(PatchProxy.isSupport(arrayOf<Any?>(),this,changeQuickRedirect,9539772)){
            PatchProxy.accessDispatch(arrayOf<Any?>(),this,changeQuickRedirect,9539772)
        }else{
            cache = HashMap<Any,T>()
        }
    }

    open operator fun get(key:Any):T?{
        if(PatchProxy.isSupport(arrayOf<Any?>(key),this,changeQuickRedirect,5141568)){
            return PatchProxy.accessDispatch(arrayOf<Any?>(key),this,changeQuickRedirect,5141568) as T?
        }else{
            var instance= cache[key]
            // A miss and a stored null look the same here, so both lead to create.
            if(instance==null){
                instance = create(key)
                if (instance != null) {
                    // Goes through the open put, so a subclass overriding put sees every value
                    // that get caches.
                    put(key, instance)
                }
            }
            return instance
        }
    }

    open fun put(key: Any,processor: T){
        if(PatchProxy.isSupport(arrayOf<Any?>(key,processor),this,changeQuickRedirect,15145134)){
            PatchProxy.accessDispatch(arrayOf<Any?>(key,processor),this,changeQuickRedirect,15145134)
        }else{
            cache[key] = processor
        }
    }
    /**
     * Returning null means there is no instance for this key; get then returns null without
     * storing anything.
     */
    abstract fun create(key: Any):T?
}
