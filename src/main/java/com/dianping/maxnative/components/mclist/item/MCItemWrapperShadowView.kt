/*
 * Layout node for MCItemWrapper. It keeps its own copies of the itemKey and uniqueKey props and
 * reports itself as a Yoga leaf node, so its children are not laid out by Yoga through this node.
 */
package com.dianping.maxnative.components.mclist.item

import com.facebook.react.uimanager.LayoutShadowNode
import com.facebook.react.uimanager.annotations.ReactProp
import com.meituan.android.paladin.a
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

class MCItemWrapperShadowView : LayoutShadowNode() {
    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            a.c(6854589729480910118L)
        }
    }

    private var itemKey: String? = null
    private var uniqueKey: String? = null

    @ReactProp(name = "itemKey")
    fun setItemKey(itemKey: String?) {
        if (PatchProxy.isSupport(arrayOf<Any?>(itemKey),
                this,
                changeQuickRedirect,
                10845764)) {
            PatchProxy.accessDispatch(arrayOf<Any?>(itemKey), this, changeQuickRedirect, 10845764)
        } else if (this.itemKey == itemKey) {
            return
        } else {
            this.itemKey = itemKey
        }
    }

    /**
     * Returning true marks this node as a leaf in the Yoga tree.
     */
    override fun isYogaLeafNode(): Boolean {
        return true
    }

    @ReactProp(name = "uniqueKey")
    fun setUniqueKey(uniqueKey: String?) {
        this.uniqueKey = uniqueKey
    }
}
