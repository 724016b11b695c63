/*
 * Layout node for the reuse container that keeps the container manager, found by uniqueKey,
 * informed during React Native's shadow-tree passes. Prop transactions, and the insertion of item
 * wrapper children, mark the manager as having a pending update. Each collection of extra updates
 * queues a UI block that calls updateLayouts() on the manager. The manager is looked up again at
 * every use, so nothing happens while uniqueKey is null or unregistered.
 */
package com.dianping.maxnative.components.mclist.reuse

import com.facebook.react.uimanager.LayoutShadowNode
import com.facebook.react.uimanager.NativeViewHierarchyManager
import com.facebook.react.uimanager.ReactShadowNodeImpl
import com.facebook.react.uimanager.UIBlock
import com.facebook.react.uimanager.UIViewOperationQueue
import com.facebook.react.uimanager.annotations.ReactProp
import com.meituan.android.paladin.a
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import unnamed.ContainerManager

class MCReuseNativeShadowView : LayoutShadowNode() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            a.c(295230821598415054L)
        }
    }

    @JvmField
    var uniqueKey: String? = null

    private val reuseManager: ContainerManager?
        get() {
        if (PatchProxy.isSupport(emptyArray(), this, changeQuickRedirect, 15268)) {
            return PatchProxy.accessDispatch(emptyArray(), this, changeQuickRedirect, 15268) as ContainerManager?
        } else {
            return uniqueKey?.let { key -> ContainerManager.Companion.findManager(key) }
        }
    }

    override fun onAfterUpdateTransaction() {
        if (PatchProxy.isSupport(emptyArray(), this, changeQuickRedirect, 6892431)) {
            PatchProxy.accessDispatch(emptyArray(), this, changeQuickRedirect, 6892431)
            return
        } else {
            // Runs after the transaction's props are applied, so a uniqueKey set in the same
            // transaction already resolves here.
            reuseManager?.markUpdatePending()
            super.onAfterUpdateTransaction()
        }
    }

    override fun onCollectExtraUpdates(uiQueue: UIViewOperationQueue) {
        if (PatchProxy.isSupport(arrayOf(uiQueue), this, changeQuickRedirect, 8650039)) {
            PatchProxy.accessDispatch(arrayOf(uiQueue), this, changeQuickRedirect, 8650039)
            return
        } else {
            // Base updates are collected first, and the reuse block is queued after them, so
            // updateLayouts() runs after those operations in the queue.
            super.onCollectExtraUpdates(uiQueue)
            enqueueReuseUpdate(uiQueue)
        }
    }

    override fun addChildAt(child: ReactShadowNodeImpl?, i: Int) {
        if (PatchProxy.isSupport(arrayOf(child, i), this, changeQuickRedirect, 3633071)) {
            PatchProxy.accessDispatch(arrayOf(child, i), this, changeQuickRedirect, 3633071)
            return
        } else {
            // Only wrapper children mark the manager; any other child type is inserted without
            // notifying it.
            if (child is MCReuseItemWrapperShadowView) {
                reuseManager?.markUpdatePending()
            }
            super.addChildAt(child, i)
        }
    }

    private fun enqueueReuseUpdate(uiQueue: UIViewOperationQueue) {
        if (PatchProxy.isSupport(arrayOf(uiQueue), this, changeQuickRedirect, 3754408)) {
            PatchProxy.accessDispatch(arrayOf(uiQueue), this, changeQuickRedirect, 3754408)
            return
        } else {
            uiQueue.enqueueUIBlock(object : UIBlock {
                override fun execute(mNativeViewHierarchyManager: NativeViewHierarchyManager) {
                    // The manager is resolved when the block executes, not when it is queued, so a
                    // uniqueKey changed in between decides which manager is updated.
                    this@MCReuseNativeShadowView.reuseManager?.apply { updateLayouts() }
                }
            })
        }
    }

    /**
     * Stores the key only. The next transaction's onAfterUpdateTransaction is what marks the
     * manager.
     */
    @ReactProp(name = "uniqueKey")
    fun setUniqueKey(uniqueKey: String?) {
        this.uniqueKey = uniqueKey
    }
}
