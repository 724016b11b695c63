/*
 * Keeps, per unique key, a registry that pairs real item containers with reuse containers that
 * share an item key, and moves a content view between the two. Item containers are stored by key,
 * and reuse containers sit in a weak-keyed set. After markUpdatePending, updateLayouts sizes each
 * reuse container's item view and binds its content into the matching item container. When an item
 * container is unregistered, its content is first bound back into a reuse container with that key.
 * Instances come only from the companion's getInstance, and destroy drops them from it.
 */
package unnamed

import android.view.ViewGroup
import com.dianping.maxnative.components.mclist.item.MCItemWrapperView
import com.dianping.maxnative.components.mclist.reuse.MCReuseItemWrapperView
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import java.util.LinkedHashMap
import java.util.WeakHashMap

class ContainerManager {
    /**
     * Key under which the companion registry holds this instance; destroy uses it to remove that
     * entry.
     */
    private lateinit var uniqueKey: String

    /**
     * Maps item key to item container. registerItemContainer overwrites an existing entry for the
     * same key, which is why unregisterItemContainer checks which view it is removing.
     */
    private lateinit var itemContainers: WeakValueCache<String, ItemHolder<MCItemWrapperView>>

    /**
     * Used as a set: every value is PLACEHOLDER and only the keys matter. WeakHashMap drops a
     * reuse container by itself once nothing else strongly refers to it, so the set can shrink
     * between calls.
     */
    private lateinit var reuseContainers: WeakHashMap<ItemHolder<MCReuseItemWrapperView>, Any>

    /**
     * Set only by markUpdatePending and never cleared in this class, so updateLayouts does nothing
     * until the first markUpdatePending and runs on every call after it.
     */
    private var updatePending = false

    /**
     * Private, so instances are made only through getInstance. When the call is dispatched through
     * PatchProxy, the fields are not assigned here.
     */
    private constructor(uniqueKey: String) {
        val patchProxy = PatchProxy.isSupport(arrayOf<Any?>(uniqueKey), this, changeQuickRedirect, 2602658)
        if (patchProxy) {
            PatchProxy.accessDispatch(arrayOf<Any?>(uniqueKey), this, changeQuickRedirect, 2602658)
            return
        }
        this.uniqueKey = uniqueKey
        itemContainers = WeakValueCache<String, ItemHolder<MCItemWrapperView>>()
        reuseContainers = WeakHashMap<ItemHolder<MCReuseItemWrapperView>, Any>()
    }

    /**
     * Hands the source's contentView to target.bindView. Nothing happens if the target is null, or
     * if the source is null or has no content view.
     */
    private fun applyContainerLayout(source: ItemHolder<out ViewGroup>?, target: ItemHolder<out ViewGroup>?) {
        val patchProxy = PatchProxy.isSupport(arrayOf<Any?>(source, target), this, changeQuickRedirect, 8021572)
        if (patchProxy) {
            PatchProxy.accessDispatch(arrayOf<Any?>(source, target), this, changeQuickRedirect, 8021572)
            return
        }
        val contentView = source?.contentView
        if (target != null && contentView != null) {
            target.bindView(contentView)
        }
    }

    private fun rebindReuseContainer(itemKey: String, view: MCItemWrapperView) {
        val patchProxy = PatchProxy.isSupport(arrayOf<Any?>(itemKey, view), this, changeQuickRedirect, 4037890)
        if (patchProxy) {
            PatchProxy.accessDispatch(arrayOf<Any?>(itemKey, view), this, changeQuickRedirect, 4037890)
            return
        }
        // An item container without an itemView has nothing to hand back, so no reuse container is
        // searched.
        view.itemView ?: return
        var reuseContainer: ItemHolder<MCReuseItemWrapperView>? = null
        val iterator = reuseContainers.entries.iterator()
        // The loop does not stop at the first match. If several reuse containers share the key,
        // the last one in WeakHashMap iteration order receives the content view, and that order is
        // unspecified.
        while (iterator.hasNext()) {
            val entry = iterator.next()
            if (entry.key.itemKey == itemKey) {
                reuseContainer = entry.key
            }
        }
        // With no registered reuse container for the key, the content view stays with the item
        // view being removed.
        if (reuseContainer != null) {
            applyContainerLayout(view, reuseContainer)
        }
    }

