/*
 * Native wrapper around one list item's view; it implements ItemHolder and passes itself to the
 * container manager. It listens to its own hierarchy changes so that an added child becomes
 * itemView. It hands that view out through contentView after detaching it from its parent, and
 * takes a view in through bindView. Changes of itemKey are reported to the manager looked up by
 * uniqueKey, and recycle() unregisters the wrapper from that manager.
 */
package com.dianping.maxnative.components.mclist.reuse

import android.view.View
import android.view.ViewGroup
import com.facebook.react.uimanager.ThemedReactContext
import com.facebook.react.views.view.ReactViewGroup
import com.meituan.android.paladin.a
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import unnamed.ContainerManager
import unnamed.ItemHolder

class MCReuseItemWrapperView(context: ThemedReactContext) : ReactViewGroup(context),
    ViewGroup.OnHierarchyChangeListener, ItemHolder<MCReuseItemWrapperView> {

    companion object {
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null

        init {
            a.c(7571192435410204075L)
        }
    }

    override var itemKey: String? = null
        set(value) {
            if (PatchProxy.isSupport(arrayOf<Any?>(value), this, changeQuickRedirect, 5993317)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(value), this, changeQuickRedirect, 5993317)
                return
            } else {
                // Setting the same value does nothing. Otherwise the previous key is kept so the
                // manager receives both; for example, a change from null to "row-3" calls
                // onReuseItemKeyChanged(this, null, "row-3").
                if (field == value) return
                val previousKey = field
                // The field is written before notifying, so the manager already reads the new
                // itemKey from this holder.
                field = value
                reuseManager?.onReuseItemKeyChanged(this, previousKey, value)
            }
        }
    var uniqueKey: String? = null
    /**
     * Written only from onChildViewAdded. After contentView detaches the view, this property still
     * returns it.
     */
    override var itemView: View? = null
        private set(value) {
            if (PatchProxy.isSupport(arrayOf<Any?>(value), this, changeQuickRedirect, 1613829)) {
                PatchProxy.accessDispatch(arrayOf<Any?>(value), this, changeQuickRedirect, 1613829)
                return
            } else {
                // Debug message is built but never emitted
                buildString {
                    append("ReuseItemWrapper ").append(itemKey).append(": update itemView from ").append(itemView)
                        .append(" to ").append(value)
                }.apply {
                }
                field = value
            }
        }
    override val holder: MCReuseItemWrapperView
        get() = this

    /**
     * Resolved from uniqueKey on each access; it is null while uniqueKey is unset or matches no
     * manager.
     */
    private val reuseManager: ContainerManager?
        get() {
        if (PatchProxy.isSupport(emptyArray(), this, changeQuickRedirect, 6920090)) {
            return PatchProxy.accessDispatch(emptyArray(), this, changeQuickRedirect, 6920090) as ContainerManager?
        } else {
            return uniqueKey?.let { key -> ContainerManager.Companion.findManager(key) }
        }
    }

    init {
        if (PatchProxy.isSupport(arrayOf(context), this, changeQuickRedirect, 2425208)) {
            PatchProxy.accessDispatch(arrayOf(context), this, changeQuickRedirect, 2425208)
        } else {
            // Registering as its own hierarchy listener makes children added by React or by
            // bindView update itemView.
            setOnHierarchyChangeListener(this)
        }
    }

    override fun onChildViewAdded(parent: View?, child: View?) {
        if (PatchProxy.isSupport(arrayOf(parent, child), this, changeQuickRedirect, 1379265)) {
            PatchProxy.accessDispatch(arrayOf(parent, child), this, changeQuickRedirect, 1379265)
            return;
        } else {
            // Each added child replaces itemView, so with several children the last one added
            // wins.
            itemView = child
        }
    }

    /**
     * Removing a child leaves itemView as it was.
     */
    override fun onChildViewRemoved(parent: View?, child: View?) {}

    override fun onDetachedFromWindow() {
        if (PatchProxy.isSupport(emptyArray(), this, changeQuickRedirect, 15294107)) {
            PatchProxy.accessDispatch(emptyArray(), this, changeQuickRedirect, 15294107)
            return
        } else {
            super.onDetachedFromWindow()
        }
    }

    // Detaches the item view from its current parent before handing it out
    override val contentView: View?
        get() {
        if (PatchProxy.isSupport(emptyArray(), this, changeQuickRedirect, 1454121)) {
            return PatchProxy.accessDispatch(emptyArray(), this, changeQuickRedirect, 1454121) as View?
        } else {
            // Removing the view from whatever ViewGroup holds it lets the caller add it elsewhere;
            // Android's addView throws if the child already has a parent.
            if (itemView?.parent is ViewGroup) {
                (itemView?.parent as ViewGroup?)?.removeView(itemView)
            }
            return itemView
        }
    }


    /**
     * Adding the view fires onChildViewAdded, which makes it the new itemView. The view must have
     * no parent, as a view returned by contentView does, or addView throws.
     */
    override fun bindView(view: View) {
        if (PatchProxy.isSupport(arrayOf(view), this, changeQuickRedirect, 15387404)) {
            PatchProxy.accessDispatch(arrayOf(view), this, changeQuickRedirect, 15387404)
            return
        } else {
            this.addView(view)
        }
    }

    fun recycle() {
        if (PatchProxy.isSupport(emptyArray(), this, changeQuickRedirect, 16401226)) {
            PatchProxy.accessDispatch(emptyArray(), this, changeQuickRedirect, 16401226)
            return
        } else {
            // Reached from the manager class when React drops this view. Without a resolvable
            // uniqueKey, nothing is unregistered.
            reuseManager?.unregisterReuseContainer(this)
        }
    }


}
