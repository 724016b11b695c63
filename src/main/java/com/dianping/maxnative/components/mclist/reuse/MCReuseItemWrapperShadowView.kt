/*
 * Layout-side counterpart of the reuse item wrapper. It keeps itemKey and uniqueKey, and it marks
 * the container manager found by uniqueKey as having a pending update whenever itemKey changes or
 * extra updates are collected.
 */
package com.dianping.maxnative.components.mclist.reuse

import com.facebook.react.uimanager.LayoutShadowNode
import com.facebook.react.uimanager.UIViewOperationQueue
import com.facebook.react.uimanager.annotations.ReactProp
import com.meituan.android.paladin.a
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import unnamed.ContainerManager

class MCReuseItemWrapperShadowView : LayoutShadowNode() {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            a.c(1206827075970096943L)
        }
    }

    @JvmField
    var itemKey: String? = null
    @JvmField
    var uniqueKey: String? = null

    /**
     * Looked up again on every access, so it yields null until uniqueKey is set, or while no
     * manager is registered for that key.
     */
    private val reuseManager: ContainerManager?
        get() {
        if (PatchProxy.isSupport(emptyArray(), this, changeQuickRedirect, 3453487)) {
            return PatchProxy.accessDispatch(emptyArray(), this, changeQuickRedirect, 3453487) as ContainerManager?
        } else {
            return uniqueKey?.let { key -> ContainerManager.Companion.findManager(key) }
        }
    }

    override fun onCollectExtraUpdates(uiViewOperationQueue: UIViewOperationQueue?) {
        if (PatchProxy.isSupport(arrayOf(uiViewOperationQueue), this, changeQuickRedirect, 16358164)) {
            PatchProxy.accessDispatch(arrayOf(uiViewOperationQueue), this, changeQuickRedirect, 16358164)
            return
        } else {
            // The manager is marked before the base class queues its own updates.
            reuseManager?.markUpdatePending()
            super.onCollectExtraUpdates(uiViewOperationQueue)
        }
    }

    @ReactProp(name = "itemKey")
    fun setItemKey(itemKey: String?) {
        if (PatchProxy.isSupport(arrayOf(itemKey), this, changeQuickRedirect, 4141238)) {
            PatchProxy.accessDispatch(arrayOf(itemKey), this, changeQuickRedirect, 4141238)
            return
        } else {
            // Equal keys, including two nulls, return early, so an unchanged prop does not mark
            // the manager again.
            if (this.itemKey == itemKey) {
                return
            }
            this.itemKey = itemKey
            reuseManager?.markUpdatePending()
        }
    }

    /**
     * Stores the key without notifying anyone; setting uniqueKey alone marks nothing pending.
     */
    @ReactProp(name = "uniqueKey")
    fun setUniqueKey(uniqueKey: String?) {
        this.uniqueKey = uniqueKey
    }
}