    fun onReuseItemKeyChanged(view: MCReuseItemWrapperView, oldKey: String?, newKey: String?) {
        val patchProxy = PatchProxy.isSupport(arrayOf<Any?>(view, oldKey, newKey), this, changeQuickRedirect, 53270)
        if (patchProxy) {
            PatchProxy.accessDispatch(arrayOf<Any?>(view, oldKey, newKey), this, changeQuickRedirect, 53270)
            return
        }
        "on reuse item key change: from $oldKey to $newKey, container: $view"
        // A view is dropped only when it had an old key and is still registered. Example: oldKey
        // "a" with newKey null just removes the view; oldKey null with newKey "b" only registers
        // it, and since the map is keyed by view, this creates no duplicate.
        if (oldKey != null && reuseContainers.containsKey(view)) {
            unregisterReuseContainer(view)
        }
        if (newKey != null) {
            registerReuseContainer(newKey, view)
        }
    }

    fun updateLayouts() {
        val patchProxy = PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, 14077730)
        if (patchProxy) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, 14077730)
            return
        }
        "perform update: $updatePending, ${reuseContainers.size}, unique id: $uniqueKey"
        // Returns before touching any container until markUpdatePending has been called.
        if (!updatePending) return
        // 轮询各 reuse container，若其 itemKey 对应的真实 container 已注册，则同步一次尺寸
        reuseContainers.toMap().entries.forEach {
            val reuseContainer = it.key
            // Reuse containers whose holder has no item key yet are skipped.
            val itemKey = reuseContainer.holder.itemKey ?: return@forEach
            val itemContainer = itemContainers.get(itemKey)
            if (itemContainer == null) {
                "itemContainer of $itemKey not found!!"
                return@forEach
            }
            // A reuse container without an item view is skipped: it gets no size and keeps its
            // content.
            val rootView = reuseContainer.itemView
            if (rootView == null) {
                if (itemContainer.itemView == null) {
                    "itemView of $itemKey not found!!"
                }
                return@forEach
            }

            if (rootView.height != reuseContainer.holder.height) {
                "$itemKey itemView height ${rootView.height}, reuse container height ${reuseContainer.holder.height}"
            }
            // Sizes the reuse container's item view from its holder before the content moves; for
            // example, a holder of 720 by 300 yields LayoutParams(720, 300).
            rootView.setLayoutParams(ViewGroup.LayoutParams(reuseContainer.holder.width, reuseContainer.holder.height))
            // Moves the reuse container's content view into the real item container for the same
            // key, the reverse of what rebindReuseContainer does.
            applyContainerLayout(reuseContainer, itemContainer)
        }
    }

    fun registerItemContainer(itemKey: String, view: MCItemWrapperView) {
        val patchProxy = PatchProxy.isSupport(arrayOf<Any?>(itemKey, view), this, changeQuickRedirect, 10600422)
        if (patchProxy) {
            PatchProxy.accessDispatch(arrayOf<Any?>(itemKey, view), this, changeQuickRedirect, 10600422)
            return
        }
        "register item container: $itemKey, uniqueKey: $uniqueKey"
        // A second registration under the same key replaces the first.
        itemContainers.put(itemKey, view)
    }

    fun registerReuseContainer(itemKey: String, view: MCReuseItemWrapperView) {
        val patchProxy = PatchProxy.isSupport(arrayOf<Any?>(itemKey, view), this, changeQuickRedirect, 7822683)
        if (patchProxy) {
            PatchProxy.accessDispatch(arrayOf<Any?>(itemKey, view), this, changeQuickRedirect, 7822683)
            return
        }
        // The map is keyed by the view, so itemKey is only logged here; later lookups read the
        // view's own item key. Registering the same view twice keeps a single entry.
        reuseContainers.put(view, PLACEHOLDER)
        "register reuse container: $itemKey, uniqueKey: $uniqueKey"
    }

    fun destroy() {
        val patchProxy = PatchProxy.isSupport(arrayOfNulls<Any>(0), this, changeQuickRedirect, 8714869)
        if (patchProxy) {
            PatchProxy.accessDispatch(arrayOfNulls<Any>(0), this, changeQuickRedirect, 8714869)
            return
        }

        // Clears both registries and removes this instance from the companion map, so a later
        // getInstance with the same key builds a new, empty manager.
        reuseContainers.clear()
        itemContainers.clear()
        managers.remove(uniqueKey)
    }

    fun unregisterItemContainer(itemKey: String, view: MCItemWrapperView) {
        val patchProxy = PatchProxy.isSupport(arrayOf<Any?>(itemKey, view), this, changeQuickRedirect, 7400314)
        if (patchProxy) {
            PatchProxy.accessDispatch(arrayOf<Any?>(itemKey, view), this, changeQuickRedirect, 7400314)
            return
        }
        val equalsView = itemContainers.get(itemKey)
        // 移除真实 item view前，把对应的 reuse container 和真实 item view 解绑
        rebindReuseContainer(itemKey, view)
        // The entry is removed only if it still equals this view. Example: A registers "k", B
        // registers "k", then A unregisters; the entry stays with B.
        if (equalsView != view) {
            "item container $itemKey has been replaced, do not remove!"
            return
        }
        "unregister item container: $itemKey"
        itemContainers.remove(itemKey)
    }

    fun unregisterReuseContainer(view: MCReuseItemWrapperView) {
        val patchProxy = PatchProxy.isSupport(arrayOf<Any?>(view), this, changeQuickRedirect, 2960740)
        if (patchProxy) {
            PatchProxy.accessDispatch(arrayOf<Any?>(view), this, changeQuickRedirect, 2960740)
            return
        }
        "unregister reuse container: ${view.itemKey}"
        reuseContainers.containsKey(view)
        // Removing a view that is not registered does nothing.
        reuseContainers.remove(view)
    }

    /**
     * Enables updateLayouts but does not run it.
     */
    fun markUpdatePending() {
        this.updatePending = true
    }

    companion object {
        init {
            com.meituan.android.paladin.a.c(-4330268215335048382L)
        }

        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
        /**
         * Holds one manager per unique key, in insertion order, until destroy removes it.
         */
        private val managers: MutableMap<String, ContainerManager> = LinkedHashMap<String, ContainerManager>()
        /**
         * Shared value for every reuseContainers entry.
         */
        private val PLACEHOLDER = Any()

        /**
         * Returns the stored manager for the key, or creates and stores one on the first request.
         * Repeated calls with the same key therefore give the same instance until destroy.
         */
        fun getInstance(key: String): ContainerManager {
            val patchProxy = PatchProxy.isSupport(arrayOf<Any?>(key), this, changeQuickRedirect, 1330481)
            if (patchProxy) {
                return PatchProxy.accessDispatch(arrayOf<Any?>(key), this, changeQuickRedirect, 1330481) as ContainerManager
            }
            return if (managers.containsKey(key)) {
                managers[key]!!
            } else {
                val manager = ContainerManager(key)
                managers[key] = manager
                manager
            }
        }

        /** The manager for the key, created on first use (same as getInstance). */
        fun obtain(key: String): ContainerManager = getInstance(key)

        /**
         * Operator form, so ContainerManager[key] also gets or creates the manager.
         */
        operator fun get(key: String): ContainerManager = getInstance(key)

        /** The manager already made for the key, or null; never creates one. */
        fun findManager(key: String): ContainerManager? = managers[key]

    }
}
