/*
 * Wraps a HoverViewInfoDiff and forwards identity, identifier lookup, diffing and
 * computing-complete calls to it. Construction links that diff back to this item and installs an
 * AttachListener that relays scroll attach status to whichever item view is passed with the event.
 * Class initialization records the class with Paladin and registers a processor provider for this
 * item type with AgentRegistry.
 */
package com.dianping.shield.dynamic.items.viewitems

import com.dianping.shield.dynamic.diff.view.HoverViewInfoDiff
import com.dianping.shield.dynamic.model.view.HoverViewInfo
import com.dianping.shield.entity.ScrollDirection
import com.dianping.shield.node.cellnode.AttachStatus
import com.meituan.android.paladin.Paladin
import java.util.ArrayList
import unnamed.AgentRegistry
import unnamed.AnimatedItemView
import unnamed.DiffResult
import unnamed.DiffViewItem
import unnamed.DiffableItem
import unnamed.ItemHolder2
import unnamed.ItemView
import unnamed.ScrollAttachListener
import unnamed.ViewItem
import unnamed.WrappedHoverViewItemProcessorProvider

class HoverViewItem(viewDiffProxy: HoverViewInfoDiff<HoverViewInfo, AnimatedItemView>) : AnimatedItemView(), DiffableItem<HoverViewInfo> , ItemHolder2{
    companion object {
        /**
         * Runs once at class initialization, so the provider is registered before any instance is
         * constructed.
         */
        init {
            Paladin.record(4882330919256327559)
            // Register the processor provider used for this item type
            AgentRegistry.register(HoverViewItem::class.java, WrappedHoverViewItemProcessorProvider())

        }
    }

    /**
     * Both lateinit fields are assigned in init, so they are set before any method can be called.
     */
    private lateinit var viewDiff: HoverViewInfoDiff<HoverViewInfo, AnimatedItemView>
    private lateinit var viewItem: ViewItem

    init {
        this.viewDiff = viewDiffProxy
        viewItem = this
        // Replaces the inherited attachListener so scroll attach events go through the nested
        // AttachListener.
        attachListener = AttachListener()
        viewDiffProxy.viewItem = this
        viewDiffProxy.viewItem = this
    }

    override fun getItem(): ViewItem {
        return viewItem
    }

    override fun findPicassoViewItemByIdentifier(identifier: String): DiffViewItem? {
        return viewDiff.findPicassoViewItemByIdentifier(identifier)
    }

    override fun getId(): String? {
        return viewDiff.id
    }

    /**
     * Comparison and the size hints, which may be null, are handled entirely by viewDiff.
     */
    override fun diff(newInfo: HoverViewInfo, diffResult: ArrayList<DiffResult>, suggestWidth: Int?, suggestHeight: Int?) {
        viewDiff.diff(newInfo, diffResult, suggestWidth, suggestHeight)
    }

    override fun onComputingComplete() {
        viewDiff.onComputingComplete()
    }


    // Forwards attach status changes to the attached item view, if any
    class AttachListener : ScrollAttachListener {
        /**
         * A null item, or one that is not an ItemView, is ignored; otherwise the status and
         * direction reach that view's own listener.
         */
        override fun onAttachStatusChanged(status: AttachStatus, direction: ScrollDirection, item: Any?) {
            (item as? ItemView)?.let { it.attachListener.onAttachStatusChanged(status, direction) }
        }

    }
}
